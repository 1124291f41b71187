/*
 * Posted by AboutShareListener; when run it calls PackageUtil.shareApp with the Home instance and
 * the package name reported by EngineState.
 */
package com.peldevia.launcher3d.preference.settings;

import com.galranor.C3DEngine.EngineState;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.utils.PackageUtil;

class AboutShareRunnable implements Runnable {
    final AboutShareListener owner;

    AboutShareRunnable(AboutShareListener i) {
        owner = i;
    }

    @Override
    public void run() {
        PackageUtil.shareApp(Home.getInstance(), EngineState.getPackageName());
    }
}
