package com.peldevia.launcher3d.clock.ring;

import android.content.Context;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.core.VObject3d;
import com.galranor.C3DEngine.api.shell.VInformation;
import com.peldevia.launcher3d.preview.flip.PlacedWidget;

public class ClockWidgetFactory {
    /**
     * Builds a new ring clock on every call, as the alarm and dots clock factories do.
     */
    public VObject3d getWidget(Context context, Integer id) {
        // The clock reaches 300 units from its centre, scaled by XHDScale as in RingClock.
        float size = 600 * VInformation.XHDScale();
        return new PlacedWidget(new ClockWidget(EngineState.getTextureManager(), context), size, size);
    }
}
