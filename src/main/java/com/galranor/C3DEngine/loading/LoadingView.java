/*
 * Draws a square spinner whose sides are Dimens.tabHeight, and fades it in or out. Its texture is
 * uploaded on the first draw and freed by removeTexture, which both fade-out paths call. Each draw
 * turns it by 10 degrees around z.
 */
package com.galranor.C3DEngine.loading;

import android.graphics.Bitmap;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.dimens.Dimens;
import com.peldevia.launcher3d.utils.MathUtils;

public class LoadingView extends GridMesh {
    private TextureElement texture = new TextureElement(0, false);

    public LoadingView() {
        super(Dimens.tabHeight, Dimens.tabHeight, false);
        textures().addElement(texture);
    }

    @Override
    public void onDrawStart() {
        // An id of 0 means nothing is uploaded yet, so decoding happens only while the id is still
        // 0. The bitmap is recycled as soon as it has been uploaded.
        if (texture.id == 0) {
            Bitmap bmp = MathUtils.decodeScaledBitmap(R.drawable.res_loading, Dimens.tabHeight, Dimens.tabHeight);
            EngineState.textureManager().loadTexture(texture, bmp);
            bmp.recycle();
        }
        // The turn is a fixed step per draw, so the spin speed follows the frame rate.
        rotation().z -= 10;

        invalidate();
    }

    public void removeTexture() {
        EngineState.textureManager().deleteTexture(texture);
    }

    public void fade(boolean animate) {
        if (animate == true) {
            Tween tween = new Tween();
            tween.setTargetAlpha(255);
            // Any running tween on this view is stopped first, then a 200 ms fade to full alpha
            // starts.
            TweenManager.stopTween(this);
            TweenManager.startTween(this, 200, tween);
        } else {
            alpha(255f);
        }
    }

    public void fadeOutAndRemove(boolean animate) {
        if (animate == true) {
            Tween tween = new Tween() {
                @Override
                public void onTweenEnd() {
                    // Texture and parent are dropped when the tween ends, not when it begins.
                    removeTexture();
                    removeFromParent();
                }
            };
            tween.setTargetAlpha(0);
            TweenManager.stopTween(this);
            TweenManager.startTween(this, 200, tween);
        } else {
            alpha(0f);
            removeTexture();
            removeFromParent();
        }
    }
}
