/*
 * Slide-out menu container: the content view slides right to reveal a menu beneath it, and a
 * shadow strip follows the content's left edge. The content's position is kept in scrollOffset. It
 * is changed either directly by a drag in onMenuTouch or by a Scroller animation whose steps are
 * posted every 16 ms and applied by updateScroll. The states HIDDEN, SHOWING, SHOWN and HIDING
 * block toggles and touches while an animation runs. The layout uses three children in order:
 * menu, content and shadow.
 */
package com.peldevia.launcher3d.plugin.themepicker;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class SildingMenuLayout extends LinearLayout {

    private View  menuView;           // container view for the menu
    private View  contentView;        // container view for the content
    private View  shadowView;          // view for the menu shadow
    Scroller scroller;
    int viewWidth;
    /**
     * The field is static, so every instance shares it; onMeasure overwrites the default 15 with a
     * tenth of the measured width.
     */
    private static int menuMargin = 15;    // amount of content view that remains visible when moved all the way over
    /**
     * It ranges from 0, with the menu closed, to viewWidth - menuMargin, with the menu fully open.
     */
    private int   scrollOffset = 0;    // defines where the content view is (scroll position)
    private float downX, downY;        // x/y of latest action down

    // cached values
    private Runnable scrollRunnable;
    private Handler handler;
    boolean dragStarted = false;
    /**
     * Holds the screen x of the previous touch, used to compute each move's delta; lastDeltaX
     * keeps the final delta to decide the release direction.
     */
    float lastX = 0;
    float lastDeltaX = 0;

    // when the menu visibility state is changed, need to know which way to go and when it finishes
    private MenuState state = MenuState.HIDDEN;

    // constructors
    public SildingMenuLayout(Context context) {
        super(context);
        // Both constructors create the same scroller, step runnable and handler, so the view works
        // whether it is built in code or from layout XML.
        scroller = new Scroller(getContext(), new EaseOutQuintInterpolator(this));
        scrollRunnable = new ScrollRunnable(this);
        handler = new Handler();
    }

    public SildingMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(getContext(), new EaseOutQuintInterpolator(this));
        scrollRunnable = new ScrollRunnable(this);
        handler = new Handler();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // For a 1080 px wide layout this gives a 108 px margin, so the open menu is 972 px wide.
        menuMargin = viewWidth * 10 / 100;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Children are read by index: 0 is the menu, 1 the content and 2 the shadow.
        menuView = getChildAt(0);
        contentView = getChildAt(1);
        setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return onMenuTouch(v, event);
			}
		});

        menuView.setVisibility(View.GONE);

        shadowView = getChildAt(2);

        // cache touch slop for touch events
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Bounds are converted to zero-based coordinates, so top 40 and bottom 1000 become top 0
        // and bottom 960.
        if (top > 0) {
            bottom -= top;
            top = 0;
        }

        // Sizes are reassigned only when the bounds change. The menu is narrowed by the margin so
        // that a strip of content stays visible.
        if (changed) {
        	LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView.getLayoutParams();
            params.height = getHeight();
            params.width = getWidth();

            params = (LinearLayout.LayoutParams) menuView.getLayoutParams();
            params.height = getHeight();
            params.width = getWidth() - menuMargin;
        }
        // layout menu and content based on slider offset
        menuView.layout(left, top, menuView.getRight(), bottom);
        // The content and the 50 px shadow strip to its left are shifted by the current offset, so
        // a relayout keeps an open menu open.
        contentView.layout(left + scrollOffset, top, right + scrollOffset, bottom);
        shadowView.layout(contentView.getLeft() - 50, top, contentView.getLeft(), bottom);
    }

    public void toggleMenu() {
        // Requests are ignored while an animation runs, so two scrolls cannot overlap.
        if (state != MenuState.HIDING && state != MenuState.SHOWING) {
            switch (state) {
                case HIDDEN:
                    state = MenuState.SHOWING;
                    menuView.setVisibility(View.VISIBLE);
                    // Opening animates from 0 to the menu's width, and closing animates from the
                    // current offset back to 0; both take 500 ms.
                    scroller.startScroll(0, 0, menuView.getLayoutParams().width, 0, 500);
                    break;

                case SHOWN:
                    state = MenuState.HIDING;
                    scroller.startScroll(scrollOffset, 0, -scrollOffset, 0, 500);
                    break;
            }

            handler.postDelayed(scrollRunnable, 16);
            invalidate();
        }
    }

    // moves the content view to the scroller's current position
    void updateScroll(boolean runHandler) {
        int x = scroller.getCurrX();
        // The views move by the difference from the last applied position, so steps do not
        // accumulate. For example, with offset 200 and the scroller at 260, the content shifts by
        // 60.
        offsetContent(x - scrollOffset);
        scrollOffset = x;
        invalidate();

        if (runHandler) {
            handler.postDelayed(scrollRunnable, 16);
        } else {
            finishTransition();
        }
    }

    private void offsetContent(int offset) {
        contentView.offsetLeftAndRight(offset);
        // The menu's right edge and the shadow follow the content's new left edge, so the menu
        // covers only the uncovered area.
        menuView.layout(menuView.getLeft(), menuView.getTop(), contentView.getLeft(), menuView.getBottom());
        shadowView.layout(contentView.getLeft() - 50, shadowView.getTop(), contentView.getLeft(), shadowView.getBottom());
    }

    private void finishTransition() {
        switch (state) {
            case HIDING:
                state = MenuState.HIDDEN;
                menuView.setVisibility(View.GONE);
                break;

            case SHOWING:
                state = MenuState.SHOWN;
                break;
        }
    }

    public boolean onMenuTouch(View v, MotionEvent event) {
        // Touches are ignored while an animation runs, so a drag cannot fight the scroller.
        if (state == MenuState.HIDING || state == MenuState.SHOWING) {
            return false;
        }

        boolean handled = false;
        int x = (int) event.getRawX();
        
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            	lastX = x;
                handled = true;
                break;

            case MotionEvent.ACTION_MOVE:
            	if(!dragStarted) {
            		dragStarted = true;
            		menuView.setVisibility(View.VISIBLE);
            	}
            	
            	int deltaX = (int) (x - lastX);
                // The offset is clamped between 0 and viewWidth - menuMargin. With width 1000,
                // margin 100 and offset 850, a delta of +100 is cut to +50, leaving offset 900.
                if (scrollOffset + deltaX <= 0) 
                	deltaX = -scrollOffset; // can't exceed left border
                else if (scrollOffset + deltaX > viewWidth - menuMargin)
                	deltaX = viewWidth - menuMargin - scrollOffset; // can't exceed right border
                
                offsetContent(deltaX);

                scrollOffset += deltaX;
                invalidate();
                lastX = x;
                lastDeltaX = deltaX;
                handled = true;
                break;

            case MotionEvent.ACTION_UP:
                // The release direction decides the outcome. A last move to the right finishes
                // opening to the menu's width; a move to the left, or no move, closes back to 0.
                if (lastDeltaX > 0) {
                    state = MenuState.SHOWING;
                    scroller.startScroll(scrollOffset, 0, menuView.getLayoutParams().width - scrollOffset, 0, 500);
                }
                else if (lastDeltaX <= 0) {
                    state = MenuState.HIDING;
                    scroller.startScroll(scrollOffset, 0, -scrollOffset, 0, 500);
                }

                handler.postDelayed(scrollRunnable, 16);
                invalidate();
                dragStarted = false;
                lastX = 0;
                lastDeltaX = 0;
                handled = true;
                break;
        }

        return handled;
    }
    
    // touch mode
    private int touchSlop;
    /**
     * A value of 0 means undecided, 1 means intercept for a menu drag, and 2 means children keep
     * the gesture after vertical movement.
     */
    private int interceptMode = 0;
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While the menu is fully hidden, nothing is intercepted and children receive every touch.
        if (state == MenuState.HIDDEN) return false;

        final int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        
        // Once a gesture is classified, later moves skip the checks below: vertical gestures stay
        // with the children and horizontal ones stay intercepted.
        if(action == MotionEvent.ACTION_MOVE && interceptMode == 2 )
        {
        	return false;
        }
        if(action == MotionEvent.ACTION_MOVE && interceptMode != 0){
        	return true;
        }

        
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                // A down during a running animation, or anywhere on the content view, is
                // intercepted, so the events go to this layout's own touch listener instead of the
                // children.
                interceptMode = scroller.isFinished() ? 0 : 1; // if we were scrolling, we should intercept
               
                Rect rct = new Rect();
                contentView.getHitRect(rct);
                if(rct.contains((int)x,(int)y)) {
                	interceptMode = 1;
                }
               
                break;
                
            case MotionEvent.ACTION_MOVE:
                int xDiff = (int) Math.abs(downX - x);
                int yDiff = (int) Math.abs(downY - y);

                // Vertical movement beyond the touch slop wins over horizontal movement, so a
                // diagonal swipe that passes both thresholds is left to the children.
                if(yDiff > touchSlop) {
                	interceptMode = 2;
                }
                if (xDiff > touchSlop && interceptMode != 2) {
                    interceptMode = 1;
                }
                
                break;
                
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                interceptMode = 0;
                break;
        }
        switch(interceptMode){
        case 1:
        	return true;
        default:
        	return false;
        }
    }

}
