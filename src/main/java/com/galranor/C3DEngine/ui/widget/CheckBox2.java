/*
 * Adds a toggle square to a TextItem row: a 58-unit scaled mesh at the right edge shows an on or
 * off bitmap as its texture. A tap flips checked and calls the listener. onDrawStart compares
 * checked with lastChecked and reloads the texture whenever they differ, so state set from code
 * appears on the next frame. Detaching releases the loaded texture.
 */
package com.galranor.C3DEngine.ui.widget;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.GridMesh;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.utils.MathUtils;

/**
 * 勾选框
 */
public class CheckBox2 extends TextItem {

    /**
     * Changed by taps or setChecked; setChecked neither notifies the listener nor reloads the
     * texture itself.
     */
    boolean checked = false;
    private OnCheckedChangeListener listener;
    private GridMesh checkMesh;
    private TextureElement texture;
    /**
     * State the current texture was loaded for; onDrawStart reloads whenever it differs from
     * checked.
     */
    private boolean lastChecked = false;

    public CheckBox2() {
        super();
        setupLayout();
    }

    public void setListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        setListener(listener);
    }

    public void setLabel(int resId) {
        setTitleRes(resId);
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean updateValueLayout() {
        return isChecked();
    }

    public void setChecked(boolean v) {
        checked = v;
    }

    @Override

    public void onAttach() {
        super.onAttach();
        refreshTexture();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // An id of 0 marks a texture never loaded, so only a loaded one is released.
        if (texture.id != 0) {
            EngineState.getRenderer().releaseTexture(texture);
        }
    }

    public void refreshTexture() {
        // Recorded first so onDrawStart sees the two as equal and does not load again on the next
        // frame.
        lastChecked = checked;
        Bitmap b = MathUtils.loadBitmap(checked ? R.drawable.preference_check_on : R.drawable.preference_check_off, ScreenLayout.scaleValue(58), ScreenLayout.scaleValue(58));
        EngineState.getRenderer().loadTexture(texture, b);
        b.recycle();
    }

    private void setupLayout() {

        checkMesh = ScreenLayout.scalePoint(58, 58);
        texture = new TextureElement(0, false);
        checkMesh.textures().addElement(texture);
        checkMesh.position().y = -getHeight() / 2f;
        addChild(checkMesh);

        // onClick is what MouseListener runs for a confirmed single tap; either branch notifies
        // exactly once with the new value.
        setMouseEventListener(new MouseListener(this) {
            @Override
            public void onClick(MotionEvent e) {
                if (checked) {
                    setChecked(false);
                    notifyListener();
                } else {
                    setChecked(true);
                    notifyListener();
                }
            }
        });
    }

    @Override

    public void onDrawStart() {
        if (lastChecked != checked) {
            refreshTexture();
        }
    }

    final void notifyListener() {
        if (listener != null) {
            listener.onCheckedChanged(checked);
        }
    }

    @Override
    public void layoutWidth(int width) {
        super.layoutWidth(width);
        if (checkMesh != null) {
            // Puts the mesh centre 29 units in from the right edge, half of its unscaled 58 width;
            // for width 600, x becomes 271.
            checkMesh.position().x = width / 2f - 29f;
        }
    }

    @Override
    public void layoutHeight(int height) {
        super.layoutHeight(height);
        if (checkMesh != null) {
            checkMesh.position().y = -height / 2f;
        }
    }
}
