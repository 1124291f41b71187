package com.peldevia.launcher3d.manager.linepicker;

import com.peldevia.launcher3d.preview.base.BasePreview;

/**
 * Says whether one more of a widget may go on the desktop.
 */
public class WidgetRegistry {

    /** Several copies are allowed when multiple is set; otherwise only one may be on the desktop. */
    public static boolean checkWidget(BasePreview widget, boolean multiple) {
        return multiple || widget.getItems().isEmpty();
    }
}
