package com.galranor.C3DEngine.view;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.render.SceneObject;

import java.util.ArrayList;

/**
 * What SceneRenderer draws: the camera and the root objects, drawn in list order each frame and
 * picked for touches from the last to the first.
 */
public class Scene {

    /**
     * Eye position, the point looked at and the up direction; frustumHeight is the height of the
     * view at the near plane.
     */
    public static class Camera {
        public final Number3d position = new Number3d(0, 0, 5);
        public final Number3d target = new Number3d(0, 0, 0);
        public final Number3d up = new Number3d(0, 1, 0);
        public float frustumHeight = 1;
        public float near = 1;
        public float far = 100;
    }

    private final Camera camera = new Camera();
    private final ArrayList<SceneObject> objects = new ArrayList<SceneObject>();

    public Camera getCamera() {
        return camera;
    }

    public ArrayList<SceneObject> getObjects() {
        return objects;
    }

    /**
     * Runs once, when the renderer first learns the surface size and before it places the camera.
     * Subclasses build their objects here.
     */
    public void initialize() {
        camera.position.setAll(0, 0, 5);
        camera.target.setAll(0, 0, 0);
        camera.up.setAll(0, 1, 0);
    }
}
