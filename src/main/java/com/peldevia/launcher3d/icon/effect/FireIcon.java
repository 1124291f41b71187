/*
 * Plays a fire animation over each registered icon, drawn after its children. The item's angle
 * serves as a frame counter: it rises by 0.5 per draw, so each frame shows twice, and it wraps
 * after frame 28. setFrame points the mesh's UVs at one cell of a sheet four cells wide and eight
 * tall. The texture loads on first draw, and onIdle deletes it.
 */
package com.peldevia.launcher3d.icon.effect;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.render.GridMesh;
import com.peldevia.launcher3d.R;
import static com.peldevia.launcher3d.manager.layout.IconConfig.DrawerSizes;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;

/**
 * Fire sprite animation drawn frame by frame from a 4x8 texture sheet.
 */
public class FireIcon extends BaseWidget {

    private TextureElement fireTexture;
    /**
     * Square mesh 1.45 times the icon width.
     */
    private GridMesh fireMesh = new GridMesh(
            DrawerSizes.iconWidth * 1.45f,
            DrawerSizes.iconWidth * 1.45f, false);

    public FireIcon(int id, boolean dynamic) {
        super(id, dynamic);
        fireMesh.setAnimationObjectState(true);
        // These UVs select the top-left cell, the same as setFrame(0).
        fireMesh.uvs().set(0, 0.25f, 1 * 0.125f);
        fireMesh.uvs().set(1, 0, 1 * 0.125f);
        fireMesh.uvs().set(2, 0.25f, 0);
        fireMesh.uvs().set(3, 0, 0);
        // The flame's y is placed 12% of the icon height above the icon's bottom edge.
        fireMesh.position().y = DrawerSizes.iconTop + DrawerSizes.iconHeight - DrawerSizes.iconHeight * 0.12f;
        fireMesh.useVBO(false);
        fireMesh.mouseEnabled(false);
        fireMesh.removeFromParent();
        fireTexture = new TextureElement(0, false);
        fireMesh.textures().addElement(fireTexture);
    }

    private void setFrame(int i) {
        // Column is i mod 4 and row is i / 4; for example, i = 9 gives column 1, row 2, with u
        // 0.25 to 0.5 and v 0.25 to 0.375.
        int a = i % 4;
        int b = i / 4;
        fireMesh.uvs().set(0, (a + 1) * 0.25f, (b + 1) * 0.125f);
        fireMesh.uvs().set(1, a * 0.25f, (b + 1) * 0.125f);
        fireMesh.uvs().set(2, (a + 1) * 0.25f, b * 0.125f);
        fireMesh.uvs().set(3, a * 0.25f, b * 0.125f);
        fireMesh.dispatchDraw();
    }

    @Override
    public void onIdle() {
        if (fireTexture.id != 0) {
            EngineState.getRenderer().deleteTexture(fireTexture);
        }
    }

    @Override
    public void onDrawStart(LineItem item) {

    }

    @Override
    public void onDrawEnd(LineItem item) {
        if (fireTexture.id == 0) {
            EngineState.getRenderer().loadTexture(fireTexture, R.drawable.widget_app_new_fire);
        }
        float angle = item.getAngle();
        int i = (int) angle;

        // Frames 0 to 28 are used; when the angle reaches 29 it starts over at 0.
        if (i >= 29) {
            i = 0;
            angle = 0f;
        }

        item.setAngle(angle + 0.5f);
        setFrame(i);
    }
}
