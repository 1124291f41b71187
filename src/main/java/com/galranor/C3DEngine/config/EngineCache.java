package com.galranor.C3DEngine.config;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.input.DragListener;
import com.galranor.C3DEngine.input.PickerCallback;
import com.peldevia.launcher3d.manager.settings.SettingsStore;

import java.util.ArrayList;

/**
 * Holds the scene bounds and the system bar state, and tells the registered size, layout, frame
 * and bounds listeners when the bounds change.
 */
public class EngineCache {

    private final ArrayList<Object> listeners = new ArrayList<Object>();

    private int top, bottom, left, right;
    private boolean fullScreen = false;
    private boolean bound = false;
    private int savedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    public void register(Object listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void unregister(Object listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public void addListener(Object listener) {
        register(listener);
    }

    public void removeListener(Object listener) {
        unregister(listener);
    }

    public void addLayoutListener(Object listener) {
        register(listener);
    }

    public void addScreenListener(Object listener) {
        register(listener);
    }

    public void addScreenSizeListener(Object listener) {
        register(listener);
    }

    public void addFrameListener(FrameListener listener) {
        register(listener);
    }

    /**
     * Called on the GL thread with the new scene bounds (y up).
     */
    public void setBounds(int top, int bottom, int left, int right) {
        int oldWidth = this.right - this.left;
        int oldHeight = this.top - this.bottom;
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
        int width = right - left;
        int height = top - bottom;

        Object[] targets;
        synchronized (listeners) {
            targets = listeners.toArray();
        }
        for (Object listener : targets) {
            if (listener instanceof SizeChangeListener) {
                ((SizeChangeListener) listener).onSizeChanged(width, height, oldWidth, oldHeight);
            }
            if (listener instanceof LayoutListener) {
                ((LayoutListener) listener).onLayout(left, top, right, bottom);
            }
            if (listener instanceof FrameListener) {
                ((FrameListener) listener).onFrame(left, bottom, width, height);
            }
            if (listener instanceof DragListener) {
                ((DragListener) listener).onBoundsChanged(left, bottom, right, top);
            }
            if (listener instanceof PickerCallback) {
                ((PickerCallback) listener).onBoundsChanged(left, top, right, bottom);
            }
        }
    }

    public boolean hasNavigationBar() {
        Resources res = EngineState.getContext().getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            return res.getBoolean(id);
        }
        return !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(final boolean fullScreen) {
        this.fullScreen = fullScreen;
        SettingsStore.setNotificationBarShown(!fullScreen);
        if (EngineState.getContext() instanceof Activity) {
            final Activity activity = (Activity) EngineState.getContext();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setWindowFlag(activity, WindowManager.LayoutParams.FLAG_FULLSCREEN, fullScreen);
                }
            });
        }
        ScreenLayout.refreshLayout();
    }

    public void setTranslucentStatusBar(final Activity activity, final boolean translucent, final boolean animated) {
        SettingsStore.setNotificationBarTransparent(translucent);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setWindowFlag(activity, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, translucent);
                if (animated) {
                    ScreenLayout.refreshLayout();
                }
            }
        });
    }

    public void setTranslucentNavigationBar(final Activity activity, final boolean translucent, final boolean animated) {
        SettingsStore.setNavigationBarTransparent(translucent);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setWindowFlag(activity, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, translucent);
                ScreenLayout.updateNavigationBarAnimated(activity, animated);
            }
        });
    }

    private static void setWindowFlag(Activity activity, int flag, boolean on) {
        if (on) {
            activity.getWindow().addFlags(flag);
        } else {
            activity.getWindow().clearFlags(flag);
        }
    }

    /**
     * Keeps the screen orientation fixed until unbind, so the layout is not rebuilt while a drag or
     * a background job is running.
     */
    public void bind(Activity activity) {
        if (!bound) {
            bound = true;
            savedOrientation = activity.getRequestedOrientation();
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
    }

    public void unbind(Activity activity) {
        if (bound) {
            bound = false;
            activity.setRequestedOrientation(savedOrientation);
        }
    }

    public void prepare(Activity activity) {
        bind(activity);
    }

    public void restore(Activity activity) {
        unbind(activity);
    }
}
