/*
 * Edit-menu panel for shortcut photos with multi-select. On first show it takes the shortcut
 * registry, listens to its tracker and reloads it; the carousel reads count, texture and selection
 * state straight from the tracker. While the edit menu is open a click selects an element;
 * otherwise a click toggles the entry into the selected list, and refreshSelection swaps the
 * menu's option area between the options panel and the normal menu and registers for the back key.
 * Long press turns the entry, together with any other selected entries grouped onto it, into a
 * dragged element; the options panel can clear, group into a folder or move the selection into the
 * current page's transition.
 */
package com.peldevia.launcher3d.manager.shortcut.menu;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.input.KeyDispatcher;
import com.galranor.C3DEngine.input.KeyEventListener;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.arrange.CarouselContainer;
import com.peldevia.launcher3d.guide.DismissCallback;
import com.galranor.C3DEngine.arrange.ItemAdapter;
import com.galranor.C3DEngine.arrange.ItemListener;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.app.Refreshable;
import com.peldevia.launcher3d.manager.app.ShortcutRegistry;
import com.peldevia.launcher3d.manager.editmenu.EditMenu;
import com.peldevia.launcher3d.manager.element.ThemeReloadHelper;
import com.peldevia.launcher3d.manager.layout.IconConfig;
import com.peldevia.launcher3d.ui.menu.carousel.item.AppItemView;
import com.peldevia.launcher3d.ui.menu.carousel.item.EffectMenuItem;
import com.peldevia.launcher3d.ui.menu.carousel.item.EffectMenuToggle;
import com.peldevia.launcher3d.carousel2.EffectView;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.multichoice.item.MultiChoiceItem;
import com.peldevia.launcher3d.multichoice.item.listener.EditTouchHandler;
import com.peldevia.launcher3d.shortcut.view.element.AppInfo;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;
import com.peldevia.launcher3d.folder3.FolderItem;
import com.peldevia.launcher3d.utils.FeedbackUtils;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class MenuPanel extends AppItemView implements KeyEventListener {
    /**
     * Holds the current page as an EffectView after bindSelection; it is unset until then.
     */
    private EffectView menu;
    public EditMenu editMenu;
    CarouselContainer grid;
    /**
     * Shows the edit menu's template again when the page transition ends.
     */
    private DismissCallback gestureListener;
    /**
     * Null until the first onShow and again after onRecycle; every reader checks it or runs only
     * while it is set.
     */
    ShortcutRegistry photos;
    float itemY;
    /**
     * Tracks whether the options panel is in place, so show and hide register and unregister the
     * key listener only once each.
     */
    private boolean showing = false;
    /**
     * Buttons on the options panel route to clearing, grouping into a folder or binding the
     * selection.
     */
    private OptionsPanel optionsPanel = new OptionsPanel() {
        @Override
        public void onClear() {
            MenuPanel.this.clearSelection();
        }

        @Override
        public void onGroup() {
            MenuPanel.this.groupSelected();
        }

        @Override
        public void onBind() {
            MenuPanel.this.bindSelection();
        }

    };

    /**
     * Redraws the grid when the tracker reports a change, but only while the panel is showing.
     */
    private Refreshable selectionListener = new Refreshable() {

        @Override
        public void refresh() {
            if (MenuPanel.this.isShowing()) {
                MenuPanel.this.grid.invalidate();
            }

        }

    };

    /**
     * Entries the user has marked; each one also has its own selected flag set, and both must be
     * changed together.
     */
    ArrayList selected = new ArrayList();

    public MenuPanel(final EditMenu m, String title) {
        super(title);
        editMenu = m;

        ArrayList functions = new ArrayList();
        EffectMenuToggle setting = new EffectMenuToggle() {

            @Override
            public boolean isChecked() {
                return false;
            }

            @Override
            public void onClick() {
                Home.getInstance().showMenu();
            }

            @Override
            public void onReset() {
            }

        };
        // The single function button opens the home menu; its toggle never reports checked.
        EffectMenuItem effectmenuitem = new EffectMenuItem(R.drawable.widget_menu_setting, MathUtils.getString(R.string.menu_manage_apps), setting);
        functions.add(effectmenuitem);
        setFunctions(functions);
        // Cells are drawer item size plus 20 scaled pixels on each axis.
        grid = new CarouselContainer(
                // contentview size
                ScreenLayout.contentWidthFull,
                m.getHeight(),
                // item padding
                20f * ScreenLayout.scale,
                20f * ScreenLayout.scale,
                // item size
                20f * ScreenLayout.scale + IconConfig.DrawerSizes.itemWidth,
                20f * ScreenLayout.scale + IconConfig.DrawerSizes.itemHeight) {
            @Override
            public void onKillFocus() {
            }

        };

        grid.setAdapter(new ItemAdapter() {

            @Override
            public int getCount() {
                // Reports 0 before the registry is loaded, so the grid stays empty until the first
                // onShow.
                return photos == null ? 0 : photos.shortcutTracker.size();
            }

            @Override
            public SceneObject getItem(int index, SceneObject oldView) {
                SceneObject view;
                if (oldView == null) {
                    // A new cell is placed at itemY, prepared once and given a mouse listener;
                    // reused cells keep these and only get the photo's data.
                    view = new ShortcutView();
                    ((ShortcutView) view).model.visible(true);
                    view.position().y = itemY;
                    ((ShortcutView) view).prepare();
                    view.setMouseEventListener(new MouseListener(view));
                } else {
                    view = oldView;
                }
                // Only the photo's texture is shown, so old textures are cleared first to keep one
                // per cell.
                AppInfo photo = (AppInfo) photos.shortcutTracker.get(index);
                ((ShortcutView) view).setSelected(photo.isSelected());
                ((ShortcutView) view).model.textures().clear();
                ((ShortcutView) view).model.textures().addElement(photo.getTexture());
                return view;
            }

        });
        grid.setItemListener(new ItemListener() {
            private AppInfo pressedElement;
            private EditTouchHandler touchHandler;
            private boolean moved;

            @Override
            public void onItemClick(SceneObject item, int position, MotionEvent ev) {
                FeedbackUtils.performClick();
                ShortcutView shortcut = (ShortcutView) item;
                AppInfo photo = (AppInfo) photos.shortcutTracker.get(position);
                // While the edit menu is open, a click picks the shortcut for the menu instead of
                // changing the selection.
                if (m.isOpened()) {
                    LineItem element = ThemeReloadHelper.createElement(photo.getShortcutId(),
                            IconConfig.folderLayout, false);
                    m.getListener().select(element);
                } else {
                    // Toggles selection on the data, the cell and the selected list together, then
                    // updates the options panel.
                    if (photo.isSelected()) {
                        photo.setSelected(false);
                        shortcut.setSelected(false);
                        selected.remove(photo);
                    } else {
                        photo.setSelected(true);
                        shortcut.setSelected(true);
                        selected.add(photo);
                    }
                    refreshSelection();
                }

            }

            @Override
            public void onItemPress(final SceneObject item, int position, MotionEvent ev) {
                // Long press only starts a drag while the edit menu is closed; the template is
                // hidden for the drag.
                if (!m.isOpened()) {
                    FeedbackUtils.performLongPress();
                    m.templeteHide();
                    AppInfo photo = (AppInfo) photos.shortcutTracker.get(position);
                    pressedElement = photo.toElement();

                    touchHandler = (EditTouchHandler) pressedElement.getMouseEventListener();

                    Number3d.TEMPNUMBER3D.reset();
                    // Places the dragged element at the pressed cell's global position.
                    Number3d loc = item.localToGlobal(Number3d.TEMPNUMBER3D);
                    pressedElement.position().setAllFrom(loc);
                    // Other selected entries are also turned into elements at the pressed cell's
                    // position, unrotated, and grouped with it, after which the selection is
                    // cleared.
                    if (!selected.isEmpty()) {
                        for (int i = 0; i < selected.size(); i++) {
                            AppInfo mp = (AppInfo) selected.get(i);
                            if (mp != photo) {

                                AppInfo mpepElement = mp.toElement();
                                Number3d.TEMPNUMBER3D.reset();
                                Number3d loc2 = item.localToGlobal(Number3d.TEMPNUMBER3D);
                                mpepElement.position().setAllFrom(loc2);
                                mpepElement.rotation().setAll(0, 0, 0);
                                pressedElement.groupWith(mpepElement);

                            }

                        }
                        clearSelection();
                        grid.invalidate();

                    }

                    // Hands the press to the element's touch handler, and moved marks a drag in
                    // progress so scrolls are forwarded.
                    touchHandler.onRelease(ev);
                    moved = true;
                }

            }

            @Override
            public void onItemRelease(final SceneObject item, int position, MotionEvent ev) {

                if (!m.isOpened()) {

                    boolean show = true;
                    // touchHandler is set only after a long press, so a plain release just shows
                    // the template.
                    if (touchHandler != null) {
                        AppInfo ap = pressedElement;
                        ap.setDragging(true);
                        // When the dragged element is in multi-choice, the template stays hidden.
                        if (ap.isInMultiChoice()) {
                            show = false;
                        }
                        // The handler and the press state are reset so the next gesture starts
                        // fresh.
                        touchHandler.onDown(ev);
                        touchHandler = null;
                        pressedElement = null;
                        moved = false;
                    }
                    if (show) {
                        m.templeteShow();
                    } else {
                        m.templeteHide();
                    }
                }
            }

            @Override
            public void onItemScroll(SceneObject item, int position, MotionEvent e1, MotionEvent ev) {
                // Scrolls are forwarded only during a drag that started with a long press while
                // the menu was closed.
                if (!m.isOpened() && moved) {
                    if (touchHandler != null) {
                        // The finger's move goes to the drag handler's move callback.
                        touchHandler.onDoubleTap(e1, ev);
                    }
                }
            }
        });
        gestureListener = new DismissCallback() {

            @Override
            public void onDismiss() {
                m.templeteShow();

            }

        };
    }

    /**
     * Does nothing until the registry is loaded; otherwise clears every tracker entry's flag,
     * empties the list, redraws and hides the options.
     */
    final void clearSelection() {
        if (photos != null) {
            int count = photos.shortcutTracker.size();
            for (int i = 0; i < count; i++) {
                AppInfo k = (AppInfo) photos.shortcutTracker.get(i);
                k.setSelected(false);
            }
            selected.clear();
            grid.invalidate();
            refreshSelection();
        }
    }

    /**
     * One or more selected entries show the options panel with the count; zero restores the normal
     * menu options.
     */
    final void refreshSelection() {
        int count = selected.size();
        if (count > 0) {
            showOptions();
            optionsPanel.setCount(count);
        } else {
            hideOptions();
        }
    }

    private void showOptions() {
        // The showing flag keeps the key listener from being registered twice.
        if (!showing) {
            showing = true;
            KeyDispatcher.register(this);
            optionsPanel.show();
            editMenu.showOption(optionsPanel);
        }
    }

    private void hideOptions() {
        // Hiding puts the menu container back in the option area and stops listening for keys.
        if (showing) {
            showing = false;
            KeyDispatcher.unregister(this);
            editMenu.showOption(getMenuContainer());
        }
    }

    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back clears the whole selection, which in turn hides the options panel.
            case KeyEvent.KEYCODE_BACK:
                clearSelection();
                break;
        }
    }

    @Override
    public void onKeyUp(int keyCode, KeyEvent event) {
    }

    /**
     * Converts each selected entry to an element, clears the selection, and creates a folder on
     * the current page at x 0 and the free-space centre height holding all of them.
     */
    final void groupSelected() {
        if (!selected.isEmpty()) {
            ArrayList shortcuts = new ArrayList();
            for (int i = 0; i < selected.size(); i++) {
                AppInfo k = (AppInfo) selected.get(i);
                AppInfo element = k.toElement();
                shortcuts.add(element);
            }
            clearSelection();
            grid.invalidate();
            if (shortcuts.size() > 0) {
                float x = ((LineItem) shortcuts.get(0)).position().x;
                float y = ((LineItem) shortcuts.get(0)).position().y;
                Iterator iterator = shortcuts.iterator();
                while (iterator.hasNext()) {
                    LineItem nextG = (LineItem) iterator.next();
                    x = (x + nextG.position().x) / 2f;
                    y = (y + nextG.position().y) / 2f;
                }
                float centerY = editMenu.getScreenFreeSpaceCenter();
                FolderItem.create(ManagerRegistry.resourceManager.getCurrentPage(), 0, (int) centerY).addItems(shortcuts);
            }
        }
    }

    public void bindSelection() {
        ItemContainer currentPage = ManagerRegistry.resourceManager.getCurrentPage();
        // Binding only runs when the current page's index is not -1.
        if (currentPage.getIndex() != -1) {
            editMenu.templeteHide();
            menu = (EffectView) currentPage;
            // The template is hidden and the page prepared for a transition whose end shows the
            // template again through gestureListener.
            menu.prepareTransition(gestureListener);
            grid.setFocus();
            for (int i = 0; i < selected.size(); i++) {
                AppInfo k = (AppInfo) selected.get(i);
                // A copy of each selected entry is moved into the transition before the
                // selection is cleared.
                menu.moveToTransition(k, k.toElement());

            }
            clearSelection();
            grid.invalidate();
        }
    }

    @Override
    public Container3d getContentContainer() {
        return grid;
    }

    @Override
    public void onLayout(float leftP, float topP, float wP, float hP) {
        grid.setBounds(leftP, topP, wP, hP);
        optionsPanel.layout(leftP, topP, wP, hP);
    }

    @Override
    public void onShow() {
        // The registry is fetched, listened to and reloaded only on the first show after creation
        // or recycle.
        if (photos == null) {
            photos = ManagerRegistry.taskManager.getShortcutRegistry();
            photos.shortcutTracker.addListener(selectionListener);
            photos.shortcutTracker.reload();
        }
        MultiChoiceItem.loadIcons();

        grid.invalidate();
        super.onShow();
    }

    @Override
    public void onHide() {
        // Hiding the panel drops any selection, so it never carries over to the next show.
        clearSelection();
        super.onHide();
    }

    @Override
    public void onRecycle() {
        // Clears the selection and detaches from the registry so the next onShow loads it again.
        if (photos != null) {
            clearSelection();
            optionsPanel.hide();
            photos.shortcutTracker.removeListener(selectionListener);
            photos = null;
        }
    }

}
