package com.peldevia.launcher3d.folder2;

/**
 * The slot of one item on a folder page: the layout writes its origin, centre, hit range, scale
 * and visibility; x and y are where the item stands.
 */
public class FolderItem {
   public float x;
   public float y;
   public float originX;
   public float originY;
   public float centerX;
   public float centerY;
   public float minX;
   public float maxX;
   public float rotation;
   public float alpha = 255f;
   public float scale = 1f;
   public boolean hidden;

   public void copyFrom(FolderItem other) {
      x = other.x;
      y = other.y;
      originX = other.originX;
      originY = other.originY;
      centerX = other.centerX;
      centerY = other.centerY;
      minX = other.minX;
      maxX = other.maxX;
      rotation = other.rotation;
      alpha = other.alpha;
      scale = other.scale;
      hidden = other.hidden;
   }
}
