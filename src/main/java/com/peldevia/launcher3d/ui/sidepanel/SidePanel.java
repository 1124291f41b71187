/*
 * Builds a scene container that holds a rotatable ring group and a small arrow, and moves both
 * between a top and a bottom edge. Three flags drive every layout: shown (ring open), locked (a
 * drag is in progress) and topSide. show, hide, relayout and the arrow methods turn these flags
 * into positions, rotations and alphas through 500 ms and 250 ms tweens. enter attaches the
 * container to the icon manager and fades it in. exit fades it out, then flushes it and detaches
 * it. The hook methods at the end are empty here and are called at fixed points of these
 * transitions for subclasses to fill.
 */
package com.peldevia.launcher3d.ui.sidepanel;

import android.view.MotionEvent;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.carousel.RingContainer;
import com.galranor.C3DEngine.pagecurl.PageFlipWithLabel;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenEase;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.settings.SettingsStore;

public class SidePanel {

	/**
	 * Root node holding ringGroup and arrowElement; enter adds it to the icon manager only when it
	 * has no parent, and exit removes it.
	 */
	Container3d container;

	GridMesh arrowElement;

	/**
	 * Ring face whose progress, alignment, icon and text follow the ring group's rotation and
	 * selection.
	 */
	PageFlipWithLabel ringElement;

	private TextureElement arrowTexture;

	RingContainer ringGroup;

	/**
	 * Only show and hide flip this flag, and each returns at once when it already has the
	 * requested value.
	 */
	boolean shown = true;

	/**
	 * True during ring drags and lockForDrag; while set, the arrow is placed with
	 * positionFor(false) instead of its resting spot.
	 */
	private boolean locked = false;

	private boolean wasShownBeforeDrag;

	private boolean topSide = true;

	public SidePanel() {

		// Stored direction 0 means top; any other value puts the panel at the bottom.
		topSide = SettingsStore.getPanelDirection() == 0;

		// arrow
		arrowTexture = new TextureElement(0, false);

		// indicator arrow
		arrowElement = ScreenLayout.scalePoint(24, 45);
		arrowElement.textures().addElement(arrowTexture);
		// The panel starts shown, so the arrow gets the shown angle: 90 on top, -90 at the bottom,
		// the same values getAngle returns.
		if (topSide) {
			arrowElement.rotation().z = 90;
		} else {
			arrowElement.rotation().z = -90;
		}
		arrowElement.calAABB(3, 5, 1);
		arrowElement.alpha(200);
		// A tap on the arrow toggles with animation, runs the page hooks and persists the new
		// state.
		arrowElement.setMouseEventListener(new MouseListener(arrowElement) {

			@Override
			public void onClick(MotionEvent e) {
				togglePanel();
			}

		});

		container = new Container3d();
		// ring
		ringElement = new PageFlipWithLabel(ScreenLayout.scaleValue(96.0f), R.drawable.ring_small,
				ScreenLayout.scaleValue(74.0f));
		ringElement.setAABBPX(ScreenLayout.scaleValue(130.0f), ScreenLayout.scaleValue(130.0f));
		ringElement.setIcon(R.drawable.ico_setting);

		ringGroup = new RingContainer() {

			@Override
			public void onRotate(int i, float deg) {
				// Rotation above 1 is clamped to 1; smaller values, including negatives, pass
				// through unchanged.
				float realDeg = (deg > 1.0f ? 1.0f : deg);
				ringElement.setProgress(realDeg);
			}

			@Override
			public void onDragStart(int i) {
				onLock();
			}

			@Override
			public void onDragEnd(int i) {
				onUnlock();
			}

			@Override
			public void onSelect(int i) {
				if (i == 0) {
					ringElement
							.setAlignment(0);
				} else {
					ringElement
							.setAlignment(1);
				}
				SidePanel.this.onStateChanged(i);
			}

			@Override
			public boolean onItemClick(int i) {
				return SidePanel.this.onRingTap(i);
			}

		};

		ringGroup.setStartAngle(0.0f);

		ringGroup.setRing(ringElement);
		container.addChild(ringGroup);
		container.addChild(arrowElement);

		// This runs inside the base constructor, before any subclass fields are set, so hide is
		// called with at and dirty false and no overridable hook runs.
		if (!SettingsStore.isPanelShown()) {
			this.hide(false, false, false);
		}
	}

	public int getState() {
		return topSide ? 0 : 1;
	}

	public int getSide() {
		return getState();
	}

	/**
	 * With topSide true, idx 1 switches to bottom and relayouts; idx 0 does nothing. With topSide
	 * false, idx 0 switches back to top; idx 1 does nothing.
	 */
	public void setSide(int idx) {
		if (topSide && idx != 0) {
			topSide = false;
			relayout();
		} else if (!topSide && idx != 1) {
			topSide = true;
			relayout();
		}
	}

	public void relayout() {
		// Persists the direction, then slides the arrow to its resting spot and angle for the
		// current shown and locked state.
		SettingsStore.setPanelDirection(topSide ? 0 : 1);

		final float target_pos = positionFor(!locked);
		final int rotation = getAngle();

		slideElement(arrowElement, target_pos, rotation, ScreenLayout.scaleValue(100));
		// The slide stops a showArrow tween before it could turn the arrow's mouse input back on.
		arrowElement.mouseEnabled(!locked);
		// A shown ring slides to its new anchor; a hidden ring, which is invisible, simply jumps
		// there.
		if (shown) {
			final float anchor_y = getAnchorY();
			slideElement(ringGroup, anchor_y, 0, ScreenLayout.scaleValue(200));
		} else {
			final float anchor_y = getAnchorY();
			ringGroup.position().y = anchor_y;
		}
	}

	public Container3d getContainer() {
		return container;
	}

	public void addRingElement(SceneObject element) {
		ringGroup.addItem(element);
	}

	/**
	 * During a ring drag, input to the whole container is off and the texture manager is locked
	 * until onUnlock reverses both.
	 */
	private void onLock() {
		this.locked = true;

		container.mouseEnabled(false);
		ManagerRegistry.textureManager.lock();

		hideArrow();
		onLocked();
	}

	private void onUnlock() {
		this.locked = false;

		container.mouseEnabled(true);
		showArrow();
		ManagerRegistry.textureManager.unlock();
	}

	public void onHide() {
	}

	private void togglePanel() {
		if (this.shown) {
			this.hide(true, true, true);
		} else {
			this.show(true, true, true);
		}
	}

	public boolean isLocked() {
		return locked;
	}

	/**
	 * Remembers whether the ring was open and closes it without hooks or persistence;
	 * unlockForDrag reopens it only in that case, otherwise it just brings the arrow back.
	 */
	public void lockForDrag() {
		wasShownBeforeDrag = shown;
		locked = true;
		arrowElement.mouseEnabled(false);
		if (shown) {
			hide(true, false, false);
		} else {
			hideArrow();
		}
	}

	public void unlockForDrag() {
		locked = false;
		arrowElement.mouseEnabled(true);
		if (wasShownBeforeDrag) {
			show(true, false, false);
		} else {
			showArrow();
		}
	}

	/**
	 * Mirror of hide: at runs prepareShow once the ring tween ends, and dirty reports true through
	 * onAutoHideChanged.
	 */
	private void show(boolean motion, boolean at, boolean dirty) {

		if (!shown) {
			shown = true;

			if (dirty) {
				this.onAutoHideChanged(true);
			}

			if (motion) {
				ringGroup.visible(true);
				Tween tween = new Tween() {

					@Override
					public void onTweenEnd() {
						if (at) {
							prepareShow();
						}
						// prepareShow and activate run when the tween ends, not when it is
						// scheduled.
						ringGroup.activate();
					}
				};
				tween.setY(getAnchorY());
				tween.setTargetAlpha(255);
				tween.setEasing(TweenEase.EASE_OUT);
				TweenManager.stop(ringGroup);
				TweenManager.start(ringGroup, 500, tween);
				Tween tweenRing = new Tween();
				if (topSide) {
					tweenRing.setRotationZ(90);
				} else {
					tweenRing.setRotationZ(-90);
				}
				tweenRing.setY(positionFor(!locked));
				tweenRing.setEasing(TweenEase.EASE_OUT);
				TweenManager.stop(arrowElement);
				TweenManager.start(arrowElement, 500, tweenRing);

			} else {
				float anchor_y = getAnchorY();
				ringGroup.position().y = anchor_y;
				ringGroup.alpha(255);
				ringGroup.visible(true);

				if (topSide) {
					arrowElement.rotation().z = 90;
				} else {
					arrowElement.rotation().z = -90;
				}

				arrowElement.position().y = positionFor(!locked);

				ringGroup.activate();
			}

		}
	}

	public void hide(boolean motion, boolean at, boolean dirty) {
		// Does nothing if the panel is already hidden. The ring is deactivated right away, but it
		// only becomes invisible when the tween ends.
		if (shown) {
			shown = false;

			if (dirty) {
				this.onAutoHideChanged(false);
			}

			// at brackets the hide with hooks: onHide2 runs now and onRecoverHook runs once the
			// ring is gone; dirty reports false through onAutoHideChanged.
			if (at) {
				prepareHide();
			}

			ringGroup.deactivate();

			if (motion) {

				Tween tween = new Tween() {

					@Override
					public void onTweenEnd() {
						if (at) {
							onRecover();
						}
						ringGroup.visible(false);
					}
				};
				tween.setY(getAnchorY());
				tween.setTargetAlpha(0);
				tween.setEasing(TweenEase.EASE_OUT);
				TweenManager.stop(ringGroup);
				TweenManager.start(ringGroup, 500, tween);
				Tween tweenRing = new Tween();
				if (topSide) {
					tweenRing.setRotationZ(-90);
				} else {
					tweenRing.setRotationZ(90);
				}
				tweenRing.setY(positionFor(!locked));
				tweenRing.setEasing(TweenEase.EASE_OUT);
				TweenManager.stop(arrowElement);
				TweenManager.start(arrowElement, 500, tweenRing);

			} else {

				if (at) {
					onRecover();
				}

				float anchor_y = this.getAnchorY();
				ringGroup.position().y = anchor_y;
				ringGroup.alpha(0);
				ringGroup.visible(false);

				if (topSide) {
					arrowElement.rotation().z = -90;
				} else {
					arrowElement.rotation().z = 90;
				}

				arrowElement.position().y = positionFor(!locked);
			}

		}
	}

	/**
	 * true gives the resting arrow spot 38 scaled units past the edge (top: boundTop - 38); false
	 * gives a spot 100 units on the other side of it (top: boundTop + 100).
	 */
	private float positionFor(boolean at) {
		if (at) {
			if (topSide) {
				return ScreenLayout.boundTop - ScreenLayout.scaleValue(38);
			} else {
				return ScreenLayout.boundBottom + ScreenLayout.scaleValue(38);
			}
		} else {
			if (topSide) {
				return ScreenLayout.boundTop + ScreenLayout.scaleValue(100);
			} else {
				return ScreenLayout.boundBottom - ScreenLayout.scaleValue(100);
			}
		}
	}

	/**
	 * The arrow points one way when shown and the opposite way when hidden, with the two
	 * directions swapped between top and bottom.
	 */
	private int getAngle() {
		int rotation;
		if (topSide) {
			rotation = shown ? 90 : -90;
		} else {
			rotation = shown ? -90 : 90;
		}
		return rotation;
	}

	/**
	 * Shown: top at boundTop - 170, bottom at boundBottom + 230. Hidden: the same y as
	 * positionFor(false), 100 units past the edge the other way.
	 */
	private float getAnchorY() {
		final float anchor_y;
		if (shown) {
			if (topSide) {
				anchor_y = ScreenLayout.boundTop - ScreenLayout.scaleValue(170);
			} else {
				anchor_y = ScreenLayout.boundBottom + ScreenLayout.scaleValue(230);
			}
		} else {
			if (topSide) {
				anchor_y = ScreenLayout.boundTop + ScreenLayout.scaleValue(100);
			} else {
				anchor_y = ScreenLayout.boundBottom - ScreenLayout.scaleValue(100);
			}
		}
		return anchor_y;
	}

	final void prepareShow() {
		ringGroup.prepare();
		this.onShow();
	}

	private void prepareHide() {
		this.onHide2();
	}

	final void onDismiss() {
		this.onDismissHook();
	}

	final void onRecover() {
		this.onRecoverHook();
	}

	/**
	 * Deletes the arrow texture; enter loads it again when it sees id 0.
	 */
	final void flushAll() {
		EngineState.getRenderer().deleteTexture(arrowTexture);
		this.onFlush();
	}

	private void resetState() {
		this.onResetState();
	}

	/**
	 * The ring's bounds span the full content width and 500 scaled units centred on its y; x is
	 * pinned to boundLeft.
	 */
	private void resetPositions() {
		ringGroup.setAABBPX(0, -ScreenLayout.scaleValue(500) / 2, 0, ScreenLayout.contentWidthFull,
				ScreenLayout.scaleValue(500) / 2, 0);
		ringGroup.updateBounds();
		ringGroup.position().x = ScreenLayout.boundLeft;
		ringGroup.position().y = getAnchorY();

		arrowElement.position().y = positionFor(!locked);
	}

	public void hideArrow() {
		Tween tween = new Tween();
		tween = new Tween();
		tween.setTargetAlpha(0);
		tween.setY(positionFor(false));
		tween.setEasing(TweenEase.EASE_OUT);
		TweenManager.stop(arrowElement);
		TweenManager.start(arrowElement, 500, tween);

		// Mouse input is turned off at once; showArrow turns it back on only when its tween
		// ends.
		arrowElement.mouseEnabled(false);
	}

	public void showArrow() {
		Tween tween = new Tween() {

			@Override
			public void onTweenEnd() {
				arrowElement.mouseEnabled(true);
			}
		};
		tween.setTargetAlpha(255);
		tween.setY(positionFor(true));
		tween.setEasing(TweenEase.EASE_OUT);
		TweenManager.stop(arrowElement);
		TweenManager.start(arrowElement, 500, tween);
	}

	public void enter() {

		// Attachment and reset happen only on first entry. A shown ring then starts 100 units off
		// its anchor at alpha 0 and tweens back to the remembered y.
		if (container.parent() == null) {
			ManagerRegistry.iconManager.addContainer(container);

			resetPositions();
			resetState();

			if (shown) {
				prepareShow();
				float oy = ringGroup.position().y;
				if (topSide) {
					ringGroup.position().y -= ScreenLayout.scaleValue(100);
				} else {
					ringGroup.position().y += ScreenLayout.scaleValue(100);
				}
				ringGroup.alpha(0);
				Tween tween2 = new Tween();
				tween2.setY(oy);
				tween2.setTargetAlpha(255);
				tween2.setEasing(TweenEase.EASE_OUT);
				TweenManager.stop(ringGroup);
				TweenManager.start(ringGroup, 500, tween2);
			}
		}

		// The container fade-in below runs on every call, even when the container was already
		// attached.
		if (arrowTexture.id == 0) {
			EngineState.getRenderer().loadTexture(arrowTexture,
					R.drawable.scrollcontainer_arrow);
		}

		Tween tween = new Tween();
		tween.setTargetAlpha(255);
		TweenManager.stop(container);
		TweenManager.start(container, 400, tween);
	}

	public void exit() {

		// shown is read again when the tween ends, so a show or hide during the fade changes
		// whether onDismiss runs.
		if (shown) {
			// The hide hook runs immediately. Dismiss, flush and detach wait until the container
			// tween ends.
			prepareHide();
		}

		Tween tween = new Tween() {

			@Override
			public void onTweenEnd() {
				if (shown) {
					onDismiss();
				}
				flushAll();

				ManagerRegistry.iconManager.removeContainer(container);
			}
		};
		
		tween.setTargetAlpha(0);
		TweenManager.stop(container);
		TweenManager.start(container, 400, tween);

	}

	public void reset() {
		this.resetPositions();
		this.ringGroup.reset(0, 0, 0, 0);
		this.onClear();
	}

	/**
	 * Empty hooks: show, hide, drag and lifecycle transitions call these at the points described
	 * above.
	 */
	public void onShow() {

	}

	public void onHide2() {

	}

	public void onDismissHook() {

	}

	public void onRecoverHook() {

	}

	public void onResetState() {

	}

	public void onFlush() {

	}

	public void onClear() {

	}

	public void onLocked() {

	}

	public void refresh() {
		this.ringGroup.refresh();
	}

	public void onAutoHideChanged(boolean autoHide) {
	}

	public void onStateChanged(int i) {
	}

	/**
	 * The result is handed back from the ring group's onItemClick.
	 */
	public boolean onRingTap(int i) {
		return true;
	}

	public void setRingIcon(int mode) {
		ringElement.setIcon(mode);
	}

	public void setRingIconAlt(int mode) {
		ringElement.setTextRes(mode);
	}

	public void setRingText(String text) {
		ringElement.setText(text);
	}

	/**
	 * Two-stage slide. Example: an element at y -50 with distance 100 first fades out to -150. If
	 * target_y is 300, it then jumps to 400, takes rotationZ and slides to 300 at alpha 255, 500
	 * ms in all.
	 */
	private void slideElement(final SceneObject element, final float target_y,
			final float rotationZ, final float distance) {

		Tween tween = new Tween() {
			@Override
			public void onTweenEnd() {
				// The jump sign comes from target_y, not from where the element was, so the
				// element always enters from the far side of its target.
				float dir = target_y > 0 ? distance : -distance;
				element.position().y = dir + target_y;
				Tween ttween = new Tween() {

					@Override
					public void onTweenEnd() {
					}
				};

				ttween.setY(target_y);
				ttween.setTargetAlpha(255);

				element.rotation().z = rotationZ;

				TweenManager.stop(element);
				TweenManager.start(element, 250, ttween);
			}

		};
		final float direction = element.position().y > 0 ? distance : -distance;
		tween.setY(element.position().y + direction);
		tween.setTargetAlpha(0);
		TweenManager.stop(element);
		TweenManager.start(element, 250, tween);
	}

}
