package com.peldevia.launcher3d.manager.widget.view;

import com.galranor.C3DEngine.render.Container3d;
import com.peldevia.launcher3d.manager.editmenu.EditMenu;
import com.peldevia.launcher3d.manager.widgetloader.WidgetPlacer;
import com.peldevia.launcher3d.preview.base.BasePreview;
import com.peldevia.launcher3d.preview.base.BaseWidget;
import com.peldevia.launcher3d.preview.base.CloudWidget;
import com.peldevia.launcher3d.preview.base.FolderWidget;
import com.peldevia.launcher3d.ui.menu.carousel.item.AppItemView;

import java.util.ArrayList;

/**
 * The edit menu's widgets group: the built-in 3D widgets, placed on the current page by a tap or
 * where their preview is dropped.
 */
public class WidgetGroup extends AppItemView {

    private final EditMenu menu;
    private final ContentController content;

    public WidgetGroup(EditMenu menu, String title) {
        super(title);
        this.menu = menu;
        content = new ContentController(menu, this) {
            @Override
            public void onAddDefault(BaseWidget widget) {
                WidgetPlacer.placeWidget((BasePreview) widget, 0, WidgetGroup.this.menu.getScreenFreeSpaceCenter(), null);
            }

            @Override
            public boolean onDrop(BaseWidget widget, float x, float y) {
                WidgetPlacer.placeWidget((BasePreview) widget, x, y, null);
                return true;
            }
        };
        ArrayList<BaseWidget> widgets = new ArrayList<BaseWidget>();
        widgets.add(new FolderWidget());
        widgets.add(new CloudWidget());
        content.setItems(widgets);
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
        content.setAnimated(false);
        content.refresh();
        super.onShow();
    }

    @Override
    public void onHide() {
        content.hide();
        super.onHide();
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        content.recycle();
    }
}
