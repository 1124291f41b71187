/*
 * Square icon sprite whose clicks refresh a theme-store tip node and then call the onTap hook.
 * loadIcon looks up that node and shows a badge while the tip has unseen content, hiding it on the
 * node's next update. The texture stays unuploaded, with id 0, until the first draw and is
 * released through recycle, along with the badge's texture.
 */
package com.peldevia.launcher3d.drawer.panel;

import android.view.MotionEvent;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.GridMesh;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.tips.TipListener;
import com.peldevia.launcher3d.manager.tips.TipNode;
import com.peldevia.launcher3d.guide.BadgeDot;

/**
 * Square mesh of frameSize whose texture is uploaded on first draw and released in recycle. While
 * shown, it also draws a BadgeDot after its children.
 */
class ShortcutSprite extends GridMesh {
	private TextureElement texture;
	private int frameSize;
	private int drawSize;
	private boolean shown;
	private BadgeDot model;
	
	TipNode loader;
	
	public ShortcutSprite(int frameSize, int drawSize) {
		super(frameSize, frameSize, false);
		
		this.drawSize = 0;
		this.shown = false;
		this.texture = new TextureElement(0,false);
		
		this.frameSize = frameSize;
		textures().addElement(texture);
		calAABB(1.5f, 1.5f, 1.0f);
		this.drawSize = drawSize;
		
		setMouseEventListener(new MouseListener(this) {
			@Override
			public void onClick(MotionEvent e) {
				// The refresh runs only once loadIcon has set the node, and always before onTap.
				if (loader!=null)loader.refresh();
				onTap();
			}
		});
		
	}
	
	public void loadIcon(int icon) {
		loader = ManagerRegistry.themeStore.findNode(icon);
		// The dot appears only while the tip is unseen, and the next tip update hides it again.
		if (loader.hasUnseen()) {
			showModel();
			loader.addListener(new TipListener() {
				@Override
				public void onUpdate() {
					hideModel();
				}
			});		
		} 
		
	}
	
	/**
	 * Empty hook for subclasses, run on every click.
	 */
	public void onTap(){
		
	}
	@Override
	public void onDrawStart() {
		// Id 0 marks a texture the renderer does not hold yet, so the upload with drawSize and
		// frameSize happens only once.
		if (texture.id==0) {
			EngineState.getRenderer().addTexture(texture, this.drawSize, frameSize, frameSize);
		}
	}

	public void recycle() {
		if (model!=null) {
			model.releaseTexture();
		}
		if (this.texture.id!=0) {
			EngineState.getRenderer().removeTexture(this.texture);
		}
	}
	
	public void showModel(){
		// The badge is created once, placed at scaled (36, 36), and kept across hide and show.
		if (model==null) {
			model = new BadgeDot();
			model.position().x = ScreenLayout.scaleValue(36.0f);
			model.position().y = ScreenLayout.scaleValue(36.0f);
		}
		shown = true;
	}
	public void hideModel(){
		shown = false;
	}
	@Override
	public void onDrawChildEnd() {
		if (shown) {
			model.dispatchDraw();
		}
	}
	
	
	
}
