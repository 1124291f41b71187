package com.peldevia.launcher3d.theme.inside;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.galranor.C3DEngine.EngineState;

import com.peldevia.launcher3d.theme.inside.description.ThemeDescription;
import com.peldevia.launcher3d.theme.inside.element.ThemeElementCacher;
import com.peldevia.launcher3d.theme.inside.mix.menu.DynamicTextureElement;
import com.peldevia.launcher3d.theme.inside.mix.menu.DynamicThemeRunnable;
import com.peldevia.launcher3d.theme.inside.parser.ThemeParser;
import com.peldevia.launcher3d.utils.BitmapUtils;

import java.util.ArrayList;

/**
 * One theme element (its mask is id) and the theme package it is taken from, kept under name in
 * the "theme_mix" preferences. Textures handed out by getTextureElement and the listeners follow
 * when the element changes theme.
 */
public abstract class ThemeMixElementManager {

    static final String PREFERENCES = "theme_mix";

    protected final ThemeManager themeManager;
    public final int id;
    public final String name;

    private String packageName;
    private ThemeDescription theme;
    private final ArrayList textures = new ArrayList();
    private final ArrayList listeners = new ArrayList();

    public ThemeMixElementManager(ThemeManager themeManager, int id, String name) {
        this.themeManager = themeManager;
        this.id = id;
        this.name = name;
        Context context = themeManager.getContext();
        packageName = preferences().getString(name, context.getPackageName());
    }

    private SharedPreferences preferences() {
        return themeManager.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public String getPackageName() {
        return packageName;
    }

    public ThemeDescription getTheme() {
        if (theme == null) {
            ThemeParser parser = new ThemeParser();
            try {
                parser.parser(getThemeContext(), id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            theme = parser.getThemeDescription();
        }
        return theme;
    }

    /**
     * The theme package's context, or the launcher's when the package cannot be opened.
     */
    private Context getThemeContext() {
        Context context = themeManager.getContext();
        if (!packageName.equals(context.getPackageName())) {
            try {
                return context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return context;
    }

    public DynamicTextureElement getTextureElement(String textureName, int width, int height) {
        DynamicTextureElement texture = new DynamicTextureElement(textureName, width, height);
        texture.load(getTheme());
        textures.add(texture);
        return texture;
    }

    public void addElementListener(DynamicThemeRunnable listener) {
        listeners.add(listener);
    }

    /**
     * Takes this element from another theme package: its files are cached, then everything showing
     * it reloads.
     */
    public void apply(String packageName) {
        this.packageName = packageName;
        preferences().edit().putString(name, packageName).apply();
        theme = null;
        Context themeContext = getThemeContext();
        ThemeElementCacher.cacheThemeImage(themeContext, id);
        ThemeElementCacher.cacheThemeXml(themeContext, id);
        // Textures belong to the GL thread.
        Runnable reload = new Runnable() {
            @Override
            public void run() {
                reload();
            }
        };
        if (EngineState.getListener() != null) {
            EngineState.getListener().queueEvent(reload);
        } else {
            reload.run();
        }
    }

    public void reload() {
        theme = null;
        ThemeDescription description = getTheme();
        for (int i = 0; i < textures.size(); i++) {
            ((DynamicTextureElement) textures.get(i)).reload(description);
        }
        for (int i = 0; i < listeners.size(); i++) {
            ((DynamicThemeRunnable) listeners.get(i)).onReloadTheme(description);
        }
        onReloadTheme();
    }

    public abstract void onReloadTheme();

    public abstract Bitmap getPreviewBitmap(int width, int height);

    /**
     * The named images drawn over each other, centred on the first one, which gives the size.
     * Null when the first is missing.
     */
    protected static Bitmap createLayeredPreview(Context themeContext, String[] names, boolean hd) {
        Bitmap first = ThemeDescription.getPreviewBitmap(themeContext, names[0], hd);
        if (first == null) {
            return null;
        }
        Bitmap result = first.copy(Bitmap.Config.ARGB_8888, true);
        first.recycle();
        Canvas canvas = new Canvas(result);
        for (int i = 1; i < names.length; i++) {
            Bitmap layer = ThemeDescription.getPreviewBitmap(themeContext, names[i], hd);
            if (layer != null) {
                canvas.drawBitmap(layer, (result.getWidth() - layer.getWidth()) / 2f, (result.getHeight() - layer.getHeight()) / 2f, null);
                layer.recycle();
            }
        }
        return result;
    }

    /**
     * The named images side by side in rows of the given length, each at the first one's size.
     * Null when the first is missing; other missing cells stay transparent.
     */
    protected static Bitmap createGridPreview(Context themeContext, String[] names, int columns, boolean hd) {
        Bitmap first = ThemeDescription.getPreviewBitmap(themeContext, names[0], hd);
        if (first == null) {
            return null;
        }
        int width = first.getWidth();
        int height = first.getHeight();
        first.recycle();
        int rows = (names.length + columns - 1) / columns;
        Bitmap result = Bitmap.createBitmap(width * columns, height * rows, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        for (int i = 0; i < names.length; i++) {
            Bitmap cell = BitmapUtils.scaleExact(ThemeDescription.getPreviewBitmap(themeContext, names[i], hd), width, height);
            if (cell != null) {
                canvas.drawBitmap(cell, (i % columns) * width, (i / columns) * height, null);
                cell.recycle();
            }
        }
        return result;
    }
}
