/*
 * Icon-effect scene used as a transition's overlay; after the base draw of children ends, it calls
 * PrimeEffect.setYIfPressed with its transition and scaleValue(20).
 */
package com.peldevia.launcher3d.transition;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.peldevia.launcher3d.manager.prime.PrimeEffect;
import com.peldevia.launcher3d.scene.effect.EffectListener;
import com.peldevia.launcher3d.scene.effect.IconEffectScene;

final class OverlayScene extends IconEffectScene {
    /**
     * Transition passed to setYIfPressed after each draw.
     */
    final BaseTransition baseTransition;

    OverlayScene(BaseTransition baseTransition, EffectListener listener) {
        super(listener);
        this.baseTransition = baseTransition;
    }

    @Override public void onDrawChildEnd() {
        super.onDrawChildEnd();

        PrimeEffect.setYIfPressed(baseTransition, ScreenLayout.scaleValue(20));
    }
}
