/*
 * Assembles the spinner: three ring rectangles and a centre disc stacked as children, with touch
 * handled by a SpinnerTouchListener. Its touch box is copied from the front ring, and jitter adds
 * random speed to the rings. The static paused flag is read by every SpinningRectangle to stop
 * requesting new frames.
 */
package com.peldevia.launcher3d.widget.calendar;

import com.galranor.C3DEngine.api.core.VObject3dContainer;

public class SpinnerContainer extends VObject3dContainer {
	public SpinningRectangle ringBack;
	public SpinningRectangle ringMid;
	public SpinningRectangle ringFront;
	public SpinningRectangle centerDisc;
	public static boolean paused = false;

	private float spacing;
	
	private float sizeScale;
	
	private SpinnerTouchListener touchListener;

	public void releaseTextures() {
		centerDisc.textures().removeAll();
		ringBack.textures().removeAll();
		ringMid.textures().removeAll();
		ringFront.textures().removeAll();
	}

	/**
	 * spacing receives the caller's unitScale and scales the pixel offsets, while sizeRatio scales
	 * the sizes; buildParts must run before ringFront is read.
	 */
	public SpinnerContainer(float spacing,float sizeRatio) {
		this.spacing = spacing;
		this.sizeScale=sizeRatio;
		setAnimationObjectState(false);
		buildParts();
		calAABB();
		// calAABB leaves a container without vertices of its own with an empty touch box, so the
		// spinner takes the front ring's box, where the finger turns it.
		ringFront.calAABB();
		setAABBPX(ringFront.minX(), ringFront.minY(), 0, ringFront.maxX(), ringFront.maxY(), 0);
	}

	private void buildParts() {
		centerDisc = new SpinningRectangle( sizeScale*64,
				sizeScale*64, 0);


		// The third argument is a fixed rotation in degrees added to the ring's drawn angle. All
		// rings are moved 40 spacing units down, and the middle ring also moves 10 to the left.
		ringBack = new SpinningRectangle(sizeScale*256, sizeScale*192, 10);
		ringBack.moveAllPointsPX(spacing*0, -40*spacing, 0);


		ringMid = new SpinningRectangle(sizeScale*256, sizeScale*192, 24 + 1);
		ringMid.moveAllPointsPX(-10 * spacing, spacing*(-40) , 0);

		ringFront = new SpinningRectangle(sizeScale*256, sizeScale*192, -5);
		ringFront.moveAllPointsPX(0, -40*spacing, 0);


		addChild(ringBack);
		addChild(ringMid);
		addChild(ringFront);
		addChild(centerDisc);
		
		touchListener=new SpinnerTouchListener(this,this);
		
		setMouseEventListener(touchListener);
	}

	@Override
	public void onDrawStart() {
	}

	public void jitter() {
		// Each draw is uniform in [-10, 10), and the middle and front rings get 0.9 and 0.8 of
		// theirs. A draw of 5 would add 5 to the back ring, 4.5 to the middle ring or 4 to the
		// front ring.
		float jitterBack = (float) (-10 + (Math.random() * 20));
		float jitterMid = (float) (-10 + (Math.random() * 20));
		float jitterFront = (float) (-10 + (Math.random() * 20));
		ringBack.speed = ringBack.speed + jitterBack;
		ringMid.speed = (ringMid.speed + jitterMid * 0.9f);
		ringFront.speed = ringFront.speed + jitterFront * 0.8f;


		// Requests a redraw so the rings' onDrawStart picks up the new speeds.
		invalidate();
	}
}
