/*
 * Base for a drawer sort choice. It holds the resources passed up to the selectable item, the
 * title looked up once from nameRes, and the primary and secondary comparators that each subclass
 * assigns in its constructor.
 */
package com.peldevia.launcher3d.drawer.sort.order;

import com.peldevia.launcher3d.carousel2.SelectableItem;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.Comparator;

public class SortOption extends SelectableItem {

    protected String title;
    protected Comparator secondaryComparator;
    protected Comparator comparator;
    /**
     * Returned by getId and matched against the stored sort key.
     */
    protected int index;

    public SortOption(int imageRes, int nameRes) {
        super(nameRes, imageRes, false);
        this.title = MathUtils.getString(nameRes);
    }

    public Comparator getComparator() {
        return comparator;
    }

    public Comparator getSecondaryComparator() {
        return secondaryComparator;
    }

    @Override
    public int getId() {
        return this.index;
    }

    public String getTitle() {
        return title;
    }

}
