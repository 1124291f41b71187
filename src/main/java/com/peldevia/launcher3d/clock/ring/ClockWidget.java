/*
 * Hosts a RingClock in the widget's 3D container and passes lifecycle events to it: resume may
 * start a trail sweep, a visibility change re-uploads the textures, and destroy deletes them.
 */
package com.peldevia.launcher3d.clock.ring;

import android.content.Context;

import com.galranor.C3DEngine.api.core.VTextureManager;
import com.galranor.C3DEngine.render.Container3d;
import com.peldevia.launcher3d.preview.flip.BaseWidget;

public class ClockWidget extends BaseWidget{
    private RingClock clock;

    public ClockWidget(VTextureManager manager, Context context) {
        super(manager, context);

        // The virtual target is cast to Container3d so the clock can be added as a child.
        Container3d container = (Container3d) this.getVirtualTarget();
        clock = new RingClock();
        container.addChild(clock);
    }


    @Override
    public void onResume() {
        clock.startSweepIfDue();
    }


    @Override
    public void onPause() {

    }


    @Override
    public void onVisibilityChanged(boolean visible) {
        clock.updateTextures();
    }


    @Override
    public void onDestroy() {
        clock.releaseTextures();
    }
}
