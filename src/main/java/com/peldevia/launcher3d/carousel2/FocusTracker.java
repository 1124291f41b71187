package com.peldevia.launcher3d.carousel2;

import com.peldevia.launcher3d.element.page.PageChangeListener;

import java.util.ArrayList;

/**
 * Follows which page has the focus and tells its listeners when that changes. While started (edit
 * mode, the desktop left) every page handed in counts as a change, so the page wheel can refresh
 * the same page.
 */
public class FocusTracker {
    private final ArrayList<PageChangeListener> listeners = new ArrayList<>();
    private ItemContainer focused;
    private boolean started;

    public void addListener(PageChangeListener listener) {
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public void start() {
        this.started = true;
        for (final PageChangeListener listener : this.listeners) {
            listener.onLeave();
        }
    }

    public void stop() {
        this.started = false;
        for (final PageChangeListener listener : this.listeners) {
            listener.onEnter();
        }
    }

    public void track(ItemContainer page) {
        if (page != this.focused || this.started) {
            this.focused = page;
            this.notifyListeners();
        }
    }

    public void refreshFocus(ItemContainer page) {
        this.focused = page;
        this.notifyListeners();
    }

    private void notifyListeners() {
        for (final PageChangeListener listener : this.listeners) {
            listener.onPageChanged(this.focused);
        }
    }
}
