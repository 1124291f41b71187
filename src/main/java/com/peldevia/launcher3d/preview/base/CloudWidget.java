/*
 * Builds an animated preview scene of a bobbing cloud and three small animal meshes, using three
 * textures loaded together. createView builds the Container3d on the first call and afterwards
 * only reloads the textures that releaseTextures deletes. The CloudAnimal children call back into
 * animateFlip when they pass either end of their path.
 */
package com.peldevia.launcher3d.preview.base;

import android.graphics.Bitmap;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.tween.TweenManager;
import com.galranor.C3DEngine.tween.Tween;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.utils.MathUtils;

public class CloudWidget extends BasePreview {
   private TextureElement cloudTexture = new TextureElement(0, false);
   private TextureElement animalTexture3 = new TextureElement(0, false);
   private TextureElement animalTexture4 = new TextureElement(0, false);
   private GridMesh centerCloud;
   private GridMesh rightCloud;
   private GridMesh leftCloud;
   private GridMesh bottomCloud;
   private Container3d rootNode;

   public CloudWidget() {
      this.setActive(true);
   }

   @Override
   public void releaseTextures() {
      EngineState.getRenderer().deleteTexture(this.cloudTexture);
      EngineState.getRenderer().deleteTexture(this.animalTexture3);
      EngineState.getRenderer().deleteTexture(this.animalTexture4);
   }

   private void loadTextures() {
      // All three textures load together, so only cloudTexture's id is checked. Each bitmap is
      // recycled right after uploadTexture, so that call must not keep it.
      if(this.cloudTexture.id == 0) {
         Bitmap bitmap = MathUtils.decodeResource(R.drawable.cloud2);
         EngineState.getRenderer().uploadTexture(this.cloudTexture, bitmap);
         bitmap.recycle();
         bitmap = MathUtils.decodeResource(R.drawable.animals4);
         EngineState.getRenderer().uploadTexture(this.animalTexture4, bitmap);
         bitmap.recycle();
         bitmap = MathUtils.decodeResource(R.drawable.animals3);
         EngineState.getRenderer().uploadTexture(this.animalTexture3, bitmap);
         bitmap.recycle();
      }

   }

   @Override
   public SceneObject createView(boolean animated) {
      // The first call builds the scene, which loads textures itself; later calls keep the same
      // nodes and only reload textures that releaseTextures may have deleted.
      if(this.rootNode == null) {
         this.rootNode = this.buildView();
      } else {
         this.loadTextures();
      }

      return this.rootNode;
   }

   private Container3d buildView() {
      this.loadTextures();
      Container3d root = new Container3d();
      // Bobs slowly up and down.
      this.centerCloud = new GridMesh(242.0F * (float)com.galranor.C3DEngine.config.ScreenLayout.scale, 150.0F * (float)com.galranor.C3DEngine.config.ScreenLayout.scale, false) {
         float baseY;
         int frame;
         double phase;

         {
            this.baseY = 30.0F * (float)com.galranor.C3DEngine.config.ScreenLayout.scale;
            this.frame = 10;
            // frame counts degrees at +1 per draw, so y swings 10*scale around baseY, from 20 to
            // 40 times scale, over 360 draws; frame 10 starts it near baseY + 1.7*scale.
            this.phase = 0.017453292519943295D;
         }

         @Override
         public void onDrawStart() {
            this.position().y = this.baseY + (float)Math.sin(this.phase * (double)this.frame) * 10.0F * (float)com.galranor.C3DEngine.config.ScreenLayout.scale;
            ++this.frame;
         }
      };
      // The right animal walks from -200 to +200 times scale at 3*scale per draw, which is about
      // 134 draws per leg, and it bobs.
      this.rightCloud = new CloudAnimal(this, 54.0F * (float)com.galranor.C3DEngine.config.ScreenLayout.scale, 54.0F * (float)com.galranor.C3DEngine.config.ScreenLayout.scale, 200.0F * (float)com.galranor.C3DEngine.config.ScreenLayout.scale, 3.0F * (float)com.galranor.C3DEngine.config.ScreenLayout.scale, true, true);
      // Only z is set for the two bobbing animals because their onDrawStart rewrites y on every
      // draw.
      this.rightCloud.position().z = 100.0F * (float)com.galranor.C3DEngine.config.ScreenLayout.scale;
      // The left animal starts at +180*scale walking left over a range of 180*scale, bobbing, and
      // sits behind at z -100*scale.
      this.leftCloud = new CloudAnimal(this, 54.0F * (float)com.galranor.C3DEngine.config.ScreenLayout.scale, 54.0F * (float)com.galranor.C3DEngine.config.ScreenLayout.scale, 180.0F * (float)com.galranor.C3DEngine.config.ScreenLayout.scale, 3.0F * (float)com.galranor.C3DEngine.config.ScreenLayout.scale, false, true);
      this.leftCloud.position().z = -100.0F * (float)com.galranor.C3DEngine.config.ScreenLayout.scale;
      // The bottom animal doesn't bob, so the y of -100*scale set next stays; it crawls 0.4*scale
      // per draw over ±70*scale, which is 350 draws per leg.
      this.bottomCloud = new CloudAnimal(this, 54.0F * (float)com.galranor.C3DEngine.config.ScreenLayout.scale, 54.0F * (float)com.galranor.C3DEngine.config.ScreenLayout.scale, 70.0F * (float)com.galranor.C3DEngine.config.ScreenLayout.scale, 0.4F * (float)com.galranor.C3DEngine.config.ScreenLayout.scale, true, false);
      this.bottomCloud.position().y = -100.0F * (float)com.galranor.C3DEngine.config.ScreenLayout.scale;
      this.centerCloud.textures().addElement(this.cloudTexture);
      // The left and right animals share animalTexture3, and the bottom one uses animalTexture4.
      this.rightCloud.textures().addElement(this.animalTexture3);
      this.leftCloud.textures().addElement(this.animalTexture3);
      this.bottomCloud.textures().addElement(this.animalTexture4);
      root.addChild(this.leftCloud);
      root.addChild(this.centerCloud);
      root.addChild(this.rightCloud);
      root.addChild(this.bottomCloud);
      return root;
   }

   // Turns the object around its Y axis so it faces the other way.
   void animateFlip(SceneObject target) {
      target.doubleSidedEnabled(true);
      Tween flip = new Tween();
      // Compares against exactly 0: at 0 it tweens to 180, and at 180 or any angle in between it
      // tweens back to 0.
      if(target.rotation().y == 0.0F) {
         flip.setRotationY(180.0F);
      } else {
         flip.setRotationY(0.0F);
      }

      // Stopping first lets a new flip replace one still running on the same target; the new tween
      // runs for 300.
      TweenManager.stopTween(target);
      TweenManager.startTween(target, 300, flip);
   }
}
