package com.peldevia.launcher3d.plugin.classification;

import android.content.Context;
import android.os.AsyncTask;

import com.peldevia.launcher3d.plugin.classification.service.AppCategoryService;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * Asks the app-category service for the category of each package, in the background, and groups
 * the packages by category. Packages the service does not know are left out of every group.
 */
public class Classifier {

	public static AsyncTask classify(final Context context, ArrayList<String> packages, final ClassificationListener listener) {
		// A package may be listed once per shortcut; the service is asked about it once.
		final ArrayList<String> distinct = new ArrayList<String>(new LinkedHashSet<String>(packages));
		AsyncTask<Void, Void, ClassificationResult> task = new AsyncTask<Void, Void, ClassificationResult>() {
			@Override
			protected ClassificationResult doInBackground(Void... params) {
				Map<String, String> categories;
				try {
					categories = AppCategoryService.query(context, distinct);
				} catch (Exception e) {
					return null;
				}
				ClassificationResult result = new ClassificationResult();
				for (String pkg : distinct) {
					String title = categories.get(pkg);
					if (title != null) {
						result.groupFor(title).packages.add(pkg);
					}
				}
				return result;
			}

			@Override
			protected void onPostExecute(ClassificationResult result) {
				if (result == null) {
					listener.onFailed();
				} else {
					listener.onResult(result);
				}
			}
		};
		return task.execute();
	}
}
