/*
 * Starts the given intent for a result and turns a successful answer into a
 * LauncherShortcutStandardInfo. createInfo reads the target intent, title and package, and
 * readIcon reads a bitmap, falling back to an icon resource. Both reads run where the result is
 * delivered, and place then runs on the engine's GL thread. place either builds an element with
 * the callback's layout and hands it to the callback unsaved, or saves the info for the current
 * page and attaches a new element there. A cancelled result, a missing target intent or a missing
 * page ends the flow with nothing made.
 */
package com.peldevia.launcher3d.manager.screen;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcelable;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.info.shortcut.LauncherShortcutStandardInfo;
import com.galranor.C3DEngine.view.ResultListener;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.bind.ItemDatabase;
import com.peldevia.launcher3d.manager.element.ThemeReloadCallback;
import com.peldevia.launcher3d.manager.element.ThemeReloadHelper;
import com.peldevia.launcher3d.manager.layout.IconConfig;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;

/**
 * Makes a shortcut through an app's shortcut activity (ACTION_CREATE_SHORTCUT): the activity is
 * started for its result, and the shortcut it returns becomes an element, handed to the callback
 * or placed and saved at (x, y) on the current page.
 */
public class ShortcutLauncher {

    /**
     * Without a callback, the shortcut is saved and placed on the current page at (x, y).
     */
    public void launch(Intent intent, float x, float y) {
        launch(intent, x, y, null);
    }

    public void launch(Intent intent, final float x, final float y, final ThemeReloadCallback callback) {
        Home.getInstance().startActivityWithAnim(intent, new ResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // A cancelled activity or an empty result makes no shortcut.
                if (resultCode != Activity.RESULT_OK || data == null) {
                    return;
                }
                // Null when the result holds no shortcut intent.
                final LauncherShortcutStandardInfo info = createInfo(data);
                if (info == null) {
                    return;
                }
                final Bitmap icon = readIcon(data, info);
                // Building the element and changing the page are posted to the GL thread, and info
                // and icon are final so the Runnable can read them.
                EngineState.getListener().runOnGlThread(new Runnable() {
                    @Override
                    public void run() {
                        place(info, icon, x, y, callback);
                    }
                });
            }
        }, 0, 0);
    }

    private static LauncherShortcutStandardInfo createInfo(Intent data) {
        // The intent the shortcut will launch; without it there is nothing to save.
        Intent target = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        if (target == null) {
            return null;
        }
        LauncherShortcutStandardInfo info = new LauncherShortcutStandardInfo();
        info.intent = target;
        // May be null when the activity gave no name.
        info.title = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        // Only an explicit target names a package, and readIcon may overwrite it with the icon
        // resource's package.
        if (target.getComponent() != null) {
            info.packagename = target.getComponent().getPackageName();
        }
        return info;
    }

    /** The icon the activity gave, as a bitmap or as a resource of its package. */
    private static Bitmap readIcon(Intent data, LauncherShortcutStandardInfo info) {
        Parcelable bitmap = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        // A bitmap extra wins, and in that case no icon resource is recorded on info.
        if (bitmap instanceof Bitmap) {
            return (Bitmap) bitmap;
        }
        Parcelable extra = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        if (extra instanceof Intent.ShortcutIconResource) {
            Intent.ShortcutIconResource resource = (Intent.ShortcutIconResource) extra;
            // These are recorded before decoding, so info keeps the resource names even when no
            // bitmap can be made.
            info.packagename = resource.packageName;
            info.iconResource = resource.resourceName;
            try {
                PackageManager pm = EngineState.getContext().getPackageManager();
                Resources res = pm.getResourcesForApplication(resource.packageName);
                // With null type and package, resourceName must be a full name of the form
                // package:type/entry, and 0 means no such resource exists.
                int id = res.getIdentifier(resource.resourceName, null, null);
                if (id != 0) {
                    // decodeResource returns null when the resource is not a decodable image.
                    return BitmapFactory.decodeResource(res, id);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // the icon's package is gone
            }
        }
        // Null when no usable icon was found.
        return null;
    }

    private static void place(LauncherShortcutStandardInfo info, Bitmap icon, float x, float y,
                              ThemeReloadCallback callback) {
        // On the callback path, the element uses the callback's layout and gets no page or cell,
        // and onUpdatePhoto receives the icon even when it is null.
        if (callback != null) {
            LineItem element = ThemeReloadHelper.createItem(info, callback.getLayout(), true);
            info.onUpdatePhoto(icon, null);
            callback.apply(element);
            return;
        }
        ItemContainer page = ManagerRegistry.resourceManager.getCurrentPage();
        // With no current page, the shortcut is dropped without being saved.
        if (page == null) {
            return;
        }
        info.container = -1;
        info.screen = page.getPageId();
        // The cast truncates toward zero, so x = 2.7 stores cell 2 and x = -0.5 stores 0; cellX
        // and cellXH get the same value.
        info.cellX = info.cellXH = (int) x;
        info.cellY = info.cellYH = (int) y;
        // Saved before the element exists, so the stored row holds the truncated cells while the
        // element is placed at the exact float x and y.
        ItemDatabase.saveItem(new ContentValues(), info, null);
        if (icon != null) {
            // Skipped when no icon was read.
            info.onUpdatePhoto(icon, null);
        }
        LineItem element = ThemeReloadHelper.createItem(info, IconConfig.DisplayConfig, true);
        element.position().setAll(x, y, 0);
        page.attachItem(element);
    }
}
