/*
 * Keeps one content node inside a padded window and scrolls it by two offsets: a vertical one from
 * 0 to maxScrollY and a horizontal one from minScrollX to 0. updateBounds recomputes both ranges
 * whenever the view size, the padding or the content changes. Drags, smoothScrollTo and animated
 * scrollTo only move targetX and targetY. Each frame, onDrawStart reads the offsets back from the
 * content's position and eases them toward the targets by speed. The content sits at x = offset +
 * padLeft and y = offset - padTop.
 */
package com.galranor.C3DEngine.ui.config;

import android.view.MotionEvent;

import com.galranor.C3DEngine.config.LayoutContainer;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.Container3d;

/**
 * A viewport over one content node. The content scrolls vertically (offset 0 shows its top at
 * the view's top edge, larger offsets move it up) and horizontally (offset 0 shows its left edge,
 * offsets down to -(content width - view width)). Dragging scrolls along the longer overflow.
 */
public class ScrollView extends Container3d {

    private Container3d content;
    private float padLeft, padTop, padRight, padBottom;
    /**
     * maxScrollY is never below 0 and minScrollX never above 0; a value of 0 means that axis does
     * not overflow.
     */
    private float maxScrollY, minScrollX;
    private float targetX, targetY;
    /**
     * The share of the remaining gap closed per frame. smoothScrollTo leaves its own value here
     * for later frames, until an animated scrollTo sets 0.2 again.
     */
    private float speed = 0.2f;

    public ScrollView() {
        this(null);
    }

    public ScrollView(Container3d content) {
        super();
        if (content != null) {
            setContent(content);
        }
        setMouseEventListener(new MouseListener(this) {
            private float startX, startY;

            @Override
            public void onLongPress(MotionEvent e) {
                startX = targetX;
                startY = targetY;
            }

            @Override
            public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Vertical overflow wins. With none, a drag scrolls horizontally, and dragging
                // left lowers the x offset toward minScrollX.
                if (maxScrollY > 0) {
                    smoothScrollTo(startY - (e2.getY() - e1.getY()), 0.5f);
                } else if (minScrollX < 0) {
                    scrollTo(startX + (e2.getX() - e1.getX()), true);
                }
            }
        });
    }

    public void setContent(Container3d content) {
        if (this.content != null) {
            this.content.removeFromParent();
        }
        this.content = content;
        addChild(content);
        updateBounds();
    }

    public Container3d getContent() {
        return content;
    }

    public void setPadding(float left, float top, float right, float bottom) {
        padLeft = left;
        padTop = top;
        padRight = right;
        padBottom = bottom;
        updateBounds();
    }

    /**
     * The view spans width centred on its origin and height downwards from it.
     */
    public void setViewSize(float width, float height) {
        setAABBPX(-width / 2f, -height, 0, width / 2f, 0, 0);
        updateBounds();
    }

    /**
     * Recomputes how far the content can scroll, after the view or the content changed size.
     */
    public void updateBounds() {
        if (content == null) {
            return;
        }
        // A 600-high view with top and bottom padding of 20 leaves 560, so content 800 high gives
        // maxScrollY 240.
        float viewWidth = maxX() - minX() - padLeft - padRight;
        float viewHeight = maxY() - minY() - padTop - padBottom;
        // A LayoutContainer is measured by its layout height rather than by its bounds.
        float contentHeight = content instanceof LayoutContainer
                ? ((LayoutContainer) content).getLayoutHeight() : content.maxY() - content.minY();
        float contentWidth = content.maxX() - content.minX();
        maxScrollY = Math.max(0, contentHeight - viewHeight);
        minScrollX = Math.min(0, viewWidth - contentWidth);
        targetY = clampY(targetY);
        targetX = clampX(targetX);
        setAnimationObjectState(true);
        invalidate();
    }

    private float clampY(float y) {
        return y < 0 ? 0 : y > maxScrollY ? maxScrollY : y;
    }

    private float clampX(float x) {
        return x > 0 ? 0 : x < minScrollX ? minScrollX : x;
    }

    public float getStartScroll() {
        return 0;
    }

    public void smoothScrollTo(float y, float speed) {
        this.speed = speed;
        targetY = clampY(y);
        setAnimationObjectState(true);
        invalidate();
    }

    public void scrollTo(float x, boolean animate) {
        targetX = clampX(x);
        if (animate) {
            speed = 0.2f;
            setAnimationObjectState(true);
            invalidate();
        } else if (content != null) {
            // Without animation only x moves, and it moves at once; the y offset and speed are
            // kept.
            content.position().x = targetX + padLeft;
        }
    }

    public void jumpToStart() {
        targetX = 0;
        targetY = getStartScroll();
        if (content != null) {
            content.position().x = targetX + padLeft;
            content.position().y = targetY - padTop;
        }
    }

    @Override
    public void onDrawStart() {
        if (content == null) {
            return;
        }
        float x = content.position().x - padLeft;
        float y = content.position().y + padTop;
        x += (targetX - x) * speed;
        y += (targetY - y) * speed;
        // Both axes must be within 0.5 before they snap and the animation stops; at speed 0.5 a
        // gap of 100 shrinks to 50, 25, 12.5.
        if (Math.abs(targetX - x) < 0.5f && Math.abs(targetY - y) < 0.5f) {
            x = targetX;
            y = targetY;
            setAnimationObjectState(false);
        }
        content.position().x = x + padLeft;
        content.position().y = y - padTop;
    }
}
