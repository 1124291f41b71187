/*
 * Base for a toggle that owns one ToggleShortcut3D state view, shared by every icon that observes
 * it. It loads or releases that view's texture as observers come and go and as acquireState and
 * releaseState are called. Subclasses fill in the empty hooks.
 */
package com.peldevia.launcher3d.manager.action.toggle;

import android.content.Intent;

import com.peldevia.launcher3d.shortcut.view.element.ShortcutIcon3D;
import com.peldevia.launcher3d.shortcut.view.element.ToggleShortcut3D;

import java.util.ArrayList;

public class ToggleBase {
    /**
     * The toggle code, such as 11000, that ToggleManager compares with icon indexes.
     */
    public int type = 0;
    public ArrayList observers;
    private ToggleShortcut3D state;
    /**
     * True between acquireState and releaseState; while set, removeObserver does not stop
     * listening when the last icon leaves.
     */
    private boolean paused = false;

    public ToggleBase(int type) {
        this.type = type;
        state = new ToggleShortcut3D(this);
        observers = new ArrayList();
    }

    /**
     * Marks the state view as in use and loads its texture.
     */
    public ToggleShortcut3D acquireState() {
        paused = true;
        state.loadTexture();
        return state;
    }

    /**
     * Ends the use of the state view; its texture is released once no observer is left.
     */
    public void releaseState() {
        // While icons still observe the view, the texture stays loaded because they still draw it.
        paused = false;
        if (observers.isEmpty()) {
            state.releaseTexture();
        }
    }

    public void onAttach() {
    }

    public void onDetach() {
    }

    public void onStopped() {
    }

    public void onIntent(Intent intent) {
    }

    public void setValue(int value) {
        state.setTargetValue(value);
    }

    public void setAlternateValue(int value) {
        state.setState(value);
    }

    public void addObserver(ShortcutIcon3D icon3d) {
        if (!observers.contains(icon3d)) {
            observers.add(icon3d);
            // Only the first observer starts listening; later observers share the view that is
            // already loaded.
            if (observers.size() == 1) {
                startListening();
            }

            icon3d.setToggleView(state);
        }
    }

    public void removeObserver(ShortcutIcon3D icon3d) {
        // clearToggleView runs even when the icon was not an observer.
        observers.remove(icon3d);
        icon3d.clearToggleView();

        if (observers.isEmpty() && !paused) {
            stopListening();
        }
    }

    /**
     * Frees the texture before calling the onStopped hook.
     */
    public void stopListening() {
        state.releaseTexture();
        onStopped();
    }

    public void startListening() {
        state.loadTexture();
    }
}
