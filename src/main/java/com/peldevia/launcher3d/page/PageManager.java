package com.peldevia.launcher3d.page;

import com.galranor.C3DEngine.render.Container3d;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.settings.SettingsStore;
import com.peldevia.launcher3d.folder.Folder3D;
import com.peldevia.launcher3d.folder2.Folder3DView;

public class PageManager {

    public Folder3DView slider;
    public Folder3D dragger;

    public int mode;

    public PageManager() {
        // Registers itself as ManagerRegistry.rendererManager (also read as displayManager);
        // PageTouchHandler reaches dragger through that field.
        ManagerRegistry.rendererManager = ManagerRegistry.displayManager = this;
        mode = clampMode(SettingsStore.getPageMode());

        slider = new Folder3DView(false);
        dragger = new Folder3D(false);
    }

    /**
     * Mode 0 checks the slider's indicator-mode setting; any other mode checks the dragger's (both
     * kept by the dock settings).
     */
    public boolean isLayoutAllowed() {
        return mode == 0 ? SettingsStore.isMarginEnabled() : SettingsStore.isButtonEnabled();
    }

    public void reset() {
        slider.onDestroy();
    }

    public int getMode() {
        return mode;
    }

    public int getFolderMode() {
        return getMode();
    }

    public int getStartIndex() {
        return getMode();
    }

    public void setStartIndex(int index) {
        setMode(index);
    }

    /**
     * Takes up the saved mode once the settings are loaded and puts both views on the desktop
     * screen.
     */
    public void initialize() {
        mode = clampMode(SettingsStore.getPageMode());
        attachToLayer(ManagerRegistry.iconManager.getScreen());
    }

    /**
     * Opens the view of the current mode: the slider or the dragger.
     */
    public void open() {
        if (mode == 0) {
            slider.open(true);
        } else {
            dragger.open();
        }
    }

    /**
     * Any value outside 0..1 falls back to 0, not to the nearest bound: both 5 and -1 become 0.
     */
    public int clampMode(int mode) {
        if (mode < 0) {
            mode = 0;
        } else if (mode > 1) {
            mode = 0;
        }
        return mode;
    }

    public void attachToLayer(Container3d layer) {
        slider.setup();
        layer.addChild(slider.getRoot());

        dragger.initialize(layer, null);

        // The indicator is set only after the slider root has been added to the layer.
        updateVisibility();
    }

    /**
     * CHANGE THE PAGE STATE!
     */
    public void setMode(int mode) {
        if (this.mode != mode) {
            this.mode = clampMode(mode);
            SettingsStore.setPageMode(this.mode);

            switch (this.mode) {
                case 0:
                    slider.open(true);
                    dragger.enableAutoLayout();
                    dragger.close(true);
                    break;
                case 1:
                    slider.close(true);
                    dragger.open();
                    dragger.disableAutoLayout();
                    break;
            }
        }

        // This runs even when the mode is unchanged, so every call refreshes the indicator.
        updateVisibility();
    }

    private void updateVisibility() {
        if (isLayoutAllowed()) {
            slider.hideIndicator();
        } else {
            slider.showIndicator();
        }
    }
}
