package com.peldevia.launcher3d.manager.editmenu;

import android.view.MotionEvent;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.arrange.CarouselContainer;
import com.galranor.C3DEngine.arrange.ItemAdapter;
import com.galranor.C3DEngine.arrange.ItemListener;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.action.toggle.ToggleBase;
import com.peldevia.launcher3d.manager.action.toggle.ToggleManager;
import com.peldevia.launcher3d.manager.element.ThemeReloadHelper;
import com.peldevia.launcher3d.manager.layout.IconConfig;
import com.peldevia.launcher3d.ui.menu.carousel.item.AppItemView;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;
import com.peldevia.launcher3d.utils.FeedbackUtils;

import java.util.ArrayList;

/**
 * Edit-menu panel that lists the action manager's toggles in a carousel. The adapter reads the
 * count and each toggle live, reusing ToggleContainer cells and handing each the state from
 * acquireState. A click builds a new element of that toggle's type in the folder layout, refreshes
 * its photo and selects it in the edit menu. onRecycle calls releaseState on every toggle to pair
 * with those acquisitions.
 */
public class TogglePanel extends AppItemView {
    /**
     * Set once from the action manager; the adapter and click handler read their toggle list from
     * it.
     */
    ToggleManager toggles;
    public EditMenu owner;
    private CarouselContainer content;

    public TogglePanel(final EditMenu owner, String title) {
        super(title);
        this.owner = owner;
        toggles = ManagerRegistry.actionManager.toggleManager;
        // Each cell is the folder item size plus 20 scaled pixels; with scale 2 and a 100 by 120
        // item, a cell is 140 by 160.
        content = new CarouselContainer(
                // content size
                ScreenLayout.contentWidthFull,
                owner.getHeight(),
                // item padding
                20f * ScreenLayout.scale,
                20f * ScreenLayout.scale,
                // item size
                20f * ScreenLayout.scale + IconConfig.folderLayout.itemWidth,
                20f * ScreenLayout.scale + IconConfig.folderLayout.itemHeight) {
            // Overridden with an empty body, so losing focus takes no action in this carousel.
            @Override
            public void onKillFocus() {
            }

        };
        content.setAdapter(new ItemAdapter() {
            @Override
            public int getCount() {
                // Counted at each call, so a change in the toggle list shows on the next
                // invalidate.
                return ManagerRegistry.actionManager.toggleManager.getToggles().size();
            }

            @Override
            public SceneObject getItem(int position, SceneObject oldView) {
                ToggleContainer toggleContainer;
                // Cells are recycled: a new container is made only when the carousel has no old
                // view to reuse.
                if (oldView == null) {
                    toggleContainer = new ToggleContainer(TogglePanel.this);
                } else {
                    toggleContainer = (ToggleContainer) oldView;
                }
                ToggleBase toggle = (ToggleBase) toggles.getToggles().get(position);
                // Each fill acquires the toggle's state for drawing; onRecycle releases these.
                toggleContainer.setShortcut(toggle.acquireState());
                return toggleContainer;
            }
        });
        content.setItemListener(new ItemListener() {
            @Override
            public void onItemClick(SceneObject item, int position, MotionEvent ev) {
                FeedbackUtils.performClick();
                // Uses the toggle's type as the shortcut id and the folder layout, matching the
                // cell size.
                LineItem element = ThemeReloadHelper.createElement(((ToggleBase) toggles.getToggles().get(position)).type, IconConfig.folderLayout);
                element.getInfo().onUpdatePhoto(null, null);
                owner.getListener().select(element);
            }

            @Override
            public void onItemPress(SceneObject item, int position, MotionEvent ev) {
            }

            @Override
            public void onItemRelease(SceneObject item, int position, MotionEvent ev) {
            }

            @Override
            public void onItemScroll(SceneObject item, int position, MotionEvent e1, MotionEvent ev) {
            }
        });

    }

    @Override
    public Container3d getContentContainer() {
        return content;
    }

    @Override
    public void onLayout(float leftP, float topP, float wP, float hP) {
        // The carousel fills the whole area given to the panel.
        content.setBounds(leftP, topP, wP, hP);
    }

    @Override
    public void onShow() {
        // Invalidates before showing so the carousel redraws with the current toggle list.
        content.invalidate();
        super.onShow();
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    public void onRecycle() {
        // The cast requires getToggles to return an ArrayList; each toggle's state is released
        // once here regardless of how many times it was acquired.
        ArrayList<ToggleBase> list = (ArrayList<ToggleBase>) toggles.getToggles();
        for (ToggleBase toggleBase : list) {
            toggleBase.releaseState();
        }
    }

}
