package com.peldevia.launcher3d.manager.linepicker;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.galranor.C3DEngine.EngineState;
import com.peldevia.launcher3d.manager.layout.IconConfig;
import com.peldevia.launcher3d.utils.MathUtils;

/**
 * Draws activity icons at the desktop icon size.
 */
public class IconRenderer {

    /** The activity's icon, or null when it cannot be loaded. */
    public static android.graphics.Bitmap loadActivityIcon(ActivityInfo activityInfo) {
        if (activityInfo == null) {
            return null;
        }
        PackageManager pm = EngineState.getContext().getPackageManager();
        Drawable icon = activityInfo.loadIcon(pm);
        if (icon == null) {
            return null;
        }
        return MathUtils.drawableToBitmap(icon, IconConfig.DisplayConfig.iconWidth, IconConfig.DisplayConfig.iconHeight);
    }
}
