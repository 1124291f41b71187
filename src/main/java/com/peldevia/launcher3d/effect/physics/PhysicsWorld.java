/*
 * Owns the Box2D world, made with zero gravity and body sleeping allowed. Each step first lets the
 * icon manager's current page state update from the container, then advances the world only if
 * that state's isPaused is true, and finally hands the same flag to setPaused.
 */
package com.peldevia.launcher3d.effect.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.galranor.C3DEngine.EngineState;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.carousel2.ItemContainer;

public class PhysicsWorld
{
	public static float	pixelsPerMeter	= 30f;
	private boolean		simulating		= false;
	private Vector2		gravity			= new Vector2(0, 0);
	public World		world			= new World(gravity, true);

	public boolean isSimulating()
	{
		return simulating;
	}

	public void setSimulating(boolean sim)
	{
		simulating = sim;
	}

	public void step(ItemContainer entity)
	{
		ManagerRegistry.cameraManager.iconManager.getCurrent().update(entity);
		boolean visible = isPhysicsEnabled();
		if (visible)
		{
			// Gravity is applied here, and the world always advances a fixed 0.025 s with 3
			// velocity and 3 position iterations, whatever the frame time.
			world.setGravity(new Vector2(0, -100));
			world.step(0.025f, 3, 3);
			EngineState.getScene().requestRender();
		}
		ManagerRegistry.cameraManager.iconManager.getCurrent().setPaused(visible);
	}

	public boolean isPhysicsEnabled()
	{
		return ManagerRegistry.cameraManager.iconManager.getCurrent().isPaused();
	}

	public void render(SelectableItem skin)
	{
		ManagerRegistry.cameraManager.iconManager.getCurrent().draw(skin);
	}
}
