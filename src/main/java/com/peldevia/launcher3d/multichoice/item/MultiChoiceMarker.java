/*
 * Declares an interface with no members, usable only as a type tag.
 */
package com.peldevia.launcher3d.multichoice.item;

public interface MultiChoiceMarker {
}
