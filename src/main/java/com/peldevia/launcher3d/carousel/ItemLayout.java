/*
 * Provides a base layout for carousel items. Most of its hooks do nothing or return a fixed
 * default, so a layout only overrides what it uses. The working logic here covers three things:
 * the lower-edge offset, a size category test against Folder3D limits, and a mapping from a track
 * position to a slot. Slot and hit results come back in shared static objects, so each call
 * overwrites the previous result and a caller must copy what it needs before calling again.
 */
package com.peldevia.launcher3d.carousel;

import android.view.MotionEvent;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.folder.CarouselItem;
import com.peldevia.launcher3d.folder.Folder3D;
import com.peldevia.launcher3d.folder.ArcInfo;

import java.util.ArrayList;

public class ItemLayout {
    /**
     * Shared result returned by every computeSlot call; fields a branch does not set keep their
     * values from the last call.
     */
    public static ArcInfo defaultSlot = new ArcInfo();
    public static AngleResult defaultHit = new AngleResult();
    public int itemCount;
    public boolean reversed;
    public float damping = 0.3F;
    /**
     * Set by the carousel layouts when items get too small for the cards to flip.
     */
    public boolean disableFlip;

    /**
     * The item's lower edge at the given scale, from its layout offset.
     */
    public float computeYOffset(CarouselItem state, SceneObject object, float scale) {
        return state.offset + (object.minY() * scale);
    }

    public void layoutItems(ArrayList items, ArrayList slots, int index, float x, float y,
                            float width, float height) {

    }

    public float computeOffset(int index, ArrayList items, float scroll) {
        return 0.0F;
    }

    public int findItemIndex(Number3d point, ArrayList items, int start) {
        return 0;
    }

    public void applyTransform(SceneObject object, float x, float y, float z) {
    }

    public float getDuration(float distance, float velocity) {
        return 500F;
    }

    public void applyItemState(CarouselItem item, SceneObject object, float progress, boolean animate) {
    }

    public boolean isHit(Number3d point, SceneObject object, boolean exact) {
        return false;
    }

    public Number3d getStartPoint(SceneObject object) {
        return null;
    }

    public Number3d getEndPoint(SceneObject object) {
        return null;
    }

    public float computeScale(ArrayList items, int index, float x, float y, float width, float height) {
        return 0.0F;
    }

    public float getScrollDelta(float delta, MotionEvent down, MotionEvent move) {
        return 0.0F;
    }

    public int findTargetIndex(ArrayList items, ArrayList slots, int index, float x, float y,
                               float z, float width, float height, float depth) {
        return -1;
    }

    public int getSnapIndex(float x, float y) {
        return 0;
    }

    public void setDamping(float damping) {
        this.damping = damping;
    }

    /**
     * Returns -4 above both Folder3D.maxScale and Folder3D.spanSize, -3 above maxScale only, and 0
     * otherwise; spanSize is checked only once maxScale is passed.
     */
    public int getCategory(float value) {
        if (value > Folder3D.maxScale)
            if (value > Folder3D.spanSize)
                return -4;
            else
                return -3;
        else
            return 0;
    }

    // Maps a position on the track to a slot: its index, the relative offset inside it, its size and its center.
    public ArcInfo computeSlot(float position, float length, float startPadding, float endPadding, int count) {
        // Before the start padding only the index is set, to -1; offset, size and center keep
        // whatever the last call left.
        if (position < startPadding) {
            defaultSlot.index = -1;

            return defaultSlot;
        }
        // Past the end padding the last slot is reported with offset 0.5 and its center, while
        // size is left as it was.
        if (position > length - endPadding) {
            defaultSlot.index = count - 1;
            defaultSlot.offset = 0.5F;
            defaultSlot.center = (length - startPadding - endPadding) / (float) count * ((float) defaultSlot.index + 0.5F) + startPadding;

            return defaultSlot;
        }
        // Slots split the padded track evenly: length 100, paddings of 10 and count 4 give 20 per
        // slot, and position 35 gives k = 1.
        float offset = (length - startPadding - endPadding) / (float) count;
        int k = (int) ((position - startPadding) / offset);
        // A position exactly at length - endPadding divides to count, e.g. 80 / 20 = 4, so it is
        // clamped into the last slot.
        if (k > count - 1)
            k = count - 1;
        float divided = (position - startPadding - (float) k * offset) / offset;
        defaultSlot.index = k;
        // Rescales the fraction inside the slot from 0..1 to -1..1 around its center; position 35
        // gives 0.25, so -0.5, with center 40.
        defaultSlot.offset = (divided - 0.5F) * 2.0F;
        defaultSlot.size = offset;
        defaultSlot.center = ((float) k + 0.5F) * offset + startPadding;

        return defaultSlot;
    }

    public void onAttach(Container3d parent, Container3d child) {

    }

    public AngleResult computeHit(SceneObject object, float x, float y, float width, float height) {
        return null;
    }

    public int getDirection(float x, float y, float z) {
        return 0;
    }

}
