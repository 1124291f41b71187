package com.peldevia.launcher3d.manager.widgets.registry;

import com.galranor.C3DEngine.api.element.info.ItemInfo;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.bind.ItemDatabase;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;

/**
 * Where a loaded widget goes: onto the page its info names, or away when it may not be placed or
 * failed to load.
 */
public class WidgetHandler {

    public void accept(SelectableItem item) {
        ItemContainer page = ManagerRegistry.resourceManager.findPageById(item.getInfo().screen);
        if (page == null) {
            page = ManagerRegistry.resourceManager.getCurrentPage();
        }
        page.attachItem(item);
        ManagerRegistry.widgetManager.register(item);
    }

    public void reject(SelectableItem item) {
        ItemInfo info = item.getInfo();
        item.removeFromParent();
        item.release();
        if (info != null && info.id != -1) {
            ItemDatabase.deleteItem(info);
        }
    }

    public void onLoadError(ItemInfo info) {
        if (info.id != -1) {
            ItemDatabase.deleteItem(info);
        }
    }
}
