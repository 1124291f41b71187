/*
 * Draws each page as a textured grid plane inside a root container that spins about Y by 180
 * degrees times the offset, with the plane pushed out along z and the root pulled back by the same
 * amount. The plane's bend comes from a CylinderHelper driven by a CylinderProgress value.
 * onChangeSize tweens that value over 400 ms and records the current target in state, so a repeat
 * call in the same orientation starts no new tween. animationDone is false while such a tween
 * runs, and needsDraw returns it.
 */
package com.peldevia.launcher3d.e.f.transition;

import com.galranor.C3DEngine.api.element.Color4;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.GridPlane;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.galranor.C3DEngine.tween.holder.TweenTargetHolder;
import com.galranor.C3DEngine.deform.CylinderHelper;
import com.galranor.C3DEngine.deform.param.CylinderProgress;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.carousel2.EffectBase;
import com.peldevia.launcher3d.carousel2.EffectSlot;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.manager.ManagerRegistry;

public class CylinderEffect extends EffectBase {
	
	private Container3d root;
    private GridMesh backdrop;
    private GridPlane cylinder;
	CylinderHelper cylinderHelper;

	CylinderProgress progress;
	/**
	 * 1 means the bend was last sent toward 0.5 and 2 toward 0; starting at 2 means a first call
	 * outside landscape starts no tween.
	 */
	private int state=2;
	/**
	 * One holder is shared by both tweens, so stopTween on it cancels a tween still running in the
	 * other direction before the new one starts.
	 */
	private TweenTargetHolder tweenGroup = new TweenTargetHolder();
	boolean animationDone=true;
	public CylinderEffect(int id, boolean isDefault){
		super(id,R.drawable.desktop_transition_effect_cylinder,isDefault);
		// No field is assigned before this point in the constructor, so the block runs on every
		// construction.
		if(cylinder == null){
            root = new Container3d();
            cylinder = new GridPlane(ScreenLayout.screenWidth, ScreenLayout.screenHeight, 20, 1, new Color4(0, 0, 0, 0), false, false, false);
            backdrop = new GridMesh(ScreenLayout.screenWidth, ScreenLayout.scaleValue(20.0f), 20, 1, false);
            backdrop.setDefaultColor(new Color4(255, 0, 0, 255));

            cylinder.useVBO(Boolean.valueOf(false));
            // The root turns past 90 degrees once the offset is beyond ±0.5, which shows the
            // plane's back face, so culling must not drop it.
            cylinder.doubleSidedEnabled(true);

			root.addChild(cylinder);
			cylinderHelper = new CylinderHelper(cylinder);
			
        	progress=new CylinderProgress(0,0);
        	progress.setAxis(1);
        	progress.setTarget(0.5f);
        	cylinderHelper.setProgress(progress);
		}
	}

	@Override
	public boolean needsDraw(){
		return animationDone;
	}
	@Override
	public void onChangeSize(float newWidth, float newHeight) {
        boolean isReverse = ScreenLayout.isLandscape;
        // The start is captured once, so each step interpolates from where the bend was when the
        // call came, even if an earlier tween was stopped midway; for example, start 0.2 toward
        // 0.5 at factor 0.5 gives 0.35.
        final float startValue = progress.getValue();
        // Animate the bend towards 0.5 in landscape, back to 0 otherwise.
        if(isReverse){
            if(state!=1){
                state=1;
                Tween tween = new Tween() {
                    @Override
                    public void onStep(float factor) {

                        progress.setValue(startValue+ (0.5f-startValue)*factor);
                        cylinderHelper.refresh();
                    }

                    @Override
                    public void onTweenEnd() {
                        animationDone=true;
                    }
                };
                // Stopping first keeps two tweens from writing progress at the same time.
                TweenManager.stopTween(tweenGroup);
                TweenManager.startTween(tweenGroup, 400, tween);
                // This is cleared after the tween starts. onTweenEnd sets it back to true, so
                // needsDraw reports true once the tween has ended.
                animationDone=false;
            }
        }else {
            if (state != 2) {
                state=2;
				Tween tween = new Tween() {
                    @Override
                    public void onStep(float factor) {
                        progress.setValue(startValue+ (0.0f-startValue)*factor);
						cylinderHelper.refresh();
					}
                    @Override
                    public void onTweenEnd() {
                        animationDone=true;
                    }
				};

				TweenManager.stopTween(tweenGroup);
				TweenManager.startTween(tweenGroup, 400, tween);
                animationDone=false;
            }
        }
    }

	@Override
	public void drawView(ItemContainer container, float offset){
		container.position().x=0;
            EffectSlot slot=container.getSlot();
            // Alpha falls linearly with distance from the centre; offset 0.25 gives 191.25, and ±1
            // gives 0.
            cylinder.alpha(255*(1-Math.abs(offset)));
            // The plane sits three fifths of the content width in front of the root, and the root
            // is moved back by the same amount. At rotation 0 the plane lands at depth 0, and it
            // swings around the root's origin behind it.
            cylinder.position().z=ScreenLayout.contentWidthFull / 5 * 3;
            root.position().z = -cylinder.position().z;
            root.rotation().y = 180 * offset;
        // The single plane is shared by every container, so its texture is replaced with this
        // container's slot before each draw.
        cylinder.textures().clear();
        cylinder.textures().addElement(slot.texture);
            root.dispatchDraw();
	}
	
	@Override
	public void onPrepare(ItemContainer container, float offset){
		 // Pages whose rotation lies strictly within ±90 degrees get level 1 and the rest level 0;
		 // offset 0.4 gives 72 and level 1, offset 0.6 gives 108 and level 0.
		 float roatateY = 180 * offset;
         if (roatateY< 90 && roatateY> -90)
             container.setRendererPriorityLevel(1);
         else
        	 container.setRendererPriorityLevel(0);
	}

	
	@Override
	public void onResize(float newWidth, float newHeight) {
		// The plane is given to the helper again after resizing, so the bend is computed on the
		// new dimensions.
		if(cylinder!=null){
			cylinder.setWidth(newWidth);
			cylinder.setHeight(newHeight);
			cylinderHelper.setPlane(cylinder);
		}
	}
	
	@Override
    public boolean isFullscreen() {
        return true;
    }

}
