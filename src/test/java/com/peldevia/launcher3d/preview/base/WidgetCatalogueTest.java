package com.peldevia.launcher3d.preview.base;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.folder3.FolderItem;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.editmenu.DecorationGroup;
import com.peldevia.launcher3d.manager.editmenu.EditMenu;
import com.peldevia.launcher3d.ui.menu.carousel.item.AppItemView;
import com.peldevia.launcher3d.view.icon3d.AirshipItem;
import com.peldevia.launcher3d.widget.alarm.AlarmWidgetFactory;
import com.peldevia.launcher3d.widget.dotsclock.DotsClock;
import com.peldevia.launcher3d.widget.dotsclock.WidgetFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * The entries of the edit menu's widget group build their nodes with their
 * textures, play while in sight, and let their textures go when the menu closes.
 * The group's title takes a tap.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class WidgetCatalogueTest {

    @Test
    public void theEntriesInSightPlayAndAreReleasedWhenTheMenuCloses() {
        StartHome.start(1);
        EditMenu menu = ManagerRegistry.animationManager.editMenu;
        menu.show();
        // a tap on the group's title, once the menu has risen
        StartHome.drawFor(500);
        StartHome.tap(StartHome.screenPoint(menu.widgetsGroup.getTitleIcon()));
        assertSame(menu.widgetsGroup, menu.getCurrentMenuItem());
        final FolderWidget folder = (FolderWidget) menu.widgetsGroup.findPreview(FolderItem.class.getName());
        SwayingIcon airship = (SwayingIcon) menu.widgetsGroup.findPreview(AirshipItem.class.getName());
        DelayedIcon alarm = (DelayedIcon) menu.widgetsGroup.findPreview(AlarmWidgetFactory.class.getName());
        final com.peldevia.launcher3d.preview.flip.BaseWidget alarmPreview =
                (com.peldevia.launcher3d.preview.flip.BaseWidget) alarm.callback;

        // the folder's icons go into it one after another
        final Container3d content = folder.folderView.getContentContainer();
        assertTrue(folder.firstItem.iconMesh.textures().get(0).textureElement.width > 0);
        assertSame(content, folder.firstItem.parent());
        StartHome.pass(1000);
        assertTrue(StartHome.drawUntil(() -> folder.thirdItem.parent() == content));

        // the airship sways (the node is the one the carousel shows)
        SceneObject sway = airship.buildView(0, 0, false);
        float turn = sway.rotation().y;
        StartHome.drawFrame();
        assertNotEquals(turn, sway.rotation().y, 0.001f);

        // the alarm's textures load in the background; half a second after it came in sight its card turns
        assertTrue(StartHome.drawUntil(() -> alarmPreview.loaded && alarmPreview.getChildAt(0).rotation().y > 1));

        // The dots clock's entry previews a dots clock
        DelayedIcon dots = (DelayedIcon) menu.widgetsGroup.findPreview(WidgetFactory.class.getName());
        assertNotNull(StartHome.find((SceneObject) dots.callback, DotsClock.class));

        menu.hide();
        assertTrue(StartHome.drawUntil(() -> !alarmPreview.loaded));
    }

    /** Launcher menu ▸ Add, the Decoration group shows its content again when it is come back to. */
    @Test
    public void theDecorationGroupShowsItsContentOnASecondVisit() {
        StartHome.start(1);
        StartHome.tapMenuEntry(10);
        EditMenu menu = ManagerRegistry.animationManager.editMenu;
        DecorationGroup decoration = menu.decorationGroup;
        for (AppItemView group : new AppItemView[] {decoration, menu.widgetsGroup, decoration}) {
            StartHome.tap(StartHome.screenPoint(group.getTitleIcon()));
        }
        assertSame(decoration, menu.getCurrentMenuItem());
        assertSame(decoration, decoration.getContentContainer().parent());
    }
}
