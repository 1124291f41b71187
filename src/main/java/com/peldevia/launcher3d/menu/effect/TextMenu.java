package com.peldevia.launcher3d.menu.effect;

import com.galranor.C3DEngine.core.config.ScreenLayout;
import com.galranor.C3DEngine.core.render.Container3d;
import com.galranor.C3DEngine.core.render.SceneObject;
import com.galranor.C3DEngine.core.widget.arrange.CarouselContainer;
import com.galranor.C3DEngine.core.widget.arrange.ItemAdapter;
import com.galranor.C3DEngine.core.widget.arrange.ItemListener;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.style.IconConfig;
import com.peldevia.launcher3d.manager.tips.TipNode;
import com.peldevia.launcher3d.manager.tips.TipTreeManager;
import com.peldevia.launcher3d.effect.carousel.EffectBase;
import com.peldevia.launcher3d.effect.carousel.MenuEffectView;
import com.peldevia.launcher3d.multichoice.item.MultiChoiceItem;
import com.peldevia.launcher3d.ui.widget.menu.item.EffectMenuItem;
import com.peldevia.launcher3d.ui.widget.menu.item.EffectMenuToggle;
import com.peldevia.launcher3d.utils.FeedbackUtils;
import com.peldevia.launcher3d.utils.MathUtils;

import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * Carousel menu of menu effects. The selected effect is applied to the host's preview once the
 * menu is fully shown and on each click.
 */
public class TextMenu extends PlaceholderMenu{
	
	public MenuHost host;
	CarouselContainer contentView;
	private TipNode registration;

	public TextMenu(MenuHost menuHost) {
		super(R.string.text_menu);
		this.host = menuHost;

		// Config Menu
		ArrayList functions = new ArrayList();

		// The toggle reads the contentView field only when it fires, by which time the field is
		// set below.
		EffectMenuToggle toggle = new EffectMenuToggle() {

			@Override
			public boolean isChecked() {
				return ManagerRegistry.manager.menuEffects.isRandom();
			}

			@Override
			public void onChecked() {
				ManagerRegistry.manager.menuEffects.setRandom(true);
				contentView.invalidate();
			}

			@Override
			public void onUnchecked() {
				ManagerRegistry.manager.menuEffects.setRandom(false);
				contentView.invalidate();
			}
		};
		functions.add(new EffectMenuItem(R.drawable.effect_setting_desktop_menu_random, MathUtils.getString(R.string.text_random), toggle));
		
		this.setFunctions(functions);

		// Config Content
		contentView = new CarouselContainer(ScreenLayout.contentWidthFull, host.getHeight(), ScreenLayout.scale * 20, ScreenLayout.scale * 20,
				IconConfig.instance.cellWidth * 0.9f, IconConfig.instance.cellHeight * ScreenLayout.scale * 0.9f);

		// set itemAdapter
		ItemAdapter adapter = new ItemAdapter() {

			@Override
			public int getCount() {
				return ManagerRegistry.manager.menuEffects.getCount();
			}

			@Override
			public SceneObject getView(int position, SceneObject convertView) {

				EffectBase path = (EffectBase) ManagerRegistry.manager.menuEffects.get(position);
				PreviewNode node = path.getView();
				// The same node is handed back on every call, so it is detached first so the
				// carousel can re-add it.
				node.removeFromParent();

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

				EffectBase path = (EffectBase) ManagerRegistry.manager.menuEffects.get(position);

				FeedbackUtils.playClickFeedback();
				
				ManagerRegistry.manager.menuEffects.select(path);
				// Applied right away so the preview reflects the new selection without waiting for
				// another show.
				ManagerRegistry.manager.menuEffects.getPreviewer().applyTo(host.getPreview());
				contentView.invalidate();
			}

		};
		contentView.setItemListener(itemListener);

		registration = ManagerRegistry.themeStore.registerTip(this, TipTreeManager.TEXT_MENU);

	}

	@Override
	public float getOffsetX() {
		// Shifts the menu right by half the left screen bound.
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
		// Deferred until the show transition ends, then the current selection is applied to the
		// preview.
		ManagerRegistry.manager.menuEffects.getPreviewer().applyTo(host.getPreview());
	}

	@Override
	public void onHide() {
		super.onHide();
		// The cast picks which setTarget overload receives the null, since a bare null could match
		// more than one. This unhooks the previewer from its target while hidden.
		ManagerRegistry.manager.menuEffects.getPreviewer().setTarget((MultiChoiceItem) null);
		registration.dismiss();
		int count = ManagerRegistry.manager.menuEffects.getCount();
		for (int i = 0; i < count; i++) {
			final EffectBase path = (EffectBase) ManagerRegistry.manager.menuEffects.get(i);

			path.resetPreview();
		}
	}

	@Override
	public void onRecycle() {
		super.onRecycle();

		// Count is read before release(), while the list still holds every effect whose view must
		// be freed.
		int count = ManagerRegistry.manager.menuEffects.getCount();
		for (int i = 0; i < count; i++) {

			final EffectBase path = (EffectBase) ManagerRegistry.manager.menuEffects.get(i);
			path.releaseView();
		}

		MenuEffectView.loadTextures();

		ManagerRegistry.manager.menuEffects.release();
	}

}
