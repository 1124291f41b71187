package com.peldevia.launcher3d.guide;

import com.peldevia.launcher3d.multichoice.item.MultiChoiceMarker;

/**
 * 调整 widget 大小 & 布局回调
 */
class ResizeCallback implements MultiChoiceMarker {
}
