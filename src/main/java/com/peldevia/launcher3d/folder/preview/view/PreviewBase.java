/*
 * A square preview tile used by the image and text cells. It holds one content object tagged with
 * its owning cell, plus a thin divider whose points follow setOffset. A HEIGHT-square mesh and a
 * bordered texture are static and shared. The texture is built and uploaded on a tile's first draw
 * while its id is still 0. fadeIn is a 750 ms tween that raises an object into place while fading
 * it in; resetState applies it to the content.
 */
package com.peldevia.launcher3d.folder.preview.view;

import android.graphics.Bitmap;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.Color4;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenEase;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.allapps.drawer.AppDrawer;
import com.peldevia.launcher3d.folder.preview.cell.BaseCell;
import com.peldevia.launcher3d.utils.BitmapColorFilter;

public class PreviewBase extends Container3d {

	// Shared texture & mesh
	private static GridMesh sharedMesh;
	private static TextureElement sharedTexture = new TextureElement(0, false);

	// Layout
	public static int HEIGHT = ScreenLayout.scaleEven(138);
	private static int BORDER = ScreenLayout.scaleEven(8);

	// Divide line
	private GridMesh divider;
	private SceneObject content;

	// Attributes
	private float offset;
	private BaseCell owner;

	public PreviewBase(BaseCell owner) {
		super();
		this.owner = owner;

		if (sharedMesh == null) {
			// Only the first instance creates it; later instances find it already set.
			sharedMesh = new GridMesh(HEIGHT, HEIGHT, false);
			sharedMesh.textures().addElement(sharedTexture);
		}

		// Created with zero height; setOffset moves its points 0 and 1 to Y = -offset.
		divider = new GridMesh(ScreenLayout.scaleValue(6), 0, false);
		divider.useVBO(false);
		divider.position().y = -ScreenLayout.scaleValue(90);
		divider.setDefaultColor(new Color4(255, 255, 255, 50));
		addChild(divider);
	}

	public void setContent(SceneObject content) {
		this.content = content;
		// The tag links the scene object back to its owning cell.
		this.content.setTag(owner);
		addChild(this.content);
	}

	public SceneObject getContent() {
		return content;
	}

	public float getOffset() {
		return offset;
	}

	public void setOffset(float offset) {
		this.offset = offset;
		divider.points().setYPX(0, -offset);
		divider.points().setYPX(1, -offset);
	}

	/**
	 * Snaps the target to initialY and transparent, then tweens it to endY and opaque; stopping
	 * first prevents two tweens on the same object.
	 */
	public static void fadeIn(SceneObject target, float initialY, float endY) {
		target.position().y = initialY;
		target.alpha(0);
		Tween tween = new Tween();
		tween.setY(endY);
		tween.setTargetAlpha(255);
		tween.setEasing(TweenEase.SMOOTH);
		TweenManager.stopTween(target);
		TweenManager.startTween(target, 750, tween);
	}

	public void resetState() {
		setOffset(0f);
		// The content rises from AppDrawer.scale below to its rest Y of 0.
		fadeIn(content, -AppDrawer.scale, 0);
	}

	@Override
	public void onDrawChildStart() {
		// An id of 0 means the texture was not yet uploaded; the bitmap is recycled because it was
		// needed only for the upload.
		if (sharedTexture.id == 0) {
			Bitmap bitmap = BitmapColorFilter.createBorderBitmap(HEIGHT, BORDER, 0x55ffffff);
			EngineState.getRenderer().uploadTexture(sharedTexture, bitmap);
			bitmap.recycle();
		}
	}
}
