package com.peldevia.launcher3d.scene.widget.element.folder;

import com.galranor.C3DEngine.api.element.info.LauncherDrawerFolder3DInfo;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;

/**
 * A folder shown as an icon: the items it holds sit small on its face, two by two, and an item
 * put into it flies there first.
 */
public class FolderView extends Container3d {
    private static final int SHOWN = 4;

    final LauncherDrawerFolder3DInfo info;
    private final Container3d content = new Container3d();
    private final float cell = ScreenLayout.scale * 56f;

    public FolderView(LauncherDrawerFolder3DInfo info) {
        this.info = info;
        this.addChild(this.content);
        this.setAABBPX(-this.cell, -this.cell, 0f, this.cell, this.cell, 0f);
    }

    public Container3d getContentContainer() {
        return this.content;
    }

    /**
     * Lays the held items out on the face; only the first four are seen.
     */
    public void refreshContent() {
        final int count = this.content.numChildren();
        for (int i = 0; i < count; i++) {
            final SceneObject item = this.content.getChildAt(i);
            final int column = i % 2;
            final int row = i / 2;
            item.position().setAll((column - 0.5f) * this.cell, (0.5f - row) * this.cell, 0f);
            item.rotation().z = 0f;
            item.scale().setAll(0.4f, 0.4f, 1f);
            item.visible(i < SHOWN);
        }
        this.invalidate();
    }

    /**
     * The item, placed in this folder's parent, shrinks into the folder and joins its content.
     */
    public void animateIntoFolder(final LineItem item) {
        final Tween tween = new Tween() {
            @Override
            public void onTweenEnd() {
                item.removeFromParent();
                FolderView.this.content.addChildAt(item, 0);
                FolderView.this.refreshContent();
            }
        };
        tween.setX(this.position().x);
        tween.setY(this.position().y);
        tween.setScaleX(0.4f);
        tween.setScaleY(0.4f);
        tween.setRotationZ(0f);
        TweenManager.stopTween(item);
        TweenManager.startTween(item, 400, tween);
    }
}
