/*
 * Holds one page of list items: a vertical, scrollable LayoutBox inset 70 scaled units from the
 * full content width, wrapped in a ScrollBar that is the row's only direct child. SettingsPanel
 * sets the visible height through setScrollPosition, reveals the items when the row is selected
 * and detaches them when it clears its rows.
 */
package com.galranor.C3DEngine.ui.widget;

import com.galranor.C3DEngine.ui.config.LayoutBox;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.ui.config.ScrollBar;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;

public class ItemRow extends Container3d {

    private int index = 0;
    private ScrollBar scrollBar;
    private LayoutBox itemList;

    public ItemRow() {
        itemList = new LayoutBox();
        itemList.setScrollable(true);
        itemList.setSize((int) (ScreenLayout.contentWidthFull - ScreenLayout.scaleValue(70)), 0);
        itemList.setDirection(1);
        scrollBar = new ScrollBar(itemList);
        // The initial height is viewHeight less the gap between boundTop and the scroll bar's y;
        // setScrollPosition replaces it later.
        scrollBar.setSize(ScreenLayout.contentWidthFull, ScreenLayout.viewHeight - (ScreenLayout.boundTop - scrollBar.position().y));
        addChild(scrollBar);
    }

    public ScrollBar getScrollBar() {
        return scrollBar;
    }

    public void setIndex(int i) {
        index = i;
    }

    public void setScrollPosition(float top) {
        itemList.setSize((int) (ScreenLayout.contentWidthFull - ScreenLayout.scaleValue(70)), 0);
        scrollBar.setSize(ScreenLayout.contentWidthFull, top);
    }

    public void addItem(ListItem item) {
        itemList.addChild(item);
        // Items added here get 30 scaled units of spacing on both axes and a back-reference to
        // this row; addItemWithMargin uses the caller's margin and sets no row.
        item.getLayoutParams().spacingX = ScreenLayout.scaleValue(30);
        item.getLayoutParams().spacingY = ScreenLayout.scaleValue(30);
        item.setRow(this);
    }

    public void addItemWithMargin(ListItem item, float margin) {
        itemList.addChild(item);
        item.getLayoutParams().spacingX = margin;
        item.getLayoutParams().spacingY = margin;
    }

    public void revealItems(boolean animate) {
        scrollBar.reset();
        // Only the animate path asks the list to lay its items out again before they are shown.
        if (animate) itemList.layoutItems();
        int n = itemList.numChildren();
        for (int i = 0; i < n; i++) {
            SceneObject child = itemList.getChildAt(i);
            if ((child instanceof ListItem)) {
                ListItem li = (ListItem) child;
                // Each ListItem gets one draw pass at alpha 0, then its saved alpha back, then
                // onAttach; other children are skipped.
                float alpha = li.alpha();
                li.alpha(0f);
                li.dispatchDraw();
                li.alpha(alpha);
                li.onAttach();
            }
        }
    }

    public void detachItems() {
        int n = itemList.numChildren();
        for (int i = 0; i < n; i++) {
            SceneObject child = itemList.getChildAt(i);
            if ((child instanceof ListItem)) {
                ListItem li = (ListItem) child;
                li.onDetach();
            }
        }
    }
}
