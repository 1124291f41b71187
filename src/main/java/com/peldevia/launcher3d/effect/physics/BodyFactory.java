/*
 * Builds a Box2D box body from two opposite corners in meters, with density 1, friction 0.3 and
 * the given rotation and bounciness.
 */
package com.peldevia.launcher3d.effect.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public class BodyFactory
{
	public static Body createBox(World world, float lx, float by, float rx, float ty, float angle, float restitution, boolean fixed)
	{
		// Corners become a centre and half extents; the sign flips accept corners in either order,
		// so lx = 2, rx = -2 still gives a half width of 2.
		float x = (lx + rx) / 2;
		float y = (by + ty) / 2;
		float w = (rx - lx) / 2;
		float he = (ty - by) / 2;
		if (w < 0)
		{
			w = -w;
		}
		if (he < 0) { he = -he; }
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(w, he, new Vector2(0, 0), angle);
		FixtureDef d = new FixtureDef();
		d.shape = shape;
		d.density = 1;
		d.friction = 0.3f;
		if (restitution > 0)
		{
			d.restitution = restitution;
		}
		BodyDef bd = new BodyDef();
		bd.position.set(x, y);
		Body body = world.createBody(bd);
		body.createFixture(d);
		// Box2D copies the shape into the fixture, so it can be disposed here.
		shape.dispose();
		if (fixed)
		{
			body.setType(BodyDef.BodyType.StaticBody);
		}
		else
		{
			body.setType(BodyDef.BodyType.DynamicBody);
		}
		return body;
	}
}
