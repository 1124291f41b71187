package com.peldevia.launcher3d.widget.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Looper;
import android.view.MotionEvent;

import com.galranor.C3DEngine.api.element.info.ItemInfo;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.FavoritesUris;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.manager.widgetloader.WidgetLoadCallback;
import com.peldevia.launcher3d.manager.widgetloader.WidgetPlacer;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.multichoice.item.listener.IconDragHandler;
import com.peldevia.launcher3d.preview.base.BasePreview;
import com.peldevia.launcher3d.widget.alarm.service.AlarmService;
import com.peldevia.launcher3d.widget.alarm.service.AlarmServiceConnection;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The alarm widget placed from the catalogue sets an alarm that the service calls back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class AlarmWidgetTest {

    /** The catalogue entry of the built-in alarm widget, as the edit menu's widget group makes it. */
    public static BasePreview entry(String factory) {
        BasePreview entry = new BasePreview();
        entry.name = entry.title = factory;
        entry.maxItems = 5;
        entry.selected = true;
        entry.setActive(true);
        return entry;
    }

    /** Places the widget from its catalogue entry (a tap on it in the edit menu) and returns the desktop item that carries it. */
    public static SelectableItem place(String factory) {
        final SelectableItem[] placed = new SelectableItem[1];
        WidgetPlacer.placeWidget(entry(factory), 0, 0, new WidgetLoadCallback() {
            @Override
            public void onLoaded(SelectableItem si, BasePreview info) {
                placed[0] = si;
            }

            @Override
            public void onFailed(ItemInfo info) {
            }
        });
        StartHome.drawFrame();
        StartHome.drawFrame();
        assertNotNull(placed[0]);
        return placed[0];
    }

    private static TexturedPlane statusPlane() {
        for (SceneObject child : AlarmWidget.rootObject.children()) {
            if (child instanceof TexturedPlane) {
                return (TexturedPlane) child;
            }
        }
        return null;
    }

    /** Starts Home with the alarm service bound to the widget's connection. */
    private static void startWithService() {
        StartHome.start(1);
        Application app = RuntimeEnvironment.getApplication();
        IBinder binder = Robolectric.setupService(AlarmService.class).onBind(null);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(AlarmServiceConnection.serviceAction).setPackage(app.getPackageName()),
                new ComponentName(app, AlarmService.class), binder);
    }

    @Test
    public void theAlarmSwitchedOnIsCalledBackByTheServiceWhenDueAndShown() {
        startWithService();
        SelectableItem item = place(AlarmWidgetFactory.class.getName());
        assertSame(item, AlarmWidget.instance.getVirtualTarget());
        assertNotNull(AlarmServiceConnection.instance);

        // a tap on the on/off button, at (-90, -150) of the widget
        StartHome.touch(MotionEvent.ACTION_DOWN, StartHome.WIDTH / 2f - 90, StartHome.HEIGHT / 2f + 150);
        StartHome.touch(MotionEvent.ACTION_UP, StartHome.WIDTH / 2f - 90, StartHome.HEIGHT / 2f + 150);
        Bitmap switchedOn = statusPlane().bitmap;
        assertNotNull(switchedOn);

        // a day later the alarm has been due: the service called back and the status is drawn anew
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(1));
        StartHome.drawFrame();
        assertNotSame(switchedOn, statusPlane().bitmap);
        final Bitmap due = statusPlane().bitmap;
        assertTrue(StartHome.drawUntil(() -> due.isRecycled() && statusPlane().texture != null));
    }

    /** A long press beside the buttons picks the placed widget up; moved and let go, its new cell is saved. */
    @Test
    public void theWidgetIsPickedUpMovedAndItsCellSaved() {
        startWithService();
        final SelectableItem item = place(AlarmWidgetFactory.class.getName());
        float[] at = StartHome.pickUp(item);
        final IconDragHandler handler = (IconDragHandler) item.getMouseEventListener();
        assertTrue(handler.isDragging());
        at = StartHome.moveFinger(at, new float[] {at[0], at[1] + 500});
        StartHome.touch(MotionEvent.ACTION_UP, at[0], at[1]);
        assertTrue(StartHome.drawUntil(() -> !handler.isDragging() && !item.isMoving()));
        assertEquals(-500, item.position().y, 1);
        assertTrue(StartHome.drawUntil(() -> savedCellY(item.getInfo().id).endsWith("," + (int) item.position().y)));
    }

    private static String savedCellY(long id) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(FavoritesUris.CONTENT_URI,
                new String[] {"cellY"}, "_id=?", new String[] {String.valueOf(id)}, null);
        try {
            return c.moveToFirst() ? c.getString(0) : "";
        } finally {
            c.close();
        }
    }
}
