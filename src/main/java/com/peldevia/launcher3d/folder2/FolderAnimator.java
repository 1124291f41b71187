/*
 * Plays a timed card-flip sequence over a Folder3DView's view. animateIn flips to the indicator's
 * height for the folder's current state, then posts runCloseSequence after 1500 ms.
 */
package com.peldevia.launcher3d.folder2;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.render.Container3d;
import com.peldevia.launcher3d.folder.layout.FolderBounds;

public class FolderAnimator extends CardFlipBase {

    Folder3DView folder;
    private Container3d view;

    public FolderAnimator(Folder3DView folder, Container3d view) {
        this.folder = folder;
        this.view = view;
    }

    @Override
    public Container3d getView() {
        return view;
    }

    @Override
    public void animateIn() {

        FolderBounds positions = folder.getPositions();
        if(folder.isFolderOpen()) {
            // The z tilt is 45 degrees while the folder is open and 135 while it is closed.
            flipTo(0f, positions.indicatorY);
            getFlipTarget().rotation().z = 45;
        } else {
            flipTo(0f, positions.indicatorClosedY);
            getFlipTarget().rotation().z = 135;
        }

        EngineState.getListener().postDelayed(new Runnable() {
            @Override
            public void run() {
                runCloseSequence();
            }
        }, 1500);
    }


    /**
     * Both delays count from this call: the folder toggles at 500 ms and the content is revealed
     * at 2500 ms, so 2000 ms after the toggle.
     */
    void runCloseSequence() {
        setFlipped(false);

        EngineState.getListener().postDelayed(new Runnable() {
            @Override
            public void run() {
                folder.toggle();
                settleFlip();

            }
        }, 500);

        EngineState.getListener().postDelayed(new Runnable() {
            @Override
            public void run() {
                resetFlip();
                revealContent();
            }
        }, 2500);
    }

}
