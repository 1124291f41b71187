/*
 * Multi-select helper for the arrange view; its only added behavior is fading the shared menu icon
 * back to full alpha when selection mode ends.
 */
package com.galranor.C3DEngine.arrange;

import com.peldevia.launcher3d.multichoice.item.ItemListProvider;
import com.peldevia.launcher3d.multichoice.item.MultiSelectHelper;

class ArrangeHelperImpl extends MultiSelectHelper {
  final ArrangeView arrangeView;

  ArrangeHelperImpl(ArrangeView arrangeView, Object callback, ItemListProvider list) {
    super(callback, list);
    this.arrangeView = arrangeView;
  }

  @Override
  public void onExitSelection() {
    arrangeView.showMenuItem();
  }
}
