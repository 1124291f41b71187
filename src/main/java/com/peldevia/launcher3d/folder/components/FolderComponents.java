/*
 * Creates the folder's shared components and publishes this instance as
 * ManagerRegistry.cameraManager. Every component is constructed first and only then initialized,
 * in field order. At that point AnimationSelector.init reloads the saved animation choice.
 */
package com.peldevia.launcher3d.folder.components;

import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.carousel2.EffectManager2;
import com.peldevia.launcher3d.effect2.AnimationSelector;
import com.peldevia.launcher3d.icon.base.IconBase;
import com.peldevia.launcher3d.menu.page.MenuEffectPage;
import com.peldevia.launcher3d.scene.effect.EffectHolder;
import com.peldevia.launcher3d.effect.physics.ScreenSwitcher;

public class FolderComponents {

    public EffectManager2 workspace;
    public ScreenSwitcher iconManager;
    public AnimationSelector animationManager;
    public EffectHolder scrollManager;
    public MenuEffectPage dragManager;
    public IconBase effectManager;

    public FolderComponents() {
        // This is assigned first, so code reached from the calls below can find this instance
        // while some of its fields are still null.
        ManagerRegistry.cameraManager = this;
        workspace = new EffectManager2();
        iconManager = new ScreenSwitcher();
        animationManager = new AnimationSelector();
        scrollManager = new EffectHolder();
        dragManager = new MenuEffectPage();
        effectManager = new IconBase();
        workspace.register();
        iconManager.init();
        animationManager.init();
        scrollManager.createEffect();
        dragManager.initSelection();
        effectManager.initSelection();
    }
}
