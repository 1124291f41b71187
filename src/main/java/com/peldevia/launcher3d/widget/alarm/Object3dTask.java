package com.peldevia.launcher3d.widget.alarm;

import android.graphics.Bitmap;

import com.galranor.C3DEngine.api.core.VObject3d;

/**
 * Places image i of count on the ring for the given step; the image at index also takes the new
 * bitmap and starts its texture swap.
 */
class Object3dTask {

	Object3dTask(VObject3d image, int i, int count, Bitmap bitmap, int index, int angularDen, int totalSteps, int stepIndex) {
		double angle = 2 * Math.PI * i / count + 2 * Math.PI * stepIndex / ((double) angularDen * totalSteps);
		image.position().spX((float) (Math.sin(angle) * Object3dBatch.ringRadius));
		image.position().spZ((float) (Math.cos(angle) * Object3dBatch.ringRadius));
		if (i == index && image instanceof TexturedPlane) {
			TexturedPlane plane = (TexturedPlane) image;
			synchronized (plane.lock) {
				plane.bitmap = bitmap;
			}
			new TextureReloadTween(plane, image);
		}
	}
}
