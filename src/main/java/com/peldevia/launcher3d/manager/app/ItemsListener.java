package com.peldevia.launcher3d.manager.app;

import java.util.ArrayList;

/**
 * Hears that a list of items changed, with the new list.
 */
public interface ItemsListener {
    void onItemsChanged(ArrayList newItems);
}
