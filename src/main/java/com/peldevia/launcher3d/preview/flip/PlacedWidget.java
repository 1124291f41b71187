package com.peldevia.launcher3d.preview.flip;

import com.galranor.C3DEngine.api.core.VObject3dContainer;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;

/**
 * A widget placed on the desktop from its catalogue entry; WidgetLoader takes the item that
 * carries it. The widget loads its textures once the item is created and plays while the item is
 * in the foreground, as its catalogue entry plays it while shown; removing the item frees them.
 */
public class PlacedWidget extends VObject3dContainer {
    private final BaseWidget widget;
    private final float width, height;
    private SelectableItem item;

    /** width and height give the item's touch box, centred on the widget. */
    public PlacedWidget(BaseWidget widget, float width, float height) {
        this.widget = widget;
        this.width = width;
        this.height = height;
        addChild(widget);
    }

    @Override
    public SceneObject getVirtualTarget() {
        if (item == null) {
            item = new SelectableItem(null) {
                @Override
                public void onCreated() {
                    widget.attach(false);
                    widget.play();
                }

                @Override
                public void onEnterForeground() {
                    widget.play();
                }

                @Override
                public void onLeaveForeground() {
                    widget.stop();
                }

                @Override
                public void destroy() {
                    widget.detach();
                    super.destroy();
                }
            };
            item.setAABBPX(width, height);
            item.addChild(this);
        }
        return item;
    }
}
