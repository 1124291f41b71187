package com.peldevia.launcher3d.elements.item.builtin.foldericon;

import com.galranor.C3DEngine.api.element.info.ItemInfo;
import com.peldevia.launcher3d.folder3.FolderItem;

/**
 * The built-in folder widget: a folder shown as one icon on the desktop.
 */
public class FolderIcon extends FolderItem {

    public FolderIcon(ItemInfo info) {
        super(info);
    }
}
