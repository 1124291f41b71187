/*
 * Draws a tilted coloured arc around each registered icon using a RingView. The arc's dimmed
 * texture is drawn before the icon's children and its full-colour texture after them, both at the
 * icon's position and current angle. Each end draw advances the angle by 8, so the arc spins.
 * fadeOut and fadeIn tween the arc's alpha, and onIdle frees its textures.
 */
package com.peldevia.launcher3d.icon.effect;

import android.opengl.GLES20;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.drawer.panel.CarouselGroup;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;

/**
 * 特效类组件
 */
public class ArcWidget extends BaseWidget {

    RingView arc;

    public ArcWidget(int id, int color, boolean dynamic) {
        super(id, dynamic);
        // Ring band width is 26 and radius 60 in scaled units; the 250 degree sweep only sets the
        // texture bitmap's length.
        arc = new RingView(color, ScreenLayout.scaleValue(26),
                ScreenLayout.scaleValue(30*2), 250);
        arc.position().x = ScreenLayout.scaleValue(47);
        arc.position().y = ScreenLayout.scaleValue(75);
        // Tilts the ring -30 about x and -45 about z so it is seen at an angle around the icon.
        arc.rotation().x = -30f;
        arc.rotation().z = -45f;
    }

    @Override
    public void onIdle() {
        // Frees both ring textures; RingView rebuilds them on its next draw because loadTextures
        // checks for id 0.
        arc.release();
    }

    @Override
    public void onDrawStart(LineItem item) {
        if (arc.visible()) {
            EngineState.getScene().save();
            // An item directly inside a CarouselGroup is translated by its own position; otherwise
            // its origin is turned into global coordinates through tmpPos.
            if (item.parent() instanceof CarouselGroup) {
                EngineState.getScene().translate(item.position().x,
                        item.position().y);
            } else {
                tmpPos.reset();
                item.localToGlobal(tmpPos);
                EngineState.getScene().translate(tmpPos.x, tmpPos.y);
            }

            float angle = item.getAngle();
            // The back part is drawn with the dimmed texture; the angle is not advanced here, so
            // both passes use the same angle.
            arc.drawInactive(angle);
            EngineState.getScene().restore();
        }
    }

    @Override
    public void onDrawEnd(LineItem item) {
        if (arc.visible()) {
            // The front pass is drawn with clockwise front faces, and CCW is set again afterwards
            // so later draws see the usual winding.
            GLES20.glFrontFace(GLES20.GL_CW);
            EngineState.getScene().save();

            if (item.parent() instanceof CarouselGroup) {
                EngineState.getScene().translate(item.position().x,
                        item.position().y);
            } else {
                tmpPos.reset();
                item.localToGlobal(tmpPos);
                EngineState.getScene().translate(tmpPos.x, tmpPos.y);
            }

            float angle = item.getAngle();
            arc.drawActive(angle);
            // With 8 added per frame, a full 360 turn takes 45 drawn frames.
            item.setAngle(angle + 8);
            EngineState.getScene().restore();

            GLES20.glFrontFace(GLES20.GL_CCW);
        }
    }

    /**
     * Scratch vector shared by both draw methods; it is reset before each use.
     */
    private Number3d tmpPos = new Number3d();

    @Override
    public void fadeOut() {
        Tween close = new Tween() {
            @Override
            public void onTweenEnd() {
                // The arc is hidden as soon as the 200 ms tween ends.
                arc.visible(false);
            }
        };
        // Alpha goes to 0 over 200 ms, then onTweenEnd hides the arc and both draw methods skip
        // it.
        close.setTargetAlpha(0);
        TweenManager.stopTween(arc);
        TweenManager.startTween(arc, 200, close);
    }

    @Override
    public void fadeIn() {
        // Visibility is turned on first so drawing resumes while alpha rises to 255 over 200 ms.
        arc.visible(true);
        Tween open = new Tween();
        open.setTargetAlpha(255);
        TweenManager.stopTween(arc);
        TweenManager.startTween(arc, 200, open);
    }

}
