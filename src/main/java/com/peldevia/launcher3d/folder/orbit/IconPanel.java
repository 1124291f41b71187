/*
 * Shows a vertical column of IconView rows for a list of IconItems and animates them in, out and
 * around a nested child panel. setItems must run first, because it creates each view and wires its
 * click handler; expand then places the rows and slides them in. Clicking an item with children
 * nests its sub-panel in that row, dims the other rows and moves the later rows further down the
 * column. toggle closes the deepest open panel first and returns true only when this panel itself
 * closes. expandedPanel and selectedIndex carry the nested state between clicks and toggles.
 */
package com.peldevia.launcher3d.folder.orbit;

import android.view.MotionEvent;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenEase;
import com.galranor.C3DEngine.tween.TweenManager;

import java.util.ArrayList;

public class IconPanel extends Container3d {
	private ArrayList items;
	private Container3d contentGroup;
	private int selectedIndex;
	MenuController controller;
	private float cachedWidth = 0;
	private final int spacing = 50;
	private IconLayout layout;

	IconPanel expandedPanel;

	public IconPanel(MenuController controller) {
		this.controller = controller;
	}

	public void setItems(ArrayList items, IconLayout layout) {
		this.layout = layout;
		this.items = items;
		// contentGroup starts empty and only expand adds views to it, so every loop over
		// numChildren sees nothing before expand runs.
		contentGroup = new Container3d();
		final ArrayList list = this.items;
		int i = 0;
		for (IconItem item : (ArrayList<IconItem>) list) {
			final IconView view = new IconView(item.iconId, item.titleId, layout);
			MouseListener listener = new MouseListener(view) {
				@Override
				public void onClick(MotionEvent event) {
					// An item with children gets its sub-panel built lazily, detached from any
					// previous parent, laid out and nested under the clicked row. Any other item
					// collapses the whole menu. onPress runs in both cases.
					if (item.hasChildren()) {
						item.openChildren(controller);
						item.subPanel.removeFromParent();
						item.subPanel.expand();
						view.addChild(item.subPanel);
						expandedPanel = item.subPanel;
						dimOthers(view);
						// Rows after the clicked one move by 500 scaled units to make room for the
						// nested panel. For example, clicking index 1 of 4 items moves items 3 and
						// 2.
						shiftAfter(item.index, ScreenLayout.scaleValue(500));
					} else {
						controller.collapseFully();
					}
					item.onPress();
				}
			};
			item.iconView = view;
			item.index = i;
			view.setMouseEventListener(listener);
			++i;
		}

		addChild(contentGroup);
	}

	private void shiftAfter(int index, float height) {
		int count = items.size();
		// selectedIndex is kept so that animateRest later moves back the same rows.
		selectedIndex = index + 1;
		int length = count - 1;
		// Walks from the last item back to index + 1 and tweens each row to targetY - height at
		// alpha 50. Nothing moves when the clicked item is the last one.
		if (selectedIndex < count) {
			int j = 0;
			int k = length;
			while (k >= selectedIndex) {
				IconItem oring = (IconItem) items.get(k);
				IconView oview = oring.iconView;
				Tween tween = new Tween();
				tween.setX(oring.currentX);
				tween.setY(oring.targetY - height);
				tween.setTargetAlpha(50);
				tween.setEasing(TweenEase.STANDARD);
				TweenManager.stopTween(oview);
				TweenManager.startTween(oview, 400, tween);
				--k;

				j++;
			}
		}
	}

	/**
	 * Returns rows from selectedIndex onward to their placed targetY at full alpha, with each row
	 * starting 80 later than the one before it.
	 */
	private void animateRest() {
		final int count = items.size();
		int startIndex = selectedIndex;
		if (startIndex < count) {
			int j = 0;
			for (int i = startIndex; i < count; ++i) {
				IconItem oring = (IconItem) items.get(i);
				IconView oview = oring.iconView;
				Tween tween = new Tween();
				tween.setTargetAlpha(255);
				tween.setDelay(j * 80);
				tween.setX(oring.currentX);
				tween.setY(oring.targetY);
				tween.setEasing(TweenEase.STANDARD);
				TweenManager.stopTween(oview);
				TweenManager.startTween(oview, 400, tween);
				++j;
			}
		}
	}

	public void expand() {
		// empty the content group, then add children for visible indexes
		for (Object o : items) {
			IconItem i = (IconItem) o;
			i.iconView.removeFromParent();
			// Items whose canOpen is false are detached but not re-added, yet placeItems still
			// gives them a row position.
			if (i.canOpen()) {
				contentGroup.addChild(i.iconView);
			}
		}

		// getContentWidth measures only while cachedWidth is 0, so the widest row found on the
		// first expand is reused afterwards.
		cachedWidth = getContentWidth();
		placeItems();
		contentGroup.position().x = 0;
		contentGroup.position().y = 0;
		// placeItems left each row at x = -cachedWidth with alpha 0. Each row now tweens to x 0
		// and alpha 255, starting 80 later per row.
		for (int i = 0; i < contentGroup.numChildren(); ++i) {
			IconView view = (IconView) contentGroup.getChildAt(i);

			Tween tween = new Tween();
			tween.setX(0);
			tween.setTargetAlpha(255);
			tween.setDelay(i * 80);
			tween.setEasing(TweenEase.STANDARD);
			TweenManager.stopTween(view);
			TweenManager.startTween(view, 400, tween);
		}
	}

	/**
	 * Closes this panel, or only its open sub-panel if there is one.
	 * 
	 * @return true if this panel itself is being closed
	 */
	public boolean toggle() {
		// With no open child, every row slides left by the content width and fades out, releasing
		// its textures when its tween ends. The last row's tween also removes this panel from its
		// parent.
		if (expandedPanel == null) {
			// animate close
			for (int i = 0; i < contentGroup.numChildren(); ++i) {
				final IconView view = (IconView) contentGroup.getChildAt(i);

				Tween tween = new Tween() {
					@Override
					public void onTweenEnd() {
						view.releaseTexture();
					}
				};
				tween.setX(-cachedWidth);
				tween.setTargetAlpha(0);
				if (i == contentGroup.numChildren() - 1) {
					tween.setOnTweenEnd(new Runnable() {
						@Override
						public void run() {
							removeFromParent();
						}
					});
				}
				TweenManager.stopTween(view);
				TweenManager.startTween(view, 500, tween);
			}

			return true;
		} else {
			// Otherwise the close goes to the open child first. The rows are restored and shifted
			// back only after that child reports it closed itself, and this panel stays open.
			if (expandedPanel.toggle()) {
				expandedPanel = null;
				restoreAll();
				animateRest();
			}
			return false;
		}

	}

	/**
	 * Fades every other row to alpha 50 and turns off its mouse input, while the selected row gets
	 * mouseSkip(true). restoreAll undoes both.
	 */
	final void dimOthers(IconView selected) {
		for (int i = 0; i < contentGroup.numChildren(); ++i) {
			final IconView view = (IconView) contentGroup.getChildAt(i);

			if (view != selected) {
				Tween tween = new Tween() {
					@Override
					public void onTweenEnd() {
					}
				};
				tween.setTargetAlpha(50);
				TweenManager.stopTween(view);
				TweenManager.startTween(view, 500, tween);
				view.mouseEnabled(false);
			} else {
				view.mouseSkip(true);
			}
		}
	}

	private void restoreAll() {
		for (int i = 0; i < contentGroup.numChildren(); ++i) {
			final IconView view = (IconView) contentGroup.getChildAt(i);

			Tween tween = new Tween() {
				@Override
				public void onTweenEnd() {
				}
			};
			tween.setTargetAlpha(255);
			TweenManager.stopTween(view);
			TweenManager.startTween(view, 500, tween);
			view.mouseSkip(false);
			view.mouseEnabled(true);
		}
	}

	/**
	 * Returns the widest row width. Called before expand has added views, it returns 0 and leaves
	 * the cache to be scanned later.
	 */
	public float getContentWidth() {
		if (cachedWidth == 0) {
			for (int i = 0; i < contentGroup.numChildren(); ++i) {
				IconView v = ((IconView) contentGroup.getChildAt(i));
				float w = v.getWidth();
				if (w > cachedWidth) {
					cachedWidth = w;
				}
			}
		}
		return cachedWidth;
	}

	private void placeItems() {
		// Rows step down by rowHeight from startY. With MenuController's values before scaling
		// (start -80, step 150), rows land at -80, -230 and -380. Each y is kept as targetY for
		// the shift and restore tweens.
		float y = layout.startY;

		final float spacing = layout.rowHeight;
		final ArrayList list = items;
		final int size = list.size();
		for (int i = 0; i < size; ++i) {
			IconItem item = (IconItem) list.get(i);
			final IconView view = item.iconView;
			view.position().y = y;
			item.targetY = y;
			item.currentX = 0;

			view.position().x = -cachedWidth;
			view.alpha(0);
			y -= spacing;
		}
	}
}
