/*
 * Declares the single source of the items that multi-choice selection walks over.
 */
package com.peldevia.launcher3d.multichoice.item;

import java.util.ArrayList;

public interface ItemListProvider {

	ArrayList getItems();

}
