/*
 * Draws a face built from three stacked meshes (face, eyes and mouth in faceGroup) beside a text
 * label. Both sit in textGroup, which is shifted by textOffset. showAnimate and hideAnimate start
 * 400 ms tweens on the eyes, text and mouth. The end hooks of the text and mouth tweens then swap
 * the label, move textGroup to the textOffset for the new text and rotate faceGroup. The three
 * textures load on the first draw, and releaseTextures frees them.
 */
package com.peldevia.launcher3d.manager.rate;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.Color4;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.TextLabel;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.guide.ContainerElement;

public class RateView extends Container3d {
	/**
	 * Both sizes are scaled to even values. With a scale of 1 they are 72 and 15, so OFFSET is 36
	 * + 15 = 51.
	 */
	private static final int FACE_SIZE = ScreenLayout.scaleEven(72);
	private static final int MARGIN = ScreenLayout.scaleEven(15);

	/** when face center to the center */
	final static int OFFSET = FACE_SIZE / 2 + MARGIN;

	private GridMesh face, eyes, mouth;
	/**
	 * An id of 0 means the texture has not been uploaded yet. onDrawStart and releaseTextures test
	 * only faceTexture to decide for all three.
	 */
	private TextureElement faceTexture = new TextureElement(0, false);
	private TextureElement eyesTexture = new TextureElement(0, false);
	private TextureElement mouthTexture = new TextureElement(0, false);

	/**
	 * textGroup is the outer node that gets shifted. animator holds the text, and faceGroup holds
	 * the meshes.
	 */
	Container3d textGroup = new Container3d();
	Container3d faceGroup = new Container3d();
	TextLabel text;
	private ContainerElement animator = new ContainerElement();

	public RateView() {
		this.animator.setLayoutFlags(3);

		this.face = new GridMesh(RateView.FACE_SIZE, RateView.FACE_SIZE, false);
		this.face.textures().addElement(this.faceTexture);
		this.face.setDefaultColor(new Color4(0xFFDDDDDD));

		this.eyes = new GridMesh(RateView.FACE_SIZE, RateView.FACE_SIZE, false);
		this.eyes.textures().addElement(this.eyesTexture);
		this.mouth = new GridMesh(RateView.FACE_SIZE, RateView.FACE_SIZE, false);
		this.mouth.textures().addElement(this.mouthTexture);

		this.text = new TextLabel();
		this.text.setFontSize(60);
		this.text.setTextColor(0xFFDDDDDD);
		this.text.setBold(true);
		this.text.setTextResource(R.string.text_excellent);
		this.text.setHorizontalAlign(1);
		this.text.updateLayout();
		// The text origin sits OFFSET right of the faceGroup origin, which is half a face plus
		// MARGIN.
		this.text.position().x = RateView.OFFSET;

		this.animator.addChild(this.text);

		this.faceGroup.addChild(this.face);
		this.faceGroup.addChild(this.eyes);
		this.faceGroup.addChild(this.mouth);

		this.addChild(this.textGroup);
		this.textGroup.position().x = this.textOffset();
		this.textGroup.addChild(this.animator);
		this.textGroup.addChild(this.faceGroup);
		// Must run after updateLayout, because it reads the text bounds.
		this.layoutText();
	}

	private void layoutText() {
		// The width spans the text, the margin and a whole face. The height is the text's own
		// height.
		this.animator.setSize(this.text.maxX() + RateView.MARGIN + RateView.FACE_SIZE, this.text.maxY() - this.text.minY());
	}

	final float textOffset() {
		// For example, FACE_SIZE 72, MARGIN 15 and a text maxX of 200 give -(287) / 2 + 36 =
		// -107.5.
		return -(this.text.maxX() + RateView.FACE_SIZE + RateView.MARGIN) / 2.0F + RateView.FACE_SIZE / 2.0F;
	}

	final void setTextRes(final int text) {
		// Relayout comes first so that maxX, and therefore layoutText and any later textOffset,
		// use the new string.
		this.text.setTextResource(text);
		this.text.updateLayout();
		this.layoutText();
	}

	public void showAnimate() {
		// Eyes rise 20 scaled units, text slides left by its width, mouth drops 25; the onTweenEnd
		// hooks of the text and mouth tweens change the text and rotate the face.
		final Tween eyesAnimate = new Tween();
		eyesAnimate.setY(ScreenLayout.scaleValue(-20));
		TweenManager.addTween(this.eyes);
		TweenManager.startTween(this.eyes, 400, eyesAnimate);

		final Tween textGroupAnimate = new RateWhyAnimation(this);
		textGroupAnimate.setX(-this.text.maxX());
		TweenManager.addTween(this.text);
		TweenManager.startTween(this.text, 400, textGroupAnimate);

		// This tween moves the mouth, not faceGroup. Its end hook is the part that rotates
		// faceGroup by 180.
		final Tween faceGroup = new RateFaceTiltAnimation(this);
		faceGroup.setY(ScreenLayout.scaleValue(25));
		TweenManager.addTween(this.mouth);
		TweenManager.startTween(this.mouth, 400, faceGroup);
	}

	public void hideAnimate() {
		// Mirrors showAnimate: the eyes and mouth go back to y 0, and the text slides out again.
		// RateExcellentAnimation then restores the label, and RateFaceResetAnimation restores the
		// rotation.
		final Tween tween = new Tween();
		tween.setY(0);
		TweenManager.addTween(this.eyes);
		TweenManager.startTween(this.eyes, 400, tween);

		final Tween text = new RateExcellentAnimation(this);
		text.setX(-this.text.maxX());
		TweenManager.addTween(this.text);
		TweenManager.startTween(this.text, 400, text);

		final Tween faceGroup = new RateFaceResetAnimation(this);
		faceGroup.setY(0);
		TweenManager.addTween(this.mouth);
		TweenManager.startTween(this.mouth, 400, faceGroup);
	}

	@Override
	public void onDrawStart() {
		// All three textures load together, so checking one id is enough to skip the whole load.
		if (this.faceTexture.id == 0) {
			EngineState.getRenderer().loadTexture(this.faceTexture, R.drawable.rate_face);
			EngineState.getRenderer().loadTexture(this.eyesTexture, R.drawable.rate_face_eyes);
			EngineState.getRenderer().loadTexture(this.mouthTexture, R.drawable.rate_face_mouth);
		}
	}

	/**
	 * Releases the face textures if they have been loaded.
	 */
	public void releaseTextures() {
		// Frees all three only if the face texture was loaded, matching how onDrawStart loads
		// them.
		if (this.faceTexture.id != 0) {
			EngineState.getRenderer().releaseTexture(this.faceTexture);
			EngineState.getRenderer().releaseTexture(this.eyesTexture);
			EngineState.getRenderer().releaseTexture(this.mouthTexture);
		}
	}
}
