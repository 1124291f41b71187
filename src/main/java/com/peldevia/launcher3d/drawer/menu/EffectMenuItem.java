/*
 * Drawer menu page for choosing transition effects. A carousel shows one preview for each effect
 * in the screen's TransitionEffectManager, and a row of option buttons holds a random toggle that
 * switches the manager's multi-select mode. Tapping a preview applies that effect through the host
 * screen, and the carousel is invalidated after every tap or toggle change so its entries redraw.
 * Entering hides the drawer panel and refreshes the buttons, exiting shows it again, and onDestroy
 * frees every preview texture.
 */
package com.peldevia.launcher3d.drawer.menu;

import android.view.MotionEvent;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.arrange.CarouselContainer;
import com.galranor.C3DEngine.arrange.ItemAdapter;
import com.galranor.C3DEngine.arrange.ItemListener;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.layout.IconConfig;
import com.peldevia.launcher3d.drawer.panel.DrawerPanel;
import com.peldevia.launcher3d.drawer.panel.DrawerScreen;
import com.peldevia.launcher3d.drawer.transition.effect.shape.TransitionEffect;
import com.peldevia.launcher3d.drawer.transition.effect.shape.TransitionEffectManager;
import com.peldevia.launcher3d.menu.effect.PreviewNode;
import com.peldevia.launcher3d.menu.carousel.MenuFlowLayout;
import com.peldevia.launcher3d.ui.menu.carousel.item.EffectMenuToggle;
import com.peldevia.launcher3d.ui.guide.carousel.button.OptionButton;
import com.peldevia.launcher3d.utils.FeedbackUtils;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class EffectMenuItem extends MenuItem {

	CarouselContainer ring;
	TransitionEffectManager drawer2;
	private ArrayList items;
	private MenuFlowLayout menuContainer;

	public EffectMenuItem(DrawerScreen screen, DrawerPanel panel) {
		super(screen, panel, R.drawable.drawer_effect, MathUtils.getString(R.string.text_effect));
		this.drawer2 = screen.getTransitionEffectManager();
		buildContent();
	}

	@Override
	public void layout(int l, int t, int r, int b) {
		// Only l and r are used. The carousel is centred on y = 0 and is one unitWidth tall, so a
		// unitWidth of 160 gives a span from -80 to 80.
		ring.setBounds(l, -IconConfig.DisplayConfig.unitWidth / 2f, r, IconConfig.DisplayConfig.unitWidth / 2f);
	}

	@Override
	public void onUpdate(boolean showLabel) {
		drawer.hide();
		ring.invalidate();
		if (items != null && items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				((OptionButton) items.get(i)).updateState();
			}
			menuContainer.measure();
		}
	}

	@Override
	public void onExit() {
		drawer.show();
	}

	@Override
	public void onDestroy() {
		// Each effect's own preview is released before the shared PreviewNode textures.
		for (int i = 0; i < drawer2.getItemCount(); i++) {
			((TransitionEffect) drawer2.getItem(i)).releaseTexture();
		}

		if (items != null && items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				((OptionButton) items.get(i)).freeResources();
			}
		}

		PreviewNode.releaseTextures();

	}
	
	private void buildContent(){
		ring = new CarouselContainer(ScreenLayout.contentWidthFull, IconConfig.DisplayConfig.unitWidth, 20 * ScreenLayout.scale, 20 * ScreenLayout.scale, IconConfig.DisplayConfig.unitHeight * 0.9f, IconConfig.DisplayConfig.unitWidth * ScreenLayout.scale * 0.9f);

		ring.setAdapter(new ItemAdapter() {

			@Override
			public int getCount() {
				return drawer2.getItemCount();
			}

			@Override
			public SceneObject getView(int index, SceneObject parent) {
				// A null parent means there is no node to recycle. Otherwise the passed node is
				// reused, and it must be a PreviewNode for the cast below to succeed.
				if (parent == null) {
					parent = new PreviewNode();
					parent.calAABB();
				}

				TransitionEffect effect = (TransitionEffect) drawer2.getItem(index);
				PreviewNode preview = (PreviewNode) parent;
				if (effect.isEnabled()) {
					preview.useEnabledTexture();
				} else {
					preview.useDisabledTexture();
				}
				
				// Clearing first leaves exactly one preview on a recycled node. A node moved from
				// effect 2 to effect 5 drops effect 2's image before effect 5's image is added.
				preview.content.textures().clear();
				preview.content.textures().addElement(effect.getTexture(
						PreviewNode.getPreviewWidth(),
						PreviewNode.getPreviewHeight()));

				return parent;
			}

		});

		ring.setItemListener(new ItemListener() {

			@Override
			public void onItemClick(SceneObject obj, int index, MotionEvent event) {
				FeedbackUtils.performFeedback();
				// While the lock dialog is locked, the tap still gives feedback and redraws the
				// carousel, but no effect is applied.
				if (!ManagerRegistry.lockDialog.locked) {
					host.applyEffect(index);
					FeedbackUtils.performFeedback();
				}
				ring.invalidate();
			}

		});

		this.addChild(ring);
		// This local list shadows the field of the same name; setItems is what stores it there.
		ArrayList items = new ArrayList();
		EffectMenuToggle item2 = new EffectMenuToggle() {
			@Override
			public boolean isChecked() {
				return drawer2.isMultiSelect();
			}

			@Override
			public void onChecked() {
				drawer2.setMultiSelect(true);
				ring.invalidate();
			}

			@Override
			public void onUnchecked() {
				drawer2.setMultiSelect(false);
				ring.invalidate();
			}
		};
		items.add(new OptionButton(R.drawable.effect_setting_desktop_menu_random,
				MathUtils.getString(R.string.text_random), item2));
		setItems(items);
		
	}

	public void setItems(ArrayList items) {
		// A null list leaves items and menuContainer unset, so onUpdate and onDestroy skip the
		// buttons. Each non-null call adds a new MenuFlowLayout as another child.
		if (items != null) {
			this.items = items;
			this.menuContainer = new MenuFlowLayout();
			this.menuContainer.position().y = ScreenLayout.scaleValue(160f);
			Iterator iterator = items.iterator();
			while (iterator.hasNext()) {
				// Any element that is not an OptionButton makes this cast throw.
				OptionButton button = (OptionButton) iterator.next();
				this.menuContainer.addChild(button);
			}
			this.addChild(this.menuContainer);
		}
	}	
}
