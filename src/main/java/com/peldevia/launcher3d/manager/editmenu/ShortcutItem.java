/*
 * Edit-menu entry for a stored shortcut, identified by shortcutId. createItemView builds the
 * element once in the menu display layout and prepares its texture only while none is loaded.
 * Linking, dragging and entering each create further elements from the same id in other layouts,
 * while onExit frees the menu element's texture and recycles it.
 */
package com.peldevia.launcher3d.manager.editmenu;

import android.view.MotionEvent;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.info.shortcut.LauncherShortcutStandardInfo;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.element.ThemeReloadHelper;
import com.peldevia.launcher3d.manager.layout.IconConfig;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;

/**
 * 菜单中普通快捷方式 controller
 */
class ShortcutItem extends ItemController {

    /**
     * Stays -1 until the group assigns the shortcut this entry stands for; every element is
     * created from it.
     */
    public int shortcutId = -1;
    protected LineItem element;
    final ShortcutMenuGroup host;

    ShortcutItem(ShortcutMenuGroup host) {
        super(host);
        this.host = host;
    }

    @Override
    public LineItem createItemView(SceneObject item) {
        // The menu element is created once; later calls only make sure its texture is loaded.
        if (element == null) {
            element = ThemeReloadHelper.createElement(shortcutId, IconConfig.DisplayConfig);
        }
        LauncherShortcutStandardInfo info = (LauncherShortcutStandardInfo) element.getInfo();
        // A texture id of 0 means the element has no texture yet, so it is prepared here.
        if (info.texture.id == 0) {
            element.prepareTexture();
        }
        return element;
    }

    @Override
    public void onItemTouched(MotionEvent ev, ItemController controller, SceneObject item) {
        // Touches are forwarded as a release to the item's own mouse listener.
        item.getMouseEventListener().onRelease(ev);
    }

    @Override
    public void linkTo(ItemController controller) {
        // add to screen
        LineItem widget = ThemeReloadHelper.createElement(shortcutId, IconConfig.DrawerSizes);
        widget.position().y = host.editMenu.getScreenFreeSpaceCenter();
        ManagerRegistry.resourceManager.currentContainer().addElement(widget);

        // Shown just long enough to refresh its photo, then hidden again.
        widget.show();
        widget.getInfo().onUpdatePhoto(null, null);
        widget.hide();
    }

    /**
     * Makes the dragged item visible, refreshes its photo, then starts its own drag by passing the
     * event as a press.
     */
    @Override
    public boolean onItemMove(MotionEvent ev, ItemController controller, SceneObject item) {
        ((LineItem) item).show();
        ((LineItem) item).getInfo().onUpdatePhoto(null, null);
        ((LineItem) item).getMouseEventListener().onDown(ev);
        return true;
    }

    @Override
    public SceneObject createDragView() {
        // Each drag gets a newly created element at drawer size.
        final LineItem shortcut = ThemeReloadHelper.createElement(shortcutId,
                IconConfig.DrawerSizes);
        return (SceneObject) shortcut;
    }

    @Override
    public void onEnter() {
        MenuListener listener = host.editMenu.getListener();
        // Builds the element with the currently selected item's layout so the selection keeps its
        // size, then refreshes the photo before selecting it.
        LineItem element = ThemeReloadHelper.createElement(shortcutId, listener.getSelectedItem());
        element.getInfo().onUpdatePhoto(null, null);
        host.editMenu.getListener().select(element);
    }

    @Override
    public void onExit() {
        // Nothing is freed if the menu element was never created or has no info.
        if (element != null && element.getInfo() != null) {
            LauncherShortcutStandardInfo info = (LauncherShortcutStandardInfo) element.getInfo();
            EngineState.getRenderer().removeTexture(info.texture);
            element.recycle();
        }
    }

}
