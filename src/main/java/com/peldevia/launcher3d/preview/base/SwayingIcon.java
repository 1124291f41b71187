/*
 * Shows an AirshipWidget at 0.54 scale inside a container that sways around the Y axis on every
 * draw. createView builds the scene once and afterwards reloads the airship's body textures, which
 * releaseTextures frees.
 */
package com.peldevia.launcher3d.preview.base;

import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.render.Container3d;
import com.peldevia.launcher3d.view.icon3d.AirshipWidget;

public class SwayingIcon extends BasePreview {
   private AirshipWidget icon;
   private Container3d rootNode;

   public SwayingIcon() {
      this.setActive(true);
   }

   @Override
   public void releaseTextures() {
      // icon stays null until the first createView.
      if(this.icon != null) {
         this.icon.releaseBodyTextures();
      }

   }

   @Override
   public SceneObject createView(boolean animated) {
      if(this.rootNode == null) {
         this.rootNode = this.buildScene();
      } else {
         this.icon.loadBodyTextures();
      }

      return this.rootNode;
   }

   private Container3d buildScene() {
      // Sways its content back and forth around the Y axis.
      Container3d swayNode = new Container3d() {
         int angle = 0;
         double radiansPerDegree = 0.017453292519943295D;

         @Override
         public void onDrawStart() {
            // angle counts degrees at +2 per draw, so the rotation runs between -38 and 0 degrees
            // around -19, one full sway per 180 draws, starting at -19.
            this.rotation().y = -19.0F + (float)Math.sin(this.radiansPerDegree * (double)this.angle) * 19.0F;
            this.angle += 2;
         }
      };
      this.icon = new AirshipWidget(false);
      AirshipWidget airship = this.icon;
      airship.scale().setAll(0.54F, 0.54F, 0.54F);
      this.icon.setAnimationObjectState(true);
      swayNode.addChild(this.icon);
      return swayNode;
   }
}
