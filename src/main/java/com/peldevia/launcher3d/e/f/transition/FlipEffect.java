/*
 * Rotates the shared mesh coords about Y by 180 degrees times the offset and draws it with the
 * container's slot texture. onPrepare is empty, so this effect leaves render priority unchanged.
 */
package com.peldevia.launcher3d.e.f.transition;

import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.carousel2.EffectSlot;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.carousel2.MeshEffect;

public class FlipEffect extends MeshEffect {
	
	public FlipEffect(int id, boolean isDefault){
		super(id, R.drawable.desktop_transition_flip,isDefault);
	}

	@Override
    public void onPrepare(ItemContainer container, float offset) {
    }
	
	@Override
    public void drawView(ItemContainer container, float offset) {
		EffectSlot slot=container.getSlot();
            // Offset 0.5 gives 90 degrees, where the page is edge-on; offset ±1 gives a half turn.
            float roatateY = 180 * offset;
            coords.rotation().y = roatateY;
        coords.textures().clear();
        coords.textures().addElement(slot.texture);
		coords.drawItem(container);
    }
}
