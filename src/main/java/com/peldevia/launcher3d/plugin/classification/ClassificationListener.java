package com.peldevia.launcher3d.plugin.classification;

/**
 * Receives the outcome of Classifier.classify on the main thread.
 */
public interface ClassificationListener {
	void onResult(ClassificationResult classification);

	void onFailed();
}
