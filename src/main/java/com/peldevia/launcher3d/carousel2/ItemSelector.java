/*
 * Abstract selection model over a list of selectable items, with two modes: single selection of
 * one current item, or multi-selection of a set of items with a current one picked at random on
 * refresh. On construction it reads the mode and a comma-separated id list through the subclass's
 * config hooks, marks the matching items selected, and falls back to the first item. The list must
 * therefore be non-empty, and current is always set. selectItem and pickRandom report changes
 * through onSelectionChanged, and persistSelection writes the selection back through saveState.
 */
package com.peldevia.launcher3d.carousel2;

import com.peldevia.launcher3d.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class ItemSelector {
    private boolean initialized = false;
    private boolean multiSelect = false;
    /**
     * Must hold at least one item when passed to setItems, since initSelection and the
     * single-select fallback read index 0.
     */
    private ArrayList<SelectableItem> items = null;
    private ArrayList<SelectableItem> selected;
    /**
     * Scratch list that pickRandom clears and refills on each call.
     */
    private ArrayList<SelectableItem> candidates;
    private SelectableItem current;

    public ItemSelector(){
    }

    public ItemSelector(ArrayList<SelectableItem> items) {
        super();
        setItems(items);
    }

    public void setItems(ArrayList<SelectableItem> items) {
        this.items = items;
        initSelection();
    }

    public void refresh() {
        if (multiSelect) {
            // Pinning the outgoing current item keeps pickRandom from choosing it again until
            // every selected item has had a turn; current is non-null here because initSelection
            // always sets it.
            current.setPinned(true);
            pickRandom();
        }
    }

    private void initSelection() {
        multiSelect = readConfigMulti();
        selected = new ArrayList<SelectableItem>();
        candidates = new ArrayList<SelectableItem>();
        // An id with no matching item is skipped; an id that appears twice adds the same item to
        // selected twice.
        ArrayList<Integer> nums = StringUtils.splitToIntegers(getConfigKey(), ",", false);
        for (Integer n : nums) {
            SelectableItem selectableItem = (SelectableItem) findItemById(n);
            if (selectableItem != null) {
                selectableItem.setSelected(true);
                selected.add(selectableItem);
            }
        }

        // When no stored id matches, the first item becomes the only selection, so current is
        // never null afterwards.
        if (selected.size() == 0) {
            SelectableItem selectableItem = items.get(0);
            selectableItem.setSelected(true);
            selected.add(selectableItem);
        }
        current = selected.get(0);
        initialized = true;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        if (multiSelect) {
            // Switching to multi-select selects every item and discards the previous set.
            selected.clear();
            for (SelectableItem selectableItem : items) {
                selectableItem.setSelected(true);
                selected.add(selectableItem);
            }
        } else {
            // Switching back clears each selected flag, then selects the first item through
            // selectItem, which sets current and fires onSelectionChanged; the selected list is
            // left as it was.
            for (SelectableItem selectableItem : selected) {
                selectableItem.setSelected(false);
            }
            selectItem(items.get(0));
        }
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public Object getItem(int index) {
        return items.get(index);
    }

    private Object findItemById(int id) {
        Iterator<SelectableItem> it = items.iterator();
        while (it.hasNext()) {
            SelectableItem selectableItem = it.next();
            if (selectableItem.getId() == id) {
                return selectableItem;
            }
        }
        return null;
    }

    public boolean selectIndex(int index) {
        // An out-of-range index falls back to 0; for example, index 5 with three items selects the
        // first item.
        if (index < 0 || index > getItemCount() - 1) {
            index = 0;
        }
        return selectItem(items.get(index));
    }

    /**
     * Selects the item; in multi-select mode an already selected item is
     * deselected unless it is the only selected one.
     *
     * @return false if the item was already selected in multi-select mode
     */
    public boolean selectItem(SelectableItem selectableItem) {
        boolean changed = true;
        // Single-select: the old current item is deselected, and the call always reports a change,
        // even when the same item is chosen again.
        if (!multiSelect) {
            if (current != null) {
                current.setSelected(false);
            }
            current = selectableItem;
            current.setSelected(true);
            onSelectionChanged(current);
        } else {
            if (!selected.contains(selectableItem)) {
                selectableItem.setSelected(true);
                selected.add(selectableItem);
                current = selectableItem;
                onSelectionChanged(current);
            } else {
                // The last remaining selection cannot be toggled off; for example, with only A
                // selected, clicking A leaves it selected and returns false.
                if (selected.size() > 1) {
                    selectableItem.setSelected(false);
                    selected.remove(selectableItem);
                    // current moves to the first remaining selection, and listeners are told, only
                    // when the removed item was the current one.
                    if (current == selectableItem) {
                        if (selected.size() > 0) {
                            current = selected.get(0);
                        } else {
                            current = items.get(0);
                        }
                        onSelectionChanged(current);
                    }
                }
                // False is returned for any click on an already selected item, including one that
                // deselects it.
                changed = false;
            }
        }
        return changed;
    }

    public Object getSelected() {
        return current;
    }

    // picks a random selected item that has not been pinned yet; once all are pinned, starts over
    private void pickRandom() {
        candidates.clear();
        // Together with refresh pinning the outgoing current item, this makes each selected item
        // come up once before the pins are cleared.
        for (SelectableItem selectableItem : selected) {
            if (!selectableItem.isPinned()) {
                candidates.add(selectableItem);
            }
        }
        if (candidates.size() == 0) {
            for (SelectableItem selectableItem : selected) {
                selectableItem.setPinned(false);
                candidates.add(selectableItem);
            }
        }
        // Scales a random value to a candidate index; for example, with 3 candidates a random
        // value of 0.7 gives index 2.
        int index = (int) (Math.random() * candidates.size());
        if (index == candidates.size()) {
            index -= 1;
        }
        current = candidates.get(index);
        onSelectionChanged(current);
    }

    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public abstract void onSelectionChanged(Object selected);

    public void persistSelection() {
        // Joins ids with commas and no trailing comma, so items 3, 5 and 8 give "3,5,8";
        // single-select writes only the current id.
        String result = "";
        if (multiSelect) {
            int last = selected.size();
            SelectableItem item;
            for (int i = 0; i < last; i++) {
                item = selected.get(i);
                if (i == last - 1) {
                    result += item.getId();
                } else {
                    result += item.getId() + ",";
                }
            }
        } else {
            result += current.getId();
        }
        saveState(multiSelect, result);
    }

    public abstract void saveState(boolean multiSelect, String quotedIdString);

    public abstract boolean readConfigMulti();

    public abstract String getConfigKey();
}
