/*
 * Builds a curl transition from one shadow band and two shadow discs. The view holds
 * rotationGroup, which holds positionGroup, which holds both CurlRects and the CurlContainer; both
 * rects share the Point3D returned by setupCurl. layoutPages slides the discs across the page with
 * eased offsets, resizes them from that point and narrows the container's mask to the span between
 * them. Textures are created lazily in onDrawStart, and releaseTexture frees them together.
 */
package com.peldevia.launcher3d.page.curl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.core.VObject3dContainer;
import com.galranor.C3DEngine.api.element.TextureElement;

public class CurlPageView extends VObject3dContainer {

    private CurlRect leftCurl;

    private CurlRect rightCurl;

    private CurlContainer curlPage;

    private VObject3dContainer positionGroup;

    private VObject3dContainer rotationGroup;

    private float innerRadius = 64;

    private float pageRadius = 128;

    private float curlHeight = 15;

    private float pageSize = (innerRadius + pageRadius) * 2;

    private float halfSize = pageSize / 2;

    private float strokeWidth = 10;

    private float viewSize = pageSize + strokeWidth * 2;

    private TextureElement shadowTexture;

    private int shadowColor = 0xFF333333;

    private float rotation = 0;

    public float getRadius() {
        return this.pageRadius;
    }

    public CurlPageView(Context context, float ss, float r, float cu, int color) {
        super();
        setSize(ss, r, cu, color);
        init();
    }

    /**
     * With strokeWidth 10, ss 404 and r 128 give pageSize 384, halfSize 192 and innerRadius 64,
     * which are the field defaults.
     */
    private void setSize(float ss, float r, float cu, int color) {
        this.viewSize = ss;
        this.pageSize = (this.viewSize - strokeWidth * 2);
        this.halfSize = (pageSize / 2);
        this.innerRadius = (pageSize - r * 2) / 2;
        this.pageRadius = r;
        this.curlHeight = cu;
        this.shadowColor = color;
    }

    /**
     * Radius, curl height and colour are kept, and update resets the layout to offset 0.
     */
    public void setProgress(float ss) {
        setSize(ss, pageRadius, curlHeight, shadowColor);
        update();
    }

    /**
     * A negative offset flips the group by 180 degrees and its magnitude is used instead. As the
     * offset goes from 0 to 1, each disc moves from -halfSize to +halfSize, the right one eased
     * out and the left one eased in. At 0.5 with pageSize 384 the right disc sits at 144 and the
     * left at -144, and the group shifts right by up to 2 × strokeWidth.
     */
    public void layoutPages(float mPageOffset) {
        if (mPageOffset < 0) {
            this.rotationGroup.rotation().z = 180 + rotation;
            mPageOffset = -1 * mPageOffset;
        } else {
            this.rotationGroup.rotation().z = (rotation);
        }
        float d;
        float s;
        d = easeOut(mPageOffset);
        s = d / 1;
        this.rightCurl.setPosition(-halfSize + s * pageSize);
        d = easeIn(mPageOffset);
        s = d / 1;
        this.leftCurl.setPosition(-halfSize + s * pageSize);
        this.positionGroup.position().x = viewSize / 2 - strokeWidth
                + strokeWidth * 2 * mPageOffset;
        curlPage.updateCurve(leftCurl, rightCurl);
    }

    // cubic ease-in
    private float easeIn(float time) {
        // 0.5 gives 0.125.
        return 0 + (1) * (time /= 1) * time * time;
    }

    // cubic ease-out
    private float easeOut(float time) {
        // 0 gives 0, 0.5 gives 0.875 and 1 gives 1.
        return 0 + (1) * ((time = time / 1 - 1) * time * time + 1);
    }

    /**
     * The new value takes effect only on the next layoutPages call.
     */
    public void setRotationOffset(float rotation) {
        this.rotation = rotation;
    }

    /**
     * setupCurl returns a new Point3D, so it must be handed to both rects again before they are
     * laid out.
     */
    public void update() {
        Point3D curve = curlPage.setupCurl(innerRadius, pageRadius, curlHeight, shadowColor);
        this.leftCurl.setCurve(curve);
        this.rightCurl.setCurve(curve);
        layoutPages(0);
    }

    private void init() {
        rotationGroup = new VObject3dContainer();
        addChild(rotationGroup);
        positionGroup = new VObject3dContainer();
        rotationGroup.addChild(positionGroup);
        curlPage = new CurlContainer();
        // innerRadius, pageRadius and curlHeight fill setupCurl's pageWidth, curlHeight and
        // radius, in that order.
        Point3D curve = curlPage.setupCurl(innerRadius, pageRadius, curlHeight, shadowColor);
        // The starting size of 128 is replaced by layoutPages through setPosition.
        leftCurl = new CurlRect(128, curve);
        positionGroup.addChild(leftCurl);
        rightCurl = new CurlRect(128, curve);
        positionGroup.addChild(rightCurl);
        positionGroup.addChild(curlPage);
        layoutPages(0);
    }

    @Override
    public void onDrawStart() {
        if (shadowTexture == null) {
            ensureShadow();
        }
    }

    private void ensureShadow() {
        if (shadowTexture == null) {
            shadowTexture = createShadowTexture();
            this.leftCurl.textures().addElement(shadowTexture);
            this.rightCurl.textures().addElement(shadowTexture);
        }
    }

    /**
     * The container's texture is freed only when the shadow texture exists; each is rebuilt by its
     * own onDrawStart.
     */
    public void releaseTexture() {
        if (shadowTexture != null) {
            EngineState.getRenderer().deleteTexture(shadowTexture);
            shadowTexture = null;
            this.leftCurl.textures().removeAll();
            this.rightCurl.textures().removeAll();
            curlPage.releaseTexture();
        }
    }

    /**
     * The bitmap is a disc of shadowColor that fills a square 2 × pageRadius wide.
     */
    private TextureElement createShadowTexture() {
        Bitmap circle = Bitmap.createBitmap((int) (pageRadius * 2),
                (int) (pageRadius * 2),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circle);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Paint paint = new Paint();
        paint.setColor(shadowColor);
        paint.setAntiAlias(true);
        canvas.drawCircle(pageRadius, pageRadius, pageRadius, paint);
        TextureElement mRadialShadowTexture = EngineState.getRenderer().createTexture(circle, true);
        circle.recycle();
        return mRadialShadowTexture;
    }

}
