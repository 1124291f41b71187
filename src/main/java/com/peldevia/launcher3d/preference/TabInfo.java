/*
 * Holds one tab's tag, fragment class and argument bundle; FragmentTabAdapter reads only the
 * class.
 */
package com.peldevia.launcher3d.preference;

import android.os.Bundle;

final class TabInfo {
    final Class clss;
    private final String tag;
    private final Bundle args;

    TabInfo(String tag, Class clss, Bundle args) {
        this.tag = tag;
        this.clss = clss;
        this.args = args;
    }
}
