package com.galranor.C3DEngine.input;

import android.view.KeyEvent;

import java.util.ArrayList;

/**
 * Static registry of key listeners. The host activity hands its key events to dispatchKeyDown and
 * dispatchKeyUp; the listener registered last gets them.
 */
public class KeyDispatcher {

    private static final ArrayList<Object> listeners = new ArrayList<Object>();

    public static void register(Object listener) {
        synchronized (listeners) {
            listeners.remove(listener);
            listeners.add(listener);
        }
    }

    public static void unregister(Object listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public static void addListener(Object listener) {
        register(listener);
    }

    public static void removeListener(Object listener) {
        unregister(listener);
    }

    private static KeyEventListener top() {
        synchronized (listeners) {
            for (int i = listeners.size() - 1; i >= 0; i--) {
                if (listeners.get(i) instanceof KeyEventListener) {
                    return (KeyEventListener) listeners.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Returns false when no listener is registered, so the host can handle the key itself.
     */
    public static boolean dispatchKeyDown(int keyCode, KeyEvent event) {
        KeyEventListener listener = top();
        if (listener == null) {
            return false;
        }
        listener.onKeyDown(keyCode, event);
        return true;
    }

    public static boolean dispatchKeyUp(int keyCode, KeyEvent event) {
        KeyEventListener listener = top();
        if (listener == null) {
            return false;
        }
        listener.onKeyUp(keyCode, event);
        return true;
    }
}
