/*
 * Holds the drawer's sort options, tracks the selected one and reorders drawer items with it. The
 * constructor builds four options, plus an IndexSort used only by sortList, then selects the
 * option whose id matches the stored key. setSortType saves a new key and selects it. When no sort
 * is running and the drawer has items, it sorts them on the calling thread, then hands a task to
 * the add cell's runAsync; that task finishes sorting and either replays a key requested in the
 * meantime or restores the engine cache. The sorting flag and pendingSort are shared between
 * setSortType and that task.
 */
package com.peldevia.launcher3d.drawer.sort;

import com.galranor.C3DEngine.EngineState;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.drawer.sort.order.EarliestInstalledSort;
import com.peldevia.launcher3d.drawer.sort.order.IndexSort;
import com.peldevia.launcher3d.drawer.sort.order.LatestInstalledSort;
import com.peldevia.launcher3d.drawer.sort.order.MostUsedSort;
import com.peldevia.launcher3d.drawer.sort.order.NameSort;
import com.peldevia.launcher3d.drawer.sort.order.SortOption;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.manager.app.AppDataManager;
import com.peldevia.launcher3d.manager.settings.SettingsStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class DrawerSortManager {

    private IndexSort defaultSort;
    private SortOption currentSort;
    private ArrayList sortOptions;
    /**
     * Set before a sort starts and cleared by the async task; while it is set, new keys wait in
     * pendingSort instead of starting another sort.
     */
    boolean sorting = false;
    /**
     * -1 means no key is waiting.
     */
    int pendingSort = -1;
    private AppDataManager dataManager;

    public DrawerSortManager(AppDataManager dataManager) {
        this.dataManager = dataManager;

        sortOptions = new ArrayList();
        // List position and id differ: position 1 holds id 2 and position 2 holds id 1, so lookups
        // by key go through getId, not the list index.
        sortOptions.add(new NameSort(0));
        sortOptions.add(new EarliestInstalledSort(2));
        sortOptions.add(new LatestInstalledSort(1));
        sortOptions.add(new MostUsedSort(3));
        defaultSort = new IndexSort(0);

        selectSortByKey(SettingsStore.getSortKey());
    }

    public int getSortOptionCount() {
        return sortOptions.size();
    }

    public SortOption getSortOption(int position) {
        return (SortOption) sortOptions.get(position);
    }

    public SortOption getCurrentSort() {
        return currentSort;
    }

    private Comparator currentComparator() {
        return currentSort.getComparator();
    }

    /**
     * Expects selectedItems to be ordered by the current comparator already; a hit returns the
     * matching index.
     */
    public int findInsertPosition(ArrayList selectedItems, SelectableItem selectedItem) {
        int index = Collections.binarySearch(selectedItems, selectedItem, currentSort.getComparator());
        // a miss returns -(insertion point) - 1
        if (index < 0) {
            // For a miss at insertion point 2, binarySearch returns -3; incrementing gives -2 and
            // negating gives 2.
            index++;
            index = -index;
        }
        return index;
    }

    public boolean isSorting() {
        return sorting;
    }

    /**
     * Orders by ItemInfo.index through the IndexSort, whatever option is selected.
     */
    public void sortList(ArrayList selectedItems) {
        Collections.sort(selectedItems, defaultSort.getComparator());
    }


    public void sortApps() {
        ArrayList selectedItems = ManagerRegistry.resourceManager.getAddCell().getDrawerData().getItems();
        Collections.sort(selectedItems, currentComparator());
    }


    private void selectSortByKey(int key) {
        // There is no break, so with duplicate ids the last match wins; a key with no match leaves
        // currentSort as it was.
        for (SortOption option : (ArrayList<SortOption>) sortOptions) {
            if (option.getId() == key) {
                currentSort = option;
            }
        }
        // Falls back to the option at list position 0 only when nothing has been selected yet, as
        // on the first call with an unknown key.
        if (currentSort == null) {
            currentSort = (SortOption) sortOptions.get(0);
        }
    }

    public void setSortType(final int key) {
        // The key is stored and selected even when the sort is deferred or skipped, so sortApps
        // and findInsertPosition already use the new comparator.
        SettingsStore.setSortKey(key);
        selectSortByKey(key);
        if (sorting) {
            // a request made while sorting runs after the current sort ends
            pendingSort = key;
        } else {
            // With no items nothing is sorted, the sorting flag stays clear and no task is queued.
            if (!ManagerRegistry.resourceManager.getAddCell().getDrawerData().getItems().isEmpty()) {
                sorting = true;
                sortApps();
                ManagerRegistry.taskManager.getQueue().cancelAll();


                class SortedTask implements Runnable {
                    @Override
                    public void run() {
                        ManagerRegistry.resourceManager.getAddCell().finishSorting();
                        sorting = false;
                        if (pendingSort != -1) {
                            class DelayedSort implements Runnable {
                                @Override
                                public void run() {
                                    // pendingSort is read and reset before re-entering
                                    // setSortType, so that call sees no waiting key and, with
                                    // sorting already false, starts a fresh sort.
                                    int nextKey = pendingSort;
                                    pendingSort = -1;
                                    setSortType(nextKey);
                                }
                            }
                            // Posted through the engine listener rather than called inline from
                            // the finishing task.
                            EngineState.getListener().post(new DelayedSort());
                        } else {
                            // The cache is restored only after the last chained sort; a replayed
                            // sort prepares it again before its own task runs.
                            ManagerRegistry.engineCache.restore(Home.getInstance());
                        }
                    }
                }
                SortedTask sortedTask = new SortedTask();
                // Paired with the restore step in SortedTask.
                ManagerRegistry.engineCache.prepare(Home.getInstance());
                ManagerRegistry.resourceManager.getAddCell().runAsync(sortedTask);
            }
        }
    }
}
