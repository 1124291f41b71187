/*
 * Swings the shared mesh around a vertical edge, like a turning page, and fades it linearly with
 * |offset|. A negative offset pivots near boundLeft and a positive offset near boundRight. The
 * mesh centre moves on a circle whose radius is half the content width, so at offset 0 it sits
 * half a width inside the matching bound. A positive offset gets level 0; the others get level 1.
 */
package com.peldevia.launcher3d.e.f.transition;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.slice.NineSliceSprite;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.carousel2.EffectSlot;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.carousel2.MeshEffect;

public class PageTurnEffect extends MeshEffect {
	
	public PageTurnEffect(int id, boolean isDefault){
		super(id, R.drawable.desktop_transition_page_turn,isDefault);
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
        if (offset < 0)
        {
            // Offset -0.5 gives -45 degrees, so deltaZ is about -0.354 widths; the page then sits
            // at z ≈ +0.354 widths and x ≈ boundLeft + 0.354 widths.
            float angle = 90 * offset;
            double sin = Math.sin(Math.toRadians(angle));
            float deltaZ = (float) (sin * ((float) ScreenLayout.contentWidthFull * 0.5f));
            double cos = Math.cos(Math.toRadians(angle));
            float deltaX = (float) (cos * ((float) ScreenLayout.contentWidthFull * 0.5f));
            coords.position().x = deltaX + ScreenLayout.boundLeft;
            coords.position().z = -deltaZ;
            coords.rotation().y = angle;
        }
        else
        {
            // Offset 0.5 gives 45 degrees, so x ≈ boundRight - 0.354 widths and z ≈ -0.354 widths;
            // the Y rotation is negated to mirror the left-hand case.
            float angle = 90 * offset;
            double sin = Math.sin(Math.toRadians(angle));
            float deltaZ = (float) (sin * ((float) ScreenLayout.contentWidthFull * 0.5f));
            double cos = Math.cos(Math.toRadians(angle));
            float deltaX = (float) (cos * ((float) ScreenLayout.contentWidthFull * 0.5f));
            coords.position().x = ScreenLayout.boundRight - deltaX;
            coords.position().z = -deltaZ;
            coords.rotation().y = -angle;
        }
        coords.alpha(255*(1-Math.abs(offset)));
        coords.textures().clear();
        coords.textures().addElement(slot.texture);
		coords.drawItem(container);
    }
	
	@Override
	public boolean applyAlpha(ItemContainer container, NineSliceSprite nineGrid){
		// The nine-slice sprite is fully opaque at |scrollOffset| 0.5 and transparent at 0 and at
		// 1.
		float haoblf =Math.abs((Math.abs(container.scrollOffset) - 0.5f) * 2);
		nineGrid.alpha(255 * (1 - haoblf));
		return true;
	}
}
