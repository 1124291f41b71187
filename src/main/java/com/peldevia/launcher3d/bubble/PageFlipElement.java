/*
 * Builds a two-quad mesh that folds about a shared hinge at the origin, with a shadow sprite above
 * it. initPoints turns an angle from 0 to 180 degrees into the eight corner positions and texture
 * coordinates and pushes them to the buffers through updateVertices. flipTo animates that angle
 * over 300 ms from wherever the last initPoints left it, and fades the shadow in or out depending
 * on whether the target is zero.
 */
package com.peldevia.launcher3d.bubble;

import android.graphics.Bitmap;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.Group3d;
import com.galranor.C3DEngine.render.Item3d;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.galranor.C3DEngine.tween.holder.TweenTargetHolder;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.utils.MathUtils;

public class PageFlipElement extends Group3d {

    /**
     * Length used for the fold geometry and the shadow height; set equal to cellWidth.
     */
    public float radius;
    private float cellWidth = 0f, cellHeight = 0f;

    private GridMesh shadowElement;

    private CornerPoint topLeftCorner;
    private CornerPoint bottomLeftCorner;

    private CornerPoint topMidCorner;
    private CornerPoint bottomMidCorner;

    private CornerPoint topRightCorner;
    private CornerPoint bottomRightCorner;

    private CornerPoint topFarCorner;
    private CornerPoint bottomFarCorner;

    private float currentAngle = 0;

    /**
     * Shared by every instance and decoded only on the first construction, when borderTexture is
     * still null.
     */
    private static TextureElement borderTexture;

    private static TextureElement borderPointTexture;

    /**
     * Only a tween target: stopping and starting tweens on it lets a new flipTo cancel one still
     * running.
     */
    private TweenTargetHolder meshBuffer;

    public PageFlipElement() {
        super(2, 32, 32);
        if (borderTexture == null) {
            Bitmap bitmap = MathUtils.decodeBitmap(R.drawable.dock_operation_border);
            borderTexture = EngineState.getRenderer().createTexture(bitmap, false);
            bitmap.recycle();

            bitmap = MathUtils.decodeBitmap(R.drawable.dock_operation_border_point);
            borderPointTexture = EngineState.getRenderer().createTexture(bitmap, false);
            bitmap.recycle();
        }
        // Both cell sides use scaleY, so the cells, and radius, are square.
        cellWidth = 158 * ScreenLayout.scaleY;
        cellHeight = 158 * ScreenLayout.scaleY;
        radius = cellWidth;

        textures().addElement(borderTexture);

        shadowElement = new GridMesh(28 * ScreenLayout.scaleY, 21 * ScreenLayout.scaleY, false);
        shadowElement.textures().addElement(borderPointTexture);
        shadowElement.alpha(0);
        addChild(shadowElement);

        // topLeftCorner and bottomRightCorner both start at the origin, the hinge; left-quad
        // corners lie at negative x and right-quad corners at positive x, one cell high.
        topLeftCorner = new CornerPoint(this, 0, 0, 0);
        bottomLeftCorner = new CornerPoint(this, -cellWidth, 0, 0);
        topMidCorner = new CornerPoint(this, 0, cellHeight, 0);
        bottomMidCorner = new CornerPoint(this, -cellWidth, cellHeight, 0);
        topRightCorner = new CornerPoint(this, cellWidth, 0, 0);
        bottomRightCorner = new CornerPoint(this, 0, 0, 0);
        topFarCorner = new CornerPoint(this, cellWidth, cellHeight, 0);
        bottomFarCorner = new CornerPoint(this, 0, cellHeight, 0);

        // These texture coordinates only hold until the first initPoints call, which rewrites them
        // for both quads.
        Item3d item3dLeft = getItem(0);

        uvs().set(item3dLeft.a, 1, 1);
        uvs().set(item3dLeft.b, 0, 1);
        uvs().set(item3dLeft.c, 1, 0);
        uvs().set(item3dLeft.d, 0, 0);

        Item3d item3dRight = getItem(1);
        uvs().set(item3dRight.b, 1, 1);
        uvs().set(item3dRight.a, 0, 1);
        uvs().set(item3dRight.d, 1, 0);
        uvs().set(item3dRight.c, 0, 0);

        meshBuffer = new TweenTargetHolder();
        updateVertices();

    }

    public void showShadow() {
        // Each show starts the shadow from y 0, while hideShadow only fades it and leaves it where
        // it is.
        shadowElement.position().y = 0;
        Tween t = new Tween() {

            @Override
            public void onTweenEnd() {
            }
        };
        // The shadow rises to radius plus 20 scaled units, with the target alpha set to 255.
        t.setY(radius + 20 * ScreenLayout.scaleY);
        t.setTargetAlpha(0xff);
        TweenManager.stopTween(shadowElement);
        TweenManager.startTween(shadowElement, 300, t);
    }

    public void hideShadow() {
        Tween t = new Tween() {

            @Override
            public void onTweenEnd() {
            }
        };
        t.setTargetAlpha(0);
        TweenManager.stopTween(shadowElement);
        TweenManager.startTween(shadowElement, 300, t);
    }

    public void flipTo(final float angle) {
        flipTo(angle, null);
    }

    public void flipTo(final float angle, final Runnable runnable) {
        // The tween starts from currentAngle, so an interrupted flip carries on from its current
        // pose. The runnable runs when the tween ends, not when it begins.
        final float startAngle = currentAngle;
        Tween tween = new Tween() {

            @Override
            public void onStep(float percent) {
                initPoints(startAngle + (angle - startAngle) * percent);
            }

            @Override
            public void onTweenEnd() {
                if (runnable != null) {
                    runnable.run();
                }
            }

        };
        // The mesh tween and the shadow tween both last 300 ms and run side by side.
        TweenManager.stopTween(meshBuffer);
        TweenManager.startTween(meshBuffer, 300, tween);
        // Only an exact zero target hides the shadow; any other angle shows it and restarts its
        // rise, even if it is already visible.
        if (angle == 0) {
            hideShadow();
        } else {
            showShadow();
        }
    }

    public void initPoints(float angle) {
        // The stored angle lets a later flipTo start from this pose.
        currentAngle = angle;

        // Every call starts from the home layout, so the rotations below never add up across
        // frames.
        topLeftCorner.resetToHome();
        bottomLeftCorner.resetToHome();
        topMidCorner.resetToHome();
        bottomMidCorner.resetToHome();
        topRightCorner.resetToHome();
        bottomRightCorner.resetToHome();
        topFarCorner.resetToHome();
        bottomFarCorner.resetToHome();

        // 0-180 => 90 -- 0
        float a = 90 - angle / 2.0f;
        // Values of a below 45 mean an angle above 90. At 120, a is 30, d is radius/cos 30, about
        // 1.155 radius, dy is about 0.577 radius, and the u coordinate at the moving corners
        // becomes about 0.423. At 180, a is 0, d is radius, dy is 0 and rotations by 0 leave the
        // points at home.
        if (a < 45) {
            float d = (float) (radius / Math.cos(a * Math.PI / 180));
            float dy = (float) (Math.tan(a * Math.PI / 180) * radius);
            bottomLeftCorner.rotateDegressZ(-a);

            topMidCorner.x = 0;
            topMidCorner.y = d;
            bottomMidCorner.rotateDegressZ(-a);

            topRightCorner.rotateDegressZ(a);

            bottomFarCorner.x = 0;
            bottomFarCorner.y = d;
            topFarCorner.rotateDegressZ(a);

            Item3d item3dLeft = getItem(0);
            uvs().set(item3dLeft.a, 1, 1);
            uvs().set(item3dLeft.b, 0, 1);
            uvs().set(item3dLeft.c, (radius - dy) / radius, 0);
            uvs().set(item3dLeft.d, 0, 0);

            Item3d item3dRight = getItem(1);
            uvs().set(item3dRight.a, 0, 1);
            uvs().set(item3dRight.b, 1, 1);
            uvs().set(item3dRight.c, 0, 0);
            uvs().set(item3dRight.d, (radius - dy) / radius, 0);
        } else {

            // Angles up to 90 land here. At 0, dy is 0 and d is radius, so all four mid and far
            // corners sit at (0, radius); at 90, dy equals radius and d is about 1.414 radius,
            // which makes the v coordinate 0.
            float dy = (float) (Math.tan(angle / 2.0f * Math.PI / 180) * radius);
            float d = (float) (radius / Math.cos(angle / 2.0f * Math.PI / 180));

            bottomLeftCorner.rotateDegressZ(-90 + angle / 2);
            topMidCorner.x = 0;
            bottomMidCorner.x = 0;
            topMidCorner.y = d;
            bottomMidCorner.y = d;
            topRightCorner.rotateDegressZ(90 - angle / 2);
            topFarCorner.x = 0;
            bottomFarCorner.x = 0;
            topFarCorner.y = d;
            bottomFarCorner.y = d;

            Item3d item3dLeft = getItem(0);
            uvs().set(item3dLeft.a, 1, 1);
            uvs().set(item3dLeft.b, 0, 1);
            uvs().set(item3dLeft.c, 0, (radius - dy) / radius);
            uvs().set(item3dLeft.d, 0, (radius - dy) / radius);
            // Only this branch sets the quad normals, to +1 x for the left quad and -1 x for the
            // right.
            item3dLeft.normal.x = 1;

            Item3d item3dRight = getItem(1);

            uvs().set(item3dRight.a, 0, 1);
            uvs().set(item3dRight.b, 1, 1);
            uvs().set(item3dRight.c, 0, (radius - dy) / radius);
            uvs().set(item3dRight.d, 0, (radius - dy) / radius);
            item3dRight.normal.x = -1;
        }

        updateVertices();

    }

    /**
     * Copies the eight corners into the mesh and uploads both the point and UV buffers; the
     * constructor and initPoints both end with it after changing corners or UVs.
     */
    private void updateVertices() {
        Item3d item3dLeft = getItem(0);
        points().setPX(item3dLeft.a, topLeftCorner);
        points().setPX(item3dLeft.b, bottomLeftCorner);
        points().setPX(item3dLeft.c, topMidCorner);
        points().setPX(item3dLeft.d, bottomMidCorner);

        Item3d item3dRight = getItem(1);
        points().setPX(item3dRight.a, topRightCorner);
        points().setPX(item3dRight.b, bottomRightCorner);
        points().setPX(item3dRight.c, topFarCorner);
        points().setPX(item3dRight.d, bottomFarCorner);

        updatePointsVBO();
        updateUvsVBO();
    }

}
