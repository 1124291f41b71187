/*
 * Mutable single-field holder for a label string.
 */
package com.peldevia.launcher3d;

class LabelHolder
{
    public String label;
}
