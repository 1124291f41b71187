/*
 * Keeps a stack of MenuState entries: push adds an entry, or moves it to the top, and pop removes
 * it. Each change calls refresh, which shows the root only while entries exist and puts the top
 * entry's title into the label. The indicator strip is a mesh made on the first setIndicatorColor
 * and kept after that; clearIndicator hides it and leaves the root shown only while entries
 * remain. showMenu, enterState, hideMenu, leaveState and remove only forward to push or pop.
 */
package com.peldevia.launcher3d.manager.notification;

import com.galranor.C3DEngine.api.element.Color4;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.TextLabel;
import com.peldevia.launcher3d.manager.dimens.Dimens;
import com.peldevia.launcher3d.manager.menu.MenuState;

import java.util.ArrayList;

/**
 * The bar along the top of the screen. Entries pushed on it stack up; the latest one with a title
 * is shown. A coloured indicator strip lights while a drop target is under the finger.
 */
public class NotificationCenter {

    private final Container3d root = new Container3d();
    private final TextLabel titleLabel = new TextLabel();
    private GridMesh indicator;
    private final ArrayList<MenuState> entries = new ArrayList<MenuState>();

    public NotificationCenter() {
        root.addChild(titleLabel);
        root.visible(false);
    }

    public Container3d getRoot() {
        return root;
    }

    public int getIndicatorHeight() {
        return Dimens.titleHeight;
    }

    public MenuState push(MenuState state, String title) {
        if (state == null) {
            state = new MenuState(title);
        } else {
            state.title = title;
            // Removing a known entry before adding it again moves it to the top instead of listing
            // it twice.
            entries.remove(state);
        }
        entries.add(state);
        refresh();
        return state;
    }

    public void pop(MenuState state) {
        // refresh runs only when the entry really was on the stack, so popping a null or unknown
        // entry changes nothing.
        if (state != null && entries.remove(state)) {
            refresh();
        }
    }

    public void remove(MenuState state) {
        pop(state);
    }

    public MenuState showMenu(MenuState state, String title) {
        return push(state, title);
    }

    public void hideMenu(MenuState state) {
        pop(state);
    }

    /** An entry without a title: the bar is taken, and shows nothing until it is left. */
    public MenuState enterState(MenuState state) {
        return push(state, null);
    }

    public void leaveState(MenuState state) {
        pop(state);
    }

    public void setIndicatorColor(int argb) {
        if (indicator == null) {
            indicator = new GridMesh(ScreenLayout.screenWidth, getIndicatorHeight(), false);
            // halfHeight minus half the strip's height places the strip so that its top edge sits
            // at y = halfHeight, the same height the title label is given.
            indicator.position().y = ScreenLayout.halfHeight - getIndicatorHeight() / 2f;
            // Index 0 puts the strip ahead of the title label among the root's children.
            root.addChildAt(indicator, 0);
        }
        indicator.setDefaultColor(new Color4(argb));
        indicator.visible(true);
        root.visible(true);
    }

    public void clearIndicator() {
        if (indicator != null) {
            indicator.visible(false);
        }
        root.visible(!entries.isEmpty());
    }

    private void refresh() {
        MenuState top = entries.isEmpty() ? null : entries.get(entries.size() - 1);
        // A top entry without a title still keeps the root shown, but with the label hidden.
        root.visible(top != null);
        if (top != null && top.title != null) {
            titleLabel.setText(top.title);
            titleLabel.setFontSize(Dimens.labelSize);
            titleLabel.updateLayout();
            titleLabel.position().y = ScreenLayout.halfHeight - getIndicatorHeight() / 2f;
            titleLabel.visible(true);
        } else {
            titleLabel.visible(false);
        }
    }
}
