/*
 * A circular page made of a coloured disc texture on a PageElement plus a highlight mesh showing
 * the image, with alpha and highlight animated through TweenManager. The constructor uploads both
 * bitmaps into the two TextureElement fields, then initViews binds the colour texture to the page
 * and builds the highlight from the image texture. setActive, setAlpha and moveTo tween this
 * container's alpha, while the page's alpha is set at once.
 */
package com.peldevia.launcher3d.page2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;

public class CirclePage extends Container3d {

    /**
     * Field initializers run before this body, so both textures already exist here. size and
     * radius are scaled by density: size 100 at density 2 gives radius 100. The passed image is
     * recycled, so the caller must not draw it afterwards.
     */
    public CirclePage(float size, int colorC, int alpha, Bitmap image, int depth, float density) {
        this.density = density;
        this.size = size * density;
        radius = this.size / 2;
        this.alpha = alpha;
        target.alpha(this.alpha);
        Bitmap background = createCircleBitmap(colorC);
        EngineState.getRenderer().uploadBitmap(colorTexture, background);
        background.recycle();

        EngineState.getRenderer().uploadBitmap(imageTexture, image);
        image.recycle();
        this.depth = depth;
        // This runs after the uploads; createHighlight sizes the mesh from imageTexture's width
        // and height.
        initViews();
    }

    public TextureElement getColorTexture() {
        return this.colorTexture;
    }

    public TextureElement getImageTexture() {
        return this.imageTexture;
    }

    public TextureElement getBackgroundTexture() {
        return getColorTexture();
    }

    public TextureElement getIconTexture() {
        return getImageTexture();
    }

    private final int duration = 200;

    /**
     * The container fades to the new alpha over 200, while the inner page is set straight to 255.
     */
    public void setAlpha(int a) {
        this.alpha = a;
        Tween tween = new Tween();
        tween.setTargetAlpha(alpha);
        TweenManager.addTween(target);
        TweenManager.startTween(target, duration, tween);
        page.alpha(255.0F);
    }

    /**
     * The disc is redrawn into the same colorTexture, so the page bound to it needs no rebinding.
     */
    public void setColor(int c) {
        Bitmap background = createCircleBitmap(c);
        EngineState.getRenderer().uploadBitmap(colorTexture, background);
        background.recycle();
    }

    private PageElement page;

    private void initViews() {
        // Focus loss on the page is forwarded to this container's onKillFocus.
        page = new PageElement(this) {
            @Override
            public void onKillFocus() {
                CirclePage.this.onKillFocus();
            }
        };
        page.textures().addElement(colorTexture);
        // The page and the container both get a flat box from -radius to radius.
        page.setAABBSP(-radius, -radius, 0, radius, radius, 0);
        this.addChild(page);
        this.setAABBSP(-radius, -radius, 0, radius, radius, 0);
        highlight = createHighlight();
        this.addChild(highlight);
    }

    public void reset() {

    }

    public SceneObject content;

    public void setContent(Container3d cc) {
        this.content = cc;
        content.scale().setAll(0, 0, 0);
        content.visible(false);
        this.addChild(content);
    }

    @Override
    public void onKillFocus() {

    }

    public CirclePage target = this;

    /**
     * The disc has radius 125 at the centre of a 256 by 256 bitmap, so its antialiased edge stays
     * inside the bitmap; the caller recycles it.
     */
    public static Bitmap createCircleBitmap(int color) {
        Bitmap output = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        int r = 125;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        canvas.drawCircle(256 / 2, 256 / 2, r, paint);

        return output;
    }

    public Container3d getPage() {
        return page;
    }

    /**
     * The container always fades to 255 over 250. Only the page takes alpha a, set at once, and it
     * then animates or jumps to the given position and scale.
     */
    public void moveTo(float x, float y, float sx, float sy, int a, boolean animate) {
        TweenManager.addTween(target);
        Tween tween = new Tween();
        tween.setTargetAlpha(255);
        TweenManager.addTween(target);
        TweenManager.startTween(target, 250, tween);
        page.alpha(a);
        if (animate) {
            page.animateTo(x, y, sx, sy);
        } else {
            page.jumpTo(x, y, sx, sy);
        }

    }

    /**
     * This page's radius is passed along with the target position.
     */
    public void moveToWithCallback(float x, float y,
                                   Runnable runnable, boolean animate) {
        if (animate) {
            page.animateToWithCallback(x, y, radius, runnable);
        } else {
            page.jumpToWithCallback(x, y, radius, runnable);
        }
    }

    public SceneObject highlight;

    private SceneObject createHighlight() {
        GridMesh highlight = new GridMesh(imageTexture.width * density, imageTexture.height * density, false);
        highlight.textures().addElement(imageTexture);
        return highlight;
    }

    private void showHighlight() {
        highlight.visible(true);
        Tween t = new Tween();
        t.setScaleX(1);
        t.setScaleY(1);
        t.setTargetAlpha(255);
        TweenManager.addTween(highlight);
        TweenManager.startTween(highlight, 200, t);
    }

    /**
     * The mesh is hidden as soon as the tween ends, after scale and alpha go to 0 over the same
     * 200 duration used by showHighlight.
     */
    private void collapseHighlight() {
        Tween t = new Tween() {
            @Override
            public void onTweenEnd() {
                highlight.visible(false);
            }
        };
        t.setScaleX(0);
        t.setScaleY(0);
        t.setTargetAlpha(0);
        TweenManager.addTween(highlight);
        TweenManager.startTween(highlight, 200, t);
    }

    /**
     * depth is the tween delay, so a page with a larger depth starts fading in later.
     */
    private void animateIn() {
        Tween tween = new Tween();
        tween.setTargetAlpha(alpha);
        tween.setDelay(depth);
        TweenManager.addTween(target);
        TweenManager.startTween(target, duration, tween);
    }

    /**
     * Inactive pages snap to the stored alpha and active ones fade to it after the depth delay;
     * both show the highlight.
     */
    public void setActive(boolean active) {
        if (!active) {
            restoreAlpha();
        } else {
            animateIn();
        }
        showHighlight();
    }

    public void resetAlpha() {
        restoreAlpha();
    }

    public void restoreAlpha() {
        target.alpha(alpha);
    }

    public void collapse() {
        collapseHighlight();
    }

    public void hideHighlight() {
        highlight.visible(false);
    }

    public float density = 1;

    private TextureElement imageTexture = new TextureElement(0, false);

    private TextureElement colorTexture = new TextureElement(0, false);

    public float size = 100;

    public float radius = size / 2;

    public int alpha = 180;

    public int depth = 1000;
}
