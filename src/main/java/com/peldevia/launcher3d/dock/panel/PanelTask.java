/*
 * Holds a panel index and selected object; run itself does nothing.
 */
package com.peldevia.launcher3d.dock.panel;

/**
 * 草稿本，选中对象时暂存引用的延迟任务
 */
class PanelTask implements Runnable {

	int index;
	Object payload;
	
	final PanelView panel;

	PanelTask(PanelView panelView) {
		this.panel = panelView;
	}

	@Override
	public void run() {}

}
