/*
 * Shows the virtual target of the FolderCallback returned by createCallback, scaled and offset,
 * and drives that callback from the preview's show and hide events. active2 tracks whether the
 * callback is detached: hide attaches it, releaseTextures detaches it, and the next createView
 * attaches it again. onHide queues play after a 500 delay, and onShow cancels that and calls stop.
 */
package com.peldevia.launcher3d.preview.base;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.core.VObject3dContainer;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.render.Container3d;
import com.peldevia.launcher3d.preview.flip.FolderCallback;

public class DelayedIcon extends BasePreview {
   /**
    * True while the callback is detached; it starts true so that the first hide attaches it.
    */
   private boolean active2 = true;
   private float baseScale = 1.0F;
   private Runnable delayedTask;
   FolderCallback callback;
   Runnable pendingTask;
   private Container3d rootNode;
   private float offsetX;
   private float offsetY;

   public DelayedIcon(float baseScale, float offsetX, float offsetY) {
      this.baseScale = baseScale;
      this.offsetX = offsetX;
      this.offsetY = offsetY;
      this.delayedTask = new Runnable() {
         @Override
         public void run() {
            // Clearing pendingTask first lets the next onHide post again.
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
      if(this.pendingTask != null) {
         EngineState.getListener().removeCallbacks(this.pendingTask);
         this.pendingTask = null;
      }

      if(this.callback != null) {
         this.callback.stop();
      }

   }

   @Override
   public void onHide() {
      // The pendingTask check keeps a second onHide from queueing play twice; callback is null
      // until the first createView, so nothing is posted before then.
      if(this.callback != null && this.pendingTask == null) {
         this.pendingTask = this.delayedTask;
         EngineState.getListener().postDelayed(this.pendingTask, 500L);
      }

   }

   @Override
   public SceneObject createView(boolean animated) {
      if(this.rootNode == null) {
         this.rootNode = this.buildView(animated);
         this.active2 = false;
      } else {
         // Later calls reattach the callback only if releaseTextures detached it in the meantime.
         this.hide(animated);
      }

      return this.rootNode;
   }

   private Container3d buildView(boolean animated) {
      Container3d root = new Container3d();
      this.callback = this.createCallback();
      // Subclasses must override createCallback with an object that is also a VObject3dContainer
      // whose virtual target is a Container3d; the null default throws here.
      Container3d target = (Container3d)((VObject3dContainer)this.callback).getVirtualTarget();
      // The z scale stays 1, so baseScale only affects width and height.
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
