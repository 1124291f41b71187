/*
 * Animates a group in or out, signalling completion through the given callback.
 */
package com.peldevia.launcher3d.scene.effect;

import com.galranor.C3DEngine.render.Group3d;

public interface EffectListener {
	
	void show( Group3d group, Runnable readyCallback );
	
	void hide( Group3d group, Runnable hideCallback );
	
}
