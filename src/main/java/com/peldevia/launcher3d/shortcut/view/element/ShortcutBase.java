/*
 * Base for launcher shortcuts that updates the info's name and photo and then redraws the texture.
 * Photo updates take a callback that queues refreshTexture on the GL thread, so the redraw follows
 * the new photo, while setName queues the redraw right away. For AppInfo subclasses, the icon
 * holder's name decides the name update flag.
 */
package com.peldevia.launcher3d.shortcut.view.element;

import android.graphics.Bitmap;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.info.shortcut.LauncherShortcut3DInfo;
import com.peldevia.launcher3d.manager.layout.FolderLayoutConfig;

public abstract class ShortcutBase extends LineItem {

    public ShortcutBase(LauncherShortcut3DInfo info, FolderLayoutConfig layout) {
        super(info, layout);
    }

    public void refresh() {
        LauncherShortcut3DInfo info = (LauncherShortcut3DInfo) getInfo();
        // For app items, the holder's name is written back with the flag false before the photo
        // reloads.
        if (this instanceof AppInfo) {
            AppInfo app = ((AppInfo) this);
            if (app.getIconHolder() != null)
                info.onUpdateName(app.getIconHolder().name, false);
        }
        Runnable callback = new Runnable() {
            @Override
            public void run() {
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        refreshTexture();
                    }
                };
                EngineState.getListener().runOnGlThread(r);
            }
        };
        // Activity shortcuts reload the photo only when they have an icon resource; every other
        // shortcut always reloads it.
        if (this instanceof ActivityShortcut) {
            if (info.iconResource != null)
                info.onUpdatePhoto(null,callback);
        } else {
            info.onUpdatePhoto(null,callback);
        }
    }

    public void setIconAndName(final Bitmap icon, String name) {
        LauncherShortcut3DInfo info = (LauncherShortcut3DInfo) getInfo();
        boolean updateName = true;
        // The flag is false only when the new name equals the holder's current name. For example,
        // a holder name of "Mail" with a new name of "Mail" gives false; with no holder it stays
        // true.
        if (this instanceof AppInfo) {
            AppInfo app = ((AppInfo) this);
            if (app.getIconHolder() != null)
                if (app.getIconHolder().name.equals(name))
                    updateName = false;
        }
        info.onUpdateName(name, updateName);
        info.onUpdatePhoto(icon, new Runnable() {
            @Override
            public void run() {
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        refreshTexture();
                    }
                };
                EngineState.getListener().runOnGlThread(r);
            }
        });
    }

    public void setName(String name) {
        LauncherShortcut3DInfo info = (LauncherShortcut3DInfo) getInfo();
        boolean updateName = true;
        if (this instanceof AppInfo) {
            AppInfo app = ((AppInfo) this);
            if (app.getIconHolder() != null)
                if (app.getIconHolder().name.equals(name))
                    updateName = false;
        }
        info.onUpdateName(name, updateName);
        // Here the redraw is queued right after the name update, with no photo callback to wait
        // for.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                refreshTexture();
            }
        };
        EngineState.getListener().runOnGlThread(r);
    }

}
