/*
 * Base for effects that animate items between an effect layout and their home layout. hide tweens
 * each item of a group back to the shared IconEffectScene grid at unit scale with no rotation.
 * restore tweens each SelectableItem back to a position and rotation taken from its item info or
 * from the drawer defaults; with animation off, it sets those values at once. In staggered mode,
 * one randomly chosen item gets the longest delay and carries the completion callback; otherwise
 * the last item's tween carries it. Subclasses supply start and may override the timing and mode
 * hooks.
 */
package com.peldevia.launcher3d.scene.effect.flip;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.render.Group3d;
import com.galranor.C3DEngine.render.Item3d;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenEase;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.scene.effect.EffectListener;
import com.peldevia.launcher3d.scene.effect.IconEffectScene;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.multichoice.item.view.holder.IconHolder;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.drawer.panel.DrawerScreen;

import java.util.ArrayList;

public abstract class BaseEffect implements EffectListener {

    private boolean staggered = false;
    private int itemCount;
    private boolean reversed = false;

    public BaseEffect(int itemCount) {
        this.itemCount = itemCount;
    }

     /**
      * Defaults to staggered timing; subclasses override this, and hide and restore check it for
      * every item.
      */
     public boolean isStaggered() {
        return true;
    }

    public boolean isInstant() {
    	return false;
    }

    @Override
    public void hide(Group3d group, Runnable hideCallback) {
    	
        Tween lastTween = null;
        int leng = group.getItemCount();
        // The randomly chosen item gets the 300 ms delay in staggered mode and carries the
        // callback.
        Item3d cell3d = group.getItem((int) (Math.random() * leng));

        for (int i = 0; i < group.getItemCount(); i++) {
        	Item3d child = group.getItem(i);
            Tween tween = new Tween();
            // When staggered, the other items start after 0 to 299 ms, so with 500 ms tweens they
            // end by 799 ms, while the chosen item ends at 800 ms, after all of them.
            // Non-staggered tweens all start at once.
            if (isStaggered()) {
                if (child == cell3d) {
                    tween.setDelay(300);
                    lastTween = tween;
                } else {
                    tween.setDelay((int) (Math.random() * 300));
                }
            }

            // The target is the grid slot with the same index, so an IconEffectScene must have
            // filled gridPositions and the group must not hold more items than it has.
            final Number3d position = (Number3d) IconEffectScene.gridPositions.get( i );
            tween.setX(position.x);
            tween.setY(position.y);

            tween.setScaleX( 1.0F );
            tween.setScaleY( 1.0F );

            tween.setRotationY( 0f );
            tween.setRotationZ( 0f );
            tween.setRotationX( 0f );
            
            tween.setEasing(TweenEase.DEFAULT);
            
            TweenManager.stopTween(child);

            // Uses a fixed 500 ms rather than getTransitionDuration, so overriding that duration
            // leaves hide's timing unchanged.
            TweenManager.startTween(child, 500, tween);
            
            // staggered: keep the randomly chosen tween, otherwise the latest one
            if (isStaggered())
            	tween = lastTween;
            lastTween = tween;
        }
        
        // The callback is attached to both the end and the finish of the chosen tween; only one of
        // them runs.
        if( lastTween != null ){
        	lastTween.setOnTweenEnd(hideCallback);
        	lastTween.setOnFinish(hideCallback);
        } else{
        	// Reached when no tween was picked, for example with an empty group, so the callback
        	// runs at once rather than never.
        	if( hideCallback != null ){
        		hideCallback.run();
        	}
        }

    }

    /**
     * The random choice covers all items, but only SelectableItems get tweens. If the chosen item
     * is not selectable, staggered mode has no callback tween and falls back to the delayed post
     * below.
     */
    public void restore(final ItemContainer scene, final ArrayList items, final Runnable showCallback, boolean animation
    		) {
    	if( animation ){
	        Tween lastTween = null;
	        final int index = (int) (Math.random() * items.size());
	        SceneObject item = null;
	        if (items.size() > 0)
	            item = (SceneObject) items.get(index);
	        for (int i = 0; i < items.size(); i++) {
	            SceneObject sceneObject = (SceneObject) items.get(i);
	            if (sceneObject instanceof SelectableItem) {
	                SelectableItem selectable = (SelectableItem) sceneObject;
	
	                Tween tween = new Tween();
	                if (isStaggered()) {
	                    if (sceneObject == item) {
	                        tween.setDelay(300);
	                        lastTween = tween;
	                    } else {
	                        tween.setDelay((int) (Math.random() * 300));
	                    }
	                }
	
	                // Icon holders convert their cell to coordinates and lie flat. Items without
	                // info take the drawer default at the same list index. All others use their
	                // stored cell values and rotation as given. Landscape reads cellX, cellY and
	                // rotation; portrait reads the H variants.
	                if (selectable instanceof IconHolder) {
	                    IconHolder holder = (IconHolder) selectable;
	                    if (ScreenLayout.isLandscape) {
	                        tween.setX(holder.cellToX(selectable.getItemInfo().cellX));
	                        tween.setY(holder.cellToY(selectable.getItemInfo().cellY));
	                        tween.setRotationZ(0.0f);
	                    } else {
	                        tween.setX(holder.cellToX(selectable.getItemInfo().cellXH));
	                        tween.setY(holder.cellToY(selectable.getItemInfo().cellYH));
	                        tween.setRotationZ(0.0f);
	                    }
	
	                } else if (selectable.getItemInfo() == null) {
	                    Number3d position = (Number3d) DrawerScreen.defaultPositions.get(i);
	
	                    tween.setX(position.x);
	                    tween.setY(position.y);
	
	                    tween.setRotationZ( 0.0f );
	                } else if (ScreenLayout.isLandscape) {
	                    tween.setX(selectable.getItemInfo().cellX);
	                    tween.setY(selectable.getItemInfo().cellY);
	                    tween.setRotationZ( selectable.getItemInfo().rotation );
	                } else {
	                    tween.setX(selectable.getItemInfo().cellXH);
	                    tween.setY(selectable.getItemInfo().cellYH);
	                    tween.setRotationZ( selectable.getItemInfo().rotationH );
	                }
	
	                tween.setScaleX(1.0f);
	                tween.setScaleY(1.0f);
	                tween.setRotationX(0.0f);
	                tween.setRotationY(0.0f);
	
	                tween.setEasing(TweenEase.DEFAULT);
	
	                TweenManager.stopTween(sceneObject);
	                // Uses getRestoreDuration, 400 ms here, so subclasses can change the length.
	                TweenManager.startTween(sceneObject, getRestoreDuration(), tween);
	                
	                // When not staggered, the last selectable item's tween ends up carrying the
	                // callback.
	                if (!isStaggered())
	                    lastTween = tween;
	            }
	        }
	        
	        // No tween carries the callback, so it is posted after one restore duration instead.
	        if( lastTween == null ){
	        	if( showCallback != null )
		        	EngineState.getListener().postDelayed(showCallback, getRestoreDuration());
	        }else{
	        	// This fires when that tween ends, which is after its delay, not when it starts.
	        	lastTween.setOnTweenEnd(showCallback);
	        }
        
    	}else{
    		restoreImmediately( items, showCallback );
    	}
    }
    
    /**
     * Sets the same targets as the animated branch at once and runs the callback synchronously;
     * both branches must choose targets the same way to reach the same layout.
     */
    public void restoreImmediately( ArrayList items, final Runnable showCallback ){
        for (int i = 0; i < items.size(); i++) {
            SceneObject sceneObject = (SceneObject) items.get(i);
            if (sceneObject instanceof SelectableItem) {
                SelectableItem selectable = (SelectableItem) sceneObject;

                if (selectable instanceof IconHolder) {
                    IconHolder holder = (IconHolder) selectable;
                    if (ScreenLayout.isLandscape) {
                    	selectable.position().x = holder.cellToX(selectable.getItemInfo().cellX);
                    	selectable.position().y = holder.cellToY(selectable.getItemInfo().cellY);
                    	selectable.rotation().z = 0.0f;
                    } else {
                    	selectable.position().x = holder.cellToX(selectable.getItemInfo().cellXH);
                    	selectable.position().y = holder.cellToY(selectable.getItemInfo().cellYH);
                    	selectable.rotation().z = 0.0f;
                    }

                } else if (selectable.getItemInfo() == null) {
                    Number3d position = (Number3d) DrawerScreen.defaultPositions.get(i);

                    selectable.position().x = position.x;
                    selectable.position().y = position.y;
                    selectable.rotation().z = 0.0f;
                } else if (ScreenLayout.isLandscape) {
                	selectable.position().x = selectable.getItemInfo().cellX;
                	selectable.position().y = selectable.getItemInfo().cellY;
                	selectable.rotation().z = selectable.getItemInfo().rotation;
                } else {
                	selectable.position().x = selectable.getItemInfo().cellXH;
                	selectable.position().y = selectable.getItemInfo().cellYH;
                	selectable.rotation().z = selectable.getItemInfo().rotationH;
                }

                selectable.scale().x = 1.0f;
                selectable.scale().y = 1.0f;
                selectable.rotation().x = 0.0f;
                selectable.rotation().y = 0.0f;
            }
        }
        if (showCallback != null)
        	showCallback.run();
        
        
    }

    public int getRestoreDuration() {
        return 400;
    }

    public int getTransitionDuration() {
        return 500;
    }

    public void stop(ItemContainer scene) {
    }
    
    /**
     * Begins the effect on a scene; each subclass decides how it uses the items, the width and
     * showCallback.
     */
    public abstract void start( ItemContainer scene, float width, ArrayList items, final Runnable showCallback);
}
