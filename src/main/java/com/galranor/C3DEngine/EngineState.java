/*
 * Holds engine-wide state in static fields: the context, package name and version code, the engine
 * listener, the scene, surface view, scene graph and a main-thread handler. initDisplay derives
 * ScreenLayout's unit and scale factors and ScreenScaleSettings' minimum and maximum from display
 * density and the saved UI scale, so it must run before code reads those values. Each getter
 * returns what was last set, which is null before the matching setter runs. The touch classes
 * dereference getScene and getListener directly, so both must be set before touch input arrives.
 */
package com.galranor.C3DEngine;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;

import com.galranor.C3DEngine.view.SceneRenderer;
import com.galranor.C3DEngine.core.engine.EngineListener;
import com.galranor.C3DEngine.view.SceneGraph;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.peldevia.launcher3d.manager.settings.SettingsStore;
import com.peldevia.launcher3d.preference.settings.ScreenScaleSettings;

public class EngineState {

    /**
     * Assigned by initDisplay every time, and by init only while it is still null.
     */
    private static Context context;
    private static EngineListener listener;
    private static String packageName;
    /**
     * Stays 0 if the package lookup in init fails.
     */
    private static int versionCode;

    private static SceneRenderer scene;
    private static GLSurfaceView surfaceView;
    private static SceneGraph renderer;
    private static Handler uiHandler;

    public static EngineListener getListener() {
        return listener;
    }

    /**
     * Uses the activity as context and its default display's density as ScreenLayout.unitOffset,
     * which every later value here builds on.
     */
    public static void initDisplay(Activity activity) {
        context = activity;
        DisplayMetrics dm = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        ScreenLayout.unitOffset = dm.density;
        // ef is a third of the density, so the allowed range is density plus or minus half of it.
        // Density 3 gives ef 1, minScale 1.5 and maxScale 4.5. Density 1 gives minScale 0.5, which
        // is raised to 0.8, and maxScale 1.5.
        float ef = ScreenLayout.unitOffset / 3f;
        ScreenScaleSettings.minScale = ScreenLayout.unitOffset - 1.5f * ef;
        ScreenScaleSettings.maxScale = ef * 1.5f + ScreenLayout.unitOffset;
        if (ScreenScaleSettings.minScale < 0.8f) {
            ScreenScaleSettings.minScale = 0.8f;
        }
        // A stored UI scale of 0 means density is used. Either way the result is floored at 0.8.
        float us = SettingsStore.getUiScale();
        if (us == 0)
            ScreenLayout.unitScale = dm.density;
        else
            ScreenLayout.unitScale = us;
        if (ScreenLayout.unitScale < 0.8f) {
            ScreenLayout.unitScale = 0.8f;
        }
        // unitAngle is the chosen scale relative to density: a stored 1.5 on density 3 gives 0.5.
        // With density 3 and no stored scale, unitScale 3 gives unitAngle 1, scaleY 1.5, scale 1
        // and scaleX 2.
        ScreenLayout.unitAngle = ScreenLayout.unitScale / ScreenLayout.unitOffset;
        ScreenLayout.scaleY = ScreenLayout.unitScale / 2f;
        ScreenLayout.scale = ScreenLayout.unitScale / 3f;
        ScreenLayout.scaleX = ScreenLayout.unitScale / 1.5f;
    }

    public static void setListener(EngineListener listener) {
        EngineState.listener = listener;
    }

    /**
     * Records package data only while context is still null. It must therefore run before
     * initDisplay, which also sets context; otherwise packageName stays null and versionCode 0.
     */
    public static void init(Context context, String type) {
        if (EngineState.context == null) {
            EngineState.context = context;
            packageName = context.getPackageName();
            try {
                versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public static String getPackageName() {
        return packageName;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static Context getContext() {
        return context;
    }

    public static SceneRenderer getScene() {
        return scene;
    }

    public static void setScene(SceneRenderer scene) {
        EngineState.scene = scene;
    }

    public static GLSurfaceView getSurfaceView() {
        return surfaceView;
    }

    public static void setSurfaceView(GLSurfaceView surfaceView) {
        EngineState.surfaceView = surfaceView;
    }

    public static SceneGraph getRenderer() {
        return renderer;
    }

    public static void setRenderer(SceneGraph r) {
        renderer = r;
    }

    /**
     * Both texture-manager accessors return the same scene graph as getRenderer.
     */
    public static SceneGraph textureManager() {
        return getRenderer();
    }

    public static SceneGraph getTextureManager() {
        return getRenderer();
    }

    /** A handler on the main thread, made on first use. */
    public static Handler getUiHandler() {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
        return uiHandler;
    }

}
