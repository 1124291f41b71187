package com.galranor.C3DEngine.api.element.info.shortcut;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.info.ItemInfo;
import com.peldevia.launcher3d.manager.bind.ItemDatabase;

/**
 * A shortcut: what it launches, its name and its picture.
 */
public class LauncherShortcut3DInfo extends ItemInfo {

    public Intent intent;
    /** A resource name, "package:type/name", of the shortcut's own icon, or null. */
    public String iconResource;
    /** Set when the name or picture changed after the texture was drawn. */
    protected boolean textureDirty = true;

    public LauncherShortcut3DInfo() {
        itemType = 2;
    }

    /** Takes the new name; with save set and the item stored, the row is updated too. */
    public void onUpdateName(String name, boolean save) {
        title = name;
        textureDirty = true;
        if (save && id != -1) {
            ContentValues values = new ContentValues();
            values.put("title", name);
            ItemDatabase.saveItem(values, this, null);
        }
    }

    @Override
    protected void onPhotoChanged() {
        textureDirty = true;
    }

    /** The stored picture, else the icon resource, else the launched activity's icon. */
    @Override
    protected Bitmap loadPhoto() {
        Bitmap stored = super.loadPhoto();
        if (stored != null) {
            return stored;
        }
        Context context = EngineState.getContext();
        PackageManager pm = context.getPackageManager();
        try {
            if (iconResource != null && packagename != null) {
                Resources res = pm.getResourcesForApplication(packagename);
                int resId = res.getIdentifier(iconResource, null, null);
                if (resId != 0) {
                    return BitmapFactory.decodeResource(res, resId);
                }
            }
            if (intent != null) {
                return toBitmap(pm.getActivityIcon(intent));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put("intent", intent == null ? null : intent.toUri(0));
        values.put("iconResource", iconResource);
    }
}
