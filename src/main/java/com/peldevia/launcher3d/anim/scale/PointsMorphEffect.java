/*
 * Morphs a mesh by moving two of its points and then easing them back. For an item group, play
 * reads the item's orientation and restores the rest geometry. It then stretches point1 and point3
 * outward with random vertical scaling over 250 ms, and chains a 1000 ms tween that returns them
 * to their rest coordinates before running the callback. For a GridMesh view, playOnView runs the
 * same two-stage shape on points 2 and 3, returning them to the positions held by
 * AnimatedView.sharedView. Point indices and rest coordinates come from the statically imported
 * FlipGeometry members.
 */
package com.peldevia.launcher3d.anim.scale;

import static com.peldevia.launcher3d.anim.scale.FlipGeometry.*;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.render.Group3d;
import com.galranor.C3DEngine.tween.Camera;
import com.galranor.C3DEngine.tween.StretchEase;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.effect2.AnimatedView;
import com.peldevia.launcher3d.effect2.FolderAnimation;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;

/**
 * Pulls two points of an item's mesh sideways with a random vertical stretch (250 ms), then eases
 * them back (1000 ms). Runnable runs when the return tween ends.
 */
public class PointsMorphEffect extends FolderAnimation {

    public PointsMorphEffect(int permission, boolean allowSkip) {
        super(permission, allowSkip);
        sharedTexture = FlipGeometry.createSharedTexture();
    }

    @Override
    public void play(final SceneObject group, final Number3d nextLevelPosition,
                     final Number3d nextLevel, final Runnable runnable) {
        // The group must be a Group3d whose parent is a LineItem, or the casts throw
        // ClassCastException.
        animatePoints((Group3d) group, runnable);
    }


    public void animatePoints(final Group3d target, final Runnable runnable) {
        LineItem parent = (LineItem) target.parent();
        // Read once here and passed on, so both stages and any reset agree on whether points 4 to
        // 7 are also restored.
        final boolean horizontal = parent.isHorizontal();
        // Restoring the rest geometry first means the start coordinates read below are rest
        // coordinates, not whatever an interrupted run left.
        FlipGeometry.restFor(target);

        final float startx = target.points().pxX(point1Index);
        final float starty = target.points().pxY(point1Index);
        final float endx = target.points().pxX(point3Index);
        final float endy = target.points().pxY(point3Index);

        // Horizontal reach of the stretch: point1 heads to +offset and point3 to -offset.
        float offset = offsetBase * 0.7f;

        final float mx1;
        final float my1;
        final float mx2;
        final float my2;
        // For a rotated item, the stretch vectors are rotated by the opposite angle, so the pull
        // stays along the item's own axes.
        if (target.rotation().z != 0) {
            // Rotate the stretch targets into the item's own frame.
            final float rotate = -target.rotation().z;
            // The shared scratch vector is reset before use, and each result is copied out before
            // the vector is reused for the second point.
            Number3d n = Number3d.TEMPNUMBER3D;
            n.reset();
            n.x = offset;
            n.y = point1Y * randomScale();
            n.rotateDegressZ(rotate);
            mx1 = n.x;
            my1 = n.y;
            n.x = -offset;
            n.y = point3Y * randomScale();
            n.rotateDegressZ(rotate);
            mx2 = n.x;
            my2 = n.y;
        } else {
            // With no rotation and scales of 1.25 and 1.5, point1 heads to (offset, 1.25 *
            // point1Y) and point3 to (-offset, 1.5 * point3Y).
            my1 = point1Y * randomScale();
            mx1 = offset;
            my2 = point3Y * randomScale();
            mx2 = -offset;
        }

        final Tween tween = new Tween() {
            @Override
            public void onTweenEnd() {
                // Chains the return stage, passing the orientation captured at the start.
                animatePointsBack(target, runnable, horizontal);
            }

            @Override
            public void update() {
                // resetPoints stops any tween on the target and snaps all points back, so this
                // hook ends the morph at the rest geometry.
                resetPoints(target, horizontal);
            }

            @Override
            public void onStep(float percent) {
                // Linear interpolation from the start point to the stretch target; the StretchEase
                // set below shapes percent before it arrives here.
                target.points().setPX(point1Index, startx + (mx1 - startx) * percent,
                        starty + (my1 - starty) * percent, 0);
                target.points().setPX(point3Index, endx + (mx2 - endx) * percent,
                        endy + (my2 - endy) * percent, 0);
                // Point edits show only after the point buffer is rebuilt.
                target.updatePointsVBO();
            }
        };
        tween.setEasing(new StretchEase());
        TweenManager.stopTween(target);
        TweenManager.startTween(target, 250, tween);
    }

    private float randomScale() {
        // Math.random is in [0, 1), so the factor lies in [1, 2); a draw of 0.3 gives 1.3. Each
        // call draws anew, so the two points stretch independently.
        return (float) (1 + Math.random() * 1);
    }

    final void animatePointsBack(final Group3d target, final Runnable runnable, final boolean horizontal) {
        // Starts from wherever the first stage left the points, so an early end still returns
        // smoothly.
        final float startx = target.points().pxX(point1Index);
        final float starty = target.points().pxY(point1Index);
        final float endx = target.points().pxX(point3Index);
        final float endy = target.points().pxY(point3Index);

        final Tween tween = new Tween() {
            @Override
            public void onTweenEnd() {
                if (runnable != null) {
                    runnable.run();
                }
            }

            @Override
            public void update() {
                resetPoints(target, horizontal);
            }

            @Override
            public void onStep(float percent) {
                // Restoring the rest geometry on each step keeps every other point at rest while
                // only point1 and point3 move.
                FlipGeometry.restFor(target);
                target.points().setPX(point1Index, startx + (point1X - startx) * percent,
                        starty + (point1Y - starty) * percent, 0);
                target.points().setPX(point3Index, endx + (point3X - endx) * percent,
                        endy + (point3Y - endy) * percent, 0);
                target.updatePointsVBO();
            }
        };
        tween.setEasing(new Camera());
        TweenManager.stopTween(target);
        // The return takes four times as long as the stretch, eased by Camera.
        TweenManager.startTween(target, 1000, tween);
    }

    /**
     * Stops any tween on the target first, so this also cancels a running stage. Points 4 to 7 are
     * restored only when the item is not horizontal, and all positions are then uploaded once.
     */
    public void resetPoints(final Group3d target, final boolean horizontal) {
        TweenManager.stopTween(target);
        FlipGeometry.restFor(target);
        target.points().setPX(point0Index, point0X, point0Y, 0);
        target.points().setPX(point1Index, point1X, point1Y, 0);
        target.points().setPX(point2Index, point2X, point2Y, 0);
        target.points().setPX(point3Index, point3X, point3Y, 0);
        if (!horizontal) {
            target.points().setPX(point4Index, point4X, point4Y, 0);
            target.points().setPX(point5Index, point5X, point5Y, 0);
            target.points().setPX(point6Index, point6X, point6Y, 0);
            target.points().setPX(point7Index, point7X, point7Y, 0);
        }
        target.updatePointsVBO();
    }

    private static Group3d sharedTexture = FlipGeometry.createSharedTexture();

    private AnimatedView layer;

    @Override
    public SceneObject getTarget() {
        if (layer == null)
            layer = new AnimatedView(this, true);
        return layer;
    }

    @Override
    public void playOnView(GridMesh targetTexture, final Runnable runnable) {
        animateTexture(targetTexture, runnable);
    }

    private void animateTexture(final GridMesh target, final Runnable runnable) {
        final float startWidth = target.getWidth();
        // Indices 2 and 3 are used directly here rather than the FlipGeometry indices.
        final float startx = target.points().pxX(2);
        final float endx = target.points().pxX(3);
        final float starty = target.points().pxY(2);
        final float endy = target.points().pxY(3);
        // Point 2's target y is its own start y times one random factor, and point 3's is its own
        // start y times another. Despite the names, endY belongs to point 2 and startY to point 3.
        final float endY = starty * randomScale();
        final float startY = endy * randomScale();
        // Point 2 heads to x = width and point 3 to x = -width. With a width of 100 and point 2
        // starting at x = 40, point 2 is at x = 70 when percent is 0.5.
        final float endWidth = -startWidth;

        final Tween tween = new Tween() {
            @Override
            public void onTweenEnd() {
                animateTextureBack(target, runnable);
            }

            @Override
            public void onStep(float percent) {
                target.points().setPX(2, startx + (startWidth - startx) * percent,
                        starty + (endY - starty) * percent, 0);
                target.points().setPX(3, endx + (endWidth - endx) * percent,
                        endy + (startY - endy) * percent, 0);
                target.updatePointsVBO();
            }
        };
        tween.setEasing(new StretchEase());
        TweenManager.startTween(target, 250, tween);
    }

    final void animateTextureBack(final GridMesh target, final Runnable runnable) {
        // Read on every step rather than copied, so the return target follows the shared view's
        // current points 2 and 3.
        final GridMesh startTexture = AnimatedView.sharedView;
        final float startx = target.points().pxX(2);
        final float endx = target.points().pxX(3);
        final float starty = target.points().pxY(2);
        final float endy = target.points().pxY(3);

        final Tween tween = new Tween() {
            @Override
            public void onTweenEnd() {
                if (runnable != null) {
                    runnable.run();
                }
            }

            @Override
            public void onStep(float percent) {
                target.points().setPX(2, startx + (startTexture.points().pxX(2) - startx) * percent,
                        starty + (startTexture.points().pxY(2) - starty) * percent, 0);
                target.points().setPX(3, endx + (startTexture.points().pxX(3) - endx) * percent,
                        endy + (startTexture.points().pxY(3) - endy) * percent, 0);
                target.updatePointsVBO();
            }
        };
        tween.setEasing(new Camera());
        // Same 1000 ms return with Camera easing as the group path.
        TweenManager.startTween(target, 1000, tween);
    }
}
