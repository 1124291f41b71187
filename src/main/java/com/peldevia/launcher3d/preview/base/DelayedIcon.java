package com.peldevia.launcher3d.preview.base;

import com.galranor.C3DEngine.a_2;
import com.galranor.C3DEngine.api.core.VObject3dContainer;
import com.galranor.C3DEngine.b.f.j;
import com.galranor.C3DEngine.b.f.l;
import com.peldevia.launcher3d.preview.flip.FolderCallback;

/**
 * active2 true means the callback is detached. hide attaches it and releaseTextures detaches it,
 * each only when the flag changes, so the calls stay paired.
 */
public class DelayedIcon extends BasePreview {
   private boolean active2 = true;
   private float baseScale = 1.0F;
   private Runnable delayedTask;
   FolderCallback callback;
   Runnable pendingTask;
   private l rootNode;
   private float offsetX;
   private float offsetY;

   public DelayedIcon(float baseScale, float offsetX, float offsetY) {
      this.baseScale = baseScale;
      this.offsetX = offsetX;
      this.offsetY = offsetY;
      this.delayedTask = new Runnable() {
         @Override
         public void run() {
            // Cleared before play so that a following onHide can queue delayedTask again.
            DelayedIcon.this.pendingTask = null;
            if(DelayedIcon.this.callback != null) {
               DelayedIcon.this.callback.play();
            }

         }
      };
   }

   @Override
   public void releaseTextures() {
      if(!this.active2) {
         this.active2 = true;
         if(this.callback != null) {
            this.callback.detach();
         }
      }

      super.releaseTextures();
   }

   private void hide(boolean animated) {
      if(this.active2) {
         this.active2 = false;
         if(this.callback != null) {
            this.callback.attach(animated);
         }
      }

   }

   @Override
   public void onShow() {
      // Forgetting pendingTask here lets the next onHide queue delayedTask anew.
      if(this.pendingTask != null) {
         a_2.a().g(this.pendingTask);
         this.pendingTask = null;
      }

      if(this.callback != null) {
         this.callback.stop();
      }

   }

   @Override
   public void onHide() {
      // At most one delayedTask is outstanding, and nothing is queued without a callback.
      if(this.callback != null && this.pendingTask == null) {
         this.pendingTask = this.delayedTask;
         a_2.a().b(this.pendingTask, 500L);
      }

   }

   @Override
   public j createView(boolean animated) {
      if(this.rootNode == null) {
         this.rootNode = this.buildView(animated);
         this.active2 = false;
      } else {
         this.hide(animated);
      }

      return this.rootNode;
   }

   private l buildView(boolean animated) {
      l root = new l();
      this.callback = this.createCallback();
      // Subclasses must override createCallback with an object that is also a VObject3dContainer
      // whose virtual target is an l; the null default throws here.
      l target = (l)((VObject3dContainer)this.callback).getVirtualTarget();
      // Z scale stays 1, so only the X and Y size follow baseScale.
      target.scale().setAll(this.baseScale, this.baseScale, 1.0F);
      target.position().setAll(this.offsetX, this.offsetY, 0.0F);
      root.addChild(target);
      this.hide(animated);
      return root;
   }

   public FolderCallback createCallback() {
      return null;
   }
}
