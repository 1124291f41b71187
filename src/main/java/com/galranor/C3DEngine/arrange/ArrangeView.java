/*
 * Arrange overlay that takes items from an ItemContainer, spreads them over a resizable grid and
 * hands them back on dismiss. setup builds the grid mesh, the panel that holds the items, the
 * scale handle and a menu icon shared by all instances. moveTo and clampMove reshape the mesh from
 * its captured vertices. layoutItems turns the mesh corners into one target position per item, and
 * updateItems, run each frame through the panel, eases the items toward those targets. onDrawStart
 * eases the view toward the offset GridDragListener sets, and steps the resize while the handle is
 * held. dismiss runs once, and DismissAnimation frees the rest.
 */
package com.galranor.C3DEngine.arrange;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.DragListener;
import com.galranor.C3DEngine.input.KeyDispatcher;
import com.galranor.C3DEngine.input.KeyEventListener;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.dimens.Dimens;
import com.peldevia.launcher3d.theme.inside.ThemeManager;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.menu.carousel.BaseMenu;
import com.peldevia.launcher3d.folder.orbit.IconLayout;
import com.peldevia.launcher3d.folder.orbit.IconView;
import com.peldevia.launcher3d.multichoice.item.ItemListProvider;
import com.peldevia.launcher3d.multichoice.item.MultiSelectHelper;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;

import java.util.ArrayList;
import com.peldevia.launcher3d.guide.DismissCallback;

/**
 * The arrange view.
 * Basically this is a "GridView" with an inner view to provide space.
 * The inner view shows the view items, the outer "GridView" shows a texture, which looks like a "grid range".
 * We scroll the inner view according to the "grid range", but not revert.
 */
public class ArrangeView extends Container3d implements DragListener, KeyEventListener, GestureListener, ItemListProvider {
  /**
   * The padding of the outer view.
   */
  private final static float PADDING = 32;
  /**
   * Base cell size in unscaled units: the mesh is built at this size, the texture at its scaled
   * size, and 128 * scaleX recurs in moveTo and clampMove as one cell.
   */
  private final static float GRID_WIDTH = 128;
  /**
   * Items come from and return to this container; it is set to null once the dismiss fade ends.
   */
  ItemContainer container;
  private Container3d childContainer;
  /**
   * Mesh drawing the grid background; its vertices 15 and 0 are the top-left and bottom-right
   * corners that layoutItems reads.
   */
  GridMesh gridObject;
  private MouseListener gridListener;
  /**
   * Always this view; its position is the drag offset that onDrawStart eases toward targetX and
   * targetY.
   */
  Container3d rootObject;
  float targetX = 0, targetY = 0;

  /**
   * Scroll values are the scale handle's position, with scrollY holding y negated as moveTo stores
   * it; animateMove eases scrollX and scrollY toward the targets set by ScaleHandleListener.
   */
  int targetScrollX, targetScrollY;
  int scrollX, scrollY;
  /**
   * Scaled padding between the scale handle and the grid corner it sits on.
   */
  private float offsetX, offsetY;

  /**
   * The texture of the scale icon.
   */
  TextureElement scaleIconTexture;
  /**
   * The grid texture.
   */
  TextureElement gridTexture;
  GridMesh scaleHandle;
  /**
   * Is the scale icon being pressed.
   */
  boolean scaling = false;
  /**
   * False while the view is easing toward targetX and targetY; drags and bounds changes clear it,
   * and onDrawStart sets it again once both axes are within 0.2.
   */
  boolean settled = true;

  ReorderPanel touchHandler;
  /**
   * The callback when the view get dismissed.
   */
  private DismissCallback closeCallback;
  /**
   * Target positions, one Number3d copy per item, in the same order as the panel's children;
   * layoutItems overwrites them and updateItems reads them by index.
   */
  private ArrayList items;
  MultiSelectHelper arrangeHelper;
  /**
   * Static, so one menu group and icon serve every ArrangeView; each new view takes them over in
   * setup.
   */
  private static Container3d sharedMenuGroup;
  private static IconView menuItem;
  /**
   * True while the panel holds an item; it blocks dismiss and the per-frame easing of items.
   */
  private boolean itemSelected = false;

  public ArrangeView(ItemContainer container, boolean enableMultiSelection) {
    this(container, enableMultiSelection, null);
  }

  public ArrangeView(ItemContainer container, boolean enableMultiSelection, DismissCallback closeCallback) {
    this.container = container;
    this.closeCallback = closeCallback;
    setup(enableMultiSelection);
    this.container.attach(this);
    // Unregistered again in dismiss.
    ManagerRegistry.engineCache.register(this);
    // The page's own items take no touches while the arrange view covers it.
    ManagerRegistry.resourceManager.getCurrentContainer().onOverlayShown();
  }

  @Override
  public void onDrawStart() {
    // Each frame closes 36% of the remaining gap, then snaps once both axes are within 0.2; for
    // example, x going from 0 toward 100 reads 36, 59.04, 73.8 and so on.
    if (!settled && !dismissed) {
      rootObject.position().x += 0.36f * ((float) targetX - rootObject.position().x);
      rootObject.position().y += 0.36f * ((float) targetY - rootObject.position().y);
      if (Math.abs(rootObject.position().x - targetX) < 0.2f
          && Math.abs(rootObject.position().y - targetY) < 0.2f) {
        rootObject.position().x = targetX;
        rootObject.position().y = targetY;
        settled = true;
      }
    }

    // While the scale handle is held, each frame also steps the resize.
    if (scaling && !dismissed) {
      animateMove();
    }
  }

  private void setup(boolean enableMultiSelection) {
    // Both offsets use scaleX, so the padding is the same on each axis.
    offsetX = PADDING * ScreenLayout.scaleX;
    offsetY = PADDING * ScreenLayout.scaleX;

    // Created before any item is added, since addItem runs layoutItems, which writes into them.
    gridMin = new Number3d();
    gridMax = new Number3d();

    rootObject = this;

    items = new ArrayList();

    final int gridSize = ((int) ScreenLayout.scaleValue(GRID_WIDTH));

    // create outer view.
    gridTexture = ThemeManager.mix.interactiveArrange.getTextureElement(
            "arrange_grid_bg", gridSize, gridSize);
    gridObject = new GridMesh(GRID_WIDTH, GRID_WIDTH, 3, 3);
    gridObject.textures().addElement(gridTexture);

    gridObject.useVBO(false);
    gridObject.setAnimationObjectState(true);
    gridObject.mouseAreaDynamic(true);
    gridListener = new GridDragListener(this, gridObject);
    gridObject.setMouseEventListener(gridListener);

    // The vertices are captured once in their built positions; moveTo and clampMove add offsets to
    // these originals rather than to the current vertices, so repeated calls do not accumulate.
    point13 = gridObject.points().getAsNumber3dPX(13);
    point9 = gridObject.points().getAsNumber3dPX(9);
    point5 = gridObject.points().getAsNumber3dPX(5);
    point1 = gridObject.points().getAsNumber3dPX(1);
    point12 = gridObject.points().getAsNumber3dPX(12);
    point8 = gridObject.points().getAsNumber3dPX(8);
    point4 = gridObject.points().getAsNumber3dPX(4);
    point2 = gridObject.points().getAsNumber3dPX(2);
    point3 = gridObject.points().getAsNumber3dPX(3);
    point6 = gridObject.points().getAsNumber3dPX(6);
    point7 = gridObject.points().getAsNumber3dPX(7);

    point10 = gridObject.points().getAsNumber3dPX(10);
    point11 = gridObject.points().getAsNumber3dPX(11);
    point14 = gridObject.points().getAsNumber3dPX(14);
    point15 = gridObject.points().getAsNumber3dPX(15);
    point0 = gridObject.points().getAsNumber3dPX(0);

    addChild(gridObject);

    // The panel holds the items; its mouse listener targets the grid mesh, and this view receives
    // its callbacks.
    touchHandler = new ArrangeTouchHandler(this);

    arrangeHelper = new ArrangeHelperImpl(this, this, this);
    touchHandler.getMouseEventListener().target = gridObject;
    touchHandler.setListener(this);
    childContainer = touchHandler.getContent();
    addChild(touchHandler);

    scaleIconTexture = ThemeManager.mix.interactiveArrange.getTextureElement(
            "arrange_grid_scale_icon",
            Dimens.titleHeight, Dimens.titleHeight);
    scaleHandle = new GridMesh(Dimens.titleHeight, Dimens.titleHeight, false);
    scaleHandle.textures().addElement(scaleIconTexture);
    scaleHandle.calAABB(1.3f, 1.3f, 1.0f);
    final MouseListener scaleListener = new ScaleHandleListener(this, gridObject);
    scaleHandle.setMouseEventListener(scaleListener);

    addChild(scaleHandle);

    if (enableMultiSelection) { // set focus on the outer view so that the back key can be handled.
      gridObject.setFocus();
    }

    // Paired with KeyDispatcher.unregister in dismiss; until then the back key reaches onKeyDown.
    KeyDispatcher.register(this);

    // Built only for the first view; later views reuse the same group and icon.
    if (sharedMenuGroup == null) {
      sharedMenuGroup = new Container3d();
      IconLayout layout = new IconLayout();
      layout.startY = ScreenLayout.scaleValue(-130.0f);
      layout.rowHeight = ScreenLayout.scaleValue(128.0f);
      layout.iconSize = ScreenLayout.scaleValue(50.0f);
      layout.iconOffset = 0;
      layout.fontSize = 38;
      layout.labelOffset = ScreenLayout.scaleValue(54.0f);
      layout.align = 0;

      menuItem = new IconView(R.string.menu_multiple_choice, R.drawable.widget_folder_multi_choice, layout);
      sharedMenuGroup.addChild(menuItem);
    }
    // Each view points the shared icon at its own listener, hides it, and detaches the group from
    // the previous view before adding it here, so the group keeps a single parent.
    MouseListener clickListener = new MenuClickListener(this, gridObject);
    menuItem.setMouseEventListener(clickListener);
    menuItem.alpha(0);
    sharedMenuGroup.removeFromParent();

    showMenuItem();

    addChild(sharedMenuGroup);
  }

  /**
   * Fades the shared icon to 255 with a 200-long tween; fadeMenuItem does the same for any alpha,
   * 100 to dim it during selection and 0 on dismiss.
   */
  final void showMenuItem() {
    Tween tween = new Tween();
    tween.alphaTo(255);
    TweenManager.addTween(menuItem);
    TweenManager.startTween(menuItem, 200, tween);
  }

  private void fadeMenuItem(int alpha) {
    Tween tween = new Tween();
    tween.alphaTo(alpha);
    TweenManager.addTween(menuItem);
    TweenManager.startTween(menuItem, 200, tween);
  }

  /**
   * Switches multi-selection: leaving it restores the icon to full alpha, entering it dims the
   * icon to 100.
   */
  public void toggleMenu() {
    if (arrangeHelper.isSelectionMode()) {
      arrangeHelper.exitSelectionMode();
      showMenuItem();
    } else {
      arrangeHelper.enterSelectionMode();
      fadeMenuItem(100);
    }
  }

  @Override
  public ArrayList getItems() {
    return ((ReorderPanel) touchHandler).getContent().children();
  }

  @Override
  public void onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Since we don't have an actual Android view, here we simply handle the back key here.
      dismiss();
    }
  }

  @Override
  public void onKeyUp(int keyCode, KeyEvent event) {
  }

  private void animateMove() {
    // Each frame closes 36% of the gap to the target, and the int cast drops the fraction; for
    // example, 0 toward 100 gives 36, then 59.
    scrollX = (int) (scrollX + (targetScrollX - scrollX) * 0.36f);
    scrollY = (int) (scrollY + (targetScrollY - scrollY) * 0.36f);
    // With the view at its resting offset, the handle is clamped to the screen and moveTo rebuilds
    // the whole grid around the origin. Once the view has been dragged, the bounds are shifted by
    // its offset and clampMove moves only the bottom-right edges. Passing -scrollY leaves scrollY
    // unchanged after moveTo negates it back.
    if (rootObject.position().x == 0 &&
        rootObject.position().y == 0) {
      if (scrollY < ScreenLayout.boundBottom) {
        scrollY = ScreenLayout.boundBottom;
      }
      if (scrollX > ScreenLayout.boundRight) {
        scrollX = ScreenLayout.boundRight;
      }
      moveTo(scrollX, -scrollY);
    } else {
      if (scrollY + rootObject.position().y < ScreenLayout.boundBottom) {
        scrollY = (int) (ScreenLayout.boundBottom + rootObject.position().y);
      }
      if (scrollX + rootObject.position().x > ScreenLayout.boundRight) {
        scrollX = (int) (ScreenLayout.boundRight - rootObject.position().x);
      }
      clampMove(scrollX, -scrollY);
    }
    // Targets are recomputed on every resize step so the items follow the new grid size.
    layoutItems();
  }

  /**
   * Built positions of the mesh vertices, captured in setup.
   */
  private Number3d point13, point9, point5, point1, point12, point8, point4, point0;
  private Number3d point2, point3, point6, point7, point10, point11, point14, point15;

  @Override
  public void onFling(MotionEvent p1, MotionEvent p2, float dx, float dy) {
  }

  @Override
  public boolean interceptKey(int keyCode) {
    return false;
  }

  @Override
  public void onTouchDown(MotionEvent p1) {
  }

  @Override
  public void onTap(MotionEvent p1) {
  }

  @Override
  public void onTouchUp(MotionEvent p1) {
  }

  @Override
  public void onItemClick(SelectableItem item) {
  }

  @Override
  public void onItemLongClick(SelectableItem item) {
  }

  @Override
  public void onItemMoved(SelectableItem item, Number3d newPosition) {
  }

  public void addItem(SelectableItem item) {
    // Keeps a copy of the item's current position as its slot target, tweens its z to 0 over 500,
    // attaches the shared selection helper, hands the item to the panel and lays out every target
    // again.
    items.add(item.position().clone());

    Tween tween = new Tween();
    tween.setZ(0);
    TweenManager.startTween(item, 500, tween);
    item.setSelectHelper(arrangeHelper);
    ((ReorderPanel) touchHandler).addItem(item);
    layoutItems();
  }

  public void addItems(ArrayList items) {
    for (SelectableItem item : (ArrayList<SelectableItem>) items) {
      // Same steps as addItem for each item, but with a single layout pass at the end.
      this.items.add(item.position().clone());

      Tween tween = new Tween();
      tween.setZ(0);
      TweenManager.startTween(item, 500, tween);
      item.setSelectHelper(arrangeHelper);
    }

    ((ReorderPanel) touchHandler).addItems(items);

    layoutItems();
  }

  // gridMin is actually the top-left, gridMax is the bottom-right
  Number3d gridMin, gridMax;

  private void layoutItems() {
    // Vertex 15 gives the top-left corner and vertex 0 the bottom-right; y grows upward, so height
    // is top minus bottom.
    gridMin.x = gridObject.points().pxX(15);
    gridMin.y = gridObject.points().pxY(15);
    gridMax.x = gridObject.points().pxX(0);
    gridMax.y = gridObject.points().pxY(0);

    final int width = (int) (gridMax.x - gridMin.x);
    final int height = (int) (gridMin.y - gridMax.y);
    final int count = items.size();
    int x = 0, y = 0;

    // initial state
    if (count < 2) {
      // Fewer than two items get a 2 by 2 grid; this also keeps the divisions by count - 1 below
      // from dividing by zero.
      x = 2;
      y = 2;
    }
    else if (!(width / (count - 1) > 130.0f * ScreenLayout.scaleX) && !(height / (count - 1) > 130.0f * ScreenLayout.scaleX)) {
      // find a ratio of the grid.
      int ratio;
      // This branch runs when spreading the items along one row and along one column would both
      // leave gaps of at most 130 scaled units. ratio is the longer side over the shorter,
      // rounded.
      if (width > height) {
        ratio = (int) Math.round((double) width / (double) height);
      } else {
        ratio = (int) Math.round((double) height / (double) width);
      }

      // Both sides grow in proportion from a multiplier of 2 until the grid holds every item.
      // Example: width 600, height 300, 10 items and scaleX 1 give gaps 66 and 33 and ratio 2;
      // multiplier 2 gives 4x2 = 8, too few, and 3 gives 6x3 = 18; shrinking x while everything
      // still fits ends at 4x3 = 12.
      int multiplier = 2;
      do {
        if (width > height) {
          x = multiplier * ratio;
          y = multiplier;
        } else {
          x = multiplier;
          y = multiplier * ratio;
        }
        if ((x * y) >= count) break;
        ++multiplier;
      } while (true);

      // shrink the longer side as long as all items still fit
      if (ratio != 1) {
        if (width > height) {
          while ((x - 1) * y >= count && x != 2) {
            x--;
          }
        } else {
          while ((y - 1) * x >= count && y != 2) {
            y--;
          }
        }
      } else {
        // With a ratio of 1, x is shrunk when the grid is taller than wide, otherwise y; for
        // example, 300 by 300 with 5 items starts at 3x3 and ends at 3x2.
        if (height > width) {
          while ((x - 1) * y >= count && x != 2) {
            x--;
          }
        } else {
          while ((y - 1) * x >= count && y != 2) {
            y--;
          }
        }
      }
    } else if (width > height / 2) {
      // When width exceeds half the height, columns are added while the gap between them stays
      // above 130 scaled units and there are fewer columns than items; the row count is count / x
      // rounded up. Example: width 600, 3 items and scaleX 1 take x from 2 to 3, stopping at the
      // item count, so y is 1.
      x = 2;
      while ((width / (x - 1)) > 130.0f * ScreenLayout.scaleX && x < count) {
        x = x + 1;
      }
      if (count % x == 0) {
        y = count / x;
      } else {
        y = count / x + 1;
      }
    } else {
      // Same steps with rows first, for a grid more than twice as tall as it is wide.
      y = 2;
      while ((height / (y - 1)) > 130.0f * ScreenLayout.scaleX && y < count) {
        y = y + 1;
      }
      if (count % y == 0) {
        x = count / y;
      } else {
        x = count / y + 1;
      }
    }

    final int extraPaddingX = (int) (60.0f * ScreenLayout.scaleX);
    final int extraPaddingY = (int) (68.0f * ScreenLayout.scaleX);

    // A single column or row gets spacing 0, which avoids dividing by x - 1 = 0. The spacing uses
    // int arithmetic; for example, width 600, padding 60 and 4 columns give (600 - 120) / 3 = 160.
    final float itemW = (x == 1) ? 0 : (width - 2 * extraPaddingX) / (x - 1);
    final float itemH = (y == 1) ? 0 : (height - 2 * extraPaddingY) / (y - 1);
    final int innerStartX = (int) (gridMin.x + extraPaddingX);
    final int innerStartY = (int) (gridMin.y - extraPaddingY);

    // Targets fill rows left to right, starting at the padded top-left corner, with each new row
    // lower as y decreases; only the stored targets change here, and updateItems moves the
    // objects.
    for (int i = 0; i < count; i++) {
      final Number3d item = (Number3d) items.get(i);
      int col = i % x;
      int row = i / x;
      item.x = innerStartX + col * itemW;
      item.y = innerStartY - row * itemH;
    }

    // update the scroller's bounding box
    ((ReorderPanel) touchHandler).setItemPositions(items);
    ((ReorderPanel) touchHandler).setBounds(((int) gridMin.x), ((int) gridMax.y),
        ((int) gridMax.x), ((int) gridMin.y));
  }

  /**
   * Set this view to a center.
   */
  public void centerView() {
    // Below a content width of 400 the start is half the width less 20, so 360 gives 160;
    // otherwise it is 200.
    final int start;
    if (400 > ScreenLayout.contentWidthFull) {
      start = ScreenLayout.contentWidthFull / 2 - 20;
    } else {
      start = 200;
    }
    moveTo(start, start);
  }

  public void moveTo(int x, int y) {
    // Records the handle's scroll position, with y negated, before clamping; each coordinate is
    // then kept at least half a cell (64 scaled units) away.
    scrollX = x;
    scrollY = -y;
    if (x < 64 * ScreenLayout.scaleX) {
      x = (int) (64 * ScreenLayout.scaleX);
    }
    if (y < 64 * ScreenLayout.scaleX) {
      y = (int) (64 * ScreenLayout.scaleX);
    }
    // The shift is how far each edge moves outward from its built position, a coordinate less half
    // a cell; with scaleX 1 and x 200 it is 136, and the grid grows symmetrically about the
    // origin.
    final int shiftX = x - (int) (128 * ScreenLayout.scaleX) / 2;
    final int shiftY = y - (int) (128 * ScreenLayout.scaleX) / 2;

    scaleHandle.position().x = x - offsetX;
    scaleHandle.position().y = -y + offsetY;

    // The menu group sits at x 0, 100 scaled units below the handle.
    sharedMenuGroup.position().x = 0;
    sharedMenuGroup.position().y = scaleHandle.position().y - ScreenLayout.scaleValue(100);

    // Vertices whose index mod 4 is 0 or 1 form the right side and move right by shiftX; indices 0
    // to 7 form the bottom and move down by shiftY.
    gridObject.points().pxX(13, point13.x + shiftX);
    gridObject.points().pxX(9, point9.x + shiftX);
    gridObject.points().pxX(5, point5.x + shiftX);
    gridObject.points().pxX(1, point1.x + shiftX);
    gridObject.points().pxX(12, point12.x + shiftX);
    gridObject.points().pxX(8, point8.x + shiftX);
    gridObject.points().pxX(4, point4.x + shiftX);
    gridObject.points().pxX(0, point0.x + shiftX);
    gridObject.points().pxY(0, point0.y - shiftY);
    gridObject.points().pxY(1, point1.y - shiftY);
    gridObject.points().pxY(2, point2.y - shiftY);
    gridObject.points().pxY(3, point3.y - shiftY);
    gridObject.points().pxY(4, point4.y - shiftY);
    gridObject.points().pxY(5, point5.y - shiftY);
    gridObject.points().pxY(6, point6.y - shiftY);
    gridObject.points().pxY(7, point7.y - shiftY);

    // Vertices whose index mod 4 is 2 or 3 form the left side and move left; indices 8 to 15 form
    // the top and move up.
    gridObject.points().pxX(2, point2.x - shiftX);
    gridObject.points().pxX(6, point6.x - shiftX);
    gridObject.points().pxX(10, point10.x - shiftX);
    gridObject.points().pxX(14, point14.x - shiftX);

    gridObject.points().pxX(3, point3.x - shiftX);
    gridObject.points().pxX(7, point7.x - shiftX);
    gridObject.points().pxX(11, point11.x - shiftX);
    gridObject.points().pxX(15, point15.x - shiftX);

    gridObject.points().pxY(8, point8.y + shiftY);
    gridObject.points().pxY(9, point9.y + shiftY);
    gridObject.points().pxY(10, point10.y + shiftY);
    gridObject.points().pxY(11, point11.y + shiftY);

    gridObject.points().pxY(12, point12.y + shiftY);
    gridObject.points().pxY(13, point13.y + shiftY);
    gridObject.points().pxY(14, point14.y + shiftY);
    gridObject.points().pxY(15, point15.y + shiftY);
  }

  private void clampMove(int x, int y) {
    // Unlike moveTo, only the right and bottom edges follow the handle, so the grid resizes from
    // its bottom-right corner while the top-left stays put.
    float drawX = (x - 128 * ScreenLayout.scaleX / 2);
    float drawY = (y - 128 * ScreenLayout.scaleX / 2);

    // keep the grid at least one cell wide and high
    if ((point0.x + drawX - gridObject.points().pxX(15)) < (128 * ScreenLayout.scaleX)) {
      // Example with scaleX 1: a left edge at -64, a built point0.x of 64 and x 0 give drawX -64
      // and a width of 64, so drawX is raised to 0 and the width to 128.
      drawX = (128 * ScreenLayout.scaleX) + gridObject.points().pxX(15) - point0.x;
    }

    if ((gridObject.points().pxY(15) - point0.y + drawY) < (128 * ScreenLayout.scaleX)) {
      drawY = (128 * ScreenLayout.scaleX) - gridObject.points().pxY(15) + point0.y;
    }

    scaleHandle.position().x = offsetX + drawX;
    scaleHandle.position().y = -offsetY - drawY;

    // The menu group centres between the left and right edges, 100 scaled units below the handle.
    sharedMenuGroup.position().x = (gridObject.points().pxX(15) + gridObject.points().pxX(0)) / 2;
    sharedMenuGroup.position().y = scaleHandle.position().y - ScreenLayout.scaleValue(100);

    gridObject.points().pxX(13, point13.x + drawX);
    gridObject.points().pxX(9, point9.x + drawX);
    gridObject.points().pxX(5, point5.x + drawX);
    gridObject.points().pxX(1, point1.x + drawX);
    gridObject.points().pxX(12, point12.x + drawX);
    gridObject.points().pxX(8, point8.x + drawX);
    gridObject.points().pxX(4, point4.x + drawX);
    gridObject.points().pxX(0, point0.x + drawX);
    gridObject.points().pxY(0, point0.y - drawY);
    gridObject.points().pxY(1, point1.y - drawY);
    gridObject.points().pxY(2, point2.y - drawY);
    gridObject.points().pxY(3, point3.y - drawY);
    gridObject.points().pxY(4, point4.y - drawY);
    gridObject.points().pxY(5, point5.y - drawY);
    gridObject.points().pxY(6, point6.y - drawY);
    gridObject.points().pxY(7, point7.y - drawY);
  }

  /**
   * Set once by dismiss; it stops onDrawStart easing, grid drags and bounds changes from acting on
   * a view being torn down.
   */
  boolean dismissed = false;

  public void dismiss() {
    // Repeated calls do nothing, and dismissing is refused while an item is held.
    if (dismissed || itemSelected) {
      return;
    }
    fadeMenuItem(0);
    KeyDispatcher.unregister(this);
    ManagerRegistry.engineCache.unregister(this);
    // The page's items take touches again, as before the constructor.
    ManagerRegistry.resourceManager.getCurrentContainer().onOverlayHidden();
    arrangeHelper.exitSelectionMode();

    dismissed = true;
    // These locals hide the padding fields of the same name. Each child's position gets the view's
    // drag offset added, so it keeps its on-screen place once attached to the container instead of
    // to this view.
    final float offsetX = rootObject.position().x;
    final float offsetY = rootObject.position().y;
    for (SceneObject object : (ArrayList<SceneObject>) ((ReorderPanel) touchHandler).getChildren()) {
      object.position().x = object.position().x + offsetX;
      object.position().y = object.position().y + offsetY;
      object.mouseEnabled(true);

      object.removeFromParent();
      container.attach(object);
      ((SelectableItem) object).onArrangeEnd();
    }
    // The targets are dropped along with the items, so updateItems has nothing left to index.
    items.clear();

    // DismissAnimation fades the scale handle together with the grid and destroys both when the
    // 300-long fade ends.
    Tween tween = new DismissAnimation(this);
    tween.alphaTo(0);

    TweenManager.addTween(gridObject);
    TweenManager.startTween(gridObject, 300, tween);

    BaseMenu.onTempleteShow();

    // The callback runs at most once and is cleared after use.
    if (closeCallback != null) {
      closeCallback.onDismiss();
      closeCallback = null;
    }
  }

  @Override
  public void updateItems() {
    if (itemSelected) {
      return;
    }
    // Each frame, child i moves 20% of the way toward entry i of items, so items needs at least
    // one entry per child, in the same order.
    int count = childContainer.numChildren();
    for (int i = 0; i < count; i++) {
      SceneObject object = childContainer.getChildAt(i);
      Number3d position = (Number3d) items.get(i);

      object.position().x += (position.x - object.position().x) * 0.2;
      object.position().y += (position.y - object.position().y) * 0.2;
    }
  }

  @Override
  public void onDrag(MotionEvent e1, MotionEvent e2) {
    // A drag on the panel goes through the grid listener's move logic.
    gridListener.onDoubleTap(e1, e2);
  }

  @Override
  public void onDragStart(MotionEvent e) {
    // Clears the grid listener's dragging flag, so the next drag waits for the threshold again.
    gridListener.onLongPress(e);
  }

  @Override
  public void onDragEnd(MotionEvent e) {
  }

  @Override
  public void onDragCancel(MotionEvent e) {
  }

  @Override
  public void onItemPressed(SelectableItem item) {
    // While an item is held, dismiss and updateItems leave it alone until it is released.
    itemSelected = true;
  }

  @Override
  public void onItemReleased(SelectableItem item) {
    itemSelected = false;
  }

  @Override
  public void onBoundsChanged(int left, int bottom, int right, int top) {
    // A bounds change re-centres the grid, lays out the targets again and starts easing the view's
    // offset back to the origin.
    if (!dismissed) {
      centerView();
      layoutItems();
      settled = false;
      targetX = 0;
      targetY = 0;
    }
  }

  /**
   * Called by the panel once per frame.
   */
  @Override
  public void onDragStart() {
    updateItems();
  }

  /**
   * The panel reports an item picked up as dropped out of its slot, and one put back as selected.
   */
  @Override
  public void onItemDropped(SelectableItem child) {
    onItemPressed(child);
  }

  @Override
  public void onItemSelected(SelectableItem child) {
    onItemReleased(child);
  }

  @Override
  public void onItemPositioned(SelectableItem child, Number3d position) {
  }

  @Override
  public void onItemInserted(SelectableItem child) {
  }

  @Override
  public void onItemRemoved(SelectableItem child) {
  }

  @Override
  public boolean onEdge(int edge) {
    return false;
  }

  /**
   * A press and move on the panel outside any item drags the grid.
   */
  @Override
  public void onLongPress(MotionEvent e) {
    onDragStart(e);
  }

  @Override
  public void onFling(MotionEvent e1, MotionEvent e2) {
    // A fling counts as one more drag step.
    onDrag(e1, e2);
  }

  @Override
  public void onDown(MotionEvent e) {
  }

  @Override
  public void onDragMove(MotionEvent e, MotionEvent e2, float distanceX, float distanceY) {
  }

  @Override
  public void onPress(MotionEvent e) {
  }

  @Override
  public void onRelease(MotionEvent e) {
  }

  @Override
  public void onShowPress(MotionEvent e) {
  }

  @Override
  public void onSingleTapUp(MotionEvent e) {
  }

  @Override
  public void onCancel(MotionEvent e) {
  }

  @Override
  public void onHover(MotionEvent e) {
  }
}
