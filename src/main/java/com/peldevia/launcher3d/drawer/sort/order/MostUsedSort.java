/*
 * A sort option that ranks items by click count. The primary comparator puts folders first, then
 * apps with more clicks ahead of those with fewer, breaking ties with a locale-aware title
 * comparison. The secondary comparator on scene objects runs the other way, with the fewest clicks
 * first. Its counts are looked up through the app manager by the shortcut's component rather than
 * read from the object itself. Both comparators share one Collator created for the default locale
 * at construction.
 */
package com.peldevia.launcher3d.drawer.sort.order;

import com.galranor.C3DEngine.api.element.info.ItemInfo;
import com.galranor.C3DEngine.api.element.info.shortcut.LauncherShortcutAppInfo;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.folder3.FolderItem;
import com.peldevia.launcher3d.shortcut.view.element.AppInfo;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;
import com.peldevia.launcher3d.manager.ManagerRegistry;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class MostUsedSort extends SortOption {

    /**
     * Fixed to the locale that was the default when this option was built.
     */
    Collator collator;
    public MostUsedSort(int index) {
        super(R.drawable.drawer_sort_frequency, R.string.text_sort_most_used);
        this.index = index;
        collator = Collator.getInstance(Locale.getDefault());
        comparator = new Comparator<SelectableItem>() {

            @Override
            public int compare(SelectableItem o1, SelectableItem o2) {
                return compareUsage(o1, o2);
            }

            final int compareUsage(SelectableItem object, SelectableItem another) {

                int result = 0;
                if (object instanceof FolderItem && another instanceof FolderItem) {
                    result = 0;
                } else if (object instanceof FolderItem) {
                    result = -1;
                } else if (another instanceof FolderItem) {
                    result = 1;
                } else {
                    // Every non-folder item must be an AppInfo whose item info is a
                    // LauncherShortcutAppInfo, or these casts throw ClassCastException.
                    AppInfo objectInfo = (AppInfo) object;
                    AppInfo anotherInfo = (AppInfo) another;
                    LauncherShortcutAppInfo objectLauncherInfo = (LauncherShortcutAppInfo) (objectInfo.getItemInfo());
                    LauncherShortcutAppInfo anotherLauncherInfo = (LauncherShortcutAppInfo) (anotherInfo.getItemInfo());
                    // Example: 5 clicks against 2 gives -1, so the 5-click app sorts first; at
                    // equal counts the titles decide in ascending collator order.
                    if (objectLauncherInfo.clickCount < anotherLauncherInfo.clickCount) {
                        result = 1;
                    } else if (objectLauncherInfo.clickCount > anotherLauncherInfo.clickCount) {
                        result = -1;
                    } else {
                        result = collator.compare(object.getTitle(), another.getTitle());
                    }
                }
                return result;
            }

        };


        secondaryComparator = new Comparator<SceneObject>() {

            @Override
            public int compare(SceneObject o1, SceneObject o2) {
                return compareItemsByUsage(o1, o2);
            }

            final int compareItemsByUsage(SceneObject object, SceneObject another) {
                // Non-apps get -1, so they sort ahead of any app whose count is 0 or more.
                int objectUsage = getClickCount(object);
                int anotherUsage = getClickCount(another);
                int result = 0;
                // Ascending: 2 clicks against 5 gives -1, the opposite of the primary comparator.
                if (objectUsage < anotherUsage) {
                    result = -1;
                } else if (objectUsage > anotherUsage) {
                    result = 1;
                } else if (object instanceof LineItem && another instanceof LineItem) {
                    ItemInfo objectInfo = ((LineItem) object).getItemInfo();
                    ItemInfo anotherInfo = ((LineItem) another).getItemInfo();
                    // The arguments are swapped, so LineItems with equal counts end up in
                    // descending title order; other equal pairs compare as 0.
                    result = collator.compare(anotherInfo.title, objectInfo.title);
                } else {
                    result = 0;
                }
                return result;
            }

        };
    }

    // -1 for non-app objects, 0 when the app's usage is unknown
    private int getClickCount(SceneObject object) {

        int clickCount = -1;
        if (object instanceof AppInfo) {
            AppInfo appInfo = (AppInfo) object;
            clickCount = 0;
            if (appInfo.getShortcutInfo() != null) {
                if (appInfo.getShortcutInfo().intent != null) {
                    // The count comes from the app manager's entry for the intent's component, not
                    // from this object's own item info; if the shortcut info, intent, cached entry
                    // or its item info is missing, the count stays 0.
                    AppInfo cachedAppInfo = ManagerRegistry.taskManager.getAppManager().findByComponent(appInfo.getShortcutInfo().intent.getComponent());
                    if (cachedAppInfo != null && cachedAppInfo.getItemInfo() != null) {
                        LauncherShortcutAppInfo info = (LauncherShortcutAppInfo) cachedAppInfo.getItemInfo();
                        clickCount = info.clickCount;
                    }
                }
            }
        }
        return clickCount;
    }

}
