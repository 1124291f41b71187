/*
 * Shows a list of widgets as a carousel of square previews and leaves placement to subclasses. A
 * tap passes the widget to onAddDefault. A press starts a drag: it builds a separate preview,
 * hands it to the icon manager's drag overlay and slides the menu out of sight. Moves shift that
 * preview by the finger's offset. Release ends the drag, restores the menu and passes the release
 * point to onDrop. The fields dragged and dragView hold the single drag in progress; only
 * startDrag and stopDrag change them.
 */
package com.peldevia.launcher3d.manager.widget.view;

import android.view.MotionEvent;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.arrange.CarouselContainer;
import com.galranor.C3DEngine.arrange.ItemAdapter;
import com.galranor.C3DEngine.arrange.ItemListener;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.editmenu.EditMenu;
import com.peldevia.launcher3d.preview.base.BaseWidget;
import com.peldevia.launcher3d.ui.menu.carousel.item.AppItemView;
import com.peldevia.launcher3d.utils.FeedbackUtils;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.ArrayList;

/**
 * A carousel of widget previews in an edit menu group. A tap adds the widget where the menu
 * leaves room; a long press lifts its preview, which follows the finger and is dropped where it
 * is let go.
 */
public abstract class ContentController {

    /**
     * Unscaled side of a preview; the constructor scales it once into previewSize.
     */
    private static final int PREVIEW_SIZE = 220;

    protected final EditMenu menu;
    protected final AppItemView owner;
    private final CarouselContainer carousel;
    private final ArrayList<BaseWidget> items = new ArrayList<BaseWidget>();
    private final int previewSize;
    /**
     * Read by getView, so a change applies the next time the carousel builds its views.
     */
    private boolean animated = true;
    private BaseWidget dragged;
    private SceneObject dragView;
    /**
     * The lifted preview's start position in scene coordinates, set on press and used as the base
     * for each move.
     */
    private float startX, startY;

    public ContentController(EditMenu menu, AppItemView owner) {
        this.menu = menu;
        this.owner = owner;
        previewSize = (int) ScreenLayout.scaleValue(PREVIEW_SIZE);
        float padding = 20f * ScreenLayout.scale;
        // Each cell is previewSize plus one padding on each axis; the padding is 20 units times
        // the screen scale.
        carousel = new CarouselContainer(ScreenLayout.contentWidthFull, menu.getHeight(), padding, padding,
                previewSize + padding, previewSize + padding);
        carousel.setAdapter(new ItemAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public SceneObject getView(int index, SceneObject recycled) {
                // A fresh view is built on every call; the recycled view passed in is not reused.
                SceneObject view = items.get(index).buildView(previewSize, previewSize, animated);
                // a preview in sight plays
                items.get(index).onResume();
                return view;
            }
        });
        carousel.setItemListener(new ItemListener() {
            @Override
            public void onItemClick(SceneObject item, int index, MotionEvent event) {
                FeedbackUtils.performClick();
                onAddDefault(items.get(index));
            }

            @Override
            public void onItemDown(SceneObject item, int index, MotionEvent event) {
                FeedbackUtils.performLongPress();
                startDrag(items.get(index));
                // The shared scratch vector is reset so localToGlobal converts the item's own
                // origin.
                Number3d.TEMPNUMBER3D.reset();
                Number3d at = item.localToGlobal(Number3d.TEMPNUMBER3D);
                startX = at.x;
                startY = at.y;
                // buildView may return null. The widget is then still marked as dragged, but
                // nothing follows the finger.
                if (dragView != null) {
                    dragView.position().setAll(startX, startY, 0);
                }
            }

            @Override
            public void onItemMove(SceneObject item, int index, MotionEvent start, MotionEvent now) {
                if (dragView != null) {
                    // The view moves by the finger's offset since the press. The vertical delta is
                    // subtracted, because touch y and scene y run in opposite directions here.
                    dragView.position().x = startX + (now.getX() - start.getX());
                    dragView.position().y = startY - (now.getY() - start.getY());
                }
            }

            @Override
            public void onItemUp(SceneObject item, int index, MotionEvent event) {
                // Captured before stopDrag clears dragged. If no drag was started, widget is null
                // and nothing is dropped.
                BaseWidget widget = dragged;
                stopDrag(widget);
                if (widget != null) {
                    float[] at = MathUtils.toScenePoint(event);
                    onDrop(widget, at[0], at[1]);
                }
            }
        });
    }

    /** A tap on the widget's preview. */
    public abstract void onAddDefault(BaseWidget widget);

    /** The widget's preview was let go at (x, y); returns whether it was placed. */
    public abstract boolean onDrop(BaseWidget widget, float x, float y);

    public Container3d getContainer() {
        return carousel;
    }

    public void onLayout(float left, float top, float right, float bottom) {
        carousel.setBounds(left, top, right, bottom);
    }

    /** Whether previews are built animated. */
    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    /**
     * Takes a raw list and copies it; every element must be a BaseWidget or the cast throws.
     */
    public void setItems(ArrayList widgets) {
        items.clear();
        for (Object o : widgets) {
            items.add((BaseWidget) o);
        }
        refresh();
    }

    public void refresh() {
        carousel.invalidate();
    }

    /** The group is hidden: a drag in progress ends without a drop. */
    public void hide() {
        // stopDrag returns at once on null, so this is harmless when no drag is in progress.
        stopDrag(dragged);
        for (BaseWidget widget : items) {
            widget.onPause();
        }
    }

    public void recycle() {
        // Hiding first ends any drag and pauses each preview before its textures are released.
        hide();
        for (BaseWidget widget : items) {
            widget.releaseTextures();
        }
    }

    /** Lifts a preview of the widget onto the overlay. */
    public void startDrag(BaseWidget widget) {
        // Only one preview is lifted at a time, so any earlier drag is ended first.
        stopDrag(dragged);
        dragged = widget;
        dragView = widget.buildView(previewSize, previewSize, false);
        if (dragView != null) {
            ManagerRegistry.iconManager.attachDragView(dragView);
            // The menu slides out of sight while the preview is carried; stopDrag slides it back.
            menu.templeteHide();
        }
    }

    public void stopDrag(BaseWidget widget) {
        // Only the widget being dragged can end the drag; any other widget, or null, is ignored.
        if (widget == null || widget != dragged) {
            return;
        }
        if (dragView != null) {
            dragView.removeFromParent();
            // Pairs with the templeteHide in startDrag, which also runs only when a dragView
            // exists.
            menu.templeteShow();
        }
        dragView = null;
        dragged = null;
    }
}
