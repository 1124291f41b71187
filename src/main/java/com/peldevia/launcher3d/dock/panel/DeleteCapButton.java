/*
 * Editor button with a small cap sprite above its centre that turns about Z when a node is
 * selected on it, and turns back on release or cancel. The cap texture is a static element that
 * every instance shares. Each state change stops the cap's running tween before it starts the next
 * one, so only the newest tween moves the cap.
 */
package com.peldevia.launcher3d.dock.panel;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenEase;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.guide.EditableNode;

public class DeleteCapButton extends EditerItem {
	static TextureElement capTexture=new TextureElement(0,false);
	private GridMesh capSprite;
	
	
	public DeleteCapButton(float width, float height, boolean smart) {
		super(width, height, smart);
		capSprite=new GridMesh(ScreenLayout.scaleValue(64),ScreenLayout.scaleValue(14), false){

			@Override
			public void onDrawStart() {
				// the shared cap texture is loaded lazily on first draw
				if(capTexture.id==0){
					EngineState.getRenderer().loadTexture(capTexture,R.drawable.editer_icon_delete_cap);
				}
				
			}
			
			
		};
		// Shifting the points by half the cap size moves the point that the Z rotation turns about
		// away from the cap's middle. The x position of minus half the width then offsets the cap
		// sideways.
		capSprite.moveAllPointsPX(capSprite.getWidth()/2f,capSprite.getHeight()/2f, 0);
		capSprite.position().x=-capSprite.getWidth()/2f;
		capSprite.position().y=ScreenLayout.scaleValue(18);
		capSprite.textures().addElement(capTexture);
		this.addChild(capSprite);
	}
	
	
	@Override
	public void onSelected(EditableNode source) {
		
		animateIn();
	}

	@Override
	public void onRelease(EditableNode source) {
		animateOut();
	}


	@Override
	public void onCancel(EditableNode source) {
		animateOut();
	}


	/**
	 * Turns the cap to a Z rotation of 50 over a duration of 400 with ease-out. animateOut returns
	 * it to 0 over 300 and sets no easing.
	 */
	private void animateIn(){
		Tween tween=new Tween();
		tween.setRotationZ(50);
		tween.setEasing(TweenEase.EASE_OUT);
		TweenManager.stopTween(capSprite);
		TweenManager.startTween(capSprite,400, tween);
	}
	
	private void animateOut(){
		Tween tween=new Tween();
		tween.setRotationZ(0);
		TweenManager.stopTween(capSprite);
		TweenManager.startTween(capSprite,300, tween);
	}

}
