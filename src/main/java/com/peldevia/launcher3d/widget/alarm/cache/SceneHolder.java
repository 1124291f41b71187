package com.peldevia.launcher3d.widget.alarm.cache;

import com.galranor.C3DEngine.api.core.VObject3dContainer;

public class SceneHolder {
	/** The container the alarm widget is built in. */
	public static VObject3dContainer scene;
}
