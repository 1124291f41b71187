/*
 * Holds one standard icon's description, image name and scale, and lazily builds its bitmap
 * through the description. The bitmap is cached in a soft reference and rebuilt when the requested
 * style changes or the cached bitmap has been collected or recycled.
 */
package com.peldevia.launcher3d.theme.inside.description;

import android.graphics.Bitmap;

import com.peldevia.launcher3d.manager.layout.FolderLayoutConfig;

import java.lang.ref.SoftReference;

/**
 * Desc:标准Icon
 */
public class DefaultIconItem {

	/**
	 * 标准Icon描述
	 */
	public ThemeIconDescription description;
	/**
	 * 标准Icon对应的图片名称
	 */
	public String drawable;
	/**
	 * 缩放比例
	 */
	public float scale = 1f;

	private SoftReference bitmapReference;
	private FolderLayoutConfig style;

	public DefaultIconItem(ThemeIconDescription description, String drawable) {
		this.description = description;
		this.drawable = drawable;
	}

	public Bitmap getBitmap(FolderLayoutConfig style) {
		// With no description there is nothing to render, so null is returned and the cache is
		// left alone.
		if (description == null) return null;
		// 样式变化时释放旧图并重新生成
		if (this.style != style) {
			// Styles are compared by reference, so an equal but distinct config object still drops
			// the cached bitmap.
			recycle();
			this.style = style;
		}
		// Rebuilds when the bitmap was never built, was cleared by the garbage collector, or was
		// recycled by recycle().
		if (bitmapReference == null || bitmapReference.get() == null || ((Bitmap)bitmapReference.get()).isRecycled()) {
			bitmapReference = new SoftReference(description.getBitmap(this, style));
		}
		return (Bitmap) bitmapReference.get();
	}

	public void recycle() {
		if (bitmapReference != null && bitmapReference.get() != null) {
			((Bitmap)bitmapReference.get()).recycle();
		}
		// Clearing the style makes the next getBitmap call treat any non-null style as new.
		style = null;
	}
}
