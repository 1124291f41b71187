/*
 * Mutable record of an app's title, package name and list position.
 */
package com.peldevia.launcher3d;

class AppEntry
{
    public String title;
    public String packageName;
    public int position;
}
