/*
 * Builds a two-sided alarm card inside one root container. The front group sits at z 10 facing the
 * viewer, and the week group sits at z -10 turned 180 degrees on y, so it shows once the root has
 * turned half a circle. startAnimation calls close, which tweens the root to 180 degrees. When
 * that finishes, a one-unit tween on the widget with a 1000 timeout acts as a pause before open,
 * which tweens the root back to 0 degrees and then calls release(). loadResources binds six
 * drawables once, setTexture stores the texture returned for each key, and releaseResources
 * deletes those textures again.
 */
package com.peldevia.launcher3d.preview.flip;

import android.content.Context;

import com.galranor.C3DEngine.api.core.VObject3d;
import com.galranor.C3DEngine.api.core.VObject3dContainer;
import com.galranor.C3DEngine.api.core.VTextureManager;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.api.primitives.VRectangle;
import com.galranor.C3DEngine.api.primitives.button.VButton;
import com.galranor.C3DEngine.api.primitives.button.VButtonItem;
import com.galranor.C3DEngine.api.tween.VTween;
import com.galranor.C3DEngine.api.tween.VTweenParam;
import com.peldevia.launcher3d.R;

public class AlarmPreview extends BaseWidget {

	private VObject3dContainer root;
	private VObject3dContainer weekGroup;
	private VObject3dContainer frontGroup;

	private VRectangle frontBg;
	private VButton frontContent;

	private VRectangle backBg;
	private VRectangle smallCircle;
	private VRectangle toggleRect;
	private VButton weekButton;

	/**
	 * Both flip tweens last three times this value.
	 */
	private final int animDuration = 1000;

	/**
	 * Applied to all three axes in the constructor, so the card is drawn at half size.
	 */
	private float baseScale = 0.5f;

	public TextureElement smallCircleTexture;
	public TextureElement toggleTexture;
	public TextureElement weekTexture;
	public TextureElement frontContentTexture;
	public TextureElement frontBgTexture;
	public TextureElement backBgTexture;

	public AlarmPreview(VTextureManager textureManager, Context context) {
		super(textureManager, context);

		this.scale().x = this.baseScale;
		this.scale().y = this.baseScale;
		this.scale().z = this.baseScale;

		this.buildViews();
	}

	private void buildViews() {
		// The root has to exist before the two build methods run, because both of them add their
		// groups to it.
		this.root = new VObject3dContainer();

		/* week view */
		this.buildWeekView();

		/* alarm view */
		this.buildAlarmView();

		this.addChild(this.root);
	}

	/**
	 * Reverse flip: turns the root back to 0 degrees and releases the widget when the tween
	 * completes.
	 */
	final void open() {
		VTweenParam param = new VTweenParam() {
			private boolean applied = false;

			@Override
			public void onComplete() {
				AlarmPreview.this.release();
			}

			@Override
			public void onUpdate(float percent) {
				// The applied flag keeps applyState to a single call, made on the first update
				// past the half of the tween.
				if (percent > 0.5f && !applied) {
					applyState(false);
					applied = true;
				}
			}
		};
		param.setEase(300);
		param.setRotationY(0);
		// Stops any flip still running on the root, so two tweens never drive its rotation at
		// once.
		VTween.killTween(this.root);
		VTween.to(this.root, this.animDuration * 3, param);
	}

	private void close() {
		VTweenParam param = new VTweenParam() {
			private boolean applied = false;

			@Override
			public void onComplete() {
				// Once the root has reached 180 degrees, this tween on the widget only waits out
				// its 1000 timeout and then calls open.
				VTweenParam param = new VTweenParam() {
					@Override
					public void onComplete() {
						open();
					}
				};
				param.setTimeout(1000);
				VTween.to(AlarmPreview.this, 1, param);
			}

			@Override
			public void onUpdate(float percent) {
				if (percent > 0.5f && !applied) {
					applyState(false);
					applied = true;
				}
			}
		};
		param.setEase(300);
		param.setRotationY(180);
		VTween.killTween(this.root);
		VTween.to(this.root, this.animDuration * 3, param);
	}

	public void applyState(boolean alarming) {
	}

	private void buildWeekView() {
		this.weekGroup = new VObject3dContainer();
		this.weekGroup.position().spZ(-10);
		this.weekGroup.rotation().y = 180;

		this.backBg = new VRectangle(416, 416);
		// The back background is turned 180 degrees inside a rotated group, so it is made
		// double-sided to stay visible from either side.
		this.backBg.doubleSidedEnabled(true);
		this.weekGroup.addChild(this.backBg);

		this.smallCircle = new VRectangle(316, 316);
		this.smallCircle.position().spZ(50);
		this.weekGroup.addChild(this.smallCircle);

		this.toggleRect = new VRectangle(296.66666f, 107.49999f);
		this.toggleRect.position().spX(96);
		this.toggleRect.position().spZ(100);
		this.weekGroup.addChild(this.toggleRect);

		// Seven items, one texture column 127 wide and 525 tall, which is 7 strips of 75.
		this.weekButton = new VButton(7, 1, 127, 525);
		final int h = 75;
		float q = 90.0f;
		final float c = 215;
		// lay the seven day labels out along an arc
		for (int i = 0; i < 7; i++) {
			VButtonItem item = this.weekButton.getItem(i);
			// Label i takes the 127 by 75 strip that starts at y 75 times i in the week texture.
			item.setTextureAllAndMathSizeSP(0, h * i, 127, 75);
			item.position().spY((float) (c * Math.cos(Math.toRadians(q))));
			item.position().spX(-(float) (c * Math.sin(Math.toRadians(q))));
			item.rotation().z = q;
			item.scale().setAll(0.83f, 0.83f, 0.83f);
			item.updateAll();
			q += -24.0f;
		}
		this.weekGroup.addChild(this.weekButton);

		this.root.addChild(this.weekGroup);
	}

	private void buildAlarmView() {
		this.frontGroup = new VObject3dContainer();
		this.frontGroup.position().spZ(10);

		this.frontBg = new VRectangle(416, 416);
		this.frontGroup.addChild(this.frontBg);

		// Six items share one 300 by 534 texture. The strips start at 0, 234, 312, 360, 400 and
		// 489 and are 234, 78, 48, 40, 89 and 45 tall, adding up to 534.
		this.frontContent = new VButton(6, 1, 300, 534);
		VButtonItem buttonItem = this.frontContent.getItem(0);
		buttonItem.setTextureAllAndMathSizeSP(0, 0, 300, 234);
		buttonItem.position().spY(180);
		buttonItem.position().spZ(100);
		buttonItem.scale().setAll(4 / 5f, 4 / 5f, 4 / 5f);
		buttonItem.updateAll();

		buttonItem = this.frontContent.getItem(1);
		buttonItem.setTextureAllAndMathSizeSP(0, 234, 300, 78);
		buttonItem.position().spY(75);
		buttonItem.position().spZ(90);
		buttonItem.scale().setAll(4 / 5f, 4 / 5f, 4 / (float) 5);
		buttonItem.updateAll();

		buttonItem = this.frontContent.getItem(2);
		buttonItem.setTextureAllAndMathSizeSP(0, 312, 300, 48);
		buttonItem.position().spY(40);
		buttonItem.position().spZ(60);
		buttonItem.scale().setAll(4 / 5f, 4 / 5f, 4 / 5f);
		buttonItem.updateAll();

		buttonItem = this.frontContent.getItem(3);
		buttonItem.setTextureAllAndMathSizeSP(0, 360, 300, 40);
		buttonItem.position().spY(5);
		buttonItem.position().spZ(40);
		buttonItem.scale().setAll(4 / 5f, 4 / 5f, 4 / 5f);
		buttonItem.updateAll();

		buttonItem = this.frontContent.getItem(4);
		buttonItem.setTextureAllAndMathSizeSP(0, 400, 300, 89);
		buttonItem.position().spY(-45);
		buttonItem.position().spZ(100);
		// This row is scaled to 0.9 while the other rows use 0.8.
		buttonItem.scale().setAll(9 / 10f, 9 / 10f, 9 / 10f);
		buttonItem.updateAll();

		buttonItem = this.frontContent.getItem(5);
		buttonItem.setTextureAllAndMathSizeSP(0, 489, 300, 45);
		buttonItem.position().spY(-100);
		buttonItem.position().spZ(80);
		buttonItem.scale().setAll(4 / 5f, 4 / 5f, 4 / 5f);
		buttonItem.updateAll();

		this.frontGroup.addChild(this.frontContent);

		this.root.addChild(this.frontGroup);
	}

	@Override
	public void loadResources(boolean sync) {
		// The loaded flag makes binding happen once until releaseResources clears it. onCreated is
		// called only after all six bindings are queued.
		if (!this.loaded) {
			this.loaded = true;
			this.bindTexture(R.drawable.widget_preview_alarm_frontbg,
					new VObject3d[] { this.frontBg });
			this.bindTexture(R.drawable.widget_preview_alarm_front_content,
					new VObject3d[] { this.frontContent });
			this.bindTexture(R.drawable.widget_preview_alarm_back_bg,
					new VObject3d[] { this.backBg });
			this.bindTexture(R.drawable.widget_preview_alarm_small_circle,
					new VObject3d[] { this.smallCircle });
			this.bindTexture(R.drawable.widget_preview_alarm_toggle,
					new VObject3d[] { this.toggleRect });
			this.bindTexture(R.drawable.widget_preview_alarm_week,
					new VObject3d[] { this.weekButton });
			onCreated(sync);
		}	
	}

	@Override
	public void setTexture(int key, TextureElement texture) {
		// Keys that match none of the six drawables are ignored.
		switch (key) {
		case R.drawable.widget_preview_alarm_frontbg:
			this.frontBgTexture = texture;
			break;
		case R.drawable.widget_preview_alarm_front_content:
			this.frontContentTexture = texture;
			break;
		case R.drawable.widget_preview_alarm_back_bg:
			this.backBgTexture = texture;
			break;
		case R.drawable.widget_preview_alarm_small_circle:
			this.smallCircleTexture = texture;
			break;
		case R.drawable.widget_preview_alarm_toggle:
			this.toggleTexture = texture;
			break;
		case R.drawable.widget_preview_alarm_week:
			this.weekTexture = texture;
			break;
		}
	}

	@Override
	public void releaseResources() {
		// Clearing the flag first lets a later loadResources bind everything again.
		if (this.loaded) {
			/** dispose these, or out of memory */
			this.loaded = false;

			this.textureManager.deleteTexture(this.frontBgTexture);
			this.frontBg.textures().removeAll();

			this.textureManager.deleteTexture(this.frontContentTexture);
			this.frontContent.textures().removeAll();

			this.textureManager.deleteTexture(this.backBgTexture);
			this.backBg.textures().removeAll();

			this.textureManager.deleteTexture(this.smallCircleTexture);
			this.smallCircle.textures().removeAll();

			this.textureManager.deleteTexture(this.toggleTexture);
			this.toggleRect.textures().removeAll();

			this.textureManager.deleteTexture(this.weekTexture);
			this.weekButton.textures().removeAll();
		}
	}

	@Override
	public void startAnimation() {
		close();
	}

	@Override
	public void resetPose() {
		// Both tweens are stopped, the flip on the root and the pause tween on the widget, so a
		// pending open cannot fire after the pose is reset.
		VTween.killTween(this.root);
		VTween.killTween(this);
		this.applyState(false);
		this.root.rotation().y = 0;
	}

}
