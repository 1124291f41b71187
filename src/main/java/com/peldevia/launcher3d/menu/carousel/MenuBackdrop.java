/*
 * Shows one child at a time over a black backdrop page, sliding the old child out and the new one
 * in. The page starts collapsed at y-scale 0. fadeIn expands it, and fadeOut collapses it, then
 * detaches the container and drops the current child. In addChild the old child gets a
 * fade-and-slide tween that removes it when it ends, so for 400 ms both children stay attached.
 * Drawing of the children is wrapped in the effect manager's begin/end calls using the backdrop
 * page.
 */
package com.peldevia.launcher3d.menu.carousel;

import com.galranor.C3DEngine.api.element.Color4;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenEase;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.cache.CachedPage;

public class MenuBackdrop extends Container3d {

    private CachedPage background;

    SceneObject currentChild;

    public MenuBackdrop(float width, float height) {
        background = new CachedPage(width, height, this);
        background.setDefaultColor(new Color4(0, 0, 0, 255));
        background.alpha(60);
        // Zero y-scale marks the collapsed state that addChild checks to choose where a new child
        // starts.
        background.scale().y = 0;
    }

    @Override
    public void addChild(SceneObject so) {
        if (currentChild != null) {
            // animate the current icon to the upper direction
            final SceneObject tmp = currentChild;
            Tween tween = new Tween() {
                @Override
                public void onTweenEnd() {
                    // The outgoing child is detached as soon as its tween ends.
                    tmp.removeFromParent();
                }
            };
            tween.setTargetAlpha(0);
            tween.setY(BaseMenu.MENU_EXTRA_HEIGHT);
            // Stopping first keeps an earlier tween on the outgoing child, such as its own
            // slide-in, from running alongside the exit tween.
            TweenManager.stopTween(tmp);
            TweenManager.startTween(tmp, 400, tween);
        }

        currentChild = so;
        if (currentChild.parent() == null) {
            // When the backdrop is collapsed, the child starts at rest at y 0 and the tween below
            // has no distance to cover. Otherwise it starts at -MENU_EXTRA_HEIGHT and rises to 0
            // while the old child moves to +MENU_EXTRA_HEIGHT.
            if (background.scale().y == 0)
                currentChild.position().y = 0;
            else
                currentChild.position().y = -BaseMenu.MENU_EXTRA_HEIGHT;
            currentChild.alpha(255);
        }

        Tween tween = new Tween();
        tween.setEasing(TweenEase.EASE_OUT);
        tween.setY(0);
        TweenManager.stopTween(currentChild);
        TweenManager.startTween(currentChild, 400, tween);

        // Detaching first means super.addChild always receives an object with no parent, even one
        // already attached here.
        currentChild.removeFromParent();
        super.addChild(currentChild);
    }

    public void fadeIn() {
        Tween tween = new Tween();
        tween.setScaleY(1);
        TweenManager.stopTween(background);
        TweenManager.startTween(background, 400, tween);
    }

    public void fadeOut() {
        Tween tween = new Tween() {
            @Override
            public void onTweenEnd() {
                // Detaches the backdrop and clears currentChild at tween end. The next addChild
                // then has no outgoing child to animate.
                removeFromParent();

                if (currentChild != null) {
                    currentChild.removeFromParent();
                    currentChild = null;
                }
            }
        };
        tween.setScaleY(0);
        TweenManager.stopTween(background);
        TweenManager.startTween(background, 300, tween);
    }

    public void setBackgroundAlpha(int value) {
        background.alpha(value);
    }

    @Override
    public void onDrawChildStart() {
        // Paired with onDrawEnd so that the effect begun with the backdrop page covers the drawing
        // of the children.
        ManagerRegistry.effectManager.begin(background);
    }

    @Override
    public void onDrawEnd() {
        ManagerRegistry.effectManager.end();
    }
}
