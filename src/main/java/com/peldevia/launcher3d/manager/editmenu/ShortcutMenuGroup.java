package com.peldevia.launcher3d.manager.editmenu;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.MotionEvent;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.manager.action.SystemActionRegistry;
import com.peldevia.launcher3d.manager.action.ToggleInfo;
import com.peldevia.launcher3d.manager.layout.IconConfig;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;
import com.peldevia.launcher3d.shortcut.view.element.PlaceholderShortcut3D;

import java.util.ArrayList;
import java.util.List;

/**
 * The edit menu's shortcuts group: the launcher's own action shortcuts, then the shortcuts that
 * installed apps offer (ACTION_CREATE_SHORTCUT). Each entry is an ItemController that says what
 * its view is and what a tap, a drag or a drop does.
 */
public class ShortcutMenuGroup extends ShortcutGroup {

    public final EditMenu editMenu;
    /** The view dragged out of the group; AppItem shows its picture on it. */
    public final LineItem dragView;
    private final ArrayList<ItemController> controllers = new ArrayList<ItemController>();

    public ShortcutMenuGroup(EditMenu editMenu, String title) {
        super(title);
        this.editMenu = editMenu;
        dragView = new PlaceholderShortcut3D(IconConfig.DisplayConfig);
        for (Object o : SystemActionRegistry.getActions(false)) {
            ShortcutItem item = new ShortcutItem(this);
            item.shortcutId = ((ToggleInfo) o).action;
            controllers.add(item);
        }
        PackageManager pm = EngineState.getContext().getPackageManager();
        List<ResolveInfo> providers = pm.queryIntentActivities(new Intent(Intent.ACTION_CREATE_SHORTCUT), 0);
        for (ResolveInfo info : providers) {
            AppItem item = new AppItem(this);
            item.activityInfo = info.activityInfo;
            item.title = String.valueOf(info.loadLabel(pm));
            item.intent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
            item.intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            controllers.add(item);
        }
        init(editMenu, new ArrayList(), 0, 0,
                20f * ScreenLayout.scale + IconConfig.DisplayConfig.itemWidth,
                20f * ScreenLayout.scale + IconConfig.DisplayConfig.itemHeight);
        switchSource(new ItemSource() {
            @Override
            public ArrayList getItems() {
                return controllers;
            }
        });
    }

    @Override
    public SceneObject bindItemView(Object item, int index, SceneObject convertView) {
        return ((ItemController) item).createItemView(convertView);
    }

    @Override
    public SceneObject createDragView(Object item) {
        return ((ItemController) item).createDragView();
    }

    @Override
    public void onItemPressed(MotionEvent event, Object item, SceneObject view) {
        ((ItemController) item).onItemTouched(event, (ItemController) item, view);
    }

    @Override
    public boolean onItemDragStart(MotionEvent event, Object item, SceneObject view) {
        return ((ItemController) item).onItemMove(event, (ItemController) item, view);
    }

    /** In picker mode a tap hands the entry's element to the edit menu's listener. */
    @Override
    public void onItemTap(Object item) {
        ((ItemController) item).onEnter();
    }

    /** Outside picker mode a tap puts the entry on the current page. */
    @Override
    public void onItemRelease(Object item) {
        ((ItemController) item).linkTo((ItemController) item);
    }
}
