/*
 * Folds a square page, drawn as four items of a Group3d, by an angle from 0 to 360 degrees.
 * setProgress and animateTo only store the requested angle. On each draw, onDrawStart uploads the
 * texture if needed and, when the angle has changed, updateCurl rebuilds the points and uvs and
 * pushes them to the VBOs. Every panel is built from four shared scratch corners, which are reset,
 * shifted, mirrored and rotated before they are written into one item's indices, so those steps
 * must run in that order for each panel.
 */
package com.galranor.C3DEngine.pagecurl;

import android.graphics.Bitmap;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.render.Group3d;
import com.galranor.C3DEngine.render.Item3d;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.galranor.C3DEngine.tween.holder.TweenTargetHolder;
import com.peldevia.launcher3d.utils.MathUtils;

/**
 * Four-panel mesh that folds a square page by an angle between 0 and 360 degrees.
 */
public class PageCurlMesh extends Group3d {
    /**
     * The angle last applied to the geometry; onDrawStart compares the requested angle with it to
     * decide whether to rebuild.
     */
    private float lastAngle;

    private TextureElement texture;

    /**
     * The requested angle in degrees, written by setProgress and applied at the next draw.
     */
    private float angle;
    /**
     * The side of the corner square. It is half the page width plus 1, and translateCorners then
     * subtracts 1, so a panel spans from -1 to mWidth/2; with mWidth 200, gridStep is 101 and the
     * corners run from -1 to 100.
     */
    private float gridStep;

    private Corner cornerA;
    private Corner cornerB;
    private Corner cornerC;
    private Corner cornerD;

    private float pageWidth;
    private float curWidth = 0;// current width page
    private float curHeight = 0;

    /**
     * The target for angle tweens, so stopAnimation and animateTo stop tweens on this holder and
     * not on the mesh itself.
     */
    private TweenTargetHolder animator;
    private PageBitmapSource bitmapSource;

    public PageCurlMesh(float mWidth, final int srcResource) {
        super(4, 32, 32);
        PageBitmapSource source = new PageBitmapSource(this) {
            @Override
            public Bitmap getBitmap() {
                // Decodes a fresh bitmap on every call; loadBitmap only calls this while the
                // texture id is 0.
                return MathUtils.decodeBitmap(srcResource);
            }
        };
        this.setup(mWidth, source);
    }

    private void setup(final float mWidth, PageBitmapSource source) {
        this.bitmapSource = source;
        this.texture = new TextureElement(0, false);
        this.pageWidth = mWidth;
        curWidth = mWidth;
        curHeight = mWidth;
        this.gridStep = mWidth / 2f + 1;
        this.textures().addElement(texture);

        // corners reused to build the points of every panel
        this.cornerA = new Corner(this, 0, 0, 0);
        this.cornerB = new Corner(this, 0, gridStep, 0);
        this.cornerD = new Corner(this, gridStep, gridStep, 0);
        this.cornerC = new Corner(this, gridStep, 0, 0);

        // mirrorX reverses a panel's winding, so both faces are drawn.
        doubleSidedEnabled(true);
        animator = new TweenTargetHolder();
    }

    public void releaseTexture2() {
        if (texture.id != 0) {
            EngineState.textureManager().deleteTexture(this.texture);
        }
    }

    public float getPageWidth() {
        return this.pageWidth;
    }

    public void stopAnimation() {
        TweenManager.stopTween(animator);
    }

    public void loadBitmap() {
        if (texture.id == 0) {
            Bitmap bmp = bitmapSource.getBitmap();
            EngineState.textureManager().loadTexture(this.texture, bmp);
            // The bitmap is recycled right after the upload, so every getBitmap call must return a
            // new bitmap.
            bmp.recycle();
        }
    }

    private void resetCorners() {
        cornerA.reset();
        cornerB.reset();
        cornerC.reset();
        cornerD.reset();
    }

    /**
     * Moves all four corners by -1 on both axes, which puts corner A at (-1, -1).
     */
    private void translateCorners() {
        cornerA.x -= 1f;
        cornerB.x -= 1f;
        cornerC.x -= 1f;
        cornerD.x -= 1f;

        cornerA.y -= 1f;
        cornerB.y -= 1f;
        cornerC.y -= 1f;
        cornerD.y -= 1f;
    }

    private void mirrorX() {
        cornerA.x *= -1f;
        cornerB.x *= -1f;
        cornerC.x *= -1f;
        cornerD.x *= -1f;
    }

    private void mirrorY() {
        cornerA.y *= -1f;
        cornerB.y *= -1f;
        cornerC.y *= -1f;
        cornerD.y *= -1f;
    }

    private void rotateCorners(float angle) {
        cornerA.rotateDegressZ(angle);
        cornerB.rotateDegressZ(angle);
        cornerC.rotateDegressZ(angle);
        cornerD.rotateDegressZ(angle);
    }

    /**
     * With defT false the corners are negated on both axes, a half turn about z, before they are
     * written; the corners stay changed afterwards.
     */
    private void setCornerPoints(Item3d b, boolean defT) {
        if (defT == false) {
            mirrorX();
            mirrorY();
        }
        this.points().setPX(b.indexA, cornerA);
        this.points().setPX(b.indexB, cornerB);
        this.points().setPX(b.indexC, cornerC);
        this.points().setPX(b.indexD, cornerD);
    }

    private void setCornerUvs(Item3d b) {
        this.uvs().set(b.indexA, 0, 1f);
        this.uvs().set(b.indexB, 0, 0);
        this.uvs().set(b.indexD, 1f, 0);
        this.uvs().set(b.indexC, 1f, 1f);
    }

    /**
     * Builds two panels for an angle from 0 to 180. b1 stays in place, and b2 is the same shape
     * mirrored in x and turned by -angle, so the two meet along a fold at half the angle. Angles
     * above 180 leave both panels untouched.
     */
    private void foldPage(float angle, Item3d b1, Item3d b2, boolean defT) {
        float angleB = angle / 2;
        if (angle <= 90) {
            double rad = angleB * Math.PI / 180;
            // At angle 90, angleB is 45 and its tan is 1, so foldX equals gridStep and u reaches
            // 1. At angle 0, foldX is 1 and u is 1/gridStep.
            float h = (float) (Math.tan(rad) * (gridStep - 1));
            float foldX = h + 1;

            resetCorners();
            // C and D share one point here, which makes this panel a triangle whose tip lies on
            // the top edge.
            cornerC.x = cornerD.x = foldX;
            cornerC.y = cornerD.y = gridStep;
            translateCorners();

            uvs().set(b1.indexA, 0, 1f);
            uvs().set(b1.indexB, 0, 0);
            uvs().set(b1.indexC, foldX / gridStep, 0);
            uvs().set(b1.indexD, foldX / gridStep, 0);

            setCornerPoints(b1, defT);

            resetCorners();
            cornerC.x = cornerD.x = foldX;
            cornerC.y = cornerD.y = gridStep;
            translateCorners();
            mirrorX();
            rotateCorners(-angle);

            uvs().set(b2.indexA, 0, 1f);
            uvs().set(b2.indexB, 0, 0);
            uvs().set(b2.indexC, foldX / gridStep, 0);
            uvs().set(b2.indexD, foldX / gridStep, 0);

            setCornerPoints(b2, defT);

        } else if (angle <= 180) {
            // Measured from the other axis. At 180, tan(0) gives a foldY of 1, so C sits at y 0
            // after the shift; at 90 it gives a foldY of gridStep, which meets the first branch.
            double rad = (90 - angleB) * Math.PI / 180;
            float y = (float) (Math.tan(rad) * (gridStep - 1));
            float foldY = y + 1;

            resetCorners();
            cornerC.y = foldY;
            translateCorners();

            uvs().set(b1.indexA, 0, 1f);
            uvs().set(b1.indexB, 0, 0);
            uvs().set(b1.indexD, 1f, 0);
            // v shrinks by the same fraction that foldY rises, so the texture follows the
            // shortened edge.
            uvs().set(b1.indexC, 1f, (gridStep - foldY) / gridStep);

            setCornerPoints(b1, defT);

            resetCorners();
            cornerC.y = foldY;
            translateCorners();
            mirrorX();
            rotateCorners(-angle);

            uvs().set(b2.indexA, 0, 1f);
            uvs().set(b2.indexB, 0, 0);
            uvs().set(b2.indexD, 1f, 0);
            uvs().set(b2.indexC, 1f, (gridStep - foldY) / gridStep);

            setCornerPoints(b2, defT);

        }
    }

    @Override
    public void onDrawStart() {
        loadBitmap();
        // Geometry is rebuilt only when setProgress has changed the angle since the last update.
        if (this.angle != this.lastAngle) {
            updateCurl(this.angle);
        }
    }

    /**
     * Sets the requested and applied angle together, which clears any pending change. Up to 180 it
     * folds items 0 and 1 and hides items 2 and 3. From 180 to 360, items 0 and 1 lie flat as the
     * full square (item 1 mirrored and turned 180), and items 2 and 3 fold by progress minus 180,
     * turned a half circle. Above 360 only the VBOs are sent again.
     */
    public void updateCurl(float progress) {
        this.angle = progress;
        lastAngle = progress;

        if (progress <= 90) {
            Item3d bigA = getItem(0);
            Item3d bigB = getItem(1);
            foldPage(progress, bigA, bigB, true);
            bigA = getItem(2);
            bigA.setVisible(false);
            bigA.commit();
            bigA = getItem(3);
            bigA.setVisible(false);
            bigA.commit();
        } else if (progress <= 180) {
            Item3d bigA = getItem(0);
            Item3d bigB = getItem(1);
            foldPage(progress, bigA, bigB, true);
            bigA = getItem(2);
            bigA.setVisible(false);
            bigA.commit();
            bigA = getItem(3);
            bigA.setVisible(false);
            bigA.commit();
        } else if (progress <= 360) {
            Item3d big = getItem(0);
            resetCorners();
            setCornerUvs(big);
            translateCorners();
            setCornerPoints(big, true);
            big = getItem(1);
            resetCorners();
            setCornerUvs(big);
            translateCorners();
            mirrorX();
            rotateCorners(-180);
            setCornerPoints(big, true);

            Item3d bigA = getItem(2);
            Item3d bigB = getItem(3);
            foldPage(progress - 180, bigA, bigB, false);
        }

        // An angle of exactly 0 hides the whole mesh; setProgress shows it again.
        if (progress == 0) {
            visible(false);
        }

        // The points and uvs written above reach the renderer only through these VBO updates.
        updatePointsVBO();
        updateUvsVBO();
    }

    public void setProgress(float progress) {
        // Only records the angle; the geometry follows at the next onDrawStart.
        this.angle = progress;
        this.visible(true);
    }

    public void animateTo(float dest, int animateMillis) {
        animateTo(dest, animateMillis, null);
    }

    public void animateTo(float dest, int aniMillis, final Runnable task) {
        // Starts from the last applied angle, not from a pending one. Animating from 90 to 270,
        // for example, sets 180 at the halfway step.
        final float from = lastAngle;
        final float to = dest;
        Tween tween = new Tween() {
            @Override
            public void onStep(float percent) {
                float p = from + ((to - from) * percent);
                setProgress(p);
            }

            @Override
            public void onTweenEnd() {
                if (task != null) {
                    task.run();
                }
            }
        };

        // Stopping first keeps a single tween on animator. The task runs when the new tween
        // ends.
        TweenManager.stopTween(animator);
        TweenManager.startTween(animator, aniMillis, tween);
    }

}
