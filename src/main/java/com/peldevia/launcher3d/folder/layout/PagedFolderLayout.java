/*
 * Lays out folder items along a row, and supplies drop indexes and folder bounds. At the 0.93
 * scale cap, items get equal slots across one row. Otherwise they are scaled and packed, and wrap
 * into pages of maxPerRow items, each page one folder width to the right. setSize must run before
 * layoutItems, because it stores the geometry and derives maxPerRow and the minimum scale.
 * findPosition reads the centerX, minX and maxX that layoutItems wrote, and it returns the one
 * shared PagePosition.
 */
package com.peldevia.launcher3d.folder.layout;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.manager.layout.FolderLayoutConfig;
import com.peldevia.launcher3d.ui.shortcut.view.config.theme.FolderStyle;
import com.peldevia.launcher3d.ui.shortcut.view.config.theme.LauncherSettings;
import com.peldevia.launcher3d.folder2.Folder3DView;
import com.peldevia.launcher3d.folder2.FolderItem;

import java.util.ArrayList;

public class PagedFolderLayout implements FolderLayout {

    private FolderBounds bounds;

    private Folder3DView folderModel;

    private float width;

    /**
     * Taken from setSize's height argument. It is the row's left inset and is also subtracted from
     * the row width.
     */
    private float padding;

    /**
     * Taken from setSize's iconWidth argument, and only subtracted from the row width.
     */
    private float edgeGap;

    private float itemGap;

    private float minItemSpacing; // 折叠模式最小itemSpacing

    private float itemWidth;

    private float halfItemWidth;

    /**
     * Stays zero until setSize runs.
     */
    private int maxPerRow;

    private FolderLayoutConfig config;

    public PagedFolderLayout(Folder3DView targetFolder, FolderLayoutConfig config) {
        folderModel = targetFolder;
        this.config = config;
        itemWidth = config.cellWidth;

        halfItemWidth = config.cellWidth / 2.0F;
    }

    @Override
    public void updateBounds(SceneObject obj) {
        // Spans the folder width centred on x = 0 and is flat in z. width is zero before setSize.
        float boundLeft = -width / 2;
        float boundBottom = -ScreenLayout.baseWidth;
        float boundRight = width / 2;
        float boundTop = ScreenLayout.baseWidth / 2.0F + ScreenLayout.baseMargin;
        obj.setAABBPX(boundLeft, boundBottom, 0, boundRight, boundTop, 0);
    }

    @Override
    public void setSize(float width, float height, float iconWidth, float hspace) {
        this.width = width;
        this.padding = height;
        this.edgeGap = iconWidth;
        this.itemGap = hspace;

        // Grows count while the scale that fits count items stays above 0.4. Example: with a row
        // of 300, items of 100 and a gap of 20, six items span 700 for a scale of 0.43, and seven
        // span 820 for 0.37. So maxPerRow becomes 6 and minItemSpacing about 0.43. If one item
        // already gives 0.4 or less, both keep their old values.
        float rowWidth = width - height - iconWidth;
        int count = 1;
        while (true) {
            float newSpacing = rowWidth / getItemSpan(count);
            if (newSpacing > 0.4F) {
                this.minItemSpacing = newSpacing;
                this.maxPerRow = count;
                count++;
            } else
                break;
        }
        initBounds();

    }

    @Override
    public void layoutItems(ArrayList the_items, int count) {
        float itemSpacing;
        float actaulItemWidth = this.getItemSpan(count);
        float rowWidth = width - padding - edgeGap;
        //calculate itemSpacing so all items fit into one single row
        itemSpacing = rowWidth / actaulItemWidth;
        // The cap is applied before the minimum, so minItemSpacing wins when it is above 0.93.
        if (itemSpacing > 0.93F)
            itemSpacing = 0.93F;
        //limit min itemSpacing here
        if (itemSpacing < minItemSpacing)
            itemSpacing = minItemSpacing;

        float ty;
        // With automatic name text, the label origin matches the icon centre. Otherwise it sits
        // midway between the theme's text top and bottom.
        if (LauncherSettings.getConfig().folder.nameTextFormat.auto) {
            ty = -config.iconOffsetY;
        } else {
            ty = -(FolderStyle.textTop + FolderStyle.textBottom) / 2.0F;
        }
        float ry = -config.iconOffsetY;
        // Equal slots, and y is not scaled on this path. Example: width 400, padding 50, edgeGap
        // 50 and two items give slots of 150, with centres at -75 and 75.
        if (itemSpacing == 0.93F) {
            float widthX = rowWidth / count;
            float halfX = widthX / 2;

            float tx = -width / 2 + padding + halfX;
            for (int index = 0; index < count; index++) {
                FolderItem icon = (FolderItem) the_items.get(index);
                icon.originX = icon.centerX = tx;
                icon.centerY = ry;
                icon.originY = ty;

                // Each range reaches half an icon past half a slot, so neighbouring ranges overlap
                // by one item width.
                icon.minX = icon.centerX - halfItemWidth - halfX;
                icon.maxX = icon.centerX + halfItemWidth + halfX;
                //rotation
                icon.rotation = 0f;
                icon.alpha = 255f;

                icon.scale = itemSpacing;
                icon.hidden = false;
                //X ready for next
                tx = icon.centerX + widthX;
            }
            return;
        }
        // Centres lie (itemWidth + itemGap) * itemSpacing apart, and each range reaches halfway to
        // its neighbours, so the ranges meet. Example: items of 100, gap 20 and scale 0.5 give
        // centres 60 apart.
        float xSpacing = itemGap * itemSpacing;
        float halfXSpacing = xSpacing / 2;

        // Ceiling of count / maxPerRow, so 7 items at 6 per row give 2 rows and 6 items give 1.
        int rows = count / maxPerRow + 1;
        if (count % maxPerRow == 0)
            rows = rows - 1;
        for (int row = 0; row < rows; row++) {

            float x = -width / 2 + padding;
            float tx = x + row * width;
            // The loop is bounded by count, so each row writes every item from its own start. A
            // later row rewrites the items past its start, which leaves item i on row i /
            // maxPerRow at column i % maxPerRow.
            for (int col = 0; col < count; col++) {
                int actualCol = col + row * maxPerRow;
                if (actualCol > count - 1)
                    break;
                FolderItem icon = (FolderItem) the_items.get(actualCol);

                icon.originX = icon.centerX = tx + halfItemWidth * itemSpacing;
                icon.centerY = ry * itemSpacing;

                icon.originY = ty * itemSpacing;

                icon.minX = icon.centerX - halfItemWidth * itemSpacing - halfXSpacing;
                icon.maxX = icon.centerX + halfItemWidth * itemSpacing + halfXSpacing;

                icon.rotation = 0f;
                // Items beyond the first page end up fully transparent, while hidden stays false.
                if (row > 0)
                    icon.alpha = 0;
                else
                    icon.alpha = 255;

                icon.scale = itemSpacing;

                icon.scale = itemSpacing;
                icon.hidden = false;

                tx = icon.centerX + halfItemWidth * itemSpacing + xSpacing;
            }
        }

        return;
    }

    public float getItemSpan(int count) {
        // Example: 3 items of 100 with a gap of 20 span 340.
        float actaulItemWidth = count * itemWidth + ((count - 1) * this.itemGap);
        return actaulItemWidth;
    }

    @Override
    public int getCount() {
        return maxPerRow;
    }

    /**
     * 获取点到目标位置的序号。根据x 坐标
     *
     * @param originalIndex original position
     * @return target position
     */
    @Override
    public PagePosition findPosition(Number3d target, ArrayList items,
                                     int originalIndex) {
        PagePosition result = PagePosition.shared;
        float x = target.x;

        int size = items.size();
        // An item from outside gets the index of the first centre right of x, or size if there is
        // none. Example: with centres -75 and 75, x = 0 gives 1.
        if (originalIndex == -1) {
            for (int i = 0; i < size; i++) {
                FolderItem item = (FolderItem) items.get(i);
                if (x < item.centerX) {
                    result.pageIndex = i;

                    updateSelection(target, items, result);
                    return result;
                }
            }
            result.pageIndex = size;
            updateSelection(target, items, result);
            return result;
        }
        // A move skips the item itself. Indexes past the original drop by one because removing it
        // shifts later items left. Example: with centres -100, 0 and 100, original 0 and x = 50,
        // the loop stops at 2 and gives 1.
        for (int i = 0; i < size; i++) {
            FolderItem item = (FolderItem) items.get(i);

            if (originalIndex == i) {
                continue;
            }
            if (x <= item.centerX) {
                if (i > originalIndex) {
                    result.pageIndex = i - 1;
                    updateSelection(target, items, result);
                    return result;
                }
                result.pageIndex = i;
                updateSelection(target, items, result);
                return result;
            }

        }
        // The moved item still counts in size, so the last slot is size - 1.
        result.pageIndex = size - 1;
        updateSelection(target, items, result);
        return result;
    }

    /**
     * Outside every range, itemIndex stays 0. Where ranges overlap or touch, the last match wins.
     */
    private void updateSelection(Number3d target, ArrayList items, PagePosition result) {
        int size = items.size();
        result.itemIndex = 0;

        float x = target.x;

        for (int i = 0; i < size; i++) {
            FolderItem item = (FolderItem) items.get(i);
            if (x >= item.minX && x <= item.maxX) {
                result.itemIndex = i;
            }
        }
    }

    private void initBounds() {
        if (bounds == null) {
            bounds = new FolderBounds();
        }
        // Open, the pager's row is centred baseWidth / 2 above the root, where positionAboveFolder
        // puts an item, and the indicator stands on its top edge, below the desktop's bottom row;
        // closed, the pager slides below the root.
        bounds.pagerOpenX = 0.0f;
        bounds.pagerOpenY = ScreenLayout.baseWidth / 2;
        bounds.pagerClosedX = 0.0f;
        bounds.pagerClosedY = -ScreenLayout.baseWidth / 2;
        bounds.indicatorX = 0.0f;
        bounds.indicatorY = ScreenLayout.baseWidth;
        bounds.indicatorClosedX = 0.0f;
        bounds.indicatorClosedY = ScreenLayout.baseMargin;

        // Preview folders anchor the root at a scaled -135 instead of boundBottom. In both cases
        // the collapsed root sits baseWidth plus two margins below the expanded one.
        if (folderModel.isPreview()) {
            float tY = 0 - ScreenLayout.scaleValue(135f);
            bounds.rootExpandedX = 0.0f;
            bounds.rootExpandedY = tY;
            bounds.rootCollapsedX = 0.0f;
            bounds.rootCollapsedY = tY - ScreenLayout.baseWidth - ScreenLayout.baseMargin * 2.0F;
        } else {
            bounds.rootExpandedX = 0.0f;
            bounds.rootExpandedY = ScreenLayout.boundBottom;
            bounds.rootCollapsedX = 0.0f;
            bounds.rootCollapsedY = ScreenLayout.boundBottom - ScreenLayout.baseWidth - ScreenLayout.baseMargin * 2.0F;
        }
    }

    @Override
    public FolderBounds getBounds() {
        if (bounds == null)
            initBounds();
        return bounds;
    }

    @Override
    public void positionAboveFolder(Number3d position) {
        // Changes only y. It puts the item on the open pager row of a non-preview folder, offset
        // by iconOffsetY just as layoutItems offsets item centres.
        position.y = ScreenLayout.boundBottom + ScreenLayout.baseWidth / 2.0F - config.iconOffsetY;
    }
}
