/*
 * The contract by which a ScrollController lays out, scrolls and animates workspace pages.
 * ScrollController.setLayout calls setHost, setController and setContainer before any other
 * method.
 */
package com.peldevia.launcher3d.desktop.scroll.layout;

import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.holder.TweenChildHolder;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.carousel2.Workspace;
import com.peldevia.launcher3d.desktop.scroll.ScrollController;

import java.util.ArrayList;

public interface ScrollLayoutStrategy {
   float getItemCenter(int index);

   /**
    * Maps touch x to a page index within count; ScrollLayout shifts the result by one when reverse
    * is set.
    */
   int pickIndex(int count, float x, float y, float dx, float dy, boolean reverse);

   /**
    * Turns a touch position into a scroll target; ScrollLayout uses only x and extended.
    */
   void onScroll(float x, float y, float dx, float dy, boolean extended);

   void setItemCount(int count);

   void measure(int width, int height);

   void setContainer(Container3d container);

   void setHost(Workspace host);

   void setController(ScrollController controller);

   void applyAnimation(Tween tween, ItemContainer item);

   void placeItem(ItemContainer item);

   /**
    * Each call moves the container one step toward the scroll target.
    */
   void update();

   void layoutItems(int count, ArrayList items, ItemContainer currentItem, boolean animate);

   void layoutAll(ArrayList items, ItemContainer currentItem, boolean animate);

   void animateIn(ItemContainer item, TweenChildHolder holder);

   void animateOut(ItemContainer item, TweenChildHolder holder);
}
