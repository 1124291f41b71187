/*
 * Cube seen from outside. Each page's centre sits half a content width from a pivot that slides
 * across the content by w widths, from boundLeft for positive w and from boundRight for negative
 * w. The page turns by w * 90 degrees and moves back in z, so neighbouring pages fold away around
 * a shared edge. The container's own offset and rotation are zeroed, so the coords sprite alone
 * places the page.
 */
package com.peldevia.launcher3d.e.f.transition;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.carousel2.EffectSlot;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.carousel2.MeshEffect;

public class CubeOutsideTransition extends MeshEffect {

    public CubeOutsideTransition(int uninstalledFlagMask, boolean fullscreen) {
        super(uninstalledFlagMask, R.drawable.desktop_transition_cube_outside, fullscreen);
    }

    @Override
    public void drawView(ItemContainer c, float w) {
        c.position().x = 0;
        c.rotation().y = 0;
        EffectSlot slot = c.getSlot();
        if (w < 0) {
            // Mirror of the positive branch: the pivot slides left from boundRight by b widths,
            // and the page swings the other way.
            float b = -w;
            float a = b*90;
            float start = ScreenLayout.boundRight - b * ScreenLayout.contentWidthFull;
            float gz = (float) (Math.sin(Math.toRadians(a)) * (ScreenLayout.contentWidthFull * 0.5f));
            float gx = start - (float) (Math.cos(Math.toRadians(a)) * (ScreenLayout.contentWidthFull * 0.5f));
            coords.position().x = gx;
            coords.position().z = -gz ;
            coords.rotation().y = -a;
        } else {
            // w 0 gives x at boundLeft plus half a width, z 0 and no turn; w 1 gives x at
            // boundLeft plus one width, z at minus half a width, turned 90 degrees.
            float a = (w) * 90;
            float start = ScreenLayout.boundLeft + w * ScreenLayout.contentWidthFull;
            float gz = (float) (Math.sin(Math.toRadians(a)) * (ScreenLayout.contentWidthFull * 0.5f));
            float gx = start + (float) (Math.cos(Math.toRadians(a)) * (ScreenLayout.contentWidthFull * 0.5f));
            coords.position().x = gx;
            coords.position().z = -gz;
            coords.rotation().y = a;
        }
        coords.textures().clear();
        coords.textures().addElement(slot.texture);
        coords.drawItem(c);
    }

    @Override
    public void onPrepare(ItemContainer preparedItem, float activation) {

    }
}
