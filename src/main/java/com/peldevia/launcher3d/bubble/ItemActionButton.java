/*
 * Shows a scrollable row of LineItems with an add button kept at its end, and switches the row in
 * and out of an edit mode. Tapping the add button calls snapToNearestPage, which sets active,
 * animates in a delete badge, opens the edit menu with deleteListener and takes the add button out
 * of the row. The menu's dismiss calls deactivate, which puts the add button back and saves the
 * row's comma-separated id order; loadItems rebuilds the row from such a string.
 */
package com.peldevia.launcher3d.bubble;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.api.element.info.ItemInfo;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenEase;
import com.galranor.C3DEngine.tween.TweenManager;
import com.galranor.C3DEngine.carousel.PagedScroller;
import com.peldevia.launcher3d.DockSettings;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.dimens.Dimens;
import com.peldevia.launcher3d.manager.linepicker.LineUpdater;
import com.peldevia.launcher3d.manager.editmenu.MenuListener;
import com.peldevia.launcher3d.manager.element.ThemeReloadHelper;
import com.peldevia.launcher3d.manager.drag.DragManager;
import com.peldevia.launcher3d.manager.layout.FolderLayoutConfig;
import com.peldevia.launcher3d.manager.layout.IconConfig;
import com.peldevia.launcher3d.theme.inside.ThemeManager;
import com.peldevia.launcher3d.utils.MathUtils;
import com.peldevia.launcher3d.utils.StringUtils;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;

import java.util.ArrayList;

public class ItemActionButton extends PagedScroller {

    GridMesh addButton;
    private BubbleMenu container;
    /**
     * True from snapToNearestPage until deactivate; it decides whether clicks delete or launch,
     * whether touches call startEditing and whether the delete badge is drawn.
     */
    boolean active = false;

    /**
     * One mesh serves as the delete badge for every item: onItemDrawn moves it next to each
     * visible item and draws it again.
     */
    private GridMesh deleteOverlay;
    private TextureElement deleteIconTexture;

    private MenuListener deleteListener;

    public ItemActionButton(BubbleMenu bubbleMenu, SceneObject dock, float paddingLeft, float paddingTop, float paddingRight, float paddingBottom, float deceleration) {
        super(dock, paddingLeft, paddingTop, paddingRight, paddingBottom, deceleration, 1f);

        this.container = bubbleMenu;
        // Created without an image; snapToNearestPage uploads the theme's delete bitmap into it
        // each time edit mode starts.
        deleteIconTexture = new TextureElement(0, false);
        deleteOverlay = new GridMesh(Dimens.rowHeight, Dimens.rowHeight, false);
        deleteOverlay.textures().addElement(deleteIconTexture);

        setupViews();
    }

    public void setupViews() {
        TextureElement addIconTexture = MathUtils.loadTexture(R.drawable.smart_button_add_icon);
        addButton = new GridMesh(128 * ScreenLayout.scale, 128 * ScreenLayout.scale, false);
        addButton.moveAllPointsPX(0, IconConfig.DisplayConfig.Y, 0);
        addButton.calAABB(2, 2, 1);
        addButton.textures().addElement(addIconTexture);

        DragManager.setDragMode(addButton, DragManager.MODE_FIXED);

        addButton.setMouseEventListener(new MouseListener(addButton) {
            @Override
            public void onClick(MotionEvent e) {
                snapToNearestPage();
            }
        });

        deleteListener = new MenuListener() {

            @Override
            public void dismiss() {
                ManagerRegistry.textureManager.resetBottomSpace();
                // the picker is closed: the row leaves edit mode and its order is kept
                deactivate();
            }

            @Override
            public void select(LineItem item) {
                item.getInfo().onUpdateContainer(-2);
                onItemAdded(item);
                addItemAnimated(item);
            }

            @Override
            public FolderLayoutConfig getSelectedItem() {
                return IconConfig.dockLayout;
            }
        };

        setTouchDelegate(new MouseListener(this) {

            // Set only by onLongPress and read by onClick, so a click acts on the item from the
            // most recent long press, which may belong to an earlier gesture.
            private SceneObject touchedItem = null;

            @Override
            public void onRelease(MotionEvent e) {
                snapToNearestPage();
            }

            @Override
            public void onDown(MotionEvent e) {
                if (active) {
                    startEditing();
                }
            }

            @Override
            public void onLongPress(MotionEvent e) {
                touchedItem = findItemAt(e);
                // A long press on the add button or on anything that is not a LineItem triggers
                // nothing but is still remembered for onClick.
                if (touchedItem != addButton && touchedItem != null && touchedItem instanceof LineItem) {
                    ((LineItem) touchedItem).performLongPress();
                }
            }

            @Override
            public void onClick(MotionEvent e) {
                if (touchedItem == addButton) {
                    snapToNearestPage();
                } else if (touchedItem != null && touchedItem instanceof LineItem) {
                    LineItem icon = (LineItem) touchedItem;
                    // In edit mode a click deletes the item through LineUpdater with no callback;
                    // otherwise it launches it.
                    if (active) {
                        LineUpdater.delete(icon, null);
                    } else {
                        icon.launch();
                    }
                }
            }
        });
    }

    @Override
    public void onItemDrawn(SceneObject item) {
        // The badge sits 50 by 60 scaled units from the item's position; hidden items get no
        // badge.
        if (active && item instanceof LineItem) {
            if (item.visible()) {
                deleteOverlay.position().x = item.position().x + ScreenLayout.scaleValue(50);
                deleteOverlay.position().y = item.position().y + ScreenLayout.scaleValue(60);
                deleteOverlay.dispatchDraw();
            }
        }
    }

    /**
     * Runs only when edit mode is off, so repeated taps on the add button do nothing until
     * deactivate.
     */
    final void snapToNearestPage() {

        if (!active) {
            // The badge starts collapsed in x and y and grows to full size over 500 ms with
            // ease-out; stopping its tween first keeps an older badge animation from running
            // alongside.
            deleteOverlay.scale().setAll(0, 0, 1);
            Tween t = new Tween();
            t.setScaleX(1);
            t.setScaleY(1);
            t.setEasing(TweenEase.easeOut);
            TweenManager.stopTween(deleteOverlay);
            TweenManager.startTween(deleteOverlay, 500, t);
            Bitmap bitmap = ThemeManager.mix.shellOther.getTheme().getBitmap("public_icon_delete", Dimens.rowHeight, Dimens.rowHeight);
            EngineState.getRenderer().updateTexture(deleteIconTexture, bitmap);
            bitmap.recycle();
            active = true;
            ManagerRegistry.animationManager.editMenu.open(deleteListener);
            // The free space below the edit menu is reserved here; deleteListener.dismiss resets
            // it.
            ManagerRegistry.textureManager.setBottomSpace(ManagerRegistry.animationManager.editMenu.getScreenFreeSpaceBottom());

            // The add button leaves the row for the whole edit session; deactivate appends it
            // again at the end.
            addButton.removeFromParent();
        }
    }

    /**
     * Leaves edit mode only if it is on: the add button goes back to the end of the row before
     * computeLayout saves the order.
     */
    public void deactivate() {
        if (active) {
            stopEditing();
            active = false;
            appendItem(addButton);
            computeLayout();
        }
    }

    // ////////////////////////////辅助方法

    public static String updateArrows() {
        // Reads every row of the DockSettings provider and keeps the child column of the last one;
        // no rows or a null value give an empty string.
        ContentResolver resolver = EngineState.getContext().getContentResolver();
        Cursor cursor = resolver.query(DockSettings.CONTENT_URI, null, null, null, null);
        String child = "";
        while (cursor.moveToNext()) {
            child = cursor.getString(cursor.getColumnIndex("child"));
        }
        if (child == null) {
            child = "";
        }
        cursor.close();
        return child;
    }

    private void onItemAdded(LineItem icon) {
    }

    /**
     * Orders the infos by the ids in the comma-separated string, creates one dock item per info,
     * and appends the add button last.
     */
    public void loadItems(final ArrayList n, String arrows) {
        ArrayList<ItemInfo> guideList = StringUtils.orderByIds(n, arrows, ",", true);
        for (ItemInfo d : guideList) {
            LineItem icon = ThemeReloadHelper.createItem(d, IconConfig.dockLayout, true);
            onItemAdded(icon);
            appendItem(icon);
        }
        appendItem(addButton);
    }

    private void computeLayout() {
        // Builds the order string from SelectableItem children only, each id followed by a comma:
        // ids 7 then 3 give "7,3,".
        String arrows = "";
        ArrayList<SceneObject> children = getContentContainer().children();
        for (SceneObject item : children) {
            if (item instanceof SelectableItem) {
                ItemInfo d = ((SelectableItem) item).getInfo();
                arrows = arrows + d.id + ",";
            }
        }
        final String finalArrows = arrows;
        // The provider update is posted through the engine listener rather than done here, and
        // always writes row id 1 of DockSettings.
        Runnable r = new Runnable() {

            @Override
            public void run() {
                ContentResolver resolver = EngineState.getContext().getContentResolver();
                ContentValues values = new ContentValues();
                values.put("child", finalArrows);
                resolver.update(ContentUris.withAppendedId(DockSettings.CONTENT_URI, 1), values, null, null);
                values.clear();
            }
        };
        EngineState.getListener().post(r);
    }

}
