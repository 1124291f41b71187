/*
 * Converts dp to whole pixels by display density: 10 dp at density 1.5 gives 15.
 */
package com.peldevia.launcher3d.utils;

import android.content.Context;

public class ViewUtils {

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
