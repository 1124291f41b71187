/*
 * Touch handler for the arrange panel: a press on an item toggles that item's selection, but only
 * while the arrange view's helper reports selection mode.
 */
package com.galranor.C3DEngine.arrange;

import android.view.MotionEvent;

import com.peldevia.launcher3d.multichoice.item.MultiChoiceItem;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;

class ArrangeTouchHandler extends ReorderPanel {
  final ArrangeView arrangeView;

  ArrangeTouchHandler(ArrangeView arrangeView) {
    this.arrangeView = arrangeView;
  }

  @Override
  public void onClick(MotionEvent event) {
    findTouchedChild(event);
  }

  @Override
  public void onPress(MotionEvent event) {
    SelectableItem item = findTouchedChild(event);
    if (item != null && arrangeView.arrangeHelper.isSelectionMode()) {
      ((MultiChoiceItem) item).toggleSelection();
    }
  }
}
