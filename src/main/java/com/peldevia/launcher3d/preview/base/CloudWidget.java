package com.peldevia.launcher3d.preview.base;

import android.graphics.Bitmap;

import com.galranor.C3DEngine.a_2;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.b.f.j;
import com.galranor.C3DEngine.b.f.l;
import com.galranor.C3DEngine.b.f.m;
import com.galranor.C3DEngine.b.g.w;
import com.galranor.C3DEngine.b.g.x;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.utils.MathUtils;

/**
 * One cloud bobs in the middle while three CloudAnimal planes walk back and forth at z 100·c_3, z
 * -100·c_3 and y -100·c_3.
 */
public class CloudWidget extends BasePreview {
   private TextureElement cloudTexture = new TextureElement(0, false);
   private TextureElement animalTexture3 = new TextureElement(0, false);
   private TextureElement animalTexture4 = new TextureElement(0, false);
   private m centerCloud;
   private m rightCloud;
   private m leftCloud;
   private m bottomCloud;
   private l rootNode;

   public CloudWidget() {
      this.setActive(true);
   }

   @Override
   public void releaseTextures() {
      a_2.g().a(this.cloudTexture);
      a_2.g().a(this.animalTexture3);
      a_2.g().a(this.animalTexture4);
   }

   private void loadTextures() {
      // All three textures load together, so only cloudTexture's id is checked. Each bitmap is
      // recycled right after a_2.g().a, so that call must not keep it.
      if(this.cloudTexture.id == 0) {
         Bitmap bitmap = MathUtils.decodeResource(R.drawable.cloud2);
         a_2.g().a(this.cloudTexture, bitmap);
         bitmap.recycle();
         bitmap = MathUtils.decodeResource(R.drawable.animals4);
         a_2.g().a(this.animalTexture4, bitmap);
         bitmap.recycle();
         bitmap = MathUtils.decodeResource(R.drawable.animals3);
         a_2.g().a(this.animalTexture3, bitmap);
         bitmap.recycle();
      }

   }

   @Override
   public j createView(boolean animated) {
      if(this.rootNode == null) {
         this.rootNode = this.buildView();
      } else {
         this.loadTextures();
      }

      return this.rootNode;
   }

   private l buildView() {
      this.loadTextures();
      l root = new l();
      // Bobs slowly up and down.
      this.centerCloud = new m(242.0F * (float)com.galranor.C3DEngine.b.b.a_2.c_3, 150.0F * (float)com.galranor.C3DEngine.b.b.a_2.c_3, false) {
         float baseY;
         int frame;
         double phase;

         {
            this.baseY = 30.0F * (float)com.galranor.C3DEngine.b.b.a_2.c_3;
            this.frame = 10;
            this.phase = 0.017453292519943295D;
         }

         @Override
         public void onDrawStart() {
            // y = 30·c_3 + 10·c_3·sin(frame°). With c_3 = 1 it ranges from 20 to 40, moving one
            // degree per draw, for a full bob every 360 draws.
            this.position().y = this.baseY + (float)Math.sin(this.phase * (double)this.frame) * 10.0F * (float)com.galranor.C3DEngine.b.b.a_2.c_3;
            ++this.frame;
         }
      };
      // The arguments are width, height, range, speed, movingRight and bobbing. This one walks
      // ±200·c_3 at 3·c_3 per draw while bobbing.
      this.rightCloud = new CloudAnimal(this, 54.0F * (float)com.galranor.C3DEngine.b.b.a_2.c_3, 54.0F * (float)com.galranor.C3DEngine.b.b.a_2.c_3, 200.0F * (float)com.galranor.C3DEngine.b.b.a_2.c_3, 3.0F * (float)com.galranor.C3DEngine.b.b.a_2.c_3, true, true);
      this.rightCloud.position().z = 100.0F * (float)com.galranor.C3DEngine.b.b.a_2.c_3;
      // Starts at +180·c_3 turned round, walking left.
      this.leftCloud = new CloudAnimal(this, 54.0F * (float)com.galranor.C3DEngine.b.b.a_2.c_3, 54.0F * (float)com.galranor.C3DEngine.b.b.a_2.c_3, 180.0F * (float)com.galranor.C3DEngine.b.b.a_2.c_3, 3.0F * (float)com.galranor.C3DEngine.b.b.a_2.c_3, false, true);
      this.leftCloud.position().z = -100.0F * (float)com.galranor.C3DEngine.b.b.a_2.c_3;
      // Walks only ±70·c_3 at 0.4·c_3 per draw, without bobbing.
      this.bottomCloud = new CloudAnimal(this, 54.0F * (float)com.galranor.C3DEngine.b.b.a_2.c_3, 54.0F * (float)com.galranor.C3DEngine.b.b.a_2.c_3, 70.0F * (float)com.galranor.C3DEngine.b.b.a_2.c_3, 0.4F * (float)com.galranor.C3DEngine.b.b.a_2.c_3, true, false);
      this.bottomCloud.position().y = -100.0F * (float)com.galranor.C3DEngine.b.b.a_2.c_3;
      this.centerCloud.textures().addElement(this.cloudTexture);
      this.rightCloud.textures().addElement(this.animalTexture3);
      // The right and left animals share animalTexture3.
      this.leftCloud.textures().addElement(this.animalTexture3);
      this.bottomCloud.textures().addElement(this.animalTexture4);
      root.addChild(this.leftCloud);
      root.addChild(this.centerCloud);
      root.addChild(this.rightCloud);
      root.addChild(this.bottomCloud);
      return root;
   }

   // Turns the object around its Y axis so it faces the other way.
   void animateFlip(j target) {
      // Both faces must render once the plane has turned half round.
      target.doubleSidedEnabled(true);
      x flip = new x();
      // Only an exact 0 counts as unturned; any other y, including one caught mid-turn, is sent
      // back toward 0.
      if(target.rotation().y == 0.0F) {
         flip.d(180.0F);
      } else {
         flip.d(0.0F);
      }

      w.a(target);
      w.a(target, 300, flip);
   }
}
