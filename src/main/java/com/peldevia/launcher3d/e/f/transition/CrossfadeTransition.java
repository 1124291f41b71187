/*
 * Crossfade page change: each page is drawn scaled by w + 1 and faded by its distance from centre,
 * and applyAlpha fades sprites by how far their item is through a step.
 */
package com.peldevia.launcher3d.e.f.transition;

import com.galranor.C3DEngine.render.slice.NineSliceSprite;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.carousel2.EffectSlot;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.carousel2.MeshEffect;

public class CrossfadeTransition extends MeshEffect {

    public CrossfadeTransition(int uninstalledFlagMask, boolean fullscreen) {
        super(uninstalledFlagMask, R.drawable.desktop_transition_crossfade, fullscreen);
    }

    @Override
    public void drawView(ItemContainer c, float w) {
        EffectSlot slot = c.getSlot();
        // w -0.5 gives scale 0.5 and alpha 127.5; w 0.5 gives scale 1.5 at the same alpha.
        coords.scale().x = coords.scale().y = w + 1;
        coords.alpha((1 - Math.abs(w)) * 255);
        coords.textures().clear();
        coords.textures().addElement(slot.texture);
        coords.drawItem(c);
    }

    @Override
    public void onPrepare(ItemContainer preparedItem, float activation) {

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
