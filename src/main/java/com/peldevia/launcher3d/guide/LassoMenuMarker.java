/*
 * Declares an empty public class with no fields or methods.
 */
package com.peldevia.launcher3d.guide;

public class LassoMenuMarker {
}
