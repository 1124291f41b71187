/*
 * Abstract supplier of the list that ShortcutGroup's carousel adapter reads for both the item
 * count and each item's view.
 */
package com.peldevia.launcher3d.manager.editmenu;

import java.util.ArrayList;

public abstract class ItemSource {

	public abstract ArrayList getItems();

}
