/*
 * Sizes the fragment's thumbnail grid once the grid has a real width. On a global layout pass it
 * derives a column count and an item height, hands both to the adapter, then unregisters itself so
 * this runs only once.
 */
package com.peldevia.launcher3d.plugin.themepicker;

import android.annotation.TargetApi;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;

import com.peldevia.launcher3d.plugin.themepicker.utils.DeviceUtils;

class ColumnLayoutListener implements OnGlobalLayoutListener {
    final ThemePreviewFragment fragment;

    ColumnLayoutListener(ThemePreviewFragment f) {
        fragment = f;
    }

    /* (non-Javadoc)
     * @see android.view.ViewTreeObserver.OnGlobalLayoutListener#onGlobalLayout()
     */
    @Override
    @TargetApi(16)
    public void onGlobalLayout() {
        // All operands are ints, so the division already truncates; for example, width 1000 with
        // size 200 and spacing 10 gives 1000 / 210 = 4 columns.
        int columns = (int) Math.floor(fragment.gridView.getWidth()
                / (fragment.thumbnailSize + fragment.thumbnailSpacing));
        // Before measurement the width is 0, so columns is 0 and the listener stays registered to
        // try again on the next layout pass.
        if (columns > 0) {
            // Continuing the example, 1000 / 4 - 10 = 240 pixels per item.
            int columnWidth = fragment.gridView.getWidth() / columns - fragment.thumbnailSpacing;
            fragment.adapter.setHeaderCount(columns);
            fragment.adapter.setItemHeight(columnWidth);

            if (DeviceUtils.hasJellyBean()) {
                fragment.gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                fragment.gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        }
    }
}
