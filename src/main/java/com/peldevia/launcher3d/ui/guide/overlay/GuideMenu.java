package com.peldevia.launcher3d.ui.guide.overlay;

import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;

/**
 * The still of the screen an overlay shows while it opens or closes: it moves back to a depth and
 * forward again, and takes the taps meant for what is under it.
 */
public class GuideMenu extends GridMesh {
    private TextureElement texture;
    private SceneObject content;
    private float progress = 1.0f;

    public GuideMenu() {
        super(ScreenLayout.screenWidth, ScreenLayout.screenHeight, false);
        this.useVBO(false);
    }

    public void setTexture(TextureElement texture) {
        this.texture = texture;
        this.textures().clear();
        if (texture != null) {
            this.textures().addElement(texture);
            this.setWidth(texture.width);
            this.setHeight(texture.height);
        }
    }

    /**
     * The node the layer stands for. A node with no parent is taken in and drawn on the layer; one
     * that already hangs somewhere is only noted. The previous content leaves the layer.
     */
    public void setContent(SceneObject node) {
        if (this.content != null && this.content != node && this.content.parent() == this) {
            this.removeChild(this.content);
        }
        this.content = node;
        if (node != null && node.parent() == null) {
            this.addChild(node);
        }
    }

    public void setAlpha(float alpha) {
        this.setProgress(alpha);
    }

    public boolean hasTexture() {
        return this.texture != null;
    }

    public TextureElement getTexture() {
        return this.texture;
    }

    /**
     * How much of the still shows: 0 none, 1 all.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        this.alpha(255.0f * progress);
    }

    /**
     * Shows the texture at the screen and moves it back to depth, then runs the runnable.
     */
    public void animateIn(TextureElement texture, float depth, Runnable runnable) {
        this.setTexture(texture);
        this.position().z = 0.0f;
        this.setProgress(1.0f);
        this.moveTo(depth, runnable);
    }

    /**
     * Moves the still to depth (0 is the screen itself), then runs the runnable.
     */
    public void animate(int depth, Runnable runnable) {
        this.moveTo(depth, runnable);
    }

    private void moveTo(float depth, final Runnable runnable) {
        final Tween tween = new Tween() {
            @Override
            public void onTweenEnd() {
                if (runnable != null) {
                    runnable.run();
                }
            }
        };
        tween.setZ(-depth * ScreenLayout.scale);
        TweenManager.stopTween(this);
        TweenManager.startTween(this, 300, tween);
    }
}
