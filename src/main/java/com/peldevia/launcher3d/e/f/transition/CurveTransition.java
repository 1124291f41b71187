/*
 * Curve page change. The page sprite hangs under a pivot half a screen height from its centre, and
 * the pivot tilts about X by 90 * |w| degrees and about Z by -45 * w degrees while the page fades
 * out. onPrepare gives pages with positive activation priority level 0 and the rest level 1.
 * applyAlpha fades sprites the same way as the crossfade.
 */
package com.peldevia.launcher3d.e.f.transition;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.slice.NineSliceSprite;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.carousel2.EffectSlot;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.carousel2.MeshEffect;
import com.peldevia.launcher3d.carousel2.PivotContainer;

public class CurveTransition extends MeshEffect {

    /**
     * Parent for coords, so rotations turn about the pivot's origin rather than the page centre.
     */
    private PivotContainer pivot = new PivotContainer();

    public CurveTransition(int uninstalledFlagMask, boolean fullscreen) {
        super(uninstalledFlagMask, R.drawable.desktop_transition_curve, fullscreen);
    }

    @Override
    public void drawView(ItemContainer c, float w) {
        EffectSlot slot = c.getSlot();
        float _x = 90 * w;
        // Detaches coords first, so it ends up under the pivot once, whatever parent it had
        // before.
        coords.removeFromParent();
        coords.position().y = ScreenLayout.halfHeight;
        pivot.position().y = -ScreenLayout.halfHeight;

        pivot.addChild(coords);
        // Both signs tilt the same way about X, by -90 * |w|: w 0.5 gives -45 degrees about X,
        // -22.5 about Z and alpha 127.5.
        if (w < 0) {
            pivot.rotation().x = _x;
        } else {
            pivot.rotation().x = -_x;
        }
        pivot.rotation().z = -(w * 45);
        coords.alpha((1 - Math.abs(w)) * 255);
        coords.textures().clear();
        coords.textures().addElement(slot.texture);
        // Shared temporary vector used as the draw offset, set again on every call.
        Number3d.TEMPNUMBER3D4.setAll(0, ScreenLayout.halfHeight, 0);
        pivot.drawItem(c, Number3d.TEMPNUMBER3D4);
    }

    @Override
    public void onPrepare(ItemContainer preparedItem, float activation) {
        if (activation > 0) {
            preparedItem.setRendererPriorityLevel(0);
        } else {
            preparedItem.setRendererPriorityLevel(1);
        }
    }
    @Override
    public boolean applyAlpha(ItemContainer item, NineSliceSprite sprite) {
        // Alpha peaks at 255 when the absolute value of active is 0.5 and falls to 0 at 0 and at
        // 1.
        float a = (Math.abs(item.active) - 0.5f) * 2;
        a = 1 - Math.abs(a);
        float alpha = a * 255;
        sprite.alpha(alpha);
        return true;
    }
}
