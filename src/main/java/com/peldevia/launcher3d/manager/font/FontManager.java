package com.peldevia.launcher3d.manager.font;

import android.graphics.Typeface;

import com.galranor.C3DEngine.EngineState;

import java.io.File;

/**
 * The label typeface: the font picked in the fonts picker, which copies it to
 * cache/fonts/select.ttf. Null when none was picked, so the system default is kept.
 */
public class FontManager {

    private static Typeface typeface;
    private static long loadedStamp;

    public static Typeface getTypeface() {
        File file = new File(EngineState.getContext().getCacheDir(), "fonts/select.ttf");
        if (!file.exists()) {
            typeface = null;
            loadedStamp = 0;
        } else if (file.lastModified() != loadedStamp) {
            try {
                typeface = Typeface.createFromFile(file);
            } catch (RuntimeException e) {
                typeface = null;
            }
            loadedStamp = file.lastModified();
        }
        return typeface;
    }
}
