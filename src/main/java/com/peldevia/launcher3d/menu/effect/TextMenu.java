/*
 * Builds a menu page that lists the drag manager's effects in a carousel, with a toggle bound to
 * the drag manager's multi-select flag. The adapter and the click listener fetch items by position
 * from the drag manager on each call, so the carousel follows the manager's current list. A click
 * selects an effect and opens the previewer menu on the host's preview. The previewer is also
 * opened when the show ends and hidden when the page hides. onRecycle releases each effect's view,
 * loads the MenuEffectView textures and persists the selection.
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
import com.peldevia.launcher3d.manager.tips.TipNode;
import com.peldevia.launcher3d.manager.tips.TipTreeManager;
import com.peldevia.launcher3d.effect.carousel.EffectBase;
import com.peldevia.launcher3d.effect.carousel.MenuEffectView;
import com.peldevia.launcher3d.ui.menu.carousel.item.EffectMenuItem;
import com.peldevia.launcher3d.ui.menu.carousel.item.EffectMenuToggle;
import com.peldevia.launcher3d.utils.FeedbackUtils;
import com.peldevia.launcher3d.utils.MathUtils;

import android.view.MotionEvent;

import java.util.ArrayList;

public class TextMenu extends PlaceholderMenu{
	
	public MenuHost host;
	CarouselContainer contentView;
	private TipNode registration;

	public TextMenu(MenuHost menuHost) {
		super(R.string.text_menu);
		this.host = menuHost;

		// Config Menu
		ArrayList functions = new ArrayList();

		EffectMenuToggle toggle = new EffectMenuToggle() {

			@Override
			public boolean isChecked() {
				return ManagerRegistry.cameraManager.dragManager.isMultiSelect();
			}

			@Override
			public void onChecked() {
				ManagerRegistry.cameraManager.dragManager.setMultiSelect(true);
				// Invalidating makes the carousel redraw its items against the new multi-select
				// state; onUnchecked does the same.
				contentView.invalidate();
			}

			@Override
			public void onUnchecked() {
				ManagerRegistry.cameraManager.dragManager.setMultiSelect(false);
				contentView.invalidate();
			}
		};
		functions.add(new EffectMenuItem(R.drawable.effect_setting_desktop_menu_random, MathUtils.getString(R.string.text_random), toggle));
		
		this.setFunctions(functions);

		// Config Content
		contentView = new CarouselContainer(ScreenLayout.contentWidthFull, host.getHeight(), ScreenLayout.scale * 20, ScreenLayout.scale * 20,
				IconConfig.instance.cellWidth * 0.9f, IconConfig.instance.cellHeight * 0.9f);

		// set itemAdapter
		ItemAdapter adapter = new ItemAdapter() {

			@Override
			public int getCount() {
				return ManagerRegistry.cameraManager.dragManager.getItemCount();
			}

			@Override
			public SceneObject getView(int position, SceneObject convertView) {

				EffectBase path = (EffectBase) ManagerRegistry.cameraManager.dragManager.getItem(position);
				// Each effect owns its preview node, so the node is detached from any earlier
				// parent before the carousel takes it.
				PreviewNode node = path.getView();
				node.removeFromParent();

				// Selection picks the background texture, and highlight separately shows or hides
				// the badge dot.
				if (path.isSelected()) {
					node.useEnabledTexture();
				} else {
					node.useDisabledTexture();
				}

				if (path.isHighlighted()) {
					node.show();
				} else {
					node.hide();
				}

				return node;
			}
		};
		contentView.setAdapter(adapter);

		// set on item listener
		ItemListener itemListener = new ItemListener() {

			@Override
			public void onItemClick(SceneObject view, int position, MotionEvent e) {

				EffectBase path = (EffectBase) ManagerRegistry.cameraManager.dragManager.getItem(position);

				FeedbackUtils.playClickFeedback();
				
				// The effect is selected before the previewer opens, so the previewer opens on the
				// host's preview after the selection has changed.
				ManagerRegistry.cameraManager.dragManager.selectItem(path);
				ManagerRegistry.cameraManager.dragManager.getPreviewer().openMenu(host.getPreview());
				contentView.invalidate();
			}

		};
		contentView.setItemListener(itemListener);

		// The returned tip node is kept so onHide can refresh it.
		registration = ManagerRegistry.themeStore.bindTitleIcon(this, TipTreeManager.ID_220);

	}

	@Override
	public float getOffsetX() {
		// The horizontal offset is half of ScreenLayout.boundLeft.
		return ScreenLayout.boundLeft / 2;
	}

	@Override
	public float getOffsetY() {
		return ScreenLayout.scaleValue(120);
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
	public void onShowEnd() {
		// The previewer opens once the show has ended, and a click opens it again.
		ManagerRegistry.cameraManager.dragManager.getPreviewer().openMenu(host.getPreview());
	}

	@Override
	public void onHide() {
		super.onHide();
		// The preview menu closes while this page is hidden.
		ManagerRegistry.cameraManager.dragManager.getPreviewer().hide(false);
		registration.refresh();
		int count = ManagerRegistry.cameraManager.dragManager.getItemCount();
		for (int i = 0; i < count; i++) {
			final EffectBase path = (EffectBase) ManagerRegistry.cameraManager.dragManager.getItem(i);

			path.resetPreview();
		}
	}

	@Override
	public void onRecycle() {
		super.onRecycle();

		int count = ManagerRegistry.cameraManager.dragManager.getItemCount();
		for (int i = 0; i < count; i++) {

			final EffectBase path = (EffectBase) ManagerRegistry.cameraManager.dragManager.getItem(i);
			// Each effect's view is released here, while the drag manager still holds the effect.
			path.releaseView();
		}

		// MenuEffectView textures are loaded after the views are released and before the selection
		// is persisted.
		MenuEffectView.loadTextures();

		ManagerRegistry.cameraManager.dragManager.persistSelection();
	}

}
