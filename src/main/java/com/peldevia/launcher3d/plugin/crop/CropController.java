/*
 * Places a bitmap in a view for cropping and draws it through a matrix that follows a CropRect
 * holding the image's on-screen bounds. setBitmap and setViewSize both end in layoutImage, which
 * fits the image at its minimum scale, centers it and gives the listener a square crop area; the
 * listener must be set first, since layoutImage calls it. The controller registers itself as the
 * rect's listener, and onRectChanged rebuilds the matrix from the scale and the rect's top-left
 * corner. When animation is on, each draw moves the scale and position toward their target values
 * and reports whether anything moved.
 */
package com.peldevia.launcher3d.plugin.crop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class CropController implements RectChangeListener {
	private CropImageController listener;

	public CropRect rect;

	/**
	 * Maps bitmap pixels to view coordinates with a uniform scale followed by a translation.
	 */
	private Matrix matrix = new Matrix();

	private Bitmap bitmap;
	private float imageWidth;
	private float imageHeight;

	private int viewWidth = 0;
	private int viewHeight = 0;

	private float initialX;
	private float initialY;
	private float scale = 1;

	/**
	 * minScale fits the whole image inside the view and maxScale is five times that;
	 * calculateFitSize clamps its target scale to this range.
	 */
	private float minScale;
	private float maxScale;
	private boolean animationDisabled = false;

	// animation
	private float targetX;
	private float targetY;
	private float targetScale;

	public void setListener(CropImageController listener) {
		this.listener = listener;
	}

	public CropController() {
		rect = new CropRect();
		rect.setListener(this);
	}

	public void setViewSize(int w, int h) {
		viewWidth = w;
		viewHeight = h;
		// With no bitmap laid out yet, the rect spans the whole view; layoutImage replaces this
		// once a bitmap exists.
		rect.setPositionAndSize(0, 0, w, h);
		layoutImage();
	}

	public void setAnimationDisabled(boolean disable) {
		animationDisabled = disable;
	}

	public boolean draw(Canvas canvas) {
		boolean changed = false;
		if (!animationDisabled) {
			changed = animateStep();
		}
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, matrix, null);
		}
		return changed;
	}

	public void drawWithPaint(Canvas canvas, Paint paint) {
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, matrix, paint);
		}
	}

	// ANIMATION
	private boolean animateStep() {
		float delta, newX, newY;
		boolean changed = false;

		delta = targetScale - scale;
		if (Math.abs(delta) > 0.001f) {
			setScale(scale + delta * 0.2f);
			changed = true;
		}

		delta = targetX - rect.x;
		if (Math.abs(delta) > 0.001f) {
			newX = rect.x + delta * 0.2f;
			rect.setX(newX);
			changed = true;
		}

		delta = targetY - rect.y;
		if (Math.abs(delta) > 0.001f) {
			newY = rect.y + delta * 0.2f;
			rect.setY(newY);
			changed = true;
		}
		
		return changed;
	}

	/**
	 * Sets only the targets, which later draw calls animate toward. The listener's factor times
	 * the current scale gives the new scale. The point under the listener's center keeps its
	 * fractional place in the image and moves to the view center: with ratioX 0.5, w 1000 and
	 * viewWidth 800, targetX = 400 - 500 = -100.
	 */
	public void calculateFitSize() {		
		float cScale = listener.getScale();
		
		targetScale = scale*cScale;
		if (targetScale <= minScale) {
			targetScale = minScale;
		} else if (targetScale >= maxScale) {
			targetScale = maxScale;
		}

		float w = targetScale * imageWidth;
		float h = targetScale * imageHeight;
		
	
		float ccx = listener.getCenterX();
		float ccy = listener.getCenterY();
		rectDeltaX = ccx-rect.left;
		rectDeltaY = ccy-rect.top;
		ratioX = rectDeltaX/rect.width;
		ratioY = rectDeltaY/rect.height;
		
		float deltaX = w*ratioX;
		float deltaY = h*ratioY;
		
		targetX = viewWidth/2.0f-deltaX;
		targetY = viewHeight/2.0f-deltaY;
		
		DebugLog.log("calculateFitSize:"+cScale);
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		// The bitmap must not be null, because its size is read here.
		imageWidth = this.bitmap.getWidth();
		imageHeight = this.bitmap.getHeight();
		layoutImage();
	}

	public void layoutImage() {
		// Layout waits for both a bitmap and a nonzero view size, so whichever setter runs last
		// performs it.
		if (bitmap == null || viewWidth == 0 || viewHeight == 0)
			return;
		matrix.reset();

		// For a 1080x1920 view and a 2000x1000 image: min(0.54, 1.92) = 0.54, giving w 1080, h
		// 540, initialX 0 and initialY 690.
		minScale = Math.min(viewWidth / imageWidth, viewHeight / imageHeight);
		maxScale = minScale * 5f;

		scale = minScale;
		targetScale = scale;
		float w = scale * imageWidth;
		float h = scale * imageHeight;

		targetX = initialX = (viewWidth - w) / 2;
		targetY = initialY = (viewHeight - h) / 2;
		rect.setPositionAndSize(initialX, initialY, w, h);

		matrix.setScale(minScale, minScale);
		matrix.postTranslate(initialX, initialY);

		// The crop square is 80% of the shorter displayed side, centered in the view: 540 * 0.8 =
		// 432, ix 324, iy 744.
		float size = Math.min(w, h) * 0.8f;
		float ix = (viewWidth - size) / 2;
		float iy = (viewHeight - size) / 2;
		listener.setImageBounds(ix, iy, size, size);
	}

	/**
	 * Resizes the rect but leaves its x and y unchanged.
	 */
	public void setScale(float scale) {
		this.scale = scale;
		float w = scale * imageWidth;
		float h = scale * imageHeight;
		rect.setWidth(w);
		rect.setHeight(h);
	}

	private float dragOffsetX;
	private float dragOffsetY;
	private float touchStartX;
	private float touchStartY;
	private float regionWidth;
	private float regionHeight;
	private float startOffsetX;
	private float startOffsetY;
	private float rectDeltaX;
	private float rectDeltaY;
	private float ratioX;
	private float ratioY;

	private float startScale;

	/**
	 * Records the touch point, the rect's geometry, the scale and the listener center's fractional
	 * position at the start of a gesture.
	 */
	public void startDrag(float x, float y) {

		dragOffsetX = x - rect.left;
		dragOffsetY = y - rect.top;
		touchStartX = x;
		touchStartY = y;

		regionWidth = rect.width;
		regionHeight = rect.height;

		startOffsetX = rect.x;
		startOffsetY = rect.y;

		float ccx = listener.getCenterX();
		float ccy = listener.getCenterY();
		rectDeltaX = ccx-rect.left;
		rectDeltaY = ccy-rect.top;
		ratioX = rectDeltaX/rect.width;
		ratioY = rectDeltaY/rect.height;
		
		startScale = scale;
	}


	@Override
	public void onRectChanged() {
		// Scaling comes first and postTranslate follows, so the offset applies in view units
		// rather than scaled ones.
		matrix.setScale(scale, scale);
		matrix.postTranslate(rect.left, rect.top);
		listener.applyRelativeRect();
	}

}
