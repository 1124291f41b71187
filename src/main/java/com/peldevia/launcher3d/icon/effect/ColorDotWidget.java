/*
 * Draws a coloured dot that pulses in size after each registered icon's children. All dots share
 * one white circle texture, uploaded on first draw and tinted by each mesh's default colour. The
 * item's angle drives the pulse.
 */
package com.peldevia.launcher3d.icon.effect;

import android.graphics.Bitmap;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.Color4;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.GridMesh;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;
import com.peldevia.launcher3d.utils.BitmapUtils;

public class ColorDotWidget extends BaseWidget {

    /**
     * Adding pi/30 per frame gives one full sine cycle every 60 drawn frames.
     */
    private static float rotationStep = (float) (Math.PI / 30);
    private static TextureElement dotTexture = new TextureElement(0, false);

    private GridMesh dot;

    public ColorDotWidget(int id, int color, boolean dynamic) {
        super(id, dynamic);
        int w = (int) ScreenLayout.scaleValue(30);
        // The quad is 30 scaled units plus 2 on each side.
        dot = new GridMesh(w + 2, w + 2, false);
        dot.setDefaultColor(new Color4(color));
        dot.textures().addElement(dotTexture);
        dot.position().x = ScreenLayout.scaleValue(74);
        dot.position().y = ScreenLayout.scaleValue(103);
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onDrawStart(LineItem item) {
        // Uploaded only while the id is 0; the bitmap is recycled after upload.
        if (dotTexture.id == 0) {
            Bitmap b = BitmapUtils.createCircleBitmapDip(15f, 0xFFFFFFFF);
            EngineState.getRenderer().uploadTexture(dotTexture, b);
            b.recycle();
        }
    }

    @Override
    public void onDrawEnd(LineItem item) {
        float angle = item.getAngle();
        // Scale runs from 0.7 to 1.3; for example, angle pi/2 gives 1.3.
        float scale = (float) (1 + Math.sin(angle) * 0.3f);

        dot.scale().setAll(scale, scale, 1f);
        item.setAngle(angle + rotationStep);

        dot.dispatchDraw();
        dot.invalidate();
    }
}
