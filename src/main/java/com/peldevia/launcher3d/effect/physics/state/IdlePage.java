/*
 * A page state with no physics: isPaused is always false, so PhysicsWorld.step never advances the
 * world while it is current, and every hook but getIndex does nothing.
 */
package com.peldevia.launcher3d.effect.physics.state;

import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.carousel2.ItemContainer;

public class IdlePage implements PageState
{
	private int	index;

	public IdlePage(int index)
	{
		this.index = index;
	}

	@Override
	public boolean isPaused()
	{
		return false;
	}

	@Override
	public void update(ItemContainer e)
	{
	}

	@Override
	public void setPaused(boolean p)
	{
	}

	@Override
	public void onHide()
	{
	}

	@Override
	public void draw(SelectableItem o)
	{
	}

	@Override
	public void reset()
	{
	}

	@Override
	public int getIndex()
	{
		return index;
	}
}
