/*
 * Builds and drives the calendar widget's 3D scene: a page-curl PhysicsEngine inside a
 * FlipAnimator, a shadow layer, textured rectangles, a three-item button and the spinner, all
 * sized from WidgetEnv density and scale. startFlip places the curl at a bottom corner,
 * alternating left and right with flipCount, then flipTo picks a target on the bounds and starts a
 * one second tween on the physics object. Each frame, FlipAnimator eases flipState.position toward
 * targetX and targetY and calls applyFlipState, which turns the position into a clamped point, a
 * unit direction and a radius for physics.curl. settled, pinned, texturePending and easing are
 * shared with FlipAnimator.
 */
package com.peldevia.launcher3d.widget.calendar;

import android.graphics.PointF;
import android.graphics.RectF;

import com.galranor.C3DEngine.api.core.VObject3dContainer;
import com.galranor.C3DEngine.api.primitives.VRectangle;
import com.galranor.C3DEngine.api.primitives.button.VButton;
import com.galranor.C3DEngine.api.tween.VTween;
import com.galranor.C3DEngine.api.tween.VTweenParam;
import com.peldevia.launcher3d.preview.flip.Logger;


public class PageFlipContainer extends VObject3dContainer {
	/**
	 * Static, so every instance shares it and each constructor overwrites it.
	 */
	public static float unitScale;

	private static final float START_PROGRESS = 0.8f;

	private static float dialWidth;
	private static float dialHeight;

	private RectF bounds = new RectF();
	private PointF origin = new PointF();

	public PhysicsEngine physics;
	public VButton buttonPanel;
	public VRectangle underlay;
	public VObject3dContainer shadowContainer;
	public VObject3dContainer animatorContainer;
	public VRectangle topRect;
	public VRectangle bottomRect;
	public VRectangle leftRect;
	public SpinnerContainer spinner;

	FlipState flipState = new FlipState(this);

	private PointF offset = new PointF();
	private PointF position = new PointF();

	float easing = 0.12f, targetX, targetY;

	boolean settled = true, pinned = false, texturePending = true;

	int flipCount = 0;


	private float sizeRatio;

	public PageFlipContainer(VObject3dContainer container) {
		// With density 3.6, unitScale is 2, so the dial is 1090 by 700 and the bounds span x -545
		// to 545 and y -350 to 350.
		unitScale = WidgetEnv.density / 1.8f;
		sizeRatio = unitScale / WidgetEnv.scale;

		dialWidth = 545f * unitScale;
		dialHeight = 350f * unitScale;

		// Bounds are y-up, so top is positive and bottom negative; RectF.height() is therefore
		// negative here, while width() stays positive.
		bounds.top = dialHeight / 2;
		bounds.bottom = -dialHeight / 2;
		bounds.left = -dialWidth / 2;
		bounds.right = dialWidth / 2;

		physics = new PhysicsEngine(15);
		physics.setAnimationObjectState(true);
		physics.setBounds(bounds);
		physics.setActive(false);
		physics.reset();

		buttonPanel = new VButton(3, 64, 448);
		buttonPanel.scale().setAll(unitScale, unitScale, 1.0f);

		buttonPanel.getItem(0).position()
				.pxX(160f - 320f);
		buttonPanel.getItem(0).setTextureAllAndSetSizePX(0, 0, 5, 8, 320, 512);
		buttonPanel.getItem(0).updatePointMatrix();
		buttonPanel.getItem(0).updateTextureMatrix();

		buttonPanel.getItem(1).position()
				.pxX(320f - 320f + 64f);
		buttonPanel.getItem(1).setTextureAllAndSetSizePX(2, 0, 2, 8,
				128, 512);
		buttonPanel.getItem(1).updatePointMatrix();
		buttonPanel.getItem(1).updateTextureMatrix();

		buttonPanel.getItem(2)
				.position()
				.pxX(320f - 320f + 128f + 96f);
		buttonPanel.getItem(2).setTextureAllAndSetSizePX(4, 0, 3, 8,
				192, 512);
		buttonPanel.getItem(2).updatePointMatrix();
		buttonPanel.getItem(2).updateTextureMatrix();

		// Rectangles are sized with sizeRatio but positioned with unitScale.
		underlay = new VRectangle((545f) * sizeRatio, (350f) * sizeRatio, 1, 1);
		underlay.useVBO(false);
		underlay.position().x = 0f;
		underlay.position().y = 47f * unitScale;

		shadowContainer = new ShadowContainer(this);

		animatorContainer = new FlipAnimator(this);
		animatorContainer.addChild(physics);
		// The animator, the shadow and the underlay share one y offset, so the curl and its shadow
		// sit over the underlay.
		animatorContainer.position().y = shadowContainer.position().y = 47f * unitScale;


		topRect = new VRectangle(576f * sizeRatio, 64f * sizeRatio, 1,
				1);
		topRect.position().x = 17f * unitScale;
		topRect.position().y = 208f * unitScale;

		bottomRect = new VRectangle(448f * sizeRatio, 128f * sizeRatio, 1, 1);
		bottomRect.position().x = -80f * unitScale;
		bottomRect.position().y = -192f * unitScale;
		bottomRect.calAABB();

		leftRect = new VRectangle(320f * sizeRatio, 64f * sizeRatio, 1, 1);
		leftRect.position().y = 273f * unitScale;
		leftRect.position().x = -135f * unitScale;

		spinner = new SpinnerContainer(unitScale, sizeRatio);
		spinner.position().x = 200f * unitScale;
		spinner.position().y = -168f * unitScale;

		addChild(leftRect);
		addChild(buttonPanel);
		addChild(bottomRect);
		addChild(underlay);
		addChild(animatorContainer);
		addChild(topRect);
		addChild(spinner);

		addChild(shadowContainer);


	}

	/**
	 * Example with unitScale 1 and flipCount even: origin is (-272.5, -175), the corner starts at
	 * (-262.5, -145), and flipTo gets (237.5, 2855). Lowering easing to 0.02 makes FlipAnimator
	 * follow slowly.
	 */
	public void startFlip() {
		physics.reset();

		settled = false;
		easing = 0.02f;
		flipState.progress = START_PROGRESS;

		// Even counts start from the bottom-left corner and head right, odd counts from the
		// bottom-right and head left, so successive flips alternate direction.
		origin.x = flipCount % 2 == 0 ? bounds.left : bounds.right;
		origin.y = bounds.bottom;

		targetX = flipCount % 2 == 0 ? origin.x + 10 : origin.x - 10;
		targetY = origin.y + 30f;

		flipState.position.set(targetX, targetY);

		applyFlipState(flipState);

		float flipX = flipCount % 2 == 0 ? targetX + 500 : targetX - 500;
		// flipTo overwrites targetX and targetY, so FlipAnimator eases toward the point flipTo
		// chooses, not toward the start point.
		flipTo(flipX, 3000 + targetY);

		++flipCount;
		texturePending = true;
	}

	/**
	 * Treats (x, y) as a direction. When |x| is larger than |y|, the target moves to the left or
	 * right edge, with targetY on the line y/x times targetX. Otherwise only targetY changes, to
	 * top or bottom, and targetX keeps its value. For (237.5, 2855) this sets targetY to the top
	 * edge.
	 */
	private void flipTo(float x, float y) {
		if (y > 0) {
			if (Math.abs(x) > y) {
				if (x > 0) {
					targetX = bounds.right;
				} else {
					targetX = bounds.left;
				}
				targetY = targetX * y / x;
			} else {
				targetY = bounds.top;
				Logger.log("IS THIS FLITER?");
			}
		} else {
			if (Math.abs(x) > -y) {
				if (x > 0) {
					targetX = bounds.right;
				} else {
					targetX = bounds.left;
				}
				targetY = targetX * y / x;
			} else {
				targetY = bounds.bottom;
			}
		}

		VTweenParam param = new FlipTween(this);

		// Scale the direction so the page travels across the whole bounds
		float x1;
		float y1;
		// Tween values are scaled so the larger axis covers the full bounds width or height, with
		// the same sign as the input. For (237.5, 2855) on a 545 by 350 dial, y1 is 350 and x1 is
		// 237.5 * 350 / 2855, about 29.1.
		if (Math.abs(x) > Math.abs(y)) {
			if (x > 0) {
				x1 = bounds.width();
			} else {
				x1 = -bounds.width();
			}
			y1 = y * x1 / x;
		} else {
			if (y > 0) {
				y1 = -bounds.height();
			} else {
				y1 = bounds.height();
			}

			x1 = x * y1 / y;
		}

		param.setAlpha(-20);
		param.setX(x1);
		param.setY(y1);
		param.setTimeout(1000);

		// Killing any running tween first leaves only this one acting on physics.
		VTween.killTween(physics);
		VTween.to(physics, 1000, param);
	}


	/**
	 * Stops any tween on the physics object and makes it fully transparent.
	 */
	public void hidePhysics() {
		VTween.killTween(physics);
		physics.alpha(0);
	}

	/**
	 * The curl radius is half the width times the remaining progress, never negative: at
	 * START_PROGRESS 0.8 on a 545 wide dial it is 272.5 * 0.2 = 54.5. The direction runs from
	 * origin to the corner position.
	 */
	final void applyFlipState(FlipState state) {
		double radius = (double) (bounds.width() / 2)
				* Math.max(1 - state.progress, 0);

		// Copying into the position field leaves flipState.position untouched when the point is
		// clamped below.
		position.set(state.position);

		offset.x = position.x - origin.x;
		offset.y = position.y - origin.y;

		constrainToBounds(position, offset, radius);
	}

	/**
	 * Clamps the point into bounds, normalises the vector and curls the page. The vector was taken
	 * before clamping, so it keeps the unclamped direction. A zero-length vector, where the corner
	 * sits on the origin, resets the page flat instead of dividing by zero.
	 */
	private void constrainToBounds(PointF point, PointF vector, double radius) {
		if (point.x > bounds.right) {
			point.x = bounds.right;
		} else if (point.x < bounds.left) {
			point.x = bounds.left;
		}

		if (point.y > bounds.top) {
			point.y = bounds.top;
		} else if (point.y < bounds.bottom) {
			point.y = bounds.bottom;
		}

		double distance = Math.sqrt(vector.x * vector.x + vector.y * vector.y);
		if (distance != 0.0) {
			vector.x /= distance;
			vector.y /= distance;

			physics.curl(point, vector, radius);
		} else {
			physics.reset();
		}
	}

	/**
	 * The physics textures are only dereferenced, not deleted, while every other part drops its
	 * textures through removeAll.
	 */
	public void releaseTextures() {
		physics.getTextureHolder().clearReferences();
		buttonPanel.textures().removeAll();
		underlay.textures().removeAll();
		topRect.textures().removeAll();
		bottomRect.textures().removeAll();
		leftRect.textures().removeAll();
		spinner.releaseTextures();
	}
}
