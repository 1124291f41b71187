/*
 * Gives empty bodies for both ClassificationListener callbacks, so a subclass overrides only the
 * failure or result case it needs.
 */
package com.peldevia.launcher3d.drawer.panel;

import com.peldevia.launcher3d.plugin.classification.ClassificationListener;
import com.peldevia.launcher3d.plugin.classification.ClassificationResult;

public class ClassificationListenerAdapter implements ClassificationListener {
	@Override
	public void onFailed() {

	}

	@Override
	public void onResult(ClassificationResult classification) {

	}
}
