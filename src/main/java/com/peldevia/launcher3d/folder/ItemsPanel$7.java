package com.peldevia.launcher3d.folder;

import com.galranor.C3DEngine.core.render.SceneObject;
import com.galranor.C3DEngine.core.tween.curve.arc.ArcTween;

class ItemsPanel$7 extends ArcTween {
	
	final ItemsPanel outer;
	private final SceneObject t;

	ItemsPanel$7( ItemsPanel outer, SceneObject target, int duration, float value, SceneObject t ) {
		super( target, duration, value );
		this.outer = outer;
		this.t = t;
	}
	
	@Override
	public void onBegin() {
		this.t.mouseEnabled( true );
	}
}
