/*
 * Constructs one Object3dTask per element of images, passing its position, the array length and
 * the other arguments unchanged; an empty array constructs none.
 */
package com.peldevia.launcher3d.widget.alarm;

import android.graphics.Bitmap;

import com.galranor.C3DEngine.api.core.VObject3d;

public class Object3dBatch {

	static int ringRadius = 150;
	public static void distribute(VObject3d[] images, int index , Bitmap image, int angularDen, int totalSteps, int stepIndex) {
		int length = images.length;

		for (int i = 0; i < length; i++) {

			new Object3dTask(images[i], i, length, image, index, angularDen, totalSteps, stepIndex);

		}
	}
}
