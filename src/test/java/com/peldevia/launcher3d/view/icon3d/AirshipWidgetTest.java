/*
 * Places an airship widget through WidgetPlacer from a CloudWidget preview and finds it on the
 * current page. It then checks the per-frame animation: the propeller turn, the frame counter, the
 * root's vertical offset and the cloth nodes. Next it picks the airship up by a long press and
 * drops it. Last, a tap must start an ACTION_GET_CONTENT image pick, and the returned bitmap must
 * end on the flag's texture at 300 x 300.
 */
package com.peldevia.launcher3d.view.icon3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.physics.particle.cloth.ClothNode;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.bind.ShellModel;
import com.peldevia.launcher3d.manager.widgetloader.WidgetPlacer;
import com.peldevia.launcher3d.multichoice.item.listener.IconDragHandler;
import com.peldevia.launcher3d.preview.base.BasePreview;
import com.peldevia.launcher3d.preview.base.CloudWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

/** The placed airship flies over the frames, is picked up by a long press; a tap picks a photo for its flag. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class AirshipWidgetTest {

    @Test
    public void airshipAnimatesAndATapPutsThePickedPhotoOnTheFlag() {
        Home home = StartHome.start(3).get();
        ItemContainer page = ManagerRegistry.workspace.getCurrentPage();
        BasePreview preview = new CloudWidget();
        preview.name = preview.title = AirshipItem.class.getName();
        preview.maxItems = 5;
        preview.selected = true;
        preview.setActive(true);
        WidgetPlacer.placeWidget(preview, 0, -200, null);
        // The worker looper and a frame alternate twice, so that loading work queued on either
        // side has run before the page is searched.
        shadowOf(ShellModel.workerHandler.getLooper()).idle();
        StartHome.drawFrame();
        shadowOf(ShellModel.workerHandler.getLooper()).idle();
        StartHome.drawFrame();
        AirshipItem item = null;
        // The last AirshipItem found is kept; if none is found, item stays null and the cast of
        // its child below throws.
        for (Object o : page.getItems()) {
            if (o instanceof AirshipItem) {
                item = (AirshipItem) o;
            }
        }
        AirshipWidget airship = (AirshipWidget) item.getChildAt(0);
        Container3d root = (Container3d) airship.getChildAt(0);
        SceneObject propeller = root.getChildAt(0);
        // The flag is the second child of the root's second child.
        GridMesh flag = (GridMesh) ((Container3d) root.getChildAt(1)).getChildAt(1);
        ClothNode node = airship.wind.getNodes().get(0);

        float turn = propeller.rotation().z;
        int frame = airship.frame;
        float nodeX = node.x, nodeY = node.y, nodeZ = node.z;
        for (int i = 0; i < 5; i++) {
            StartHome.drawFrame();
        }
        // Five frames at 25 degrees each add 125 degrees to the propeller's z rotation, checked to
        // within 0.01.
        assertEquals(turn + 5 * 25, propeller.rotation().z, 0.01f);
        assertEquals(frame + 5, airship.frame);
        // A non-zero y shows that the root is offset from its rest height.
        assertNotEquals(0, root.position().y, 0.001f);
        // A change in any one coordinate of the first cloth node is enough to show the wind moved
        // it.
        assertTrue(node.x != nodeX || node.y != nodeY || node.z != nodeZ);

        // A long press at its centre picks it up, its drag handler taking the touch.
        float[] held = StartHome.pickUp(item);
        final IconDragHandler handler = (IconDragHandler) item.getMouseEventListener();
        assertTrue(handler.isDragging());
        StartHome.touch(MotionEvent.ACTION_UP, held[0], held[1]);
        final AirshipItem dropped = item;
        // The drop is complete only when dragging has stopped and the item has stopped moving.
        assertTrue(StartHome.drawUntil(() -> !handler.isDragging() && !dropped.isMoving()));

        // A tap on the airship, handed on to it, asks for a photo.
        assertNotEquals(300, flag.textures().get(0).textureElement.width);
        // Scene coordinates become screen pixels with the origin moved to the screen's centre and
        // y flipped.
        float x = StartHome.WIDTH / 2f + item.position().x;
        float y = StartHome.HEIGHT / 2f - item.position().y;
        StartHome.touch(MotionEvent.ACTION_DOWN, x, y);
        // A short hold between down and up, then 400 ms for the tap to be handled before the
        // started activity is read.
        StartHome.pass(50);
        StartHome.touch(MotionEvent.ACTION_UP, x, y);
        StartHome.pass(400);
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        // The started intent wraps the pick request in EXTRA_INTENT, so the action and type are
        // read from the inner intent.
        Intent pick = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // The picked photo is scaled to 300 x 300 and shown on the flag.
        Intent result = new Intent().putExtra("data", Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888));
        // A 600 x 400 bitmap is returned in the "data" extra with RESULT_OK.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, result);
        StartHome.drawFrame();
        // Both sides become 300, so the 3:2 shape of the bitmap is not kept on the flag.
        assertEquals(300, flag.textures().get(0).textureElement.width);
        assertEquals(300, flag.textures().get(0).textureElement.height);
    }
}
