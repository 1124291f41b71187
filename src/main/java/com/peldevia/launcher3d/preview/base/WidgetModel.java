package com.peldevia.launcher3d.preview.base;

/**
 * A widget-catalogue entry: the preview node of BaseWidget, whose release frees its textures and
 * node; BasePreview adds the items placed from it.
 */
public abstract class WidgetModel extends BaseWidget {
}
