/*
 * Loads the bitmap for one resource id of a GalleryPreview. doInBackground decodes the resource
 * with the owner's context and passes the result through BitmapUtils.processBitmap. Everything
 * else about the task is left to BackgroundTask.
 */
package com.peldevia.launcher3d.preview.flip;

import android.graphics.Bitmap;

import com.galranor.C3DEngine.api.core.VObject3d;
import com.peldevia.launcher3d.utils.BitmapUtils;

class BitmapLoadTask extends BackgroundTask {
	private final GalleryPreview owner;

	public BitmapLoadTask(GalleryPreview owner, TextureTarget obj, int resId,
			VObject3d... bindObjects) {
		super(owner, obj, resId, bindObjects);
		// The owner is kept for its context, which doInBackground needs to decode the resource.
		this.owner = owner;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {

		Bitmap bitmap = BitmapUtils.decodeResource(owner.context, resId);
		bitmap = BitmapUtils.processBitmap(bitmap);
		return bitmap;
	}

}
