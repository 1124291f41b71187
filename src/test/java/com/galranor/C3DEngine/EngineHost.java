/*
 * Stands up the engine without the launcher for engine tests: start wires EngineState, a surface
 * view and a SceneRenderer to one EngineHost, which serves as both the engine listener and the
 * GameEngine. Posted tasks go to a main-looper Handler and run only when the test lets that looper
 * run, GL events wait in glQueue until onFrame drains them, and UI and background work run at once
 * on the caller's thread. start calls the renderer's surface callbacks itself, with null GL
 * arguments, as no real surface is made.
 */
package com.galranor.C3DEngine;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.galranor.C3DEngine.config.EngineCache;
import com.galranor.C3DEngine.core.engine.EngineListener;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.view.EngineSurfaceView;
import com.galranor.C3DEngine.view.GameEngine;
import com.galranor.C3DEngine.view.Scene;
import com.galranor.C3DEngine.view.SceneRenderer;
import com.peldevia.launcher3d.manager.ManagerRegistry;

import java.util.ArrayList;
import java.util.Collections;

import org.robolectric.Robolectric;

/**
 * The engine on its own, for the tests of its own logic: EngineState on a Robolectric activity, a
 * scheduler on the main looper whose GL queue runs at each frame, and a SceneRenderer drawing a
 * scene of the given objects on a 1080x1920 surface (frames are drawn with StartHome.drawFrame).
 */
public class EngineHost implements EngineListener, GameEngine {

    /**
     * On the main looper, so when the looper is paused these tasks run only as the test idles or
     * advances it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Tasks from queueEvent, held until the next onFrame.
     */
    public final ArrayList<Runnable> glQueue = new ArrayList<Runnable>();
    public Activity activity;
    public EngineSurfaceView view;
    public SceneRenderer renderer;
    public Scene scene;
    /**
     * Counts onSurfaceReady calls, so a test can check how often the ready event came.
     */
    public int surfaceReady;

    public static EngineHost start(final SceneObject... objects) {
        EngineHost host = new EngineHost();
        host.activity = Robolectric.setupActivity(Activity.class);
        // The engine state is set up, the display read and this host made the listener before any
        // view or renderer is built.
        EngineState.init(host.activity, "test");
        EngineState.initDisplay(host.activity);
        EngineState.setListener(host);
        // A fresh EngineCache at each start, so a setting such as full screen left by an earlier
        // test does not carry over.
        ManagerRegistry.engineCache = new EngineCache();
        host.view = new EngineSurfaceView(host.activity);
        host.renderer = new SceneRenderer(host, host.view);
        // The given objects are added in initialize after the base setup, so they go in whenever
        // the renderer initializes the scene; with no objects the scene stays as the base makes
        // it.
        host.scene = new Scene() {
            @Override
            public void initialize() {
                super.initialize();
                Collections.addAll(getObjects(), objects);
            }
        };
        host.renderer.setScene(host.scene);
        host.view.setRenderer(host.renderer);
        EngineState.setSurfaceView(host.view);
        // Called directly with null GL arguments, since there is no GL thread or context here.
        host.renderer.onSurfaceCreated(null, null);
        host.renderer.onSurfaceChanged(null, 1080, 1920);
        return host;
    }

    @Override
    public void onSurfaceReady() {
        surfaceReady++;
    }

    @Override
    public void post(Runnable task) {
        handler.post(task);
    }

    @Override
    public void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    @Override
    public void postAtFront(Runnable task) {
        handler.postAtFrontOfQueue(task);
    }

    @Override
    public void removeCallbacks(Runnable task) {
        handler.removeCallbacks(task);
    }

    @Override
    public void queueEvent(Runnable task) {
        glQueue.add(task);
    }

    @Override
    public void runOnUiThread(Runnable task) {
        // Runs inline, so work handed to the UI or a background thread has finished when the call
        // returns.
        task.run();
    }

    @Override
    public void runInBackground(Runnable task) {
        task.run();
    }

    @Override
    public void onFrame() {
        // Copies and clears first, so a task that queues another event defers it to the next frame
        // instead of changing the list during iteration, which would throw
        // ConcurrentModificationException.
        ArrayList<Runnable> tasks = new ArrayList<Runnable>(glQueue);
        glQueue.clear();
        for (Runnable task : tasks) {
            task.run();
        }
    }
}
