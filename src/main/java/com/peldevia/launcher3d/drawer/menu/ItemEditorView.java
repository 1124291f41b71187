/*
 * Shows a countdown item while a single drawer item waits to be edited. When the countdown
 * finishes, or a node is added to it, the item's editable form is swapped in and the container's
 * touches are routed to that form's drag handler. onShown registers the countdown with the widget
 * manager and starts it; onHideStart unregisters it, clears the container callback and stops it.
 */
package com.peldevia.launcher3d.drawer.menu;

import android.view.MotionEvent;

import com.galranor.C3DEngine.input.MouseListener;
import com.peldevia.launcher3d.drawer.panel.DrawerPanel;
import com.peldevia.launcher3d.drawer.panel.DrawerScreen;
import com.peldevia.launcher3d.guide.EditableNode;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.multichoice.item.MultiChoiceItem;
import com.peldevia.launcher3d.multichoice.item.listener.IconDragHandler;
import com.peldevia.launcher3d.shortcut.view.element.AppInfo;
import com.peldevia.launcher3d.folder3.FolderItem;

public class ItemEditorView extends AnimatedPanel{

	MultiChoiceHandler container;
	DrawerScreen config;
	private CountdownMenuItem listener;
	private MultiChoiceItem currentItem;
	private MouseListener touchListener;
	IconDragHandler itemMouseListener;
	private DrawerPanel layoutConfig;

	public ItemEditorView(MultiChoiceHandler container, DrawerPanel layoutConfig, DrawerScreen baseConfig) {
		this.container = container;
		this.config = baseConfig;
		this.layoutConfig = layoutConfig;
		init();
	}

	private void init() {
		// Forwards touches to the edited item's own drag handler.
		touchListener = new MouseListener(null) {
			
			@Override
			public void onDoubleTap(MotionEvent e1, MotionEvent e2) {
				itemMouseListener.onDoubleTap(e1, e2);
			}
			
			@Override
			public void onDown(MotionEvent e) {
				itemMouseListener.onDown(e);
				// Besides forwarding the press, tells the drawer screen that an item was touched
				// and refreshes its edit state.
				config.notifyItemTouch();
				config.getEditState().refresh();
			}
		};
		listener = new CountdownMenuItem() {

			@Override
			public void onChildAdded(EditableNode j) {
			}

			@Override
			public void onFinished() {
				if (container.loadIcon() != null) {
					attachItem(container.loadIcon());
				}
			}

			@Override
			public void addChildNode(EditableNode j) {
				attachItem((MultiChoiceItem) j);
			}

			@Override
			public boolean containsNode(EditableNode j) {
				return false;
			}

			@Override
			public void removeChildNode(EditableNode j) {
			}
		};
		// Vertical position is half of pageHeight minus pageBaseY.
		listener.position().y = (DrawerScreen.pageHeight - DrawerPanel.pageBaseY) / 2f;
		addChild(listener);
	}

	/**
	 * An AppInfo is edited through its toElement() form and a FolderItem through its folder icon,
	 * while the original is handed back to the container with returnItems. The edited form's
	 * listener is cast to IconDragHandler and released once so that no press carries over. After
	 * that, its touch offset is restored and touchListener becomes the container's callback.
	 */
	final void attachItem(MultiChoiceItem j) {
		listener.reset();
		MultiChoiceItem item2 = null;
		if (j instanceof AppInfo) {
			item2 = (AppInfo) j;
			currentItem = ((AppInfo) j).toElement();
		} else if (j instanceof FolderItem) {
			item2 = (FolderItem) j;
			currentItem = ((FolderItem) j).getFolderIcon();
		}
		container.returnItems(item2);
		itemMouseListener = (IconDragHandler) currentItem.getMouseEventListener();
		currentItem.skipNextUpdate();
		itemMouseListener.onRelease(null);
		container.restoreTouchOffset(currentItem);
		container.setCallback(touchListener);
		ManagerRegistry.resourceManager.attach(currentItem);
	}

	@Override
	public void onShown() {
		ManagerRegistry.widgetManager.register(listener);
		listener.startSpin();
	}
	
	public void refresh() {
		listener.stopSpin();
	}

	@Override
	public void onHideStart() {
		ManagerRegistry.widgetManager.unregister(listener);
		container.setCallback((MouseListener) null);
		refresh();
	}

	@Override
	public void onHidden() {
	}

}
