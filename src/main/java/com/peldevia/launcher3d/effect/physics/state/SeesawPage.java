/*
 * Makes the page items tilt like a seesaw: a static anchor box and a dynamic plank are joined by a
 * revolute hinge, update drags the anchor along with page scrolling, and the plank swings behind
 * it under gravity. setPaused eases displayDegree toward the plank's angle, draw tilts each item
 * by it, and reset puts both bodies back and sleeps the plank, which stops PhysicsWorld stepping.
 */
package com.peldevia.launcher3d.effect.physics.state;

import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.effect.physics.PhysicsSprite;
import com.peldevia.launcher3d.effect.physics.PhysicsWorld;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.carousel2.ItemContainer;

public class SeesawPage implements PageState
{
	private int			index;
	private PhysicsSprite	anchor;
	private PhysicsSprite	plank;
	private Joint			hinge;
	private Container3d		root;
	private ItemContainer			lastEvent;
	/**
	 * xOffset keeps the anchor continuous across containers; degree is the plank angle in degrees
	 * and displayDegree the smoothed value shown.
	 */
	private float			xOffset			= 0;
	private float			degree			= 0;
	private float			displayDegree	= 0;

	public SeesawPage(int index)
	{
		this.index = index;
		build();
	}

	@Override
	public int getIndex()
	{
		return index;
	}

	private void build()
	{
		root = new Container3d();
		anchor = new PhysicsSprite((ManagerRegistry.cameraManager.iconManager.physics), 320, 96, 1, 1, true);
		anchor.body.setTransform(0, 0, 0);
		plank = new PhysicsSprite((ManagerRegistry.cameraManager.iconManager.physics), 128, 64, 1, 1, 100, 40, false);
		// The plank starts at -137 px, about -4.57 m at 30 pixels per meter; the hinge sits at
		// (-133, 22) px on the anchor and (0, 20) px on the plank.
		plank.position().x = -137;
		plank.position().y = 0;
		plank.body.setTransform(plank.position().x / PhysicsWorld.pixelsPerMeter, plank.position().y
				/ PhysicsWorld.pixelsPerMeter, 0);
		// Heavy damping makes the swing die out quickly so the plank can fall asleep.
		plank.body.setAngularDamping(3.00f);
		plank.body.setLinearDamping(8);
		RevoluteJointDef rjd = new RevoluteJointDef();
		rjd.bodyA = anchor.body;
		rjd.bodyB = plank.body;
		rjd.localAnchorA.x = -133 / PhysicsWorld.pixelsPerMeter;
		rjd.localAnchorA.y = 22 / PhysicsWorld.pixelsPerMeter;
		rjd.localAnchorB.y = 20 / PhysicsWorld.pixelsPerMeter;
		rjd.collideConnected = false;
		hinge = (ManagerRegistry.cameraManager.iconManager.physics.world).createJoint(rjd);
	}

	@Override
	public boolean isPaused()
	{
		return plank.body.isAwake();
	}

	@Override
	public void update(ItemContainer e)
	{
		if (e.active != 0)
		{
			plank.body.setAwake(true);
			anchor.body.setAwake(true);
			if (lastEvent == null)
			{
				lastEvent = e;
				xOffset = 0;
			}
			else if (lastEvent != e)
			{
				// The difference of the two active values goes into xOffset so the anchor doesn't
				// jump: last active 3 then active 1 gives xOffset 2, and 1 + 2 keeps the old
				// position.
				xOffset += lastEvent.active - e.active;
				lastEvent = e;
			}
			// the anchor follows the page scroll
			anchor.body.setTransform((e.active + xOffset) * ScreenLayout.contentWidthFull
					/ PhysicsWorld.pixelsPerMeter, 0, 0);
		}
	}

	@Override
	public void draw(SelectableItem o)
	{
		o.setTilt(displayDegree);
	}

	@Override
	public void setPaused(boolean p)
	{
		// With the plank asleep, easing continues only while the values differ, requesting renders
		// until they are within half a degree, then reset zeros both; from degree 10 and
		// displayDegree 0 each step closes 15%, giving 1.5 then 2.78.
		if (!p)
		{
			if (degree != displayDegree)
			{
				degree = (float) (plank.body.getAngle() * 180 / Math.PI);
				displayDegree += (degree - displayDegree) * 0.15f;
				if (Math.abs(displayDegree - degree) < 0.5f)
				{
					reset();
				}
				else
				{
					EngineState.getScene().requestRender();
				}
			}
		}
		else
		{
			degree = (float) (plank.body.getAngle() * 180 / Math.PI);
			displayDegree += (degree - displayDegree) * 0.15f;
		}
	}

	@Override
	public void onHide()
	{
		reset();
		ManagerRegistry.cameraManager.iconManager.wakeBodies();
	}

	@Override
	public void reset()
	{
		displayDegree = 0;
		degree = 0;
		plank.body.setTransform(plank.position().x / PhysicsWorld.pixelsPerMeter, plank.position().y
				/ PhysicsWorld.pixelsPerMeter, 0);
		anchor.body.setTransform(0, 0, 0);
		plank.body.setAwake(false);
		lastEvent = null;
		xOffset = 0;
	}
}
