/*
 * Builds a curved textured band, a strip of vertex pairs laid on a circle in the x-z plane with
 * rows at plus and minus half the width. Two textures, a solid rectangle in the given colour and
 * one at half brightness, are created from a BitmapSource on first draw. drawActive and
 * drawInactive point the mesh's single texture element at one of them and rotate the band about y
 * to the given angle. release deletes both textures so they are rebuilt later.
 */
package com.peldevia.launcher3d.icon.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;

/**
 * 环形
 */
public class RingView extends Container3d {

    private TextureElement activeTexture = new TextureElement(0, false);
    private TextureElement inactiveTexture = new TextureElement(0, false);
    private float progress = 0;
    private GridMesh ring;
    private BitmapSource bitmapSource;
    private float width;
    private float radius;
    private float sweepAngle;
    private TextureElement texture = new TextureElement(0, false);

    private int segments = 40;

    public RingView(final int color, float width, float radius, float sweepAngle) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        // Dimmed colour keeps alpha and halves each channel; for example, red 200 becomes 100.
        final int inactiveC = Color.argb(Color.alpha(color), r / 2, g / 2, b / 2);
        // This local shadows the field; setup stores it in the field.
        BitmapSource bitmapSource = new BitmapSource() {
            @Override
            public Bitmap createActive() {
                return createBitmap(color);
            }

            @Override
            public Bitmap createInactive() {
                return createBitmap(inactiveC);
            }
        };
        setup(bitmapSource, width, radius, sweepAngle);
    }

    /**
     * Each texture is created only while its id is 0, and the bitmap is recycled after upload.
     */
    private void loadTextures() {
        if (activeTexture.id == 0) {
            Bitmap b = bitmapSource.createActive();;
            EngineState.getRenderer().uploadTexture(activeTexture, b);
            b.recycle();
        }
        if (inactiveTexture.id == 0) {
            Bitmap b = bitmapSource.createInactive();
            EngineState.getRenderer().uploadTexture(inactiveTexture, b);
            b.recycle();
        }
    }

    private Bitmap createBitmap(int color) {
        // The bitmap length is the arc length for sweepAngle; for example, radius 120 and sweep
        // 250 give 2·π·120·250/360 ≈ 523 pixels, with height equal to the band width.
        int circumference = (int) (2 * Math.PI * this.radius * this.sweepAngle / 360);
        int width = (int) this.width;
        Bitmap bitmap = Bitmap.createBitmap(circumference, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        float p = 1;
        // A 1-pixel inset rectangle fills the bitmap, leaving a transparent border.
        canvas.drawRect(p, p, circumference - p, width - p, paint);
        return bitmap;
    }

    public void release() {
        EngineState.getRenderer().deleteTexture(activeTexture);
        EngineState.getRenderer().deleteTexture(inactiveTexture);
        // The shared element no longer refers to a deleted texture until the next draw sets its id
        // again.
        texture.id = 0;
    }

    private void setup(BitmapSource bitmapSource, float width, float radius, float sweepAngle) {
        this.width = width;
        this.radius = radius;
        this.sweepAngle = sweepAngle;
        this.bitmapSource = bitmapSource;

        float y = this.width / 2;

        // Built from segments as 19 columns by 1 row; the loop reads the actual point count l
        // rather than assuming it.
        ring = new GridMesh(0, 0, (segments / 2) - 1, 1, false);
        ring.textures().addElement(texture);
        addChild(ring);

        int l = ring.points().size();
        // the mesh always spans 280 degrees, independent of sweepAngle
        float step = 280f / (l / 2f - 1);
        float h = l / 2f;

        for (int i = 0; i < l; i++) {
            // Even i goes into the upper half of the point list in reverse order, odd i into the
            // lower half; for example, with l = 40, i = 0 → 39, 1 → 19, 2 → 38, 3 → 18.
            int index = l - i / 2 - 1;
            if (i % 2 != 0) {
                index = index - l / 2;
            }
            // Integer i / 2 is the column, so both points of a column share x and z and only y and
            // v differ.
            double r = Math.toRadians(i / 2 * step);
            float z = (float) (Math.sin(r) * this.radius);
            float x = (float) (Math.cos(r) * this.radius);
            float u = i / 2 / h;
            float v = 0;
            if (i % 2 == 0) {
                v = 0;
                y = (float) (this.width / 2.f);
            } else {
                v = 1;
                y = (float) (-this.width / 2.0);
            }
            ring.points().setPX(index, x, y, z);
            ring.uvs().set(index, u, v);
        }
    }

    public void drawActive(float angle) {
        loadTextures();
        // The mesh's one texture element is shared, so copying an id here chooses which bitmap the
        // next dispatchDraw uses.
        this.texture.id = activeTexture.id;
        this.ring.rotation().y = angle;
        dispatchDraw();
    }

    public void drawInactive(float angle) {
        loadTextures();
        this.texture.id = inactiveTexture.id;
        this.ring.rotation().y = angle;
        dispatchDraw();
    }

}
