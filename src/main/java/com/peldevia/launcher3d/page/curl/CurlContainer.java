/*
 * Draws a shadow band masked between two moving edges. setupCurl solves the geometry for a large
 * circle that touches a small disc, sizes two rectangles from that touching point, and bakes a
 * texture of shadowColor with two such circles cut out. drawElement marks the stencil with
 * stencilRect, whose horizontal edges updateCurve moves, then draws the textured pageRect only
 * inside that mark. releaseTexture frees the texture, and the next onDrawStart rebuilds it from
 * the stored circle parameters.
 */
package com.peldevia.launcher3d.page.curl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.opengl.GLES20;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.core.VObject3dContainer;
import com.galranor.C3DEngine.api.element.TextureElement;

public class CurlContainer extends VObject3dContainer {

    /**
     * z is found by setting the centre distance equal to the sum of the radii, so the returned
     * circle touches a disc of radius curlHeight centred at (pageWidth + curlHeight, 0) and passes
     * through (0, radius). radius must differ from curlHeight, or the denominator is zero. For
     * example, 64, 128 and 15 give z ≈ 91.6 and p2 = (0, 106.6, 91.6).
     */
    public Point3D setupCurl(float pageWidth, float curlHeight, float radius, int shadowColor) {
        this.pageWidth = pageWidth;
        this.curlHeight = curlHeight;
        this.radius = radius;
        this.shadowColor = shadowColor;

        Point3D p1 = new Point3D(pageWidth + curlHeight, 0, curlHeight);

        // p2 holds the cut-out circles' centre offset (y) and radius (z)
        float z = (-(radius * radius) - (pageWidth * pageWidth) - (2 * pageWidth * curlHeight))
                / (2 * (radius - curlHeight));
        Point3D p2 = new Point3D(0, z + radius, z);

        // These give the touching point, about (80.1, 62.1) in the example, so each rectangle is
        // 160.2 by 124.3. setupCurl does not add the rectangles as children; drawElement draws
        // them itself.
        float width = p1.projectX(p2);
        float height = p1.projectY(p2);
        pageRect = new ResizableRect(width * 2, height * 2);
        stencilRect = new ResizableRect(width * 2, height * 2);
        createTexture(z, z + radius, width * 2, height * 2);
        return p2;
    }

    private float circleRadius = 0;

    private float circleOffset = 0;

    private float textureWidth = 0;

    private float textureHeight = 0;

    /**
     * The arguments are stored so ensureTexture can rebuild the same texture. DST_OUT clears both
     * circles and leaves shadowColor between them: 2 × radius tall at the centre column (30 in the
     * example), widening toward the sides. pageRect must already exist.
     */
    private void createTexture(float circleRadius, float circleOffset,
                               float textureWidth, float textureHeight) {
        this.circleRadius = circleRadius;
        this.circleOffset = circleOffset;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
        Bitmap circleTexture = Bitmap.createBitmap((int) textureWidth, (int) textureHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circleTexture);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.drawColor(shadowColor);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setXfermode(new PorterDuffXfermode(
                PorterDuff.Mode.DST_OUT));

        canvas.drawCircle(0 + textureWidth / 2, textureHeight / 2 - circleOffset,
                circleRadius, paint);
        canvas.drawCircle(0 + textureWidth / 2, textureHeight / 2 + circleOffset,
                circleRadius, paint);
        if (pageTexture != null) {
            EngineState.getRenderer().deleteTexture(pageTexture);
            this.pageRect.textures().removeAll();
        }
        pageTexture = EngineState.getRenderer().createTexture(circleTexture, true);
        this.pageRect.textures().addElement(pageTexture);
        circleTexture.recycle();
    }

    @Override
    public void onDrawStart() {
        // pageWidth stays 0 until setupCurl runs, so nothing is rebuilt before the first setup.
        if (pageTexture == null && pageWidth != 0) {
            ensureTexture();
        }
    }

    private void ensureTexture() {
        if (pageTexture == null && circleRadius != 0) {
            createTexture(circleRadius, circleOffset, textureWidth, textureHeight);
        }
    }

    public void releaseTexture() {
        if (pageTexture != null) {
            EngineState.getRenderer().deleteTexture(pageTexture);
            this.pageRect.textures().removeAll();
            pageTexture = null;
        }
    }

    @Override
    public void drawElement() {
        // clear and enable the stencil buffer
        GLES20.glClear(GLES20.GL_STENCIL_BUFFER_BIT);
        GLES20.glEnable(GLES20.GL_STENCIL_TEST);
        GLES20.glStencilFunc(GLES20.GL_ALWAYS, 0x0, 0xFFFFFFFF);
        // increment the stencil wherever the stencil rect is drawn
        GLES20.glStencilOp(GLES20.GL_INCR,
                GLES20.GL_INCR, GLES20.GL_INCR);
        stencilRect.dispatchDraw();
        // draw the page only where the stencil value is 1
        GLES20.glStencilFunc(GLES20.GL_EQUAL, 0x1, 0xFFFFFFFF);
        // dont write stencil bits
        GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP,
                GLES20.GL_KEEP);
        pageRect.dispatchDraw();
        // disabled stencil test
        GLES20.glDisable(GLES20.GL_STENCIL_TEST);
    }

    private TextureElement pageTexture;

    private ResizableRect pageRect;

    private ResizableRect stencilRect;

    private int shadowColor = 0;

    private float pageWidth = 0;

    private float curlHeight = 0;

    private float radius = 0;

    /**
     * cpv gives the left edge and cpv2 the right edge, each at the x where its disc touches the
     * large circle; the height is kept.
     */
    public void updateCurve(CurlRect cpv, CurlRect cpv2) {
        float left = cpv.getCurvedX();
        float right = cpv2.getCurvedX();
        stencilRect.setHorizontalEdges(left, right);
    }
}
