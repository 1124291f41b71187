/*
 * Shows the first pager page: a grid of icons for every launchable activity on the device, under
 * an entry row whose click toggles the sliding menu. onCreate queries the activities and builds
 * the icon loader and adapter, and onCreateView attaches them to the grid. After a layout pass
 * with a usable width, a listener derives the column count and cell height and hands them to the
 * adapter, which shows no items until then. A scroll listener can pause the icon loader while the
 * grid flings.
 */
package com.peldevia.launcher3d.plugin.themepicker.theme;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldevia.launcher3d.plugin.themepicker.DimenIds;
import com.peldevia.launcher3d.plugin.themepicker.DrawableIds;
import com.peldevia.launcher3d.plugin.themepicker.IconPickerActivity;
import com.peldevia.launcher3d.plugin.themepicker.LayoutRes;
import com.peldevia.launcher3d.plugin.themepicker.StringRes;
import com.peldevia.launcher3d.plugin.themepicker.ViewIds;
import com.peldevia.launcher3d.plugin.themepicker.utils.DeviceUtils;

import java.util.List;

public class SystemThemeFragment extends Fragment implements View.OnClickListener {

    /**
     * 图标加载器。
     */
    AppIconBitmapLoader iconLoader;

    /**
     * 网格大小，每个图标之间的间距。
     */
    int thumbnailSize;
    /**
     * Both are pixel sizes from dimension resources, and onGlobalLayout uses their sum as the
     * width each column needs.
     */
    int thumbnailSpacing;

    /**
     * 网格显示的项目
     */
    GridView gridView;

    /**
     * GridView 适配器
     */
    ThemeGridAdapter gridAdapter;

    /**
     * 包管理器
     */
    private PackageManager packageManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // pack manager
        packageManager = getActivity().getPackageManager();

        // 查询所有启动器应用
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Matches every activity declaring ACTION_MAIN with CATEGORY_LAUNCHER, the set of apps a
        // home screen lists.
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);

        // 加载网格项目的间距
        thumbnailSize = getResources().getDimensionPixelSize(DimenIds.image_thumbnail_size);
        thumbnailSpacing = getResources().getDimensionPixelSize(DimenIds.image_thumbnail_spacing);

        // 设置图标加载器
        iconLoader = new AppIconBitmapLoader(packageManager, getActivity());
        iconLoader.setLoadingImage(DrawableIds.ic_preload_large);

        // 适配网格项目
        gridAdapter = new ThemeGridAdapter(this, getActivity(), resolveInfos);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutRes.theme_perview_icon_fragment, container, false);

        // 初始化网格视图
        gridView = (GridView) rootView.findViewById(ViewIds.gridView);
        gridView.setAdapter(gridAdapter);
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 暂停加载图片滚动时
                // 图标异步加载。
                if (scrollState == SCROLL_STATE_FLING) {
                    if (!DeviceUtils.canLoadWhileFlinging()) {
                        // Only a fling can pause loading, and only where DeviceUtils says loading
                        // while flinging is not possible; idle and touch scrolling always resume
                        // it.
                        iconLoader.setPauseWork(true);
                    }
                } else {
                    iconLoader.setPauseWork(false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                // 计算网格的计算每得到的列数
                // 图标的大小。
                int numColums = (int) Math.floor(gridView.getWidth() / (thumbnailSize + thumbnailSpacing));

                // 网格是否足够容纳至少一列
                if (numColums > 0) {
                    // Each column gets an equal share minus the spacing, for example 1080 / 5 - 10
                    // = 206 px. That value becomes the item height, so cells come out about as
                    // tall as a column is wide.
                    int columnWidth = (gridView.getWidth() / numColums) - thumbnailSpacing;
                    // One header per column fills exactly the first row with spacers.
                    // setItemHeight must follow, because it is the call that runs
                    // notifyDataSetChanged so the grid re-reads the count.
                    gridAdapter.setHeaderCount(numColums);
                    gridAdapter.setItemHeight(columnWidth);

                    // The listener is removed only once a column fits, so a zero width on an early
                    // layout makes it try again on the next pass. The older
                    // removeGlobalOnLayoutListener name is needed below Jelly Bean.
                    if (DeviceUtils.isJellyBeanOrHigher()) {
                        gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            }
        });
        ((ImageView) rootView.findViewById(ViewIds.imageView1)).setImageResource(DrawableIds.theme_preview_tsf_ico);
        ((TextView) rootView.findViewById(ViewIds.textView1)).setText(StringRes.theme_picker_system);
        rootView.findViewById(ViewIds.linearLayout1).setOnClickListener(this);
        rootView.findViewById(ViewIds.imageView2).setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Toggles the activity's static sliding menu from the entry row at the top of this page.
        if (v.getId() == ViewIds.linearLayout1)
            IconPickerActivity.menuLayout.toggleMenu();
    }
}
