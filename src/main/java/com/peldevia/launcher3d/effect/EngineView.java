/*
 * Wraps an EngineSurfaceView for the engine. The constructor stores itself as the static instance,
 * sets up a GLES 2 surface whose pixel format depends on a setting, and creates the static
 * SurfaceController renderer. resume and pause flush the scene, then queue the view, tween and
 * renderer steps through the engine listener. resume starts the view before the renderer, and
 * pause stops the renderer before the view.
 */
package com.peldevia.launcher3d.effect;

import android.graphics.PixelFormat;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.tween.TweenManager;
import com.galranor.C3DEngine.view.EngineSurfaceView;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.settings.SettingsStore;
import com.peldevia.launcher3d.manager.surface.SurfaceController;

public class EngineView {

    private static EngineView instance;
    EngineSurfaceView glView;
    static SurfaceController renderer;

    public EngineView(EngineSurfaceView view) {
        instance = this;
        glView = view;
        // configureView reads glView, so it must run after that field is set.
        configureView();
    }

    public static EngineView getInstance(){
        return instance;
    }

    private void configureView() {
        glView.setEGLContextClientVersion(2);
        // Alpha bits in the config chooser match the holder format: 8-8-8-8 goes with TRANSLUCENT,
        // and 5-6-5 with no alpha goes with RGB_565.
        if(SettingsStore.useTranslucentSurface()){
            glView.setEGLConfigChooser(8, 8, 8, 8, 16, 8);
            glView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        }else {
            glView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
            glView.getHolder().setFormat(PixelFormat.RGB_565);
        }
        // renderer is static, so each new EngineView replaces the controller that every instance's
        // resume and pause use.
        renderer = new SurfaceController(this.glView);
    }

    public void onResumeHook() {

    }

    public void onPauseHook() {

    }

    public static void initManagers(){
        ManagerRegistry.animationManager.initialize();
        ManagerRegistry.layoutManager.initialize();
        ManagerRegistry.wallpaperManager.initialize();
        ManagerRegistry.rendererManager.initialize();
    }

    public void resume() {
        EngineState.getScene().flush();
        EngineState.getListener().queueEvent(new Runnable() {
            public void run() {
                glView.onResume();
                TweenManager.finishAll();
                renderer.resume();
            }
        });
    }

    public void pause() {
        EngineState.getScene().flush();
        EngineState.getListener().queueEvent(new Runnable() {
            public void run() {
                TweenManager.pauseAll();
                renderer.pause();
                glView.onPause();
            }
        });
    }
}
