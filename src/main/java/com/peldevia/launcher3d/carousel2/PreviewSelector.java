/*
 * Selector for preview effects, saved under the preview settings, whose clicks drive a two-phase
 * preview animation. startAnimation(true) disables touch and plays the preview, and the next
 * refresh plays it again with reverse off. The refresh after that ends the run, re-enables touch
 * and, if a click arrived in the meantime, queues a new run with reverse set on the engine event
 * queue. onPageSelected does nothing, so a selection change has no side effect here.
 */
package com.peldevia.launcher3d.carousel2;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.view.TouchController;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.settings.SettingsStore;

import java.util.ArrayList;

public class PreviewSelector extends ItemSelector {
    private boolean started = false;
    private boolean pendingCallback = false;
    private boolean reverse = false;

    public PreviewSelector(ArrayList<SelectableItem> items) {
        super(items);
    }

    @Override
    public void onSelectionChanged(Object selected) {
        onPageSelected((EffectBase) selected);
    }

    public void onPageSelected(EffectBase selected) {
    }

    @Override
    public boolean readConfigMulti() {
        return SettingsStore.isPreviewEffectMulti();
    }

    @Override
    public void saveState(boolean multiSelect, String quotedIdString) {
        FrameHelper.saveEnabled();
        SettingsStore.setPreviewEffectMulti(multiSelect);
        SettingsStore.setPreviewEffectIds(quotedIdString);
    }

    @Override
    public String getConfigKey() {
        return SettingsStore.getPreviewEffectIds();
    }

    public void onPageClicked(EffectBase selected) {
        if (started) {
            // During a run the choice is recorded at once and a replay is requested for when the
            // run ends; the selectItem result is ignored here.
            selectItem(selected);
            pendingCallback = true;
        } else {
            if (selectItem(selected)) {
                startAnimation(true);
            }
        }
    }

    public void startAnimation(boolean reverse) {
        this.reverse = reverse;
        started = true;
        TouchController.getInstance().getListener().setEnabled(false);
        ManagerRegistry.workspace.getEffectAnimator().playPreview(600);
    }

    @Override
    public void refresh() {
        super.refresh();
        if (started) {
            // reverse set means the first phase has just finished, so the second phase starts with
            // reverse off while started stays true.
            if (reverse) {
                startAnimation(false);
            } else {
                started = false;
                TouchController.getInstance().getListener().setEnabled(true);
                if (pendingCallback) {
                    pendingCallback = false;
                    Runnable restartRunnable = new Runnable() {
                        @Override
                        public void run() {
                            startAnimation(true);
                        }
                    };
                    // Queued rather than run inline, so the new run starts after refresh has
                    // returned.
                    EngineState.getListener().queueEvent(restartRunnable);
                }
            }
        }
    }
}
