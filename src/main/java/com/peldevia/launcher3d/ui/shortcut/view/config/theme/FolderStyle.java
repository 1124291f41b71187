package com.peldevia.launcher3d.ui.shortcut.view.config.theme;

import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.folder3.FolderItem;

/**
 * Where the folder name sits under a folder icon: the top and bottom of its text plane, as the
 * current theme's folder settings place it.
 */
public class FolderStyle {
    public static float textTop = -68f;
    public static float textBottom = -100f;

    /**
     * Readies a folder's items for the line view: shown, gathered at the icon, upright.
     */
    public void apply(FolderItem folder) {
        Container3d content = folder.getContent();
        content.visible(true);
        for (SceneObject item : content.children()) {
            item.position().x = 0;
            item.position().y = 0;
            item.rotation().z = 0;
            item.scale().x = 0;
            item.scale().y = 0;
        }
    }
}
