/*
 * Lays out the carousel row as a mirror of the left layout, running rightward from boundRight with
 * index 0 nearest that border and each later item at larger x. Here the rightEdge field holds each
 * item's smaller x bound (its minX side minus half a gap) and leftEdge holds the larger one, and
 * all placement, fade and hit logic reads them that way. layoutItems packs every item at one scale
 * that fits the space. findTargetIndex enlarges the item under the slot from the superclass's
 * computeSlot and shrinks the others outward, or falls back to layoutItems. Results go into each
 * CarouselItem and through the inherited applyItemState.
 */
package com.peldevia.launcher3d.carousel;

import android.view.MotionEvent;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.folder.ArcInfo;
import com.peldevia.launcher3d.folder.CarouselItem;
import com.peldevia.launcher3d.folder.Folder3D;

import java.util.ArrayList;

public class RightCarouselLayout extends LinearLayoutStrategy {

    /**
     * Returns the superclass's category for x; any non-zero value ends findTargetIndex before
     * layout.
     */
    @Override
    public int getSnapIndex(float angle, float x) {
        return getCategory(x);
    }

    // Enlarges the item under the arc slot and shrinks its neighbours step by step outward.
    @Override
    public int findTargetIndex(ArrayList items, ArrayList sceneObjects, int length, float baseLoc, float boundRight, float scroll, float folderXOffset, float angle, float x) {
        int target = getSnapIndex(angle, x);
        if (target != 0)
            return target;
        // Unlike the left layout, the angle goes to computeSlot unnegated; index -1 or -2 means no
        // slot was hit.
        ArcInfo arcInfo = computeSlot(angle, baseLoc, boundRight, scroll, length);

        if (arcInfo.index != -1 && arcInfo.index != -2) {

            int index = arcInfo.index;

            SceneObject v = (SceneObject) sceneObjects.get(index);

            CarouselItem vCarouselItem = (CarouselItem) items.get(index);

            float absAngle = Math.abs(arcInfo.offset);
            float absFactor = 1.4f - absAngle * 0.2f; //1~1.2, 0~1.4
            float margin = folderXOffset * absFactor / 2;
            float diff;
            // A positive offset puts the item's maxX side, inset by the margin, on center +
            // size/2; a negative offset puts its minX side on center - size/2.
            if (arcInfo.offset > 0) {
                diff = arcInfo.center + arcInfo.size / 2 - v.maxX() * absFactor - margin;
            } else {
                diff = arcInfo.center - arcInfo.size / 2 - v.minX() * absFactor + margin;
            }
            // At |offset| 0 the origin sits at the slot centre and at 1 it sits at diff, blending
            // linearly between the two.
            vCarouselItem.x = (diff - arcInfo.center) * absAngle + arcInfo.center;
            // rightEdge here is the lower x bound and leftEdge the upper one, both widened by half
            // a scaled gap.
            vCarouselItem.rightEdge = vCarouselItem.x + v.minX() * absFactor - margin;
            vCarouselItem.leftEdge = vCarouselItem.x + v.maxX() * absFactor + margin;
            vCarouselItem.scale = absFactor;
            vCarouselItem.rotation = 0;
            vCarouselItem.alpha = 255;
            applyItemState(vCarouselItem, v, absFactor, true);
            vCarouselItem.hidden = false;

            // Item index-1 lies at smaller x, so it is placed below this item's rightEdge.
            if (index > 0) {
                CarouselItem vLeftCarouselItem = (CarouselItem) items.get(index - 1);
                SceneObject vLeft = (SceneObject) sceneObjects.get(index - 1);

                // Offset 0.5 gives 0.9 on this side and 1.1 on the other side.
                float absFactor2 = 1f - arcInfo.offset * 0.2f;
                placeLeftNeighbor(vCarouselItem, vLeftCarouselItem, vLeft, absFactor2, folderXOffset);
                applyFade(vLeftCarouselItem, boundRight, scroll, 0, baseLoc);

                float absFactorLast = vLeftCarouselItem.scale;
                if (index > 1) {
                    for (int i = index - 2; i > -1; i--) {
                        CarouselItem vLeftLeft = (CarouselItem) items.get(i);
                        SceneObject vLL = (SceneObject) sceneObjects.get(i);
                        // Scale steps down 0.4 per item toward index 0 and is clamped to damping
                        // by placeLeftNeighbor.
                        float absFactor3 = absFactorLast - 0.4f;

                        placeLeftNeighbor(vLeftCarouselItem, vLeftLeft, vLL, absFactor3, folderXOffset);
                        applyFade(vLeftLeft, boundRight, scroll, 0, baseLoc);
                        // When the next step would be clamped, this tests for a gap to item i-1's
                        // edges from its earlier layout.
                        if (absFactor3 - 0.4f < damping && i > 0) {
                            // This is the lower bound this item would get at scale damping; a
                            // value above item i-1's upper bound, its leftEdge, means a gap
                            // remains.
                            float left = vLeftCarouselItem.rightEdge - vLL.maxX() * damping - damping * folderXOffset / 2f + vLL.minX() * damping - damping * folderXOffset / 2f;
                            CarouselItem itemCarouselItem = (CarouselItem) items.get(i - 1);
                            if (left > itemCarouselItem.leftEdge) {
                                // This scale stretches the item over exactly that gap, since a
                                // placed item spans scale*(maxX-minX+folderXOffset); a gap of 120
                                // with width 100 and offset 20 gives 1.0.
                                float absFactor4 = (vLeftCarouselItem.rightEdge - itemCarouselItem.leftEdge) / (vLL.maxX() - vLL.minX() + folderXOffset);
                                placeLeftNeighbor(vLeftCarouselItem, vLeftLeft, vLL, absFactor4, folderXOffset);
                                applyFade(vLeftLeft, boundRight, scroll, 0, baseLoc);
                                // Lower-index items keep their earlier positions.
                                break;
                            }
                        }
                        absFactorLast = vLeftLeft.scale;
                        vLeftCarouselItem = vLeftLeft;
                    }
                }
            }

            // Item index+1 lies at larger x, so it is placed against this item's leftEdge.
            if (index < length - 1) {
                CarouselItem vRightCarouselItem = (CarouselItem) items.get(index + 1);
                SceneObject vRight = (SceneObject) sceneObjects.get(index + 1);
                float absFactor2 = 1 + arcInfo.offset * 0.2f;
                placeRightNeighbor(vCarouselItem, vRightCarouselItem, vRight, absFactor2, folderXOffset);
                applyFade(vRightCarouselItem, boundRight, scroll, 0, baseLoc);

                float absFactorLast = vRightCarouselItem.scale;
                if (index < length - 2) {
                    for (int i = index + 2; i < length; i++) {
                        CarouselItem vRightRight = (CarouselItem) items.get(i);
                        SceneObject vRR = (SceneObject) sceneObjects.get(i);
                        float absFactor3 = absFactorLast - 0.4f;
                        placeRightNeighbor(vRightCarouselItem, vRightRight, vRR, absFactor3, folderXOffset);
                        applyFade(vRightRight, boundRight, scroll, 0, baseLoc);

                        // Mirrors the left cascade: this compares the upper bound the item would
                        // have at damping with item i+1's lower bound.
                        if (absFactor3 - 0.4f < damping && i < length - 1) {
                            float leftEdge = vRightCarouselItem.leftEdge - vRR.minX() * damping + damping * folderXOffset / 2f + vRR.maxX() * damping;

                            float left = damping * folderXOffset / 2f + leftEdge;
                            CarouselItem itemCarouselItem = (CarouselItem) items.get(i + 1);
                            if (left < itemCarouselItem.rightEdge) {
                                float absFactor4 = (itemCarouselItem.rightEdge - vRightCarouselItem.leftEdge) / (vRR.maxX() - vRR.minX() + folderXOffset);
                                placeRightNeighbor(vRightCarouselItem, vRightRight, vRR, absFactor4, folderXOffset);
                                applyFade(vRightRight, boundRight, scroll, 0, baseLoc);
                                // Later items keep their earlier positions.
                                break;
                            }
                        }
                        absFactorLast = vRightRight.scale;
                        vRightCarouselItem = vRightRight;
                    }
                }
            }

        } else {
            // With no slot, the row reverts to the uniform packed layout.
            layoutItems(items, sceneObjects, length, baseLoc, boundRight, scroll, folderXOffset);
        }
        return arcInfo.index;
    }

    /**
     * Fades an item whose lower bound (rightEdge) is below boundRight, from 255 at boundRight down
     * to 0 at 0, and un-hides it in every branch.
     */
    private void applyFade(CarouselItem item, float boundRight, float scroll, float baseLoc, float folderXOffset) {
        // findTargetIndex passes baseLoc into the folderXOffset slot, so this threshold is baseLoc
        // - scroll.
        float which = folderXOffset - scroll;
        if (item.rightEdge < boundRight) {

            if (item.rightEdge < 0) {
                item.alpha = 0;
            } else {
                // With boundRight 100, rightEdge 25 gives 255*0.25 = 63.75.
                item.alpha = 255 * (item.rightEdge / boundRight);
            }
            item.hidden = false;

        } else {

            // Above that threshold the alpha is kept as it was; otherwise it is reset to opaque.
            if (item.leftEdge > which) {
                float leftEdge = item.leftEdge;
                item.hidden = false;
            } else {
                item.alpha = 255;
                item.hidden = false;
            }
        }

    }

    /**
     * Places the second item below the first's rightEdge, with its maxX side plus margin2 ending
     * there and its scale clamped to at least damping.
     */
    private void placeLeftNeighbor(CarouselItem vCarouselItem, CarouselItem vRightCarouselItem, SceneObject vRight, float absFactor2, float margin) {
        if (absFactor2 < damping) {
            absFactor2 = damping;
        }
        vRightCarouselItem.scale = absFactor2;
        float margin2 = margin * absFactor2 / 2;
        vRightCarouselItem.x = vCarouselItem.rightEdge - vRight.maxX() * absFactor2 - margin2;
        vRightCarouselItem.rightEdge = vRightCarouselItem.x + vRight.minX() * absFactor2 - margin2;
        vRightCarouselItem.leftEdge = vRightCarouselItem.x + vRight.maxX() * absFactor2 + margin2;
        vRightCarouselItem.rotation = 0;
        applyItemState(vRightCarouselItem, vRight, absFactor2, true);
        vRightCarouselItem.hidden = false;
    }

    /**
     * Places the second item above the first's leftEdge, with its minX side minus margin2 starting
     * there and the same clamp.
     */
    private void placeRightNeighbor(CarouselItem vCarouselItem, CarouselItem vRightCarouselItem, SceneObject vRight, float absFactor2, float margin) {
        if (absFactor2 < damping) {
            absFactor2 = damping;
        }
        vRightCarouselItem.scale = absFactor2;
        float margin2 = margin * absFactor2 / 2;
        vRightCarouselItem.x = vCarouselItem.leftEdge - vRight.minX() * absFactor2 + margin2;
        vRightCarouselItem.rightEdge = vRightCarouselItem.x + vRight.minX() * absFactor2 - margin2;
        vRightCarouselItem.leftEdge = vRightCarouselItem.x + vRight.maxX() * absFactor2 + margin2;
        vRightCarouselItem.rotation = 0;
        applyItemState(vRightCarouselItem, vRight, absFactor2, true);
        vRightCarouselItem.hidden = false;
    }

    @Override
    public void layoutItems(ArrayList items, ArrayList sceneObjects, int length, float baseLoc, float boundRight, float scroll, float folderXOffset) {
        // Total unscaled width of all items with their gaps, from the superclass.
        float itemSumWidth = computeOffset(length, sceneObjects, folderXOffset);
        float sceneWidth = baseLoc - boundRight - scroll;
        // The ratio is capped at 1, so items only shrink: 300 over 400 gives 0.75.
        float factor = sceneWidth / itemSumWidth;
        if (factor > 1) {
            factor = 1;
        }
        // disableFlip is set when 96 times ScreenLayout.scale times factor is under three quarters
        // of Folder3D.height.
        float itemHeight = 96f * ScreenLayout.scale * factor;
        if (itemHeight < Folder3D.height * 0.75f) {
            disableFlip = true;
        } else {
            disableFlip = false;
        }
        float margin = folderXOffset * factor;
        float margin2 = margin / 2;
        float offset;
        if (factor == 1) {
            // At full size the row is centred, so sceneWidth 500 and sum 400 start it 50 past
            // boundRight.
            offset = (sceneWidth - itemSumWidth) / 2;
            offset = boundRight + offset;
            for (int i = 0; i < length; i++) {
                SceneObject v = (SceneObject) sceneObjects.get(i);
                CarouselItem vCarouselItem = (CarouselItem) items.get(i);
                // The minX side sits on offset; offset then jumps past maxX and one full gap, so x
                // grows with index.
                vCarouselItem.x = offset - v.minX();
                vCarouselItem.rightEdge = vCarouselItem.x + v.minX() - margin2;
                vCarouselItem.leftEdge = vCarouselItem.x + v.maxX() + margin2;
                vCarouselItem.rotation = 0;
                vCarouselItem.alpha = 255;
                applyItemState(vCarouselItem, v, factor, false);
                vCarouselItem.yOffset = computeYOffset(vCarouselItem, v, factor);
                vCarouselItem.scale = factor;
                vCarouselItem.hidden = false;
                offset = vCarouselItem.x + v.maxX() + margin;
            }
        } else {
            // A shrunk row starts exactly at boundRight, with every extent and gap scaled.
            offset = boundRight;
            for (int i = 0; i < length; i++) {
                SceneObject v = (SceneObject) sceneObjects.get(i);
                CarouselItem vCarouselItem = (CarouselItem) items.get(i);
                vCarouselItem.x = offset - v.minX() * factor;
                vCarouselItem.rightEdge = vCarouselItem.x + v.minX() * factor - margin2;
                vCarouselItem.leftEdge = vCarouselItem.x + v.maxX() * factor + margin2;
                vCarouselItem.rotation = 0;
                vCarouselItem.alpha = 255;
                applyItemState(vCarouselItem, v, factor, false);
                vCarouselItem.yOffset = computeYOffset(vCarouselItem, v, factor);
                vCarouselItem.scale = factor;
                vCarouselItem.hidden = false;
                offset = vCarouselItem.x + v.maxX() * factor + margin;
            }
        }
    }

    // -1: before the first item, -2: past the last item.
    @Override
    public int findItemIndex(Number3d point, ArrayList items, int length) {
        float x = point.x;
        // Needs at least one item; x grows with index, so both ends are tested first, using
        // rightEdge as the lower and leftEdge as the upper bound.
        CarouselItem vCarouselItem = (CarouselItem) items.get(0);
        CarouselItem vLast = (CarouselItem) items.get(length - 1);
        if (x < vCarouselItem.rightEdge) {
            return -1;
        }
        // A point between item 0's lower bound and its origin counts as item 0.
        if (x < vCarouselItem.x) {
            return 0;
        }
        if (x > vLast.leftEdge) {
            return -2;
        }
        if (x > vLast.x) {
            return length - 1;
        }
        CarouselItem vCarouselItemNext;
        // Finds the adjacent pair whose origins bracket x and picks the later item once x passes
        // the earlier item's upper bound.
        for (int i = 1; i < length; i++) {
            vCarouselItemNext = (CarouselItem) items.get(i);

            if (x < vCarouselItem.x || x > vCarouselItemNext.x) {
                vCarouselItem = vCarouselItemNext;
                continue;
            }

            if (x > vCarouselItem.leftEdge) {
                return i;
            } else {
                return i - 1;
            }
        }
        // Reached only when no pair brackets x.
        return 0;
    }

    @Override
    public void applyTransform(SceneObject v, float baseLoc, float scroll, float boundRight) {
        v.setAABBPX(baseLoc + 0, -Integer.MAX_VALUE, 0, boundRight - scroll, ScreenLayout.scale * 83f, 0);
    }

    @Override
    public float getDuration(float boundRight, float deltaX) {
        // Same as the left layout except that boundRight is subtracted.
        return ScreenLayout.contentWidthFull / 2 - Folder3D.spaceMarginBorder - boundRight;
    }

    @Override
    public boolean isHit(Number3d hit, SceneObject v, boolean before) {
        // A hit at smaller x than the object's position reports before unchanged; the left layout
        // inverts this.
        if (hit.x < v.position().x) {
            return before;

        } else {
            return !before;
        }
    }

    @Override
    public float getScrollDelta(float scroll, MotionEvent e1, MotionEvent e2) {
        // Dragging toward larger x increases the result: start 200, end 300 and scroll 0 give 100.
        return e2.getX() + scroll - e1.getX();
    }

    @Override
    public AngleResult computeHit(SceneObject v, float l, float h, float offset, float dcenter) {
        // The shared ItemLayout.defaultHit is overwritten and returned on every call.
        AngleResult r = ItemLayout.defaultHit;
        // Distance from the left bound, inside the border margin, to the object's x.
        float len = -ScreenLayout.boundLeft - Folder3D.spaceMarginBorder + v.position().x;
        float hit;
        if (len > l) {
            hit = 180;
        } else {
            // Gives asin in degrees plus 90, so len = l/2 gives 120; a len past l gives 180.
            hit = (float) (Math.asin(len / l) / 0.017453292519943295) + 90;
        }
        r.rightAngle = dcenter;
        r.leftAngle = hit - (dcenter - h) + h - offset;
        // Both rotations are the exact negatives of the left layout's formulas, while the angles
        // match it.
        r.rightRotation = dcenter / 2 + -90 - h;
        r.leftRotation = -90 + (dcenter - h) + r.leftAngle / 2 + offset;
        return r;
    }

    @Override
    public int getDirection(float x, float hitMin, float hitMax) {
        // Returns 2 within 20 of hitMin and 1 for every other x.
        int hitSlot = 1;
        if (x > hitMin - 20f && x < hitMin + 20f) {
            hitSlot = 2;
        }

        return hitSlot;
    }
}
