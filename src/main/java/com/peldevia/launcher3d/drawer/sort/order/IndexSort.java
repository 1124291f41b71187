/*
 * A sort option that orders items ascending by the index field of their ItemInfo, with no special
 * case for folders.
 */
package com.peldevia.launcher3d.drawer.sort.order;

import com.galranor.C3DEngine.api.element.info.ItemInfo;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;

import java.util.Comparator;

public class IndexSort extends SortOption {
    public IndexSort(int index) {
        super(R.drawable.drawer_sort_name, R.string.text_sort_alphabetical);
        // Uses the same icon and title resources as NameSort.
        this.index = index;
        comparator = new Comparator<SelectableItem>() {

            final int compareIndex(SelectableItem itemOne, SelectableItem itemTwo) {

                // Every item must return a non-null ItemInfo, since its index is read directly.
                ItemInfo objectInfo = itemOne.getItemInfo();
                ItemInfo anotherInfo = itemTwo.getItemInfo();
                int objectIndex = objectInfo.index;
                int anotherIndex = anotherInfo.index;
                int result = 0;
                // Example: indexes 3 and 7 give -1, so index 3 sorts first.
                if (objectIndex > anotherIndex) {
                    result = 1;
                } else if (objectIndex < anotherIndex) {
                    result = -1;
                } else {
                    result = 0;
                }
                return result;
            }

            @Override
            public int compare(SelectableItem o1, SelectableItem o2) {
                return compareIndex(o1, o2);
            }

        };
    }
}
