/*
 * Shows an expanding, fading copy of a texture. play copies the group's first texture onto one
 * reused placeholder group and places it at the given position and rotation in the overlay. Over
 * 250 ms it grows to scale 2 while its alpha goes to 0, then it is removed and the callback runs.
 * playOnView does the same over 500 ms with a preview mesh inside the layer's content. getTarget
 * creates both the layer and that preview mesh, so it must run before playOnView.
 */
package com.peldevia.launcher3d.anim.scale;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.render.Group3d;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.effect2.AnimatedView;
import com.peldevia.launcher3d.effect2.FolderAnimation;
import com.peldevia.launcher3d.menu.effect.PreviewNode;
import com.peldevia.launcher3d.shortcut.view.element.PlaceholderShortcut3D;

public class ShadowEffect extends FolderAnimation {

    public ShadowEffect(int permission, boolean allowSkip) {
        super(permission, allowSkip);
    }

    /**
     * One placeholder group per effect, reused by every play call, so overlapping plays share it.
     */
    Group3d photo = new PlaceholderShortcut3D().container;

    @Override
    public void play(final SceneObject group, final Number3d nextLevelPosition,
                     final Number3d nextLevel, final Runnable runnable) {

        // With no texture to copy, play returns early and the callback is never run.
        if (group.textures().size() == 0 || group.textures().get(0).textureElement == null)
            return;
        // Detaching and emptying first clears what a previous play left behind.
        photo.removeFromParent();
        photo.textures().removeAll();

        photo.textures().addElement(group.textures().get(0).textureElement);

        photo.alpha(150);
        photo.clearDefaultColor();
        photo.scale().setAll(1, 1, 1);

        final Tween tween = new Tween() {
            @Override
            public void onTweenEnd() {
                photo.textures().removeAll();
                ManagerRegistry.overlay.remove(photo);
                if (runnable != null)
                    runnable.run();
            }
        };

        // Both vectors are read here, so callers of play must supply a position and rotation,
        // unlike the nulls the other effects pass from playOnView.
        photo.position().setAllFrom(nextLevelPosition);
        photo.rotation().setAllFrom(nextLevel);

        ManagerRegistry.overlay.add(photo);

        // Doubling the scale while alpha goes from 150 to 0 gives the grow-and-fade.
        tween.setScaleX(2);
        tween.setScaleY(2);
        // Target alpha 0, so the grow fades out.
        tween.setTargetAlpha(0);
        TweenManager.stopTween(photo);
        TweenManager.startTween(photo, 250, tween);
    }

    private AnimatedView layer;
    GridMesh shadowImage;

    @Override
    public SceneObject getTarget() {
        if (layer == null) {
            layer = new AnimatedView(this, true);
            // Created together with the layer, so shadowImage stays null until getTarget is first
            // called.
            shadowImage = PreviewNode.createPreview(0.85f);
        }
        return layer;
    }

    @Override
    public void playOnView(GridMesh view, final Runnable runnable) {
        // The view must carry at least one texture, and runnable must be non-null, since both are
        // used without checks.
        shadowImage.textures().clear();
        shadowImage.textures().addElement(view.textures().get(0).textureElement);

        shadowImage.alpha(150);
        shadowImage.scale().setAll(1, 1, 1);

        final Tween tween = new Tween() {
            @Override
            public void onTweenEnd() {
                shadowImage.removeFromParent();
                runnable.run();
            }
        };

        shadowImage.removeFromParent();
        layer.content.addChild(shadowImage);

        tween.setScaleX(2);
        tween.setScaleY(2);
        tween.setTargetAlpha(0);
        TweenManager.stopTween(shadowImage);
        // Twice the duration of play's overlay version.
        TweenManager.startTween(shadowImage, 500, tween);
    }
}
