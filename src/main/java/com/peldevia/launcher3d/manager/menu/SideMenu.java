/*
 * Runs a slide-in menu on the left edge (side 0) or the right edge (side 1). It builds a container
 * holding the MenuButtons tab and a Handle panel with an ItemContainer of items, places them from
 * the screen bounds, and saves the side, the vertical ratios and the item ids. attach must run
 * before anything else, because it creates every child object the other methods use. The opened,
 * enabled and moved flags decide the targets returned by getContainerX, getHandleX and
 * getRotationAngle, and show, close, hide, slideAway and slideBack tween toward those targets.
 * Item ids are saved as one comma-separated string: scheduleSave merges repeated requests into one
 * posted task, which writes the row on a background task.
 */
package com.peldevia.launcher3d.manager.menu;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.info.ItemInfo;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.config.LayoutListener;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenEase;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.ProviderUris;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.preview.TapListener;
import com.peldevia.launcher3d.manager.settings.SettingsStore;
import com.peldevia.launcher3d.manager.element.ThemeReloadHelper;
import com.peldevia.launcher3d.guide.EditableNode;
import com.peldevia.launcher3d.multichoice.item.ItemListProvider;
import com.peldevia.launcher3d.multichoice.item.MultiChoiceItem;
import com.peldevia.launcher3d.multichoice.item.MultiSelectHelper;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;
import com.peldevia.launcher3d.shortcut.view.element.PlaceholderShortcut3D;
import com.peldevia.launcher3d.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class SideMenu implements LayoutListener, ItemListProvider {
   /**
    * Panel size in dp-scaled units, shared by all instances; it drives both the vertical travel
    * and the open offsets.
    */
   public static float panelWidth = ScreenLayout.dp(300.0F);
   public static float panelHeight = ScreenLayout.dp(190.0F);
   ItemContainer itemContainer;
   Handle handle;
   MenuButtons menuButtons;
   private Container3d container;
   private LineItem itemFactory;
   private TapListener autoHideTask;
   private Runnable saveTask;
   boolean opened = false;
   /**
    * 0 means the left edge; setSide and attach turn any other value into 1, the right edge.
    */
   private int side = 1;
   boolean enabled = true;
   /**
    * Fraction from 0 to 1 of the vertical travel, kept separately per orientation; updateLayout
    * picks one.
    */
   private float landscapeRatio = 0.5F;
   private float portraitRatio = 0.5F;
   private float progress;
   private MultiSelectHelper dropHandler;
   /**
    * True when the last show call was not animated.
    */
   private boolean deferred = false;
   /**
    * Set while the tab is slid away or hidden while closed; acceptsItem then accepts everything,
    * so the add button is not shown.
    */
   private boolean moved = false;
   /**
    * Set while a save task is posted but has not run, so extra scheduleSave calls post nothing
    * more.
    */
   boolean updatePending = false;

   public float getLandscapeRatio() {
      return this.landscapeRatio;
   }

   public float getPortraitRatio() {
      return this.portraitRatio;
   }

   public void setLandscapeRatio(float ratio) {
      this.landscapeRatio = ratio;
      this.updateLayout();
   }

   public void setPortraitRatio(float ratio) {
      this.portraitRatio = ratio;
      this.updateLayout();
   }

   public int getSide() {
      return this.side;
   }

   public void setEnabled(boolean value) {
      this.enabled = value;
   }

   /**
    * enabled is cleared first so getContainerX returns the off-screen spot 60dp past the edge.
    * When the menu is open only the flag changes, and close's tween end then hides the tab because
    * enabled is false.
    */
   public void hide(boolean animate) {
      this.enabled = false;
      if (!this.opened) {
         this.moved = true;
         this.menuButtons.mouseEnabled(false);
         if (animate) {
            Tween moveTween = new Tween() {
               @Override
               public void onTweenEnd() {
                  SideMenu.this.menuButtons.visible(false);
                  SideMenu.this.menuButtons.releaseTextures();
               }
            };
            moveTween.setX(this.getContainerX());
            TweenManager.stopTween(this.menuButtons);
            // 600 (the char literal) in the same units as the other durations; when it ends, the
            // tab is hidden and its textures released.
            TweenManager.startTween(this.menuButtons, '\u0258', moveTween);
         } else {
            this.menuButtons.position().x = this.getContainerX();
            this.menuButtons.visible(false);
         }
      }

   }

   /**
    * The add button appears only for drags that acceptsItem rejects, such as a LineItem whose
    * chosen items are all LineItems.
    */
   public void onItemMove(SceneObject item) {
      if (this.enabled && !this.acceptsItem(item)) {
         this.menuButtons.showButtons();
      }

   }

   public void collapseButtons() {
      this.menuButtons.hideButtons();
   }

   public void setSide(int side, boolean save) {
      // Any value other than 0 is stored as 1 (right).
      this.side = side == 0?0:1;
      this.updatePositions();
      if (save) {
         SettingsStore.setMenuSide(this.side);
      }

   }

   /**
    * Worked example: if boundTop is 1000, boundBottom is -1000 and panelHeight is 190, the range
    * is 1620. Progress 0 gives y = 810, progress 1 gives y = -810 (boundBottom + panelHeight) and
    * 0.5 gives y = 0, so the tab stays panelHeight away from both edges.
    */
   public void updateLayout() {
      this.progress = ScreenLayout.isLandscape?this.landscapeRatio:this.portraitRatio;
      float min = ScreenLayout.boundTop - panelHeight;
      float range = ScreenLayout.boundTop - ScreenLayout.boundBottom - 2.0F * panelHeight;
      this.menuButtons.position().y = min - range * this.progress;
   }

   /**
    * Moves the tab, the arrow angle and the handle at once, with no tweens, to the targets for the
    * current flags.
    */
   public void updatePositions() {
      this.menuButtons.position().x = this.getContainerX();
      this.menuButtons.rotateTo((float)this.getRotationAngle(), false);
      this.handle.position().x = this.getHandleX();
   }

   public void saveRatios() {
      SettingsStore.setLandscapeRatio(this.landscapeRatio);
      SettingsStore.setPortraitRatio(this.portraitRatio);
   }

   public void attach(Container3d parent) {
      // A stored ratio outside the range 0 to 1 falls back to 0.4, for each orientation.
      this.landscapeRatio = SettingsStore.getLandscapeRatio();
      this.landscapeRatio = this.landscapeRatio > 1.0F?0.4F:this.landscapeRatio;
      this.landscapeRatio = this.landscapeRatio < 0.0F?0.4F:this.landscapeRatio;
      this.portraitRatio = SettingsStore.getPortraitRatio();
      this.portraitRatio = this.portraitRatio > 1.0F?0.4F:this.portraitRatio;
      this.portraitRatio = this.portraitRatio < 0.0F?0.4F:this.portraitRatio;
      this.side = SettingsStore.getMenuSide() == 0?0:1;
      ManagerRegistry.engineCache.addLayoutListener(this);
      this.dropHandler = new MultiSelectHelper(this, this) {
         @Override
         public void onItemSelected(SelectableItem item) {
         }
      };
      this.itemFactory = new PlaceholderShortcut3D();
      this.container = new Container3d();
      // Every addChild on this container is routed to addItem(node, true), including the calls
      // from loadItems.
      this.itemContainer = new ItemContainer(this) {
         @Override
         public void addChild(SceneObject node) {
            super.addItem(node, true);
         }
      };
      this.itemContainer.setItemSize(ScreenLayout.dp(60.0F));
      this.itemContainer.setItemSpacing(ScreenLayout.dp(10.0F));
      this.handle = new Handle(this, this.itemContainer);
      this.itemContainer.setHandle(this.handle);
      this.handle.visible(false);
      this.handle.setItemContainer(this.itemContainer);
      parent.addChild(this.container);
      this.menuButtons = new MenuButtons(this) {
         @Override
         public boolean canDrop(EditableNode node) {
            // Only LineItem nodes may be dropped on the tab; the drop is then accepted only while
            // enabled and acceptsItem rejects the node.
            return node instanceof LineItem;
         }

         @Override
         public boolean acceptDrop(EditableNode node, float x, float y) {
            return SideMenu.this.enabled && !SideMenu.this.acceptsItem((SceneObject)node);
         }

         @Override
         public void onSelected(EditableNode node) {
            // A drop opens the menu without animation, passes the node to the item container and
            // collapses the add button; it is ignored when the menu is already open.
            if (!SideMenu.this.opened) {
               ManagerRegistry.linePicker.clearSelection();
               ManagerRegistry.sceneManager.cancelDrag();
               SideMenu.this.show(false);
               SideMenu.this.itemContainer.acceptNode(node);
               this.hideButtons();
            }

         }
      };
      this.container.addChild(this.menuButtons);
      this.container.addChild(this.handle);
      this.autoHideTask = new TapListener() {
         @Override
         public void onTap() {
            // A tap closes the menu unless an item inside it is being dragged.
            if (!SideMenu.this.itemContainer.isDragging()) {
               SideMenu.this.dismiss();
            }

         }
      };
      // Runs after menuButtons and handle exist, because layoutViews and updatePositions use both.
      this.layoutViews();
      this.updatePositions();
      if (!SettingsStore.isMenuVisible()) {
         this.hide(false);
      }

   }

   private boolean acceptsItem(SceneObject item) {
      // While moved is set every item counts as accepted, so onItemMove and acceptDrop never bring
      // back the add button.
      if (this.moved) {
         return true;
      } else if (!this.enabled) {
         return false;
      } else if (item instanceof LineItem) {
         // a multi-selection is accepted only if it holds at least one item that is not a LineItem
         Iterator iterator = ((LineItem)item).getChosenItems().iterator();

         do {
            if (!iterator.hasNext()) {
               // An empty selection also ends here and is rejected.
               return false;
            }
         } while((MultiChoiceItem)iterator.next() instanceof LineItem);

         return true;
      } else {
         return true;
      }
   }

   /**
    * Targets 30dp past the screen edge. Input stops at once; the buttons turn invisible only when
    * the tween ends.
    */
   public void slideAway() {
      // Does nothing when disabled or already moved, so repeated calls start only one tween.
      if (this.enabled && !this.moved) {
         this.moved = true;
         this.menuButtons.mouseEnabled(false);
         Tween moveTween = new Tween() {
            @Override
            public void onTweenEnd() {
               SideMenu.this.menuButtons.visible(false);
            }
         };
         // Left side targets boundLeft minus 30dp; right side targets boundRight plus 30dp.
         if (this.side == 0) {
            moveTween.setX(ScreenLayout.boundLeft - ScreenLayout.dp(30.0F));
         } else {
            moveTween.setX(ScreenLayout.boundRight + ScreenLayout.dp(30.0F));
         }

         TweenManager.stopTween(this.menuButtons);
         TweenManager.startTween(this.menuButtons, 350, moveTween);
      }

   }

   public void slideBack() {
      // Visibility comes back at once, but touches are re-enabled only when the tween ends.
      if (this.enabled && this.moved) {
         this.moved = false;
         this.menuButtons.visible(true);
         Tween moveTween = new Tween() {
            @Override
            public void onTweenEnd() {
               SideMenu.this.menuButtons.mouseEnabled(true);
            }
         };
         // The target is the enabled, closed or open position from getContainerX, because moved
         // has already been cleared.
         moveTween.setX(this.getContainerX());
         TweenManager.stopTween(this.menuButtons);
         TweenManager.startTween(this.menuButtons, 350, moveTween);
      }

   }

   public Container3d getContainer() {
      return this.container;
   }

   public void toggle() {
      if (this.opened) {
         this.dismiss();
      } else {
         this.show(true);
      }

   }

   public boolean isDeferred() {
      return this.deferred;
   }

   public void show(boolean animate) {
      // The whole call is skipped while the add cell's edit session is active.
      if (!ManagerRegistry.resourceManager.getAddCell().getEditSession().isActive()) {
         this.deferred = !animate;
         if (!this.opened) {
            // opened is set before the targets are read, so getContainerX, getHandleX and
            // getRotationAngle return the open positions.
            this.opened = true;
            // Registers autoHideTask with the dialog manager; its onTap is what dismisses the menu
            // on a tap.
            ManagerRegistry.dialogManager.pushLayer(this.autoHideTask, 128, (Runnable)null);
            ManagerRegistry.textureManager.onMenuShown();
            this.menuButtons.visible(true);
            Tween moveTween = new Tween();
            moveTween.setX(this.getContainerX());
            moveTween.setEasing(TweenEase.SMOOTH);
            TweenManager.stopTween(this.menuButtons);
            // 500 (the char literal), the same length as the arrow rotation started just below.
            TweenManager.startTween(this.menuButtons, '\u01f4', moveTween);
            this.menuButtons.rotateTo((float)this.getRotationAngle(), true);
            Tween handleTween = new Tween();
            handleTween.setX(this.getHandleX());
            handleTween.setEasing(TweenEase.STANDARD);
            TweenManager.stopTween(this.handle);
            TweenManager.startTween(this.handle, '\u01f4', handleTween);
            this.handle.visible(true);
            this.handle.onOpen();
         }
      }
   }

   final void dismiss() {
      this.close((Runnable)null);
   }

   public void close(Runnable callback) {
      if (this.opened) {
         // opened is cleared first so the tweens target the closed positions and the closed arrow
         // angle.
         this.opened = false;
         ManagerRegistry.dialogManager.popLayer(callback, true);
         ManagerRegistry.textureManager.onMenuHidden();
         Tween moveTween = new Tween() {
            @Override
            public void onTweenEnd() {
               // The tab hides only if the menu was disabled while open, which completes a hide
               // call that could not act then.
               if (!SideMenu.this.enabled) {
                  SideMenu.this.menuButtons.visible(false);
               }

               if (SideMenu.this.handle != null) {
                  SideMenu.this.handle.onClose();
               }

            }
         };
         moveTween.setX(this.getContainerX());
         moveTween.setEasing(TweenEase.SMOOTH);
         TweenManager.stopTween(this.menuButtons);
         TweenManager.startTween(this.menuButtons, '\u01f4', moveTween);
         this.menuButtons.rotateTo((float)this.getRotationAngle(), true);
         Tween handleTween = new Tween() {
            @Override
            public void onTweenEnd() {
               SideMenu.this.handle.visible(false);
            }
         };
         handleTween.setX(this.getHandleX());
         TweenManager.stopTween(this.handle);
         // The handle moves out in 300, faster than the 500 used for the tab, and turns invisible
         // when it arrives.
         TweenManager.startTween(this.handle, 300, handleTween);
      }

   }

   public void loadItems(ArrayList infoList, String savedIds) {
      // The result of filterByIds is iterated as the ItemInfo list to load.
      ArrayList infos = StringUtils.filterByIds(infoList, savedIds, ",", true);
      Iterator iterator = infos.iterator();

      while(iterator.hasNext()) {
         ItemInfo info = (ItemInfo)iterator.next();
         LineItem item = ThemeReloadHelper.createItem(info, true);
         // Binds without requestSave, so loading does not mark each item's container again.
         this.bindItem(item, false);
         this.itemContainer.addChild(item);
      }

      // A single relayout follows all the insertions.
      this.itemContainer.relayout();
   }

   public void bindItem(SelectableItem item, boolean requestSave) {
      item.setSelectHelper(this.dropHandler);
      if (requestSave) {
         // Informs the item's info of its container using -5.
         item.getInfo().onUpdateContainer(-5);
      }

   }

   public static String loadSavedItemIds() {
      Cursor cursor = EngineState.getContext().getContentResolver().query(ProviderUris.SIDE_MENU, (String[])null, (String)null, (String[])null, (String)null);

      String savedContents;
      // The loop body is empty: each row overwrites savedContents, so only the last row's "child"
      // value is kept, and no rows leave "".
      for(savedContents = ""; cursor.moveToNext(); savedContents = cursor.getString(cursor.getColumnIndex("child"))) {
         ;
      }

      // A null column value is turned into "" so callers always get a string.
      if (savedContents == null) {
         savedContents = "";
      }

      cursor.close();
      return savedContents;
   }

   /**
    * Worked example: three calls before the posted task runs create the task once and post it
    * once, because updatePending stays true until run clears it.
    */
   public void scheduleSave() {
      if (this.saveTask == null) {
         this.createSaveTask();
      }

      if (!this.updatePending) {
         this.updatePending = true;
         EngineState.getListener().post(this.saveTask);
      }

   }

   private void createSaveTask() {
      this.saveTask = new Runnable() {
         @Override
         public void run() {
            // Cleared first, so a change made after this point schedules a fresh save.
            SideMenu.this.updatePending = false;
            String savedState = "";
            Iterator iterator = SideMenu.this.itemContainer.children().iterator();

            while(iterator.hasNext()) {
               SceneObject node = (SceneObject)iterator.next();
               if (node instanceof SelectableItem) {
                  ItemInfo info = ((SelectableItem)node).getInfo();
                  // Builds a string such as "12,15," with a trailing comma; children that are not
                  // SelectableItem are skipped.
                  savedState = savedState + info.id + ",";
               }
            }

            final String ids = savedState;
            Runnable writeTask = new Runnable() {
               @Override
               public void run() {
                  ContentResolver resolver = EngineState.getContext().getContentResolver();
                  ContentValues values = new ContentValues();
                  values.put("child", ids);
                  // Updates the row with id 1 under SIDE_MENU on the background task, away from
                  // the thread that built the string.
                  resolver.update(ContentUris.withAppendedId(ProviderUris.SIDE_MENU, 1L), values, (String)null, (String[])null);
                  values.clear();
               }
            };
            EngineState.getListener().postBackground(writeTask);
         }
      };
   }

   @Override
   public ArrayList getItems() {
      // Returns the item container's child list as it is, not a snapshot.
      return this.itemContainer.children();
   }

   @Override
   public void onLayout(int width, int height, int orientation, int backgroundColor) {
      this.layoutViews();
   }

   private void layoutViews() {
      this.menuButtons.position().x = this.getContainerX();
      // The handle's hit box spans the panel width around its centre and extends down the full
      // view height from its origin, which is anchored at boundTop.
      this.handle.setAABBPX(-panelWidth / 2.0F, -ScreenLayout.viewHeight, 0.0F, panelWidth / 2.0F, 0.0F, 0.0F);
      this.handle.position().y = ScreenLayout.boundTop;
      this.handle.position().x = this.getHandleX();
      this.handle.updateBounds();
      this.updateLayout();
   }

   private int getRotationAngle() {
      // Left side: 180 when open, 0 when closed; right side: 0 when open, 180 when closed.
      return this.opened?(this.side == 0?180:0):(this.side == 0?0:180);
   }

   private float getContainerX() {
      // Open puts the tab panelWidth in from its edge, enabled and closed puts it 30dp in, and
      // disabled puts it 60dp past the edge. For example, on the right and closed, it sits at
      // boundRight minus dp(30).
      return this.opened?(this.side == 0?ScreenLayout.boundLeft + panelWidth:ScreenLayout.boundRight - panelWidth):(this.enabled?(this.side == 0?ScreenLayout.boundLeft + ScreenLayout.dp(30.0F):ScreenLayout.boundRight - ScreenLayout.dp(30.0F)):(this.side == 0?ScreenLayout.boundLeft - ScreenLayout.dp(60.0F):ScreenLayout.boundRight + ScreenLayout.dp(60.0F)));
   }

   private float getHandleX() {
      // Open centres the handle half a panel width inside the edge; closed centres it half a width
      // outside, which leaves the whole panel off-screen.
      return this.opened?(this.side == 0?ScreenLayout.boundLeft + panelWidth / 2.0F:ScreenLayout.boundRight - panelWidth / 2.0F):(this.side == 0?ScreenLayout.boundLeft - panelWidth / 2.0F:ScreenLayout.boundRight + panelWidth / 2.0F);
   }
}
