/*
 * Meets the folder animation contract with no visible effect: play and playOnView do nothing and
 * never run the callback, and getTarget lazily builds one AnimatedView.
 */
package com.peldevia.launcher3d.anim.scale;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.effect2.AnimatedView;
import com.peldevia.launcher3d.effect2.FolderAnimation;

public class NoopEffect extends FolderAnimation {

    private AnimatedView layer;

    public NoopEffect(int permission, boolean allowSkip) {
        super(permission, allowSkip);
    }

    @Override
    public void play(final SceneObject group, final Number3d nextLevelPosition, final Number3d nextLevel, final Runnable runnable) {
    }

    @Override
    public SceneObject getTarget() {
        // Unlike the other effects in this package, the view is built with false as its second
        // argument.
        if (layer == null)
            layer = new AnimatedView(this, false);
        return layer;
    }

    @Override
    public void playOnView(GridMesh view, Runnable runnable) {
    }
}
