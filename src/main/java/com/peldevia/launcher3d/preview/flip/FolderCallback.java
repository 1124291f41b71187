package com.peldevia.launcher3d.preview.flip;

/**
 * Control of a preview hosted by a catalogue entry (DelayedIcon).
 */
public interface FolderCallback {
	void play();

	void stop();

	void attach(boolean animated);

	void detach();
}
