/*
 * Runs a lasso multi-select mode over a full-screen container. show() pushes a notification state,
 * attaches the container to the icon manager, listens for keys and registers with the engine
 * cache, and hide() undoes these steps; the back key or loss of focus calls hide(). The gesture
 * handler reports lassoed items through addItem, which keeps line and folder items in the selected
 * list and tints them. onSectorSelected consumes that list and acts on the live items: it arranges
 * them sorted by DepthComparator, deletes them after a confirmation, groups line items into a new
 * folder, or toggles multi-choice items.
 */
package com.peldevia.launcher3d.manager.linepicker;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.message.RenderRunnable;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.KeyDispatcher;
import com.galranor.C3DEngine.input.KeyEventListener;
import com.galranor.C3DEngine.input.PickerCallback;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.arrange.ArrangeView;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.Dialogs;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.menu.MenuState;
import com.peldevia.launcher3d.manager.action.ActionDispatcher;
import com.peldevia.launcher3d.guide.GestureHandler;
import com.peldevia.launcher3d.guide.LassoMenu;
import com.peldevia.launcher3d.guide.PagingListener;
import com.peldevia.launcher3d.guide.PickerHost;
import com.peldevia.launcher3d.guide.SectorListener;
import com.peldevia.launcher3d.multichoice.item.MultiChoiceItem;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.folder3.FolderItem;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 多选面板
 */
public class LinePicker implements KeyEventListener, PickerCallback, PickerHost, SectorListener {

	/**
	 * True between show() and hide(); both methods check it, so a repeated call does nothing.
	 */
	private boolean active;
		
	private String backLabel;
	private String unavailableText;
	
	/**
	 * Holds what the notification manager's push returned in show(), so hide() can pop it; the
	 * previous value is passed back into push.
	 */
	private MenuState savedState;
	private boolean hasSelection = false;
	private boolean pendingRefresh = false;
	
	/**
	 * Created on the first addItem call; clearSelection returns early while it is still null.
	 */
	private ArrayList selected;
	/**
	 * Static and built only by the first LinePicker constructed, so every instance sorts with a
	 * comparator that holds that first picker.
	 */
	private static DepthComparator depthComparator;
	
	Container3d pickerView;
	GestureHandler gestureHandler;

	public LinePicker() {
		if (depthComparator == null) {
			depthComparator = new DepthComparator(this);
		}
		
		backLabel = EngineState.getContext().getString(R.string.line_picker_back_to_select);
		unavailableText = EngineState.getContext().getString(R.string.notic_function_unavailable);

		pickerView = new HideOnFocusLossView(this);

		// The handler starts enabled, so PickerDragListener.onScroll takes its reparent-and-drag
		// branch instead of passing drags straight to handleDrag.
		gestureHandler = new GestureHandler();
		gestureHandler.setTarget(pickerView);
		gestureHandler.setHost(LinePicker.this);
		gestureHandler.setEnabled(true);

		MouseListener listener = new PickerDragListener(this, pickerView);
		pickerView.setMouseEventListener(listener);
	}

	public boolean isActive() {
		return active;
	}

	public GestureHandler getGestureHandler() {
		return gestureHandler;
	}

	public void show() {
		if (!active) {
			savedState = ManagerRegistry.notificationManager.push(savedState,
                    MathUtils.getString(R.string.notic_line_picker_notic));
			active = true;
			// The origin is reset and the container is detached first because a drag may have
			// moved it into the item container and shifted it.
			pickerView.position().x = 0;
			pickerView.position().y = 0;
			pickerView.removeFromParent();
			KeyDispatcher.addListener(this);
			ManagerRegistry.iconManager.attach(pickerView);
			
			// Focus is needed so that losing it later reaches onKillFocus and hides the picker.
			pickerView.setFocus();
			pickerView.setAABBPX(
				ScreenLayout.boundLeft, ScreenLayout.boundBottom, 0.0f,
				ScreenLayout.boundRight, ScreenLayout.boundTop, 0.0f);
			ManagerRegistry.engineCache.register(this);
			
			onShown();
		}
	}

	@Override
	public void onKeyDown(int c, KeyEvent e) {
		if (c == KeyEvent.KEYCODE_BACK) { 
			hide();
		}
	}

	@Override
	public void onKeyUp(int key, KeyEvent event) {}

	/**
	 * The selected list is left as it is; only onSectorSelected or clearSelection empties it.
	 */
	public void hide() {
		if (active) {
			ManagerRegistry.notificationManager.pop(savedState);

			active = false;
			KeyDispatcher.removeListener(this);
			pickerView.removeFromParent();
			ManagerRegistry.engineCache.unregister(this);
			
			onHidden();
		}
	}
	
	/**
	 * Empty hooks that run last in hide() and show(), for subclasses to override.
	 */
	public void onHidden() {}
	
	public void onShown() {}

	@Override
	public void addItem(PagingListener item) {
		// Only LineItem and FolderItem inputs are kept, and anything else is ignored. A line item
		// that is already selected is first deselected in its folder. Each kept item gets the
		// handler's default color, which is removed later. The same item reported twice is added
		// twice.
		if (selected == null) {
			selected = new ArrayList();
		}
		if (item instanceof LineItem) {
			if (((LineItem)item).isSelected()) {
				((LineItem)item).deselectInFolder();
			}
			SelectableItem sItem = (SelectableItem) item;
			hasSelection = true;
			sItem.setDefaultColor(GestureHandler.defaultColor);
			selected.add(sItem);
		} else if (item instanceof FolderItem) {
			SelectableItem sItem = (SelectableItem) item;
			hasSelection = true;
			sItem.setDefaultColor(GestureHandler.defaultColor);
			selected.add(sItem);
		}
	}

	@Override
	public void clearSelection() {
		// Nothing was lassoed yet.
		if (selected == null) {
			return;
		}
		// Each item's color is restored before the list is emptied; the list object is kept for
		// reuse.
		for (SelectableItem item : (ArrayList<SelectableItem>)selected) {
			item.clearDefaultColor();
		}
		selected.clear();
	}

	@Override
	public LassoMenu createLassoMenu() {
		return new LassoMenu(pickerView, this);
	}

	@Override
	public void onSectorSelected(final int id) {
		// Live items are copied into sort and selected is emptied before any action, so every
		// sector consumes the selection. Destroyed items are dropped without their color being
		// cleared.
		ArrayList sort = new ArrayList();
		for (SelectableItem i : (ArrayList<SelectableItem>)selected) {
			if (!i.hasDestroyed()) {
				sort.add(i);
			}
		}
		selected.clear();
		
		for (SelectableItem cc : (ArrayList<SelectableItem>)sort) {
			cc.clearDefaultColor();
		}
		
		switch (id) {
		case 0: // arrange
			// Arranging needs at least two items, and the first item must have a container. One
			// item, or a first item without a container, shows only the error message.
			if (sort.size() > 1) {
				SelectableItem ccCheck = (SelectableItem)sort.get(0);
				if (ccCheck.getContainer() == null) {
					Dialogs.showMessage(R.string.notic_arrangement_error);
					break; 
				}
				ItemContainer container = ccCheck.getContainer();
				ArrangeView arrge = new ArrangeView(container, true);
				// Sorting happens before addItems so that the arrange view receives the items in
				// depth order.
				Collections.sort(sort, depthComparator);
				arrge.centerView();
				arrge.addItems(sort);
			} else {
				Dialogs.showMessage(R.string.notic_arrangement_error);
			}
			break;

		case 1:
			Dialogs.showMessage(unavailableText);
			break;

		case 2: // delete after confirmation
			// The callback gets its own copy because sort is cleared when this method returns,
			// which is before the user can confirm.
			final ArrayList sortTmp = (ArrayList) sort.clone(); 
			Runnable callback = new DeleteConfirmedCallback(this, sortTmp);
			Dialogs.showConfirm(R.string.pop_menu_delete_notic, R.string.public_action_ok,
					R.string.public_action_cancel, callback, null);
			break;

		case 3: // put the line items into a new folder
			ArrayList ccPlaceList = new ArrayList();
			// Only line items go into the folder; other selected items are skipped.
			for (SelectableItem cc : (ArrayList<SelectableItem>)sort) {
				if (cc instanceof LineItem) {
					ccPlaceList.add((LineItem)cc);
				}
			}
			if (ccPlaceList.size() > 0) {
				float tempX = ((LineItem)ccPlaceList.get(0)).position().x;
				float tempY = ((LineItem)ccPlaceList.get(0)).position().y;
				for (LineItem lineItem : (ArrayList<LineItem>)ccPlaceList) {
					// The loop halves a running value and starts again from the first item. For x
					// values 0, 100 and 200 it gives 0, then 50, then 125, so later items weigh
					// more.
					tempX = (tempX + lineItem.position().x) / 2;
					tempY = (tempY + lineItem.position().y) / 2;
				}
				// The position is truncated to int. Filling the folder is posted as a render task
				// instead of being done here.
				FolderItem folder = FolderItem.create(ManagerRegistry.resourceManager.getCurrentPage(), (int)tempX, (int)tempY);
				RenderRunnable task = new AddToFolderTask(this, 2, 1, folder, ccPlaceList);
				task.autoInvalidate = true;
				EngineState.getListener().post(task);
			}
			break;

		case 4:
			for (SelectableItem cc : (ArrayList<SelectableItem>)sort) {
				if (cc instanceof MultiChoiceItem) {
					((MultiChoiceItem)cc).toggleSelection();
				}
			}
			break;

		default:
		}
		// Emptied here; the delete callback keeps its own clone.
		sort.clear();
	}

	@Override
    public void onBoundsChanged(int left, int top, int right, int bottom) {
		// The passed edges are ignored, and the bounds are read again from ScreenLayout, the same
		// way show() sets them.
		pickerView.setAABBPX(
			ScreenLayout.boundLeft, ScreenLayout.boundBottom, 0.0f,
			ScreenLayout.boundRight, ScreenLayout.boundTop, 0.0f);
    }

	static class HideOnFocusLossView extends Container3d {

		final LinePicker picker;

		HideOnFocusLossView(LinePicker linePicker) {
			super();
			picker = linePicker;
		}

		@Override
		public void onDrawStart() {}

		@Override
		public void onKillFocus() {
			picker.hide();
		}
	}

	/**
	 * dragging makes sure that only one reparent task is queued per gesture; onShowPress clears
	 * it.
	 */
	static class PickerDragListener extends MouseListener {
		final LinePicker picker;
		boolean dragging = false;

		PickerDragListener(LinePicker linePicker, SceneObject target) {
			super(target);
			picker = linePicker;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			ActionDispatcher.cancel();
		}

		@Override
		public void onScroll(MotionEvent downEvent, MotionEvent e, float distanceX, float distanceY) {
			// While the handler is disabled, drags go straight to it. While it is enabled, the
			// first scroll queues one task and later scrolls are ignored until dragging is
			// cleared.
			if (!picker.gestureHandler.isEnabled()) { 
				picker.gestureHandler.handleDrag(downEvent, e);
			} else {
				if (!dragging) {
					// Both events are copied because Android may recycle the originals before the
					// queued task runs; the down point is converted to world coordinates now.
					final MotionEvent first = MotionEvent.obtain(downEvent);
					final MotionEvent second = MotionEvent.obtain(e);
					final float[] coords = MathUtils.screenToWorld(downEvent);
					dragging = true;
					EngineState.getListener().enqueue(new ReparentAndDragTask(this, coords, first, second));
				}

			}
		}

		@Override
		public void onShowPress(MotionEvent e) {
			// Ends the gesture in the handler, hides the picker and allows the next drag to start
			// a new task.
			picker.gestureHandler.handleUp(e);
			picker.hide();
			dragging = false;
		}

		static class ReparentAndDragTask implements Runnable {

			final PickerDragListener owner;
			private final float[] coords;
			private final MotionEvent firstEvent;
			private final MotionEvent secondEvent;

			ReparentAndDragTask(PickerDragListener listener, float[] position, MotionEvent downEvent, MotionEvent moveEvent) {
				owner = listener;
				coords = position;
				firstEvent = downEvent;
				secondEvent = moveEvent;
			}

			@Override
			public void run() {
				// Moves the picker container into the resource manager's item container, places it
				// at the world position of the down point, and then replays the drag from the
				// copied events.
				ItemContainer container = ManagerRegistry.resourceManager.getItemContainer();
				((LinePicker)owner.picker).pickerView.removeFromParent();      
				container.add((SceneObject)((LinePicker)owner.picker).pickerView);
				((LinePicker)owner.picker).pickerView.position().x = coords[0];
				((LinePicker)owner.picker).pickerView.position().y = coords[1];
				owner.picker.gestureHandler.handleDrag(firstEvent, secondEvent);
			}
		}
	}

	/**
	 * Runs only when the confirm dialog's OK action is taken, and queues the deletion on the
	 * engine listener instead of deleting inside the dialog callback.
	 */
	static class DeleteConfirmedCallback implements Runnable {
		final LinePicker picker;
		private final ArrayList items;

		DeleteConfirmedCallback(LinePicker linePicker, ArrayList list) {
			picker = linePicker;
			items = list;
		}

		@Override
		public void run() {
			EngineState.getListener().enqueue(new DeleteItemsTask(this, items));
		}

		static class DeleteItemsTask implements Runnable {
			final DeleteConfirmedCallback owner;
			private final ArrayList items;

			DeleteItemsTask(DeleteConfirmedCallback callback, ArrayList list) {
				owner = callback;
				items = list;
			}

			@Override
			public void run() {
				// Every item in the copied list is passed to LineUpdater.update with null,
				// including folder and multi-choice items.
				for (SelectableItem ccpp : (ArrayList<SelectableItem>)items) {
					LineUpdater.update(ccpp, null);
				}
			}
		}
	}

	/**
	 * Adds the collected line items to the newly created folder when the posted render task runs;
	 * type 2 and phase 1 go unchanged to RenderRunnable.
	 */
	static class AddToFolderTask extends RenderRunnable {
		final LinePicker picker;
		private final FolderItem folder;
		private final ArrayList items;

		AddToFolderTask(LinePicker linePicker, int type, int phase, FolderItem working1, ArrayList ccPlaceList1) {
			super(type, phase);
			picker = linePicker;
			folder = working1;
			items = ccPlaceList1;
		}

		@Override
		public void run() {
			folder.addItems(items);
		}
	}
}
