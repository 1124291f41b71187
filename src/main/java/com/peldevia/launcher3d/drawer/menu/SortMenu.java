/*
 * Shows the drawer's sort options as preview tiles in a centring carousel, with a header naming
 * the current sort. buildLayout creates one tile and one click listener per option; onUpdate
 * attaches each option's texture and highlights the active one, and onDestroy releases those
 * textures. Tiles are indexed in step with the sort manager's options, so the option count must
 * not change between these calls.
 */
package com.peldevia.launcher3d.drawer.menu;

import android.view.MotionEvent;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.TextLabel;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.carousel.Carousel;
import com.galranor.C3DEngine.input.MouseListener;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.drag.DragManager;
import com.peldevia.launcher3d.drawer.panel.DrawerPanel;
import com.peldevia.launcher3d.drawer.panel.DrawerScreen;
import com.peldevia.launcher3d.drawer.sort.DrawerSortManager;
import com.peldevia.launcher3d.drawer.sort.order.SortOption;
import com.peldevia.launcher3d.menu.effect.PreviewNode;
import com.peldevia.launcher3d.utils.MathUtils;
import com.peldevia.launcher3d.utils.FeedbackUtils;

import java.util.ArrayList;

public class SortMenu extends MenuItem {
    private Carousel scrollView;
    private ArrayList sortItems;
    private float itemHeight;
    private TextLabel header;
    /**
     * Fetched once, when the menu is constructed.
     */
    DrawerSortManager sortManager = ManagerRegistry.taskManager.getSortManager();
    /**
     * Tile currently drawn with the enabled texture; clicks move this highlight.
     */
    PreviewNode selectedItem;

    public SortMenu(DrawerScreen drawerScreen, DrawerPanel draw) {
        super(drawerScreen, draw, R.drawable.drawer_sort, MathUtils.getString(R.string.text_sort));
        buildLayout();
    }

    /**
     * 触发更新
     */
    @Override
    public void onUpdate(boolean animate) {
        loadIcon();
        drawer.refresh();
        for (int i = 0; i < sortManager.getSortOptionCount(); i++) {
            PreviewNode l = (PreviewNode)sortItems.get(i);
            SortOption item = sortManager.getSortOption(i);
            // Each update appends a texture to the tile; onDestroy clears them again.
            l.content.textures().addElement(item.getTexture(PreviewNode.getPreviewWidth(), PreviewNode.getPreviewHeight()));
            // Compared by reference, so only the exact option object returned as current is
            // highlighted.
            if (item == sortManager.getCurrentSort()) {
                selectedItem = l;
                l.useEnabledTexture();
            } else {
                l.useDisabledTexture();
            }
        }
    }

    @Override
    public void onExit() {
        drawer.restore();
    }

    /**
     * 布局
     */
    @Override
    public void layout(int left, int top, int right, int bottom) {
        // Vertical bounds are centred on y 0 and span one tile height.
        scrollView.setBounds(left, -itemHeight / 2F, right, itemHeight / 2F);
    }

    /**
     * 回收
     */
    @Override
    public void onDestroy() {
        for (int i = 0; i < sortManager.getSortOptionCount(); i++) {
            PreviewNode l = (PreviewNode)sortItems.get(i);
            sortManager.getSortOption(i).releaseTexture();
            l.content.textures().clear();
        }
    }

    /**
     * 显示当前排序的标题
     */
    final void loadIcon() {
        // The header follows the manager's current option, so it reflects a click immediately.
        this.header.setText(this.sortManager.getCurrentSort().getTitle());
    }

    /**
     * 创建菜单项视图 并做排列
     */
    private void buildLayout() {
        header = new TextLabel();
        header.setFontSize(38);
        header.position().y = ScreenLayout.scaleValue(145f);
        sortItems = new ArrayList();
        float width = 0;
        float height = 0;
        for (int i = 0; i < sortManager.getSortOptionCount(); i++) {
            PreviewNode sortItem = new PreviewNode(1f);
            // The scale and downward shift are applied before calAABB, so the measured tile size
            // includes them.
            sortItem.content.scale().setAll(0.8f, 0.8f, 1.0f);
            // 稍微下移一点
            sortItem.content.position().y = ScreenLayout.scaleValue(20f);
            DragManager.applyStyle(sortItem, DragManager.defaultStyle);
            SortOrderListener listener = new SortOrderListener(this, sortItem, i, sortItem);
            sortItem.calAABB();
            sortItem.setMouseEventListener(listener);
            // Width and height come from the last tile built, so all tiles are taken to share one
            // size; with no options both stay 0.
            height = sortItem.maxY() - sortItem.minY();
            width = sortItem.maxX() - sortItem.minX();
            sortItems.add(sortItem);

        }
        itemHeight = height;
        scrollView = new Carousel(ScreenLayout.contentWidthFull, height, width * 0.8f, 80f * ScreenLayout.scale, 40f
                * ScreenLayout.scale);
        scrollView.enableCentering();
        scrollView.enableCentering();
        addChild(scrollView);
        for (int i = 0; i < sortManager.getSortOptionCount(); i++) {
            PreviewNode item = (PreviewNode)sortItems.get(i);
            scrollView.addChild(item);
        }
        addChild(header);
    }

    static class SortOrderListener
            extends MouseListener {
        final SortMenu menu;
        private final PreviewNode preview;
        private final int index;

        SortOrderListener(SortMenu menu, SceneObject target, int index, PreviewNode preview) {
            super(target);
            this.menu = menu;
            this.index = index;
            this.preview = preview;
        }

        @Override
        public void onClick(MotionEvent event) {
            // Clicks are ignored while the lock dialog flag is set.
            if (!ManagerRegistry.lockDialog.locked) {
                SortOption option = this.menu.sortManager.getSortOption(this.index);
                // Applies the chosen option's id, then moves the highlight from the old tile to
                // this one and refreshes the header.
                this.menu.sortManager.setSortType(option.getId());
                FeedbackUtils.vibrate();
                // selectedItem stays null until onUpdate or a click sets it.
                if (this.menu.selectedItem != null) {
                    this.menu.selectedItem.useDisabledTexture();
                }
                this.menu.selectedItem = this.preview;
                this.preview.useEnabledTexture();
                this.menu.loadIcon();
            }
        }
    }
}
