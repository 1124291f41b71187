/*
 * Builds a menu page that lists the animation manager's animations in a carousel and lets the user
 * pick one. The constructor wires three things: a toggle for the manager's single mode in the
 * function bar, an adapter that asks the manager for the count and for each animation by position,
 * and a click listener that selects an animation and, if it is running, plays it on the host's
 * preview. Each carousel item is the PreviewNode that its animation targets, and all nodes share
 * static textures. onRecycle frees those shared textures and then saves the selection.
 */
package com.peldevia.launcher3d.menu.effect;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.arrange.CarouselContainer;
import com.galranor.C3DEngine.arrange.ItemAdapter;
import com.galranor.C3DEngine.arrange.ItemListener;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.layout.IconConfig;
import com.peldevia.launcher3d.effect2.FolderAnimation;
import com.peldevia.launcher3d.ui.menu.carousel.item.EffectMenuItem;
import com.peldevia.launcher3d.ui.menu.carousel.item.EffectMenuToggle;
import com.peldevia.launcher3d.utils.FeedbackUtils;
import com.peldevia.launcher3d.utils.MathUtils;

import android.view.MotionEvent;

import java.util.ArrayList;

public class EffectMenu extends PlaceholderMenu {
	
	public MenuHost host;
	CarouselContainer contentView;

	public EffectMenu(MenuHost menuHost) {
		super(R.string.menu_effect_clicking);
		this.host = menuHost;

		// Config Menu
		EffectMenuToggle toggle = new EffectMenuToggle() {

			@Override
			public boolean isChecked() {
				return ManagerRegistry.cameraManager.animationManager.isSingleMode();
			}

			@Override
			public void onChecked() {
				ManagerRegistry.cameraManager.animationManager.setSingleMode(true);
				// The carousel is invalidated after the mode changes so its items are drawn again
				// against the new state; onUnchecked does the same.
				contentView.invalidate();
			}

			@Override
			public void onUnchecked() {
				ManagerRegistry.cameraManager.animationManager.setSingleMode(false);
				contentView.invalidate();
			}
		};

		// Only one function entry is offered: the random item, which carries the single-mode
		// toggle.
		ArrayList functions = new ArrayList();
		functions.add(new EffectMenuItem(R.drawable.effect_setting_desktop_menu_random, MathUtils.getString(R.string.text_random), toggle));
		
		this.setFunctions(functions);

		// Config Content
		contentView = new CarouselContainer(ScreenLayout.contentWidthFull, host.getHeight(), ScreenLayout.scale * 20, ScreenLayout.scale * 20,
				IconConfig.instance.cellWidth * 0.9f, IconConfig.instance.cellHeight * 0.9f);
		
		// set itemAdapter
		ItemAdapter adapter = new ItemAdapter() {

			@Override
			public int getCount() {
				return ManagerRegistry.cameraManager.animationManager.getCount();
			}

			@Override
			public SceneObject getView(int position, SceneObject convertView) {
				// The view is the animation's own target cast to PreviewNode, so convertView is
				// ignored and each position keeps its own node.
				FolderAnimation anim = ManagerRegistry.cameraManager.animationManager.getAnimation(position);
				PreviewNode node = (PreviewNode) anim.getTarget();
				// Clearing before adding leaves exactly one icon texture on the content, even when
				// getView runs many times for the same node.
				node.content.textures().clear();
				node.content.textures().addElement(PreviewNode.getIconTexture());
				// A running animation gets the enabled background and any other gets the disabled
				// one, so the carousel marks which animations are active.
				if (anim.isRunning()) {
					node.useEnabledTexture();
				} else {
					node.useDisabledTexture();
				}
				return node;
			}

		};
		contentView.setAdapter(adapter);

		// set on item listener
		ItemListener itemListener = new ItemListener() {

			@Override
			public void onItemClick(SceneObject view, int position, MotionEvent e) {
				final FolderAnimation anim = ManagerRegistry.cameraManager.animationManager.getAnimation(position);

				FeedbackUtils.playClickFeedback();
				
				// The animation is selected first, and it is played on the host's preview only
				// when it is running after that call.
				ManagerRegistry.cameraManager.animationManager.select(anim);
				if (anim.isRunning()) {
					ManagerRegistry.cameraManager.animationManager.playWith(host.getPreview(), anim);
				}
				contentView.invalidate();
			}

		};
		contentView.setItemListener(itemListener);

	}

	@Override
	public Container3d getContentContainer() {
		return contentView;
	}

	@Override
	public void onLayout(float left, float top, float right, float bottom) {
		contentView.setBounds(left, top, right, bottom);
	}

	@Override
	public void onShow() {
		contentView.invalidate();
	}

	@Override
	public void onHide() {
		super.onHide();
	}

	@Override
	public void onRecycle() {
		super.onRecycle();

		// The icon and background textures are static and shared by every PreviewNode, so they are
		// freed here and not per item; the getters reload them if the page is used again.
		PreviewNode.releaseTextures();
		PreviewNode.releaseIcon();
		ManagerRegistry.cameraManager.animationManager.saveSelection();
	}

}
