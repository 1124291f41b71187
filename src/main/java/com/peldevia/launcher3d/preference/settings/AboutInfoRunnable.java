/*
 * Posted by AboutInfoListener; when run on the handler it starts AboutActivity with the Home
 * instance as the context.
 */
package com.peldevia.launcher3d.preference.settings;

import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.preference.AboutActivity;

class AboutInfoRunnable implements Runnable {
    final AboutInfoListener owner;

    AboutInfoRunnable(AboutInfoListener i) {
        owner = i;
    }

    @Override
    public void run() {
        AboutActivity.launch(Home.getInstance());
    }
}
