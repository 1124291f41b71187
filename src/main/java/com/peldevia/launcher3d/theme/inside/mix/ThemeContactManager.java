package com.peldevia.launcher3d.theme.inside.mix;

import android.content.Context;
import android.graphics.Bitmap;

import com.galranor.C3DEngine.EngineState;
import com.peldevia.launcher3d.theme.inside.ThemeManager;
import com.peldevia.launcher3d.theme.inside.description.ThemeDescription;
import com.peldevia.launcher3d.theme.inside.description.ThemeShellDescription;
import com.peldevia.launcher3d.utils.BitmapUtils;

/**
 * Contact portraits: back, default portrait and the frame above it.
 */
public class ThemeContactManager extends ThemeImageMixManager {

    static final String[] IMAGES = {ThemeShellDescription.CONTACT_PORTRAIT_BACK, ThemeShellDescription.CONTACT_PORTRAIT_DEFAULT, ThemeShellDescription.CONTACT_PORTRAIT_UPON};

    public ThemeContactManager(ThemeManager manager, int index, String name) {
        super(manager, index, name, IMAGES, 0);
    }

    @Override
    public Bitmap getPreviewBitmap(int width, int height) {
        return getDefaultBitmap(width, height, true);
    }

    public static Bitmap createPreviewBitmap(Context launcher, Context context, boolean hd) {
        Bitmap layered = createPreviewBitmap(context, IMAGES, 0, hd);
        // a theme without a backdrop (the built-in one) has the portrait alone
        return layered != null ? layered : ThemeDescription.getPreviewBitmap(context, ThemeShellDescription.CONTACT_PORTRAIT_DEFAULT, hd);
    }

    /**
     * The portrait shown for a contact without a photo, from the contact theme.
     */
    public Bitmap getDefaultBitmap(int width, int height, boolean hd) {
        return BitmapUtils.scaleExact(createPreviewBitmap(EngineState.getContext(), getTheme().getContext(), hd), width, height);
    }
}
