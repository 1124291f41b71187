package com.peldevia.launcher3d.shortcut.view.element;

/**
 * Holds an item's place while it is out of its container.
 */
class ItemHolder {
}
