/*
 * Pages with a negative offset grow and slide left, while pages with a positive offset shrink and
 * drift right at half that rate. Both fade linearly to alpha 0 at an offset of ±1. applyAlpha
 * fades the nine-slice sprite in and out around the middle of the scroll.
 */
package com.peldevia.launcher3d.e.f.transition;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.slice.NineSliceSprite;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.carousel2.EffectSlot;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.carousel2.MeshEffect;

public class FlyInEffect extends MeshEffect {
	
	public FlyInEffect(int id, boolean isDefault){
		super(id, R.drawable.desktop_transition_fly_in,isDefault);
	}
	
	@Override
	public void onPrepare(ItemContainer container, float offset) {
        // A positive offset gets level 1; zero and negative offsets get level 0.
        if (offset > 0)
           container.setRendererPriorityLevel(1);
        else
           container.setRendererPriorityLevel(0);
    }
	
	@Override
    public void drawView(ItemContainer container, float offset) {
		EffectSlot slot=container.getSlot();
        if(offset<0){
            // The two x terms add up to one full content width per unit offset; offset -0.5 gives
            // scale 1.25 and x = -0.5 widths.
            float scale = 1f-offset*0.5f;
            coords.scale().x = scale;
            coords.scale().y = scale;
            coords.position().x = (ScreenLayout.contentWidthFull / 2 * 0.5f + 1.5f * ScreenLayout.contentWidthFull / 2f) * offset;
        }
        else{
            // The second x term is multiplied by zero, so x is half a width per unit offset;
            // offset 0.5 gives scale 0.5 and x = 0.25 widths, and at offset 1 the scale reaches 0.
            float scale = 1f-offset*1;
            coords.scale().x = scale;
            coords.scale().y = scale;
            coords.position().x = (ScreenLayout.contentWidthFull / 2 + ScreenLayout.contentWidthFull * 0f / 2f) * offset;
        }
        coords.alpha(255*(1-Math.abs(offset)));
        coords.textures().clear();
        coords.textures().addElement(slot.texture);
		coords.drawItem(container);
    }
	
	@Override
	public boolean applyAlpha(ItemContainer container, NineSliceSprite nineGrid){
		// The value is 1 at |scrollOffset| 0 and 1, and 0 at 0.5, so the sprite is fully opaque
		// mid-scroll; a scrollOffset of 0.25 gives 0.5, so alpha is 127.5.
		float haoblf =Math.abs((Math.abs(container.scrollOffset) - 0.5f) * 2);
		nineGrid.alpha(255 * (1 - haoblf));
		return true;
	}
}
