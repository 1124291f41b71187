package com.peldevia.launcher3d.guide;

import java.util.ArrayList;

/**
 * The items gathered for a multi-choice drag: the primary item carries the others.
 */
public class MultiChoiceHelper {
    private static Object primary;
    private static final ArrayList items = new ArrayList();

    /**
     * A new primary item starts a new gathering; the same one keeps what it carries.
     */
    public static void setPrimary(Object item) {
        if (primary != item) {
            primary = item;
            items.clear();
        }
    }

    public static boolean isPrimary(Object item) {
        return item != null && primary == item;
    }

    public static void addItem(Object item) {
        if (item != primary && !items.contains(item)) {
            items.add(item);
        }
    }

    public static void addItems(ArrayList list) {
        for (Object item : list) {
            addItem(item);
        }
    }

    public static int getCount() {
        return items.size();
    }

    public static boolean isChosen(Object item) {
        return items.contains(item);
    }

    public static ArrayList getChosenItems() {
        return getAllItems();
    }

    /**
     * The carried items, without the primary.
     */
    public static ArrayList getAllItems() {
        return new ArrayList(items);
    }
}
