package com.peldevia.launcher3d.manager.action;

/**
 * One entry of the action selector: a system action or a toggle, with its code, title and icon.
 */
public class ToggleInfo {
    public int action;
    public String name;
    public int iconRes;
}
