/*
 * Shows a horizontally scrolling strip of pages inside pageGroup, whose x position eases each
 * frame toward targetX, set by touch callbacks and pulled back toward the maxX and minX limits.
 * Each onDrawStart first rebuilds the layout if it is marked stale, then recycles pages that have
 * left the visible band and fills gaps one page per frame, then moves the strip. Pages come only
 * from createPage, which gets a pooled object from recycledPages to reuse. Each page's display tag
 * is its item index, and click, press and release hooks receive it.
 */
package com.galranor.C3DEngine.arrange;

import android.view.MotionEvent;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.ArrayList;

public class CarouselPanel extends Container3d {
	
	/**
	 * Highest valid page tag, set in layoutPages to item count minus one; a negative value makes
	 * fillPages return at once.
	 */
	private int currentIndex = 0;
	private float leftEdge = 0;
	private float rightEdge = 0;
	/**
	 * Strip x that onDrawStart eases pageGroup toward; written by the scroll, drag and long-press
	 * callbacks.
	 */
	float targetX = 0;
	/**
	 * While false, onDrawStart keeps moving pageGroup and marking the panel dirty; it becomes true
	 * once the strip snaps onto targetX.
	 */
	boolean settled = true;
	boolean dragging = false;
	/**
	 * Scroll limits from layoutPages; with boundLeft 0 and itemWidth 200, maxX is 100, and with 5
	 * items and boundRight 720, minX is -800 + 720 - 100 = -180.
	 */
	private float maxX = 0;
	private float minX = 0;
	private float itemWidth;
	/**
	 * layoutDirty asks for a full layoutPages pass, while dirty only asks refresh to recycle and
	 * fill pages.
	 */
	private boolean layoutDirty = false;
	private boolean dirty = false;
	/**
	 * Pool of detached pages; takeRecycled pops from its end.
	 */
	private ArrayList recycledPages = new ArrayList();
	Container3d pageGroup;

	public CarouselPanel(float leftEdge, float rightEdge, float boundTop,
			float boundBottom, float itemWidth) {
		super();

		this.leftEdge = leftEdge;
		this.rightEdge = rightEdge;
		this.itemWidth = itemWidth;

		// Pages sit in one child container so that changing its x scrolls all of them together.
		this.pageGroup = new Container3d();
		this.addChild(this.pageGroup);

		super.setAABBPX(leftEdge, boundTop, 0, rightEdge, boundBottom, 0);

		this.setMouseEventListener(new MouseListener(this) {
			private float startX = 0;
			private boolean scrolled = false;
			private boolean firstMove = true;
			private SceneObject pressedChild;

			@Override
			public void onScroll(MotionEvent e1, MotionEvent e2,
					float distanceX, float distanceY) {
				// The first scroll of a gesture records the strip's start x, so the target follows
				// the finger offset: start 100 and a finger moving from 300 to 250 give targetX
				// 50.
				if (firstMove) {
					dragging = true;
					settled = false;
					pageGroup.setAnimationObjectState(true);
					pageGroup.invalidate();
					startX = pageGroup.position().x;
					firstMove = false;
				}

				targetX = startX + (e2.getX() - e1.getX());
			}

			@Override
			public void onLongPress(MotionEvent e) {
				// If the strip is within 50 units of its target, the gesture still counts as a tap
				// for onClick and onRelease; the target is then frozen at the current position.
				if (Math.abs(targetX - pageGroup.position().x) < 50) {
					scrolled = false;
				} else {
					scrolled = true;
				}
				targetX = pageGroup.position().x;
				pressedChild = null;
			}

			@Override
			public void onShowPress(MotionEvent e) {
				// Resets the drag flags so the next onScroll starts a new drag from wherever the
				// strip is.
				dragging = false;
				firstMove = true;

			}

			@Override
			public void onDrag(MotionEvent e1, MotionEvent e2,
					float distanceX, float distanceY) {
				// Nudges the target by a fifth of the reported distance, e.g. 20 moves it by 4.
				targetX = targetX + distanceX / 5f;
			}

			@Override
			public void onClick(MotionEvent mouseEvent) {
				if (!scrolled) {
					float[] p = MathUtils.getTouchPoint(mouseEvent);
					SceneObject target = pageGroup.getHittingTarget(
							p[0], p[1], true);
					if (target != null) {
						onItemClick(target, target.getDisplayTag());
					}
				}
			}

			@Override
			public void onRelease(MotionEvent mouseEvent) {
				// The hit child is stored here and later reported to onItemRelease by onDown,
				// which then clears it.
				if (!scrolled) {
					float[] p = MathUtils.getTouchPoint(mouseEvent);
					SceneObject target = pageGroup.getHittingTarget(p[0], p[1], true);
					if (target != null) {
						pressedChild = target;
						onItemPress(mouseEvent, target, target.getDisplayTag());
					}
				}
			}

			@Override
			public void onDown(MotionEvent mouseEvent) {
				if (pressedChild != null) {
					onItemRelease(mouseEvent, pressedChild,
							pressedChild.getDisplayTag());
					pressedChild = null;
				}
			}
			
			@Override
			public void onDoubleTap(MotionEvent mouseEvent1,MotionEvent mouseEvent2) {
				if (pressedChild != null) {
					onItemDoubleTap(mouseEvent1,mouseEvent2, pressedChild,
							pressedChild.getDisplayTag());
				}
			}

		});

		// The layout runs on the first frame; resetPosition then moves the strip to maxX and
		// empties pageGroup into the pool.
		this.markLayoutDirty();
		this.resetPosition();
	}
	
	/**
	 * Empty hooks; the int argument is the page's display tag.
	 */
	public void onItemClick(SceneObject child,int index) {
		
	}
	
	public void onItemPress(MotionEvent mouseEvent, SceneObject child,int index) {
		
	}
	
	public void onItemRelease(MotionEvent mouseEvent, SceneObject child,int index) {
		
	}
	
	public void onItemDoubleTap(MotionEvent mouseEvent1,MotionEvent mouseEvent2,SceneObject child,int index) {
		
	}
	
	/**
	 * Returns 0 here, which gives layoutPages a currentIndex of -1 and leaves the strip empty.
	 */
	public int getItemCount() {
		return 0;
	}
	
	/**
	 * Arguments are ordered left, top, right, bottom, unlike the constructor; both flags are set
	 * so the next frame relayouts and refills.
	 */
	public void setBounds(float leftEdge, float boundTop, float rightEdge,
			float boundBottom) {
		super.setAABBPX(leftEdge, boundTop, 0, rightEdge, boundBottom, 0);
		this.leftEdge = leftEdge;
		this.rightEdge = rightEdge;

		this.markLayoutDirty();
		this.markDirty();
	}
	
	/**
	 * Detaches the page tagged index into the pool, then re-tags each later child with consecutive
	 * indices starting at the removed one, e.g. removing tag 2 from 1,2,3,4 turns 3 into 2 and 4
	 * into 3.
	 */
	public void removePage(int index) {
		int i = 0;
		int n = pageGroup.numChildren();
		int removeIndex = -1;
		int removedIndex = index;
		for (i = 0; i < n; i++) {
			SceneObject c = (SceneObject) pageGroup.getChildAt(i);
			int temp = c.getDisplayTag();
			if(temp==index) {
				removeIndex = i;
				c.removeFromParent();
				recycledPages.add(c);//recycle
				break;
			}
		}
		
		if(removeIndex!=-1) {
			n = pageGroup.numChildren();
			for( i=removeIndex ; i<n ; i++) {
				SceneObject c = (SceneObject) pageGroup.getChildAt(i);
				// Only the last shifted page gets an end handler, which is empty.
				if(i==n-1) {
					animatePageTo(c, removedIndex++,new Runnable() {
						
						@Override
						public void run() {
							
						}
					});
				} else {
					animatePageTo(c,removedIndex++,null);
				}
				
			}
		}
		
	}

	public void resetPosition() {
		// Setting both the real and target x to maxX skips any easing.
		pageGroup.position().x = (targetX = maxX);
		while (!pageGroup.children().isEmpty()) {
			SceneObject c = (SceneObject) pageGroup.removeChildAt(0);
			recycledPages.add(c);
		}
	}

	public void markLayoutDirty() {
		layoutDirty = true;
	}

	/**
	 * Children are walked from the end so that removing one does not shift those still to be
	 * visited; a child beyond currentIndex by list position or by tag goes to the pool, and the
	 * rest are refreshed through createPage.
	 */
	private void layoutPages() {
		if (layoutDirty) {
			layoutDirty = false;

			int c = getItemCount();
			currentIndex = c - 1;
			maxX = (int) (ScreenLayout.boundLeft + itemWidth / 2f);
			minX = (int) (-currentIndex * itemWidth + ScreenLayout.boundRight - itemWidth / 2f);

			settled = false;

			pageGroup.setAnimationObjectState(true);
			pageGroup.invalidate();

			int i = 0;
			int n = pageGroup.numChildren();
			for (i = n - 1; i >= 0; i--) {
				SceneObject obj = (SceneObject) pageGroup
						.getChildAt(i);
				if (i > currentIndex) {
					obj.removeFromParent();
					recycledPages.add(obj);
				} else if (obj.getDisplayTag() > currentIndex) {
					obj.removeFromParent();
					recycledPages.add(obj);
				} else {
					createPage(obj.getDisplayTag(), obj);
				}
			}
		}
	}

	@Override
	public void onDrawStart() {
		layoutPages();
		refresh();

		if (settled == false) {

			if (dragging) {
				pageGroup.position().x += (targetX - pageGroup.position().x)
						* (0.5f);
			} else {
				pageGroup.position().x += (targetX - pageGroup.position().x)
						* (0.1f);

				// Overscroll: when both the strip and the target are past a limit, the target is
				// pulled 20% back per frame, e.g. target 200 with maxX 100 becomes 180.
				if (pageGroup.position().x > maxX && targetX > maxX) {
					targetX = targetX + (maxX - targetX) * 0.2f;
				} else if (pageGroup.position().x < minX && targetX < minX) {
					targetX = targetX + (minX - targetX) * 0.2f;
				}

				// Snaps within half a unit and stops the animation state.
				if (Math.abs(pageGroup.position().x - targetX) < 0.5f) {
					pageGroup.position().x = targetX;
					pageGroup.setAnimationObjectState(false);
					settled = true;
				}
			}

			// Marks the panel dirty so the next refresh recycles and fills pages for the new
			// position.
			markDirty();
		}
	}

	/**
	 * Index of the page at leftEdge: with leftEdge 0, itemWidth 200 and strip x -450 this gives 2,
	 * while an exact multiple such as -400 gives 2 - 1 = 1.
	 */
	private int computeIndex() {
		int i = (int) ((leftEdge - pageGroup.position().x) / itemWidth);
		int res = ((leftEdge - pageGroup.position().x) % itemWidth == 0f) ? i - 1
				: i;

		return res;
	}

	public void markDirty() {
		dirty = true;
	}

	public void refresh() {
		if (dirty) {
			dirty = false;
			recycleOffscreen();
			fillPages();
		}
	}

	/**
	 * At most one page is added per call before returning with dirty set, so pages appear one per
	 * frame; the other children are re-tagged consecutively from the clamped left-edge index.
	 */
	final void fillPages() {
		if (currentIndex < 0) {
			return;
		}

		int idx = computeIndex();
		if (idx < 0) {
			idx = 0;
		} else if (idx > currentIndex) {
			idx = currentIndex;
		}

		int i = 0;
		int n = pageGroup.numChildren();
		for (i = 0; i < n; i++) {
			SceneObject obj = (SceneObject) pageGroup
					.getChildAt(i);
			// Appends the next index one itemWidth right of the last child while that child lies
			// within one itemWidth past rightEdge and more items remain.
			if (i == n - 1 && obj.getDisplayTag() != currentIndex) {
				if (obj.position().x + pageGroup.position().x < rightEdge
						+ itemWidth && idx < currentIndex) {
					SceneObject page = createPage(idx + 1, takeRecycled());
					if (page != null) {
						page.removeFromParent();
						pageGroup.addChild(page);
						page.position().x = obj.position().x + itemWidth;
						markDirty();
						return;
					}
				}
			} else if (i == 0) {
				if (obj.position().x + pageGroup.position().x > leftEdge
						&& obj.getDisplayTag() != 0) {
					SceneObject page = createPage(idx, takeRecycled());
					if (page != null) {
						page.removeFromParent();
						pageGroup.addChildAt(page, 0);
						page.position().x = obj.position().x - itemWidth;
						markDirty();
						return;
					}
				}
			}
			placePage(obj, idx);
			idx++;
		}

		// An empty strip is seeded with one page, then the method recurses to continue filling
		// from it.
		if (n == 0) {
			SceneObject page = createPage(idx, takeRecycled());
			
			if (page != null) {
				page.removeFromParent();
				placePage(page, idx);
				pageGroup.addChild(page);
				fillPages();
			}
		}
	}

	/**
	 * Only the two end children are tested: the last is dropped past rightEdge + 2 × itemWidth,
	 * the first before leftEdge - itemWidth, and recursion repeats until neither end qualifies.
	 */
	private void recycleOffscreen() {
		int i = 0;
		int n = pageGroup.numChildren();

		for (i = 0; i < n; i++) {
			SceneObject obj = (SceneObject) pageGroup
					.getChildAt(i);
			if (i == n - 1) {
				if (obj.position().x + pageGroup.position().x > rightEdge
						+ itemWidth * 2) {
					pageGroup.removeChildAt(i);
					recycledPages.add(obj);
					recycleOffscreen();
					return;
				}
			} else if (i == 0) {
				if (obj.position().x + pageGroup.position().x < leftEdge
						- itemWidth) {
					pageGroup.removeChildAt(i);
					recycledPages.add(obj);
					recycleOffscreen();
					return;
				}
			}
		}
	}

	/**
	 * Returns null here; every caller skips the step when it gets null.
	 */
	public SceneObject createPage(int index,SceneObject recycledObj) {
		return null;
	}

	/**
	 * Gives null when the pool is empty, which createPage receives as its recycled object.
	 */
	private SceneObject takeRecycled() {
		int n = recycledPages.size();
		SceneObject p = n == 0 ? null : (SceneObject) recycledPages
				.remove(n - 1);
		return p;
	}

	/**
	 * When the tag differs, it refills the page for idx and tweens its x to idx × itemWidth over
	 * 300 with startHandler as the end callback.
	 */
	private void animatePageTo(SceneObject obj, int idx,Runnable startHandler) {
		if (obj.getDisplayTag() != idx) {
			SceneObject target = createPage(idx, obj);
			if (target != null) {
				target.setDisplayTag(idx);
				
				Tween tween = new Tween();
				tween.setOnTweenEnd(startHandler);
				tween.setX(idx * itemWidth);
				TweenManager.addTween(target);
				TweenManager.startTween(target, 300, tween);
			}
		}
	}

	/**
	 * Same refill as animatePageTo but places the page at once, without a tween.
	 */
	private void placePage(SceneObject obj, int idx) {
		if (obj.getDisplayTag() != idx) {
			SceneObject target = createPage(idx, obj);
			if (target != null) {
				target.setDisplayTag(idx);
				target.position().x = (idx * itemWidth);
			}
		}
	}
	

	
}
