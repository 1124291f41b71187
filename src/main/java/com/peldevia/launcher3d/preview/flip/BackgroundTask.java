/*
 * On the main thread the decoded bitmap becomes a texture, which is added to every bind object and
 * passed to the target. The widget is then told the task is done.
 */
package com.peldevia.launcher3d.preview.flip;

import android.graphics.Bitmap;

import com.galranor.C3DEngine.api.core.VObject3d;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.peldevia.launcher3d.utils.BitmapUtils;

/**
 * Decodes one drawable in the background, then uploads it, binds it to the given objects and hands
 * it to the target.
 */
public class BackgroundTask extends AsyncWorker<Void, Void, Bitmap> {
	protected final BaseWidget widget;
	protected final TextureTarget target;
	protected final int resId;
	protected final VObject3d[] bindObjects;

	public BackgroundTask(BaseWidget widget) {
		// Leaves target null and bindObjects an empty array, so a decoded texture is bound nowhere
		// and only finishTask has an effect.
		this(widget, null, 0);
	}

	public BackgroundTask(BaseWidget widget, TextureTarget target, int resId, VObject3d... bindObjects) {
		this.widget = widget;
		this.target = target;
		this.resId = resId;
		this.bindObjects = bindObjects;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		return BitmapUtils.decodeResource(widget.context, resId);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		if (result != null) {
			TextureElement texture = widget.textureManager.createTexture(result, true);
			// The bitmap is recycled right after createTexture, so it must not be used past this
			// line.
			result.recycle();
			for (VObject3d object : bindObjects) {
				object.textures().addElement(texture);
			}
			if (target != null) {
				target.setTexture(resId, texture);
			}
		}
		// Runs even when decoding returned null, so the widget's task list always drains.
		widget.finishTask(this);
	}
}
