package com.peldevia.launcher3d.widget.calendar;

import android.content.Context;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.core.VObject3d;
import com.galranor.C3DEngine.api.shell.VInformation;
import com.peldevia.launcher3d.preview.flip.PlacedWidget;

public class CalendarWidgetFactory {
    /**
     * Builds a new calendar on every call, as the alarm and dots clock factories do.
     */
    public VObject3d getWidget(Context context, Integer id) {
        // The box spans the background panel, 640 units wide, and the strips above it, 305 units
        // up; a unit is density / 1.8 as in PageFlipContainer.
        float unit = VInformation.engineDensity() / 1.8f;
        return new PlacedWidget(new CalendarWidget(EngineState.getTextureManager(), context), 640 * unit, 610 * unit);
    }
}
