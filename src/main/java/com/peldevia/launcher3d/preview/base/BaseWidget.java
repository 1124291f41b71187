package com.peldevia.launcher3d.preview.base;

import com.galranor.C3DEngine.b.f.j;
import com.galranor.C3DEngine.b.f.o;
import com.peldevia.launcher3d.manager.style.DragManager;
import com.peldevia.launcher3d.utils.MathUtils;

public abstract class BaseWidget {
   private o node = new o();

   public BaseWidget() {
      this.node.e(-1);
      // setZOrder calls the same d, so AppWidgetItem's 40 replaces this 36.
      this.node.d(36);
      DragManager.applyStyle(this.node, DragManager.labelStyle);
   }

   public void release() {
      // clear also calls releaseTextures, so subclasses free their textures on both paths before
      // the node is destroyed.
      this.clear();
      this.node.destroy();
   }

   public void clear() {
      this.node.a();
      this.releaseTextures();
   }

   public abstract j buildView(int width, int height, boolean animated);

   public abstract void releaseTextures();

   public abstract void onOpen();

   public abstract void onClose();

   public abstract void onPause();

   public abstract void onResume();

   public void setZOrder(int value) {
      this.node.d(value);
   }

   public j getNode(int value) {
      // Each call writes value through f and returns the same shared node.
      this.node.f(value);
      return this.node;
   }

   public void setTextureResId(int resId) {
      this.setTextureName(MathUtils.getString(resId));
   }

   public void setTextureName(String name) {
      this.node.a(name);
   }
}
