package com.peldevia.launcher3d.guide;

/**
 * What a lasso reports to: the items it closes around, their release, and the menu it opens.
 */
public interface PickerHost {
    void addItem(PagingListener item);

    void clearSelection();

    LassoMenu createLassoMenu();
}
