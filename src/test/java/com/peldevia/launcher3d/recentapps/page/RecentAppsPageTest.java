/*
 * Drives the bubble's side panel through its recent apps page: it opens the panel from the bubble,
 * switches to the recent page, launches four apps, and reopens the panel to see them listed. It
 * then turns the ring to reach the settings page and changes the count and the side. Panel, page
 * and ring are pulled from private fields by reflection and shared by every step. SettingsStore is
 * read in the final checks to confirm the choices were stored.
 */
package com.peldevia.launcher3d.recentapps.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.render.TextLabel;
import com.galranor.C3DEngine.ui.widget.PercentLabel;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.bubble.BubbleWindow;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.settings.SettingsStore;
import com.peldevia.launcher3d.shortcut.view.element.AppInfo;
import com.peldevia.launcher3d.ui.sidepanel.DirectionSetting;
import com.peldevia.launcher3d.ui.sidepanel.RingSidePanel;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The recent apps page of the bubble's side panel lists the most recent apps or
 * its empty text; its settings set how many (3-15) and the side.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class RecentAppsPageTest {

    /**
     * Turns the page's listed items back into app names by texture identity: each child's first
     * texture element is compared with == against every app's texture, and each match adds that
     * app's sort key. A child matching no app adds nothing. Because of the cast, call it only
     * while the page shows items, not its empty TextLabel.
     */
    private static ArrayList<String> titles(RecentAppsPage page) {
        ArrayList<String> titles = new ArrayList<String>();
        for (SceneObject child : page.getContainer().children()) {
            RecentAppItem item = (RecentAppItem) child;
            for (AppInfo app : ManagerRegistry.taskManager.getAppModel().getApps()) {
                if (item.container.textures().get(0).textureElement == app.getTexture()) {
                    titles.add(app.getSortKey());
                }
            }
        }
        return titles;
    }

    @Test
    public void listsTheRecentAppsAndItsSettingsSetTheCountAndSide() {
        Home home = StartHome.start(3).get();
        final BubbleWindow window = ManagerRegistry.bubbleWindow;
        assertTrue(StartHome.drawUntil(() -> !window.getBubble().getAnimationObjectState()));
        final RingSidePanel panel = window.getController();
        StartHome.tap(StartHome.screenPoint(window.getBubble().getPage()));
        assertTrue(StartHome.drawUntil(() -> panel.getContainer().parent() != null));
        // These are private field names of the panel read at run time, so renaming them breaks the
        // test only when it runs, not when it compiles.
        final RecentAppsPage page = ReflectionHelpers.getField(panel, "sidePanel");
        final Container3d ring = ReflectionHelpers.getField(panel, "ringGroup");
        final Container3d items = (Container3d) ring.getChildAt(1);
        StartHome.drawFor(800);

        // The ring's first item switches from the contacts page to this one, on the bottom side.
        StartHome.tap(StartHome.screenPoint(items.getChildAt(0)));
        assertSame(panel.getContainer(), page.getContainer().parent());
        assertEquals(1, panel.getSide());
        // No app has been launched yet, so the page's first child is a TextLabel rather than a
        // RecentAppItem.
        assertTrue(page.getContainer().getChildAt(0) instanceof TextLabel);

        // Apps are launched mail first and maps last; the list expected after reopening is the
        // reverse order, most recent first.
        for (String pkg : new String[] {"mail", "camera", "music", "maps"}) {
            String name = "com.example." + pkg;
            home.launch(new Intent().setComponent(new ComponentName(name, name + ".MainActivity")), null);
        }
        // The list is read again when the bubble menu opens the panel next time.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(StartHome.drawUntil(() -> panel.getContainer().parent() == null));
        StartHome.tap(StartHome.screenPoint(window.getBubble().getPage()));
        assertTrue(StartHome.drawUntil(() -> panel.getContainer().parent() != null));
        assertEquals("[Maps, Music, Camera, Mail]", titles(page).toString());

        // Turned half round by a drag, the ring rests on its other item, whose tap opens the
        // settings: three apps, on the top side.
        StartHome.drawFor(800);
        // The drag starts 44 px below the first ring item and ends 250 px above the ring centre.
        // moveFinger returns the point it reached, which the release uses, and the 800 ms pauses
        // let the ring come to rest.
        float[] from = StartHome.screenPoint(items.getChildAt(0));
        from[1] += 44;
        float[] centre = StartHome.screenPoint(ring);
        StartHome.touch(MotionEvent.ACTION_DOWN, from[0], from[1]);
        float[] to = StartHome.moveFinger(from, new float[] {centre[0], centre[1] - 250});
        StartHome.drawFor(800);
        StartHome.touch(MotionEvent.ACTION_UP, to[0], to[1]);
        StartHome.drawFor(800);
        StartHome.tap(StartHome.screenPoint(items.getChildAt(1)));
        final RecentAppsSettingsPage settings = ReflectionHelpers.getField(page, "settingsPage");
        assertTrue(settings.isShown());
        assertEquals(home.getString(R.string.text_preferences),
                ((TextLabel) ReflectionHelpers.getField(settings, "titleText")).getText());
        ArrayList<DirectionSetting> rows = StartHome.findAll(settings, DirectionSetting.class);
        ((PercentLabel) ReflectionHelpers.getField(settings, "countPref")).setValue(3);
        // OK with no tap keeps the side; a choice left by Cancel is not taken.
        int side = rows.get(0).getCurrent();
        rows.get(0).showDialog();
        // 1 - side picks the option not currently set: with side 1 it clicks item 0, with side 0
        // it clicks item 1, so the side would change if Cancel kept the choice.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1 - side);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StartHome.drawFrame();
        rows.get(0).showDialog();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartHome.drawFrame();
        // Side is still the value read before the cancelled dialog, so neither Cancel nor an OK
        // without a tap changed it.
        assertEquals(side, rows.get(0).getCurrent());
        rows.get(0).showDialog();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 then OK sets side 0, which the last two asserts read back from the panel and from
        // the store.
        shadowOf(dialog).clickOnItem(0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartHome.drawFrame();
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back hides the settings page and the list is rebuilt to the new count, so only the three
        // most recent of the four launches remain.
        assertTrue(StartHome.drawUntil(() -> !settings.isShown() && page.getContainer().numChildren() == 3));
        assertEquals("[Maps, Music, Camera]", titles(page).toString());
        assertEquals(3, SettingsStore.getRecentCount());
        assertEquals(0, panel.getSide());
        assertEquals(0, SettingsStore.getPanelDirection());
    }
}
