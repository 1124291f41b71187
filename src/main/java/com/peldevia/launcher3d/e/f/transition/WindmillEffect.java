/*
 * Swings the container along a circular arc and tilts it about Z by the same angle, which is 32
 * degrees per unit offset. The arc's centre lies at distance pivot from the rest position along y,
 * so y stays 0 at offset 0 and rises as the angle grows.
 */
package com.peldevia.launcher3d.e.f.transition;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.carousel2.EffectBase;
import com.peldevia.launcher3d.carousel2.ItemContainer;

public class WindmillEffect extends EffectBase {

    final float maxAngle = 32f;
	
	public WindmillEffect(int id, boolean isDefault){
		super(id, R.drawable.desktop_transition_windmill, isDefault);
	}

	@Override
	public void onPrepare(ItemContainer container, float offset) {
        float angle = maxAngle*offset;
		// The radius is half the content width divided by tan 16 degrees, plus half the view
		// height.
		final float pivot = (float)(ScreenLayout.contentWidthFull /2/Math.tan(Math.toRadians(16.0))+ScreenLayout.viewHeight/2);
		double sin = Math.sin(Math.toRadians(angle));
		// With centre (0, pivot), x = sin·pivot and y = pivot - cos·pivot trace the circle; offset
		// 1 gives 32 degrees, so x ≈ 0.53·pivot and y ≈ 0.152·pivot.
		container.position().x = (float)(sin*pivot);
		double cos = Math.cos(Math.toRadians(angle));
		container.position().y = pivot-(float)(cos*pivot);
        container.rotation().z = angle;
	}
}
