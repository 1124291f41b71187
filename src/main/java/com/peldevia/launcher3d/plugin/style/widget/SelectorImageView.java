/*
 * An image view that acts as its own touch listener and lowers its alpha to half while a finger is
 * down. It restores full alpha when the gesture ends or is cancelled.
 */
package com.peldevia.launcher3d.plugin.style.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class SelectorImageView extends ImageView implements View.OnTouchListener{
	
	public SelectorImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupTouchListener();
	}

	public SelectorImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupTouchListener();
	}
	
	private void setupTouchListener() {
		// A view holds a single OnTouchListener, so setting another one later removes the dimming.
		this.setOnTouchListener(this);
	}

	/**
	 * Dims the image while pressed and restores it on release.
	 */
	@SuppressLint("NewApi")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			setAlpha(0.5f);
			break;
		}
			
		case MotionEvent.ACTION_UP:
		// Handling cancel as well as up means a gesture taken over by a parent does not leave the
		// image dimmed.
		case MotionEvent.ACTION_CANCEL: {
			setAlpha(1f);
			break;
		}
			
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the view's normal click handling still
		// runs.
		return false;
	}
}
