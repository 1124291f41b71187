package com.peldevia.launcher3d.theme.inside;

import android.content.Context;

/**
 * The launcher's theme. Each element (folder, lasso, page, ...) may come from another theme
 * package; ThemeManager.mix holds one manager per element. Applying a theme caches its files and
 * reloads what the elements show.
 */
public class ThemeManager {

    public static ThemesMixManager mix;

    private static ThemeManager instance;

    private final Context context;
    private final ThemeFileManager fileManager;

    public ThemeManager(Context context) {
        this.context = context;
        fileManager = new ThemeFileManager(context);
        instance = this;
        mix = new ThemesMixManager(this);
    }

    public static ThemeManager getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public ThemeFileManager getFileManager() {
        return fileManager;
    }

    /**
     * Takes every element of the mask from the theme package; null or "" is the built-in theme.
     */
    public void applyTheme(String packageName, int mask) {
        mix.applyTheme(packageName == null || packageName.length() == 0 ? context.getPackageName() : packageName, mask);
    }

    /**
     * A theme package was installed or replaced: elements taken from it load it again.
     */
    public void addTheme(String packageName) {
        mix.reloadPackage(packageName);
    }

    /**
     * Elements taken from a removed theme package go back to the built-in theme.
     */
    public void removeTheme(String packageName) {
        mix.resetPackage(packageName);
    }

    public void updateTheme(String packageName) {
        mix.reloadPackage(packageName);
    }
}
