/*
 * Builds a preview node of items laid out on a shared 4x4 grid and loops an EffectListener's
 * animation over them. The first draw calls show, show's completion starts hide, and hide's
 * completion posts a 300 ms delayed reset of started so that the next draw begins the cycle again.
 * The grid is computed once into static fields and reused by every instance and by
 * BaseEffect.hide.
 */
package com.peldevia.launcher3d.scene.effect;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Group3d;
import com.galranor.C3DEngine.render.Item3d;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.menu.effect.PreviewNode;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.ArrayList;

public class IconEffectScene extends PreviewNode {
	
	/**
	 * Shared by all instances and read by index in BaseEffect.hide; it stays null until the first
	 * constructor call fills it.
	 */
	public static ArrayList gridPositions;
	public static float gridLeft;
	public static float gridRight;
	
	boolean started = false;

	EffectListener listener;
	
    private static TextureElement sceneIcon;
    
    public IconEffectScene( EffectListener listener ){
    	
    	
        super(new Group3d(16, 3*10, 3*10));
        this.listener = listener;
        this.useVBO( false );
        this.content.useVBO(false );

        if( gridPositions == null ){

        	gridPositions = new ArrayList();

            final float scale = ScreenLayout.scale;

            final float spaceing = 5.0f * scale;

            // 4x4 grid of icon slots centred on the origin
            float left = -(scale * 120.0f + 3.0f * spaceing)/2.0f + scale * 30.0f/2.0f;
            float top = (scale * 120.0f + 3.0f * spaceing)/2.0f - scale * 30.0f/2.0f;

            gridRight = scale * 30.0f + top;
            gridLeft = left;

            // The outer loop is the column, so index i is 4*x + y. With scale 1, spacing is 5,
            // left is -52.5, top is 52.5 and the step is 35, so index 5 lands at (-17.5, 17.5).
            for (int x = 0; x < 4; x++) {
                for (int y = 0; y < 4; y++) {
                    Number3d nodePosition = new Number3d();
                    nodePosition.x = (30.0f * scale + spaceing) * x + left;
                    nodePosition.y = top - (30.0f * scale + spaceing) * y;
                    gridPositions.add(nodePosition);
                }
            }

        }

        Group3d group = (Group3d) this.content;
        // Assumes getItem(i) returns an item for every grid index.
        for( int i=0; i < gridPositions.size() ; i++ ){
        	Item3d item = group.getItem(i);
            item.setSpan(1, 1);
            Number3d pos = (Number3d) gridPositions.get(i); 
            item.position.x = pos.x;
            item.position.y = pos.y;
            item.refresh();
        }

        hideCallback = new Runnable(){
			@Override
			public void run() {
				// Waits 300 ms after the hide animation before the cycle may restart.
				EngineState.getListener().postDelayed(showCallback, 300);
			}        	
        };
        
        showCallback = new Runnable(){
			@Override
			public void run() {
				started = false;
				
			}
        };
        
		readyCallback = new Runnable(){
			@Override
			public void run() {

				listener.hide((Group3d)content, hideCallback);
			}
		};
		
		this.calAABB();
		
    }

    
    private Runnable readyCallback;
    Runnable hideCallback;
    Runnable showCallback;
    
    @Override
    public void onDrawStart() {
        // The started flag stops show from being called again on every frame until showCallback
        // clears it.
        if( !started ){
        	started = true;
        	listener.show((Group3d)content, readyCallback);
        }
    }
    
    /**
     * Loads the icon on the first call and keeps it in a static field for every later call.
     */
    public static TextureElement loadTextures() {
        if(sceneIcon == null) {
            sceneIcon = MathUtils.loadTexture(R.drawable.effect_icon_scene);
        }
        return sceneIcon;
    }
}
