package com.peldevia.launcher3d.menu.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.arrange.CarouselContainer;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.Group3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.carousel2.EffectBase;
import com.peldevia.launcher3d.carousel2.FrameHelper;
import com.peldevia.launcher3d.drawer.panel.DrawerScreenTest;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.effect2.FolderAnimation;
import com.peldevia.launcher3d.folder.components.FolderComponents;
import com.peldevia.launcher3d.icon.effect.BaseWidget;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.layout.FolderLayoutConfig;
import com.peldevia.launcher3d.manager.settings.SettingsStore;
import com.peldevia.launcher3d.menu.carousel.TitleIcon;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;
import com.peldevia.launcher3d.shortcut.view.element.PlaceholderShortcut3D;
import com.peldevia.launcher3d.ui.menu.carousel.item.AppItemView;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * The desktop, drawer, click and mark effect menus of the effect settings each list
 * their effects with previews, a tap selects (or toggles) one, and the choice and toggles are kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class EffectMenusTest {

    /** Home starts and the effect settings open from the launcher menu, on the page of the given kind, its previews drawn. */
    static <T extends AppItemView> T open(Class<T> type, CarouselContainer[] content) throws Exception {
        StartHome.start(3);
        return show(type, content);
    }

    static <T extends AppItemView> T show(Class<T> type, CarouselContainer[] content) throws Exception {
        // The effect settings come before Theme, the menu's last entry.
        StartHome.tapMenuEntry(12);
        final MenuHost host = ManagerRegistry.workspace.getDrawer();
        assertTrue(StartHome.drawUntil(() -> host.parent() != null));
        return turnTo(type, content);
    }

    /** The open effect settings turn to the page of the given kind by a tap on its title. */
    static <T extends AppItemView> T turnTo(Class<T> type, CarouselContainer[] content) {
        final MenuHost host = ManagerRegistry.workspace.getDrawer();
        ArrayList<TitleIcon> titles = StartHome.findAll(host, TitleIcon.class);
        for (SceneObject title : titles) {
            if (!type.isInstance(host.getCurrentMenuItem())) {
                StartHome.tap(StartHome.screenPoint(title));
            }
        }
        T page = type.cast(host.getCurrentMenuItem());
        content[0] = (CarouselContainer) page.getContentContainer();
        final ArrayList<SceneObject> previews = new ArrayList<SceneObject>();
        assertTrue(StartHome.drawUntil(() -> {
            previews.clear();
            previews.addAll(StartHome.findAll(host, PreviewNode.class));
            return !previews.isEmpty();
        }));
        assertSame(page, host.getCurrentMenuItem());
        return page;
    }

    /** Back closes the effect settings; out of sight the page keeps the choices. */
    static void back() {
        final MenuHost host = ManagerRegistry.workspace.getDrawer();
        Home.getInstance().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(StartHome.drawUntil(() -> host.parent() == null));
    }

    /** A finger put down on the item's cell and lifted; the tap is confirmed once the double-tap time has passed. */
    static void tapItem(CarouselContainer content, int position) throws Exception {
        Field layer = CarouselContainer.class.getDeclaredField("content");
        layer.setAccessible(true);
        StartHome.drawFrame();
        SceneObject cell = null;
        for (SceneObject c : ((Container3d) layer.get(content)).children()) {
            cell = c.getDisplayTag() == position ? c : cell;
        }
        float[] at = StartHome.screenPoint(cell);
        StartHome.touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
        StartHome.touch(MotionEvent.ACTION_UP, at[0], at[1]);
        StartHome.pass(400);
    }

    static void tapOption(AppItemView page, int index) {
        StartHome.tap(StartHome.screenPoint(page.getMenuContainer().getChildAt(index)));
    }

    /**
     * Desktop: a tap selects a transition and plays it, with Random taps toggle; Random, page border and swing are kept,
     * and the desktop pages after quick taps.
     */
    @Test
    public void desktopMenuSelectsTogglesAndKeeps() throws Exception {
        CarouselContainer[] content = new CarouselContainer[1];
        DesktopEffectMenu page = open(DesktopEffectMenu.class, content);
        FolderComponents effects = ManagerRegistry.cameraManager;
        assertEquals(20, effects.workspace.effectSet.getItemCount());
        EffectBase third = (EffectBase) effects.workspace.effectSet.getItem(3);
        tapItem(content[0], 3);
        assertSame(third, effects.workspace.effectSet.getSelected());
        assertFalse(((EffectBase) effects.workspace.effectSet.getItem(0)).isSelected());

        tapOption(page, 0); // Random: every transition is on, a tap turns one off
        assertTrue(effects.workspace.effectSet.isMultiSelect());
        tapItem(content[0], 3);
        assertFalse(third.isSelected());
        boolean border = FrameHelper.isActive();
        tapOption(page, 1);
        assertNotEquals(border, FrameHelper.isActive());
        tapOption(page, 2); // Swing
        assertTrue(effects.iconManager.isPhysicsPage());

        back();
        assertTrue(SettingsStore.isDesktopEffectMulti());
        assertFalse(("," + SettingsStore.getDesktopEffectIds() + ",").contains("," + third.getId() + ","));
        assertEquals(!border, SettingsStore.isFrameEnabled());
        assertEquals(1, SettingsStore.getPhysicsMode());
        // The second tile came while the first one's preview played: once the previews have ended, the desktop pages.
        final ItemContainer shown = ManagerRegistry.workspace.getCurrentPage();
        StartHome.drawFor(1000);
        assertTrue(StartHome.drawUntil(() -> !ManagerRegistry.workspace.getScrollAnimator().isRunning()));
        StartHome.swipe(900, 1000, 200, 1000, 6);
        assertTrue(StartHome.drawUntil(() -> ManagerRegistry.workspace.getCurrentPage() != shown));
    }

    /** Drawer: a tap picks the drawer transition; Random is kept. */
    @Test
    public void drawerMenuSelectsAndKeeps() throws Exception {
        CarouselContainer[] content = new CarouselContainer[1];
        DrawerEffectMenu page = open(DrawerEffectMenu.class, content);
        FolderComponents effects = ManagerRegistry.cameraManager;
        tapItem(content[0], 2);
        EffectBase picked = (EffectBase) effects.workspace.transitionSet.getItem(2);
        assertSame(picked, effects.workspace.transitionSet.getSelected());
        assertFalse(((EffectBase) effects.workspace.transitionSet.getItem(0)).isSelected());
        tapOption(page, 0);
        assertTrue(effects.workspace.transitionSet.isMultiSelect());
        back();
        assertTrue(SettingsStore.isPreviewEffectMulti());
    }

    /**
     * Click effects: with Random (the default) a tap adds one to those played in turn, without it a tap picks one and
     * plays it on the preview icon; both are kept, and the page shows them again when opened again. The preview keeps its
     * picture when the page is left.
     */
    @Test
    public void clickMenuSelectsPlaysAndKeeps() throws Exception {
        CarouselContainer[] content = new CarouselContainer[1];
        EffectMenu page = open(EffectMenu.class, content);
        FolderComponents effects = ManagerRegistry.cameraManager;
        FolderAnimation fade = effects.animationManager.getAnimation(0);
        FolderAnimation grow = effects.animationManager.getAnimation(1);
        assertTrue(effects.animationManager.isSingleMode());
        tapItem(content[0], 1);
        assertTrue(fade.isRunning() && grow.isRunning());

        tapOption(page, 0);
        assertFalse(effects.animationManager.isSingleMode());
        tapItem(content[0], 1);
        assertTrue(grow.isRunning());
        assertFalse(fade.isRunning());
        ArrayList<PlaceholderShortcut3D> preview = StartHome.findAll(page.host, PlaceholderShortcut3D.class);
        assertEquals(1, preview.size());
        back();
        assertFalse(SettingsStore.isFolderAnimSingleMode());
        assertEquals(String.valueOf(grow.getId()), SettingsStore.getFolderAnimIds());
        // Opened again, the page shows its effects again.
        show(EffectMenu.class, content);
        // On another page the preview keeps its own picture, drawn into a cell-sized bitmap.
        turnTo(MarkMenu.class, content);
        TextureElement picture = preview.get(0).element.textures().get(0).textureElement;
        assertNotEquals(0, picture.id);
        assertEquals(preview.get(0).getLayout().cellWidth, picture.width);
        assertEquals(preview.get(0).getLayout().cellHeight, picture.height);
    }

    /**
     * PointsMorph and PageFlip, each picked here, bend the frames that draw a tapped desktop shortcut, then let them rest;
     * those of a tapped drawer icon rest in its own layout.
     */
    @Test
    public void pageEffectsShowOnATappedShortcut() throws Exception {
        CarouselContainer[] content = new CarouselContainer[1];
        tapOption(open(EffectMenu.class, content), 0); // without Random a tap picks one
        LineItem item = (LineItem) StartHome.shortcuts(ManagerRegistry.workspace.getCurrentPage()).get(0);
        final Group3d frames = item.target;
        final float restX = frames.points().pxX(1);
        for (int index : new int[] {3, 4}) {
            if (index == 4) {
                show(EffectMenu.class, content);
            }
            tapItem(content[0], index);
            back();
            StartHome.tap(StartHome.screenPoint(item));
            assertTrue(frames.visible() && frames.textures().size() == 1);
            assertTrue(StartHome.drawUntil(() -> Math.abs(frames.points().pxX(1) - restX) > 10f));
            assertTrue(StartHome.drawUntil(() -> Math.abs(frames.points().pxX(1) - restX) < 0.5f));
            // A tapped drawer icon's frames come back to its own layout.
            LineItem icon = (LineItem) DrawerScreenTest.open().getActivePage().getChildAt(0);
            final Group3d drawn = icon.target;
            final float left = drawn.points().pxX(1);
            StartHome.tap(StartHome.screenPoint(icon));
            assertTrue(StartHome.drawUntil(() -> Math.abs(drawn.points().pxX(1) - left) > 10f));
            StartHome.drawFor(1300);
            FolderLayoutConfig layout = icon.getLayout();
            assertEquals(layout.iconWidth, drawn.points().pxX(0) - drawn.points().pxX(1), 0.5f);
            assertEquals(layout.iconHeight, drawn.points().pxY(2) - drawn.points().pxY(0), 0.5f);
            assertEquals(0, drawn.points().pxX(0) + drawn.points().pxX(3), 0.5f);
            assertEquals(2 * layout.iconCenterY, drawn.points().pxY(0) + drawn.points().pxY(3), 0.5f);
            Home.getInstance().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            StartHome.drawFor(1000);
        }
    }

    /** Marks: a tap selects a badge, which is kept. */
    @Test
    public void markMenuSelectsAndKeeps() throws Exception {
        CarouselContainer[] content = new CarouselContainer[1];
        MarkMenu page = open(MarkMenu.class, content);
        FolderComponents effects = ManagerRegistry.cameraManager;
        assertEquals(15, effects.effectManager.getItemCount());
        BaseWidget red = (BaseWidget) effects.effectManager.getItem(2);
        tapItem(content[0], 2);
        assertSame(red, effects.effectManager.getSelected());
        assertTrue(red.isSelected());
        assertFalse(((BaseWidget) effects.effectManager.getItem(0)).isSelected());
        back();
        assertEquals(String.valueOf(red.getId()), SettingsStore.getMultiKey());
    }

    /** A desktop effect picked before turning to the Mark page and closing the menu there is the one after a restart. */
    @Test
    public void choiceOnALeftPageKeptAfterRestart() throws Exception {
        CarouselContainer[] content = new CarouselContainer[1];
        open(DesktopEffectMenu.class, content);
        tapItem(content[0], 3);
        int picked = ((EffectBase) ManagerRegistry.cameraManager.workspace.effectSet.getItem(3)).getId();
        turnTo(MarkMenu.class, content);
        tapItem(content[0], 2);
        back();
        StartHome.startInstalled(3);
        assertEquals(picked, ((EffectBase) ManagerRegistry.cameraManager.workspace.effectSet.getSelected()).getId());
    }
}
