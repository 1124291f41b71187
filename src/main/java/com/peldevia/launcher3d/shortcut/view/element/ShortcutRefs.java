/*
 * Holder pairing a folder item with an item holder, used through its public fields.
 */
package com.peldevia.launcher3d.shortcut.view.element;

import com.peldevia.launcher3d.folder3.FolderItem;

class ShortcutRefs {
    public FolderItem target;
    public ItemHolder holder;
}
