/*
 * Container holding two thin, full-height touch strips, left with index 0 and right with index 1.
 * show stretches them between boundBottom plus getOffset and boundTop, rebuilds their buffers and
 * bounds, attaches the view to the icon manager and registers the strips as widget targets. A
 * selection on a strip fades both in and, after a delay, runs pendingTask, which hands index and
 * payload to onSelect. hide unregisters the strips and fades them out; enableTouch and
 * disableTouch just call show and hide.
 */
package com.peldevia.launcher3d.dock.panel;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.Color4;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.manager.ManagerRegistry;

/**
 * Dock面板的UI部分。
 */
public class PanelView extends Container3d {

	/**
	 * 面板是否显示
	 */
	boolean shown = false;

	/**
	 * 左面板的触碰监听器
	 */
	private PanelTouchListener leftPanel = new PanelTouchListener(this, ScreenLayout.scaleValue(20), ScreenLayout.viewHeight, 0);
	/**
	 * 右面板的触碰监听器
	 */
	private PanelTouchListener rightPanel;
	
	/**
	 * 选中对象后延迟执行的任务，暂存被选中的对象与面板序号
	 */
	PanelTask pendingTask;

	/**
	 * Dock面板的默认构造函数
	 */
	public PanelView() {
		super();
		// 设置默认状态
		leftPanel.setDefaultColor(new Color4(255, 255, 255, 100));
		// Strips start fully transparent until showPanels fades them in.
		leftPanel.alpha(0.0f);
		rightPanel = new PanelTouchListener(this, ScreenLayout.scaleValue(20), ScreenLayout.viewHeight, 1);
		rightPanel.setDefaultColor(new Color4(255, 255, 255, 100));
		rightPanel.alpha(0.0f);
		
		// 将面板添加进容器
		addChild(leftPanel);
		addChild(rightPanel);

		// 初始化草稿本
		pendingTask = new PanelTask(this) {
			@Override
			public void run() {
				onSelect(index, payload);
			}
		};
	}
	
	/**
	 * 选中对象的延迟任务执行时调用
	 */
	public void onSelect(int index, Object object) {}

	/**
	 * 显现左/右面板
	 */
	final void showPanels() {
		visible(true);
		Tween openShader = new Tween();
		openShader.setTargetAlpha(0xff);
		TweenManager.stopTween(leftPanel);
		TweenManager.startTween(leftPanel, 250, openShader);
		Tween openShader2 = new Tween();
		openShader2.setTargetAlpha(0xff);
		TweenManager.stopTween(rightPanel);
		TweenManager.startTween(rightPanel, 250, openShader2);
	}

	/**
	 * 隐藏左/右面板
	 */
	final void hidePanels() {
		// Only the left tween has an end handler, so hiding and detaching happen once per call.
		Tween closeShader = new Tween() {
			@Override
			public void onTweenEnd() {
				visible(false);
				
				// Visibility is cleared either way, but detach is skipped if show ran again during
				// the fade, keeping a re-shown view registered.
				if (!shown) {
					// 面板未显示时从图标管理器注销
					ManagerRegistry.iconManager.detach(PanelView.this);
				}
			}
		};
		closeShader.setTargetAlpha(0);
		TweenManager.stopTween(leftPanel);
		TweenManager.startTween(leftPanel, 250, closeShader);
		Tween closeShader2 = new Tween();
		closeShader2.setTargetAlpha(0);
		TweenManager.stopTween(rightPanel);
		TweenManager.startTween(rightPanel, 250, closeShader2);
	}

	/**
	 * Raises the strips' lower edge above boundBottom by the returned amount; 0 here, overridable.
	 */
	public float getOffset() {
		return 0;
	}

	/**
	 * 显现Dock
	 */
	public void show() {
		if (shown) return;
		shown = true;
		
		// 从父容器移除
		removeFromParent();
		// 设置面板的上下边界
		float offset = ScreenLayout.boundBottom + getOffset();
		// Points 0 and 1 form each strip's lower edge and points 2 and 3 its upper edge.
		leftPanel.points().setYPX(0, offset);
		leftPanel.points().setYPX(1, offset);
		rightPanel.points().setYPX(0, offset);
		rightPanel.points().setYPX(1, offset);
		leftPanel.points().setYPX(2, ScreenLayout.boundTop);
		leftPanel.points().setYPX(3, ScreenLayout.boundTop);
		rightPanel.points().setYPX(2, ScreenLayout.boundTop);
		rightPanel.points().setYPX(3, ScreenLayout.boundTop);
		
		// 计算AABB
		leftPanel.updatePointsVBO();
		rightPanel.updatePointsVBO();
		leftPanel.calAABB(6.0f, 1.0f, 1.0f);
		rightPanel.calAABB(6.0f, 1.0f, 1.0f);
		
		// 注册到图标管理器
		ManagerRegistry.iconManager.attach(this);

		// 启动触控监听器
		ManagerRegistry.widgetManager.addTarget(leftPanel);
		ManagerRegistry.widgetManager.addTarget(rightPanel);

		// 设置左右面板的横坐标
		leftPanel.position().x = ScreenLayout.boundLeft;
		rightPanel.position().x = ScreenLayout.boundRight;
	}

	// While an icon is dragged the edge panels take it.

	public void enableTouch() {
		show();
	}

	public void disableTouch() {
		hide();
	}

	/**
	 * 延迟执行草稿本任务
	 */
	public void postTask(int delayMillis) {
		EngineState.getListener().postDelayed(pendingTask, delayMillis);
	}

	/**
	 * 隐藏Dock
	 */
	public void hide() {
		// The container becomes invisible only when the fade started by hidePanels ends.
		if (!shown) return;
		shown = false;
		hidePanels();
		// 移除触控监听器
		ManagerRegistry.widgetManager.remove(leftPanel);
		ManagerRegistry.widgetManager.remove(rightPanel);
	}
}
