/*
 * Horizontal slider list item built from two groups: a track group with start and end text labels,
 * and a thumb group with a fill bar, a dimmer remainder bar and a round thumb. Position is kept as
 * two fractions from 0 to 1. target is set by drags or setValueAnimated, and position follows it:
 * onDrawStart eases position toward target every frame, redraws the bars and derives the integer
 * value from it. onAttach uploads the thumb texture, and onDetach deletes it along with the label
 * textures.
 */
package com.galranor.C3DEngine.ui.widget;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.Color4;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.ui.config.LayoutParams;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.TextLabel;
import com.peldevia.launcher3d.utils.BitmapUtils;
import com.peldevia.launcher3d.utils.MathUtils;

/**
 * 不支持方向垂直
 */
public class SeekBar extends ListItem {
	/**
	 * Share of the remaining gap to target that position covers each frame: 0.1 after a show press
	 * and 0.3 while dragging. With 0.1 and a gap of 1, position runs 0.1, 0.19, 0.271.
	 */
	public float easing = 0.1f;

	/**
	 * Every fraction below divides by max - min, so the bounds must differ.
	 */
	int min = 0;
	int max = 100;
	private int value = 0;
	/**
	 * Displayed fraction, which trails target; both lie in 0..1 while value lies between min and
	 * max.
	 */
	private float position = 0f;
	float target = 0f;
	private boolean needsRedraw = false;
	boolean userChanged = false;
	/**
	 * Half the width given to setWidth. layoutWidth takes twice this from the width and shifts
	 * each x by it.
	 */
	private float margin = 0;
	private SeekBarListener listener;

	GridMesh thumb;
	/**
	 * 80% of the width left after the margins, so dragging trackLength pixels moves target by 1.
	 */
	float trackLength;

	private Container3d trackGroup;
	private GridMesh progressFill;
	private GridMesh progressGhost;
	private Container3d thumbGroup;

	private TextLabel startMarker;
	private TextureElement thumbTexture;
	private TextLabel endMarker;

	private TextLabel label;

	public SeekBar() {
		buildLayout();
	}

	public void setListener(SeekBarListener listener) {
		this.listener = listener;
	}

	@Override
	public void onAttach() {
		if(thumbTexture.id==0){
			Bitmap b = BitmapUtils.createCircleBitmapDip(30,0xFFFFFFFF);
			EngineState.getRenderer().uploadTexture(thumbTexture,b);
			b.recycle();
		}
	}

	@Override
	public void onDetach() {
		EngineState.getRenderer().deleteTexture(thumbTexture);
		startMarker.releaseTexture();
		endMarker.releaseTexture();
		if(label!=null){
			label.releaseTexture();
		}
	}

	@Override
	public void disableMouse() {
		super.disableMouse();
		thumb.visible(false);
		if(label!=null){
			label.alpha(100f);
		}
		trackGroup.alpha(100f);
		thumbGroup.alpha(100f);
	}

	@Override
	public void enableMouse() {
		super.enableMouse();
		thumb.visible(true);
		if(label!=null){
			label.alpha(255f);
		}
		trackGroup.alpha(255f);
		thumbGroup.alpha(255f);
	}

	private void buildLayout() {
		this.setWidthMode(1);

		// === Track：左右标签 ===
		trackGroup = new Container3d();
		startMarker = new TextLabel();
		startMarker.setVerticalAlign(1);
		startMarker.setHorizontalAlign(1);
		startMarker.setFontSize(50);
		trackGroup.addChild(startMarker);

		endMarker = new TextLabel();
		endMarker.setVerticalAlign(1);
		endMarker.setHorizontalAlign(2);
		endMarker.setFontSize(50);
		endMarker.updateLayout();
		trackGroup.addChild(endMarker);


		LayoutParams params = new LayoutParams();
		params.marginTop = ScreenLayout.scaleSize(15f);
		params.minY = endMarker.minY();
		params.maxY = endMarker.maxY();
		trackGroup.setLayoutParams(params);

		addChild(trackGroup);

		// === Thumb：轨道 + 圆形滑块 ===
		thumbGroup = new Container3d();

		// The lengths updateLayout gives the two bars, position * trackLength and (1 - position) *
		// trackLength, always add up to trackLength.
		progressFill = new GridMesh(0f, ScreenLayout.scaleSize(10f), false);
		progressFill.setDefaultColor(new Color4(255, 255, 255, 200));

		progressGhost = new GridMesh(0f, ScreenLayout.scaleSize(10f), false);
		progressGhost.setDefaultColor(new Color4(255, 255, 255, 100));

		thumbGroup.addChild(progressFill);
		thumbGroup.addChild(progressGhost);


		LayoutParams paramThumbGroup = new LayoutParams();
		paramThumbGroup.marginTop = ScreenLayout.scaleSize(70f);
		paramThumbGroup.marginBottom = ScreenLayout.scaleSize(60f);
		paramThumbGroup.minY = -ScreenLayout.scaleSize(10f) / 2f;
		paramThumbGroup.maxY = ScreenLayout.scaleSize(10f) / 2f;
		thumbGroup.setLayoutParams(paramThumbGroup);

		thumb = ScreenLayout.createPlane(60f, 60f);
		thumb.calAABB(2f, 2f, 2f);
		thumbTexture = new TextureElement(0, false);
		thumb.textures().addElement(thumbTexture);

		thumb.setMouseEventListener(new MouseListener(thumb) {
			private float startValue;
			private long startDownTime = -1;

			@Override
			public void onLongPress(MotionEvent e) {
				// Drags are measured from the target captured when the gesture's first scroll or
				// long press arrives.
				startValue = SeekBar.this.target;
				thumb.setAnimationObjectState(true);
			}

			@Override
			public void onShowPress(MotionEvent e) {
				easing = 0.1f;
			}

			@Override
			public void onScroll(MotionEvent e1, MotionEvent e2, float diffX, float diffY) {
				// e2.getX() - e1.getX() is the distance since the gesture began. It is therefore
				// added to the target saved at the start, not the current one, which would count
				// earlier movement again. A new down time marks a new gesture.
				if (e1.getDownTime() != startDownTime) {
					startDownTime = e1.getDownTime();
					startValue = SeekBar.this.target;
				}
				userChanged = true;
				easing = 0.3f;
				float delta = (e2.getX() - e1.getX()) / trackLength;
				SeekBar.this.target = delta + startValue;

				// snap to an integer value
				final int value = (int) (min + (max - min) * SeekBar.this.target);
				SeekBar.this.target = (value - min) / (float) (max - min);

				// clamp to [0, 1]
				if (SeekBar.this.target < 0f) SeekBar.this.target = 0f;
				else if (SeekBar.this.target > 1f) SeekBar.this.target = 1f;
			}
		});

		thumbGroup.addChild(thumb);

		addChild(thumbGroup);
	}

	public void setStartLabelRes(int res) {
		setStartLabel(MathUtils.getString(res));
	}

	public void setLabelRes(int res) {
		setStartLabelRes(res);
	}

	public void setTitle(int res) {
		setStartLabelRes(res);
	}

	public void setStartLabel(String label) {
		startMarker.setText(label);
	}

	public void setCurrentLabelRes(int res) {
		setCurrentLabel(MathUtils.getString(res));
	}

	public void setHintRes(int res) {
		setCurrentLabelRes(res);
	}

	public void setSummary(int res) {
		setCurrentLabelRes(res);
	}

	public void setCurrentLabel(String label) {
		// Created on the first call with bold grey text and inserted at child index 1; later calls
		// only change the text.
		if (this.label == null) {
			this.label = new TextLabel();
			this.label.setBold(true);
			this.label.setVerticalAlign(1);
			this.label.setHorizontalAlign(1);
			LayoutParams params = new LayoutParams();
			this.label.setLayoutParams(params);
			this.label.setFontSize(38);
			this.label.position().x = -this.getWidth() / 2f;
			this.label.setTextColor(0xFFAAAAAA);
			this.addChildAt(this.label, 1);
		}
		this.label.setText(label);
		updateCurrentLabelLayout();
		requestLayout();
	}


	private void updateCurrentLabelLayout() {
		// Copies the label's current bounds into its layout params, so layout sees its new size
		// after a text or width change.
		if (this.label != null) {
			this.label.updateLayout();
			LayoutParams params = this.label.getLayoutParams();
			params.minX = this.label.minX();
			params.maxX = this.label.maxX();
			params.minY = this.label.minY();
			params.maxY = this.label.maxY();
		}
	}

	public void setEndLabel(String label) {
		endMarker.setText(label);
	}

	public void setWidth(float width) {
		margin = width / 2f;
	}

	@Override
	public void layoutWidth(int width) {
		// With margin 50 and width 600, the inner width is 500. The start label then sits at x
		// -200 and the end label at 300, trackLength is 400, and the fill is placed at -150.
		width = (int) (width - this.margin * 2);

		if (startMarker != null) startMarker.position().x = -width / 2f + this.margin;
		if (label != null) {
			label.setMaxWidth(width);
			label.position().x = -width / 2f + this.margin;
			updateCurrentLabelLayout();
		}
		if (endMarker != null) endMarker.position().x = width / 2f + this.margin;

		this.trackLength = width * 0.8f;
		if (progressFill != null) progressFill.position().x = -this.trackLength / 2f + this.margin;
		if (progressGhost != null) progressGhost.position().x = this.trackLength / 2f + this.margin;
		updateLayout();
	}


	public void setMinValue(int min) {
		this.min = min;
	}

	public void setMaxValue(int max) {
		this.max = max;
	}

	/**
	 * Keeps the item at least this tall, leaving room for a preview drawn beside the bar.
	 */
	public void setPreviewHeight(float height) {
		setBaseWidth((int) height);
	}

	public void setMin(int min) {
		setMinValue(min);
	}

	public void setMax(int max) {
		setMaxValue(max);
	}

	public void enable() {
		enableMouse();
	}

	public void disable() {
		disableMouse();
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		setValueAnimated(value, false);
	}

	/**
	 * Does nothing for an unchanged value. When animated, only target moves; onDrawStart then
	 * reports each new rounded value to the listener as position eases. Otherwise position jumps
	 * at once, the bars are redrawn, and only the onValueChanged hook is called, not the listener.
	 */
	public void setValueAnimated(int value, boolean animate) {
		if (this.value != value) {
			this.value = value;
			if (animate) {
				this.target = (float) (value - this.min) / (this.max - this.min);
			}else{
				this.target = position = (float) (value - this.min) / (this.max - this.min);
				updateLayout();
				onValueChanged(this.value);
			}
		}
	}

	@Override
	public void onDrawStart() {
		// Also runs while the thumb's animation state is set, which the long press turns on, even
		// when position already equals target.
		if (target != position || needsRedraw||thumb.getAnimationObjectState()) {
			if (needsRedraw) {
				needsRedraw = false;
			}
			float diff = (target - position);
			position += diff * easing;
			// Snaps once within 0.005, because covering only a share of the gap each frame
			// approaches target without reaching it.
			if (Math.abs(target - position) < 0.005f) {
				position = target;
			}
			this.invalidate();
			updateLayout();
			// Value follows the eased position, rounded so that it comes to rest on the snapped
			// value, and the listener sees every intermediate value; onStartTracking fires only
			// before the first change after a drag.
			int value = Math.round(min + (max - min) * position);
			if (value != this.value) {
				this.value = value;
				if (this.userChanged) {
					this.userChanged = false;
					if (this.listener != null) {
						this.listener.onStartTracking();
					}
				}
				this.notifyValueChanged(this.value);
			}
		}
	}


	private void notifyValueChanged(int value) {
		if (this.listener != null) {
			this.listener.onValueChanged(value);
		}
		this.onValueChanged(value);
	}
	public void onValueChanged(int value) {
	}

	/**
	 * With position 0.25 and trackLength 400, fill points 0 and 2 go to x 100, remainder points 1
	 * and 3 go to -300, and the thumb goes to -200 + 100 + margin. Each call updates the VBOs
	 * directly.
	 */
	public void updateLayout() {
		float fillWidth = position * this.trackLength;
		progressFill.points().pxX(0, fillWidth);
		progressFill.points().pxX(2, fillWidth);
		progressFill.updatePointsVBO();

		float ghostWidth = (1f - position) * this.trackLength;
		progressGhost.points().pxX(1, -ghostWidth);
		progressGhost.points().pxX(3, -ghostWidth);
		progressGhost.updatePointsVBO();

		thumb.position().x = -this.trackLength / 2f + position * this.trackLength + this.margin;
	}

}
