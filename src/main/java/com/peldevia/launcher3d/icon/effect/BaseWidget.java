/*
 * Base of the selectable icon effect widgets, with empty hooks that subclasses fill in. Each
 * widget owns a preview sprite, a PlaceholderShortcut3D wrapped in a BoundedSprite. On its first
 * child draw the sprite builds and uploads the shared standard icon texture. It then calls this
 * widget's onDrawStart and onDrawEnd around its children, so the preview shows the effect the way
 * real icons do. A random start angle staggers the previews.
 */
package com.peldevia.launcher3d.icon.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.peldevia.launcher3d.R;
import static com.peldevia.launcher3d.manager.layout.IconConfig.DrawerSizes;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.prime.PrimeEffect;
import com.peldevia.launcher3d.carousel2.SelectableItem;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;
import com.peldevia.launcher3d.shortcut.view.element.PlaceholderShortcut3D;
import com.peldevia.launcher3d.utils.MathUtils;

/**
 * Base class of the icon effect widgets; draws the shared standard icon.
 */
public class BaseWidget extends SelectableItem {

    /**
     * Static, so every widget's preview draws the same texture; id 0 means not uploaded yet.
     */
    public static TextureElement sharedTexture = new TextureElement(0, false);

    public BaseWidget(int id, boolean dynamic) {
        super(id, 0, dynamic);
    }

    public void onIdle() {
        // override me.
    }

    public void onDrawStart(LineItem item) {
        // override me
    }

    public void onDrawEnd(LineItem item) {
        // override me
    }

    public void fadeOut() {
        // override me
    }

    public void fadeIn() {
        // override me
    }

    /**
     * Deletes the shared texture only once it has been uploaded; because it is static, this
     * affects every widget's preview.
     */
    public void releaseTexture3() {
        if (sharedTexture.id != 0) {
            EngineState.getRenderer().deleteTexture(sharedTexture);
        }
    }

    /**
     * Each widget builds its preview sprite once while it is constructed.
     */
    public BoundedSprite sprite = new BoundedSprite(createSprite());

    public BoundedSprite getSprite() {
        return this.sprite;
    }

    /**
     * The mark the icons show now; the mark menu gives its preview the focus dot.
     */
    public boolean isHighlighted() {
        // Identity comparison with the effect manager's current selection.
        return ManagerRegistry.cameraManager.effectManager.getSelected() == this;
    }

    /**
     * The preview's angle starts over at 0, as the icons' do when the mark changes.
     */
    public void resetPreview() {
        ((LineItem) sprite.content).setAngle(0f);
    }

    public void releaseView() {
        sprite.removeFromParent();
    }

    public void recycle() {
        releaseTexture();
    }

    private PlaceholderShortcut3D createSprite() {
        PlaceholderShortcut3D sp = new PlaceholderShortcut3D() {

            @Override
            public void onDrawChildStart() {
                super.onDrawChildStart();
                // The texture is built once: a transparent icon-sized bitmap, the standard effect
                // icon scaled to icon size drawn into it, then an upload to the GPU.
                if (sharedTexture.id == 0) {
                    Bitmap b = DrawerSizes.createBitmap();
                    Canvas c = new Canvas(b);
                    c.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);
                    Bitmap bbg = MathUtils.loadScaledBitmap(
                            R.drawable.effect_icon_standard,
                            DrawerSizes.iconWidth, DrawerSizes.iconHeight);
                    DrawerSizes.drawIcon(c, bbg, true);
                    EngineState.getRenderer().uploadTexture(sharedTexture, b);
                }
                // The preview calls the same hook real icons reach through IconBase, so it shows
                // this widget's effect.
                BaseWidget.this.onDrawStart(this);
            }

            @Override
            public void onDrawChildEnd() {
                super.onDrawChildEnd();
                BaseWidget.this.onDrawEnd(this);
                PrimeEffect.setYIfPressed(BaseWidget.this,
                        ScreenLayout.scaleValue(30));
            }
        };
        // The angle starts at a random value in [0, 200); for FireIcon any value of 29 or more is
        // reset to frame 0 on the first draw.
        sp.setAngle((float) (Math.random() * 200.f));
        // The preview mesh draws the shared standard icon texture.
        sp.model.textures().addElement(sharedTexture);
        return sp;
    }
}
