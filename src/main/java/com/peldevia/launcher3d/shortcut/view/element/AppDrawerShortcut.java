/*
 * Shortcut that triggers an action by index instead of launching an app, and draws a shared themed
 * point frame over its theme icon. All instances share one frame mesh, one point texture, one
 * rotation value and one tween. A static list tracks them so refreshAll can reload every instance.
 * The first instance constructed builds the frame; its texture is uploaded on the first draw and
 * deleted when the last instance is released. setPointScale tweens the shared frame's z rotation.
 */
package com.peldevia.launcher3d.shortcut.view.element;

import android.graphics.Bitmap;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.api.element.info.shortcut.LauncherShortcut3DInfo;
import com.galranor.C3DEngine.api.element.info.shortcut.LauncherShortcutStandardInfo.ResourceControler;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.Group3d;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenEase;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.action.ActionDispatcher;
import com.peldevia.launcher3d.manager.layout.FolderLayoutConfig;
import com.peldevia.launcher3d.manager.layout.IconConfig;
import com.peldevia.launcher3d.multichoice.item.listener.IconDragHandler;
import com.peldevia.launcher3d.theme.inside.ThemeManager;

import java.util.ArrayList;

/**
 * 调用抽屉快捷方式对象
 */
public class AppDrawerShortcut extends StandardShortcut {

    /**
     * Built by the first constructor call and kept for all later instances, with its size and y
     * offset taken from that first instance's layout.
     */
    static GridMesh sharedFrame;
    /**
     * Id 0 marks the texture as not uploaded; the frame's draw start checks this to load the
     * bitmap.
     */
    static TextureElement sharedTexture = new TextureElement(0, false);

    /**
     * Applied as the frame's z rotation; setting an equal value skips the tween.
     */
    private static float sharedScale = 0f;
    /**
     * Holds each constructed instance until it is released. When release empties it, the shared
     * texture is deleted.
     */
    private static ArrayList instances = new ArrayList();
    private static Tween sharedAnimation = new Tween();


    /**
     * Walks the live instances and reloads each one's texture before its layout.
     */
    public static void refreshAll() {
        if (instances != null)
            for (Object shortcut : instances) {
                ((AppDrawerShortcut) shortcut).refreshTexture();
                ((AppDrawerShortcut) shortcut).refreshLayout();
            }
    }

    ResourceControler resourceController;
    int index;

    public AppDrawerShortcut(LauncherShortcut3DInfo info, FolderLayoutConfig layout, boolean useBinder, int index) {
        super(info, layout, useBinder);
        this.index = index;
        // The frame side scales with screen scale and layout unit size: scale 2 with unit size 1
        // gives 45 * 2 * 1 = 90.
        int framesize = (int) (45 * ScreenLayout.scale * getLayout().unitSize);
        if (sharedFrame == null) {
            sharedFrame = new GridMesh(framesize, framesize, false) {

                @Override
                public void onDrawStart() {
                    // The upload happens inside drawing, so on the GL thread. The bitmap is
                    // recycled right after the upload and not used again.
                    if (sharedTexture.id == 0) {
                        int pointSize = IconConfig.DrawerSizes.iconWidth;
                        Bitmap bitmap = ThemeManager.mix.action.getTheme().getBitmap("action_app_drawer_point", pointSize, pointSize);
                        EngineState.getRenderer().updateTextureBitmap(sharedTexture, bitmap);
                        bitmap.recycle();
                    }
                }
            };
            sharedFrame.position().y = getLayout().offsetY;
            // A frame built after setPointScale was called starts with the rotation already set.
            sharedFrame.rotation().z = sharedScale;
            sharedFrame.textures().addElement(sharedTexture);
        }
        instances.add(this);
    }

    @Override
    public ResourceControler getResourceController() {
        // Created once and reused. The theme bitmap is fetched at the requested layout's icon size
        // on each call.
        if (resourceController == null)
            resourceController = new ResourceControler() {
                @Override
                public Bitmap getThemeBitmap(FolderLayoutConfig layout) {
                    return ThemeManager.mix.action.getTheme().getBitmap(
                            "action_app_drawer_icon",
                            layout.iconWidth,
                            layout.iconHeight
                    );
                }
            };
        return resourceController;
    }

    @Override
    public IconDragHandler createGestureListener() {
        return new AppDrawerGesture(this, this);
    }

    @Override
    public Group3d createDrawChildren() {
        Group3d group = new Group3d(2, 0, getLayout().widthUnits, getLayout().heightUnits) {
            @Override
            public void onDrawChildStart() {
                super.onDrawChildStart();
                // the shared point frame is drawn only over the theme icon
                if (parent() != null && sharedTexture != null && resourceController != null && !resourceController.isCustomResource()) {
                    sharedFrame.dispatchDraw();
                }
            }
        };
        getLayout().addGroup(group);

        return group;
    }

    @Override
    public void attachToScene() {
        getLayout().attach(this, GridMesh.defaultMesh());
    }

    /**
     * A launch runs the action at this shortcut's index, as a tap through its gesture does.
     */
    @Override
    public void onLaunch() {
        ManagerRegistry.actionManager.trigger(this.index);
    }

    @Override
    public void onPress() {
        ActionDispatcher.reset();
        // The parent's press handling runs only for a custom icon. resourceController is set by
        // getResourceController, which each texture refresh calls, so a refresh must come before a
        // press.
        if (resourceController.isCustomResource())
            super.onPress();
    }

    @Override
    public void release() {
        if (instances.contains(this))
            instances.remove(this);
        // When the last instance is released, the shared texture is deleted; the next instance
        // uploads it again.
        if (instances.size() == 0) {
            EngineState.getRenderer().deleteTexture(sharedTexture);
        }
        super.release();
    }

    public static void setPointScale(float scale) {
        // Repeated calls with the same value do nothing. A value set before any frame exists is
        // only stored, and it is applied when the frame is built.
        if (scale == sharedScale)
            return;
        sharedScale = scale;
        if (sharedFrame != null) {
            sharedAnimation.setRotationZ(scale);
            sharedAnimation.setEasing(TweenEase.SMOOTH);
            // Any running tween on the frame is stopped before the new 500 ms tween starts, so
            // only the latest target is animated.
            TweenManager.stopTween(sharedFrame);
            TweenManager.startTween(sharedFrame, 500, sharedAnimation);
        }
    }

}
