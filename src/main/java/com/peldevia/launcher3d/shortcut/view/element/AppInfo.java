package com.peldevia.launcher3d.shortcut.view.element;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.api.element.info.shortcut.LauncherShortcutAppInfo;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.allapps.drawer.SortKeyed;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.manager.app.IconHolder;
import com.peldevia.launcher3d.manager.element.ThemeReloadHelper;
import com.peldevia.launcher3d.manager.layout.FolderLayoutConfig;
import com.peldevia.launcher3d.manager.layout.IconConfig;
import com.peldevia.launcher3d.multichoice.item.listener.EditTouchHandler;
import com.peldevia.launcher3d.multichoice.item.listener.IconDragHandler;

/**
 * An installed app as an item: drawer icon, manage-shortcuts entry or, through toElement, a
 * loose copy that can be dragged onto the desktop. Its texture is the icon holder's.
 */
public class AppInfo extends ShortcutBase implements SortKeyed {

    private IconHolder iconHolder;
    private boolean temporary;

    /** An item with no app yet; PlaceholderShortcut binds one later. */
    public AppInfo() {
        super(null, IconConfig.DRAWER_SIZES);
    }

    public AppInfo(IconHolder iconHolder, LauncherShortcutAppInfo info, FolderLayoutConfig layout) {
        super(info, layout);
        this.iconHolder = iconHolder;
        refresh();
    }

    public IconHolder getIconHolder() {
        return iconHolder;
    }

    public IconHolder getLaunchInfo() {
        return iconHolder;
    }

    /** The app's item info. */
    public LauncherShortcutAppInfo K() {
        return (LauncherShortcutAppInfo) getInfo();
    }

    public LauncherShortcutAppInfo getShortcutInfo() {
        return K();
    }

    public int getShortcutId() {
        return (int) K().id;
    }

    @Override
    public long getInstallTime() {
        return iconHolder.installTime;
    }

    public TextureElement getTexture() {
        return iconHolder.loadTexture();
    }

    @Override
    protected void refreshTexture() {
        if (iconHolder == null) {
            return;
        }
        element.textures().clear();
        element.textures().addElement(getTexture());
        element.visible(true);
    }

    @Override
    public IconDragHandler createGestureListener() {
        return temporary ? new EditTouchHandler(this) : super.createGestureListener();
    }

    /**
     * A loose copy of this app for the desktop, edited by touch until it is dropped. It has an
     * info of its own, with no id yet, so putting it down saves a new item.
     */
    public AppInfo toElement() {
        LauncherShortcutAppInfo info = new LauncherShortcutAppInfo();
        info.title = K().title;
        info.intent = K().intent;
        info.packagename = K().packagename;
        AppInfo element = new AppInfo(iconHolder, info, IconConfig.DisplayConfig);
        element.temporary = true;
        element.setMouseEventListener(element.createGestureListener());
        return element;
    }

    public boolean isTemporary() {
        return temporary;
    }

    /** A copy kept on a page, not carrying a group, leaves its place to the desktop shortcut a restart builds. */
    @Override
    public void onDragEnd() {
        super.onDragEnd();
        ItemContainer page = getContainer();
        if (temporary && page != null && page.contains(this) && !isInMultiChoice()) {
            LineItem shortcut = ThemeReloadHelper.createItem(getInfo(), true);
            shortcut.position().setAllFrom(position());
            shortcut.rotation().setAllFrom(rotation());
            removeFromParent();
            page.addItem(shortcut);
        }
    }

    /** Adds the other element to this one's multi-choice group. */
    public void groupWith(AppInfo other) {
        addToSelection(other);
    }

    /** Picked or not: the same selection the drawer's multi-choice strip reads. */
    public void setSelected(boolean selected) {
        if (selected) {
            setSelected();
        } else {
            setUnselected();
        }
    }

    /** Lifts the element onto the overlay for dragging. */
    public void setDragging(boolean dragging) {
        if (dragging) {
            startEditing();
        }
    }

    /** The drawer view of the app: this item itself. */
    public AppInfo getIconView() {
        return this;
    }

    public AppInfo getDisplayItem() {
        return getIconView();
    }

    @Override
    public String getSortKey() {
        String title = getInfo() == null ? null : getInfo().title;
        return title == null ? "" : title;
    }

    /** Picked in the drawer: drawn lit until deselected. */
    public void select() {
        highlight();
    }

    public void deselect() {
        unhighlight();
    }

    @Override
    public void onLaunch() {
        iconHolder.activate();
    }

    /** Opens the system page of the app. */
    public void openInfo() {
        startSystemActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", iconHolder.componentName.getPackageName(), null)));
    }

    public void showDetail() {
        openInfo();
    }

    public void uninstall() {
        startSystemActivity(new Intent(Intent.ACTION_DELETE,
                Uri.fromParts("package", iconHolder.componentName.getPackageName(), null)));
    }

    static void startSystemActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Home.getInstance().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // nothing to show
        }
    }
}
