package com.peldevia.launcher3d.manager.linepicker;

import com.peldevia.launcher3d.preview.base.BasePreview;

/**
 * Says whether one more of a widget may go on the desktop.
 */
public class WidgetRegistry {

    /**
     * A widget that allows several copies may hold up to maxItems (no limit when 0); otherwise
     * only one may be on the desktop.
     */
    public static boolean checkWidget(BasePreview widget, boolean multiple) {
        int count = widget.getItems().size();
        if (!multiple) {
            return count == 0;
        }
        return widget.maxItems <= 0 || count < widget.maxItems;
    }
}
