/*
 * Stacks carousel items in a vertical column and, while a focus point is active, magnifies the
 * item under it and shrinks its neighbours outward from it. findTargetIndex asks computeSlot for
 * the focused slot and sizes that item. It then walks outward in both directions, placing each
 * neighbour flush against the last one with placeBelow or placeAbove, while updateAlpha fades
 * items near the top bound. layoutItems, also used when computeSlot reports no slot, lays every
 * item out at one shared scale. All steps write offset, scale and edges into the CarouselItem at
 * the same index as its scene object, and later steps read edges that earlier steps wrote.
 */
package com.peldevia.launcher3d.carousel;

import android.view.MotionEvent;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.manager.ui.dimens.LayoutDimens;
import com.peldevia.launcher3d.folder.CarouselItem;
import com.peldevia.launcher3d.folder.Folder3D;
import com.peldevia.launcher3d.folder.ArcInfo;

import java.util.ArrayList;

public class ArcLayoutStrategy extends LinearLayout2 {
    public ArcLayoutStrategy() {
        this.itemCount = 0;
    }

    @Override
    public int getSnapIndex(float x, float y) {
        return getCategory(x);
    }

    @Override
    public int findTargetIndex(ArrayList states, ArrayList objects, int count, float waveHeight, float focusY, float waveWidth, float spacing, float endEdge, float focusX) {
        // Any nonzero category from getSnapIndex is returned unchanged with no layout; only
        // category 0 runs the focus layout, and then the slot index from computeSlot becomes the
        // result.
        int category = getSnapIndex(endEdge, focusX);
        if (category == 0) {
            ArcInfo arcInfo = computeSlot(-focusX, waveHeight, focusY, waveWidth, count);
            // Indexes -1 and -2 mean no slot; both fall back to the uniform layout and are
            // returned as the result.
            if (!(arcInfo.index == -1 || arcInfo.index == -2)) {
                SceneObject targetObj = (SceneObject) objects.get(arcInfo.index);
                CarouselItem targetItem = (CarouselItem) states.get(arcInfo.index);
                float relAngle = Math.abs(arcInfo.offset);
                // Scale shrinks with distance from the slot centre: offset 0 gives 1.4, offset 0.5
                // or -0.5 gives 1.3, and 1 or -1 gives 1.2.
                float targetScale = 1.4f - 0.2f * relAngle;
                float targetGap = (spacing * targetScale) / 2.0f;
                // For a positive angle the lower edge lands half a span below -arcInfo.center;
                // otherwise the upper edge lands half a span above it.
                float boundOffset = arcInfo.offset > 0.0f ? ((-arcInfo.center) - (arcInfo.size / 2.0f)) - (targetObj.minY() * targetScale) + targetGap : ((-arcInfo.center) + (arcInfo.size / 2.0f)) - (targetObj.maxY() * targetScale) - targetGap;
                float targetStartPoint = -arcInfo.center;
                // Blends linearly by |angle| from -arcInfo.center at angle 0 to boundOffset at
                // |angle| 1.
                targetItem.offset = ((boundOffset + arcInfo.center) * relAngle) + targetStartPoint;
                targetItem.scale = targetScale;
                // Each edge includes half the scaled spacing, so adjacent items stay apart by the
                // sum of their two half gaps.
                targetItem.upperEdge = (targetItem.offset + (targetObj.maxY() * targetScale)) + targetGap;
                targetItem.lowerEdge = (targetItem.offset + (targetObj.minY() * targetScale)) - targetGap;
                targetItem.angle = 0f;
                targetItem.alpha = 255.0f;
                applyItemState(targetItem, targetObj, targetScale, true);
                targetItem.hidden = false;
                // Items before the focused one shrink step by step
                if (arcInfo.index > 0) {
                    CarouselItem topItem = (CarouselItem) states.get(arcInfo.index - 1);
                    // The first neighbour's scale tilts with the sign of the offset: at offset 0.5
                    // the item before gets 0.9 and the item after gets 1.1, both clamped up to
                    // damping.
                    placeBelow(targetItem, topItem, (SceneObject) objects.get(arcInfo.index - 1), 1.0f - (arcInfo.offset * 0.2f), spacing);
                    updateAlpha(topItem, focusY, waveWidth, 0.0f, waveHeight);
                    float previousScale = topItem.scale;
                    if (arcInfo.index > 1) {
                        for (int i = arcInfo.index - 2; i > -1; i--) {
                            CarouselItem currItem = (CarouselItem) states.get(i);
                            SceneObject currObj = (SceneObject) objects.get(i);
                            // Each further item is 0.4 smaller than the one placed before it and
                            // is clamped to damping inside placeBelow, e.g. 0.9, then 0.5, then
                            // damping.
                            float nextScale = previousScale - 0.4f;
                            placeBelow(topItem, currItem, currObj, nextScale, spacing);
                            updateAlpha(currItem, focusY, waveWidth, 0.0f, waveHeight);
                            // Once another step would drop under damping, check whether this item
                            // at damping scale would still leave a gap before the next item's
                            // stored lower edge; if so, stretch this item to fill exactly that gap
                            // and stop, leaving the remaining items where they were.
                            if (nextScale - 0.4f < this.damping && i > 0) {
                                float targetUpperEdge = (((topItem.upperEdge - (currObj.minY() * this.damping)) + ((this.damping * spacing) / 2.0f)) + (currObj.maxY() * this.damping)) + ((this.damping * spacing) / 2.0f);
                                CarouselItem nextItem = (CarouselItem) states.get(i - 1);
                                if (targetUpperEdge < nextItem.lowerEdge) {
                                    // Scale is the gap divided by unscaled height plus spacing, so
                                    // the upper edge lands exactly on nextItem.lowerEdge; a gap of
                                    // 60 with height 40 and spacing 20 gives scale 1.0.
                                    placeBelow(topItem, currItem, currObj, (nextItem.lowerEdge - topItem.upperEdge) / ((currObj.maxY() - currObj.minY()) + spacing), spacing);
                                    updateAlpha(currItem, focusY, waveWidth, 0.0f, waveHeight);
                                    break;
                                }
                            }
                            previousScale = currItem.scale;
                            topItem = currItem;
                        }
                    }
                }
                // Items after the focused one shrink step by step
                if (arcInfo.index < count - 1) {
                    CarouselItem botItem = (CarouselItem) states.get(arcInfo.index + 1);
                    placeAbove(targetItem, botItem, (SceneObject) objects.get(arcInfo.index + 1), (arcInfo.offset * 0.2f) + 1.0f, spacing);
                    updateAlpha(botItem, focusY, waveWidth, 0.0f, waveHeight);
                    float previousScale = botItem.scale;
                    if (arcInfo.index < count - 2) {
                        for (int i = arcInfo.index + 2; i < count; i++) {
                            CarouselItem currItem = (CarouselItem) states.get(i);
                            SceneObject currObj = (SceneObject) objects.get(i);
                            float nextScale = previousScale - 0.4f;
                            placeAbove(botItem, currItem, currObj, nextScale, spacing);
                            updateAlpha(currItem, focusY, waveWidth, 0.0f, waveHeight);
                            // Mirror of the check above: stop once this item at damping scale
                            // would leave room before the following item's stored upper edge.
                            if (nextScale - 0.4f < this.damping && i < count - 1) {
                                float targetLowerEdge = ((((botItem.lowerEdge - (currObj.maxY() * this.damping)) - ((this.damping * spacing) / 2.0f)) + (currObj.minY() * this.damping)) - ((this.damping * spacing) / 2.0f));
                                CarouselItem prevItem = (CarouselItem) states.get(i + 1);
                                if (targetLowerEdge > prevItem.upperEdge) {
                                    placeAbove(botItem, currItem, currObj, (botItem.lowerEdge - prevItem.upperEdge) / ((currObj.maxY() - currObj.minY()) + spacing), spacing);
                                    updateAlpha(currItem, focusY, waveWidth, 0.0f, waveHeight);
                                    break;
                                }
                            }
                            previousScale = currItem.scale;
                            botItem = currItem;
                        }
                    }
                }
            } else {
                layoutItems(states, objects, count, waveHeight, focusY, waveWidth, spacing);
            }
            category = arcInfo.index;
        }
        return category;
    }

    // Fades items that pass the top edge
    private void updateAlpha(CarouselItem item, float focusY, float endEdge, float focusX, float waveHeight) {
        // Callers pass waveWidth as endEdge, so overLapScreen is waveWidth minus waveHeight.
        float overLapScreen = -(waveHeight - endEdge);
        // Between -focusY and 0, alpha falls linearly from 255 to 0; focusY 100 with upperEdge -50
        // gives 127.5. Above 0 the item is fully transparent.
        if (item.upperEdge > -focusY) {
            if (item.upperEdge > 0.0f) {
                item.alpha = 0.0f;
            } else {
                item.alpha = 255.0f * (item.upperEdge / (-focusY));
            }
            item.hidden = false;
        } else if (item.lowerEdge < overLapScreen) {
            float slideEnough = item.lowerEdge;
            item.hidden = false;
        } else {
            item.alpha = 255.0f;
            item.hidden = false;
        }
    }

    /**
     * Sets currItem's lower edge equal to topItem's upper edge, so currItem sits directly above
     * the reference in y, at a scale no smaller than damping.
     */
    private void placeBelow(CarouselItem topItem, CarouselItem currItem, SceneObject currObj, float scalingFactor, float spacing) {
        if (scalingFactor < this.damping) {
            scalingFactor = this.damping;
        }
        currItem.scale = scalingFactor;
        float targetGap = (currItem.scale * spacing) / 2.0f;
        currItem.offset = (topItem.upperEdge - (currObj.minY() * currItem.scale)) + targetGap;
        currItem.upperEdge = (currItem.offset + (currObj.maxY() * currItem.scale)) + targetGap;
        currItem.lowerEdge = (currItem.offset + (currObj.minY() * currItem.scale)) - targetGap;
        currItem.angle = 0.0f;
        applyItemState(currItem, currObj, scalingFactor, true);
        currItem.hidden = false;
    }

    /**
     * Mirror of placeBelow: currItem's upper edge is set equal to botItem's lower edge, stacking
     * it directly under the reference in y.
     */
    private void placeAbove(CarouselItem botItem, CarouselItem currItem, SceneObject currObj, float scalingFactor, float spacing) {
        if (scalingFactor < this.damping) {
            scalingFactor = this.damping;
        }
        currItem.scale = scalingFactor;
        float targetGap = (currItem.scale * spacing) / 2.0f;
        currItem.offset = (botItem.lowerEdge - (currObj.maxY() * currItem.scale)) - targetGap;
        currItem.upperEdge = (currItem.offset + (currObj.maxY() * currItem.scale)) + targetGap;
        currItem.lowerEdge = (currItem.offset + (currObj.minY() * currItem.scale)) - targetGap;
        currItem.angle = 0.0f;
        applyItemState(currItem, currObj, scalingFactor, true);
        currItem.hidden = false;
    }

    @Override
    public void layoutItems(ArrayList states, ArrayList objects, int count, float waveHeight, float focusY, float waveWidth, float spacing) {
        float totalHeight = computeOffset(count, objects, spacing);
        // The space left between the bounds, divided by the content height, gives one uniform
        // scale, capped at 1 so items never grow.
        float availableHeight = (waveHeight - focusY) - waveWidth;
        float scale = availableHeight / totalHeight;
        if (scale > 1.0f) {
            scale = 1.0f;
        }
        // The inherited reversed flag is recomputed on every call: it is set when 96 times scaleY
        // times scale falls below 0.75 times Folder3D.hitHeight.
        if (96.0f * ScreenLayout.scaleY * scale < 0.75f * Folder3D.hitHeight) {
            reversed = true;
        } else {
            reversed = false;
        }
        float scaledSpacing = spacing * scale;
        float targetGap = scaledSpacing / 2.0f;
        CarouselItem currItem;
        float previousScale;
        // At full scale the column is centred: the cursor starts half the leftover space below
        // -focusY. Here previousScale holds the running top y, not a scale.
        if (scale == 1.0f) {
            previousScale = (-focusY) - ((availableHeight - totalHeight) / 2.0f);
            for (int i = 0; i < count; i++) {
                SceneObject currObj = (SceneObject) objects.get(i);
                currItem = (CarouselItem) states.get(i);
                currItem.offset = previousScale - currObj.maxY();
                currItem.upperEdge = (currItem.offset + currObj.maxY()) + targetGap;
                currItem.lowerEdge = (currItem.offset + currObj.minY()) - targetGap;
                currItem.angle = 0.0f;
                currItem.alpha = 255f;
                // Edges come from the offset before applyItemState runs, while yOffset is read
                // after it, so this order must be kept.
                applyItemState(currItem, currObj, scale, false);
                currItem.yOffset = computeYOffset(currItem, currObj, scale);
                currItem.scale = scale;
                currItem.hidden = false;
                // Move the cursor to this item's bottom minus one scaled spacing, where the next
                // item's top goes.
                previousScale = (currItem.offset + currObj.minY()) - scaledSpacing;
            }
            return;
        }
        // When shrunk, the column starts topPadding below -focusY instead of being centred, and
        // every extent is multiplied by scale.
        previousScale = (-focusY) - LayoutDimens.topPadding;
        for (int i = 0; i < count; i++) {
            SceneObject currObj = (SceneObject) objects.get(i);
            currItem = (CarouselItem) states.get(i);
            currItem.offset = previousScale - (currObj.maxY() * scale);
            currItem.upperEdge = (currItem.offset + (currObj.maxY() * scale)) + targetGap;
            currItem.lowerEdge = (currItem.offset + (currObj.minY() * scale)) - targetGap;
            currItem.angle = 0.0f;
            currItem.alpha = 255f;
            applyItemState(currItem, currObj, scale, false);
            currItem.yOffset = computeYOffset(currItem, currObj, scale);
            currItem.scale = scale;
            currItem.hidden = false;
            previousScale = ((currObj.minY() * scale) + currItem.offset) - scaledSpacing;
        }
    }

    @Override
    public int findItemIndex(Number3d position, ArrayList states, int count) {
        // Expects a count of at least one. It returns -1 above the first item's upper edge and -2
        // below the last item's lower edge, and a point between an end item's outer edge and its
        // offset returns that end item.
        float yVal = position.y;
        CarouselItem topState = (CarouselItem) states.get(0);
        CarouselItem bottomState = (CarouselItem) states.get(count - 1);
        if (yVal > topState.upperEdge) {
            return -1;
        }
        if (yVal > topState.offset) {
            return 0;
        }
        if (yVal < bottomState.lowerEdge) {
            return -2;
        }
        if (yVal < bottomState.offset) {
            return count - 1;
        }
        for (int i = 1; i < count; i++) {
            CarouselItem nextState = (CarouselItem) states.get(i);
            // Skip ahead while y is still below the next item's offset; once y lies between two
            // offsets, the upper item's lower edge picks one of the pair. With offsets 0 and -100
            // and a lower edge of -40, y -30 gives the upper item and y -60 the lower.
            if (yVal > topState.offset || yVal < nextState.offset) {
                topState = nextState;
            } else if (yVal < topState.lowerEdge) {
                return i;
            } else {
                return i - 1;
            }
        }
        return 0;
    }

    @Override
    public void applyTransform(SceneObject gl, float h, float animYOffset, float y) {
        gl.setAABBPX(-2.1474836E9f, -y + animYOffset, 0.0f, 83.0f * ScreenLayout.scaleY, 0.0f - h, 0.0f);
    }

    @Override
    public float getDuration(float s, float b) {
        // s is not used.
        return ScreenLayout.viewHeight / 2 - Folder3D.edgeMargin + b;
    }

    @Override
    public boolean isHit(Number3d position, SceneObject object, boolean leftHit) {
        // Gives leftHit when the position is at or above the object's y, and its negation when
        // below.
        return position.y < object.position().y ? !leftHit : leftHit;
    }

    @Override
    public float getScrollDelta(float baseOffset, MotionEvent e, MotionEvent e2) {
        // Vertical drag from e to e2 added to baseOffset; base 10 with drag from y 200 to y 150
        // gives -40.
        return (e2.getY() + baseOffset) - e.getY();
    }

    // Converts the item's distance below the top bound into angles in degrees
    @Override
    public AngleResult computeHit(SceneObject item, float lastY, float oldWaveHeight, float waveTension, float waveWidth) {
        // Every call fills and returns the same static defaultHit instance, so a caller must read
        // or copy it before the next call.
        AngleResult result = ItemLayout.defaultHit;
        float distance = ScreenLayout.boundTop - Folder3D.edgeMargin - item.position().y;
        // Past lastY the start angle is held at 180; otherwise it is asin of distance over lastY
        // in degrees plus 90, so a distance of half lastY gives 120.
        float startAngle = distance > lastY ? 180.0f : (float) (Math.asin(distance / lastY) / 0.017453292519943295d) + 90.0f;
        result.rightAngle = waveWidth;
        result.leftAngle = startAngle - (waveWidth - oldWaveHeight) + oldWaveHeight - waveTension;
        result.rightRotation = waveWidth / 2.0f + -180.0f - oldWaveHeight;
        // leftRotation reads leftAngle, so leftAngle must be set first.
        result.leftRotation = waveWidth - oldWaveHeight + -180.0f + result.leftAngle / 2.0f + waveTension;
        return result;
    }

    @Override
    public int getDirection(float x, float y, float interval) {
        // Gives 2 when x is within 20 of y, bounds exclusive, and 1 otherwise; interval is
        // ignored.
        return x > y - 20.0f && x < y + 20.0f ? 2 : 1;
    }
}
