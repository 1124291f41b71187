/*
 * Turns touch gestures into one signed page offset. onDown resets the direction decision. onScroll
 * waits for the finger to pass the slop and, for a horizontal drag the workspace allows, maps it
 * to a fraction of the page width. onDrag, or a second finger, then settles the offset. The offset
 * is shared by the current page and a neighbour attached beside it, and applyOffset writes it to
 * both. settleTo tweens the offset to -1, 0 or 1. finishSettle then either makes the neighbour the
 * current page or drops it. running blocks drags while a tween plays, and pendingEnd runs once
 * after the next settle.
 */
package com.peldevia.launcher3d.carousel2;

import android.view.MotionEvent;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.manager.ManagerRegistry;

/**
 * Pages the desktop under the finger: a horizontal drag moves the current page and brings in its
 * neighbour, release or fling settles on one of them. The same animator plays the effect preview
 * and serves the page indicator's drags.
 */
public class ScrollAnimator {
    private final Workspace workspace;
    /**
     * Movement below this many pixels on both axes leaves the direction undecided; it is scaled by
     * the screen's X scale.
     */
    private final float slop = ScreenLayout.scaleX * 15.0f;
    /**
     * Velocity magnitude a horizontal fling needs to turn the page; an upward fling on the
     * indicator needs the same to open the wheel.
     */
    private final float flingVelocity = ScreenLayout.scaleX * 400.0f;
    /**
     * Bounds of the paging area; only their width is used, through width().
     */
    private int top;
    private int bottom;
    private int left;
    private int right;
    /**
     * True while a settle or preview tween plays; onScroll ignores input meanwhile.
     */
    private boolean running;
    /**
     * True once a drag was judged horizontal and the workspace could scroll, until a settle
     * starts.
     */
    private boolean scrolling;
    /**
     * Set when the finger passes the slop in this gesture, whichever the direction.
     */
    private boolean scrolled;
    private boolean decided;
    private boolean multiTouch;
    private boolean vertical;
    /**
     * Fraction of the page width the current page has moved: negative heads to the next page,
     * positive to the previous, within -1..1.
     */
    private float offset;
    private float lift;
    private boolean liftFlung;
    /**
     * Page attached beside the current one during a drag or jump; null when there is none.
     */
    private ItemContainer neighbour;
    /**
     * Runs once when the next settle ends, then is cleared.
     */
    private Runnable pendingEnd;
    /**
     * Above zero it replaces the computed settle duration; startScroll sets it only for the span
     * of its call.
     */
    private int turnDuration;

    public ScrollAnimator(Workspace workspace) {
        this.workspace = workspace;
        // Starts with the full screen bounds; setBounds can narrow them later.
        this.setBounds(ScreenLayout.boundTop, ScreenLayout.boundBottom, ScreenLayout.boundLeft, ScreenLayout.boundRight);
    }

    public void setBounds(int top, int bottom, int left, int right) {
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
    }

    private float width() {
        final int w = this.right - this.left;
        // A zero or negative width, as with unset bounds, falls back to the screen width so
        // offsets are not divided by zero.
        return (w > 0) ? w : ScreenLayout.screenWidth;
    }

    public boolean isRunning() {
        return this.running;
    }

    public boolean isScrolling() {
        return this.scrolling;
    }

    public boolean hasScrolled() {
        return this.scrolled;
    }

    // gestures

    // A second finger going down arrives as onTouchEnd, going up as onTouchStart.
    public void onTouchStart(MotionEvent motionEvent) {
        this.multiTouch = false;
    }

    public void onTouchEnd(MotionEvent motionEvent) {
        this.multiTouch = true;
        // A drag cut short by a second finger springs back to the current page and does not change
        // page.
        if (this.scrolling) {
            this.settle(false);
        }
    }

    public void onScroll(MotionEvent down, MotionEvent move, float dx, float dy) {
        // Input is ignored while a tween runs or while more than one finger is down.
        if (this.multiTouch || this.running) {
            return;
        }
        final float tx = move.getX() - down.getX();
        final float ty = move.getY() - down.getY();
        if (!this.decided) {
            // Example: with scaleX 2 the slop is 30 px, so a 20 px move on both axes is still
            // undecided.
            if (Math.abs(tx) < this.slop && Math.abs(ty) < this.slop) {
                return;
            }
            this.decided = true;
            this.scrolled = true;
            // A tie, such as 40 px both ways, counts as horizontal.
            this.vertical = Math.abs(ty) > Math.abs(tx);
            // A vertical decision, or a workspace that cannot scroll, keeps scrolling off for the
            // rest of the gesture, and onDrag then hands the fling to the workspace.
            this.scrolling = !this.vertical && this.workspace.canScroll();
        }
        if (this.scrolling) {
            // Example: 270 px to the right on a 1080 px page gives offset 0.25, toward the
            // previous page.
            this.setOffset(tx / this.width());
        }
    }

    public void onDrag(MotionEvent down, MotionEvent move, float vx, float vy) {
        if (!this.scrolling) {
            // Not paging the desktop: the fling goes to the workspace, which acts on it in edit mode.
            this.workspace.onFling(move.getX(), move.getY(), down.getX(), down.getY());
            return;
        }
        // A fast fling left takes the next page only if the drag already moved that way and a next
        // page exists; a fling against the drag falls through to settle.
        if (vx < -this.flingVelocity && this.offset < 0.0f && this.workspace.getCurrentPage().getNextPage() != null) {
            this.settleTo(-1.0f);
        } else if (vx > this.flingVelocity && this.offset > 0.0f && this.workspace.getCurrentPage().getPrevPage() != null) {
            this.settleTo(1.0f);
        } else {
            // settle(true) still changes page once the drag is past half a width.
            this.settle(true);
        }
    }

    public void onDown(MotionEvent motionEvent) {
        // A drag still in progress when a new touch goes down is settled before the flags are
        // reset.
        if (this.scrolling) {
            this.settle(true);
        }
        this.decided = false;
        this.scrolled = false;
        this.vertical = false;
    }

    // page indicator drags

    public void scroll(MotionEvent down, MotionEvent move, float dx, float dy) {
        // Indicator drags go through the same slop, direction and offset logic as desktop drags.
        this.onScroll(down, move, dx, dy);
    }

    public boolean hasDirection() {
        return this.decided;
    }

    public boolean isHorizontal() {
        return this.decided && !this.vertical;
    }

    /**
     * A drag up from the page indicator brings out the page wheel.
     */
    public void beginVerticalDrag() {
        this.lift = 0.0f;
        this.liftFlung = false;
    }

    public void dragVertical(MotionEvent down, MotionEvent move) {
        // Positive when the finger moved up, since screen Y grows downward.
        this.lift = down.getY() - move.getY();
    }

    public void flingVertical(MotionEvent down, MotionEvent move, float vx, float vy) {
        // Negative vy is upward; a fast upward fling opens the wheel whatever the distance.
        this.liftFlung = vy < -this.flingVelocity;
    }

    public void endVerticalDrag(MotionEvent motionEvent) {
        // Example: with scaleY 1.5, an unflung drag must rise more than 150 px.
        if (this.liftFlung || this.lift > 100.0f * ScreenLayout.scaleY) {
            this.workspace.onDragRelease();
        }
    }

    public void release(MotionEvent motionEvent) {
        // A release clears the gesture state as a new touch does, settling any drag in progress
        // first.
        this.onDown(motionEvent);
    }

    // offsets

    private void setOffset(float value) {
        final ItemContainer current = this.workspace.getCurrentPage();
        ItemContainer side = null;
        // Negative values bring in the next page and positive values the previous one; exactly
        // zero picks no side.
        if (value < 0.0f) {
            side = current.getNextPage();
        } else if (value > 0.0f) {
            side = current.getPrevPage();
        }
        if (side == null) {
            // No neighbour on that side: the page only gives a little.
            value = value / 4.0f;
        }
        // Clamped so that neither page moves farther than one width.
        if (value > 1.0f) {
            value = 1.0f;
        } else if (value < -1.0f) {
            value = -1.0f;
        }
        // When the drag crosses zero the side changes: the old neighbour is detached, and the new
        // one is added to the content node at the current page's position so that applyOffset can
        // spread the two apart.
        if (side != this.neighbour) {
            this.dropNeighbour();
            this.neighbour = side;
            if (side != null) {
                side.removeFromParent();
                this.workspace.getContentNode().addChild(side);
                side.position().setAll(current.position().x, current.position().y, current.position().z);
                side.onFocusEnter();
            }
        }
        this.offset = value;
        this.applyOffset(current);
    }

    private void applyOffset(ItemContainer current) {
        // The same fraction goes into each field the page's effect reads; distance is in pixels.
        current.progress = this.offset;
        current.active = this.offset;
        current.distance = this.offset * this.width();
        current.scrollOffset = this.offset;
        current.scrollPosition = this.offset;
        ManagerRegistry.wallpaperManager.recordPageSelection(current, false, true);
        if (this.neighbour != null) {
            // The neighbour sits one width away on the far side: offset -0.3 puts it at 0.7, and
            // offset 0.3 puts it at -0.7.
            final float side = (this.offset < 0.0f) ? this.offset + 1.0f : this.offset - 1.0f;
            this.neighbour.progress = side;
            this.neighbour.active = side;
            this.neighbour.distance = side * this.width();
            this.neighbour.scrollOffset = side;
        }
        this.workspace.getContentNode().invalidate();
    }

    private void dropNeighbour() {
        // The neighbour's fields are zeroed before it is detached, so it is at rest if shown
        // again.
        if (this.neighbour != null) {
            this.neighbour.progress = 0.0f;
            this.neighbour.active = 0.0f;
            this.neighbour.distance = 0.0f;
            this.neighbour.scrollOffset = 0.0f;
            this.neighbour.onFocusExit();
            this.neighbour.removeFromParent();
            this.neighbour = null;
        }
    }

    /**
     * Past half a page the neighbour is taken, otherwise the page springs back.
     */
    private void settle(boolean allowChange) {
        // Example: a release at -0.6 with a next page attached goes to -1; at -0.4, or with
        // allowChange false, the page returns to 0.
        if (allowChange && this.neighbour != null && Math.abs(this.offset) > 0.5f) {
            this.settleTo(this.offset < 0.0f ? -1.0f : 1.0f);
        } else {
            this.settleTo(0.0f);
        }
    }

    private void settleTo(final float target) {
        // With scrolling off and running on, later drags are ignored and flings go to the
        // workspace until finishSettle.
        this.scrolling = false;
        this.running = true;
        final float from = this.offset;
        // The page is captured so the tween keeps driving the page it started on.
        final ItemContainer current = this.workspace.getCurrentPage();
        final Tween tween = new Tween() {
            @Override
            public void onStep(float progress) {
                ScrollAnimator.this.offset = from + (target - from) * progress;
                ScrollAnimator.this.applyOffset(current);
            }

            @Override
            public void onTweenEnd() {
                ScrollAnimator.this.finishSettle(current, target);
            }
        };
        // Any tween already on the page is stopped, so only one animation writes its offset.
        TweenManager.stopTween(current);
        // Without turnDuration the duration grows with the distance as 150 plus 250 per page
        // width: -0.6 to -1 gives 250, and a full turn from 0 gives 400.
        TweenManager.startTween(current, (this.turnDuration > 0) ? this.turnDuration : (int) (150 + 250 * Math.abs(target - from)), tween);
    }

    private void finishSettle(ItemContainer current, float target) {
        this.offset = 0.0f;
        final ItemContainer side = this.neighbour;
        // A non-zero target with a neighbour means the page changed: both pages' fields are
        // zeroed, the old page is detached, and the neighbour becomes the current and selected
        // page.
        if (target != 0.0f && side != null) {
            this.neighbour = null;
            current.progress = current.active = current.distance = current.scrollOffset = current.scrollPosition = 0.0f;
            side.progress = side.active = side.distance = side.scrollOffset = 0.0f;
            current.removeFromParent();
            this.workspace.setCurrentPage(side, true, true);
            this.workspace.selectPage(side);
            this.refreshEffect();
        } else {
            // Otherwise the neighbour is dropped and the current page is redrawn at offset zero.
            this.dropNeighbour();
            this.applyOffset(current);
        }
        // running is cleared before pendingEnd runs, so the callback may start another scroll.
        this.running = false;
        if (this.pendingEnd != null) {
            // pendingEnd is cleared before it runs, so a callback that sets a new one does not
            // lose it.
            final Runnable end = this.pendingEnd;
            this.pendingEnd = null;
            end.run();
        }
    }

    // page jumps

    public void scrollToPage(ItemContainer page, Runnable onEnd) {
        final ItemContainer current = this.workspace.getCurrentPage();
        // A null or current target ends at once and still runs onEnd.
        if (page == null || page == current) {
            if (onEnd != null) {
                onEnd.run();
            }
            return;
        }
        this.pendingEnd = onEnd;
        this.dropNeighbour();
        // The target takes the neighbour slot whatever its real distance, so any page is reached
        // in one turn.
        this.neighbour = page;
        page.removeFromParent();
        this.workspace.getContentNode().addChild(page);
        page.position().setAll(current.position().x, current.position().y, current.position().z);
        // The page left starts going as the one jumped to comes, while both are shown.
        current.onFocusExit();
        page.onFocusEnter();
        // A higher index settles toward -1, as a turn to the next page does; a lower index settles
        // toward 1.
        final float target = (page.getIndex() > current.getIndex()) ? -1.0f : 1.0f;
        // Starting from zero makes this a full-width turn.
        this.offset = 0.0f;
        this.settleTo(target);
    }

    /**
     * Turns to the next page (or the first real one from the add page) in the given time.
     */
    public void startScroll(int duration) {
        final ItemContainer current = this.workspace.getCurrentPage();
        // From the add page (id -1) with a pending focus page, that page is the target; otherwise
        // the next page is, and with none nothing happens.
        final ItemContainer page = (this.workspace.getPendingFocusPage() != null && current.getPageId() == -1)
                ? this.workspace.getPendingFocusPage() : current.getNextPage();
        if (page != null) {
            // turnDuration lasts only for this call: settleTo reads it inside scrollToPage, and it
            // is then reset to 0.
            this.turnDuration = duration;
            this.scrollToPage(page, null);
            this.turnDuration = 0;
        }
    }

    // effect preview

    /**
     * Swings the current page out by distance pixels and back, so the chosen effect can be seen.
     */
    public void play(int duration, int distance) {
        final ItemContainer current = this.workspace.getCurrentPage();
        // running keeps drags out during the preview.
        this.running = true;
        // Example: distance 540 on a 1080 page gives to = -0.5; distances past a full width are
        // capped at -1.
        final float to = -Math.min(1.0f, distance / this.width());
        final Tween tween = new Tween() {
            @Override
            public void onStep(float progress) {
                // sin(pi*progress) goes from 0 to 1 and back, so the page swings toward the next
                // page and returns; without a next page, setOffset quarters the swing.
                ScrollAnimator.this.setOffset(to * (float) Math.sin(Math.PI * progress));
            }

            @Override
            public void onTweenEnd() {
                // Target 0 makes finishSettle drop the neighbour instead of changing page.
                ScrollAnimator.this.finishSettle(current, 0.0f);
                ScrollAnimator.this.refreshEffect();
            }
        };
        TweenManager.stopTween(current);
        TweenManager.startTween(current, duration, tween);
    }

    /**
     * With several effects chosen, the next page change shows another one.
     */
    private void refreshEffect() {
        final DesktopSelector desktopSelector = this.workspace.getDesktopSelector();
        // Without a desktop selector there is nothing to refresh.
        if (desktopSelector != null) {
            desktopSelector.refresh();
        }
    }

    public void playPreview(int duration) {
        // The preview swings half a page width, so to is -0.5.
        this.play(duration, (int) (this.width() / 2));
    }

    /**
     * Brings the preview back to rest; the settle ends, as the preview does, in refreshEffect.
     */
    public void finish(int duration) {
        // Only a running tween is brought to rest; otherwise nothing happens, refreshEffect
        // included.
        if (this.running) {
            this.pendingEnd = new Runnable() {
                @Override
                public void run() {
                    ScrollAnimator.this.refreshEffect();
                }
            };
            // The settle starts from whatever offset the preview had reached.
            this.settleTo(0.0f);
        }
    }
}
