/*
 * Moves a scene's content into the dialog layer and animates the whole group rather than single
 * items. show fades the group to alpha 50 at half scale, and hide returns it to 255 at full scale,
 * each tilting it about x along the way. start keeps the scene in a field that stop and restore
 * later use.
 */
package com.peldevia.launcher3d.scene.effect.flip;

import com.galranor.C3DEngine.render.Group3d;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.scene.workspace.ScreenLayer;

import java.util.ArrayList;

public class CardFlipEffect extends BaseEffect {
	
	/**
	 * Set by start and cleared by restore; resetScene reads it, so stop only works between those
	 * two calls.
	 */
	ItemContainer scene;
	
	public CardFlipEffect(int itemCount) {
		super(itemCount);
	}
	
	@Override
    public boolean isInstant() {
    	return true;
    }
	
	@Override
	public boolean isStaggered() {
		return false;
	}

	@Override
	public void show(final Group3d group, final Runnable readyCallback) {
		Tween tween = new Tween(){
			
			// tilt peaks halfway through the tween and returns to flat
			@Override
			public void onStep(float delta) {
				// For delta 0.25, s is 0.5 and rotation.x is -15; for delta 0.5 it is -30; for
				// delta 0 or 1 it is 0.
				float s = (float) (1.0f - Math.abs(delta - 0.5f) * 2.0f);
				group.rotation().x = -30.0f * s;
				
			}
			
		};
		
		tween.setTargetAlpha(50);
		
		tween.setScaleX(0.5f);
		tween.setScaleY(0.5f);
		
		// readyCallback runs either when the tween ends or when it is stopped.
		tween.setOnTweenEnd(readyCallback);
		tween.setOnFinish(readyCallback);
		
		TweenManager.stopTween(group);
		TweenManager.startTween(group, getTransitionDuration(), tween);
		
	}
	
	@Override
	public void hide(final Group3d group, final Runnable hideCallback) {
		Tween tween = new Tween(){
			
			@Override
			public void onStep(float delta) {
				float s = (float) (1.0f - Math.abs(delta - 0.5f) * 2.0f);
				group.rotation().x = -30.0f * s;
				
			}
			
		};
		
		tween.setTargetAlpha(255);
		
		tween.setScaleX(1.0f);
		tween.setScaleY(1.0f);
		
		tween.setOnTweenEnd(hideCallback);
		tween.setOnFinish(hideCallback);
		
		TweenManager.stopTween(group);
		TweenManager.startTween(group, getTransitionDuration(), tween);
		
	}

	@Override
	public void start(final ItemContainer scene,
                  float width, ArrayList items, final Runnable showCallback) {
		this.scene = scene;
		
		// Attaches this effect to the scene on the dialog layer, then opens the dialog on the
		// returned layer's node.
		ScreenLayer layer = scene.attachEffect(this, ManagerRegistry.dialogManager.getLayer(), true);
       
		ManagerRegistry.dialogManager.open(layer.node, width,
				showCallback);
		
	}

	@Override
	public void stop(ItemContainer scene) {
		resetScene();
	}

	public void resetScene() {
		
		ScreenLayer layer = scene.detachEffect(true, true);
		
		ManagerRegistry.dialogManager.getLayer().setContent(layer.node);
		
		ManagerRegistry.dialogManager.getLayer().setAlpha(1.0f);
        
	}

	@Override
	public void restore(final ItemContainer scene,
                  ArrayList items, final Runnable hideCallback, boolean animation) {
		// No items are tweened here. The animated path dismisses over 500 ms, then releases the
		// scene and runs hideCallback, which it does not check for null. The other path releases
		// the scene first.
		if (animation) {
			ManagerRegistry.dialogManager.dismiss(
					500,
					new Runnable() {

						@Override
						public void run() {
							scene.release();
							hideCallback.run();
							CardFlipEffect.this.scene = null;
						}
					});
		} else {
			scene.release();
			ManagerRegistry.dialogManager.dismiss(0, hideCallback);
			CardFlipEffect.this.scene = null;
		}
		
	}

	@Override
	public int getRestoreDuration() {
		return 600;
	}

}
