package com.galranor.C3DEngine.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.galranor.C3DEngine.EngineHost;
import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.render.slice.NinePatchTarget;
import com.galranor.C3DEngine.render.slice.NineSliceSprite;
import com.peldevia.launcher3d.StartHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** Meshes and labels build their vertices for their size; textures go through SceneGraph. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class MeshTest {

    @Test
    public void meshesAndLabelsBuildTheirVerticesAndTextures() {
        // Labels and curls read the engine context when they are made.
        EngineState.init(RuntimeEnvironment.getApplication(), "test");
        TextLabel label = new TextLabel();
        label.setText("Hello");
        EngineHost.start(label);

        // A 2x1 grid of 200x100: row by row from the bottom, column 0 on the right, uv 1 there.
        GridMesh grid = new GridMesh(200, 100, 2, 1, false);
        assertEquals(6, grid.points().size());
        assertEquals(100, grid.points().pxX(0), 0);
        assertEquals(0, grid.points().pxX(1), 0);
        assertEquals(-100, grid.points().pxX(2), 0);
        assertEquals(-50, grid.points().pxY(2), 0);
        assertEquals(50, grid.points().pxY(3), 0);
        assertEquals(1, grid.uvs().getU(0), 0);
        assertEquals(0.5f, grid.uvs().getU(1), 0);
        assertEquals(0, grid.uvs().getV(5), 0);
        grid.setSize(400, 300);
        assertEquals(-200, grid.points().pxX(5), 0);
        assertEquals(150, grid.points().pxY(5), 0);

        assertEquals(9, new GridPlane(200, 100, 2, 2, false).points().size());

        // Caps of 16 around a 64x64 region, scaled 2: the inner columns sit 32 inside each edge.
        NineSliceSprite slice = new NineSliceSprite(200, 100, 2, new NinePatchTarget(16, 48, 16, 48, 64, 64));
        assertEquals(16, slice.points().size());
        assertEquals(100, slice.points().pxX(0), 0);
        assertEquals(68, slice.points().pxX(1), 0);
        assertEquals(-68, slice.points().pxX(2), 0);
        assertEquals(-18, slice.points().pxY(4), 0);
        assertEquals(0.75f, slice.uvs().getU(1), 0);
        assertEquals(0.75f, slice.uvs().getV(4), 0);

        // The label renders its text into a texture at the next draw and sizes its mesh to it.
        StartHome.drawFrame();
        GridMesh mesh = (GridMesh) label.getChildAt(0);
        TextureElement texture = mesh.textures().get(0).textureElement;
        assertNotEquals(0, texture.id);
        assertTrue(texture.width > 0);
        assertEquals(texture.width, mesh.getWidth(), 0);
        assertEquals(texture.width / 2f, mesh.points().pxX(0), 0);
        label.releaseTexture();
        assertEquals(0, texture.id);

        Bitmap bitmap = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
        TextureElement made = EngineState.getRenderer().createTexture(bitmap, true);
        assertNotEquals(0, made.id);
        assertEquals(64, made.width);
        assertEquals(32, made.height);
        EngineState.getRenderer().deleteTexture(made);
        assertEquals(0, made.id);
    }
}
