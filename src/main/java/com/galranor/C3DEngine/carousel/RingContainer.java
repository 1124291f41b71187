package com.galranor.C3DEngine.carousel;

import android.view.MotionEvent;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.ArrayList;

/**
 * Items set around a ring that turns about the container's origin. Dragging turns it, and on
 * release it settles with the nearest item at the start angle, which becomes the selected one.
 * Subclasses hear of the turn through the on* hooks.
 */
public class RingContainer extends Container3d {

    private final Container3d itemLayer = new Container3d();
    private final ArrayList<SceneObject> items = new ArrayList<SceneObject>();
    private SceneObject ring;
    private float startAngle = 0;
    private float angle = 0;
    private float targetAngle = 0;
    private int selected = 0;
    private boolean dragging = false;

    public RingContainer() {
        super();
        addChild(itemLayer);
        setMouseEventListener(new MouseListener(this) {
            private float grabAngle;
            private float grabRotation;

            @Override
            public void onLongPress(MotionEvent e) {
                dragging = true;
                grabAngle = touchAngle(e);
                grabRotation = angle;
                onDragStart(selected);
            }

            @Override
            public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (dragging) {
                    float touch = touchAngle(e2);
                    float delta = touch - grabAngle;
                    if (delta > 180f) delta -= 360f;
                    if (delta < -180f) delta += 360f;
                    grabAngle = touch;
                    grabRotation += delta;
                    targetAngle = grabRotation;
                    setAnimationObjectState(true);
                    invalidate();
                }
            }

            @Override
            public void onShowPress(MotionEvent e) {
                if (dragging) {
                    dragging = false;
                    settle(nearestIndex());
                    onDragEnd(selected);
                }
            }

            @Override
            public void onClick(MotionEvent e) {
                int index = hitIndex(e);
                if (index >= 0 && !onItemClick(index)) {
                    settle(index);
                }
            }
        });
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
        refresh();
    }

    /**
     * The ring drawn at the centre; it turns with the items.
     */
    public void setRing(SceneObject ring) {
        if (this.ring != null) {
            this.ring.removeFromParent();
        }
        this.ring = ring;
        addChildAt(ring, 0);
    }

    public void addItem(SceneObject item) {
        items.add(item);
        itemLayer.addChild(item);
        refresh();
    }

    public void activate() {
        mouseEnabled(true);
    }

    public void deactivate() {
        dragging = false;
        mouseEnabled(false);
    }

    /**
     * Puts the ring at rest on the selected item before it is shown.
     */
    public void prepare() {
        angle = targetAngle = -selected * step();
        refresh();
    }

    /**
     * Selects index without telling the hooks, turned by angle degrees from its rest, with the
     * ring's centre moved to (x, y).
     */
    public void reset(int index, float angle, float x, float y) {
        selected = index;
        this.angle = targetAngle = -index * step() + angle;
        itemLayer.position().x = x;
        itemLayer.position().y = y;
        if (ring != null) {
            ring.position().x = x;
            ring.position().y = y;
        }
        refresh();
    }

    public void refresh() {
        float radius = (maxY() - minY()) / 2f;
        int n = items.size();
        for (int i = 0; i < n; i++) {
            double a = Math.toRadians(startAngle + angle + i * step());
            SceneObject item = items.get(i);
            item.position().x = (float) (Math.cos(a) * radius);
            item.position().y = (float) (Math.sin(a) * radius);
        }
        if (ring != null) {
            ring.rotation().z = angle;
        }
        invalidate();
    }

    /**
     * The ring's radius follows the bounds, so the items are placed again after they change.
     */
    public void updateBounds() {
        refresh();
    }

    private float step() {
        return items.isEmpty() ? 360f : 360f / items.size();
    }

    private int nearestIndex() {
        int n = Math.max(1, items.size());
        int index = Math.round(-angle / step()) % n;
        return index < 0 ? index + n : index;
    }

    private void settle(int index) {
        // turn the short way round to the item's rest angle
        float rest = -index * step();
        float delta = (rest - angle) % 360f;
        if (delta > 180f) delta -= 360f;
        if (delta < -180f) delta += 360f;
        targetAngle = angle + delta;
        if (index != selected) {
            selected = index;
            onSelect(index);
        }
        setAnimationObjectState(true);
        invalidate();
    }

    private float touchAngle(MotionEvent e) {
        float[] p = MathUtils.getTouchPoint(e);
        Number3d local = globalToLocal(new Number3d(p[0], p[1], 0));
        return (float) Math.toDegrees(Math.atan2(local.y - itemLayer.position().y, local.x - itemLayer.position().x));
    }

    private int hitIndex(MotionEvent e) {
        float[] p = MathUtils.getTouchPoint(e);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).calTouchCollision(p[0], p[1])) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onDrawStart() {
        if (angle != targetAngle) {
            angle += (targetAngle - angle) * (dragging ? 0.5f : 0.2f);
            if (!dragging && Math.abs(targetAngle - angle) < 0.1f) {
                angle = targetAngle;
                setAnimationObjectState(false);
            }
            // how near the ring stands to the selected item's rest, 1 at rest and 0 a whole step
            // away
            float off = (angle + selected * step()) % 360f;
            if (off > 180f) off -= 360f;
            if (off < -180f) off += 360f;
            float turned = Math.abs(off) / step();
            onRotate(selected, 1f - turned);
            refresh();
        }
    }

    public void onRotate(int index, float progress) {
    }

    public void onDragStart(int index) {
    }

    public void onDragEnd(int index) {
    }

    public void onSelect(int index) {
    }

    /**
     * Returns true when the tap was handled; otherwise the ring turns to the tapped item.
     */
    public boolean onItemClick(int index) {
        return false;
    }
}
