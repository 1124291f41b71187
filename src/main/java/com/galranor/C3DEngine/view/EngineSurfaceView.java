/*
 * Switches the current scene between continuous and on-request rendering as the view resumes and
 * pauses, so EngineState must already hold a scene.
 */
package com.galranor.C3DEngine.view;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.galranor.C3DEngine.EngineState;

public class EngineSurfaceView extends GLSurfaceView {

    public EngineSurfaceView(Context context) {
        super(context);
    }

    @Override
    public void onResume() {
        EngineState.getScene().setRenderModeContinuous();
    }

    @Override
    public void onPause() {
        EngineState.getScene().setRenderModeWhenDirty();
    }

}
