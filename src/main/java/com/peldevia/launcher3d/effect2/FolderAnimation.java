/*
 * Base for the folder effects that AnimationSelector chooses among. Subclasses play on a scene
 * object at a pose or on a preview mesh, and they report their target. This class only stores the
 * id and the running and pending flags that the selector sets. supported is true only when the
 * constructor flag is true and Home.isEffectSupported() also returns true.
 */
package com.peldevia.launcher3d.effect2;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.Home;

public abstract class FolderAnimation {
    private int id;
    private boolean running = false;
    private boolean pending = false;
    private boolean supported = false;

    public FolderAnimation(int id, boolean neonSupport) {
        this.id = id;
        this.supported = neonSupport && Home.isEffectSupported();
    }

    public boolean isSupported() {
        return supported;
    }

    /**
     * 本地的对象播放
     */
    public abstract void play(SceneObject target, Number3d position, Number3d rotations, Runnable runnable);

    public abstract void playOnView(GridMesh targetPreview, Runnable runnable);

    /**
     * 被播放的对象的引用
     */
    public abstract SceneObject getTarget();

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean b) {
        running = b;
    }

    public int getId() {
        return id;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }
}
