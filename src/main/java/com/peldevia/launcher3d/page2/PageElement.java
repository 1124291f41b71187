package com.peldevia.launcher3d.page2;

import com.galranor.C3DEngine.render.GridMesh;

/**
 * The face of a CirclePage. The page's place (in its parent) and the face's scale ease frame by
 * frame toward their targets; a callback runs once the face has arrived.
 */
public class PageElement extends GridMesh {
    final CirclePage owner;
    private final MotionPoint place;
    private final MotionPoint extent;
    private Runnable arrival;
    private boolean moving;

    public PageElement(CirclePage owner) {
        super(owner.size, owner.size, false);
        this.owner = owner;
        this.place = new MotionPoint(this, 0.0f, 0.0f, 0.0f);
        this.extent = new MotionPoint(this, 1.0f, 1.0f, 1.0f);
        this.place.targetX = 0.0f;
        this.place.targetY = 0.0f;
        this.extent.targetX = 1.0f;
        this.extent.targetY = 1.0f;
        this.extent.targetZ = 1.0f;
    }

    @Override
    public void onDrawStart() {
        if (!this.moving) {
            return;
        }
        this.place.moveTowardTarget();
        this.extent.moveTowardTarget();
        this.apply();
        if (Math.abs(this.place.targetX - this.place.posX) < 0.5f && Math.abs(this.place.targetY - this.place.posY) < 0.5f
                && Math.abs(this.extent.targetX - this.extent.posX) < 0.005f && Math.abs(this.extent.targetY - this.extent.posY) < 0.005f) {
            this.arrive();
        } else {
            this.invalidate();
        }
    }

    private void apply() {
        this.owner.position().x = this.place.posX;
        this.owner.position().y = this.place.posY;
        this.scale().x = this.extent.posX;
        this.scale().y = this.extent.posY;
        if (this.owner.content != null) {
            // The content grows with the face as it opens past the disc, and hides as it closes.
            final boolean open = this.extent.targetX > 1.0f;
            final float s = open ? (this.extent.posX - 1.0f) / (this.extent.targetX - 1.0f) : 0.0f;
            this.owner.content.scale().setAll(s, s, s);
            this.owner.content.visible(open);
        }
    }

    private void arrive() {
        this.place.posX = this.place.targetX;
        this.place.posY = this.place.targetY;
        this.extent.posX = this.extent.targetX;
        this.extent.posY = this.extent.targetY;
        this.apply();
        this.moving = false;
        this.setAnimationObjectState(false);
        if (this.arrival != null) {
            final Runnable runnable = this.arrival;
            this.arrival = null;
            runnable.run();
        }
    }

    private void moveTo(float x, float y, float sx, float sy, float speed, Runnable runnable) {
        this.place.posX = this.owner.position().x;
        this.place.posY = this.owner.position().y;
        this.place.targetX = x;
        this.place.targetY = y;
        this.extent.targetX = sx;
        this.extent.targetY = sy;
        this.place.speed = speed;
        this.extent.speed = speed;
        this.arrival = runnable;
        this.moving = true;
        this.setAnimationObjectState(true);
        this.invalidate();
    }

    /** sx and sy are the width and height the face should have; the owner's size is scale 1. */
    public void animateTo(float x, float y, float sx, float sy) {
        this.moveTo(x, y, sx / this.owner.size, sy / this.owner.size, 0.3f, null);
    }

    public void jumpTo(float x, float y, float sx, float sy) {
        this.moveTo(x, y, sx / this.owner.size, sy / this.owner.size, 1.0f, null);
        this.arrive();
    }

    /**
     * size is the radius the face should have; the owner's radius is scale 1.
     */
    public void animateToWithCallback(float x, float y, float size, Runnable runnable) {
        final float s = size / this.owner.radius;
        this.moveTo(x, y, s, s, 0.3f, runnable);
    }

    public void jumpToWithCallback(float x, float y, float size, Runnable runnable) {
        final float s = size / this.owner.radius;
        this.moveTo(x, y, s, s, 1.0f, runnable);
        this.arrive();
    }
}
