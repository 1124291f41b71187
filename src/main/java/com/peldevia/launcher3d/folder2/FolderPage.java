package com.peldevia.launcher3d.folder2;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.info.ItemInfo;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.FolderProvider;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;

import java.util.ArrayList;

/**
 * One page of the slider folder. Its items are laid out by the folder's layout provider, which
 * also holds the page radius and gap the folder sizes it with; the ids of its items are kept in
 * the provider row of its index.
 */
public class FolderPage extends Container3d {
   private final Folder3DView folder;
   private final int index;
   private final ArrayList<FolderItem> slots = new ArrayList<FolderItem>();

   public FolderPage(Folder3DView folder, float radius, float gap, int index) {
      this.folder = folder;
      this.index = index;
   }

   public int getIndex() {
      return index;
   }

   public boolean hasRoom(int count) {
      return numChildren() + count <= folder.getLayoutProvider().getCount();
   }

   public void attachItem(SelectableItem item, boolean save) {
      item.setIndex(index);
      if (save) {
         save();
      }
   }

   private void syncSlots() {
      int n = numChildren();
      while (slots.size() < n) {
         slots.add(new FolderItem());
      }
      while (slots.size() > n) {
         slots.remove(slots.size() - 1);
      }
   }

   private void layout() {
      syncSlots();
      if (!slots.isEmpty()) {
         folder.getLayoutProvider().layoutItems(slots, slots.size());
      }
   }

   /**
    * Lays the items out again and moves them to their places.
    */
   public void relayout() {
      layout();
      for (int i = 0; i < slots.size(); i++) {
         final SceneObject child = (SceneObject) children().get(i);
         FolderItem slot = slots.get(i);
         Tween tween = new Tween();
         tween.setX(slot.originX);
         tween.setY(slot.originY);
         tween.setScaleX(slot.scale);
         tween.setScaleY(slot.scale);
         tween.setTargetAlpha((int) slot.alpha);
         TweenManager.stopTween(child);
         TweenManager.startTween(child, 300, tween);
         child.visible(!slot.hidden);
         slot.x = slot.originX;
         slot.y = slot.originY;
      }
   }

   public void refreshLayout() {
      relayout();
      onLayoutDone();
   }

   /**
    * Puts every item at its place at once.
    */
   public void flush() {
      layout();
      for (int i = 0; i < slots.size(); i++) {
         SceneObject child = (SceneObject) children().get(i);
         FolderItem slot = slots.get(i);
         TweenManager.stopTween(child);
         child.position().x = slot.x = slot.originX;
         child.position().y = slot.y = slot.originY;
         child.scale().x = slot.scale;
         child.scale().y = slot.scale;
         child.alpha(slot.alpha);
         child.visible(!slot.hidden);
      }
      onLayoutDone();
   }

   /**
    * The slot of the given item in page coordinates, or null when it is not on this page.
    */
   public FolderItem hitTest(SceneObject item) {
      int i = children().indexOf(item);
      if (i < 0) {
         return null;
      }
      syncSlots();
      return slots.get(i);
   }

   public void onLayoutDone() {
   }

   /**
    * Writes this page's item ids, as "3,7,", into the provider row of its index; the list is
    * taken when the posted task runs.
    */
   public void save() {
      EngineState.getListener().post(new Runnable() {
         @Override
         public void run() {
            String ids = "";
            for (Object obj : children()) {
               if (obj instanceof SelectableItem) {
                  ItemInfo info = ((SelectableItem) obj).getItemInfo();
                  ids = ids + info.id + ",";
               }
            }
            ContentResolver cr = EngineState.getContext().getContentResolver();
            ContentValues values = new ContentValues();
            values.put("child", ids);
            cr.update(ContentUris.withAppendedId(FolderProvider.CONTENT_URI, index + 1), values, null, null);
         }
      });
   }
}
