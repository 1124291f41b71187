/*
 * Drives multi-choice on the desktop through real touches: a long press on the first shortcut
 * released in place opens the icon menu, and its entry with action id 3, tapped once fully grown
 * in, turns selection mode on with that icon chosen. Taps on b, c and a then toggle each, the
 * title label shows a count of two, and Back ends the mode and clears the choices. With the mode
 * entered again and b and c chosen, picking up b and letting go opens an arrange view holding both
 * and ends the mode. The helpers at the end turn a tap, the title and the open arrange view into
 * single calls.
 */
package com.peldevia.launcher3d.multichoice.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.galranor.C3DEngine.arrange.ArrangeView;
import com.galranor.C3DEngine.input.KeyDispatcher;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.render.TextLabel;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.ui.iconmenu.IconMenu;
import com.peldevia.launcher3d.ui.iconmenu.IconMenuItemView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * Multi-choice over the desktop icons, entered from
 * the icon menu: taps toggle, the title counts, the icon carried by a drag takes the chosen ones into
 * the arrange view, and Back leaves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class MultiSelectHelperTest {

    @Test
    public void iconMenuMultiChoiceOnADesktopIconTapsToggleAndADragCarriesTheChosen() {
        // The Home activity is kept for its string resources and for sending Back.
        Home home = StartHome.start(3).get();
        ItemContainer page = ManagerRegistry.workspace.getCurrentPage();
        final MultiChoiceItem a = (MultiChoiceItem) StartHome.shortcuts(page).get(0);
        final MultiChoiceItem b = (MultiChoiceItem) StartHome.shortcuts(page).get(1);
        final MultiChoiceItem c = (MultiChoiceItem) StartHome.shortcuts(page).get(2);

        // Put down where it was picked up, the icon opens its menu; a release on "multi-choice" runs it.
        float[] at = StartHome.pickUp(a);
        // Lifting the finger where pickUp left it counts as a put-down without a move, which opens
        // the icon menu.
        StartHome.touch(MotionEvent.ACTION_UP, at[0], at[1]);
        final IconMenu menu = ManagerRegistry.cameraManager.dragManager.getMenuView();
        assertTrue(StartHome.drawUntil(() -> menu.isShowing()));
        // Picked up outside multi-choice, the icon is not chosen.
        assertNull(title());
        IconMenuItemView choice = null;
        // itemViews is private to the menu and read by reflection; views without a parent or menu
        // item are skipped, and the last match is kept.
        for (Object view : ReflectionHelpers.<ArrayList<?>>getField(menu, "itemViews")) {
            IconMenuItemView itemView = (IconMenuItemView) view;
            if (itemView.parent() != null && itemView.menuItem != null && itemView.menuItem.actionId == 3) {
                choice = itemView;
            }
        }
        assertNotNull(choice);
        // Tapped once it has grown in, as drawn.
        final IconMenuItemView shown = choice;
        // The screen point is taken only once the entry's scale reaches exactly 1, so the tap
        // lands where the entry finally rests.
        assertTrue(StartHome.drawUntil(() -> shown.scale().x == 1));
        at = StartHome.screenPoint(choice);
        StartHome.touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
        StartHome.pass(100);
        StartHome.touch(MotionEvent.ACTION_UP, at[0], at[1]);
        assertTrue(StartHome.drawUntil(() -> !menu.isShowing()));
        final MultiSelectHelper helper = a.getSelectionHelper();
        assertTrue(helper.isSelectionMode());
        assertTrue(a.isSelected());

        // Taps toggle; the title counts the chosen icons.
        tap(b);
        tap(c);
        tap(a);
        assertTrue(b.isSelected() && c.isSelected() && !a.isSelected());
        // The count is 2 because b and c are chosen and the third tap took a off again.
        assertEquals(home.getString(com.peldevia.launcher3d.R.string.text_multi_select_title, 2), title());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(helper.isSelectionMode());
        assertFalse(b.isSelected());

        // Chosen again, b picked up and let go carries c: the arrange view opens on both.
        helper.enterSelectionMode();
        tap(b);
        tap(c);
        at = StartHome.pickUp(b);
        StartHome.touch(MotionEvent.ACTION_UP, at[0], at[1]);
        assertTrue(StartHome.drawUntil(() -> arrangeView() != null));
        ArrayList<?> arranged = arrangeView().getItems();
        assertEquals(2, arranged.size());
        assertTrue(arranged.contains(b) && arranged.contains(c));
        assertFalse(helper.isSelectionMode());
    }

    /**
     * The finger is held 50 ms, and 400 ms pass after the lift so that the next tap begins on its
     * own.
     */
    private static void tap(SceneObject item) {
        float[] at = StartHome.screenPoint(item);
        StartHome.touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
        StartHome.pass(50);
        StartHome.touch(MotionEvent.ACTION_UP, at[0], at[1]);
        StartHome.pass(400);
    }

    /**
     * The title is the first visible TextLabel among the notification root's direct children; null
     * means none is shown, as checked right after the menu opens.
     */
    private static String title() {
        for (SceneObject child : ManagerRegistry.notificationManager.getRoot().children()) {
            if (child instanceof TextLabel && child.visible()) {
                return ((TextLabel) child).getText();
            }
        }
        return null;
    }

    /**
     * An open arrange view registers itself in KeyDispatcher's private static listener list, so it
     * is found there; null lets drawUntil keep polling.
     */
    private static ArrangeView arrangeView() {
        for (Object l : (ArrayList<?>) ReflectionHelpers.getStaticField(KeyDispatcher.class, "listeners")) {
            if (l instanceof ArrangeView) {
                return (ArrangeView) l;
            }
        }
        return null;
    }
}
