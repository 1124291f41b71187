package com.galranor.C3DEngine.api.element.info;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.peldevia.launcher3d.manager.bind.ItemDatabase;

import java.io.ByteArrayOutputStream;

/**
 * A launcher item as stored in the favorites table. Placement is kept twice: the plain fields
 * for landscape, the H fields for portrait; the database holds each pair as "plain,H" in one
 * column. container is -1 desktop, -2 dock, -3 left, -4 right, -5 flow, or the id of a folder.
 */
public class ItemInfo {

    /** -1 until the item is saved. */
    public int id = -1;
    public int itemType;
    public int container = -1;
    public int screen;

    public int cellX;
    public int cellY;
    public int cellXH;
    public int cellYH;
    public int width = 100;
    public int height = 100;
    public int widthH = 100;
    public int heightH = 100;
    public float scale = 1;
    public float scaleH = 1;
    public int rotation;
    public int rotationH;

    public String title;
    public String packagename;
    public int iconType;
    /** The position in the drawer's own order. */
    public int index;

    /** The item's picture; null until given or loaded. */
    protected Bitmap photo;

    public Bitmap getPhoto() {
        return photo;
    }

    /**
     * Takes the new picture, storing it in the item's row when the item is saved, or loads the
     * stored one again when photo is null; then runs done, which may be null.
     */
    public void onUpdatePhoto(Bitmap photo, Runnable done) {
        if (photo == null) {
            photo = loadPhoto();
        } else if (id != -1) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            ContentValues values = new ContentValues();
            values.put("icon", out.toByteArray());
            ItemDatabase.saveItem(values, this, null);
        }
        if (photo != null) {
            this.photo = photo;
        }
        onPhotoChanged();
        if (done != null) {
            done.run();
        }
    }

    /** The picture stored in the item's row, or null. */
    protected Bitmap loadPhoto() {
        if (id != -1) {
            byte[] data = ItemDatabase.loadIcon(this);
            if (data != null) {
                return BitmapFactory.decodeByteArray(data, 0, data.length);
            }
        }
        return null;
    }

    protected void onPhotoChanged() {
    }

    /** Moves the item to another container and updates its row; an item not yet saved is saved there. */
    public void onUpdateContainer(int container) {
        this.container = container;
        ContentValues values = new ContentValues();
        values.put("container", container);
        ItemDatabase.saveItem(values, this, null);
    }

    /** Writes the item's columns; _id is the caller's. */
    public void onAddToDatabase(ContentValues values) {
        values.put("itemType", itemType);
        values.put("container", container);
        values.put("screen", screen);
        values.put("cellX", cellX + "," + cellXH);
        values.put("cellY", cellY + "," + cellYH);
        values.put("spanX", width + "," + widthH);
        values.put("spanY", height + "," + heightH);
        values.put("scale", scale + "," + scaleH);
        values.put("rotation", rotation + "," + rotationH);
        values.put("title", title);
        values.put("packagename", packagename);
        values.put("iconType", iconType);
        values.put("itemIndex", index);
    }

    /** Lets go of what the item holds once it has left the model. */
    public void unbind() {
        photo = null;
    }
}
