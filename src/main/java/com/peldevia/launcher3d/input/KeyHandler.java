/*
 * Implements the engine's key listener, but every handler, including the page-scroll one, has an
 * empty body, so this input is ignored.
 */
package com.peldevia.launcher3d.input;

import android.view.KeyEvent;

import com.galranor.C3DEngine.input.KeyEventListener;

public class KeyHandler implements KeyEventListener {

    public void onPageScroll(int currentPosition, int positionOffset, int positionOffsetPixels, int direction) {
    }

    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {

    }

    @Override
    public void onKeyUp(int keyCode, KeyEvent event) {

    }

}
