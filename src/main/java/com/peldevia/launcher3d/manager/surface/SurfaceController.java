package com.peldevia.launcher3d.manager.surface;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.view.EngineSurfaceView;
import com.galranor.C3DEngine.view.Scene;
import com.galranor.C3DEngine.view.SceneRenderer;
import com.peldevia.launcher3d.Home;

/**
 * Sets the engine going on the surface: the renderer with Home as its host, and the scene, whose
 * only root object is the home layout's scene root.
 */
public class SurfaceController {

    private final SceneRenderer renderer;

    public SurfaceController(EngineSurfaceView view) {
        renderer = new SceneRenderer(Home.getInstance(), view);
        renderer.setScene(new Scene() {
            @Override
            public void initialize() {
                super.initialize();
                getObjects().add(Home.getInstance().getHomeLayout().getRoot());
            }
        });
        view.setRenderer(renderer);
        EngineState.setSurfaceView(view);
    }

    /** Draws again after the pause, in case anything changed meanwhile. */
    public void resume() {
        renderer.requestRender();
    }

    public void pause() {
        renderer.setRenderModeWhenDirty();
    }
}
