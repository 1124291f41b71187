/*
 * Cube seen from inside. Each page is placed on a circle of radius half the content width and
 * turned by w * 90 degrees about Y, so as w moves toward 1 or -1 a page swings into a side wall at
 * a right angle to its neighbour. The page's own offset and rotation are cleared so that the
 * shared coords sprite alone places it.
 */
package com.peldevia.launcher3d.e.f.transition;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.carousel2.EffectSlot;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.carousel2.MeshEffect;

public class CubeInsideTransition extends MeshEffect {

    public CubeInsideTransition(int uninstalledFlagMask, boolean fullscreen) {
        super(uninstalledFlagMask, R.drawable.desktop_transition_cube_inside, fullscreen);
    }

    @Override
    public void drawView(ItemContainer c, float w) {
        c.position().x = 0;
        c.rotation().y = 0;
        EffectSlot slot = c.getSlot();
        // Both signs use the same formula: w 0 gives x 0, z 0 and no turn; w 0.5 gives x about
        // 0.707 and z about 0.293 times half the width, turned -45 degrees; w 1 gives x and z both
        // half the width, turned -90 degrees.
        if (w < 0) {
            float a = w * 90;
            float gx = (float) (Math.cos(Math.toRadians(a)) * (ScreenLayout.contentWidthFull * 0.5f));
            float gz = (float) (Math.sin(Math.toRadians(a)) * (ScreenLayout.contentWidthFull * 0.5f));
            coords.position().x = gz;
            coords.position().z = -gx + ScreenLayout.contentWidthFull * 0.5f;
            coords.rotation().y = -a;
        } else {
            float a = (w) * 90;
            float gx = (float) (Math.cos(Math.toRadians(a)) * (ScreenLayout.contentWidthFull * 0.5f));
            float gz = (float) (Math.sin(Math.toRadians(a)) * (ScreenLayout.contentWidthFull * 0.5f));
            coords.position().x = gz;
            coords.position().z = -gx + ScreenLayout.contentWidthFull * 0.5f;
            coords.rotation().y = -a;
        }
        // The list is cleared so only this page's slot texture is drawn.
        coords.textures().clear();
        coords.textures().addElement(slot.texture);
        coords.drawItem(c);
    }

    @Override
    public void onPrepare(ItemContainer preparedItem, float activation) {

    }
}
