package com.galranor.C3DEngine.api.element.info;

/**
 * A folder; the items inside it have its id as their container.
 */
public class LauncherFolder3DInfo extends ItemInfo {

    public LauncherFolder3DInfo() {
        itemType = 1;
    }
}
