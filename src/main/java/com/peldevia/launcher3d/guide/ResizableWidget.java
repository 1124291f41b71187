/*
 * Draws a nine-slice frame around a launcher widget held by PopupOverlay, with four edge handles
 * for resizing and a draggable inner frame for moving the widget. Handle gestures call dragHandle,
 * which moves one edge and only recolours the frame according to the aligner's result. adjustEdge
 * then snaps the edge, writes the aligned cell and span into PopupOverlay.anchorParams, and
 * animates the edges to match. The edge offsets set by animateResize or adjustEdge are the base
 * every drag is measured from, and the static PopupOverlay anchor, anchorParams and instance are
 * shared state read and written throughout.
 */
package com.peldevia.launcher3d.guide;

import android.content.ContentValues;
import android.view.MotionEvent;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.info.ItemInfo;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.slice.NinePatchTarget;
import com.galranor.C3DEngine.render.slice.NineSliceSprite;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.tween.Easing;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenEase;
import com.galranor.C3DEngine.tween.TweenManager;
import com.galranor.C3DEngine.tween.holder.TweenTargetHolder;
import com.peldevia.launcher3d.layout.CellLayoutParams;
import com.peldevia.launcher3d.manager.bind.ItemDatabase;
import com.peldevia.launcher3d.manager.grid.GridAligner;
import com.peldevia.launcher3d.multichoice.item.view.holder.IconHolder;
import com.peldevia.launcher3d.theme.inside.ThemeManager;
import com.peldevia.launcher3d.theme.inside.mix.menu.DynamicTextureElement;

/**
 * 可拉伸的 Widget
 * 
 */
public class ResizableWidget extends NineSliceSprite {

	/**
	 * Widget 最小的尺寸
	 */
	public static int minSize = 120;

	/**
	 * 顶部偏移值
	 */
	float topOffset;
	/**
	 * 底部偏移值
	 */
	float bottomOffset;
	/**
	 * 左边偏移值
	 */
	float leftOffset;
	/**
	 * 右边偏移值
	 */
	float rightOffset;

	/**
	 * 适配按钮
	 */
	DynamicTextureElement matchButton;
	/**
	 * 适配按钮 id
	 */
	int matchButtonId;
	/**
	 * 非适配按钮 id
	 */
	int unmatchButtonId;

	/**
	 * Host
	 */
	PopupOverlay host;

	/**
	 * 动画
	 */
	private TweenTargetHolder animator;

	/**
	 * frame 以及上、下、左、右 handle
	 */
	private Container3d frame;
	/**
	 * Each handle is a child of this sprite in its local space, and setSize and the four edge
	 * setters keep each one on its edge.
	 */
	private GridMesh topHandle;
	private GridMesh bottomHandle;
	private GridMesh leftHandle;
	private GridMesh rightHandle;

	public ResizableWidget(float width, float height, NinePatchTarget texture
			, PopupOverlay host) {
		super(width, height, texture);
		this.host = host;
		
		// 初始化 motion holder
		animator = new TweenTargetHolder();

		// 创建匹配按钮
		matchButton = ThemeManager.mix.widgetResize.getTextureElement(
				"widget_resize_match_button", 64, 64);
		// The runnable is registered for theme reloads and also run once now, so matchButtonId
		// holds the current id immediately and after any reload; switchTexture copies it back into
		// matchButton.id.
		Runnable run = new Runnable() {
			@Override
			public void run() {
				matchButtonId = matchButton.id;
			}
		};
		matchButton.setReloadThemeRunnable(run);
		run.run();

		// unmatchButton is kept only through its id, which switchTexture puts onto matchButton for
		// the unmatch state.
		DynamicTextureElement unmatchButton = ThemeManager.mix.widgetResize
				.getTextureElement("widget_resize_unmatch_button", 64, 64);
		run = new Runnable() {
			@Override
			public void run() {
				unmatchButtonId = unmatchButton.id;
			}
		};
		unmatchButton.setReloadThemeRunnable(run);
		run.run();

		// 添加匹配框
		textures().addElement(WidgetResizeTextures.matchTexture);

		// 添加 frame
		frame = new Container3d();
		// Dragging the frame moves the anchor widget and the popup host together. A long press
		// records both start positions, each scroll applies the total finger offset since the
		// gesture began, and onShowPress writes the anchor position back as pixel layout values.
		frame.setMouseEventListener(new MouseListener(this) {
			// 长按
			@Override
			public void onLongPress(MotionEvent event) {
				if (PopupOverlay.showing) {
                    // Start positions are captured only while the popup is showing; onScroll
                    // offsets from them rather than adding up per-event deltas.
                    this.startAnchorX = PopupOverlay.anchor.position().x;
                    this.startAnchorY = PopupOverlay.anchor.position().y;

                    this.startHostX = host.position().x;
                    this.startHostY = host.position().y;
					
					host.setAnimationObjectState(true);
					host.invalidate();
				}
			}

            private float startAnchorX;
            private float startAnchorY;

            private float startHostX;
            private float startHostY;

            @Override
            public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

                if (PopupOverlay.showing) {
                    // e2 minus e1 is the total drag since the gesture's first event; the per-event
                    // distance arguments are not used.
                    float newAnchorX = e2.getX() - e1.getX();
                    float newAnchorY = e2.getY() - e1.getY();

                    // Keeps the anchor's half width inside contentLeft..contentRight. For example,
                    // width 200, startAnchorX 400, contentRight 540 and a drag of 100 give 600 >
                    // 540, so the offset becomes 540 - 100 - 400 = 40 and the anchor lands at 440.
                    if (startAnchorX + newAnchorX + PopupOverlay.anchor.size.width() / 2 > ScreenLayout.contentRight) {
                        newAnchorX = ScreenLayout.contentRight - PopupOverlay.anchor.size.width()/2 - startAnchorX;
                    } else if (startAnchorX + newAnchorX - PopupOverlay.anchor.size.width() / 2 < ScreenLayout.contentLeft) {
                        newAnchorX = ScreenLayout.contentLeft + PopupOverlay.anchor.size.width()/2 - startAnchorX;
                    }

                    // Touch y grows downward while position y grows upward, so the offset is
                    // subtracted. The anchor's y plus half its height is held at or below
                    // contentBottom, and y minus half its height at or above headerBottom.
                    if (startAnchorY - newAnchorY + PopupOverlay.anchor.size.height() / 2 > ScreenLayout.contentBottom) {
                        newAnchorY = - ScreenLayout.contentBottom + PopupOverlay.anchor.size.height() / 2 + startAnchorY;
                    } else if (startAnchorY - newAnchorY - PopupOverlay.anchor.size.height() / 2 < ScreenLayout.headerBottom) {
                        newAnchorY = - ScreenLayout.headerBottom - PopupOverlay.anchor.size.height()/2 + startAnchorY;
                    }

                    PopupOverlay.anchor.position().x = startAnchorX + newAnchorX;
                    // The host gets the same clamped offset as the anchor, so the two keep their
                    // relative placement.
                    host.position().x = newAnchorX + startHostX;

                    PopupOverlay.anchor.position().y = startAnchorY - newAnchorY;
                    host.position().y = startHostY - newAnchorY;
                }
            }

            @Override
            public void onShowPress(MotionEvent event) {
                if (PopupOverlay.showing) {
                    host.setAnimationObjectState(false);

                    // 更新
                    CellLayoutParams params = (CellLayoutParams) PopupOverlay.anchor.view
                            .getLayoutParams();
                    // Converts the anchor's centre, in centre-origin coordinates with y up, to a
                    // top-left pixel position with y down. For example, x 100, width 200 and
                    // halfWidth 540 give 100 - 100 + 540 = 540.
                    int newX = (int) (PopupOverlay.anchor.position().x - PopupOverlay.anchor.size.width() / 2.0F + ScreenLayout.halfWidth);
                    int newY = (int) (-PopupOverlay.anchor.position().y + ScreenLayout.halfHeight - PopupOverlay.anchor.size
                            .height() / 2.0F);
                    int spanX = params.spanX;
                    int spanY = params.spanY;
                    int[] newRect = new int[]{newX, newY, spanX, spanY};

                    ItemInfo info = PopupOverlay.anchor.getItemInfo();
                    // Only the current orientation's fields are written: landscape uses
                    // cellX/cellY and otherwise cellXH/cellYH, while the layout params get the
                    // same values either way.
                    if (ScreenLayout.isLandscape) {
                        info.cellX = params.cellX = newRect[0];
                        info.cellY = params.cellY = newRect[1];
                    } else {
                        info.cellXH = params.cellX = newRect[0];
                        info.cellYH = params.cellY = newRect[1];
                    }


                    final IconHolder icon = PopupOverlay.anchor;
                    // 重新布局
                    EngineState.getListener().post(new Runnable() {
                        @Override
                        public void run() {
                            if (icon != null && icon.view != null)
                                icon.view.requestLayout();
                        }
                    });
                }

            }
        });
		addChild(frame);

		// 创建上下左右 handle
		topHandle = createHandle(0);
		bottomHandle = createHandle(1);
		leftHandle = createHandle(2);
		rightHandle = createHandle(3);

		// 禁用鼠标事件
		setMouseEventListener(new MouseListener(this));
		mouseSkip(true);

		// 设置边框样式
		switchTexture(0);
	}

	/**
	 * 更新边框
	 */
	public void setFrameBounds(float left, float bottom, float right, float top) {
		// Depth is 1 on both corners; left and bottom arrive already negated from updatePoints.
		frame.setAABBPX(left, bottom, 1, right, top, 1);
	}

	/**
	 * 更新显示
	 */
	public void updatePoints() {
		// Edge values are positive distances from the centre, so left and bottom are negated to
		// form the frame's box.
		setFrameBounds(-getLeft(), -getBottom(), getRight(), getTop());
	}

	/**
	 * 切换边框纹理
	 * 
	 * @param state
	 *            0:匹配 1:不匹配
	 */
	private void switchTexture(int state) {
		// A state other than 0 or 1 changes nothing. Because the same matchButton element is added
		// to all four handles, setting its id swaps the button image on every handle at once.
		switch (state) {
		case 0:
			textures().removeAll();
			textures().addElement(WidgetResizeTextures.matchTexture);

			matchButton.id = matchButtonId;
			break;
		case 1:
			textures().removeAll();
			textures().addElement(WidgetResizeTextures.unmatchTexture);

			matchButton.id = unmatchButtonId;
			break;
		}
	}
	
	@Override
	public void onKillFocus() {
        // Losing focus closes the whole popup overlay.
        PopupOverlay.instance.dismiss();
	}
	
	/**
	 * 创建上下左右 handle
	 * 
	 * @param direction
	 *            0:上 1:下 2:左 3:右
	 * @return
	 */
	private GridMesh createHandle(int direction) {
		// Every handle is a 64x64 mesh rotated to face its edge, with its points shifted by -32 in
		// y (-33 for the left handle).
		GridMesh point = new GridMesh(64, 64);

		switch (direction) {
		case 0:
			point.moveAllPointsSP(0, -32, 0);
			break;
		case 1:
			point.rotation().z = 180;
			point.moveAllPointsSP(0, -32, 0);
			break;
		case 2:
			point.rotation().z = 90;
			point.moveAllPointsSP(0, -33, 0);
			break;
		case 3:
			point.rotation().z = 270;
			point.moveAllPointsSP(0, -32, 0);
			break;
		}

		// 增加上下左右点击区域
		point.calAABB();
		// The box from calAABB is then adjusted: maxY grows by 80, minY rises by 38, and both x
		// bounds widen by 38. All four amounts are multiplied by scaleY, including the horizontal
		// ones.
		point.maxY(point.maxY() + 80 * ScreenLayout.scaleY);
		point.minY(point.minY() + 38 * ScreenLayout.scaleY);
		point.minX(point.minX() - 38 * ScreenLayout.scaleY);
		point.maxX(point.maxX() + 38 * ScreenLayout.scaleY);

		// 添加匹配按钮
		point.textures().addElement(matchButton);
		// 添加移动按钮Listener

		point.setMouseEventListener(new SwipeHandler(selfRef, this, direction));

		addChild(point);
		return point;
	}

	/**
	 * Used inside the anonymous tween classes, where this would refer to the inner object.
	 */
	ResizableWidget selfRef = this;

	public void onTouchRelease() {
	}

	/**
	 * 保存 Widget 位置
	 */
	public void saveWidgetPosition() {
		// Copies the committed anchorParams into the fields of the current orientation only.
		ItemInfo info = PopupOverlay.anchor.getItemInfo();

		if (ScreenLayout.isLandscape) {
			info.cellX = PopupOverlay.anchorParams.cellX;
			info.cellY = PopupOverlay.anchorParams.cellY;
			info.width = PopupOverlay.anchorParams.spanX;
			info.height = PopupOverlay.anchorParams.spanY;
		} else {
			info.cellXH = PopupOverlay.anchorParams.cellX;
			info.cellYH = PopupOverlay.anchorParams.cellY;
			info.widthH = PopupOverlay.anchorParams.spanX;
			info.heightH = PopupOverlay.anchorParams.spanY;
		}

		// 保存
		ContentValues initialValues = new ContentValues();
		// Each column stores both orientations as a landscape,portrait pair; for example, cellX 2
		// and cellXH 1 give "2,1". The other orientation's saved values are therefore rewritten
		// unchanged.
		initialValues.put("cellX", info.cellX + ","
				+ info.cellXH);
		initialValues.put("cellY", info.cellY + ","
				+ info.cellYH);
		initialValues.put("spanX", info.width + ","
				+ info.widthH);
		initialValues.put("spanY", info.height + ","
				+ info.heightH);

		ItemDatabase.saveItem(initialValues, info, null);
	}

	/**
	 * 取消动画
	 */
	public void cancelAnimation() {
		// Stops whichever tween is on animator, since adjustEdge and animateResize both run on
		// this holder.
		TweenManager.stopTween(animator);
	}

	/**
	 * Handle 相对边缘的偏移量
	 */
	private int edgeInset = 3;

	@Override
	public void setSize(float width, float height) {
		// Sizing goes through setSize2, and the handles are then placed at the half extents minus
		// edgeInset, with one extra unit for top and bottom and three more on the right. For
		// example, 400x300 puts top at y 146, bottom at -146, left at x -197 and right at 194.
		super.setSize2(width, height);

		float halfWidth = width / 2;
		float halfHeight = height / 2;

		topHandle.position().x = 0;
		topHandle.position().y = halfHeight - edgeInset - 1;

		bottomHandle.position().x = 0;
		bottomHandle.position().y = -halfHeight + edgeInset + 1;

		leftHandle.position().x = -halfWidth + edgeInset;
		leftHandle.position().y = 0;

		rightHandle.position().x = halfWidth - edgeInset - 3;
		rightHandle.position().y = 0;
	}

	/**
	 * 设置左边
	 */
	@Override
	public void setLeft(float left) {
		super.setLeft(left);
		leftHandle.position().x = -left + edgeInset;

		// Re-centres the top and bottom handles between the edges: -L + (L + R)/2 equals (R -
		// L)/2, so left 100 and right 300 give x 100.
		float offset = -getLeft() + ((getLeft() + getRight()) / 2);

		topHandle.position().x = offset;
		bottomHandle.position().x = offset;
		
		// Every edge setter ends by refreshing the frame, so the frame follows the current edges.
		updatePoints();
	}

	/**
	 * 设置右边
	 */
	@Override
	public void setRight(float right) {
		super.setRight(right);
		rightHandle.position().x = right - edgeInset - 3;

		float offset = -getLeft() + ((getLeft() + getRight()) / 2);

		topHandle.position().x = offset;
		bottomHandle.position().x = offset;
		
		updatePoints();
	}

	/**
	 * 设置顶部
	 */
	@Override
	public void setTop(float top) {
		super.setTop(top);
		topHandle.position().y = top - edgeInset - 1;

		// Same centring vertically, (T - B)/2; for example, top 200 and bottom 100 put the side
		// handles at y 50.
		float offset = getTop() - (getBottom() + getTop()) / 2;
		leftHandle.position().y = offset;
		rightHandle.position().y = offset;
		
		updatePoints();
	}

	/**
	 * 设置底部
	 */
	@Override
	public void setBottom(float bottom) {
		super.setBottom(bottom);
		bottomHandle.position().y = -bottom + edgeInset + 1;

		float offset = getTop() - (getBottom() + getTop()) / 2;
		leftHandle.position().y = offset;
		rightHandle.position().y = offset;
		
		updatePoints();
	}

	/**
	 * Shared scratch rectangle (x, y, width, height) reused by applyBounds and tryApplyBounds; an
	 * array returned by applyBounds is overwritten by the next call to either.
	 */
	private int[] rectBuffer = new int[4];

	private int[] applyBounds(int x1, int y1, int x2, int y2,
			boolean holdParent) {
		rectBuffer[0] = x1;
		rectBuffer[1] = y1;
		rectBuffer[2] = x2;
		rectBuffer[3] = y2;

		// holdParent selects alignStart, which callers use for top and left, or alignEnd, which
		// they use for bottom and right. The aligner's boolean is ignored here, and the match
		// style is always set.
		if (holdParent)
			GridAligner.alignStart(rectBuffer);
		else
			GridAligner.alignEnd(rectBuffer);

		switchTexture(0);
		return rectBuffer;
	}

	/**
	 * 尝试适配
	 * 
	 * @return 是否适配成功
	 */
	private boolean tryApplyBounds(int x1, int y1, int x2, int y2, boolean holdParent) {
		// Chooses the aligner the same way as applyBounds, but its boolean sets the style: true
		// shows the unmatch texture and makes this method return false, while false shows the
		// match texture and returns true.
		boolean result = false;
		rectBuffer[0] = x1;
		rectBuffer[1] = y1;
		rectBuffer[2] = x2;
		rectBuffer[3] = y2;

		if (holdParent) {
			result = GridAligner.alignStart(rectBuffer);
		} else {
			result = GridAligner.alignEnd(rectBuffer);
		}

		if (result) {
			switchTexture(1);
		} else {
			switchTexture(0);
		}

		return !result;
	}

	/**
	 * 适配按钮点击之后调整边缘
	 * 
	 * @param edge
	 */
	public void adjustEdge(int edge) {
		// 更新位置
		boolean holdParent = true;
		// Commits first: the edge is aligned, the resulting cell and span are written to
		// anchorParams and the anchor is relaid out, all before the target offsets are read from
		// them.
		snapEdgeToCell(edge, true);

		switch (edge) {
		case 0:
			// The moved edge's target makes the two opposite offsets add up to the new span; for
			// example, spanY 300 and bottomOffset 120 give topOffset 180.
			topOffset = PopupOverlay.anchorParams.spanY - bottomOffset;
			break;
		case 1:
			bottomOffset = PopupOverlay.anchorParams.spanY - topOffset;
			holdParent = false;
			break;
		case 2:
			leftOffset = PopupOverlay.anchorParams.spanX - rightOffset;
			break;
		case 3:
			rightOffset = PopupOverlay.anchorParams.spanX - leftOffset;
			holdParent = false;
			break;
		}
		// Re-running the aligner on the committed rectangle only updates the frame texture; the
		// returned value is not used.
		tryApplyBounds(PopupOverlay.anchorParams.cellX,
				PopupOverlay.anchorParams.cellY,
				PopupOverlay.anchorParams.spanX,
				PopupOverlay.anchorParams.spanY,
				holdParent);

		// 开始动画
		final float startLeft = getLeft();
		final float startRight = getRight();
		final float startTop = getTop();
		final float startBottom = getBottom();

		Tween motion = new Tween() {
			@Override
			public void onTweenEnd() {
			};

			@Override
			public void onStep(float f) {
				// Each edge interpolates from its value at the start toward the offset field read
				// at every step. Edges whose start already equals their target are skipped, so
				// their setters do not run on each step.
				if (startLeft != leftOffset)
					selfRef.setLeft(startLeft + (leftOffset - startLeft) * f);

				if (startRight != rightOffset)
					selfRef.setRight(startRight + (rightOffset - startRight)
							* f);

				if (startTop != topOffset)
					selfRef.setTop(startTop + (topOffset - startTop) * f);

				if (startBottom != bottomOffset)
					selfRef.setBottom(startBottom
							+ (bottomOffset - startBottom) * f);
			}
		};
		motion.setEasing(new Easing());

		// Stopping first keeps one tween on animator at a time, so a new snap replaces a running
		// one.
		TweenManager.stopTween(animator);
		TweenManager.startTween(animator, 1000, motion);
	}
	
	/**
	 * 吸附到方格
	 * @param edge
	 * @param holdParent 是否对齐网格
	 */
	private void snapEdgeToCell(int edge, boolean holdParent) {
		// Converts the current edges to pixel values for the aligner. When holdParent is true, the
		// aligned values are written back to anchorParams and the anchor is relaid out; otherwise
		// only the frame texture changes.
		int x, y, w, h;
		
		switch (edge) {
		case 0:
			// Gives the top edge as a y-down pixel row and h as top + bottom. For example,
			// halfHeight 960, popup y 100, and top and bottom of 150 give y 710 and h 300.
			y = (int) (ScreenLayout.halfHeight - PopupOverlay.instance
					.position().y - getTop());
			h = (int) (ScreenLayout.halfHeight - PopupOverlay.instance
					.position().y + getBottom()) - y;
			
			if (holdParent) {
				int[] rect = applyBounds(
						PopupOverlay.anchorParams.cellX, y,
						PopupOverlay.anchorParams.spanX, h, true);
				PopupOverlay.anchorParams.cellY = rect[1];
				PopupOverlay.anchorParams.spanY = rect[3];
				PopupOverlay.anchor.updateLayout();
			} else {
				tryApplyBounds(
						PopupOverlay.anchorParams.cellX, y,
						PopupOverlay.anchorParams.spanX, h, true);
			}
			break;
		case 1:
			// For the bottom edge only the height top + bottom is passed, with the existing cellY
			// kept, so alignEnd works on the span.
			y = (int) (getTop() + getBottom());
			
			if (holdParent) {
				int[] rect = applyBounds(
						PopupOverlay.anchorParams.cellX,
						PopupOverlay.anchorParams.cellY,
						PopupOverlay.anchorParams.spanX, y, false);
				PopupOverlay.anchorParams.spanY = rect[3];
				PopupOverlay.anchor.updateLayout();
			} else {
				tryApplyBounds(
						PopupOverlay.anchorParams.cellX,
						PopupOverlay.anchorParams.cellY,
						PopupOverlay.anchorParams.spanX, y, false);
			}
			
			break;
		case 2:
			// Gives the left edge as a pixel column; for example, popup x 0, left 200 and
			// halfWidth 540 give 340. w reduces to left + right.
			x = (int) (PopupOverlay.instance.position().x - getLeft() + ScreenLayout.halfWidth);
			w = (int) (PopupOverlay.instance.position().x + getRight() + ScreenLayout.halfWidth) - x;

			if (holdParent) {
				int[] rect = applyBounds(
						x,
						PopupOverlay.anchorParams.cellY,
						w,
						PopupOverlay.anchorParams.spanY, true);
				PopupOverlay.anchorParams.cellX = rect[0];
				PopupOverlay.anchorParams.spanX = rect[2];
				PopupOverlay.anchor.updateLayout();
			} else {
				tryApplyBounds(
						x, 
						PopupOverlay.anchorParams.cellY,
						w,
						PopupOverlay.anchorParams.spanY, true);
			}
			
			break;
		case 3:
			// The right edge passes only the width left + right, with the existing cellX kept.
			x = (int) (getLeft() + getRight());
			
			if (holdParent) {
				int[] rect = applyBounds(
						PopupOverlay.anchorParams.cellX,
						PopupOverlay.anchorParams.cellY,
						x,
						PopupOverlay.anchorParams.spanY, false);
				PopupOverlay.anchorParams.spanX = rect[2];
				PopupOverlay.anchor.updateLayout();
			} else {
				tryApplyBounds(
						PopupOverlay.anchorParams.cellX,
						PopupOverlay.anchorParams.cellY,
						x,
						PopupOverlay.anchorParams.spanY, false);
			}
			
			break;
		}
	}

	/**
	 * 拖动 Handle
	 */
	public void dragHandle(int direction, float distance) {
		// The offset fields are not changed here, so distance is measured from the offsets last
		// set by animateResize or adjustEdge. Each call only previews the edge and its match
		// state.
		switch (direction) {
		case 0:
			// 检查拖动距离，避免过小
			if (topOffset - distance + getBottom() < minSize)
				distance = topOffset + getBottom() - minSize;

			// The clamp above keeps top + bottom at least minSize. For example, topOffset 150,
			// bottom 150 and distance 250 give 50 < 120, so distance becomes 180 and top lands at
			// -30, leaving a height of 120.
			setTop(topOffset - distance);

			snapEdgeToCell(direction, false);
			break;
		case 1:
			// 检查拖动距离，避免过小
			if (bottomOffset + distance + getTop() < minSize)
				distance = minSize - bottomOffset - getTop();

			// Bottom and right grow with a positive distance, while top and left shrink with it.
			setBottom(bottomOffset + distance);

			snapEdgeToCell(direction, false);
			break;
		case 2:
			// 检查拖动距离，避免过小
			if (leftOffset - distance + getRight() < minSize)
				distance = leftOffset + getRight() - minSize;

			setLeft(leftOffset - distance);

			snapEdgeToCell(direction, false);
			break;
		case 3:
			// 检查拖动距离，避免过小
			if (rightOffset + distance + getLeft() < minSize)
				distance = minSize - rightOffset - getLeft();

			setRight(rightOffset + distance);
			
			snapEdgeToCell(direction, false);
			break;
		}
	}

	/**
	 * 调整大小动画
	 * 
	 * @param width
	 *            尺寸正常后的宽度
	 * @param height
	 *            尺寸正常后的高度
	 */
	public void animateResize(final int width, final int height) {
		int widthOffset = 0;
		int heightOffset = 0;

		// The start size adds one screen dimension along the longer side and a proportional amount
		// on the other, using integer division. For example, 400x200 on a 1080-wide screen starts
		// at 1480x740 and shrinks to 400x200; equal sides take the height branch.
		if (width > height) {
			widthOffset = ScreenLayout.screenWidth;
			heightOffset = ScreenLayout.screenWidth * height / width;
		} else {
			heightOffset = ScreenLayout.screenHeight;
			widthOffset = ScreenLayout.screenHeight * width / height;
		}

		selfRef.setSize(width + widthOffset, height + heightOffset);
		final int targetWidth = width;
		final int targetHeight = height;
		final int sourceWidth = widthOffset;
		final int sourceHeight = heightOffset;

		Tween motion = new Tween() {
			@Override
			public void onTweenEnd() {
			};

			@Override
			public void onStep(float f) {
				// At f 0 the full extra size is applied, and at f 1 the size is exactly the
				// target.
				selfRef.setSize(
						(float) (targetWidth + sourceWidth * (1 - f)),
						(float) (targetHeight + sourceHeight * (1 - f)));
			}
		};
		motion.setEasing(TweenEase.standard);

		TweenManager.stopTween(animator);
		TweenManager.startTween(animator, 250, motion);

		// Offsets are set to the final half sizes right away, before the tween ends, so later
		// drags and snaps start from the target. Odd sizes round down, so 401 gives 200.
		leftOffset = width / 2;
		rightOffset = width / 2;
		topOffset = height / 2;
		bottomOffset = height / 2;
	}
}
