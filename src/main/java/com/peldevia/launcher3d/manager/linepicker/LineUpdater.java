/*
 * delete runs a 250 ms tween that scales the item to zero on both axes, and only when it ends is
 * the item detached, its database row removed and the item released, after which done runs. update
 * and updateLine just call delete. updateLineWithCallback calls delete directly for anything that
 * is not a FolderItem; for a folder it puts a confirmation dialog in front, and both dialog
 * callbacks post their work to the GL thread.
 */
package com.peldevia.launcher3d.manager.linepicker;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.info.ItemInfo;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.Dialogs;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.folder3.FolderItem;
import com.peldevia.launcher3d.manager.bind.ItemDatabase;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;

/**
 * Takes items off the desktop: the item shrinks away, leaves the scene and its row is deleted.
 * A folder is deleted only after the user confirms.
 */
public class LineUpdater {

    public static void delete(final SelectableItem item, final Runnable done) {
        Tween tween = new Tween() {
            @Override
            public void onTweenEnd() {
                // The item leaves the scene first, then its row is deleted, then it is released;
                // done runs only after all three.
                item.removeFromParent();
                ItemInfo info = item.getInfo();
                // An item whose info is null or whose id is -1 is released without touching the
                // database.
                if (info != null && info.id != -1) {
                    ItemDatabase.deleteItem(info);
                }
                item.release();
                if (done != null) {
                    done.run();
                }
            }
        };
        tween.setScaleX(0);
        tween.setScaleY(0);
        // Any tween already running on the item is stopped first, so only the shrink drives its
        // scale.
        TweenManager.stopTween(item);
        TweenManager.startTween(item, 250, tween);
    }

    public static void update(SelectableItem item, Runnable done) {
        delete(item, done);
    }

    public static void updateLine(SelectableItem item, Runnable done) {
        delete(item, done);
    }

    /** Asks first for a folder; a refusal runs onCancel on the GL thread. */
    public static void updateLineWithCallback(final SelectableItem item, final Runnable onCancel, final Runnable done) {
        if (!(item instanceof FolderItem)) {
            delete(item, done);
            return;
        }
        Dialogs.showConfirm(R.string.notic_delete_folder, R.string.public_action_ok, R.string.public_action_cancel,
                new Runnable() {
                    @Override
                    public void run() {
                        // The confirm callback hands delete to runOnGlThread, so the scene and
                        // tween work runs there and not on the dialog's callback thread.
                        EngineState.getListener().runOnGlThread(new Runnable() {
                            @Override
                            public void run() {
                                delete(item, done);
                            }
                        });
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        if (onCancel != null) {
                            EngineState.getListener().runOnGlThread(onCancel);
                        }
                    }
                });
    }
}
