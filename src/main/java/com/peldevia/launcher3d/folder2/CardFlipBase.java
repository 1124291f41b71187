package com.peldevia.launcher3d.folder2;

import android.graphics.Bitmap;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.utils.BitmapUtils;

/**
 * Drives a scripted folder demo in the settings previews. A card stands for the finger: it moves
 * over the demo (setPosition/flipTo), turns to its pressed face (hideContent/setFlipped) and back.
 * Subclasses give the container it is shown on and the script (start/animateIn).
 */
public abstract class CardFlipBase {
    private final TextureElement cardTexture = new TextureElement(0, false);
    private GridMesh card;
    private boolean attached;

    public Container3d getRoot() {
        return getView();
    }

    public Container3d getView() {
        return null;
    }

    public GridMesh getCard() {
        if (card == null) {
            Bitmap bitmap = BitmapUtils.createCircleBitmapDip(30, 0xFFFFFFFF);
            card = new GridMesh(bitmap.getWidth(), bitmap.getHeight());
            EngineState.getRenderer().uploadTexture(cardTexture, bitmap);
            bitmap.recycle();
            card.textures().addElement(cardTexture);
            card.visible(false);
        }
        return card;
    }

    public GridMesh getFlipTarget() {
        return getCard();
    }

    /**
     * Slides the card to (x, y) of the demo's container.
     */
    public void setPosition(float x, float y) {
        Tween tween = new Tween();
        tween.setX(x);
        tween.setY(y);
        TweenManager.stopTween(getCard());
        TweenManager.startTween(getCard(), 500, tween);
    }

    public void flipTo(float x, float y) {
        setPosition(x, y);
    }

    /**
     * Shows the card at rest, ready to be pressed.
     */
    public void prepareFlip() {
        getCard().visible(true);
        getCard().scale().x = 1;
        getCard().scale().y = 1;
    }

    /**
     * Turns the card to its pressed face when flipped, back to its rest face otherwise.
     */
    public void hideContent(boolean flipped) {
        Tween tween = new Tween();
        tween.setScaleX(flipped ? 0.7f : 1f);
        tween.setScaleY(flipped ? 0.7f : 1f);
        tween.setTargetAlpha(flipped ? 255 : 160);
        TweenManager.stopTween(getCard());
        TweenManager.startTween(getCard(), 200, tween);
    }

    public void setFlipped(boolean flipped) {
        hideContent(flipped);
    }

    /**
     * Ends the press: the card is back at its rest face.
     */
    public void completeFlip() {
        hideContent(false);
    }

    public void settleCard() {
        TweenManager.stopTween(getCard());
        getCard().scale().x = 1;
        getCard().scale().y = 1;
    }

    public void settleFlip() {
        settleCard();
    }

    public void resetCard() {
        TweenManager.stopTween(getCard());
        getCard().position().x = 0;
        getCard().position().y = 0;
        getCard().rotation().z = 0;
        getCard().visible(false);
    }

    public void resetFlip() {
        resetCard();
    }

    public void revealCard() {
        getCard().visible(true);
        getCard().alpha(255);
    }

    public void revealContent() {
        revealCard();
    }

    public void attach() {
        if (!attached && getRoot() != null) {
            attached = true;
            getRoot().addChild(getCard());
        }
    }

    public void detach() {
        if (attached) {
            attached = false;
            getCard().removeFromParent();
        }
    }

    public void start() {
        animateIn();
    }

    public void animateIn() {
    }

    public void stop() {
        resetCard();
    }

    public void open() {
        attach();
        start();
    }

    /**
     * Puts the card on top of whatever the demo added since it was attached.
     */
    public void refresh() {
        if (attached) {
            getCard().removeFromParent();
            getRoot().addChild(getCard());
        }
    }

    public void close() {
        stop();
        detach();
    }

    public void reset() {
        resetCard();
    }
}
