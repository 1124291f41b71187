/*
 * Container holding one textured sprite that the owning PageIndicator shows and hides as an edge
 * marker. fadeInDot attaches the container to the owner and tweens the sprite over 250 ms from its
 * rest offset to y 0 at alpha 200. fadeOutDot tweens it 100 scaled units toward positive y at
 * alpha 0, then puts the sprite back at rest and detaches the container. The attached flag turns
 * repeated calls of either method into no-ops.
 */
package com.peldevia.launcher3d.guide;

import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;

class EdgeDot extends Container3d {
	final PageIndicator owner;
	
    GridMesh sprite;
    private float offset;
    
    float restY;
    private boolean attached = false;
    
    public EdgeDot(PageIndicator owner, float edgeWidth, float edgeHeight, boolean normals, TextureElement tex, float position) {
    		super();
    		this.owner = owner;
    		offset = position;
                    
    		sprite = new GridMesh(edgeWidth, edgeHeight, normals);
    		sprite.alpha(0);
    		// The sprite starts at y = -position, so a fade-in travels that distance to 0; restY
    		// keeps the value for the reset after fade-out.
    		sprite.position().y = restY = -position;
    		sprite.textures().addElement(tex);
                    
    		addChild(sprite);
    }
        
    public void fadeInDot() {     
		if (!attached) { 
			attached = true;      
			Tween step = new Tween();
			step.setTargetAlpha(200);
			step.setY(0f);
			
			// Stopping the running tween first lets a fade-in take over from an unfinished
			// fade-out instead of two tweens driving the sprite at once.
			TweenManager.stopTween(sprite);
			TweenManager.startTween(sprite, 250, step);
			
			// Detaching first keeps the container from being added to the owner while it is still
			// a child elsewhere.
			removeFromParent();
			owner.addChild(this);
		}
    }
        
    public void fadeOutDot() {              
		if (attached) {
			attached = false;
                                
			Tween step = new Tween() {
				@Override
				public void onTweenEnd() {
					// At tween end the sprite jumps back to rest and the dot leaves the tree.
					sprite.position().y = restY;   
					removeFromParent();
				}
			};
                                
			step.setTargetAlpha(0);
			// With scale 1, the sprite moves from 0 to 100 while fading, then jumps back to restY
			// when the tween ends.
			step.setY(100f * ScreenLayout.scale);
			
			TweenManager.stopTween(sprite);
			TweenManager.startTween(sprite, 250, step);
		}
    }
}
