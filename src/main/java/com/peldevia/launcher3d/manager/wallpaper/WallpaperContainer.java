/*
 * Draws a live-wallpaper preview clipped to a rectangle by the stencil buffer. The rectangle mask
 * is drawn first, so each pixel it covers has its stencil raised to 1. Then the preview is drawn
 * only where the stencil equals 1, and stencil testing is switched off again.
 */
package com.peldevia.launcher3d.manager.wallpaper;

import android.content.Context;
import android.opengl.GLES20;

import com.galranor.C3DEngine.api.core.VObject3dContainer;

public class WallpaperContainer extends VObject3dContainer {

	private WallpaperRect stencilMask;
	private LivingWallpaperPreview wallpaperContent;

	public WallpaperContainer(Context paramContext, float w, float h) {
		super();
		stencilMask = new WallpaperRect(w,h);
		wallpaperContent = new LivingWallpaperPreview(this, paramContext, w,h);
	}

	@Override
	public void drawElement() {

		// Clearing first stops stencil values from earlier draws from leaking into this mask.
		GLES20.glClear(GLES20.GL_STENCIL_BUFFER_BIT);
		GLES20.glEnable(GLES20.GL_STENCIL_TEST);
		GLES20.glStencilFunc(GLES20.GL_ALWAYS, 0, 0xFFFFFFFF);
		// The test always passes and every outcome increments, so a pixel covered once by the mask
		// reaches exactly 1.
		GLES20.glStencilOp(GLES20.GL_INCR, GLES20.GL_INCR, GLES20.GL_INCR);
		stencilMask.dispatchDraw();
		// Finaly, just render our polygon like per normal, and any thing
		// outside of the mask(s) will be cut off
		GLES20.glStencilFunc(GLES20.GL_EQUAL, 1, 0xFFFFFFFF);
		GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);
		wallpaperContent.dispatchDraw();
		// Disabling the test keeps later draws unclipped.
		GLES20.glDisable(GLES20.GL_STENCIL_TEST);
	}
	
	/**
	 * Releasing the preview's textures makes it rebuild them with current content.
	 */
	public void refreshContent() {
		wallpaperContent.releaseTextures();
	}
	
}
