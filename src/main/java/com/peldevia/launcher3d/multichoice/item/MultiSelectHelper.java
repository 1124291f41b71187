/*
 * Keeps a selection mode over the items from an ItemListProvider and a list of chosen
 * SelectableItem objects. Entering the mode needs the app-info manager to be available; it then
 * registers for key events, has each MultiChoiceItem build its selection view, and shows a title
 * with the chosen count. Leaving the mode hides that title, unregisters, resets each view, calls
 * onExitSelection and then empties the list, and the Back key leaves it too. select and deselect
 * change the list and title and then call hooks that do nothing here.
 */
package com.peldevia.launcher3d.multichoice.item;

import android.view.KeyEvent;

import com.galranor.C3DEngine.input.KeyEventListener;
import com.galranor.C3DEngine.input.KeyDispatcher;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.menu.MenuState;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.ArrayList;

public class MultiSelectHelper implements KeyEventListener{
	protected ItemListProvider itemSource;
	/**
	 * Chosen items in the order they were added; select checks for duplicates, but addSelected
	 * alone does not.
	 */
	protected ArrayList selectedItems;
	protected boolean selectionMode = false;
	public Object owner;
	/**
	 * Result of the last showMenu call, passed back on each title update and handed to hideMenu on
	 * exit.
	 */
	private MenuState titleView;
	
	public MultiSelectHelper(Object owner, ItemListProvider itemSource) {
		this.owner = owner;
		this.itemSource = itemSource;
		selectedItems = new ArrayList();
	}
	
	public Object getOwner(){
		return owner;
	}
	
	public void clearSelection(){
		selectedItems.clear();
	}
	/**
	 * For items made while the mode is on; outside the mode the item is left as it is.
	 */
	public void initItem(SceneObject item) {
		if (item instanceof MultiChoiceItem) {
			final MultiChoiceItem curItem = (MultiChoiceItem)item;
			if(selectionMode){
				curItem.initSelectionView();
			}
		}
	}
	
	/**
	 * Returns true whenever the mode was off before the call, even if enterSelectionMode then
	 * returned without entering it.
	 */
	public boolean toggleSelection(){
		boolean entered;
		if(selectionMode){
			exitSelectionMode();
			entered = false;
		}else{
			enterSelectionMode();
			entered = true;
		}
		
		return entered;
	}
	
	public boolean isSelectionMode(){
		return selectionMode;
	}

	public void enterSelectionMode() {
		// With the manager unavailable nothing changes and the mode stays off.
		if(!ManagerRegistry.appInfoManager.isAvailable()){
			return;
		}
		if(!selectionMode){
			selectionMode = true;
			// Registered only while the mode is on, so Back reaches onKeyDown only then.
			KeyDispatcher.register(this);
			
			ArrayList items = itemSource.getItems();
			final int itemCount = items.size();
			for (int i = 0; i < itemCount; i++) {
				SceneObject item = (SceneObject)items.get(i);
				if (item instanceof MultiChoiceItem) {
					final MultiChoiceItem curItem = (MultiChoiceItem)item;
					curItem.initSelectionView();
				}
			}
			updateTitle();
			onEnterSelection();
		}
	}
	
	private void updateTitle(){
		// The chosen count fills the format string; with 3 items chosen, 3 is passed in.
		String title = String.format(MathUtils.getString(R.string.text_multi_select_title), selectedItems.size());
		titleView = ManagerRegistry.notificationManager.showMenu(titleView, title);
	}
	
	private void restoreTitle(){
		ManagerRegistry.notificationManager.hideMenu(titleView);
	}
	
	@Override
	public void onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			exitSelectionMode();
		}
	}

	@Override
	public void onKeyUp(int keyCode, KeyEvent event) {
		
	}

	public void exitSelectionMode() {
		if(selectionMode){
			// The title hides while the flag is still set, before the item views are reset.
			restoreTitle();
			selectionMode = false;
			KeyDispatcher.unregister(this);
			
			ArrayList items = itemSource.getItems();
			final int itemCount = items.size();
			for (int i = 0; i < itemCount; i++) {
				SceneObject item = (SceneObject)items.get(i);
				if (item instanceof MultiChoiceItem) {
					final MultiChoiceItem curItem = (MultiChoiceItem)item;
					curItem.resetSelectionView();
				}
			}
			// The hook runs before the list is cleared, so it can still read the chosen items.
			onExitSelection();
			selectedItems.clear();
		}
	}

	public void onEnterSelection() {
	}
	
	public void onExitSelection() {
	}
	
	public void addSelected(SelectableItem item) {
		// An item picked up outside selection mode is not chosen, and no title shows for it.
		if (!selectionMode) {
			return;
		}
		selectedItems.add(item);
		updateTitle();
	}

	/**
	 * Removes even outside the mode, but only updates the title while the mode is on.
	 */
	public void removeSelected(SelectableItem item) {
		selectedItems.remove(item);
		if (selectionMode) {
			updateTitle();
		}
	}

	public boolean hasChoices() {
		return !selectedItems.isEmpty();
	}

	/**
	 * Returns the same list object as selectedItems, so it changes with later selections and is
	 * emptied on exit.
	 */
	public ArrayList getChoices() {
		return getSelectedItems();
	}

	public void finishChoice() {
		exitSelectionMode();
	}

	public void beginSelection() {
		enterSelectionMode();
	}

	/**
	 * The contains check keeps an item from being listed twice; onItemSelected still runs for an
	 * item already chosen, or when addSelected ignored it outside the mode.
	 */
	public void select(SelectableItem item) {
		if (!selectedItems.contains(item)) {
			addSelected(item);
		}
		onItemSelected(item);
	}

	public void deselect(SelectableItem item) {
		removeSelected(item);
		onItemDeselected(item);
	}

	public ArrayList getSelectedItems() {
		return selectedItems;
	}

	public void onItemSelected( SelectableItem item ) {}

	public void onItemDeselected( SelectableItem item  ) {}

	public void onItemClicked( SelectableItem item  ) {}

	public boolean canSelect(LineItem item) {
		return true;
	}
}
