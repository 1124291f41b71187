/*
 * Stores launcher items in the favorites table and keeps ShellModel's in-memory lists in step with
 * it. loadIcon and insertItem run at once on the caller's thread. saveItem, deleteItem and
 * changeContainer post a Runnable to ShellModel.workerHandler, which takes ShellModel.lock before
 * touching the lists. An id of -1 marks an item that has not been stored yet, and saving or
 * inserting it assigns a fresh id first. The item type and container codes pick the ShellModel
 * collection that holds the item, and inserts, deletes and container moves end with
 * notifyModelChanged.
 */
package com.peldevia.launcher3d.manager.bind;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.info.ItemInfo;
import com.galranor.C3DEngine.api.element.info.LauncherAppWidgetInfo;
import com.galranor.C3DEngine.api.element.info.LauncherFolder3DInfo;
import com.peldevia.launcher3d.FavoritesUris;
import com.peldevia.launcher3d.ItemIdAllocator;
import com.peldevia.launcher3d.ShellProvider;

public class ItemDatabase {
	
	/**
	 * Get ItemInfo icon
	 * 
	 * @param item the item whose stored icon is read
	 * @return the icon blob, or null if it could not be read
	 */
	public static byte[] loadIcon(final ItemInfo item) {
		ContentResolver resolver = EngineState.getContext().getContentResolver();
		Cursor c = resolver.query(FavoritesUris.getContentUri(item.id, false), null, null, null, null);
		byte[] icon = null;
		// If the cursor is empty or has no icon column, the exception is caught and null is
		// returned; the cursor is closed on both paths.
		try {
			c.moveToNext();
			icon = c.getBlob(c.getColumnIndexOrThrow("icon"));
			c.close();
		} catch (Exception e) {
			c.close();
		}
		return icon;
	}
	
	/**
	 * Insert new item
	 * @param info
	 * @param shellIdAllocator
	 * @param shellDB
	 */
	public static void insertItem(final ItemInfo info, ItemIdAllocator shellIdAllocator, SQLiteDatabase shellDB) {
		
		// Only items with id -1 are written, and an item that already has an id is left unchanged.
		// The row goes straight into shellDB and, unlike saveItem, the item is not added to any
		// ShellModel list.
		boolean isNew = info.id == -1 ? true : false;
		
		if (isNew) { // if is new item
			final ContentValues values = new ContentValues();
			// The id is set on info before onAddToDatabase fills the other columns, so the row and
			// the object share it.
			info.id = shellIdAllocator.nextId();

			values.put("_id", info.id);
			info.onAddToDatabase(values);

			shellDB.insert("favorites", null, values);
			values.clear();
		}
	}

	public static void saveItem(final ContentValues values, final ItemInfo item, final Runnable callback){
		boolean isNew = item.id == -1 ? true : false;
		
		if (isNew) { // if is new item
			// The id is assigned on the calling thread, so item.id is valid as soon as saveItem
			// returns, before the posted write has run.
			item.id = ShellProvider.getInstance().generateNewId();
			values.put("_id", item.id);
			item.onAddToDatabase(values);
		}
		
		// The callback runs on the worker thread while ShellModel.lock is still held. values is
		// cleared after the insert or update, so the caller cannot rely on its contents
		// afterwards.
		Runnable task = new Runnable() {
			@Override
			public void run() {
				synchronized (ShellModel.lock) {
					ContentResolver resolver = EngineState.getContext().getContentResolver();
					if (isNew) {
						resolver.insert(FavoritesUris.CONTENT_URI, values);
						ShellModel.itemsById.put(item.id, item);
						// Types 2 and 7 are placed by container: -1 desktopItems, -2 hotseatItems,
						// -3 leftItems, -4 rightItems, -5 flowItems. Any other container adds the
						// item to no list, though itemsById still holds it.
						switch (item.itemType) {
						case 2:
						case 7:
							switch (item.container) {
							case -1:
								ShellModel.desktopItems.add(item);
								break;
							case -2:
								ShellModel.hotseatItems.add(item);
								break;
							case -3:
								ShellModel.leftItems.add(item);
								break;
							case -4:
								ShellModel.rightItems.add(item);
								break;
							case -5:
								ShellModel.flowItems.add(item);
								break;
							}
							break;
						case 3: // app widget
							ShellModel.appWidgets.add((LauncherAppWidgetInfo) item);
							break;
						case 1: // folder
							 // A folder's container switch has no -2 branch, so a folder with
							 // container -2 is kept in foldersById but in no container list.
							 ShellModel.foldersById.put(item.id, (LauncherFolder3DInfo) item);
							 switch (item.container) {
							case -1:
								ShellModel.desktopItems.add(item);
								break;
							case -3:
								ShellModel.leftItems.add(item);
								break;
							case -4:
								ShellModel.rightItems.add(item);
								break;
							case -5:
								ShellModel.flowItems.add(item);
								break;
							}
							break;
						case 5:
							ShellModel.desktopItems.add(item);	
							break;
						}
						ShellModel.notifyModelChanged("insert");
					} else {
						// An existing item only has its row updated; the lists are not touched and
						// no change is notified.
						resolver.update(FavoritesUris.getContentUri(item.id, false), values, null, null);
					}
					values.clear();
					if (callback != null) callback.run();
				}
			}
		};
		ShellModel.workerHandler.post(task);
	}

	/**
	 * Delete row
	 * @param item
	 */
	public static void deleteItem(final ItemInfo item) {
		Runnable task = new Runnable() {
			@Override
			public void run() {
				ContentResolver resolver = EngineState.getContext().getContentResolver();
				// The provider row is deleted before the lock is taken.
				resolver.delete(FavoritesUris.getContentUri(item.id, false), null, null);

				synchronized (ShellModel.lock) {
					switch (item.itemType) {
					case 7:
					case 2:
						switch (item.container) {
						case -1:
							ShellModel.desktopItems.remove(item);
							break;
						case -2:
							ShellModel.hotseatItems.remove(item);
							break;
						case -3:
							ShellModel.leftItems.remove(item);
							break;
						case -4:
							ShellModel.rightItems.remove(item);
							break;
						case -5:
							ShellModel.flowItems.remove(item);
							break;
						}
						break;
					case 3: // app widget
						ShellModel.appWidgets.remove((LauncherAppWidgetInfo) item);
						break;
					case 1: // folder: its contents are deleted too
						// Deletes every row whose container equals the folder id, so folder 12
						// removes the rows with container=12. This task does not remove those
						// children from itemsById.
						resolver.delete(FavoritesUris.CONTENT_URI, "container" + "=" + item.id, null);
						 ShellModel.foldersById.remove(item.id);
						 switch (item.container) {
						case -1:
							ShellModel.desktopItems.remove(item);
							break;
						case -3:
							ShellModel.leftItems.remove(item);
							break;
						case -4:
							ShellModel.rightItems.remove(item);
							break;
						case -5:
							ShellModel.flowItems.remove(item);
							break;
						}
						break;
					case 5:
						ShellModel.desktopItems.remove(item);	
						break;
					}
					// itemsById loses the entry for every type, the item is then unbound, and
					// listeners are notified last while the lock is held.
					ShellModel.itemsById.remove(item.id);
					item.unbind();
					ShellModel.notifyModelChanged("delete");
				}
			}
		};
		ShellModel.workerHandler.post(task);
	}

	/**
	 * Moves the item between the in-memory lists only, with no database write. Container codes
	 * outside -1..-5 match no branch and change nothing.
	 */
	public static void changeContainer(final ItemInfo item, final int fromContainer, final int toContainer) {
		Runnable task = new Runnable() {
			@Override
			public void run() {
				synchronized (ShellModel.lock) {
					if(fromContainer == -1){
						ShellModel.desktopItems.remove(item);
					} else if(fromContainer == -3){
						ShellModel.leftItems.remove(item);
					} else if(fromContainer == -2){
						ShellModel.hotseatItems.remove(item);
					} else if(fromContainer == -4){
						ShellModel.rightItems.remove(item);
					} else if(fromContainer == -5){
						ShellModel.flowItems.remove(item);
					}
					
					// The contains check stops an item from being listed twice. For example,
					// moving from -1 to -2 removes the item from desktopItems and adds it once to
					// hotseatItems.
					if(toContainer == -1){
						if(!ShellModel.desktopItems.contains(item)){
							ShellModel.desktopItems.add(item);
						}
					} else if(toContainer == -3){
						if(!ShellModel.leftItems.contains(item)){
							ShellModel.leftItems.add(item);
						}
					} else if(toContainer == -4){
						if(!ShellModel.rightItems.contains(item)){
							ShellModel.rightItems.add(item);
						}
					} else if(toContainer == -2){
						if(!ShellModel.hotseatItems.contains(item)){
							ShellModel.hotseatItems.add(item);
						}
					} else if(toContainer == -5){
						if(!ShellModel.flowItems.contains(item)){
							ShellModel.flowItems.add(item);
						}
					}
					ShellModel.notifyModelChanged("changeContainer");
				}
			}
		};
		ShellModel.workerHandler.post(task);
	}
}
