/*
 * Feeds the system theme grid: a first row of empty spacer views, one per column, then one icon
 * cell per ResolveInfo. The fragment sets the header count and item height after layout, and until
 * the header count is non-zero the adapter reports no items. Icon cells are RecyclingImageViews
 * whose bitmaps are requested through the fragment's iconLoader.
 */
package com.peldevia.launcher3d.plugin.themepicker.theme;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.peldevia.launcher3d.plugin.themepicker.Logger;
import com.peldevia.launcher3d.plugin.themepicker.utils.RecyclingImageView;

import java.util.List;

class ThemeGridAdapter extends BaseAdapter {

    /**
     * 包含此适配器的片段。
     */
    final SystemThemeFragment fragment;

    /**
     * 要显示图标的应用列表。
     */
    private List resolveInfos;

    /**
     * GridView 项目的高度。
     */
    private int itemHeight = 0;

    /**
     * 标题的数量显示列出了图标之前。
     */
    private int headerCount = 0;

    /**
     * Spacer height: 100 dp, converted to pixels for the screen density in the constructor.
     */
    private int headerHeight = 0;

    /**
     * 保留一个布局参数对象，应用到每个视图我们膨胀。
     */
    private AbsListView.LayoutParams itemLayoutParams;
    private final Context context;

    public ThemeGridAdapter(SystemThemeFragment fragment, Context context, List resolveInfos) {
        super();
        this.fragment = fragment;
        this.resolveInfos = resolveInfos;
        this.context = context;
        // 初始化 GridView 视图的布局参数。
        itemLayoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, context.getResources().getDisplayMetrics());
        Logger.log("mActionBarHeight:" + headerHeight);
    }

    @Override
    public int getCount() {
        // For example, 3 columns and 40 apps give 43 positions, of which 0 to 2 are spacers.
        return getHeaderCount() == 0 || resolveInfos == null ? 0 : resolveInfos.size() + headerCount;
    }

    @Override
    public Object getItem(int position) {
        if (position < headerCount) {
            return null;
        } else {
            // 在应用程序列表中的当前项目中的位置头被删除。
            position -= headerCount;
            return resolveInfos.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // Headers map to 0, and apps map to their index in resolveInfos.
        return position < headerCount ? 0 : position - headerCount;
    }

    /**
     * 该适配器的稳定性：true是因为查看的项目数据集始终绘制相同的图像。
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getViewTypeCount() {
        // 顶行，其余行
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Separate view types stop the grid from handing a spacer View back as convertView for an
        // icon position, which is what makes the ImageView cast below hold.
        return position < headerCount ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        if (position < headerCount) {
            // 作为标题保留空间。
            if (convertView == null) {
                convertView = new View(context);
            }

            // 设置标题视图的高度。
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
        } else {
            // 潜在的现有视图。
            ImageView v = (ImageView) convertView;

            if (convertView == null) {
                // 如果重用提供的视图是空的，膨胀一个新的视图。
                v = new RecyclingImageView(context);
                convertView = v;

                // 用户使用可用的布局参数。
                convertView.setLayoutParams(itemLayoutParams);
            }

            // 检查是否设置了项目的高度。如果不是，这个
            // 需要设置可设置项目的高度。
            if (convertView.getLayoutParams().height != itemHeight) {
                convertView.setLayoutParams(itemLayoutParams);
            }

            // 加载图标。
            fragment.iconLoader.loadImage(resolveInfos.get(position - headerCount), v);
        }

        return convertView;
    }

    /**
     * GridView 项目的高度，该值是由程序动态计算。
     */
    public void setItemHeight(int height) {
        // An unchanged height skips a needless full rebind. Otherwise new params replace the old
        // ones that recycled views still hold, and the rebind applies them.
        if (height == itemHeight) {
            return;
        }

        itemHeight = height;
        itemLayoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        notifyDataSetChanged();
    }

    /**
     * 标题的数量显示列出了图标之前。
     */
    public void setHeaderCount(int count) {
        // Does not notify observers; the fragment relies on the setItemHeight call that follows to
        // refresh the grid.
        this.headerCount = count;
    }

    public int getHeaderCount() {
        return headerCount;
    }

}
