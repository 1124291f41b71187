/*
 * Selects which desktop transition effects are active, building on ItemSelector's single and multi
 * selection with settings-store persistence and click-driven demo animation. When the current
 * effect changes, a full-screen effect registers the shared lock with EffectManager at priority 2,
 * which keeps both effect slots reserved. Any other effect unregisters that lock. A click either
 * starts the workspace effect animator with touch input disabled or, if an animation is running,
 * finishes it and sets a restart flag. refresh then clears the animating state, re-enables touch
 * and queues the restart on the engine's event queue.
 */
package com.peldevia.launcher3d.carousel2;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.view.TouchController;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.settings.SettingsStore;

import java.util.ArrayList;

public class DesktopSelector extends ItemSelector {
    /**
     * Registration key used with EffectManager for this selector's claim on the effect slots;
     * EffectManager compares it by identity, not by contents.
     */
    public Object lock = new Object();
    /**
     * True from startAnimation until refresh; while it is set, touch input is disabled and a click
     * defers its replay through pendingRestart.
     */
    private boolean animating = false;
    private boolean pendingRestart = false;

    public DesktopSelector(ArrayList<SelectableItem> items) {
        super(items);
    }

    @Override
    public void onSelectionChanged(Object selected) {
        onPageUpdated((EffectBase) selected);
    }

    /**
     * A newly current effect takes its place in the effect slots' priorities.
     */
    public void onPageUpdated(EffectBase selected) {
        onPageSelected(selected);
    }

    public void onPageSelected(EffectBase selected) {
        // Priority 2 raises EffectManager.topPriority to 2, so unregister calls from other owners
        // release no slot while this registration stands; registering again with the same lock is
        // ignored.
        if (selected.isFullscreen()) {
            EffectManager.register(lock, 2);
        } else {
            // Removing the registration lowers topPriority (to 0 if nothing else is registered),
            // and unregister then releases every slot at or above that index, freeing their
            // textures.
            EffectManager.unregister(lock);
        }
        ManagerRegistry.cameraManager.iconManager.refreshIfReady();
    }

    @Override
    public boolean readConfigMulti() {
        return SettingsStore.isDesktopEffectMulti();
    }

    @Override
    public void saveState(boolean multiSelect, String quotedIdString) {
        FrameHelper.saveEnabled();
        SettingsStore.setDesktopEffectMulti(multiSelect);
        SettingsStore.setDesktopEffectIds(quotedIdString);
    }

    @Override
    public String getConfigKey() {
        return SettingsStore.getDesktopEffectIds();
    }

    public void onPageClicked(EffectBase selected) {
        // Mid-animation, the running animation is told to finish and the new choice is recorded at
        // once; the replay waits until refresh sees pendingRestart. The selectItem result is
        // ignored here, so a toggle-off in multi-select mode also triggers a replay.
        if (animating) {
            finishAnimation();
            selectItem(selected);
            pendingRestart = true;
        } else {
            // selectItem returns false when an already selected item is clicked in multi-select
            // mode, and then no animation starts.
            if (selectItem(selected)) {
                startAnimation(800, 500);
            }
        }
    }

    public void startAnimation(int speed, int distance) {
        animating = true;
        // Touch stays disabled until refresh sees animating and re-enables it.
        TouchController.getInstance().getListener().setEnabled(false);
        // A page id of -1 skips playback, but animating stays true and touch stays disabled until
        // refresh runs.
        if (ManagerRegistry.workspace.getWorkspace().getCurrentPageId() != -1) {
            ManagerRegistry.workspace.getEffectAnimator().play(speed, distance);
        }
    }

    public void finishAnimation() {
        ManagerRegistry.workspace.getEffectAnimator().finish(500);
    }

    public void restartAnimation() {
        // The flag is cleared first, so a restart that arrives while another animation is still
        // running re-arms it rather than starting an overlapping animation.
        pendingRestart = false;
        if (animating) {
            finishAnimation();
            pendingRestart = true;
        } else {
            startAnimation(800, 500);
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        // super.refresh runs first; in multi-select mode it picks the next random effect and fires
        // onSelectionChanged before the animation state is cleared.
        if (animating) {
            animating = false;
            TouchController.getInstance().getListener().setEnabled(true);
            if (pendingRestart) {
                Runnable restartRunnable = new Runnable() {
                    @Override
                    public void run() {
                        restartAnimation();
                    }
                };
                // Posted to the engine event queue rather than called directly, so the restart
                // runs after refresh has returned.
                EngineState.getListener().queueEvent(restartRunnable);
            }
        }
    }
}
