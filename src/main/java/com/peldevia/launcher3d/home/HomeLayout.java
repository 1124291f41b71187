package com.peldevia.launcher3d.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.core.VObject3dContainer;
import com.galranor.C3DEngine.input.KeyDispatcher;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;

import java.util.ArrayList;

/**
 * The home screen's layout: the Android root view that holds the GL surface and any Android
 * overlays, and the 3D scene root with three levels from back to front: the screen (the
 * workspace), a stack of layers each tied to a key listener, and the overlay on top.
 */
public class HomeLayout {

    private static HomeLayout instance;

    private final FrameLayout rootView;
    private final Container3d root = new Container3d();
    private final Container3d screen = new Container3d();
    private final Container3d layers = new Container3d();
    private final Container3d overlay = new Container3d();

    private final ArrayList<Container3d> layerStack = new ArrayList<Container3d>();
    private final ArrayList<Object> layerKeys = new ArrayList<Object>();

    private final ArrayList<Runnable> afterClose = new ArrayList<Runnable>();

    private ArrayList<Runnable> layoutTasks;

    private final ArrayList<Runnable> scheduled = new ArrayList<Runnable>();

    private SceneObject selected;

    public HomeLayout(FrameLayout rootView) {
        instance = this;
        this.rootView = rootView;
        root.addChild(screen);
        root.addChild(layers);
        root.addChild(overlay);
    }

    public static void setMouseEnabled(boolean enabled) {
        if (instance != null) {
            instance.root.mouseEnabled(enabled);
        }
    }

    public Container3d getRoot() {
        return root;
    }

    public Container3d getScreen() {
        return screen;
    }

    // Android views over the surface

    public void addView(View view, int index) {
        rootView.addView(view, Math.min(index + 1, rootView.getChildCount()));
    }

    public void addView(View view, ViewGroup.LayoutParams params) {
        rootView.addView(view, params);
    }

    public void removeView(View view) {
        rootView.removeView(view);
    }

    // the screen level

    public void showScreen() {
        screen.visible(true);
    }

    public void showScreen(Runnable runnable) {
        showScreen();
        post(runnable);
    }

    public void hideScreen() {
        screen.visible(false);
    }

    public void hideScreen(Runnable runnable) {
        hideScreen();
        post(runnable);
    }

    // the current level: the top layer, or the screen when no layer is open

    private Container3d current() {
        return layerStack.isEmpty() ? screen : layerStack.get(layerStack.size() - 1);
    }

    public void attach(SceneObject object) {
        if (object.parent() != null) {
            object.removeFromParent();
        }
        current().addChild(object);
    }

    public void addToScene(SceneObject object) {
        attach(object);
    }

    public void add(SceneObject object) {
        attach(object);
    }

    public void addContainer(SceneObject container) {
        attach(container);
    }

    public void register(SceneObject object) {
        attach(object);
    }

    public void detach(SceneObject object) {
        object.removeFromParent();
    }

    /** With lift set the object leaves its level for the overlay, where it shows while it is dragged. */
    public void detach(SceneObject object, boolean lift) {
        if (lift) {
            setSelected(object, true);
            return;
        }
        if (object == selected) {
            selected = null;
        }
        detach(object);
    }

    public void remove(SceneObject object) {
        detach(object);
    }

    public void removeContainer(SceneObject container) {
        detach(container);
    }

    public void unregister(SceneObject object) {
        detach(object);
    }

    // layers

    /**
     * Opens a new layer above the current one; the key listener gets the keys while it is open.
     * The layer is an api container, so widget scenes shown through the api can hold it.
     */
    public Container3d pushLayer(Object keyListener) {
        Container3d layer = new VObject3dContainer();
        layers.addChild(layer);
        layerStack.add(layer);
        layerKeys.add(keyListener);
        if (keyListener != null) {
            KeyDispatcher.register(keyListener);
        }
        return layer;
    }

    public Container3d pushOverlay(Object keyListener) {
        return pushLayer(keyListener);
    }

    public Container3d getContainer(Object keyListener) {
        return pushLayer(keyListener);
    }

    public Container3d showScene(Object keyListener) {
        return pushLayer(keyListener);
    }

    public boolean hasLayers() {
        return !layerStack.isEmpty();
    }

    /** Closes the top layer, then runs what waited for a layer to close. */
    public void popLayer() {
        if (layerStack.isEmpty()) {
            return;
        }
        Container3d layer = layerStack.remove(layerStack.size() - 1);
        Object key = layerKeys.remove(layerKeys.size() - 1);
        if (key != null) {
            KeyDispatcher.unregister(key);
        }
        layer.removeFromParent();
        ArrayList<Runnable> tasks = new ArrayList<Runnable>(afterClose);
        afterClose.clear();
        for (Runnable r : tasks) {
            r.run();
        }
    }

    public void popOverlay() {
        popLayer();
    }

    public void remove() {
        popLayer();
    }

    // overlay

    public void addOverlay(SceneObject object) {
        if (object.parent() != null) {
            object.removeFromParent();
        }
        overlay.addChild(object);
    }

    public void addToOverlay(SceneObject object) {
        addOverlay(object);
    }

    public void addEffect(SceneObject object) {
        addOverlay(object);
    }

    public void removeFromOverlay(SceneObject object) {
        overlay.removeChild(object);
    }

    // dragging: a dragged object is lifted onto the overlay and dropped back on the current level

    public void setDragged(SceneObject object) {
        addOverlay(object);
    }

    public void beginDrag(SceneObject object) {
        setDragged(object);
    }

    public void attachDragView(SceneObject object) {
        setDragged(object);
    }

    public void pickUp(SceneObject object) {
        setDragged(object);
    }

    public void drop(SceneObject object) {
        attach(object);
    }

    /** A selected object is lifted onto the overlay where it shows, to be dragged above the rest. */
    public void setSelected(SceneObject object, boolean selected) {
        if (selected && object.parent() != null) {
            object.parent().localToGlobal(object.position());
            addOverlay(object);
        }
        this.selected = selected ? object : (this.selected == object ? null : this.selected);
    }

    public void clearSelected(SceneObject object) {
        setSelected(object, false);
    }

    // tasks

    public void post(Runnable runnable) {
        if (runnable != null) {
            EngineState.getListener().post(runnable);
        }
    }

    /** With atFront set the task runs before those already waiting. */
    public void post(Runnable runnable, boolean atFront) {
        if (runnable == null) {
            return;
        }
        if (atFront) {
            EngineState.getListener().postAtFront(runnable);
        } else {
            post(runnable);
        }
    }

    /** Runs the task after the delay; flush runs every waiting task at once. */
    public void schedule(final Runnable runnable, int delayMillis) {
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                if (scheduled.remove(this) && runnable != null) {
                    runnable.run();
                }
            }
        };
        scheduled.add(task);
        EngineState.getListener().postDelayed(task, delayMillis);
    }

    public void flush() {
        ArrayList<Runnable> tasks = new ArrayList<Runnable>(scheduled);
        for (Runnable r : tasks) {
            r.run();
        }
    }

    /** Layers open and close without an animation, so nothing waits for a transition. */
    public void runAfterTransition(Runnable runnable) {
        runnable.run();
    }

    public void skipTransition() {
    }

    /**
     * Runs the task when the top layer closes, or now when now is set (layers have no closing
     * transition, and the task may close the layer itself).
     */
    public void runAfterClose(Runnable runnable, boolean now) {
        if (now) {
            runnable.run();
        } else {
            afterClose.add(runnable);
        }
    }

    /**
     * The line view lays items out on the layer it took with getContainer: beginLayout opens the
     * session, runLayout runs a task in it (the task itself ends the session), and endLayout closes
     * the session and that layer.
     */
    public void beginLayout() {
        layoutTasks = new ArrayList<Runnable>();
    }

    public void runLayout(Runnable runnable) {
        runnable.run();
    }

    public void endLayout() {
        ArrayList<Runnable> tasks = layoutTasks;
        layoutTasks = null;
        if (tasks != null) {
            popLayer();
        }
    }
}
