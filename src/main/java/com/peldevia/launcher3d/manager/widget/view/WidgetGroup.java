/*
 * Builds the edit menu's widgets page: a fixed list of built-in previews, each tagged with the
 * class name of the item it creates. A ContentController subclass shows them in a carousel. Taps
 * and drops go to WidgetPlacer with the preview and a position, so placement depends only on where
 * the user taps or lets go. The page lifecycle calls forward to the controller. On show, previews
 * are rebuilt without animation. On hide, a drag ends and previews pause. On recycle, their
 * textures are released. findPreview maps a saved item's name back to its preview.
 */
package com.peldevia.launcher3d.manager.widget.view;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.render.Container3d;
import com.peldevia.launcher3d.clock.ring.ClockWidget;
import com.peldevia.launcher3d.clock.ring.ClockWidgetFactory;
import com.peldevia.launcher3d.folder3.FolderItem;
import com.peldevia.launcher3d.manager.editmenu.EditMenu;
import com.peldevia.launcher3d.manager.widgetloader.WidgetPlacer;
import com.peldevia.launcher3d.preview.base.BasePreview;
import com.peldevia.launcher3d.preview.base.BaseWidget;
import com.peldevia.launcher3d.preview.base.DelayedIcon;
import com.peldevia.launcher3d.preview.base.FolderWidget;
import com.peldevia.launcher3d.preview.flip.AlarmPreview;
import com.peldevia.launcher3d.preview.flip.FolderCallback;
import com.peldevia.launcher3d.ui.menu.carousel.item.AppItemView;
import com.peldevia.launcher3d.view.icon3d.AirshipItem;
import com.peldevia.launcher3d.widget.alarm.AlarmWidgetFactory;
import com.peldevia.launcher3d.widget.calendar.CalendarWidget;
import com.peldevia.launcher3d.widget.calendar.CalendarWidgetFactory;
import com.peldevia.launcher3d.widget.dotsclock.DotsClock;
import com.peldevia.launcher3d.widget.dotsclock.WidgetFactory;

import java.util.ArrayList;

/**
 * The edit menu's widgets group: the built-in 3D widgets, placed on the current page by a tap or
 * where their preview is dropped.
 */
public class WidgetGroup extends AppItemView {

    private final EditMenu menu;
    private final ContentController content;
    private final ArrayList<BaseWidget> widgets = new ArrayList<BaseWidget>();

    public WidgetGroup(EditMenu menu, String title) {
        super(title);
        this.menu = menu;
        // A tap places the widget at x 0 and at the middle height of the screen space above the
        // menu. A drop places it where the finger was lifted and always reports success.
        content = new ContentController(menu, this) {
            @Override
            public void onAddDefault(BaseWidget widget) {
                // WidgetGroup's own menu field, which is the same menu object the controller was
                // given.
                WidgetPlacer.placeWidget((BasePreview) widget, 0, WidgetGroup.this.menu.getScreenFreeSpaceCenter(), null);
            }

            @Override
            public boolean onDrop(BaseWidget widget, float x, float y) {
                WidgetPlacer.placeWidget((BasePreview) widget, x, y, null);
                return true;
            }
        };
        // The order of these adds is the order of the previews in the carousel and of the search
        // in findPreview.
        widgets.add(builtIn(new FolderWidget(), FolderItem.class.getName(), 1));
        widgets.add(builtIn(AirshipItem.createInfoHolder(), AirshipItem.class.getName(), 5));
        widgets.add(builtIn(new DelayedIcon(1, 0, 0) {
            @Override
            public FolderCallback createCallback() {
                return new AlarmPreview(EngineState.getTextureManager(), EngineState.getContext());
            }
        }, AlarmWidgetFactory.class.getName(), 5));
        widgets.add(builtIn(new DelayedIcon(1, 0, 0) {
            @Override
            public FolderCallback createCallback() {
                // The full package name is needed because the imported BaseWidget refers to a
                // different class.
                com.peldevia.launcher3d.preview.flip.BaseWidget preview = new com.peldevia.launcher3d.preview.flip.BaseWidget(EngineState.getTextureManager(), EngineState.getContext()) {
                };
                DotsClock clock = new DotsClock(EngineState.getContext(), null);
                // a preview: the catalogue takes its touches, not the clock's settings
                clock.mouseEnabled(false);
                preview.addChild(clock);
                return preview;
            }
        }, WidgetFactory.class.getName(), 5));
        widgets.add(builtIn(new DelayedIcon(1, 0, 0) {
            @Override
            public FolderCallback createCallback() {
                return new CalendarWidget(EngineState.getTextureManager(), EngineState.getContext());
            }
        }, CalendarWidgetFactory.class.getName(), 5));
        widgets.add(builtIn(new DelayedIcon(1, 0, 0) {
            @Override
            public FolderCallback createCallback() {
                return new ClockWidget(EngineState.getTextureManager(), EngineState.getContext());
            }
        }, ClockWidgetFactory.class.getName(), 5));
        // The controller copies the list into its own, so later changes to widgets are not shown
        // until setItems is called again.
        content.setItems(widgets);
    }

    /**
     * A widget built into the launcher: the class its item is made of and the kind of item it
     * saves as (1 a folder, 5 a 3D widget).
     */
    private static BasePreview builtIn(BasePreview preview, String className, int kind) {
        // Both name and title hold the class name, and findPreview matches on title.
        preview.name = className;
        preview.title = className;
        // maxItems carries the item kind, not a count.
        preview.maxItems = kind;
        // Each built-in preview is marked selected and active before it is ever shown.
        preview.selected = true;
        preview.setActive(true);
        return preview;
    }

    /** The built-in widget a saved item names (its packagename), or null. */
    public BasePreview findPreview(String name) {
        for (BaseWidget widget : widgets) {
            // Matches by equals on each title. A null name matches nothing and returns null. For
            // example, CalendarWidgetFactory's class name returns the calendar preview.
            if (((BasePreview) widget).title.equals(name)) {
                return (BasePreview) widget;
            }
        }
        return null;
    }

    @Override
    public Container3d getContentContainer() {
        return content.getContainer();
    }

    @Override
    public void onLayout(float left, float top, float right, float bottom) {
        content.onLayout(left, top, right, bottom);
    }

    @Override
    public void onShow() {
        // Turned off before refresh so the carousel rebuilds its views without animation.
        content.setAnimated(false);
        content.refresh();
        super.onShow();
    }

    @Override
    public void onHide() {
        // Ends any drag and pauses the previews before the base class hides the page.
        content.hide();
        super.onHide();
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        // Runs after the base class; recycle hides the controller again and then releases each
        // preview's textures.
        content.recycle();
    }
}
