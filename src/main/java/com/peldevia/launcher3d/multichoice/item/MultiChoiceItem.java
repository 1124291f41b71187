/*
 * Tracks whether an icon is selected in multi-choice mode, draws a selection badge on it, and
 * passes selection changes to a selection group and to MultiChoiceHelper. The `state` field (0 or
 * 1) and `targetScale` set the badge's look. Every frame, `onDrawChildEnd` eases `currentScale`
 * toward `targetScale` and draws one mesh that all instances share, giving it this item's alpha,
 * scale and texture. `initSelectionView` must run before any badge appears, because it sets
 * `menuShown` and builds the shared mesh on first use. `onRefresh` sends the parent layer's menu
 * data to the drag manager's menu view unless `skipNextRefresh` is armed; the flag swallows
 * exactly one refresh.
 */
package com.peldevia.launcher3d.multichoice.item;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.api.element.info.ItemInfo;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.galranor.C3DEngine.arrange.ArrangeView;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.layout.IconConfig;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.multichoice.item.listener.IconDragHandler;
import com.peldevia.launcher3d.guide.AlignmentGuide;
import com.peldevia.launcher3d.guide.MultiChoiceHelper;
import com.peldevia.launcher3d.ui.iconmenu.IconMenuLayer;
import com.peldevia.launcher3d.theme.inside.ThemeManager;

import java.util.ArrayList;

public class MultiChoiceItem extends SelectableItem {

    ///////////////////////////////////////////////////////////////////////////
    // 常量和静态变量
    ///////////////////////////////////////////////////////////////////////////

    public static int dividerWidth = (int) (6.0F * ScreenLayout.density);

    public static TextureElement lightIcon;

    public static TextureElement icon;

    /**
     * Built once and drawn by every item whose `menuShown` is true. Each draw first writes that
     * item's alpha, scale and texture into it.
     */
    private static GridMesh sharedBackground;

    /**
     * Texture slot inside `sharedBackground`; its id is switched on every draw between `icon` and
     * `lightIcon`.
     */
    public static TextureElement iconElement;

    ///////////////////////////////////////////////////////////////////////////
    // 状态变量
    ///////////////////////////////////////////////////////////////////////////

    private boolean skipNextRefresh = false;

    /**
     * Set by `initSelectionView` and cleared by `resetSelectionView`; gates the badge drawing.
     */
    private boolean menuShown = false;

    private int state = 0; // 0=未选中, 1=选中

    public int unusedIndex = 0;

    /**
     * Eased toward `targetScale`; 0.75 means unselected and 1 means selected.
     */
    private float currentScale = 0.75f;

    private float targetScale = 0.75f;

    ///////////////////////////////////////////////////////////////////////////
    // 构造函数
    ///////////////////////////////////////////////////////////////////////////

    public MultiChoiceItem(ItemInfo info) {
        super(info);
    }

    /**
     * Returns the parent when it is an `IconMenuLayer`, otherwise the container's menu layer cast
     * to one, and null when the item has no parent.
     */
    public IconMenuLayer getParentFolder() {
        if (parent() == null) return null;

        if (parent() instanceof IconMenuLayer) {
            return (IconMenuLayer) parent();
        } else if (getItemContainer() != null) {
            return (IconMenuLayer) getItemContainer().getMenuLayer();
        }

        return null;
    }

    @Override
    public void onRefresh() {
        if (!skipNextRefresh) {
            notifyMenuChanged();
        } else {
            skipNextRefresh = false;
        }
    }

    @Override
    public void onTouchUp() {
        super.onTouchUp();
        if (isInMultiChoice() && !isMoving()) {
            showMultiChoiceMenu();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onRemove() {
        super.onRemove();
        clearRegistry();
    }

    /**
     * Resets the drag manager's menu view only when one exists.
     */
    private void clearRegistry() {
        if (ManagerRegistry.cameraManager.dragManager.getMenuView() != null) {
            ManagerRegistry.cameraManager.dragManager.getMenuView().reset(true);
        }
    }

    public void skipNextUpdate() {
        skipNextRefresh = true;
    }

    @Override
    public void onReset() {
        super.onReset();
        // Reset and hide both arm the skip, so the next `onRefresh` sends no menu data.
        skipNextRefresh = true;
    }

    @Override
    public void onTouchEnd() {
        // Opens the group arrangement only if the drag listener is not mid-drag, and before the
        // superclass handles the touch end.
        if (isInMultiChoice() && getMouseEventListener() instanceof IconDragHandler
                && !((IconDragHandler) getMouseEventListener()).isDragging()
        ) {
            showMultiChoiceMenu();
        }

        super.onTouchEnd();
    }

    @Override
    public void onHide() {
        super.onHide();
        skipNextRefresh = true;
    }

    public void notifyMenuChanged() {
        // Items that are locked or not under a menu layer never update the menu view.
        if (getParentFolder() != null && !isLocked()) {
            ArrayList hidden = getParentFolder().getHiddenIds();
            ArrayList ids = getParentFolder().getItemIds();
            ManagerRegistry.cameraManager.dragManager.getMenuView().update(this, getParentFolder().getMenuData(), ids, hidden);
        }
    }

    @Override
    public void onUpdateSelection() {
        // A selected item leaves its group before the superclass updates.
        if (isSelected()) {
            deselectInFolder();
        }
        super.onUpdateSelection();
    }

    /**
     * Adds the icon-menu actions this item offers; the item kinds name theirs in buildActions.
     */
    public ArrayList filter(ArrayList arr) {
        return buildActions(arr);
    }

    public ArrayList buildActions(ArrayList list) {
        return list;
    }

    public static void loadIcons() {
        if (lightIcon == null) {
            // Both textures are loaded together, only while `lightIcon` is still null, at a size
            // of 120 scaled.
            int w = (int) ScreenLayout.scaleSize(120f);

            lightIcon =
                    ThemeManager.mix.appMutilChoice.getTextureElement(
                            "icon_multi_choice_light", w, w
                    );
            icon =
                    ThemeManager.mix.appMutilChoice.getTextureElement(
                            "icon_multi_choice", w, w
                    );
        }
    }

    public void setSelected() {
        state = 1;
    }

    public void setUnselected() {
        state = 0;
    }

    public void initSelectionView() {
        if (!menuShown) {
            loadIcons();

            if (sharedBackground == null) {
                // The shared mesh is positioned from the drawer icon size; with scale 1,
                // `iconWidth` 100 and `iconHeight` 100, x = 50 − 45 = 5 and y = 50 − 25 = 25.
                sharedBackground = new GridMesh(
                        ScreenLayout.scale * 120.0f, ScreenLayout.scale * 120.0f, 1, 1, false
                );
                iconElement = new TextureElement(lightIcon.id, false);
                sharedBackground.textures().addElementWithoutVerify(iconElement);

                sharedBackground.position().x =
                        IconConfig.DrawerSizes.iconWidth / 2 - 45.0f * ScreenLayout.scale;
                sharedBackground.position().y =
                        IconConfig.DrawerSizes.iconHeight / 2 - 25.0f * ScreenLayout.scale;
            }

            // The badge always starts at 0.75, then grows toward 1 if the item is already
            // selected.
            currentScale = 0.75f;
            if (isSelected()) {
                targetScale = 1f;
            } else {
                targetScale = 0.75f;
            }
            menuShown = true;
        }
    }

    public void resetSelectionView() {
        menuShown = false;
        state = 0;
        targetScale = 0.75f;
    }

    public boolean isSelected() {
        return state == 1;
    }

    public void toggleSelection() {
        // Without a selection group, toggling does nothing; the select and deselect methods assume
        // the group exists.
        if (getSelectionGroup() != null) {
            if (isSelected()) {
                deselectInFolder();
            } else {
                selectInFolder();
            }
        }
    }

    public void selectInFolder() {
        targetScale = 1f;
        state = 1;
        // The group's `beginSelection` is called before this item is added to it.
        getSelectionGroup().beginSelection();
        getSelectionGroup().select(this);
    }

    public void deselectInFolder() {
        targetScale = 0.75f;
        state = 0;
        getSelectionGroup().deselect(this);
    }

    @Override
    public void onDrawChildEnd() {
        super.onDrawChildEnd();

        if (menuShown) {
            // Copies this item's alpha, so the badge fades along with the icon.
            sharedBackground.alpha(alpha());
            // Each frame closes 15% of the remaining gap: from 0.75 toward 1, it goes to 0.7875,
            // then 0.819375, and so on.
            currentScale += (targetScale - currentScale) * 0.15f;
            sharedBackground.scale().setAll(currentScale, currentScale, 1f);

            if (state == 0) {
                iconElement.id = icon.id;
            } else {
                iconElement.id = lightIcon.id;
            }

            // Drawn after the children, so the badge sits on top of the icon.
            sharedBackground.dispatchDraw();
        }
    }

    public void addToSelection(MultiChoiceItem folder) {
        // This item becomes the primary, and the given item is added to the helper's set.
        MultiChoiceHelper.setPrimary(this);
        MultiChoiceHelper.addItem(folder);
    }

    public void applySelection(ArrayList selected) {
        // An empty list instead unselects this item and hides its badge.
        if (selected.size() > 0) {
            MultiChoiceHelper.setPrimary(this);
            MultiChoiceHelper.addItems(selected);
        } else {
            setUnselected();
            resetSelectionView();
        }
    }

    public boolean isInMultiChoice() {
        return MultiChoiceHelper.isPrimary(this);
    }

    public int getSelectionCount() {
        return MultiChoiceHelper.getCount();
    }

    public boolean isChosen() {
        return MultiChoiceHelper.isChosen(this);
    }

    public ArrayList getChosenItems() {
        return MultiChoiceHelper.getChosenItems();
    }

    public ArrayList getAllItems() {
        return MultiChoiceHelper.getAllItems();
    }

    /**
     * The chosen items this one carries.
     */
    public boolean hasAttachedItems() {
        // True only when this item is the helper's primary and the helper counts at least one
        // item.
        return isInMultiChoice() && getSelectionCount() > 0;
    }

    public ArrayList getAttachedItems() {
        return getAllItems();
    }

    public void showMultiChoiceMenu() {
        if (isInMultiChoice() && getItemContainer() != null) {
            ItemContainer entity = getItemContainer();

            // Runs only if the container still holds this item.
            if (entity.contains(this)) {
                ArrayList arr = getAllItems();

                ArrangeView arrange = new ArrangeView(entity, true);

                // The cell size is 200 unless the screen is narrower than 400; at a width of 360
                // it becomes 160.
                int cellSize = 200;
                if (cellSize * 2 > ScreenLayout.screenWidth) {
                    cellSize = ScreenLayout.screenWidth / 2 - 20;
                }
                arrange.moveTo(cellSize, cellSize);

                ArrayList newItems = new ArrayList();

                // Copies the helper's list, so inserting this item does not change the helper's
                // own list.
                for (Object obj : arr) {
                    newItems.add(obj);
                }

                // This item goes first, ahead of the carried items.
                newItems.add(0, this);

                arrange.addItems(newItems);
                // laid out, the group is carried no more: this item moves as any other
                MultiChoiceHelper.setPrimary(null);
            }
        }
    }

    /**
     * Icon-menu action: the item turns back upright, in this orientation's record too.
     */
    public void resetRotation() {
        Tween tween = new Tween();
        tween.setRotationZ(0.0f);
        // Stops any running tween on this item before the 300-long tween to zero rotation starts.
        TweenManager.stopTween(this);
        TweenManager.startTween(this, 300, tween);
        // Without item info, only the on-screen tween runs and nothing is stored.
        if (getItemInfo() != null) {
            if (ScreenLayout.isLandscape) {
                getItemInfo().rotation = 0;
            } else {
                getItemInfo().rotationH = 0;
            }
        }
    }

    /**
     * Icon-menu action: the item is held by the snap lines, so a drag lines it up with its
     * neighbours until it is dropped.
     */
    public void alignToSnapLines() {
        // `prepare` runs before this item is attached to the guide.
        AlignmentGuide.prepare();
        AlignmentGuide.attach(this);
    }

    /**
     * Opens the icon menu over this item, with the actions its layer allows.
     */
    public void showIconMenu() {
        IconMenuLayer layer = getParentFolder();
        // Items outside a menu layer open no menu.
        if (layer != null) {
            ManagerRegistry.cameraManager.dragManager.getMenuView().show(this, layer.getMenuData(), layer.getItemIds(), layer.getHiddenIds());
        }
    }

    public void restoreToParent() {
        // Only the primary puts its carried items back.
        if (isInMultiChoice()) {
            Container3d parent = (Container3d) parent();
            // The index is read once, and every item is inserted at it, so each later item lands
            // at a lower index than the earlier ones.
            int index = parent.getChildIndexOf(this);

            ArrayList arr = getAllItems();
            int size = arr.size();
            for (int i = 0; i < size; i++) {
                // Assumes every carried item is a `SelectableItem`.
                SelectableItem item = (SelectableItem) arr.get(i);

                // Cancels running tweens so they cannot move the item after it is reparented.
                TweenManager.cancel(item);

                // The shared scratch vector is cleared, turned from item space to world space,
                // then into the parent's space, so the item keeps its on-screen x and y; z is not
                // copied.
                Number3d.TEMPNUMBER3D.reset();
                item.localToGlobal(Number3d.TEMPNUMBER3D);
                parent.globalToLocal(Number3d.TEMPNUMBER3D);
                item.position().x = Number3d.TEMPNUMBER3D.x;
                item.position().y = Number3d.TEMPNUMBER3D.y;

                item.removeFromParent();
                parent.addChildAt(item, index);
            }
        }
    }
}
