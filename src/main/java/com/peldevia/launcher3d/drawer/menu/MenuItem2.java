/*
 * Menu entry holding an icon resource and a title; subclasses override onClick.
 */
package com.peldevia.launcher3d.drawer.menu;

public class MenuItem2 {
    public int iconRes;
    public String title;

    public MenuItem2(int res, String name) {
        iconRes = res;
        title = name;
    }

    public void onClick() {
    }
}
