/*
 * Starts the home screen, shows the menu host and turns it to the TextMenu page by clicking title
 * icons, then waits until every effect of the six-item effect page has its view attached. A click
 * sent straight to the carousel's item listener selects the arc effect and clears the others, and
 * a click on the first menu option turns on multi-select. After the page is recycled, a newly
 * built effect page still reports multi-select, which shows the Random choice outlives the page.
 */
package com.peldevia.launcher3d.menu.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.galranor.C3DEngine.arrange.CarouselContainer;
import com.galranor.C3DEngine.arrange.ItemListener;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.effect.carousel.ArcEffect;
import com.peldevia.launcher3d.effect.carousel.EffectBase;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.menu.carousel.TitleIcon;
import com.peldevia.launcher3d.menu.page.MenuEffectPage;
import com.peldevia.launcher3d.ui.menu.carousel.item.EffectMenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** The popup-menu effect menu lists its effects, a tap selects one, Random is kept. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class TextMenuTest {

    @Test
    public void listsTheEffectsATapSelectsOneAndRandomIsKept() throws Exception {
        StartHome.start(3);
        MenuHost host = ManagerRegistry.workspace.getDrawer();
        host.show();
        ArrayList<TitleIcon> titles = StartHome.findAll(host, TitleIcon.class);
        // One ACTION_UP event at the origin serves every click below; the listeners are called
        // directly, so its coordinates choose nothing.
        MotionEvent tap = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
        for (SceneObject title : titles) {
            // Clicks stop once TextMenu is current, so the remaining titles cannot turn the host
            // away from it.
            if (!(host.getCurrentMenuItem() instanceof TextMenu)) {
                title.getMouseEventListener().onClick(tap);
            }
        }
        final TextMenu page = (TextMenu) host.getCurrentMenuItem();
        final MenuEffectPage effects = ManagerRegistry.cameraManager.dragManager;
        assertEquals(6, effects.getItemCount());
        // The item click below is handed an effect's view, so each view must have a parent first.
        assertTrue(StartHome.drawUntil(() -> {
            for (int i = 0; i < effects.getItemCount(); i++) {
                if (((EffectBase) effects.getItem(i)).getView().parent() == null) {
                    return false;
                }
            }
            return true;
        }));

        EffectBase arc = (EffectBase) effects.getItem(2);
        // itemListener is private to CarouselContainer and is read by reflection; calling it skips
        // hit testing, and position 2 matches getItem(2).
        Field listener = CarouselContainer.class.getDeclaredField("itemListener");
        listener.setAccessible(true);
        ((ItemListener) listener.get(page.contentView)).onItemClick(arc.getView(), 2, tap);
        assertTrue(effects.getSelected() instanceof ArcEffect);
        assertTrue(arc.isSelected());
        assertFalse(((EffectBase) effects.getItem(0)).isSelected());

        EffectMenuItem random = (EffectMenuItem) page.getMenuContainer().getChildAt(0);
        random.getMouseEventListener().onClick(tap);
        assertTrue(effects.isMultiSelect());
        page.onRecycle();
        assertTrue(new MenuEffectPage().isMultiSelect());
    }
}
