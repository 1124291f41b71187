/*
 * Couples a grid mesh to a Box2D box body in the owner's world: the constructors create the body
 * centred on its origin, sized in pixels converted to meters, and onDrawEnd copies the body's
 * position and angle back onto the mesh each frame, so the physics drives where the mesh is drawn.
 * destroy removes the body from the world before destroying the mesh.
 */
package com.peldevia.launcher3d.effect.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.galranor.C3DEngine.render.GridMesh;

public class PhysicsSprite extends GridMesh
{
	public Body			body;
	public PhysicsWorld	owner;
	/**
	 * Degrees per radian, 180 / pi.
	 */
	private float		radToDeg		= 57.29578f;
	private float		pixelsPerMeter	= PhysicsWorld.pixelsPerMeter;

	public PhysicsSprite(PhysicsWorld world, float width, float height, int cols, int rows, boolean fixed)
	{
		super(width, height, cols, rows);
		owner = world;
		pixelsPerMeter = PhysicsWorld.pixelsPerMeter;
		float halfWidth = width / 2.0f;
		float halfHeight = height / 2.0f;
		// At 30 pixels per meter a 320 px wide mesh gets a body spanning -5.33 m to 5.33 m.
		body = BodyFactory.createBox(owner.world, -halfWidth / pixelsPerMeter, -halfHeight / pixelsPerMeter, halfWidth / pixelsPerMeter, halfHeight / pixelsPerMeter, 0, 0.3f, fixed);
		body.setSleepingAllowed(true);
		// one degree per second, in radians
		body.setAngularVelocity(0.017453292f);
	}

	public PhysicsSprite(PhysicsWorld world, float width, float height, int cols, int rows, int bodyWidth, int bodyHeight, boolean fixed)
	{
		super(width, height, cols, rows);
		owner = world;
		pixelsPerMeter = PhysicsWorld.pixelsPerMeter;
		// The body can differ in size from the drawn mesh; integer division drops the half pixel
		// of an odd size, so 101 becomes 50.
		float halfWidth = bodyWidth / 2;
		float halfHeight = bodyHeight / 2;
		body = BodyFactory.createBox(owner.world, -halfWidth / pixelsPerMeter, -halfHeight / pixelsPerMeter, halfWidth / pixelsPerMeter, halfHeight / pixelsPerMeter, 0, 0.3f, fixed);
		body.setSleepingAllowed(true);
		// one degree per second, in radians
		body.setAngularVelocity(0.017453292f);
	}

	@Override
	public void onDrawEnd()
	{
		Vector2 pos = body.getPosition();
		position().x = pos.x * pixelsPerMeter;
		position().y = pos.y * pixelsPerMeter;
		rotation().z = body.getAngle() * radToDeg;
	}

	@Override
	public void destroy()
	{
		if (owner.world != null)
		{
			owner.world.destroyBody(body);
		}
		super.destroy();
	}
}
