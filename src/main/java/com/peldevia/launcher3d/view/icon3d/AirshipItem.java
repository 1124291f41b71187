/*
 * Launcher item that hosts an airship widget whose flag shows the item's photo. Screen, foreground
 * and drag callbacks each set a flag and call updateAnimationState to pause or resume the airship.
 * A tap on the airship asks for a photo, and the picked bitmap goes into the item info and onto
 * the flag. Removal destroys the widget.
 */
package com.peldevia.launcher3d.view.icon3d;

import android.graphics.Bitmap;

import com.galranor.C3DEngine.api.element.info.ItemInfo;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.view.editor.guide.GuideHelper;
import com.peldevia.launcher3d.view.editor.guide.PhotoListener;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.preview.base.BasePreview;
import com.peldevia.launcher3d.preview.base.SwayingIcon;

public class AirshipItem extends SelectableItem implements PhotoListener {

    private AirshipWidget airship;

    public AirshipItem(ItemInfo itemInfo) {
        super(itemInfo);
        itemInfo.iconType = 2;
        // true enables the flag, whose bitmap comes from this item's photo.
        airship = new AirshipItemScene(true);
        // Same bounds as the widget's root, so the item and the airship answer touches over the
        // same area.
        setAABBPX(-180 * ScreenLayout.scaleY, -300 * ScreenLayout.scaleY, 0, 180 * ScreenLayout.scaleY, 100 * ScreenLayout.scaleY, 0);
        addChild(airship);
    }

    /**
     * The item's own drag handler takes the touch (a long press picks it up) and hands a tap to
     * the airship it finds under the finger.
     */
    @Override
    public SceneObject getHittingTarget(float x, float y, boolean skipMarked) {
        SceneObject hit = super.getHittingTarget(x, y, skipMarked);
        // When skipMarked is true, the inner hit, such as the airship root, is returned unchanged.
        return hit != null && !skipMarked ? this : hit;
    }

    public static BasePreview createInfoHolder() {
        return new SwayingIcon();
    }

    @Override
    public void onEnterScreen() {
        onScreen = true;
        updateAnimationState();
        // Restarts the bob from its rest height each time the item comes on screen.
        airship.resetPose();
    }

    @Override
    public void onLeaveScreen() {
        onScreen = false;
        updateAnimationState();
    }

    /**
     * Each starts false, but the airship only pauses once a callback calls updateAnimationState.
     */
    private boolean foreground = false;
    private boolean onScreen = false;

    @Override
    public void onEnterForeground() {
        foreground = true;
        updateAnimationState();
        super.onEnterForeground();
    }

    @Override
    public void onLeaveForeground() {
        foreground = false;
        updateAnimationState();
        super.onLeaveForeground();
    }

    @Override
    public void onStateChanged() {
        super.onStateChanged();
    }

    private boolean dragging = false;

    @Override
    public void onDragStart() {
        dragging = true;
        updateAnimationState();
        super.onDragStart();
    }

    @Override
    public void onDragEnd() {
        dragging = false;
        updateAnimationState();
        super.onDragEnd();
    }

    /**
     * The airship flies only while it is on screen, in the foreground and not dragged; otherwise
     * it pauses.
     */
    private void updateAnimationState() {
        if (!dragging && foreground && onScreen) {
            airship.resume();
        } else {
            airship.pause();
        }
    }


    @Override
    public void onRemove() {
        // Deletes the widget's textures before the base removal.
        airship.destroy();
        super.onRemove();
    }

    @Override
    public void onPhotoPicked(Bitmap bitmap) {
        // Stores the picked bitmap in the item info, then rereads the photo from there for the
        // flag texture.
        getInfo().onUpdatePhoto(bitmap, null);
        airship.setFlagBitmap(getInfo().getPhoto());
    }

    // Inner class so the item is reachable while the widget's constructor builds the flag
    private class AirshipItemScene extends AirshipWidget {

        AirshipItemScene(boolean flagEnabled) {
            super(flagEnabled);
        }

        @Override
        public Bitmap getFlagBitmap() {
            // Read by initFlag while the widget is still being constructed.
            return AirshipItem.this.getInfo().getPhoto();
        }

        @Override
        public void onAirshipTouched() {
            // Requests a 300 by 300 photo; the result comes back through onPhotoPicked because the
            // item is the PhotoListener.
            GuideHelper.pickPhoto(AirshipItem.this, 300, 300);
        }
    }
}
