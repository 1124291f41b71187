/*
 * Posted by AboutVideoListener; when run it starts VideoViwerActivity with the Home instance as
 * the context.
 */
package com.peldevia.launcher3d.preference.settings;

import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.preference.video.VideoViwerActivity;

class AboutVideoRunnable implements Runnable {
    final AboutVideoListener owner;

    AboutVideoRunnable(AboutVideoListener i) {
        owner = i;
    }

    @Override
    public void run() {
        VideoViwerActivity.launch(Home.getInstance());
    }
}
