package com.peldevia.launcher3d.ui.menu.carousel.item;

import com.galranor.C3DEngine.render.Container3d;
import com.peldevia.launcher3d.menu.carousel.BaseMenu;
import com.peldevia.launcher3d.menu.carousel.MenuFlowLayout;
import com.peldevia.launcher3d.menu.carousel.TitleIcon;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.ArrayList;

/**
 * A page of the carousel menu: a title in the menu's title strip, the page content, and a row of
 * option buttons shown in the menu bar while the page is up.
 */
public class AppItemView extends Container3d {
    private final String title;
    private TitleIcon titleIcon;
    private MenuFlowLayout menuContainer;
    private boolean showing;
    private float menuHeight;

    public AppItemView(String title) {
        this.title = title;
    }

    public AppItemView(int titleRes) {
        this(MathUtils.getString(titleRes));
    }

    public TitleIcon getTitleIcon() {
        if (this.titleIcon == null) {
            this.titleIcon = new TitleIcon(this.title);
        }
        return this.titleIcon;
    }

    /**
     * The option buttons (EffectMenuItems) of this page.
     */
    public void setFunctions(ArrayList functions) {
        this.menuContainer = new MenuFlowLayout();
        for (final Object function : functions) {
            this.menuContainer.addChild((EffectMenuItem) function);
        }
        this.menuContainer.measure();
    }

    public Container3d getMenuContainer() {
        return this.menuContainer;
    }

    public Container3d getContentContainer() {
        return this;
    }

    public void setMenuHeight(float menuHeight) {
        this.menuHeight = menuHeight;
    }

    /**
     * The page's box inside the menu, in scene coordinates.
     */
    public void onLayout(float left, float top, float right, float bottom) {
        this.setAABBPX(left, bottom, 0f, right, top, 0f);
    }

    public void onShow() {
        this.attachPage();
        this.onShowEnd();
    }

    /**
     * Puts the page's content and option buttons on screen; the menu does this before onShow,
     * which pages override without calling up.
     */
    public void attachPage() {
        if (this.showing) {
            return;
        }
        this.showing = true;
        final Container3d content = this.getContentContainer();
        if (content != this && content.parent() != this) {
            content.removeFromParent();
            this.addChild(content);
        }
        if (this.menuContainer != null && BaseMenu.mCurrentMenu != null) {
            for (int i = 0; i < this.menuContainer.numChildren(); i++) {
                ((EffectMenuItem) this.menuContainer.getChildAt(i)).updateState();
            }
            BaseMenu.mCurrentMenu.showOption(this.menuContainer);
        }
    }

    public void onShowEnd() {
    }

    public void onHide() {
        this.showing = false;
        if (this.menuContainer != null) {
            this.menuContainer.removeFromParent();
        }
    }

    public void onRecycle() {
        final Container3d content = this.getContentContainer();
        if (content != this) {
            content.removeFromParent();
        }
    }

    public boolean isShowing() {
        return this.showing;
    }

    /** The page takes touches again and is drawn at full strength. */
    public void enable() {
        mouseEnabled(true);
        alpha(255);
    }

    /** The page is drawn dimmed and takes no touches. */
    public void disable() {
        mouseEnabled(false);
        alpha(100);
    }

    /**
     * Whether a choice on this page is taken at once.
     */
    public boolean allowChoice() {
        return true;
    }

    public float getOffsetX() {
        return 0f;
    }

    public float getOffsetY() {
        return 0f;
    }
}
