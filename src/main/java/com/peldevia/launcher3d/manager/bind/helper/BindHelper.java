package com.peldevia.launcher3d.manager.bind.helper;

import com.galranor.C3DEngine.EngineState;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;

import java.util.ArrayList;

/**
 * Binds items on the GL thread in one batch: items made in a row (a page being filled) are
 * collected and bound together before the next frame.
 */
public class BindHelper {

    private static final ArrayList<LineItem> pending = new ArrayList<LineItem>();

    private static final Runnable bindTask = new Runnable() {
        @Override
        public void run() {
            ArrayList<LineItem> items;
            synchronized (pending) {
                items = new ArrayList<LineItem>(pending);
                pending.clear();
            }
            for (LineItem item : items) {
                item.initDisplay();
            }
        }
    };

    public static void bind(LineItem item) {
        synchronized (pending) {
            pending.add(item);
            if (pending.size() > 1) {
                return;
            }
        }
        EngineState.getListener().queueEvent(bindTask);
    }
}
