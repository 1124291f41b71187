/*
 * Shows an app widget provider as a textured preview tile with a text label. bind stores the
 * provider data, sets the label text and creates the GridMesh that carries the single preview
 * texture, so it must run before buildView. buildView draws the preview into that texture only
 * while its id is 0 and then sizes the mesh to match the texture. releaseTextures deletes the
 * texture again, and the base class calls releaseTextures from both clear and release.
 */
package com.peldevia.launcher3d.preview.base;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.render.GridMesh;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.utils.BitmapUtils;
import com.peldevia.launcher3d.utils.MathUtils;

public class AppWidgetItem extends BaseWidget {
   private ApplicationInfo appInfo;
   private AppWidgetProviderInfo providerInfo;
   public Bundle extras = null;
   private ComponentName componentName = null;
   private int previewWidth = 0;
   private int previewHeight = 0;
   public GridMesh view;
   /**
    * The one texture shared with view; an id of 0 means nothing is uploaded yet, which buildView
    * and releaseTextures both test.
    */
   private TextureElement texture = new TextureElement(0, false);

   public AppWidgetItem() {
      this.setZOrder(40);
   }

   public void bind(String name, ApplicationInfo appInfo, AppWidgetProviderInfo providerInfo) {
      this.setTextureName(name);
      this.appInfo = appInfo;
      this.providerInfo = providerInfo;
      // The mesh starts at 0 by 0; buildView later gives it the texture's width and height.
      this.view = new GridMesh(0.0F, 0.0F, false);
      this.view.textures().addElement(this.texture);
   }

   @Override
   public void onOpen() {
   }

   @Override
   public void onClose() {
   }

   public void setPreviewHeight(int previewHeight) {
      this.previewHeight = previewHeight;
   }

   public void setPreviewWidth(int previewWidth) {
      this.previewWidth = previewWidth;
   }

   public void setComponentName(ComponentName componentName) {
      this.componentName = componentName;
   }

   public ComponentName getComponentName() {
      return this.componentName;
   }

   @Override
   public void onPause() {
   }

   @Override
   public void onResume() {
   }

   @SuppressLint({"NewApi"})
   public Bitmap renderPreview(int width, int height) {
      Bitmap bitmap = null;
      Bitmap found;
      // previewImage exists only from API level 11, hence the SDK check and the NewApi
      // suppression; a resource id of 0 means the provider declared none.
      if(Build.VERSION.SDK_INT >= 11 && this.providerInfo.previewImage != 0) {
         bitmap = MathUtils.loadPackageResource(this.providerInfo.provider.getPackageName(), this.providerInfo.previewImage);
         found = bitmap;
      } else {
         found = bitmap;
      }

      // The second choice is the provider's icon and the third is the default app icon; whichever
      // bitmap is picked is then scaled to width by height.
      if(found == null && this.providerInfo.icon != 0) {
         bitmap = MathUtils.loadPackageResource(this.providerInfo.provider.getPackageName(), this.providerInfo.icon);
         found = bitmap;
      }

      bitmap = found;
      if(found == null) {
         bitmap = MathUtils.decodeResource(R.drawable.sym_def_app_icon);
      }

      return BitmapUtils.scaleBitmap(bitmap, width, height);
   }

   @Override
   public SceneObject buildView(int width, int height, boolean animated) {
      // The preview is built once per texture load; id 0 means none is loaded. The bitmap is
      // recycled right after uploadTexture, so that call must not keep it.
      if(this.texture.id == 0) {
         Bitmap bitmap = this.renderPreview(width, height);
         EngineState.getRenderer().uploadTexture(this.texture, bitmap);
         bitmap.recycle();
      }

      // The mesh size follows the texture size on every call, so a texture uploaded again at a
      // different size also resizes the mesh.
      if(this.view.getWidth() != ((TextureElement)this.texture).width) {
         this.view.setWidth(((TextureElement)this.texture).width);
      }

      if(this.view.getHeight() != ((TextureElement)this.texture).height) {
         this.view.setHeight(((TextureElement)this.texture).height);
      }

      return this.view;
   }

   @Override
   public void release() {
      // super.release clears the label and calls releaseTextures before the references below are
      // dropped; view itself is kept.
      super.release();
      this.extras = null;
      this.componentName = null;
      this.appInfo = null;
      this.providerInfo = null;
   }

   @Override
   public void releaseTextures() {
      if(this.texture.id != 0) {
         EngineState.getRenderer().deleteTexture(this.texture);
      }

   }
}
