/*
 * Holds the physics world and the two page states, idle at index 0 and seesaw at index 1, and
 * tracks which is current. init must run before the other methods; it restores the saved mode, and
 * switchTo saves the new index whenever the state changes.
 */
package com.peldevia.launcher3d.effect.physics;

import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.settings.SettingsStore;
import com.peldevia.launcher3d.effect.physics.state.IdlePage;
import com.peldevia.launcher3d.effect.physics.state.PageState;
import com.peldevia.launcher3d.effect.physics.state.SeesawPage;
import com.peldevia.launcher3d.carousel2.ItemContainer;


import java.util.ArrayList;

public class ScreenSwitcher
{
	public PhysicsWorld	physics;
	public ArrayList	states;
	private PageState	current;

	public void init()
	{
		// SeesawPage's constructor reads the world through
		// ManagerRegistry.cameraManager.iconManager.physics, so physics is assigned before the states
		// are built.
		physics = new PhysicsWorld();
		states = new ArrayList();
		states.add(new IdlePage(0));
		states.add(new SeesawPage(1));
		int nMode = SettingsStore.getPhysicsMode();
		// The saved mode is clamped to the list, so 5 picks the seesaw and -1 the idle page.
		if (nMode < 0) { nMode = 0; }
		else
		{
			if (nMode > states.size() - 1) { nMode = states.size() - 1; }
		}
		current = (PageState) states.get(nMode);
	}

	public boolean isPhysicsPage()
	{
		return current instanceof SeesawPage;
	}

	/**
	 * Both select methods jump to a fixed index rather than cycling.
	 */
	public void selectNext()
	{
		switchTo((PageState) states.get(1));
	}

	public void selectPrevious()
	{
		switchTo((PageState) states.get(0));
	}

	public boolean switchTo(PageState target)
	{
		boolean switched = false;
		// The outgoing state gets onHide before it is replaced; choosing the current state again
		// does nothing and returns false.
		if (target != current)
		{
			if (current != null) { current.onHide(); }
			current = target;
			SettingsStore.setPhysicsMode(target.getIndex());
			switched = true;
		}
		return switched;
	}

	public PageState getCurrent()
	{
		return current;
	}

	public void exitCurrent()
	{
		current.reset();
	}

	public void wakeBodies()
	{
		// Refreshes the current container and whichever neighbouring pages exist; with no current
		// container nothing happens.
		ItemContainer container = (ManagerRegistry.resourceManager.getCurrentContainer());
		boolean busy = (container != null);
		if (busy)
		{
			container.refresh();
			if (container.getNextPage() != null)
			{
				container.getNextPage().refresh();
			}
			if (container.getPrevPage() != null)
			{
				container.getPrevPage().refresh();
			}
		}
	}

	public void refreshIfReady()
	{
		boolean ready = ManagerRegistry.workspace.getCurrentPage().isFullscreen();
		if (ready)
		{
			exitCurrent();
			wakeBodies();
		}
	}
}
