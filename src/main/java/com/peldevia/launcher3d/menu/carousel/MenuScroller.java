/*
 * Places the title icons of app items in a horizontally scrolling view that is the full content
 * width wide and MENU_HEIGHT tall. populate must run first because it creates the view and content
 * groups. updateContentWidth then records the content's extent, and applyScrollLayout uses that
 * value to set the view's bounds and decide whether scrolling applies. When scrolling applies, the
 * menu's current item is centred without animation, and scrollToItem later animates to other
 * items.
 */
package com.peldevia.launcher3d.menu.carousel;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.ui.config.ScrollContent;
import com.galranor.C3DEngine.ui.config.ScrollView;
import com.galranor.C3DEngine.render.Container3d;
import com.peldevia.launcher3d.ui.menu.carousel.item.AppItemView;

import java.util.ArrayList;

public class MenuScroller extends Container3d {

    private BaseMenu menu;

    private ScrollView scrollGroup;
    private ScrollContent itemGroup;

    private float margin = ScreenLayout.scaleValue(20f);
    private float contentWidth;
    private float startOffset;

    private boolean scrollable = false;

    public MenuScroller(BaseMenu menu, float startOffset) {
        this.menu = menu;
        this.startOffset = startOffset;
    }

    public void populate(ArrayList appItems) {
        scrollGroup = new ScrollView();
        itemGroup = new ScrollContent();
        scrollGroup.setContent(itemGroup);
        addChild(scrollGroup);

        for (AppItemView item : (ArrayList<AppItemView>) appItems) {
            itemGroup.addChild(item.getTitleIcon());
        }
    }

    public void updateContentWidth() {
        int numItems = itemGroup.numChildren();

        contentWidth = itemGroup.maxX();

        int screenWidth = ScreenLayout.contentWidthFull;
    }

    public void applyScrollLayout() {
        scrollGroup.setAABBPX(0, -BaseMenu.MENU_HEIGHT / 2f, 0, ScreenLayout.contentWidthFull, BaseMenu.MENU_HEIGHT / 2f, 0);
        scrollGroup.updateBounds();

        scrollGroup.position().x = ScreenLayout.boundLeft;
        scrollGroup.setPadding(0, 0, 0, 0);

        // contentWidth stays 0 until updateContentWidth runs, and in that case this branch marks
        // the view as not scrollable.
        if(contentWidth < ScreenLayout.contentWidthFull) {

            scrollable = false;
        } else {
            scrollable = true;

            scrollTo((AppItemView) menu.getCurrentMenuItem(), false);
        }
    }

    public void scrollToItem(AppItemView item) {
        int itemCount = itemGroup.numChildren();

        for (int i = 0; i < itemCount; i++) {
            TitleIcon ti = (TitleIcon) itemGroup.getChildAt(i);

            // Only an item whose title icon belongs to this content group is scrolled to; any
            // other item is ignored.
            if (ti == item.getTitleIcon()) {
                scrollTo(item, true);
                break;
            }
        }
    }

    // centers the item on screen, clamped to the content bounds
    private void scrollTo(AppItemView item, boolean needAnime) {
        if (scrollable) {
            TitleIcon ti = item.getTitleIcon();
            // Example with a screen 1000 wide and content 1600 wide: an icon at x 800 gives -300,
            // which is kept. One at 300 gives 200, clamped to 0. One at 1500 gives -1000, clamped
            // to -600 so the content's right edge meets the screen edge.
            float xPos = -ti.position().x + ScreenLayout.contentWidthFull / 2f;
            float minXPos = -(contentWidth - ScreenLayout.contentWidthFull);

            if (xPos > 0)
                xPos = 0;
            else if (xPos < minXPos)
                xPos = minXPos;

            scrollGroup.scrollTo(xPos, needAnime);
        }
    }
}
