/*
 * A sort option that places folders first and orders the remaining items by descending install
 * time, so the newest install leads. The secondary comparator compares only AppInfo pairs with the
 * same newest-first rule and treats any other pair as equal.
 */
package com.peldevia.launcher3d.drawer.sort.order;

import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.folder3.FolderItem;
import com.peldevia.launcher3d.shortcut.view.element.AppInfo;

import java.util.Comparator;

public class LatestInstalledSort extends SortOption {
    public LatestInstalledSort(int index) {
        super(R.drawable.drawer_sort_time_latest, R.string.text_sort_latest_installed);
        this.index = index;
        comparator = new Comparator<SelectableItem>() {

            final int compareLatestFirst(SelectableItem object, SelectableItem another) {

                int result = 0;
                // Two folders compare as 0, so a stable sort leaves them in their existing order;
                // a folder against a non-folder puts the folder first.
                if (object instanceof FolderItem && another instanceof FolderItem) {
                    result = 0;
                } else if (object instanceof FolderItem) {
                    result = -1;
                } else if (another instanceof FolderItem) {
                    result = 1;
                } else {
                    // Results are inverted: install times 100 and 200 give 1, so the later
                    // install, 200, sorts first.
                    if (object.getInstallTime() < another.getInstallTime()) {
                        result = 1;
                    } else if (object.getInstallTime() > another.getInstallTime()) {
                        result = -1;
                    } else {
                        result = 0;
                    }
                }

                return result;
            }

            @Override
            public int compare(SelectableItem o1, SelectableItem o2) {
                return compareLatestFirst(o1, o2);
            }

        };
        secondaryComparator = new Comparator<SceneObject>() {

            final int compareShortcutLatestFirst(SceneObject object, SceneObject another) {
                int result = 0;
                // Non-AppInfo pairs compare as 0; AppInfo pairs are ordered by install time,
                // newest first.
                if (object instanceof AppInfo && another instanceof AppInfo) {
                    AppInfo appInfo1 = (AppInfo) object;
                    AppInfo appInfo2 = (AppInfo) another;
                    if (appInfo1.getInstallTime() < appInfo2.getInstallTime()) {
                        result = 1;
                    } else if (appInfo1.getInstallTime() > appInfo2.getInstallTime()) {
                        result = -1;
                    } else {
                        result = 0;
                    }

                } else {
                    result = 0;
                }
                return result;
            }

            @Override
            public int compare(SceneObject o1, SceneObject o2) {
                return compareShortcutLatestFirst(o1, o2);
            }

        };

    }

}
