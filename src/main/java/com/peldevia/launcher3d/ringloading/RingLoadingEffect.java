/*
 * Extends the menu entry so a click runs an app classification while a ring spins over the
 * shrunken icon. startSpin shrinks the icon, shows the ring and posts the classify call. The
 * listener posts showResult with the result, or calls it with null on failure; cancelLoading
 * cancels the task and does the same. showResult winds the ring down, hides it, grows the icon
 * back and applies the result only when a task is still pending and a result exists. The loading
 * flag blocks new runs until that last tween ends.
 */
package com.peldevia.launcher3d.ringloading;

import android.os.AsyncTask;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.pagecurl.PageCurlMesh;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.Group3d;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.plugin.classification.ClassificationResult;
import com.peldevia.launcher3d.drawer.panel.ClassificationListenerAdapter;
import com.peldevia.launcher3d.drawer.menu.IconTextureUtil;
import com.peldevia.launcher3d.drawer.menu.MenuItem2;

public class RingLoadingEffect extends RingLoadingBase {
	PageCurlMesh ringSprite;
	Group3d mh;
	
	boolean loading = false;
	
	/**
	 * While loading, targetAngle flips between 360 and 25 and currentAngle eases toward it, giving
	 * the ring's sweep each frame.
	 */
	float targetAngle = 360;
	float currentAngle = 0;
	boolean resultReady = false;
	AsyncTask pendingTask;
	
	public RingLoadingEffect(MenuItem2 model) {
		super(model);
	}
	public void cancelLoading(){
		if (pendingTask != null){
			pendingTask.cancel(true);
			pendingTask = null;
		}
		if (loading){
			showResult(null);
		}
	}
	ClassificationListenerAdapter loadListener = new ClassificationListenerAdapter(){
		// onResult hands showResult to the engine listener's postLater, while onFailed calls it at
		// once and only while loading.
		public void onResult(final ClassificationResult result) {
			Runnable ui = new Runnable(){
				public void run() {
					showResult(result);
				}
			};
			EngineState.getListener().postLater(ui);
		}
		@Override
		public void onFailed() {
			if (loading){
				showResult(null);
			}
		};
	};
	@Override
	public Container3d createContent(TextureElement texture) {
		Container3d content = new Container3d();
		mh = IconTextureUtil.createTexture();
		mh.removeFromParent();
		mh.textures().addElement(texture);
		content.addChild(mh);
		
		ringSprite = new PageCurlMesh(ScreenLayout.scaleValue(140), R.drawable.ring){
			public void onDrawStart() {
				loadBitmap();
				if (loading){
					// alternate between a growing and a shrinking sweep while loading
					currentAngle += (targetAngle - currentAngle)*0.12f;
					if (targetAngle == 360){
						rotation().z-=3;
						// Within 1 degree the angle snaps and the target flips; z is mirrored as
						// 360 - z and y turned to 180, so the double-sided mesh is seen from its
						// back.
						if (Math.abs(currentAngle - targetAngle) < 1){
							currentAngle = targetAngle;
							targetAngle=25;
							rotation().z = 360 - rotation().z;
							rotation().y = 180;
						}
					}else if (targetAngle == 25){
						rotation().z+=3;
						if (Math.abs(currentAngle - targetAngle) < 1){
							currentAngle = targetAngle;
							targetAngle=360;
							rotation().y = 0;
							rotation().z = 360 - rotation().z;
						}
					}
					updateCurl(currentAngle);
				}else{
					// When not loading, the mesh's own frame handling runs instead of the sweep.
					super.onDrawStart();
				}
			}
		};
		ringSprite.doubleSidedEnabled(true);
		ringSprite.setProgress(0);
		ringSprite.visible(false);
		// Lines the ring up with mh's first child, the part the spin tweens scale.
		ringSprite.position().y = mh.getChild(0).position.y;
		content.addChild(ringSprite);
		return content;
	}
	public boolean canStart(){
		// While loading, a second click fails this check and goes to onHide, which cancels the
		// run.
		return !loading;
	}
	
	public void onShow() {
		startSpin();
	}
	public void onHide() {
		cancelLoading();
	}
	public void prepare(){
		// Clears the previous result flag on each enter.
		resultReady = false;
	}
	@Override
	public void releaseTexture() {
		super.releaseTexture();
		// The ring's texture is freed along with the icon's when an exit ends.
		ringSprite.releaseTexture2();
	}
	private void startSpin() {
		loading = true;
		Tween clipOut = new Tween(){
			@Override
			public void onTweenEnd() {
				ringSprite.visible(true);
				RingLoadingEffect.this.targetAngle = 360;
				RingLoadingEffect.this.currentAngle = 0;
				Runnable ui = new Runnable(){
					@Override
					public void run() {
						pendingTask = ManagerRegistry.resourceManager.getAddCell().getShortcutGrouper().classify(loadListener);
					}
				};
				// Classification starts only once the shrink tween ends, and pendingTask is set
				// from that posted runnable.
				EngineState.getListener().post(ui);
			}
		};
		// The icon part shrinks to 0.6 over 250 ms; only then does the ring appear with its sweep
		// reset to 0 heading for 360.
		clipOut.setScaleX(0.6f);
		clipOut.setScaleY(0.6f);
		TweenManager.stopTween(mh.getChild(0));
		TweenManager.startTween(mh.getChild(0), 250, clipOut);
	}
	private void showResult(final ClassificationResult result) {
		Runnable okCallback = new Runnable(){
			public void run(){
				ringSprite.visible(false);
				Tween up = new Tween(){
					@Override
					public void onTweenEnd() {
						// cancelLoading clears pendingTask before calling showResult(null), so a
						// cancelled or failed run never applies anything.
						if (pendingTask != null && result != null){
							ManagerRegistry.resourceManager.getAddCell().getShortcutGrouper().apply(result);
							resultReady = true;
						}
						loading = false;
						pendingTask = null;
					}
				};
				up.setScaleX(1);
				up.setScaleY(1);
				
				TweenManager.stopTween(mh.getChild(0));
				TweenManager.startTween(mh.getChild(0), 250, up);
				// Resetting rotation makes the next spin start unflipped.
				ringSprite.rotation().y = 0;
				ringSprite.rotation().z = 0;
			}
		};
		// The ring animates to 0 over 250 ms before okCallback restores the icon.
		ringSprite.animateTo(0, 250, okCallback);
	}
}
