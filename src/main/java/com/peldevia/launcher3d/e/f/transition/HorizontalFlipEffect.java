/*
 * Tips the shared mesh about X by 90 degrees times the offset while fading it linearly, and draws
 * it with the slot texture. Offset 0.5 gives 45 degrees and alpha 127.5. A positive offset gets
 * render level 0; zero and negative offsets get 1.
 */
package com.peldevia.launcher3d.e.f.transition;

import com.galranor.C3DEngine.render.slice.NineSliceSprite;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.carousel2.EffectSlot;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.carousel2.MeshEffect;

public class HorizontalFlipEffect extends MeshEffect {
	
	public HorizontalFlipEffect(int id, boolean isDefault){
		super(id, R.drawable.desktop_transition_horizontal_flip,isDefault);
	}
	
	@Override
	public void onPrepare(ItemContainer container, float offset) {
        if (offset > 0)
            container.setRendererPriorityLevel(0);
        else
        	container.setRendererPriorityLevel(1);
    }
	
	@Override
    public void drawView(ItemContainer container, float offset) {
		EffectSlot slot=container.getSlot();
		coords.rotation().x = 90 * offset;
        coords.alpha(255*(1-Math.abs(offset)));
        coords.textures().clear();
        coords.textures().addElement(slot.texture);
		coords.drawItem(container);
    }
	
	@Override
	public boolean applyAlpha(ItemContainer container, NineSliceSprite nineGrid){
		// The sprite's alpha is 255 at |scrollOffset| 0.5 and falls to 0 at 0 and at 1; 0.25 gives
		// 127.5.
		float haoblf =Math.abs((Math.abs(container.scrollOffset) - 0.5f) * 2);
		nineGrid.alpha(255 * (1 - haoblf));
		return true;
	}
}
