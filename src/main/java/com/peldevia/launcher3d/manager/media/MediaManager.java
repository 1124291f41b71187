package com.peldevia.launcher3d.manager.media;

import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;

/**
 * Sends the desktop's live items (animated widgets) to the background while something covers
 * them: edit mode, the bubble menu, or a drag of the item itself; each pause is undone by its
 * resume.
 */
public class MediaManager {

    private int pauseCount;
    private SelectableItem dragged;

    public void pause() {
        if (pauseCount++ == 0) {
            setForeground(false);
        }
    }

    public void resume() {
        if (pauseCount > 0 && --pauseCount == 0) {
            setForeground(true);
        }
    }

    public void onBubbleMenuShown() {
        pause();
    }

    public void onBubbleMenuHidden() {
        resume();
    }

    /** The item is being dragged. */
    public void register(SelectableItem item) {
        release();
        dragged = item;
        item.onLeaveForeground();
    }

    /** The dragged item was let go. */
    public void release() {
        if (dragged != null) {
            dragged.onEnterForeground();
            dragged = null;
        }
    }

    private void setForeground(boolean foreground) {
        if (ManagerRegistry.resourceManager == null) {
            return;
        }
        ItemContainer page = ManagerRegistry.resourceManager.getCurrentPage();
        if (page == null) {
            return;
        }
        for (Object o : page.getItems()) {
            if (o instanceof SelectableItem) {
                if (foreground) {
                    ((SelectableItem) o).onEnterForeground();
                } else {
                    ((SelectableItem) o).onLeaveForeground();
                }
            }
        }
    }
}
