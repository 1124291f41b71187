/*
 * Declares two callbacks, one for showing and one for hiding.
 */
package com.peldevia.launcher3d.carousel2;

public interface SelectionListener
{  
  public void onShow();  
  public void onHide();
}
