/*
 * Countdown control made of two children: a 180 by 180 plane carrying the countdown icon, and a
 * page-curl ring mesh added after it. startSpin runs the ring to 360 over 1500 ms and then calls
 * onFinished, stopSpin winds it back to 0 over 500 ms, and reset stops the animation and sets the
 * curl straight to 0.
 */
package com.peldevia.launcher3d.drawer.menu;

import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.pagecurl.PageCurlMesh;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.drag.DragManager;
import com.peldevia.launcher3d.utils.MathUtils;

public class CountdownMenuItem extends ContainerNode {

	private PageCurlMesh ringView;
	private GridMesh background;
	private TextureElement icon;
	/**
	 * Guards startSpin and stopSpin so repeated calls are no-ops. Finishing the full turn does not
	 * clear it, so after a completed countdown startSpin does nothing until reset or stopSpin
	 * runs.
	 */
	private boolean spinning = false;
	
	public CountdownMenuItem() {
		icon = MathUtils.loadTexture(R.drawable.drawer_layout_homescreen_countdown);
		background = ScreenLayout.createPlane(180, 180);
		background.textures().addElement(icon);
		DragManager.apply(background, DragManager.MODE_NORMAL);
		this.addChild(background);
		this.calAABB();
		ringView = new PageCurlMesh(ScreenLayout.scaleValue(182), R.drawable.ring);
		DragManager.apply(ringView, DragManager.MODE_NORMAL);
		this.addChild(ringView);
	}
	
	public void onFinished(){
		
	}
	
	public void reset(){
		ringView.stopAnimation();
		ringView.updateCurl(0);
		spinning = false;
	}
	
	public void startSpin(){
		if(!spinning){
			spinning = true;
			// a full turn of the ring ends the countdown
			Runnable runnable = new Runnable(){
				@Override
				public void run() {
					onFinished();
				}
			};
			ringView.animateTo(360, 1500, runnable);
		}
	}
	
	public void stopSpin(){
		if(spinning){
			spinning = false;
			ringView.animateTo(0, 500);
		}
	}	
}
