/*
 * Ties the tappable MainMenu, the root IconPanel and an outside container into one open/closed
 * state. A tap expands the menu when it is closed and collapses it when it is open. Expanding adds
 * the panel to the scene, slides the container right by the panel width plus 100 scaled units and
 * dims it; collapsing undoes this. setContainer and setItems must be called before the first
 * expand, because expand uses both the container and the panel rows. The empty on... hooks run at
 * the start and end of each transition.
 */
package com.peldevia.launcher3d.folder.orbit;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenEase;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.manager.ManagerRegistry;

import java.util.ArrayList;

public class MenuController {
	boolean expanded = false;
	private Container3d container;
	private IconPanel panel = new IconPanel(this);

	private MainMenu menu = new MainMenu() {
		@Override
		public void onTap() {
			if (expanded) {
				MenuController.this.collapse();
			} else {
				MenuController.this.expand();
			}
		}
	};

	public MenuController() {
		super();
	}

	public void setContainer(Container3d container) {
		this.container = container;
	}

	public void setItems(ArrayList items) {
		IconLayout layout = new IconLayout();
		layout.startY = ScreenLayout.scaleValue(-80f);
		layout.rowHeight = ScreenLayout.scaleValue(150);
		layout.iconSize = ScreenLayout.scaleValue(65);
		layout.iconOffset = ScreenLayout.scaleValue(30);
		layout.fontSize = 45;
		layout.labelOffset = ScreenLayout.scaleValue(80f);

		panel.setItems(items, layout);
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void showMenu() {
		menu.show();
		menu.mouseEnabled(true);
	}

	public void hideMenu() {
		menu.hide();
		menu.mouseEnabled(false);
	}

	public void collapseFully() {
		// Each collapse closes the deepest open sub-panel. The loop repeats until the root panel
		// reports it closed and expanded turns false.
		while (expanded) {
			collapse();
		}
	}

	public void collapse() {
		if (expanded) {
			// toggle returns true only when the root panel itself closes. Closing just a nested
			// panel leaves the menu expanded.
			boolean suddenlyClose = panel.toggle();
			if (suddenlyClose) {
				expanded = false;
				container.mouseEnabled(true);

				Tween tween = new Tween() {
					@Override
					public void onTweenEnd() {
						onCollapsed();
					}
				};
				tween.setX(0);
				tween.setTargetAlpha(255);
				tween.setEasing(TweenEase.STANDARD);
				TweenManager.stopTween(container);
				TweenManager.startTween(container, 500, tween);
				menu.collapse();
				onCollapseStart();
			}
		}
	}

	public void onExpandStart() {
	}

	public void onExpanded() {
	}

	public void onCollapseStart() {
	}

	public void onCollapsed() {
	}

	public void expand() {
		if (!expanded) {
			expanded = true;
			resetPosition();
			panel.removeFromParent();
			ManagerRegistry.iconManager.addToScene(panel);

			panel.expand();
			container.mouseEnabled(false);

			Tween tween = new Tween() {
				@Override
				public void onTweenEnd() {
					onExpanded();
				}
			};

			// The width is read after panel.expand has added and measured the rows, so the shift
			// clears the widest row.
			tween.setX(panel.getContentWidth() + ScreenLayout.scaleValue(100));
			tween.setTargetAlpha(50);
			tween.setEasing(TweenEase.STANDARD);
			TweenManager.stopTween(container);
			TweenManager.startTween(container, 500, tween);

			menu.slideTo(panel.getContentWidth() + ScreenLayout.scaleValue(100));
			onExpandStart();
		}

	}

	public void resetPosition() {
		menu.updateLayout();
		panel.position().x = ScreenLayout.boundLeft;
		panel.position().y = ScreenLayout.boundTop;
	}
}
