/*
 * Builds and drives the edit-menu entry for one installed activity. createItemView lazily creates
 * a placeholder shortcut and, while the texture id is still 0, paints the activity icon and title
 * onto one bitmap and uploads it as that shortcut's texture. The same texture is reused by the
 * shared drag view and is released in onExit. Tapping, dragging or linking the entry all go
 * through the launcher's launch call with intent, differing only in the position passed and, for a
 * tap, a callback that selects the resulting element in the edit menu.
 */
package com.peldevia.launcher3d.manager.editmenu;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.linepicker.IconRenderer;
import com.peldevia.launcher3d.manager.element.ThemeReloadCallback;
import com.peldevia.launcher3d.manager.layout.FolderLayoutConfig;
import com.peldevia.launcher3d.manager.layout.IconConfig;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;
import com.peldevia.launcher3d.shortcut.view.element.PlaceholderShortcut3D;
import com.peldevia.launcher3d.utils.BitmapUtils;

/**
 * 菜单中程序快捷方式 controller
 */
class AppItem extends ItemController {

    /**
     * Created once on first createItemView and kept for later calls, so the texture is added to
     * its model only once.
     */
    protected LineItem element;
    /**
     * An id of 0 means no bitmap has been uploaded yet; createItemView checks this to decide
     * whether to draw.
     */
    public TextureElement texture = new TextureElement(0, false);
    public ActivityInfo activityInfo;
    public Intent intent;
    public String title;
    /**
     * Kept as the concrete group type so the shared drag view and the edit menu can be reached.
     */
    final ShortcutMenuGroup host;

    AppItem(ShortcutMenuGroup host) {
        super(host);
        this.host = host;
    }

    @Override
    public LineItem createItemView(SceneObject removeItem) {
        // The element is built only on the first call; later calls reuse it and its attached
        // texture.
        if (element == null) {
            PlaceholderShortcut3D shortcut = new PlaceholderShortcut3D();
            element = shortcut;
            element.model.textures().addElement(texture);
        }
        // Drawing happens only while the texture has no uploaded id, so repeated calls do not
        // repaint or re-upload.
        if (texture.id == 0) {
            // 绘制图片
            Bitmap titleIconTextureBitmap = IconConfig.DisplayConfig.createBitmap();
            Canvas titleIconTextureBitmapCanvas = new Canvas(titleIconTextureBitmap);
            // Clears the fresh bitmap to fully transparent, so only the icon and title end up
            // opaque.
            titleIconTextureBitmapCanvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);
            Bitmap appIcon = IconRenderer.loadActivityIcon(activityInfo);
            // A missing icon is passed to drawIcon as null without scaling.
            if (appIcon != null) {
                // Scales the icon to fit centred in the half-width by half-height box of the
                // display config.
                appIcon = BitmapUtils.fitBitmapCenter(appIcon, IconConfig.DisplayConfig.halfWidth, IconConfig.DisplayConfig.halfHeight);
            }
            IconConfig.DisplayConfig.drawIcon(titleIconTextureBitmapCanvas, appIcon);
            Bitmap h = IconConfig.DisplayConfig.createTitle(title);
            // The title bitmap may be absent, in which case only the icon is drawn.
            if (h != null) {
                IconConfig.DisplayConfig.drawTitle(titleIconTextureBitmapCanvas, h, true);
            }

            EngineState.getRenderer().uploadTexture(texture, titleIconTextureBitmap);
        }
        return element;
    }

    @Override
    public void onEnter() {
        // After launch, the callback selects the resulting element in the edit menu and supplies
        // the folder layout for sizing it.
        ThemeReloadCallback call = new ThemeReloadCallback() {
            @Override
            public void apply(LineItem element) {
                host.editMenu.getListener().select(element);
            }

            @Override
            public FolderLayoutConfig getLayout() {
                return IconConfig.folderLayout;
            }
        };
        // A tap launches at position 0, 0 and relies on the callback to select the result.
        ManagerRegistry.screenManager.launcher.launch(intent, 0, 0, call);
    }

    @Override
    public SceneObject createDragView() {
        // The drag view is shared by the group, so its textures are cleared first to show only
        // this entry's texture.
        host.dragView.model.textures().clear();
        host.dragView.model.textures().addElement(texture);
        return host.dragView;
    }

    @Override
    public boolean onItemMove(MotionEvent ev, ItemController controller, final SceneObject item) {
        // When the tween ends, the moved item leaves its parent at full opacity.
        Tween tween = new Tween() {
            @Override
            public void onTweenEnd() {
                item.removeFromParent();
                item.alpha(255f);
            }
        };
        // Fades the dragged item to alpha 0 over 250 ms; stopping any running tween first keeps
        // two fades from competing on the item.
        tween.setTargetAlpha(0);
        TweenManager.stopTween(item);
        TweenManager.startTween(item, 250, tween);

        // Launches at the moved item's current x and y so the result appears where the item was
        // dropped.
        ManagerRegistry.screenManager.launcher.launch(intent, item.position().x, item.position().y);
        return true;
    }

    @Override
    public void linkTo(ItemController controller) {
        // Linking places the result at x 0 and at the vertical centre of the screen's free space.
        ManagerRegistry.screenManager.launcher.launch(intent, 0, host.editMenu.getScreenFreeSpaceCenter());
    }

    @Override
    public void onExit() {
        // Frees the GPU texture that createItemView uploaded and that the drag view shares.
        EngineState.getRenderer().removeTexture(texture);
    }

}
