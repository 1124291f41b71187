/*
 * Gathers stateless helpers: plane geometry and grid fitting, faces for engine containers,
 * conversion between Android pixel coordinates (origin top-left, y down) and scene coordinates,
 * and loading of drawables as bitmaps or engine textures. Many methods only forward to a core
 * method under another name. A change to toScenePointInto, decodeBitmap or loadScaledBitmap
 * therefore reaches all of their aliases. Resource helpers read the engine's global context, so it
 * must be set before they run.
 */
package com.peldevia.launcher3d.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Geometry, touch-to-scene and resource helpers. Scene coordinates are centred on the screen with
 * y pointing up, in pixels.
 */
public class MathUtils {

    // geometry

    public static float distance(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        // Euclidean distance; e.g. (0, 0) to (3, 4) gives 5.
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Same as distance: an unsigned straight-line length.
     */
    public static float computeOffset(float x1, float y1, float x2, float y2) {
        return distance(x1, y1, x2, y2);
    }

    public static float distanceBetween(Number3d a, Number3d b) {
        // Only x and y count; z is ignored.
        return distance(a.x, a.y, b.x, b.y);
    }

    /** Angle of the line from the first point to the second, in degrees. */
    public static float angle(float x1, float y1, float x2, float y2) {
        // atan2 takes y first; the result lies in -180..180, e.g. (0, 0) to (0, 1) gives 90.
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }

    /** Angle of the line from a to b, in radians. */
    public static double angleBetween(Number3d a, Number3d b) {
        // Result lies in -pi..pi; z is ignored.
        return Math.atan2(b.y - a.y, b.x - a.x);
    }

    /**
     * Fits cells of at least itemWidth x itemHeight (plus spacing) into width x height. Returns
     * {columns, rows, cellWidth, cellHeight}; at least one column and one row.
     */
    public static int[] fitGrid(int width, int height, int itemWidth, int itemHeight, int spacingX, int spacingY) {
        // Each cell needs item plus spacing, and the last one needs no trailing gap, hence the
        // added spacing; e.g. width 1000, item 200, spacing 20: 1020 / 220 = 4 columns. The inner
        // max guards against dividing by zero.
        int columns = Math.max(1, (width + spacingX) / Math.max(1, itemWidth + spacingX));
        int rows = Math.max(1, (height + spacingY) / Math.max(1, itemHeight + spacingY));
        // Cells share out the whole area, so they can exceed the item size; in the example 1000 /
        // 4 = 250.
        return new int[]{columns, rows, width / columns, height / rows};
    }

    /** Adds the quad a-b-c-d as the two triangles a-b-c and a-c-d. */
    /**
     * Two triangles for the quad a, b, c, d (upper left, upper right, lower right, lower left as
     * seen from the front), wound counter-clockwise.
     */
    public static void addQuad(Container3d container, int a, int b, int c, int d) {
        // With a (0, 1), b (1, 1), c (1, 0), d (0, 0) and y up, both a, c, b and a, d, c have
        // positive signed area.
        container.faces().add(a, c, b);
        container.faces().add(a, d, c);
    }

    public static FloatBuffer toFloatBuffer(float... values) {
        // Direct, native-order buffer of 4 bytes per float; position is reset so readers start at
        // the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values);
        buffer.position(0);
        return buffer;
    }

    // touch and screen

    public static float[] toScenePoint(float x, float y) {
        // Moves the origin to the screen centre and flips y; e.g. on 1080 x 1920, pixel (540, 0)
        // becomes (0, 960).
        return new float[]{x - ScreenLayout.screenWidth / 2f, ScreenLayout.screenHeight / 2f - y};
    }

    /** Writes the event's scene point into out and returns out. */
    public static float[] toScenePointInto(MotionEvent event, float[] out) {
        // Fills the caller's array so touch handling need not allocate; out needs at least two
        // slots.
        out[0] = event.getX() - ScreenLayout.screenWidth / 2f;
        out[1] = ScreenLayout.screenHeight / 2f - event.getY();
        return out;
    }

    public static float[] toScenePoint(MotionEvent event) {
        // Allocating form: every call returns a new two-element array.
        return toScenePointInto(event, new float[2]);
    }

    public static float[] toScenePoint(MotionEvent event, float[] out) {
        return toScenePointInto(event, out);
    }

    public static float[] getScenePoint(MotionEvent event, float[] out) {
        return toScenePointInto(event, out);
    }

    public static void readTouchPoint(MotionEvent event, float[] out) {
        toScenePointInto(event, out);
    }

    public static float[] getTouchPoint(MotionEvent event) {
        return toScenePoint(event);
    }

    public static float[] getTouchCoords(MotionEvent event) {
        return toScenePoint(event);
    }

    public static float[] getEventPosition(MotionEvent event) {
        return toScenePoint(event);
    }

    public static float[] screenToWorld(MotionEvent event) {
        return toScenePoint(event);
    }

    /** Screen pixel position of a scene point. */
    public static float[] toScreen(float x, float y) {
        // Inverse of toScenePoint: scene (0, 960) on 1080 x 1920 gives pixel (540, 0).
        return new float[]{x + ScreenLayout.screenWidth / 2f, ScreenLayout.screenHeight / 2f - y};
    }

    public static float[] getScreenOffset(float x, float y) {
        return toScreen(x, y);
    }

    // strings and resources

    public static String getString(int resId) {
        // Needs the engine context to be set.
        return EngineState.getContext().getString(resId);
    }

    public static Bitmap decodeBitmap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inScaled false keeps the stored pixel size instead of scaling by screen density.
        options.inScaled = false;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }

    public static Bitmap decodeBitmap(int resId) {
        return decodeBitmap(EngineState.getContext(), resId);
    }

    public static Bitmap loadBitmap(int resId) {
        return decodeBitmap(resId);
    }

    public static Bitmap loadBitmap(Context context, int resId) {
        return decodeBitmap(context, resId);
    }

    public static Bitmap decodeResource(int resId) {
        return decodeBitmap(resId);
    }

    /** Decodes the drawable and scales it to exactly width x height. */
    public static Bitmap loadScaledBitmap(int resId, int width, int height) {
        Bitmap src = decodeBitmap(resId);
        // A missing or undecodable drawable yields a transparent bitmap of the asked size, so this
        // method never returns null.
        if (src == null) {
            return Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        }
        // At the exact size the decoded bitmap is returned as is.
        if (src.getWidth() == width && src.getHeight() == height) {
            return src;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(src, Math.max(1, width), Math.max(1, height), true);
        // createScaledBitmap can hand back the source itself; recycling it then would destroy the
        // result.
        if (scaled != src) {
            src.recycle();
        }
        return scaled;
    }

    public static Bitmap loadBitmap(int resId, int width, int height) {
        return loadScaledBitmap(resId, width, height);
    }

    public static Bitmap loadBitmap(int resId, float width, float height) {
        // Float sizes are truncated, e.g. 47.9 becomes 47.
        return loadBitmap(resId, (int) width, (int) height);
    }

    public static Bitmap decodeBitmap(int resId, int width, int height) {
        return loadScaledBitmap(resId, width, height);
    }

    public static Bitmap decodeResource(int resId, int width, int height) {
        return loadScaledBitmap(resId, width, height);
    }

    public static Bitmap decodeScaledBitmap(int resId, int width, int height) {
        return loadScaledBitmap(resId, width, height);
    }

    public static Bitmap loadIcon(int resId, int width, int height) {
        return loadScaledBitmap(resId, width, height);
    }

    public static Bitmap createIcon(int resId, float width, float height) {
        return loadScaledBitmap(resId, (int) width, (int) height);
    }

    public static Bitmap createBitmap(int resId, int width, int height) {
        return loadScaledBitmap(resId, width, height);
    }

    public static Bitmap createIconBitmap(int resId) {
        return decodeBitmap(resId);
    }

    /** Uploads the drawable into a new texture. */
    public static TextureElement loadTexture(int resId) {
        TextureElement texture = new TextureElement(0, false);
        Bitmap bitmap = decodeBitmap(resId);
        // If decoding fails the texture is returned without an upload.
        if (bitmap != null) {
            EngineState.getRenderer().uploadTexture(texture, bitmap);
            // Recycled right after the upload.
            bitmap.recycle();
        }
        return texture;
    }

    public static TextureElement loadScaledTexture(int resId, int width, int height) {
        TextureElement texture = new TextureElement(0, false);
        Bitmap bitmap = loadScaledBitmap(resId, width, height);
        // loadScaledBitmap never returns null, so no check is needed here.
        EngineState.getRenderer().uploadTexture(texture, bitmap);
        bitmap.recycle();
        return texture;
    }

    public static TextureElement loadTexture(int resId, int width, int height) {
        return loadScaledTexture(resId, width, height);
    }

    /** Draws the drawable into a new width x height bitmap. */
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        if (drawable != null) {
            // Bounds span the full size, so the drawable fills the bitmap; a null drawable leaves
            // it transparent.
            drawable.setBounds(0, 0, width, height);
            drawable.draw(new Canvas(bitmap));
        }
        return bitmap;
    }

    /** Draws a drawable of another installed package; null if it cannot be had. */
    public static Bitmap loadPackageResource(String packageName, int resId) {
        // Resource id 0 is never valid on Android, so it is refused at once.
        if (resId == 0) {
            return null;
        }
        try {
            // Throws when the package is not installed; caught below.
            Resources res = EngineState.getContext().getPackageManager().getResourcesForApplication(packageName);
            Drawable drawable = res.getDrawable(resId, null);
            if (drawable instanceof BitmapDrawable) {
                // A bitmap drawable's own bitmap is returned directly, without drawing.
                return ((BitmapDrawable) drawable).getBitmap();
            }
            // Other drawables are drawn at their intrinsic size; the floor of 1 covers drawables
            // that report -1, having no size of their own.
            int w = Math.max(1, drawable.getIntrinsicWidth());
            int h = Math.max(1, drawable.getIntrinsicHeight());
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(new Canvas(bitmap));
            return bitmap;
        } catch (Exception e) {
            // Any failure, such as a missing package or resource, gives null.
            return null;
        }
    }
}
