/*
 * Lays out a row of carousel items that runs leftward from the -boundRight border, with index 0
 * nearest the border and each later item at smaller x. layoutItems packs all items at one shared
 * scale that shrinks them to fit the space. During a drag, findTargetIndex enlarges the item under
 * the slot reported by the superclass's computeSlot and scales the others down step by step
 * outward, falling back to layoutItems when no slot is hit. Both write position, edges, scale,
 * alpha and hidden into each CarouselItem and pass it with its SceneObject to the inherited
 * applyItemState. findItemIndex, isHit, computeHit and getDirection then read those edges and
 * positions to map touches onto items.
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

public class LeftCarouselLayout extends LinearLayoutStrategy {

    /**
     * Returns the superclass's category for x; findTargetIndex treats any non-zero result as final
     * and skips layout.
     */
    @Override
    public int getSnapIndex(float angle, float x) {
        return getCategory(x);
    }

    // Enlarges the item under the arc slot and shrinks its neighbours step by step outward.
    @Override
    public int findTargetIndex(ArrayList items, ArrayList sceneObjects, int length, float baseLoc, float boundRight, float scroll, float folderXOffset, float angle, float x) {
        // A non-zero snap result returns at once and leaves every item where it was.
        int target = getSnapIndex(angle, x);
        if (target != 0)
            return target;
        // The angle is negated before computeSlot, while RightCarouselLayout passes it unchanged;
        // index -1 or -2 means no slot was hit.
        ArcInfo arcInfo = computeSlot(-angle, baseLoc, boundRight, scroll, length);

        if (arcInfo.index != -1 && arcInfo.index != -2) {

            int index = arcInfo.index;

            SceneObject v = (SceneObject) sceneObjects.get(index);

            CarouselItem vCarouselItem = (CarouselItem) items.get(index);

            float absAngle = Math.abs(arcInfo.offset);
            float absFactor = 1.4f - absAngle * 0.2f; //1~1.2, 0~1.4
            float margin = folderXOffset * absFactor / 2;
            float diff;
            // diff puts the item's edge against the slot edge on the side the offset points to. A
            // positive offset aligns its minX side with -center - size/2, a negative one aligns
            // its maxX side with -center + size/2, and each is inset by the scaled margin.
            if (arcInfo.offset > 0) {
                diff = -arcInfo.center - arcInfo.size / 2 - v.minX() * absFactor + margin;
            } else {
                diff = -arcInfo.center + arcInfo.size / 2 - v.maxX() * absFactor - margin;
            }
            // Blends between the slot centre and the edge-aligned position by |offset|: at 0 the
            // origin sits at -center, at 1 it sits at diff, and at 0.5 it sits halfway between.
            vCarouselItem.x = (diff + arcInfo.center) * absAngle - arcInfo.center;
            vCarouselItem.scale = absFactor;
            // Edges span the scaled bounds plus half a scaled gap on each side; the neighbour
            // placement below starts from these edges, so they must be set first.
            vCarouselItem.rightEdge = vCarouselItem.x + v.maxX() * absFactor + margin;
            vCarouselItem.leftEdge = vCarouselItem.x + v.minX() * absFactor - margin;
            vCarouselItem.rotation = 0;
            vCarouselItem.alpha = 255f;

            applyItemState(vCarouselItem, v, absFactor, true);
            vCarouselItem.hidden = false;

            // Lower indices lie to the right in this layout, so item index-1 is placed against
            // this item's rightEdge.
            if (index > 0) {
                CarouselItem vLeftCarouselItem = (CarouselItem) items.get(index - 1);
                SceneObject vLeft = (SceneObject) sceneObjects.get(index - 1);

                // Neighbour scale moves opposite to the slot offset: offset 0.5 gives 0.9 on this
                // side and 1.1 on the other.
                float absFactor2 = 1f - arcInfo.offset * 0.2f;
                placeLeftNeighbor(vCarouselItem, vLeftCarouselItem, vLeft, absFactor2, folderXOffset);
                applyFade(vLeftCarouselItem, boundRight, scroll, 0, baseLoc);

                float absFactorLast = vLeftCarouselItem.scale;
                if (index > 1) {
                    for (int i = index - 2; i > -1; i--) {
                        CarouselItem vLeftLeft = (CarouselItem) items.get(i);
                        SceneObject vLL = (SceneObject) sceneObjects.get(i);
                        // Each further item is 0.4 smaller than the one before it, and
                        // placeLeftNeighbor clamps the result to damping, so a run goes 1.1, 0.7,
                        // then damping onward.
                        float absFactor3 = absFactorLast - 0.4f;

                        placeLeftNeighbor(vLeftCarouselItem, vLeftLeft, vLL, absFactor3, folderXOffset);
                        applyFade(vLeftLeft, boundRight, scroll, 0, baseLoc);
                        // Once the next step would fall below damping, this checks whether item
                        // i-1, still holding edges from its earlier layout, leaves a gap even with
                        // this item at damping size.
                        if (absFactor3 - 0.4f < damping && i > 0) {
                            // This is the right edge this item would have at scale damping; left
                            // then adds half a damped gap, giving the point where item i-1's left
                            // edge would have to start.
                            float rightEdge = vLeftCarouselItem.rightEdge - vLL.minX() * damping + damping * folderXOffset / 2f + vLL.maxX() * damping;

                            float left = damping * folderXOffset / 2f + rightEdge;
                            CarouselItem itemCarouselItem = (CarouselItem) items.get(i - 1);
                            if (left < itemCarouselItem.leftEdge) {
                                // This scale makes the item span exactly from the reference
                                // rightEdge to item i-1's leftEdge, since a placed item covers
                                // scale*(maxX-minX+folderXOffset). A gap of 60 with width 100 and
                                // offset 20 gives 0.5, which is still clamped to damping.
                                float absFactor4 = (itemCarouselItem.leftEdge - vLeftCarouselItem.rightEdge) / (vLL.maxX() - vLL.minX() + folderXOffset);
                                placeLeftNeighbor(vLeftCarouselItem, vLeftLeft, vLL, absFactor4, folderXOffset);
                                applyFade(vLeftLeft, boundRight, scroll, 0, baseLoc);
                                // Stops the cascade, so items with lower index keep the positions
                                // they already have.
                                break;
                            }
                        }
                        absFactorLast = vLeftLeft.scale;
                        vLeftCarouselItem = vLeftLeft;
                    }
                }
            }

            // Higher indices lie to the left, so item index+1 is placed against this item's
            // leftEdge.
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
                        // The same 0.4 step per item applies, clamped to damping, going toward the
                        // end of the list.
                        float absFactor3 = absFactorLast - 0.4f;
                        placeRightNeighbor(vRightCarouselItem, vRightRight, vRR, absFactor3, folderXOffset);
                        applyFade(vRightRight, boundRight, scroll, 0, baseLoc);

                        // Mirrors the check above: left is the leftEdge this item would have at
                        // damping, and a gap to item i+1's existing rightEdge is filled by
                        // rescaling this item.
                        if (absFactor3 - 0.4f < damping && i < length - 1) {
                            float left = vRightCarouselItem.leftEdge - vRR.maxX() * damping - damping * folderXOffset / 2f + vRR.minX() * damping - damping * folderXOffset / 2f;
                            CarouselItem itemCarouselItem = (CarouselItem) items.get(i + 1);
                            if (left > itemCarouselItem.rightEdge) {
                                float absFactor4 = (vRightCarouselItem.leftEdge - itemCarouselItem.rightEdge) / (vRR.maxX() - vRR.minX() + folderXOffset);
                                placeRightNeighbor(vRightCarouselItem, vRightRight, vRR, absFactor4, folderXOffset);
                                applyFade(vRightRight, boundRight, scroll, 0, baseLoc);
                                // Later items keep their earlier positions once the gap is closed.
                                break;
                            }
                        }
                        absFactorLast = vRightRight.scale;
                        vRightCarouselItem = vRightRight;
                    }
                }
            }

        } else {
            // Without a slot, every item returns to the uniform packed layout.
            layoutItems(items, sceneObjects, length, baseLoc, boundRight, scroll, folderXOffset);
        }
        return arcInfo.index;
    }

    private void applyFade(CarouselItem item, float boundRight, float scroll, float baseLoc, float folderXOffset) {
        // This is the threshold for the leftEdge test; findTargetIndex passes baseLoc in the
        // folderXOffset slot, so it equals -(baseLoc - scroll).
        float left = -(folderXOffset - scroll);
        if (item.rightEdge > -boundRight) {
            if (item.rightEdge > 0) {
                item.alpha = 0;
            } else {
                // Linear fade between -boundRight and 0: with boundRight 100, rightEdge -50 gives
                // 255*0.5 = 127.5, and rightEdge -100 gives full 255.
                item.alpha = 255 * (item.rightEdge / -boundRight);
            }
            item.hidden = false;

        } else {
            // Past the left threshold the alpha is left as it was; otherwise it is reset to
            // opaque.
            if (item.leftEdge < left) {
                float leftEdge = item.leftEdge;
                item.hidden = false;
            } else {
                item.alpha = 255;
                item.hidden = false;
            }
        }

    }

    /**
     * Places the second item against the first item's rightEdge, so it lands at larger x, with its
     * scale clamped to at least damping and half a scaled gap on each side.
     */
    private void placeLeftNeighbor(CarouselItem vCarouselItem, CarouselItem vRightCarouselItem, SceneObject vRight, float absFactor2, float margin) {
        if (absFactor2 < damping) {
            absFactor2 = damping;
        }
        vRightCarouselItem.scale = absFactor2;
        float margin2 = margin * absFactor2 / 2;
        // The origin is chosen so the item's scaled minX side, less margin2, sits exactly at the
        // reference rightEdge.
        vRightCarouselItem.x = vCarouselItem.rightEdge - vRight.minX() * absFactor2 + margin2;
        vRightCarouselItem.rightEdge = vRightCarouselItem.x + vRight.maxX() * absFactor2 + margin2;
        vRightCarouselItem.leftEdge = vRightCarouselItem.x + vRight.minX() * absFactor2 - margin2;
        vRightCarouselItem.rotation = 0;
        applyItemState(vRightCarouselItem, vRight, absFactor2, true);
        vRightCarouselItem.hidden = false;
    }

    /**
     * Places the second item against the first item's leftEdge, at smaller x, with the same
     * clamping and margins as placeLeftNeighbor.
     */
    private void placeRightNeighbor(CarouselItem vCarouselItem, CarouselItem vRightCarouselItem, SceneObject vRight, float absFactor2, float margin) {
        if (absFactor2 < damping) {
            absFactor2 = damping;
        }
        vRightCarouselItem.scale = absFactor2;
        float margin2 = margin * absFactor2/ 2;
        vRightCarouselItem.x = vCarouselItem.leftEdge - vRight.maxX() * absFactor2 - margin2;
        vRightCarouselItem.rightEdge = vRightCarouselItem.x + vRight.maxX() * absFactor2 + margin2;
        vRightCarouselItem.leftEdge = vRightCarouselItem.x + vRight.minX() * absFactor2 - margin2;
        vRightCarouselItem.rotation = 0;
        applyItemState(vRightCarouselItem, vRight, absFactor2, true);
        vRightCarouselItem.hidden = false;
    }

    @Override
    public void layoutItems(ArrayList items, ArrayList sceneObjects, int length, float baseLoc, float boundRight, float scroll, float folderXOffset) {
        // Total unscaled width of all items with their gaps, from the superclass.
        float itemSumWidth = computeOffset(length, sceneObjects, folderXOffset);
        float sceneWidth = baseLoc - boundRight - scroll;
        // The fit ratio is capped at 1, so items are only ever shrunk: sceneWidth 300 over 400
        // gives 0.75, and 500 over 400 gives 1.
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
        // At full size the row is centred in the spare width, so sceneWidth 500 and sum 400 start
        // it 50 inside -boundRight.
        if (factor == 1) {
            offset = (sceneWidth - itemSumWidth) / 2;
            offset = -boundRight - offset;
            for (int i = 0; i < length; i++) {
                SceneObject v = (SceneObject) sceneObjects.get(i);
                CarouselItem vCarouselItem = (CarouselItem) items.get(i);
                // Each item's maxX side sits on offset; offset then moves past its minX side plus
                // one full gap, so items run from the border toward smaller x.
                vCarouselItem.x = offset - v.maxX();
                vCarouselItem.rightEdge = vCarouselItem.x + v.maxX() + margin2;
                vCarouselItem.leftEdge = vCarouselItem.x + v.minX() - margin2;
                vCarouselItem.rotation = 0;
                vCarouselItem.alpha = 255;
                applyItemState(vCarouselItem, v, factor, false);
                vCarouselItem.yOffset = computeYOffset(vCarouselItem, v, factor);
                vCarouselItem.scale = factor;
                vCarouselItem.hidden = false;
                offset = vCarouselItem.x + v.minX() - margin;
            }
        } else {
            // A shrunk row fills the space exactly, so it starts right at -boundRight and every
            // extent and gap is scaled.
            offset = -boundRight;
            for (int i = 0; i < length; i++) {
                SceneObject v = (SceneObject) sceneObjects.get(i);
                CarouselItem vCarouselItem = (CarouselItem) items.get(i);
                vCarouselItem.x = offset - v.maxX() * factor;
                vCarouselItem.rightEdge = vCarouselItem.x + v.maxX() * factor + margin2;
                vCarouselItem.leftEdge = vCarouselItem.x + v.minX() * factor - margin2;
                vCarouselItem.rotation = 0;
                vCarouselItem.alpha = 255;
                applyItemState(vCarouselItem, v, factor, false);
                vCarouselItem.yOffset = computeYOffset(vCarouselItem, v, factor);
                vCarouselItem.scale = factor;
                vCarouselItem.hidden = false;
                offset = vCarouselItem.x + v.minX() * factor - margin;
            }
        }
    }

    // -1: before the first item, -2: past the last item.
    @Override
    public int findItemIndex(Number3d point, ArrayList items, int length) {
        float x = point.x;
        // Needs at least one item, since it reads items 0 and length-1; x decreases with index
        // here, so both ends are checked before the scan.
        CarouselItem vCarouselItem = (CarouselItem) items.get(0);
        CarouselItem vLast = (CarouselItem) items.get(length - 1);
        if (x > vCarouselItem.rightEdge) {
            return -1;
        }
        // A point between item 0's origin and its rightEdge counts as item 0.
        if (x > vCarouselItem.x) {
            return 0;
        }
        if (x < vLast.leftEdge) {
            return -2;
        }
        if (x < vLast.x) {
            return length - 1;
        }
        CarouselItem vCarouselItemNext;
        // Scans for the adjacent pair whose origins bracket x, then picks the later item if x is
        // already past the earlier one's leftEdge.
        for (int i = 1; i < length; i++) {
            vCarouselItemNext = (CarouselItem) items.get(i);

            if (x > vCarouselItem.x || x < vCarouselItemNext.x) {
                vCarouselItem = vCarouselItemNext;
                continue;
            }


            if (x < vCarouselItem.leftEdge) {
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
        v.setAABBPX(-boundRight + scroll, -Integer.MAX_VALUE, 0, -baseLoc, ScreenLayout.scale * 83f, 0);
    }

    @Override
    public float getDuration(float boundRight, float deltaX) {
        // Depends only on screen width, border margin and boundRight; RightCarouselLayout
        // subtracts boundRight here instead of adding it.
        return ScreenLayout.contentWidthFull / 2 - Folder3D.spaceMarginBorder + boundRight;
    }

    @Override
    public boolean isHit(Number3d hit, SceneObject v, boolean before) {
        // A hit at smaller x than the object's position reports the inverse of before.
        if (hit.x < v.position().x) {
            return !before;

        } else {
            return before;
        }
    }

    @Override
    public float getScrollDelta(float scroll, MotionEvent e1, MotionEvent e2) {
        // Dragging toward smaller x increases the result: start 300, end 200 and scroll 0 give
        // 100.
        return e1.getX() + scroll - e2.getX();
    }

    @Override
    public AngleResult computeHit(SceneObject v, float l, float h, float offset, float dcenter) {
        // Writes into and returns the shared ItemLayout.defaultHit object, so each call overwrites
        // the values from the previous one.
        AngleResult r = ItemLayout.defaultHit;
        // Distance from the right bound, inside the border margin, to the object's x.
        float len = ScreenLayout.boundRight - Folder3D.spaceMarginBorder - v.position().x;
        float hit;
        if (len > l) {
            hit = 180;
        } else {
            // Converts asin to degrees and adds 90, so len = l/2 gives 30 + 90 = 120; a len beyond
            // l is capped at 180 above.
            hit = (float) (Math.asin(len / l) / 0.017453292519943295) + 90;
        }
        r.rightAngle = dcenter;
        r.leftAngle = hit - (dcenter - h) + h - offset;
        r.rightRotation = 90 - dcenter / 2 + h;
        r.leftRotation = 90 - (dcenter - h) - r.leftAngle / 2 - offset;
        return r;
    }

    @Override
    public int getDirection(float x, float hitMin, float hitMax) {
        // Returns 2 within 20 of hitMin, 1 within 20 of hitMax or strictly between hitMax and
        // hitMin, and 0 otherwise. With hitMin 100 and hitMax 0, x 90 gives 2, x 50 gives 1 and x
        // 150 gives 0.
        int hitSlot = 0;
        if (x > hitMin - 20f && x < hitMin + 20f) {
            hitSlot = 2;
        } else if ((x > hitMax - 20f && x < hitMax + 20f) || (x > hitMax && x < hitMin)) {
            hitSlot = 1;
        }

        return hitSlot;
    }
}
