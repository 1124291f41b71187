/*
 * A LineItem for FolderWidget whose icon mesh is moved into its own Container3d child, so the
 * container's alpha and transforms reach the icon without touching the rest of the item.
 */
package com.peldevia.launcher3d.preview.base;

import com.galranor.C3DEngine.render.Container3d;
import com.peldevia.launcher3d.manager.layout.IconConfig;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;

class FolderItem extends LineItem {
   public Container3d container;

   final FolderWidget folder;

   public FolderItem(FolderWidget folder) {
      super(null, IconConfig.drawerSizes);
      this.folder = folder;
      this.container = new Container3d();
      this.iconMesh.visible(Boolean.valueOf(true));
      this.iconMesh.removeFromParent();
      this.container.addChild(this.iconMesh);
      this.addChild(this.container);
   }

   public void skipDraw() {
   }
}
