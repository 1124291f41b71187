/*
 * Keeps the screen and layout metrics in public static fields that the rest of the engine reads
 * directly. readScreenSize records the physical short side, long side and density. The
 * navigation-bar updaters derive the bar height from those sides. setScreenSize or refreshLayout
 * then run setupDimens, which turns sizes, bars and paddings into bounds centred on the origin.
 * applyScale multiplies base sizes by scale, so it must run before setupDimens for headerHeight to
 * reflect it.
 */
package com.galranor.C3DEngine.config;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.view.SceneRenderer;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.dimens.Dimens;
import com.peldevia.launcher3d.utils.ViewUtils;

import java.lang.reflect.Method;

/**
 * 布局相关设置
 */
public class ScreenLayout {

    // for dimen
    public static int screenWidth;
    /**
     * Half sizes are integer halves, so a 1081-pixel width gives 540.
     */
    public static int halfWidth;

    public static int screenHeight;
    public static int halfHeight;

    public static int statusBarHeight = 0;

    public static int navigationBarHeight = 0;

    /**
     * Set by readScreenSize whatever the orientation: the smaller and larger of the display's two
     * pixel sizes.
     */
    public static int shortSide;

    public static int longSide;

    public static boolean isLandscape = false;

    public static float density = 1.0F;

    // rect border
    public static int reserved;
    /**
     * Bounds use a coordinate system centred on the screen with y growing upward, so left and
     * bottom are negative and right and top positive.
     */
    public static int boundLeft;
    public static int boundRight;
    public static int boundBottom;
    public static int boundTop;

    // visible area
    public static int contentWidthFull;

    /**
     * Screen height minus the navigation bar, and also minus the status bar unless the engine is
     * full screen.
     */
    public static int viewHeight;

    public static int headerHeight;

    // 概念层布局: 顶 -> 底
    public static int contentWidth;
    public static int contentHeight;

    public static int contentLeft;
    public static int contentBottom;

    public static int contentRight;
    public static int headerBottom;
    public static int topOffset;

    // scene
    public static float unitScale;
    public static float unitOffset;
    public static float unitAngle;

    public static float scaleY = 1.0F;
    public static float scaleX = 1.0F;
    public static float scale = 1.0F;

    /**
     * Base sizes in unscaled units; applyScale multiplies baseWidth and baseMargin in place, so
     * each call scales them again.
     */
    public static int baseWidth = 200;
    public static int baseMargin = 40;
    public static int baseSpacing = 80;
    public static int baseItemSize = 100;

    public static int contentCenterX;
    public static int contentSpanY;
    public static int contentCenterY;
    public static int contentSpanX;
    public static int paddingLeft = 0;
    public static int paddingRight = 0;
    public static int paddingBottom = 0;
    public static int paddingTop = 0;

    /**
     * Loads the dimension resources first, then scales in place. Compound assignment on an int
     * truncates: baseMargin 40 becomes 60 at scale 1.5 and 53 at scale 1.33. paddingBottom is
     * reset to zero rather than scaled.
     */
    public static void applyScale() {
        Dimens.load();

        baseWidth *= scale;
        baseMargin *= scale;
        paddingBottom = 0;
        paddingLeft *= scale;
        paddingRight *= scale;
    }

    /**
     * dp, scaleSize and toPixels all delegate here, so each is a plain multiplication by scale
     * with no density term.
     */
    public static float scaleValue(float value) {
        return value * scale;
    }

    public static float dp(float value) {
        return scaleValue(value);
    }

    public static float scaleSize(float value) {
        return scaleValue(value);
    }

    public static float toPixels(float value) {
        return scaleValue(value);
    }

    /**
     * Rounds an odd truncated result up by one: 25 at scale 1.0 gives 26, while 12.9 truncates to
     * 12 and stays.
     */
    public static int scaleEven(float value) {
        int ret = (int) (value * scale);
        return ret % 2 != 0 ? ret + 1 : ret;
    }

    /**
     * Builds a GridMesh from the scaled point with its third argument false; createPlane makes the
     * same call.
     */
    public static GridMesh scalePoint(float x, float y) {
        return new GridMesh(x * scale, y * scale, false);
    }

    public static GridMesh createPlane(float x, float y) {
        return scalePoint(x, y);
    }

    public static void setStatusBarHeight(int hei) {
        statusBarHeight = hei;
    }

    @SuppressLint("NewApi")
    public static void updateNavigationBar(Activity context) {
        // Landscape, judged by the configuration's dp height being smaller than its dp width,
        // leaves no bar height. In portrait the bar is what the long side leaves after the status
        // bar and the window's configured height in pixels, for example 1920 - 72 - 1776 = 72.
        if (ManagerRegistry.engineCache.hasNavigationBar()) {
            if (context.getResources().getConfiguration().screenHeightDp < context.getResources()
                    .getConfiguration().screenWidthDp) {
                navigationBarHeight = 0;
            } else {
                navigationBarHeight = longSide - statusBarHeight
                        - ViewUtils.dpToPx(context, context.getResources().getConfiguration().screenHeightDp);
            }
        } else {
            navigationBarHeight = 0;
        }
    }

    @SuppressLint("NewApi")
    public static void updateNavigationBarAnimated(Activity context, boolean animated) {
        // The old height is kept so that the layout is rebuilt only on a real change.
        int prevHeight = navigationBarHeight;
        // The height is forced to zero only when no navigation bar is reported and the platform is
        // older than Lollipop; otherwise it is measured even without a reported bar.
        if (!ManagerRegistry.engineCache.hasNavigationBar() && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            navigationBarHeight = 0;
        } else {
            // In landscape the physical height is the short side, so shortSide replaces longSide
            // as the starting size.
            if (context.getResources().getConfiguration().screenHeightDp < context.getResources()
                    .getConfiguration().screenWidthDp) {
                navigationBarHeight = shortSide - statusBarHeight
                        - ViewUtils.dpToPx(context, context.getResources().getConfiguration().screenHeightDp);
            } else {
                navigationBarHeight = longSide - statusBarHeight
                        - ViewUtils.dpToPx(context, context.getResources().getConfiguration().screenHeightDp);
            }

            // Remainders below 5 pixels, negative ones included, count as no bar.
            if (navigationBarHeight < 5) {
                navigationBarHeight = 0;
            }
        }

        // A relayout needs all three conditions: the caller asks for it, a bar is reported, and
        // the height changed.
        if (animated && ManagerRegistry.engineCache.hasNavigationBar() && prevHeight != navigationBarHeight) {
            refreshLayout();
        }

    }

    public static void setScreenSize(int screenWidth, int screenHeight) {
        ScreenLayout.screenWidth = screenWidth;
        halfWidth = ScreenLayout.screenWidth / 2;
        ScreenLayout.screenHeight = screenHeight;
        halfHeight = ScreenLayout.screenHeight / 2;

        // A square screen counts as landscape.
        isLandscape = ScreenLayout.screenHeight <= ScreenLayout.screenWidth;

        setupDimens();
    }

    public static void refreshLayout() {
        // Off the GL thread nothing is computed here. Instead, a runnable that calls refreshLayout
        // again is handed to the engine listener's runOnGlThread, so the fields and cache bounds
        // are updated by that later call.
        if (SceneRenderer.isGlThread()) {
            setupDimens();
            ManagerRegistry.engineCache.setBounds(boundTop, boundBottom, boundLeft, boundRight);
        } else {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    refreshLayout();
                }
            };
            EngineState.getListener().runOnGlThread(runnable);
        }
    }

    public static void setupDimens() {
        // headerHeight uses the current baseMargin, so its value depends on whether applyScale has
        // run; unscaled it is 80.
        headerHeight = (int) (baseMargin * 2.0F);// y
        boundLeft = -screenWidth / 2;
        boundRight = -boundLeft;
        // Example with a 1080 x 1920 screen, a 72-pixel status bar, no navigation bar and not full
        // screen: the bounds are -540, 540, -960 and 888, and viewHeight is 1848.
        boundBottom = -screenHeight / 2 + navigationBarHeight;

        // In full screen the status bar takes no room, so only the navigation bar is subtracted.
        if (!ManagerRegistry.engineCache.isFullScreen()) {// y
            boundTop = screenHeight / 2 - statusBarHeight;

            viewHeight = screenHeight - statusBarHeight - navigationBarHeight;
        } else {
            boundTop = screenHeight / 2;
            viewHeight = screenHeight - navigationBarHeight;
        }

        contentWidthFull = screenWidth;
        // Content sizes subtract the paddings; with zero paddings contentWidth equals the screen
        // width and contentHeight is viewHeight - headerHeight.
        contentWidth = contentWidthFull - paddingLeft - paddingRight;
        contentHeight = viewHeight - headerHeight - paddingBottom;

        contentLeft = boundLeft + paddingLeft;// x
        contentBottom = boundTop - paddingBottom;
        contentRight = boundRight - paddingRight;// x
        headerBottom = boundBottom + headerHeight;
        // Half a screen below the bottom bound: a drawer icon dragged below topOffset plus the
        // drawer panel's page base (the lower half, where the panel's open page sits) reorders
        // nothing.
        topOffset = boundBottom - screenHeight / 2;

        // These four values combine bounds with half sizes; in the example above contentCenterX is
        // -540 + 540 = 0.
        contentCenterX = contentLeft + halfWidth;
        contentCenterY = contentRight + halfWidth;
        contentSpanY = halfHeight - contentBottom;
        contentSpanX = halfHeight - headerBottom;
    }

    /**
     * 读取屏幕真实尺寸, 记录短边和长边; 读取失败时退回到 DisplayMetrics
     */
    @SuppressLint("NewApi")
    public static void readScreenSize(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();

        // A missing reflective method throws here and is ignored, falling through to the zero
        // check below.
        try {
            // API 16 and later read the real metrics, which include the area taken by system
            // decorations; older versions call getRawWidth and getRawHeight through reflection.
            if (Build.VERSION.SDK_INT >= 16) {
                display.getRealMetrics(displayMetrics);
                if (displayMetrics.widthPixels < displayMetrics.heightPixels) {
                    shortSide = displayMetrics.widthPixels;
                    longSide = displayMetrics.heightPixels;
                } else {
                    shortSide = displayMetrics.heightPixels;
                    longSide = displayMetrics.widthPixels;
                }
            } else {
                Method mH = Display.class.getMethod("getRawHeight");
                Method mW = Display.class.getMethod("getRawWidth");
                try {
                    int display_width = (Integer) mW.invoke(display);
                    int display_height = (Integer) mH.invoke(display);
                    if (display_width < display_height) {
                        shortSide = display_width;
                        longSide = display_height;
                    } else {
                        shortSide = display_height;
                        longSide = display_width;
                    }
                } catch (Exception exception) {
                    // A failed invoke only prints the trace, and the sides keep whatever they held
                    // before.
                    exception.printStackTrace();
                }
            }
        } catch (Exception e) {
        }
        density = activity.getResources().getDisplayMetrics().density;
        // The fallback runs only while a side is still zero, which is never the case after an
        // earlier successful read. It takes width as the short side and height as the long side,
        // whatever the orientation.
        if (shortSide == 0 || longSide == 0) {
            DisplayMetrics displayMetrics2 = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics2);
            longSide = displayMetrics2.heightPixels;
            shortSide = displayMetrics2.widthPixels;
        }
    }
}
