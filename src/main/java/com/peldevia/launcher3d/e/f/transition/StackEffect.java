/*
 * Pages with a positive offset stay at x 0 and shrink in place at level 0. Pages with a zero or
 * negative offset keep full size and slide away at level 1, so they are ranked separately from the
 * shrinking page they uncover.
 */
package com.peldevia.launcher3d.e.f.transition;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.carousel2.EffectBase;
import com.peldevia.launcher3d.carousel2.ItemContainer;

public class StackEffect extends EffectBase {
	
	public StackEffect(int id, boolean isDefault){
		super(id,R.drawable.desktop_transition_stack,isDefault);
	}

	@Override
	public void onPrepare(ItemContainer container, float offset) {
            if (offset > 0)
            {
                float scale = 1 - Math.abs(offset);
                container.scale().x = scale;
                container.scale().y = scale;
                container.position().x = 0;
                container.setRendererPriorityLevel(0);
            }
            else
            {
                // The scale is reset to 1 because a container may have been shrunk on the positive
                // side earlier.
                container.scale().x = container.scale().y = 1;
                container.position().x = (float)ScreenLayout.contentWidthFull * offset;
                container.setRendererPriorityLevel(1);
            }
	}

}
