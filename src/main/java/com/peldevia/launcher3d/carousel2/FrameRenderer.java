/*
 * Frame listener that passes each onFrame callback to FrameHelper.update, keeping the frame sprite
 * fitted to the screen.
 */
package com.peldevia.launcher3d.carousel2;

import com.galranor.C3DEngine.config.FrameListener;

class FrameRenderer implements FrameListener {
    @Override
    public void onFrame(int x, int y, int w, int h) {
        FrameHelper.update(x, y, w, h);
    }
}
