/*
 * A sort option that orders items by each title's initial, as a one-character string compared with
 * a Collator for the default locale. The primary comparator puts folders first and compares only
 * initials, so items that share an initial tie. The secondary comparator compares AppInfo pairs by
 * the initials of their item-info titles in reverse order and treats every other pair as equal.
 */
package com.peldevia.launcher3d.drawer.sort.order;

import com.galranor.C3DEngine.api.element.info.shortcut.LauncherShortcutAppInfo;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.folder3.FolderItem;
import com.peldevia.launcher3d.shortcut.view.element.AppInfo;
import com.peldevia.launcher3d.allapps.drawer.PinyinHelper;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Alphabetical order by each title's initial letter, as PinyinHelper.getInitial gives it.
 */
public class NameSort extends SortOption {

    Collator collator;
    public NameSort(int index) {
        super(R.drawable.drawer_sort_name, R.string.text_sort_alphabetical);
        this.index = index;
        collator = Collator.getInstance(Locale.getDefault());
        comparator = new Comparator<SelectableItem>() {

            @Override
            public int compare(SelectableItem o1, SelectableItem o2) {
                return compareByInitial(o1, o2);
            }

            final int compareByInitial(SelectableItem object, SelectableItem another) {

                int result = 0;

                // Two folders compare as 0, and a folder against a non-folder puts the folder
                // first.
                if (object instanceof FolderItem && another instanceof FolderItem) {
                    result = 0;
                } else if (object instanceof FolderItem) {
                    result = -1;
                } else if (another instanceof FolderItem) {
                    result = 1;
                } else {
                    // Only the first character is compared: two titles whose initials are both C
                    // give 0, and a stable sort keeps their prior order.
                    String objectInitial = toInitial(object.getTitle());
                    String anotherInitial = toInitial(another.getTitle());
                    result = collator.compare(objectInitial, anotherInitial);
                }
                return result;
            }

        };

        secondaryComparator = new Comparator<SceneObject>() {

            @Override
            public int compare(SceneObject o1, SceneObject o2) {
                return compareByTitleDesc(o1, o2);
            }

            final int compareByTitleDesc(SceneObject object, SceneObject another) {

                int result = 0;
                if (object instanceof AppInfo && another instanceof AppInfo) {
                    AppInfo appInfo1 = (AppInfo) object;
                    AppInfo appInfo2 = (AppInfo) another;
                    // Both item infos must be LauncherShortcutAppInfo, and their title field is
                    // used rather than getTitle.
                    LauncherShortcutAppInfo objectInfo = (LauncherShortcutAppInfo) (appInfo1.getItemInfo());
                    LauncherShortcutAppInfo anotherInfo = (LauncherShortcutAppInfo) (appInfo2.getItemInfo());
                    String objectInitial = toInitial(objectInfo.title);
                    String anotherInitial = toInitial(anotherInfo.title);
                    // The arguments are swapped, so with a collator that places A before B, B
                    // sorts first: descending order.
                    result = collator.compare(anotherInitial, objectInitial);
                } else {
                    result = 0;
                }
                return result;
            }

        };
    }

    // initial letter of a title as a one-character string
    private static String toInitial(String str) {
        // Wrapping the char as a String lets the Collator compare it.
        return Character.toString(PinyinHelper.getInitial(str));
    }

}
