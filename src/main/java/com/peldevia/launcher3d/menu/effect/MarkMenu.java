/*
 * Builds a menu page that lists the effect manager's items in a carousel, with a bold notice label
 * placed above them. The adapter and the click listener read the manager by position on each call.
 * A click selects the item and invalidates the carousel, so every node redraws its selected state
 * and its highlight badge. A title icon tip is bound at construction and refreshed on hide, when
 * each item's preview is also reset. onRecycle frees the label texture and each item's views and
 * textures, then persists the selection.
 */
package com.peldevia.launcher3d.menu.effect;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.render.TextLabel;
import com.galranor.C3DEngine.arrange.CarouselContainer;
import com.galranor.C3DEngine.arrange.ItemAdapter;
import com.galranor.C3DEngine.arrange.ItemListener;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.drag.DragManager;
import com.peldevia.launcher3d.manager.layout.IconConfig;
import com.peldevia.launcher3d.manager.tips.TipNode;
import com.peldevia.launcher3d.manager.tips.TipTreeManager;
import com.peldevia.launcher3d.icon.effect.BaseWidget;
import com.peldevia.launcher3d.utils.FeedbackUtils;

import android.view.MotionEvent;

public class MarkMenu extends PlaceholderMenu {

	public MenuHost host;
	CarouselContainer contentView;
	private TipNode registration;
	private TextLabel introText;

	public MarkMenu(MenuHost menuHost) {
		super(R.string.text_mark);
		this.host = menuHost;

		introText = new TextLabel();
		introText.setTextResource(R.string.notic_mark_introduction);
		introText.setFontSize(34);
		introText.setBold(true);
		DragManager.applyStyle(introText, DragManager.noticeStyle);

		// The menu height is fixed at 430 units scaled to the screen.
		this.setMenuHeight(ScreenLayout.scaleValue(430f));

		// Config Content
		contentView = new CarouselContainer(ScreenLayout.contentWidthFull, host.getHeight(), ScreenLayout.scale * 20, ScreenLayout.scale * 20,
				IconConfig.instance.cellWidth * 0.9f, IconConfig.instance.cellHeight * 0.9f);

		// set itemAdapter
		ItemAdapter adapter = new ItemAdapter() {

			@Override
			public int getCount() {
				return ManagerRegistry.cameraManager.effectManager.getItemCount();
			}

			@Override
			public SceneObject getView(int position, SceneObject convertView) {
				BaseWidget path = (BaseWidget) ManagerRegistry.cameraManager.effectManager.getItem(position);
				// The same sprite comes back on every call for a given item, so it is detached
				// from any earlier parent before the carousel takes it.
				PreviewNode node = path.getSprite();
				node.removeFromParent();

				// Selection picks the background texture, and highlight separately turns the badge
				// dot on or off, so an item can show either state, both or neither.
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

		// 3D文字说明
		introText.position().y = ScreenLayout.scaleValue(300f);
		contentView.getViewport().addChild(introText);

		// set on item listener
		ItemListener itemListener = new ItemListener() {

			@Override
			public void onItemClick(SceneObject view, int position, MotionEvent e) {

				BaseWidget path = (BaseWidget) ManagerRegistry.cameraManager.effectManager.getItem(position);

				FeedbackUtils.playClickFeedback();
				
				ManagerRegistry.cameraManager.effectManager.selectItem(path);
				contentView.invalidate();
			}

		};
		contentView.setItemListener(itemListener);

		// The returned tip node is kept so onHide can refresh it.
		registration = ManagerRegistry.themeStore.bindTitleIcon(this, TipTreeManager.ID_230);

	}

	@Override
	public Container3d getContentContainer() {
		return contentView;
	}

	@Override
	public void onLayout(float left, float top, float right, float bottom) {
		contentView.setBounds(left, top, right, bottom);
		// The label wraps at the full content width minus 150 scaled units, and the int cast drops
		// any fraction.
		introText.setMaxWidth((int) (ScreenLayout.contentWidthFull - ScreenLayout.scaleValue(150)));
	}

	@Override
	public void onShow() {

		contentView.invalidate();

		host.getPreview();
	}

	@Override
	public float getOffsetY() {
		// The page is offset vertically by 120 scaled units.
		return ScreenLayout.scaleValue(120);
	}

	@Override
	public void onShowEnd() {

	}

	@Override
	public void onHide() {
		super.onHide();
		// The tip is refreshed and then every item's preview is reset, so the next show starts
		// from reset previews.
		registration.refresh();
		int count = ManagerRegistry.cameraManager.effectManager.getItemCount();
		for (int i = 0; i < count; i++) {
			final BaseWidget path = (BaseWidget) ManagerRegistry.cameraManager.effectManager.getItem(i);
			path.resetPreview();
		}
	}

	@Override
	public void onRecycle() {
		super.onRecycle();
		// The label's texture is freed here because the label lives only in this menu.
		introText.releaseTexture();

		int count = ManagerRegistry.cameraManager.effectManager.getItemCount();
		for (int i = 0; i < count; i++) {

			final BaseWidget path = (BaseWidget) ManagerRegistry.cameraManager.effectManager.getItem(i);
			// For each item, the view and its textures are released before recycle is called on
			// the item.
			path.releaseView();
            path.releaseTexture3();
			path.recycle();
		}

		// The selection is persisted only after all items have been released.
		ManagerRegistry.cameraManager.effectManager.persistSelection();
	}

}
