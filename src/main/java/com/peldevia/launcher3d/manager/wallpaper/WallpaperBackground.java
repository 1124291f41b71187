/*
 * Draws the home-screen wallpaper as a textured mesh and drives its scrolling. The shared manager
 * raises wallpaperChanged. On the next draw the wallpaper is fetched and cropped into a pending
 * bitmap under manager.lock, then uploaded as a GL texture that replaces the previous one, and
 * listeners are notified through a posted ApplyTask. Each draw also eases the scroll toward the
 * manager's target, through system wallpaper offsets or by moving wallpaperObject. Once close
 * enough, it marks the manager idle.
 */
package com.peldevia.launcher3d.manager.wallpaper;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.Color4;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.GridMesh;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.manager.settings.SettingsStore;
import com.peldevia.launcher3d.utils.BitmapUtils;

class WallpaperBackground extends GridMesh {
    private TextureElement texture;
    private Bitmap bitmap;
    /**
     * Holds 255 minus the requested alpha; see alpha(float).
     */
    private float alphaValue = 255.0F;
    private Color4 tint = new Color4();
    final ShellWallpaperManager manager;

    public WallpaperBackground(ShellWallpaperManager manager) {
        super(0.0F, 0.0F, 1, 1);
        this.manager = manager;
        setDefaultColor(tint);
    }

    /** Draws once with the current position, whether shown or not. */
    public void drawQuietly() {
        dispatchDraw();
    }

    public TextureElement getTexture() {
        return texture;
    }

    @Override
    public void alpha(float alpha) {
        // Inverted: alpha(0) gives a tint of 255,255,255,255 and alpha(255) gives 255,0,0,0, with
        // the first component fixed at 255. alpha() undoes the inversion so callers read back what
        // they set.
        alphaValue = 255.0F - alpha;
        tint.set(255, (int) alphaValue, (int) alphaValue, (int) alphaValue);
    }

    @Override
    public float alpha() {
        return 255.0F - alphaValue;
    }

    @Override
    public void onDrawStart() {
        // The reload runs on the draw call, then the flag is cleared so the next frame does not
        // fetch again.
        if (manager.wallpaperChanged) {
            updateWallpaperBitmap();
            manager.wallpaperChanged = false;
        }

        // A bitmap prepared by updateWallpaperBitmap, possibly in this same frame, is uploaded
        // here and then dropped.
        if (bitmap != null) {
            uploadTexture();
        }

        if (SettingsStore.isSystemWallpaperScroll()) {
            if (!manager.idle) {
                // Moves targetProgress by the fraction offsetStep of the remaining gap per frame.
                // For example, with a step of 0.25 a gap of 0.4 becomes 0.3, then 0.225, until it
                // is within 0.002 and snaps.
                manager.targetProgress += (manager.scrollProgress - manager.targetProgress) * ShellWallpaperManager.offsetStep;
                if (Math.abs(manager.scrollProgress - manager.targetProgress) <= 0.002F) {
                    manager.targetProgress = manager.scrollProgress;
                    manager.idle = true;
                    // Once settled, the manager is idle and the animation state is turned off, so
                    // easing stops until idle is cleared again.
                    manager.wallpaperObject.setAnimationObjectState(false);
                }
                // The vertical offset is fixed at 0.5; the root view's window token is what
                // WallpaperManager.setWallpaperOffsets needs.
                manager.wallpaperManager.setWallpaperOffsets(Home.getInstance().getRootView().getWindowToken(), manager.targetProgress, 0.5F);
            }
        } else if (manager.scrollWidth < manager.wallpaperWidth && !manager.idle) {
            manager.wallpaperObject.position().x += (manager.scrollOffsetX - manager.wallpaperObject.position().x) * ShellWallpaperManager.offsetStep;
            if (Math.abs(manager.wallpaperObject.position().x - manager.scrollOffsetX) <= 0.2F) {
                manager.wallpaperObject.position().x = manager.scrollOffsetX;
                manager.idle = true;
                manager.wallpaperObject.setAnimationObjectState(false);
            }
        }
    }

    /**
     * Runs under manager.lock because uploadTexture reads and clears the same bitmap field. Any
     * earlier pending bitmap is recycled first. The system wallpaper is center-cropped to short
     * side by long side of the screen and passed through trimLeftTransparent. A render is then
     * requested so the upload happens soon.
     */
    private void updateWallpaperBitmap() {
        synchronized (manager.lock) {
            long startTime = System.currentTimeMillis();
            if (bitmap != null) {
                bitmap.recycle();
            }

            BitmapDrawable drawable = ShellWallpaperManager.getWallpaperDrawable(manager.wallpaperManager);
            long drawableTime = System.currentTimeMillis();
            if (drawable != null) {
                Bitmap wallpaperBitmap = drawable.getBitmap();
                long bitmapTime = System.currentTimeMillis();

                if (!wallpaperBitmap.isRecycled()) {
                    bitmap = BitmapUtils.scaleCenterCrop(wallpaperBitmap, ScreenLayout.shortSide, ScreenLayout.longSide);
                    bitmap = BitmapUtils.trimLeftTransparent(bitmap);
                    long scaleTime = System.currentTimeMillis();
                    if (EngineState.getScene() != null) {
                        EngineState.getScene().requestRender();
                    }
                }
            }
        }
    }

    /**
     * Replaces the mesh texture with one built from the pending bitmap, releasing any earlier
     * texture first. It sizes the mesh and manager.wallpaperWidth to the bitmap's pixels. The
     * offset is reapplied at the current scrollProgress because the width may have changed, and
     * listeners are told through a posted ApplyTask.
     */
    private void uploadTexture() {
        synchronized (manager.lock) {
            long startTime = System.currentTimeMillis();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            if (bitmap != null && !bitmap.isRecycled()) {
                if (texture == null) {
                    texture = EngineState.getRenderer().createTexture(bitmap, false);
                } else {
                    EngineState.getRenderer().releaseTexture(texture);
                    texture = EngineState.getRenderer().createTexture(bitmap, false);
                }

                long endTime = System.currentTimeMillis();
                setWidth(width);
                setHeight(height);
                manager.wallpaperWidth = width;
                bitmap.recycle();

                textures().removeAll();
                textures().addElement(texture);
                manager.applyWallpaperOffset(manager.scrollProgress, false);

                ApplyTask applyTask = new ApplyTask(this);
                EngineState.getListener().post(applyTask);
            }

            // Cleared whether or not an upload happened, so onDrawStart does not try the same
            // bitmap again.
            bitmap = null;
        }
    }
}
