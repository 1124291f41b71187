/*
 * Single-method callback that receives an integer progress value; nothing here limits its range.
 */
package com.peldevia.launcher3d.plugin.notice;

public interface UpdateListener {
    void onProgress(int progress);
}
