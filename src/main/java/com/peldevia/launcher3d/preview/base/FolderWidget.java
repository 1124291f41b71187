/*
 * Builds an animated preview in which three icons stack beside a FolderView and then move into it.
 * buildView creates the folder and three FolderItems, each with its own icon texture. onHide
 * replays the move by placing the first icon in the folder at once and queueing the other two one
 * second apart through pendingTask. onOpen and onClose fade the icons together. All of these need
 * createView to have run first, since the items and folderView are only set in buildView.
 */
package com.peldevia.launcher3d.preview.base;

import android.graphics.Bitmap;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.api.element.info.LauncherDrawerFolder3DInfo;
import com.galranor.C3DEngine.api.element.info.shortcut.LauncherShortcutStandardInfo;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.tween.TweenManager;
import com.galranor.C3DEngine.tween.Tween;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.layout.IconConfig;
import com.peldevia.launcher3d.scene.widget.element.folder.FolderView;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.ArrayList;

public class FolderWidget extends BasePreview {
   private TextureElement texture1 = new TextureElement(0, false);
   private TextureElement texture2 = new TextureElement(0, false);
   private TextureElement texture3 = new TextureElement(0, false);
   private boolean shown2 = true;
   private boolean ready2 = true;
   /**
    * Holds firstItem, secondItem and thirdItem in that order; animateSwap reads indexes 0 to 2, so
    * it needs all three.
    */
   ArrayList items2;
   FolderItem firstItem;
   FolderItem secondItem;
   FolderItem thirdItem;
   FolderView folderView;
   /**
    * The step currently queued by animateSwap, or null; animateSwap cancels it before starting
    * over.
    */
   Runnable pendingTask;
   private Container3d rootNode;

   public FolderWidget() {
      this.setActive(true);
      this.items2 = new ArrayList();
   }

   @Override
   public void onShow() {
      this.shown2 = true;
   }

   @Override
   public void onHide() {
      this.shown2 = false;
      this.animateSwap();
   }

   @Override
   public void onOpen() {
      // Copies the animated alpha of the first item to all three items.
      Tween fade = new Tween() {
         @Override
         public void onStep(float progress) {
            float alpha = FolderWidget.this.firstItem.container.alpha();
            FolderWidget.this.firstItem.container.alpha(alpha);
            FolderWidget.this.secondItem.container.alpha(alpha);
            FolderWidget.this.thirdItem.container.alpha(alpha);
         }
      };
      fade.setTargetAlpha(0);
      // Only firstItem's container is given to TweenManager; the second and third items change alpha solely
      // through fade.
      TweenManager.stopTween(this.firstItem.container);
      TweenManager.startTween(this.firstItem.container, 300, fade);
   }

   @Override
   public void onClose() {
      Tween fade = new Tween() {
         @Override
         public void onStep(float progress) {
            float alpha = FolderWidget.this.firstItem.container.alpha();
            FolderWidget.this.firstItem.container.alpha(alpha);
            FolderWidget.this.secondItem.container.alpha(alpha);
            FolderWidget.this.thirdItem.container.alpha(alpha);
         }
      };
      // 255 returns the icons to full alpha, the reverse of the 0 used in onOpen.
      fade.setTargetAlpha(255);
      TweenManager.stopTween(this.firstItem.container);
      TweenManager.startTween(this.firstItem.container, 300, fade);
   }

   @Override
   public void releaseTextures() {
      EngineState.getRenderer().deleteTexture(this.texture1);
      EngineState.getRenderer().deleteTexture(this.texture2);
      EngineState.getRenderer().deleteTexture(this.texture3);
   }

   private void loadTextures() {
      // texture1's id stands for all three textures, because the three bitmaps are made and
      // uploaded together, each drawn at the drawer icon size with an empty label.
      if(this.texture1.id == 0) {
         Bitmap bitmap;
         int width = IconConfig.drawerSizes.iconWidth;
         int height = IconConfig.drawerSizes.iconHeight;
         bitmap = LauncherShortcutStandardInfo.createTextureBitmap(null, "", MathUtils.decodeResource(R.drawable.widget_item_folder_icon1, width, height), IconConfig.drawerSizes, width, height, false);
         EngineState.getRenderer().uploadTexture(this.texture1, bitmap);
         bitmap = LauncherShortcutStandardInfo.createTextureBitmap(null, "", MathUtils.decodeResource(R.drawable.widget_item_folder_icon2, width, height), IconConfig.drawerSizes, width, height, false);
         EngineState.getRenderer().uploadTexture(this.texture2, bitmap);
         bitmap = LauncherShortcutStandardInfo.createTextureBitmap(null, "", MathUtils.decodeResource(R.drawable.widget_item_folder_icon3, width, height), IconConfig.drawerSizes, width, height, false);
         EngineState.getRenderer().uploadTexture(this.texture3, bitmap);
      }

   }

   @Override
   public SceneObject createView(boolean animated) {
      // The first call builds the scene; later calls keep the same items and only reload textures
      // deleted by releaseTextures.
      if(this.rootNode == null) {
         this.rootNode = this.buildView();
      } else {
         this.loadTextures();
      }

      return this.rootNode;
   }

   private void animateSwap() {
      // Cancels a queued step so that a repeated onHide restarts the sequence instead of running
      // two at once.
      if(this.pendingTask != null) {
         EngineState.getListener().removeCallbacks(this.pendingTask);
      }

      // The first icon goes straight into the folder's content without animation.
      LineItem first = (LineItem)this.items2.get(0);
      TweenManager.stopTween(first);
      first.removeFromParent();
      this.folderView.getContentContainer().addChild(first);
      // y starts at 30*scale. Index 0 takes items[2], the third icon, and places it at +30*scale;
      // index 1 takes items[1] and places it at -30*scale. Both go to x -160*scale at scale 0.4
      // under rootNode, undoing any running tween or earlier move into the folder.
      float y = (float)com.galranor.C3DEngine.config.ScreenLayout.scale * 60.0F / 2.0F;
      int count = this.items2.size();

      for(int index = 0; index < 2; ++index) {
         LineItem item = (LineItem)this.items2.get(count - index - 1);
         item.removeFromParent();
         TweenManager.stopTween(item);
         this.rootNode.addChild(item);
         item.rotation().z = 0.0F;
         item.scale().setAll(0.4F, 0.4F, 1.0F);
         item.position().x = (float)com.galranor.C3DEngine.config.ScreenLayout.scale * -160.0F;
         item.position().y = y;
         y -= (float)com.galranor.C3DEngine.config.ScreenLayout.scale * 60.0F;
      }

      // Called once the first icon has been added to the content container and the other two have
      // been taken back out to rootNode.
      this.folderView.refreshContent();
      // Moves the remaining items into the folder one after another.
      this.pendingTask = new Runnable() {
         @Override
         public void run() {
            // One second in, the third icon's origin goes through the shared TEMPNUMBER3D and
            // localToGlobal, is copied into its position, and the icon is handed to
            // animateIntoFolder.
            LineItem item = (LineItem)FolderWidget.this.items2.get(2);
            Number3d.TEMPNUMBER3D.reset();
            item.localToGlobal(Number3d.TEMPNUMBER3D);
            item.position().setAllFrom(Number3d.TEMPNUMBER3D);
            FolderWidget.this.folderView.animateIntoFolder(item);
            // The next step replaces pendingTask so that onHide can still cancel it; one second
            // later it does the same for the second icon and clears pendingTask.
            FolderWidget.this.pendingTask = new Runnable() {
               @Override
               public void run() {
                  FolderWidget.this.pendingTask = null;
                  LineItem item = (LineItem)FolderWidget.this.items2.get(1);
                  Number3d.TEMPNUMBER3D.reset();
                  item.localToGlobal(Number3d.TEMPNUMBER3D);
                  item.position().setAllFrom(Number3d.TEMPNUMBER3D);
                  FolderWidget.this.folderView.animateIntoFolder(item);
               }
            };
            EngineState.getListener().postDelayed(FolderWidget.this.pendingTask, 1000L);
         }
      };
      EngineState.getListener().postDelayed(this.pendingTask, 1000L);
   }

   private Container3d buildView() {
      this.loadTextures();
      this.rootNode = new Container3d();
      this.folderView = new FolderView(new LauncherDrawerFolder3DInfo(this.ready2));
      this.rootNode.addChild(this.folderView);
      this.firstItem = new FolderItem(this);
      this.firstItem.iconMesh.textures().addElement(this.texture1);
      this.secondItem = new FolderItem(this);
      this.secondItem.iconMesh.textures().addElement(this.texture2);
      this.thirdItem = new FolderItem(this);
      this.thirdItem.iconMesh.textures().addElement(this.texture3);
      this.items2.add(this.firstItem);
      this.items2.add(this.secondItem);
      this.items2.add(this.thirdItem);
      // Lays the items out from the end of the list: the third at y -60*scale, the second at 0 and
      // the first at +60*scale, all at x -160*scale and scaled to 0.4 in x and y.
      float y = (float)com.galranor.C3DEngine.config.ScreenLayout.scale * -60.0F;
      int count = this.items2.size();

      for(int index = 0; index < count; ++index) {
         LineItem item = (LineItem)this.items2.get(count - index - 1);
         item.position().x = (float)com.galranor.C3DEngine.config.ScreenLayout.scale * -160.0F;
         item.position().y = y;
         Number3d itemScale = item.scale();
         item.scale().y = 0.4F;
         itemScale.x = 0.4F;
         y += 60.0F * (float)com.galranor.C3DEngine.config.ScreenLayout.scale;
         this.rootNode.addChild(item);
      }

      return this.rootNode;
   }
}
