/*
 * Contract for a page physics mode; PhysicsWorld calls update, isPaused and setPaused in that
 * order each step.
 */
package com.peldevia.launcher3d.effect.physics.state;

import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.carousel2.ItemContainer;

public interface PageState
{
	void update(ItemContainer e);

	void draw(SelectableItem o);

	void setPaused(boolean p);

	boolean isPaused();

	void onHide();

	void reset();

	int getIndex();
}
