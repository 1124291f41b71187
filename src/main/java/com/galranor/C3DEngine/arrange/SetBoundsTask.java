/*
 * Resize that setBounds posts when called off the GL thread; run applies width right - left and
 * height bottom - top through setSize.
 */
package com.galranor.C3DEngine.arrange;

class SetBoundsTask implements Runnable {

	final CarouselContainer owner;
	private final float right;
	private final float left;
	private final float bottom;
	private final float top;

	SetBoundsTask(CarouselContainer owner, float right, float left, float bottom, float top) {
		this.owner = owner;
		this.right = right;
		this.left = left;
		this.bottom = bottom;
		this.top = top;
	}

	@Override
	public void run() {
		owner.setSize(right - left, bottom - top);
	}
}
