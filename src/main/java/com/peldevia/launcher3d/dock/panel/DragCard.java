/*
 * Preview card that follows a drag. Each frame it eases toward targetX/targetY, and dragTo sets
 * that target as a capped offset from an anchor (currentX/currentY) toward the drag point.
 * setTarget anchors the card once and fades in a sprite with the scene texture. reset releases the
 * anchor, returns to home and fades the sprite out. show and hide grow or shrink icon, so icon
 * must be set first.
 */
package com.peldevia.launcher3d.dock.panel;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenEase;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.drag.DragManager;
import com.peldevia.launcher3d.utils.MathUtils;

/**
 * 拖卡，在拖拽运行时，DragCard会手持拖拽的对象来供用户预览
 */
public class DragCard extends Container3d {

	/**
	 * 卡片是否已锁定了移动方向
	 */
	private boolean anchored = false;
	/**
	 * 卡片是否处于活动状态
	 */
	private boolean active = false;
	/**
	 * 卡片当前的精灵
	 */
	GridMesh sprite;
	/**
	 * 卡片当前指向的图标
	 */
	public EditerNode icon;
	/**
	 * 卡片的目标坐标
	 */
	public float targetX, targetY;
	/**
	 * 卡片的锚点坐标
	 */
	public float currentX, currentY;
	/**
	 * Finger-distance thresholds for dragTo: at or below nearLimit the card may move, up to
	 * farLimit it holds its anchor, and beyond farLimit the anchor is released.
	 */
	private float nearLimit, farLimit;
	/**
	 * 卡片移动的最大可能距离
	 */
	public float maxOffset;
	/**
	 * 卡片的基准值坐标
	 */
	public float homeX, homeY;

	public DragCard() {
		// 加入DragManager
		DragManager.add(this, DragManager.dragLayer);
		// 设置默认的阈值
		nearLimit = ScreenLayout.scaleValue(170);
		farLimit = ScreenLayout.scaleValue(280);
		// 设置卡片精灵
		sprite = ScreenLayout.scalePoint(100, 100);
		sprite.alpha(0.0f);
		sprite.scale().setAll(0, 0, 1);
	}

	/**
	 * 每帧绘制开始时调用，使卡片向目标坐标缓动
	 */
	@Override
	public void onDrawStart() {
		// Covers 15% of the remaining gap each frame, so a gap of 100 becomes 85, then 72.25,
		// nearing the target without overshooting it.
		this.position().x += (targetX - position().x) * 0.15f;
		this.position().y += (targetY - position().y) * 0.15f;
	}

	public void setTarget(float targetX, float targetY) {
		// Only the first call after a reset takes effect; later calls keep the existing anchor.
		if (anchored) return;
		this.targetX = targetX;
		this.currentX = targetX;
		this.targetY = targetY;
		this.currentY = targetY;
		// 锁定发射方向
		anchored = true;
		// 调整卡片精灵
		sprite.alpha(0.0f);
		// 启动精灵放大动画
		Tween shader = new Tween();
		shader.setTargetAlpha(38);
		shader.setScaleX(1);
		shader.setScaleY(1);
		// Stops any running sprite tween, such as reset's fade-out, before the fade-in starts.
		TweenManager.stopTween(sprite);
		TweenManager.startTween(sprite, 400, shader);
		// 添加进场景
		sprite.textures().clear();
		sprite.textures().addElement(ManagerRegistry.sceneManager.getTexture());
		sprite.removeFromParent();
		addChildAt(sprite, 0);
	}

	/**
	 * 解锁卡片方向，将卡片重置到基准坐标
	 */
	public void reset() {
		if (!anchored) return;
		// 解锁卡片方向
		anchored = false;
		// 回到基准坐标
		this.currentX = this.targetX = homeX;
		this.currentY = this.targetY = homeY;
		// 关闭卡片锁定动画
		Tween tween = new Tween() {
			@Override
			public void onTweenEnd() {
				// 清除场景
				sprite.textures().clear();
				sprite.removeFromParent();
			}
		};
		tween.setTargetAlpha(0);
		tween.setScaleX(0);
		tween.setScaleY(0);
		TweenManager.stopTween(sprite);
		TweenManager.startTween(sprite, 400, tween);
	}

	/**
	 * 拖动卡片，偏移量受距离阈值与最大偏移限制
	 */
	public void dragTo(float finger, float targetX, float targetY) {
		// 计算允许的偏移量
		float limit = 0;
		// Beyond farLimit, reset copies home into currentX/currentY and limit stays 0, so the
		// target collapses onto home.
		if (finger > farLimit) {
			reset();
		} else if (finger > nearLimit) {
			limit = 0;
		} else {
			limit = nearLimit - finger;
		}
		// With scaled values nearLimit 170 and finger 100, limit is 70, and maxOffset 80 leaves it
		// there; before show sets maxOffset it is 0, capping every limit at 0.
		limit = limit > maxOffset ? maxOffset : limit;
		float length = MathUtils.distance(targetX, targetY, currentX, currentY);
		// A zero distance would divide by zero; with 1 both differences are 0, so the target stays
		// on the anchor.
		if (length == 0) length = 1;
		// 设置移动方向
		this.targetX = (targetX > currentX ? (currentX + limit * Math.abs(targetX - currentX) / length) : currentX - limit * Math.abs(targetX - currentX) / length);
		this.targetY = (targetY > currentY ? (currentY + limit * Math.abs(targetY - currentY) / length) : currentY - limit * Math.abs(targetY - currentY) / length);
	}

	/**
	 * 设置卡片状态
	 * @param targetX 坐标和基准值
	 * @param targetY
	 * @param active 卡片是否处于活动状态
	 */
	public void setHome(float targetX, float targetY, boolean active) {
		this.targetX = targetX;
		this.currentX = targetX;
		this.homeX = targetX;
		this.targetY = targetY;
		this.currentY = targetY;
		this.homeY = targetY;
		// Snaps position only when the card is inactive and the caller passes true, so the card
		// starts at home instead of easing from an old spot.
		if (!this.active && active) {
			this.position().x = currentX;
			this.position().y = currentY;
		}
	}

	public void show() {
		if (active) return;
		active = true;
		maxOffset = 80 * ScreenLayout.scale;
		// 启动图标放大动画
		Tween tween = new Tween();
		tween.setScaleX(1);
		tween.setScaleY(1);
		tween.setTargetAlpha(255);
		tween.setEasing(TweenEase.EASE_OUT);
		tween.setDelay(150);
		TweenManager.stopTween(icon);
		TweenManager.startTween(icon, 300, tween);
		// 加入管理器
		ManagerRegistry.widgetManager.addNode(icon);
	}

	public void hide() {
		if (!active) return;
		active = false;
		// 关闭并复位卡片
		reset();
		// 将移除动作定义为Runnable函数
		final Runnable remove = new Runnable() {
			@Override
			public void run() {
				removeFromParent();
			}
		};
		// 声明动画控制器
		Tween tween = new Tween() {
			@Override
			public void onTweenEnd() {
				// 移除卡片
				remove.run();
			}
		};
		tween.setScaleX(0);
		tween.setScaleY(0);
		tween.setTargetAlpha(0);
		TweenManager.stopTween(icon);
		TweenManager.startTween(icon, 300, tween);
		// 从管理器移除
		ManagerRegistry.widgetManager.remove(icon);
	}

}
