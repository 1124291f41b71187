/*
 * Shows a number over a background panel that fades in and out. showAt uploads each texture whose
 * id is still 0, creates the panel once, fades it in, attaches the view if it has no parent and
 * selects the number. selectItem replaces the displayed NumberItem when the value changes, taking
 * items from a pool that recycleItem refills. hide fades the panel out and drops the current item,
 * and the end of that fade detaches the view and deletes both textures.
 */
package com.peldevia.launcher3d.guide;

import android.graphics.Bitmap;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.ArrayList;

public class LassoNumberView extends Container3d {

	private NumberItem currentItem;
	private ArrayList itemPool;
	private boolean visible;
	private GridMesh panel;

	TextureElement numberBgTexture;
	TextureElement numberTexture;



	public LassoNumberView() {
		visible = false;
		itemPool = new ArrayList();
		// An id of 0 marks a texture that is not yet uploaded, which showAt checks before loading.
		numberTexture = new TextureElement(0, false);
		numberBgTexture = new TextureElement(0, false);
	}

	public void showAt(int x) {
		if(!visible){
			visible = true;
			if (numberTexture.id == 0) {
				Bitmap bitmap = MathUtils.loadBitmap(R.drawable.shell_number);
				EngineState.getRenderer().uploadTexture(numberTexture, bitmap);
			}
			if (numberBgTexture.id == 0) {
				Bitmap bitmap = MathUtils.loadBitmap(R.drawable.shell_number_bg);
				EngineState.getRenderer().uploadTexture(numberBgTexture, bitmap);
			}
			if (panel == null){
				panel = new GridMesh(252 * ScreenLayout.scale, 162 * ScreenLayout.scale, false);
				panel.alpha(0f);
				this.addChild(panel);
			}
			panel.textures().clear();
			panel.textures().addElement(numberBgTexture);

			Tween tween = new Tween();
			tween.setTargetAlpha(255);

			// Stop any fade still running on the panel, such as a hide fade-out, before fading in.
			TweenManager.stopTween(panel);

			TweenManager.startTween(panel, 200, tween);

			if (this.parent() == null) {
				ManagerRegistry.iconManager.attach(this);
			}

			selectItem(x);
		}
	}

	public void hide(){
		if(visible){
			visible = false;
			// When the fade ends it detaches the view and deletes both textures.
			final Tween tween = new Tween() {
				@Override
  				public void onTweenEnd(){
					ManagerRegistry.iconManager.detach(LassoNumberView.this);
					if (numberTexture.id != 0) {
						EngineState.getRenderer().deleteTexture(numberTexture);
					}
					if (numberBgTexture.id != 0) {
						EngineState.getRenderer().deleteTexture(numberBgTexture);
					}
				}
			};
			tween.setTargetAlpha(0);
			TweenManager.stopTween(panel);
			TweenManager.startTween(panel, 200, tween);
			if(currentItem != null){
				currentItem.hide(0);
				// Cleared so that the next showAt treats its number as a new selection.
				currentItem = null;
			}
		}
	}


	public void selectItem(int x) {
		// check to see if we are changing our selection
		if (currentItem == null || currentItem.number != x) {
			boolean isNewSelection=true;
			if (currentItem != null) {
				isNewSelection=false;
				currentItem.dismiss();
			}

			// take an item from the pool
			currentItem = obtainItem();
			// show the new number
			currentItem.show(isNewSelection?0:1, x);
		}
	}

	private NumberItem obtainItem() {
		NumberItem item;
		if (itemPool.isEmpty()) {
			item = new NumberItem(this);
		} else {
			// The oldest pooled item is reused first.
			item = (NumberItem) itemPool.remove(0);
		}
		// recycleItem clears the textures, so the number texture is bound again here.
		item.textures().clear();
		item.textures().addElement(numberTexture);
		return item;
	}

	void recycleItem(NumberItem item) {
		item.removeFromParent();
		item.textures().clear();
		itemPool.add(item);
	}


}
