/*
 * Holds the folder animation effects, the ones the user chose and the one that plays next, and
 * saves that choice to the settings store. init must run first, because it builds the list and the
 * scratch vectors and reloads the saved ids. In single mode several effects can be chosen, and
 * each play shuffles through them. Otherwise current plays every time, and the extra no-op effect
 * is offered as a choice.
 */
package com.peldevia.launcher3d.effect2;

import com.galranor.C3DEngine.api.element.Number3d;
import com.peldevia.launcher3d.manager.settings.SettingsStore;
import com.peldevia.launcher3d.anim.scale.FadeEffect;
import com.peldevia.launcher3d.anim.scale.GrowEffect;
import com.peldevia.launcher3d.anim.scale.NoopEffect;
import com.peldevia.launcher3d.anim.scale.PageFlipEffect;
import com.peldevia.launcher3d.anim.scale.PointsMorphEffect;
import com.peldevia.launcher3d.anim.scale.RotateEffect;
import com.peldevia.launcher3d.anim.scale.ShadowEffect;
import com.peldevia.launcher3d.anim.scale.ShrinkEffect;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;
import com.peldevia.launcher3d.utils.StringUtils;

import java.util.ArrayList;

public class AnimationSelector {
    private boolean singleMode;
    private ArrayList<FolderAnimation> animations;
    private ArrayList<FolderAnimation> selected;
    private FolderAnimation current;
    private Number3d tmpPosition;
    private Number3d tmpRotation;
    private ArrayList<FolderAnimation> candidates;
    private FolderAnimation closeAnimation;

    public AnimationSelector() {
        singleMode = false;
    }

    public void init() {
        singleMode = SettingsStore.isFolderAnimSingleMode();
        tmpPosition = new Number3d();
        tmpRotation = new Number3d();
        selected = new ArrayList<FolderAnimation>();
        candidates = new ArrayList<FolderAnimation>();
        animations = new ArrayList<FolderAnimation>();
        animations.add(new FadeEffect(70, false));
        animations.add(new GrowEffect(0, false));
        animations.add(new ShrinkEffect(10, false));
        animations.add(new PointsMorphEffect(40, true));
        animations.add(new PageFlipEffect(30, true));
        animations.add(new ShadowEffect(20, true));
        animations.add(new RotateEffect(60, true));
        closeAnimation = new NoopEffect(100, false);
        // Single mode leaves the no-op effect out, so neither saved ids nor random picks can reach
        // it there.
        if (!singleMode) {
            animations.add(closeAnimation);
        }
        // Reads the comma-separated ids written by saveSelection. Ids with no matching effect are
        // skipped, and a repeated id adds the same effect twice.
        final ArrayList<Integer> selectedAs = (ArrayList<Integer>) StringUtils.toIntList(SettingsStore.getFolderAnimIds(), ",", false);
        for (Integer id : selectedAs) {
            FolderAnimation animation = findById(id);
            if (animation != null) {
                animation.setRunning(true);
                selected.add(animation);
            }
        }
        // Falls back to the first effect, the fade with id 70, so current is set after init.
        if (selected.size() == 0) {
            FolderAnimation animation = animations.get(0);
            animation.setRunning(true);
            selected.add(animation);
        }
        current = selected.get(0);
    }

    private void removeCloseAnimation() {
        closeAnimation.setRunning(false);
        animations.remove(closeAnimation);
    }

    private void addCloseAnimation() {
        if (!animations.contains(closeAnimation)) {
            animations.add(closeAnimation);
        }
    }

    /**
     * Entering single mode chooses every listed effect and moves current off the no-op one.
     * Leaving it lists the no-op effect again, stops the chosen effects and makes the first of
     * them current.
     */
    public void setSingleMode(boolean single) {
        this.singleMode = single;
        if (singleMode) {
            removeCloseAnimation();
            animations.remove(closeAnimation);
            selected.clear();
            for (FolderAnimation fa : animations) {
                fa.setRunning(true);
                selected.add(fa);
            }
            if (current == closeAnimation) {
                current = selected.get(0);
            }
        } else {
            addCloseAnimation();
            for (FolderAnimation fa : selected) {
                fa.setRunning(false);
            }
            refreshSelection();
        }

    }

    private void refreshSelection() {
        if (selected.size() > 0)
            current = selected.get(0);
        else
            current = animations.get(0);
        current.setRunning(true);
    }

    public boolean isSingleMode() {
        return singleMode;
    }

    //这个方法总是要保留一个
    private void toggleSelection(FolderAnimation animation) {
        // If the removed effect was current, current moves to the first one still chosen; for
        // example, with {A, B} chosen and A current, toggling A leaves B current.
        if (!selected.contains(animation)) {
            animation.setRunning(true);
            selected.add(animation);
        } else {
            if (selected.size() > 1) {
                animation.setRunning(false);
                selected.remove(animation);
                if (current == animation) {
                    refreshSelection();
                }
            }
        }
    }

    public FolderAnimation getAnimation(int index) {
        return animations.get(index);
    }

    private FolderAnimation findById(int id) {
        for (FolderAnimation anim : animations) {
            if (anim.getId() == id) {
                return anim;
            }
        }
        return null;
    }

    /**
     * Outside single mode it returns false only when anim already is current. In single mode it
     * toggles anim and always returns true.
     */
    public boolean select(FolderAnimation anim) {
        boolean result = true;
        if (!singleMode) {
            if (anim != current) {
                if (current != null) {
                    current.setRunning(false);
                }
                current = anim;
                current.setRunning(true);
                result = true;
            } else {
                result = false;
            }
        } else {
            toggleSelection(anim);
        }
        return result;
    }

    /**
     * In single mode the returned effect is marked pending and the next one is drawn at once, so
     * current already points past it.
     */
    public FolderAnimation pickAnimation() {
        FolderAnimation selectedAnimation = current;
        if (singleMode) {
            selectedAnimation.setPending(true);
            pickRandomCandidate();
        }
        return selectedAnimation;
    }

    /**
     * Candidates are chosen effects not yet pending. Once all are pending, every flag is cleared,
     * so the effect just played can come up again. Example: with {A, B, C} and A pending, a random
     * 0.7 gives (int)(0.7 * 2) = 1, so C is next.
     */
    private void pickRandomCandidate() {
        candidates.clear();
        for (FolderAnimation animation : selected) {
            if (!animation.isPending()) {
                candidates.add(animation);
            }
        }
        if (candidates.size() == 0) {
            for (FolderAnimation animation : selected) {
                animation.setPending(false);
                candidates.add(animation);
            }
        }
        int randomIndex = (int) (Math.random() * candidates.size());
        current = candidates.get(randomIndex);
    }

    /**
     * 在指定的位置运动
     */
    public FolderAnimation playAt(LineItem item, final Number3d position, final Number3d rotations) {
        FolderAnimation animation = pickAnimation();
        animation.play(item.target, position, rotations, null);
        return animation;
    }

    /**
     * Plays the given effect without picking, so current and the pending flags stay as they are.
     */
    public FolderAnimation playWith(LineItem item, FolderAnimation animationUsed) {
        // Zeroes the scratch vectors so that each conversion starts from zero and not from the
        // previous call's values.
        tmpPosition.reset();
        tmpRotation.reset();
        Number3d position = item.localToGlobal(tmpPosition);
        Number3d rotations = item.localRotationToGlobal(tmpRotation);
        animationUsed.play(item.target, position, rotations, null);
        return animationUsed;
    }


    /**
     * 在对象的全局位置播放选中的动画
     */
    public FolderAnimation play(LineItem item) {
        tmpPosition.reset();
        tmpRotation.reset();
        Number3d position = item.localToGlobal(tmpPosition);
        Number3d rotations = item.localRotationToGlobal(tmpRotation);
        FolderAnimation selectedAnimation = pickAnimation();
        selectedAnimation.play(item.target, position, rotations, null);
        return selectedAnimation;
    }

    public int getCount() {
        return animations == null ? 0 : animations.size();
    }

    /**
     * 保存状态到preference
     */
    public void saveSelection() {
        SettingsStore.setFolderAnimSingleMode(singleMode);
        String stringToStore = "";
        // Single mode joins all chosen ids, so ids 70, 40 and 30 give "70,40,30". Otherwise only
        // current's id is stored, for example "100" for the no-op effect.
        if (singleMode) {
            int size = selected.size();
            for (int i = 0; i < size; i++) {
                FolderAnimation anim = selected.get(i);
                stringToStore = i == size - 1 ? stringToStore + anim.getId() : stringToStore + anim.getId() + ",";
            }

        } else {
            stringToStore += current.getId();
        }
        SettingsStore.setFolderAnimIds(stringToStore);
    }

}
