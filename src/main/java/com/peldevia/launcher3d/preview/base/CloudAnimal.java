/*
 * A mesh that walks back and forth along X between -range and +range, moving speed per draw and
 * asking its CloudWidget owner to flip it at each end. When bobbing is set, it also swings up and
 * down around baseY.
 */
package com.peldevia.launcher3d.preview.base;

import com.galranor.C3DEngine.render.GridMesh;

class CloudAnimal extends GridMesh {
   float baseY;
   int frame;
   double phase;
   boolean movingRight;
   float speed;
   float maxX;
   float minX;
   boolean bobbing;

   final CloudWidget owner;

   public CloudAnimal(CloudWidget owner, float width, float height, float range, float speed, boolean movingRight, boolean bobbing) {
      super(width, height, false);
      this.owner = owner;
      this.baseY = 30.0F * (float)com.galranor.C3DEngine.config.ScreenLayout.scale;
      this.frame = 10;
      // One degree in radians, so frame counts degrees: sin(90°)=1 starts a right-walker at the
      // top of its bob, sin(180°)=0 starts a left-walker at baseY, and +2 per draw gives 180 draws
      // per bob.
      this.phase = 0.017453292519943295D;
      this.movingRight = true;
      this.bobbing = false;
      this.bobbing = bobbing;
      this.movingRight = movingRight;
      this.speed = speed;
      this.minX = -range;
      this.maxX = range;
      this.doubleSidedEnabled(true);
      if(movingRight) {
         this.position().x = this.minX;
         this.frame = 90;
      } else {
         this.position().x = this.maxX;
         // It starts at maxX already turned 180 degrees, so animateFlip's 0/180 test sends it back
         // to 0 at the first turn.
         this.rotation().y = 180.0F;
         this.frame = 180;
      }

   }

   @Override
   public void onDrawStart() {
      if(this.bobbing) {
         this.position().y = this.baseY + (float)Math.sin(this.phase * (double)this.frame) * 30.0F * (float)com.galranor.C3DEngine.config.ScreenLayout.scale;
         this.frame += 2;
      }

      // Walks between minX and maxX and turns around at each end.
      if(this.movingRight) {
         this.position().x += this.speed;
         if(this.position().x > this.maxX) {
            this.owner.animateFlip(this);
            this.movingRight = false;
         }
      } else {
         this.position().x -= this.speed;
         if(this.position().x < this.minX) {
            this.owner.animateFlip(this);
            this.movingRight = true;
         }
      }

   }
}
