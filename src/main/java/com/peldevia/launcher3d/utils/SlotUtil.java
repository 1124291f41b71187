/*
 * Integer codes for the five badge positions, each with a predicate that tests a position against
 * it; any value outside 0 to 4 matches none of them.
 */
package com.peldevia.launcher3d.utils;

/**
 * Badge slots of an icon: main (centre), left, top, right, bottom.
 */
public class SlotUtil {

    public static final int MAIN = 0;
    public static final int LEFT = 1;
    public static final int TOP = 2;
    public static final int RIGHT = 3;
    public static final int BOTTOM = 4;

    /**
     * Each test is a plain equality, so callers may pass any int without a range check.
     */
    public static boolean isMain(int position) {
        return position == MAIN;
    }

    public static boolean isLeft(int position) {
        return position == LEFT;
    }

    public static boolean isTop(int position) {
        return position == TOP;
    }

    public static boolean isRight(int position) {
        return position == RIGHT;
    }

    public static boolean isBottom(int position) {
        return position == BOTTOM;
    }
}
