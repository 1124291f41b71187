package com.galranor.C3DEngine.api.element.info;

/**
 * A 3D widget on the desktop; packagename names the widget it shows.
 */
public class LauncherWidget3DInfo extends ItemInfo {

    public LauncherWidget3DInfo() {
        itemType = 5;
    }
}
