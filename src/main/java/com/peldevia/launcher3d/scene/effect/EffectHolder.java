/*
 * Creates and holds a card flip effect and registers its lock with EffectManager; getEffect
 * returns null until createEffect has run.
 */
package com.peldevia.launcher3d.scene.effect;

import com.peldevia.launcher3d.scene.effect.flip.BaseEffect;
import com.peldevia.launcher3d.scene.effect.flip.CardFlipEffect;
import com.peldevia.launcher3d.carousel2.EffectManager;

public class EffectHolder {
	
	private BaseEffect effect;

    public Object lock = new Object();
	
	public void createEffect(){
		effect = new CardFlipEffect(0);
        EffectManager.register( lock, 1 );
	}
	
	public BaseEffect getEffect(){
		return effect;
	}

}
