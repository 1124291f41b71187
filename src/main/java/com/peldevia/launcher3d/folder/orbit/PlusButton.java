/*
 * Draws a three-bar icon from flat bars that share one small grey texture, and morphs it between a
 * resting shape and an opened shape. open scales and rotates the bars and turns the whole group
 * half a turn; close tweens every changed property back to its starting value. The texture is
 * drawn on any frame where its id is still 0. opened changes only when the center bar's tween
 * ends.
 */
package com.peldevia.launcher3d.folder.orbit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.tween.Easing;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenEase;
import com.galranor.C3DEngine.tween.TweenManager;

public class PlusButton extends Container3d {
	ButtonBar centerBar, topBar, bottomBar;
	public boolean opened;
	private TextureElement texture;
	private Container3d barGroup;
	private float barSpacing = 17f;

	public PlusButton() {
		opened = false;
		texture = new TextureElement(0, false);
		// The button is scaled uniformly in x and y by the screen's scaleY factor, so the bar
		// sizes below are in that scaled space.
		float y = ScreenLayout.scaleY;
		scale().setAll(y, y, 1);

		// center bar
		barGroup = new Container3d();
		centerBar = new ButtonBar(this);
		// The points move left by 2.3 and the bar moves right by 2.3, so the bar shows in the same
		// spot but scales about a pivot 2.3 units right of its middle.
		centerBar.moveAllPointsPX(-2.3f, 0, 0);
		centerBar.position().x = 2.3f;
		centerBar.textures().addElement(texture);
		barGroup.addChild(centerBar);

		// top bar
		topBar = new ButtonBar(this);
		topBar.textures().addElement(texture);
		// The top and bottom bars sit barSpacing (17) above and below the center bar.
		topBar.position().y = barSpacing;
		barGroup.addChild(topBar);

		// bottom bar
		bottomBar = new ButtonBar(this);
		bottomBar.textures().addElement(texture);
		bottomBar.position().y = -barSpacing;
		barGroup.addChild(bottomBar);

		addChild(barGroup);

	}

	@Override
	public void onDrawStart() {
		// The fill is opaque light grey.
		if (texture.id == 0) {
			drawTexture(0xFFCCCCCC);
		}
	}

	public void open() {
		Easing eased = TweenEase.SMOOTH;

		// center
		Tween w = new Tween() {
			@Override
			public void onTweenEnd() {
				// opened flips when the center tween ends, after its delay, not when open() is
				// called.
				opened = true;
			}
		};
		w.setEasing(eased);
		// After a delay of 50, the center bar widens sixfold about its offset pivot.
		w.setScaleX(6);
		w.setDelay(50);
		TweenManager.stopTween(centerBar);
		TweenManager.startTween(centerBar, 900, w);

		// top
		Tween topTween = new Tween() {
			@Override
			public void onTweenEnd() {
			}
		};
		topTween.setEasing(eased);
		// The top and bottom bars both move right by 10 and widen fivefold. They tilt by -45 and
		// 45 degrees and move to y 14 and -14.
		topTween.setX(10);
		topTween.setRotationZ(-45);
		topTween.setScaleX(5);
		topTween.setY(14);
		TweenManager.stopTween(topBar);
		TweenManager.startTween(topBar, 900, topTween);

		// bottom
		Tween b = new Tween() {
			@Override
			public void onTweenEnd() {
			}
		};
		b.setEasing(eased);
		b.setX(10);
		b.setRotationZ(45);
		b.setScaleX(5);
		b.setY(-14);
		TweenManager.stopTween(bottomBar);
		TweenManager.startTween(bottomBar, 900, b);

		// container
		Tween t = new Tween() {
			@Override
			public void onTweenEnd() {
			}
		};
		t.setEasing(eased);
		t.setScaleX(.8f);
		t.setScaleY(.8f);
		t.setScaleZ(.8f);
		// The group makes half a turn while shrinking to 0.8 and taking scale.z to 0.8.
		t.setRotationZ(-180f);
		TweenManager.stopTween(barGroup);
		TweenManager.startTween(barGroup, 900, t);
	}

	public void close() {
		Easing eased = TweenEase.SMOOTH;

		// center
		Tween w = new Tween() {
			@Override
			public void onTweenEnd() {
				opened = false;
			}
		};
		w.setEasing(eased);
		w.setScaleX(1);
		w.setDelay(50);
		TweenManager.stopTween(centerBar);
		TweenManager.startTween(centerBar, 900, w);

		// top
		Tween topTween = new Tween() {
			@Override
			public void onTweenEnd() {
			}
		};
		topTween.setEasing(eased);
		// These are the values the constructor left: x 0, rotation 0, scale 1 and y at
		// ±barSpacing. So close after open returns the exact starting shape.
		topTween.setX(0);
		topTween.setRotationZ(0);
		topTween.setScaleX(1);
		topTween.setY(barSpacing);
		TweenManager.stopTween(topBar);
		TweenManager.startTween(topBar, 900, topTween);

		// bottom
		Tween b = new Tween() {
			@Override
			public void onTweenEnd() {
			}
		};
		b.setEasing(eased);
		b.setX(0);
		b.setRotationZ(0);
		b.setScaleX(1);
		b.setY(-barSpacing);
		TweenManager.stopTween(bottomBar);
		TweenManager.startTween(bottomBar, 900, b);

		// container
		Tween t = new Tween() {
			@Override
			public void onTweenEnd() {
			}
		};
		t.setEasing(eased);
		t.setScaleX(1);
		t.setScaleY(1);
		t.setScaleZ(1);
		t.setRotationZ(0);
		TweenManager.stopTween(barGroup);
		TweenManager.startTween(barGroup, 900, t);
	}

	private void drawTexture(int fillColor) {
		// Any earlier upload is deleted first, so a redraw replaces the old texture.
		if (texture.id != 0) {
			EngineState.getRenderer().deleteTexture(texture);
		}
		int w = 64;
		Bitmap buffer = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(buffer);
		Paint p = new Paint();
		p.setColor(fillColor);
		// A new ARGB_8888 bitmap starts fully transparent, so the filled square leaves a one-pixel
		// clear border on the 64x64 image.
		c.drawRect(1, 1, w - 1, w - 1, p);
		EngineState.getRenderer().uploadTexture(texture, buffer);
		buffer.recycle();
	}
}
