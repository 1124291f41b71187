/*
 * Final class that declares no fields or methods.
 */
package com.peldevia.launcher3d.plugin.crop;

public final class CropUtils {
}
