/*
 * Builds and drives a three-page folder in the 3D scene: a root container holding a Carousel pager
 * of FolderPage children plus a page indicator. setup must run before any other method; it creates
 * the pages, picks the start page, registers for screen-size changes and lays everything out
 * through a PagedFolderLayout, whose bounds feed every later position. Items are placed on pages
 * from comma-separated refs stored one row per page in the folder content provider. Two flags,
 * folderOpen and rootExpanded, decide where the pager and root sit, and, with preview, whether
 * page widgets are active and settings are written.
 */
package com.peldevia.launcher3d.folder2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.info.ItemInfo;
import com.galranor.C3DEngine.api.element.info.LauncherFolder3DInfo;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.config.SizeChangeListener;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenEase;
import com.galranor.C3DEngine.tween.TweenManager;
import com.galranor.C3DEngine.carousel.Carousel;
import com.peldevia.launcher3d.FolderProvider;
import com.peldevia.launcher3d.folder.layout.FolderLayout;
import com.peldevia.launcher3d.folder.layout.FolderBounds;
import com.peldevia.launcher3d.folder.layout.PagedFolderLayout;
import com.peldevia.launcher3d.guide.PageIndicator;
import com.peldevia.launcher3d.multichoice.item.MultiChoiceItem;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.layout.IconConfig;
import com.peldevia.launcher3d.manager.settings.SettingsStore;
import com.peldevia.launcher3d.manager.element.ThemeReloadHelper;
import com.peldevia.launcher3d.utils.StringUtils;

import java.util.ArrayList;

public class Folder3DView implements SizeChangeListener {

   /**
    * Set by schedulePageSwitch to a task that animates the pager to position 1; nothing in this
    * class runs it.
    */
   private Runnable pendingTask;
   private PageIndicator indicator;

   /**
    * Both values are scaled in place by ScreenLayout.scaleValue in setup before any layout uses
    * them.
    */
   private float pageRadius = 25f;
   private float pageGap = 55f;

   /**
    * True while the whole root is shown; hideRoot and showRoot flip it, and it also gates widget
    * activation in setActivePage and the root y chosen in updateLayout.
    */
   private boolean rootExpanded = true;

   /**
    * One shared result object that locateItem overwrites on every call, so callers must copy what
    * they need before calling again.
    */
   private FolderItem hitResult = new FolderItem();

    /**
     * In preview mode no widgets are activated, no settings are read or written, and the indicator
     * is a standalone demo.
     */
    boolean preview = false;

    private FolderLayout layoutProvider;

    Container3d root;

    Carousel pager;

    /**
     * The page whose widgets are currently active.
     */
    FolderPage activePage;
    private FolderPage homePage;

    private float scrollOffset = 0f;

    /**
     * Independent of rootExpanded: this tracks whether the pager has slid in (open) or out
     * (closed).
     */
    private boolean folderOpen = true;

   /**
    * Static, so every instance shares it; setup sets it to the carousel position of the page whose
    * index is 0.
    */
   static int selectedPage = 1;

   public Folder3DView(boolean preview) {
      super();
      this.preview = preview;
   }

   public Container3d getRoot() {
      return root;
   }

   public void setup() {
      pageRadius = ScreenLayout.scaleValue(pageRadius);
      pageGap = ScreenLayout.scaleValue(pageGap);

      ManagerRegistry.engineCache.addScreenSizeListener(this);
      layoutProvider = new PagedFolderLayout(this, preview ? IconConfig.DisplayConfig : IconConfig.DrawerSizes);

      root = new Container3d();

      //setup pager
      pager = new Carousel(ScreenLayout.contentWidthFull, 0, ScreenLayout.contentWidthFull, 0, 0) {

         @Override
         public void onDragStart() {
            pager.showArrows();
         }

         @Override
         public void onPageChanged(int page) {
            FolderPage p = Folder3DView.this.getPage(page);

            // Position 1 holds the page with index 0, so landing there hides the arrows that
            // onDragStart showed.
            if (p.getIndex() == 0) {
               pager.hideArrows();
            }
         }

         @Override
         public void onPageSettled(int page) {
            setActivePage(page);

            Folder3DView.this.getPage(page).getIndex();
         }

      };

      boolean first = true;
      int refIndex = 1;

      // Pages get the indices 1, 0, 2; the page with index 0 is selected first
      for(int i = 0; i < 3; i++ ) {

         // Trace: i=0 creates index 1 and sets refIndex to 0; i=1 records selectedPage=1 and
         // creates index 0, then refIndex becomes 2; i=2 creates index 2.
         if(refIndex == 0) {
            selectedPage = i;
         }

         FolderPage page = new FolderPage(this, pageRadius, pageGap, refIndex) {

            @Override
            public void onLayoutDone() {
            }
         };

         if(refIndex == 1) {
            refIndex = 0;
            first = false;
         } else {
            if(first) {
               refIndex -= 2;
            } else {
               refIndex += 2;
            }
         }

         pager.addChild(page);
      }

      // Jumps to the start page without animation, then keeps that page as homePage and moves
      // widget activation onto it.
      pager.startDragging();
      pager.goToPage(selectedPage, false);

      homePage = (FolderPage) pager.getChildAt(selectedPage);

      setActivePage(selectedPage);

      root.addChild(pager);

      //setup pager indicator
      if (!preview) {
         indicator = ManagerRegistry.resourceManager.getPageIndicator();
      } else {
         indicator = new PageIndicator(false);
         indicator.setPageCount(5);
         indicator.setCurrentPage(2);
      }
      root.addChild(indicator);

      // The pages exist before this relayout, so all three get their bounds; the indicator
      // position is read afterwards because refresh has passed the current size to the layout
      // provider.
      refresh();

       FolderBounds positions = layoutProvider.getBounds();

      indicator.position().x = positions.indicatorX;
      indicator.position().y = positions.indicatorY;

      schedulePageSwitch();

      pager.hideArrows();

      // Outside renderer mode 0, or when it was left closed, the folder starts closed, with no
      // animation.
      if(ManagerRegistry.rendererManager.getMode() != 0 || !preview && SettingsStore.isFolderClosed()) {
         close(false);
      }

   }

   public void hideIndicator(){
      indicator.hide(preview);
   }

   public void showIndicator(){
      indicator.show(preview);
   }

   public boolean isPreview() {
      return preview;
   }

   public void release() {
      pager.stopDragging();
   }

   /**
    * Looks a page up by its stored index, not by its carousel position, and returns null when no
    * page has that index.
    */
   private FolderPage findPage(int i) {
      for (int a = 0; a < 3; a++) {
         FolderPage p = (FolderPage) pager.getChildAt(a);
         if (p.getIndex() == i)
            return p;
      }
      return null;
   }

   /**
    * Looks a page up by carousel position; positions 3 and above give null.
    */
   private FolderPage getPage(int i) {
      if (i < 3) {
         return (FolderPage) pager.getChildAt(i);
      }
      return null;
   }

   /**
    * Sets the active page and moves the widget activation from the previous page to it.
    */
   void setActivePage(int page) {
      // Widgets of the outgoing page are switched off before the field moves, so at most one page
      // holds active widgets.
      if(activePage != null && !preview) {
         ManagerRegistry.widgetManager.deactivateWidgets(activePage);
      }

      activePage = (FolderPage) pager.getChildAt(page);

      if(rootExpanded && !preview) {
         ManagerRegistry.widgetManager.activateWidgets(activePage);
      }
   }

   private void schedulePageSwitch() {
      pendingTask = new Runnable() {
          @Override
          public void run() {
            pager.goToPage(1, true);
          }
      };
   }

   public void setScroll(int percent) {

      // Maps a percent to an inset of up to half the content width; for example 50 percent of a
      // 1080-wide content area gives 0.5 × 540 = 270, leaving pages 810 wide.
      float offset = (float) percent  / 100f * (ScreenLayout.contentWidthFull / 2f);
      // Only a real change triggers a layout pass, so repeated calls with the same percent do
      // nothing.
      if(scrollOffset != offset) {
         scrollOffset = offset;
         updateLayout(false);
      }
   }


   public void refresh() {
      updateLayout(true);
   }

   public void relayout() {
      refresh();
   }

   public void setScalePercent(int percent) {
      setScroll(percent);
   }

   public void resume() {
      pager.startDragging();
   }

   public void pause() {
      pager.stopDragging();
   }

   public void updateLayout(boolean animate) {

      float cs;

      // The animate flag only decides whether the margin setting is reloaded; when that margin
      // differs, setScroll runs a nested updateLayout(false) before this pass continues with the
      // same offset.
      if(!preview && animate) {
         boolean landscape = ScreenLayout.isLandscape;
         int scroll = landscape ? SettingsStore.getVerticalMargin() : SettingsStore.getHorizontalMargin();
         setScroll(scroll);
      }

      cs = ScreenLayout.contentWidthFull - scrollOffset;

      layoutProvider.setSize(cs, pageGap, pageGap, pageRadius);

      pager.setItemWidth(cs);
      pager.setBounds(
              -cs/2,
              -ScreenLayout.baseWidth/2,
              cs/2,
              ScreenLayout.baseWidth);

      FolderBounds positions = layoutProvider.getBounds();

      // Any running root tween is stopped first, or it would keep moving the root away from the y
      // set below.
      TweenManager.stopTween(root);

      if(rootExpanded) {
         root.position().y = positions.rootExpandedY;
      } else {
         root.position().y = positions.rootCollapsedY;
      }

      if(folderOpen) {
         pager.position().y = positions.pagerOpenY;
      } else {
         pager.position().y = positions.pagerClosedY;
      }

      // Each page gets fresh bounds from the provider before relaying itself out; the viewport is
      // updated last.
      for(SceneObject obj: (ArrayList<SceneObject>) pager.getContent().children()) {
         FolderPage page = (FolderPage) obj;
         layoutProvider.updateBounds(page);
         page.relayout();
      }

      layoutProvider.updateBounds(pager.getViewport());

   }

   public FolderLayout getLayoutProvider() {
      return layoutProvider;
   }

   /**
    * Reads one "child" string per provider row, with null stored as an empty string, and returns
    * them in cursor order.
    */
   public static ArrayList loadChildNames() {

      ContentResolver cr = EngineState.getContext().getContentResolver();
      Cursor cursor = cr.query(FolderProvider.CONTENT_URI, null, null, null, null);

      ArrayList<String> strings = new ArrayList<String>();

      int count = 0;
      while (cursor.moveToNext()) {

         String ref = cursor.getString(cursor
                 .getColumnIndex("child"));
         if(ref == null) {
            ref = "";
         }
         strings.add(ref);

         count++;
      }

      // Make sure there is a row for each of the three pages
      if(count < 3) {
         // Each missing row is both inserted into the provider and added to the list, so a store
         // with 1 row returns 3 entries and holds 3 rows afterwards; more than 3 rows are all
         // returned.
         for(int i = 0; i < 3 - count; i++) {
            ContentValues cv = new ContentValues();
            cv.put("child", "");
            cr.insert(FolderProvider.CONTENT_URI, cv);
            strings.add("");
         }
      }

      cursor.close();

      return strings;

   }

   /**
    * Entry i of childNames goes to the page whose index is i, so entry 0 fills the middle carousel
    * position.
    */
   public void assignItems(ArrayList<ItemInfo> items, ArrayList<String> childNames) {
      ArrayList<String> refs = childNames;

      ArrayList<ItemInfo> rem = new ArrayList<ItemInfo>();
      int size = refs.size();
      for(int i = 0; i < size; i++) {

         ArrayList<ItemInfo> result = StringUtils.extractByRefs(items, refs.get(i), ",", false);

         FolderPage p = findPage(i);

         boolean pageFull = false;
         for(ItemInfo info: result) {
            // Items past a page's capacity move to the overflow list, and only pages that
            // overflowed relay out here.
            if(p.hasRoom(1)) {
               addItemToPage(p, info);
            } else {
               rem.add(info);
               pageFull = true;
            }

         }
         if(pageFull) {
            p.refreshLayout();
         }
      }

      // Entries still left in items are appended to the overflow, and everything in it lands on
      // the last carousel position.
      rem.addAll(items);

      addItemsToLastPage(rem);

      // Every page is flushed once, after all items have been placed.
      for(int i = 0; i < 3; i++) {
         FolderPage toFlush = (FolderPage) pager.getChildAt(i);
         toFlush.flush();
      }

   }

   private void addItemsToLastPage(ArrayList<ItemInfo> rest) {
      // The last child is carousel position 2, the page with index 2.
      FolderPage page = (FolderPage) pager.getChildAt(pager.numChildren() - 1);
      MultiChoiceItem item;

      for(ItemInfo info: rest) {
         // Item type 1 becomes a folder item built from its LauncherFolder3DInfo; any other type
         // is built by ThemeReloadHelper.
         if(info.itemType == 1) {
            item = com.peldevia.launcher3d.folder3.FolderItem.create((LauncherFolder3DInfo) info);
         } else {
            item = ThemeReloadHelper.createItem(info, true);
         }

         page.attachItem(item, false);
         page.addChild(item);
         // Relays the page out after each added item.
         page.refreshLayout();
      }

   }

   public void addChildToPage(int page, SelectableItem item) {
      FolderPage p = getPage(page);
      // A preview's demo items have no stored folder to save to.
      p.attachItem(item, !preview);
      p.addChild(item);
   }

   /**
    * Uses the same item-type choice as addItemsToLastPage, but leaves layout refresh to the
    * caller.
    */
   private void addItemToPage(FolderPage page, ItemInfo info) {
      MultiChoiceItem item;

      if(info.itemType == 1) {
         item = com.peldevia.launcher3d.folder3.FolderItem.create((LauncherFolder3DInfo) info);
      } else {
         item = ThemeReloadHelper.createItem(info, true);
      }

      page.attachItem(item, false);
      page.addChild(item);

   }

   public boolean isFolderOpen() {
      return folderOpen;
   }

   public void toggle() {
      // Outside preview, toggling works only in renderer mode 0, the same mode in which setup
      // leaves the folder open.
      if(preview || ManagerRegistry.rendererManager.getMode() == 0) {
         if(folderOpen) {
            close(true);
         }else {
            open(true);
         }
      }
   }

   public FolderBounds getPositions() {
      return layoutProvider.getBounds();
   }

   public void close(boolean animate) {

      // Returns early when already closed, so repeated calls neither replay the tweens nor write
      // settings again.
      if(!folderOpen) {
          return;
      }
      folderOpen = false;

      FolderBounds positions = getPositions();

      //No navigation bar offset in preview mode
      float navBarOffset = preview ? 0: ScreenLayout.navigationBarHeight;

      if(animate) {

         Tween tween = new Tween();
         tween.setY(positions.indicatorClosedY);
         tween.setX(positions.indicatorClosedX);

         TweenManager.stopTween(indicator);
         // Indicator and pager both slide for 400 ms; stopping any current tween first keeps an
         // earlier open from fighting this one.
         TweenManager.startTween(indicator, 400, tween);

         Tween tween1 = new Tween() {
             @Override
             public void onTweenEnd() {
               // The pager hides as soon as the slide ends, not when it begins.
               pager.visible(false);

             }
         };

         tween1.setY(positions.pagerClosedY - navBarOffset);
         tween1.setX(positions.pagerClosedX);

         TweenManager.stopTween(pager);
         TweenManager.startTween(pager, 400, tween1);

      } else {

         TweenManager.stopTween(pager);
         TweenManager.stopTween(indicator);

         pager.position().x = positions.pagerClosedX;
         // The pager target is lifted by the navigation bar height outside preview, matching the
         // animated path.
         pager.position().y = positions.pagerClosedY - navBarOffset;

         indicator.position().x = positions.indicatorClosedX;
         indicator.position().y = positions.indicatorClosedY;

         pager.visible(false);

      }

      // Outside preview the closed state is saved, so setup starts closed on the next launch, and
      // the open page's widgets are switched off.
      if(!preview) {

         SettingsStore.setFolderClosed(true);
         ManagerRegistry.widgetManager.deactivateWidgets(activePage);

         ManagerRegistry.resourceManager.getWorkspace().deselectInFolder();

      }

   }

   public void open(boolean animate) {
      if(folderOpen) return;
      folderOpen = true;

      final FolderBounds positions = getPositions();

      // The pager is made visible before it slides, undoing the hide done at the end of close.
      pager.visible(true);

      if(animate) {

         Tween tween = new Tween();
         tween.setY(positions.indicatorY);
         tween.setX(positions.indicatorX);

         TweenManager.stopTween(indicator);
         TweenManager.startTween(indicator, 400, tween);

         Tween tween1 = new Tween();
         // The open target uses pagerOpenY directly, with no navigation bar offset.
         tween1.setY(positions.pagerOpenY);
         tween1.setX(positions.pagerOpenX);

         TweenManager.stopTween(pager);
         TweenManager.startTween(pager, 400, tween1);

      } else {

         TweenManager.stopTween(pager);
         TweenManager.stopTween(indicator);

         pager.position().x = positions.pagerOpenX;
         pager.position().y = positions.pagerOpenY;

         indicator.position().x = positions.indicatorX;
         indicator.position().y = positions.indicatorY;

      }

      // Outside preview, widgets come back on and the open state is saved.
      if(!preview) {
         ManagerRegistry.widgetManager.activateWidgets(activePage);

         SettingsStore.setFolderClosed(false);

         ManagerRegistry.resourceManager.getWorkspace().deselectInFolder();
      }

   }


   public void hideRoot() {
      // Nothing happens while the folder is closed or the root is already collapsed.
      if(!folderOpen) return;
      if(!rootExpanded) return;

      if(!preview) {
         ManagerRegistry.widgetManager.deactivateWidgets(activePage);
      }

      rootExpanded = false;

      // Input is cut immediately, while the root fades to alpha 0 and moves to its collapsed
      // position over 400 ms.
      root.mouseEnabled(false);

      Tween tween2 = new Tween() {
         @Override
         public void onTweenEnd() {
            root.visible(false);
         }

         @Override
         public void update() {
            root.visible(false);
         }
      };

      FolderBounds positions = getPositions();

      tween2.setX(positions.rootCollapsedX);
      tween2.setY(positions.rootCollapsedY);
      tween2.setTargetAlpha(0);

      TweenManager.stopTween(root);
      TweenManager.startTween(root, 400, tween2);

   }

   /**
    * Restores the root over 500 ms with default easing; it works only while the folder is open and
    * the root is collapsed.
    */
   public void showRoot() {
      if(!folderOpen) return;
      if(rootExpanded) return;

      rootExpanded = true;

      Tween tween2 = new Tween() {
         @Override
         public void onTweenEnd() {
            // Input and widgets come back only once the tween ends, and are reapplied on every
            // update.
            root.mouseEnabled(true);
            if(!preview) {
               ManagerRegistry.widgetManager.activateWidgets(activePage);
            }
         }

         @Override
         public void update() {
            root.mouseEnabled(true);
            if(!preview) {
               ManagerRegistry.widgetManager.activateWidgets(activePage);
            }
         }

      };

      // Input is blocked until the expand tween ends.
      root.mouseEnabled(false);

      FolderBounds positions = layoutProvider.getBounds();

      tween2.setX(positions.rootExpandedX);
      tween2.setY(positions.rootExpandedY);
      tween2.setEasing(TweenEase.DEFAULT);
      tween2.setTargetAlpha(255);

      TweenManager.stopTween(root);
      TweenManager.startTween(root, 500, tween2);

      // The root is made visible after the tween starts, so the fade from its hidden state can be
      // seen.
      root.visible(true);

   }

   public FolderItem locateItem(SceneObject item) {
      FolderItem i = null;
      // Takes the first hit found, scanning carousel positions 0 to 2.
      for(int k = 0; k < 3; k++) {
         FolderPage f = (FolderPage) pager.getChildAt(k);
         i = f.hitTest(item);
         if(i != null) break;
      }

      FolderBounds bounds = layoutProvider.getBounds();

      // Page-local coordinates become folder coordinates by adding the root and pager offsets; for
      // example, an item at x 10 with rootExpandedX 0 and pagerOpenX 5 reports x 15.
      float rx = i.x + bounds.rootExpandedX + bounds.pagerOpenX;
      float ry = i.y + bounds.rootExpandedY + bounds.pagerOpenY;

      hitResult.copyFrom(i);
      hitResult.x = rx;
      hitResult.y = ry;

      return hitResult;
   }

   @Override
   public void onSizeChanged(int w, int h, int orig_w, int orig_h) {
      refresh();
   }

   public void onDestroy() {
   }
}
