/*
 * Posted by AboutFeedbackListener; when the handler runs it, it passes the Home instance to
 * FeedbackUtil.sendFeedback.
 */
package com.peldevia.launcher3d.preference.settings;

import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.utils.FeedbackUtil;

class AboutFeedbackRunnable implements Runnable {
    final AboutFeedbackListener owner;

    AboutFeedbackRunnable(AboutFeedbackListener i) {
        owner = i;
    }

    @Override
    public void run() {
        FeedbackUtil.sendFeedback(Home.getInstance());
    }
}
