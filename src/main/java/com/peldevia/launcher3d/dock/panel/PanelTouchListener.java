/*
 * Edge strip that stashes a selected node and its own index in the panel's shared pendingTask,
 * posts it after 400 ms and fades the panels in. Release or cancel before then unposts it, clears
 * the payload and fades the panels out.
 */
package com.peldevia.launcher3d.dock.panel;

import com.galranor.C3DEngine.EngineState;
import com.peldevia.launcher3d.guide.EditableNode;
import com.peldevia.launcher3d.utils.FeedbackUtils;

/**
 * Dock面板的触碰监听器
 */
class PanelTouchListener extends EditerNode {

	/**
	 * 外部引用
	 */
	final PanelView panel;
	public int index;

	public PanelTouchListener(final PanelView panel, float width, float height, int index) {
		super(width, height, false);
		this.panel = panel;
		this.index = index;
	}

	/**
	 * 当有对象被选中时，暂存引用，延迟执行任务并显现面板
	 */
	@Override
	public void onSelected(EditableNode node) {
		FeedbackUtils.perform();
		// Both strips share one task, so the latest selection overwrites the earlier one.
		panel.pendingTask.payload = node;
		panel.pendingTask.index = index;
		EngineState.getListener().postDelayed(panel.pendingTask, 400L);
		panel.showPanels();
	}

	/**
	 * 不接受放下
	 */
	@Override
	public boolean canDrop(EditableNode node) {
		return false;
	}

	@Override
	public void onRelease(EditableNode node) {
		EngineState.getListener().removeCallbacks(panel.pendingTask);
		panel.pendingTask.payload = null;
		panel.hidePanels();
	}

	@Override
	public void onCancel(EditableNode node) {
		EngineState.getListener().removeCallbacks(panel.pendingTask);
		panel.pendingTask.payload = null;
		panel.hidePanels();
	}

}
