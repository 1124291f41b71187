/*
 * Holds the selectable icon effects and drives the chosen one for registered icons. The
 * constructor lists fifteen widgets in selector order: one fire icon, seven arcs and seven colour
 * dots. Icons register as listeners, and their draw hooks reach the selected widget only while
 * registered. A selection change resets every listener's angle. Removing the last listener idles
 * the selected widget, and pickRandom and onStop fade it out and in.
 */
package com.peldevia.launcher3d.icon.base;

import com.peldevia.launcher3d.manager.settings.SettingsStore;
import com.peldevia.launcher3d.carousel2.ItemSelector;
import com.peldevia.launcher3d.icon.effect.ArcWidget;
import com.peldevia.launcher3d.icon.effect.BaseWidget;
import com.peldevia.launcher3d.icon.effect.ColorDotWidget;
import com.peldevia.launcher3d.icon.effect.FireIcon;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;

import java.util.ArrayList;

public class IconBase extends ItemSelector {

    /**
     * Raw list of LineItem listeners; addListener keeps each item at most once.
     */
    private ArrayList listeners = new ArrayList();

    public IconBase() {
        // The first argument of each widget is its id and the second of the arc and dot widgets is
        // an ARGB colour; setItems takes them in this order.
        ArrayList items = new ArrayList();
        items.add(new FireIcon(0, false));

        items.add(new ArcWidget(50, 0xff333333, false)); // GRAY
        items.add(new ArcWidget(10, 0xffff4000, false)); // RED
        items.add(new ArcWidget(45, 0xff006dd9, true)); // BLUE
        items.add(new ArcWidget(40, 0xff0085b2, true)); // CYAN
        items.add(new ArcWidget(30, 0xff85b200, true)); // GREEN
        items.add(new ArcWidget(20, 0xffffbf00, true)); // YELLOW
        items.add(new ArcWidget(60, 0xffeeeeee, true)); // WHITE

        items.add(new ColorDotWidget(250, 0xff333333, true)); // GRAY
        items.add(new ColorDotWidget(200, 0xffff4000, true)); // RED
        items.add(new ColorDotWidget(240, 0xff006dd9, true)); // BLUE
        items.add(new ColorDotWidget(230, 0xff0085b2, true)); // CYAN
        items.add(new ColorDotWidget(220, 0xff85b200, true)); // GREEN
        items.add(new ColorDotWidget(210, 0xffffbf00, true)); // YELLOW
        items.add(new ColorDotWidget(260, 0xffeeeeee, true)); // WHITE

        setItems(items);
    }

    /**
     * Intentionally empty; no selection is set up here.
     */
    public void initSelection() {

    }

    @Override
    public void onSelectionChanged(Object item) {
        // The cast holds because every item added in the constructor is a BaseWidget.
        notifyListeners((BaseWidget) item);
    }

    public void addListener(LineItem item) {
        // Keeping each item once means a single listeners.remove call in removeListener fully
        // unregisters it.
        if (!listeners.contains(item)) {
            listeners.add(item);
        }
    }

    /**
     * The chosen widget draws around the registered items (the new apps' icons), before and
     * after their children.
     */
    public void onDrawStart(LineItem item) {
        // Items that are not registered are drawn without any effect.
        if (listeners.contains(item)) {
            ((BaseWidget) getSelected()).onDrawStart(item);
        }
    }

    public void onDrawEnd(LineItem item) {
        if (listeners.contains(item)) {
            ((BaseWidget) getSelected()).onDrawEnd(item);
        }
    }

    public void removeListener(LineItem item) {
        listeners.remove(item);
        // Once the list is empty the selected widget frees its resources in onIdle; this also
        // happens if a non-member is removed from an already empty list.
        if (listeners.isEmpty()) {
            BaseWidget w = (BaseWidget) getSelected();
            w.onIdle();
        }
    }

    /**
     * w is not used; each listener's angle goes to 0 so the newly selected widget starts from its
     * first angle or frame.
     */
    public void notifyListeners(BaseWidget w) {
        for (Object o : listeners) {
            ((LineItem) o).setAngle(0f);
        }
    }

    @Override
    public void saveState(boolean force, String key) {
        // force is ignored; only the key is saved.
        SettingsStore.save(key);
    }

    @Override
    public boolean readConfigMulti() {
        return false;
    }

    @Override
    public String getConfigKey() {
        return SettingsStore.getMultiKey();
    }

    public void pickRandom() {
        // Only ArcWidget overrides fadeOut and fadeIn, so for fire and dot widgets these calls do
        // nothing.
        BaseWidget w = (BaseWidget) getSelected();
        w.fadeOut();
    }

    public void onStop() {
        BaseWidget w = (BaseWidget) getSelected();
        w.fadeIn();
    }
}
