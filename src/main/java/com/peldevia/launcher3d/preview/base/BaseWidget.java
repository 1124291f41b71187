/*
 * Base for preview items that each own a TextLabel styled through DragManager, leaving their scene
 * and textures to subclasses. clear frees the label texture and then calls the subclass's
 * releaseTextures. release does the same and then destroys the label.
 */
package com.peldevia.launcher3d.preview.base;

import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.render.TextLabel;
import com.peldevia.launcher3d.manager.drag.DragManager;
import com.peldevia.launcher3d.utils.MathUtils;

public abstract class BaseWidget {
   private TextLabel node = new TextLabel();

   public BaseWidget() {
      this.node.setTextColor(-1);
      // setZOrder calls the same setFontSize, so AppWidgetItem's 40 replaces this 36.
      this.node.setFontSize(36);
      DragManager.applyStyle(this.node, DragManager.labelStyle);
   }

   public void release() {
      this.clear();
      this.node.destroy();
   }

   public void clear() {
      this.node.releaseTexture();
      this.releaseTextures();
   }

   public abstract SceneObject buildView(int width, int height, boolean animated);

   public abstract void releaseTextures();

   public abstract void onOpen();

   public abstract void onClose();

   public abstract void onPause();

   public abstract void onResume();

   /**
    * Writes value to the label's font size.
    */
   public void setZOrder(int value) {
      this.node.setFontSize(value);
   }

   public SceneObject getNode(int value) {
      // Each call writes value through setMaxWidth and returns the same shared node.
      this.node.setMaxWidth(value);
      return this.node;
   }

   /**
    * Resolves the string resource and uses it as the label text.
    */
   public void setTextureResId(int resId) {
      this.setTextureName(MathUtils.getString(resId));
   }

   public void setTextureName(String name) {
      this.node.setText(name);
   }
}
