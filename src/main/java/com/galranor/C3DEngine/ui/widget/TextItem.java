/*
 * A list entry showing a title label and, once setValue runs, a bold, smaller value label after it
 * in the LayoutBox's direction 0. Each text change lays the label out, copies its bounds into its
 * LayoutParams and calls refreshLayout. layoutWidth left-aligns both labels and caps the value's
 * width. Dimming follows the mouse enable state, and detaching releases both label textures.
 */
package com.galranor.C3DEngine.ui.widget;

import android.view.MotionEvent;

import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.ui.config.LayoutParams;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.TextLabel;
import com.peldevia.launcher3d.utils.MathUtils;

/**
 * 文字条目
 */
public class TextItem extends ListItem {

    private TextLabel titleText;
    private TextLabel valueText;

    @Override
    public void onAttach() {
    }

    @Override
    public void onDetach() {
        if (titleText != null) {
            // Both label textures are released, the value label's only if setValue has created it.
            titleText.releaseTexture();
        }
        if (valueText != null) {
            valueText.releaseTexture();
        }
    }

    public TextItem() {
        // The default is 180 scaled units, passed to setBaseWidth as it stands.
        this(ScreenLayout.scaleValue(180));
    }

    public TextItem(float height) {
        super();
        setBaseWidth((int) height);
        setDirection(0);

        titleText = new TextLabel();
        titleText.setHorizontalAlign(1);
        LayoutParams lp = new LayoutParams();
        lp.marginX = ScreenLayout.scaleValue(15);
        titleText.setLayoutParams(lp);
        titleText.setFontSize(50);

        addChild(titleText);
    }


    @Override
    public void layoutWidth(int w) {
        // Labels start at the left edge of width w; for w 900 they sit at x -450.
        titleText.position().x = -w / 2f;
        if (valueText != null) {
            // The value label's width is capped at the row width and then measured again.
            valueText.setMaxWidth(w);
            valueText.position().x = -w / 2f;
            updateValueLayout();
        }
    }

    /**
     * Copies the newly measured bounds into the label's LayoutParams, as setTitle and setValue do
     * after a text change.
     */
    private void updateValueLayout() {
        valueText.updateLayout();
        LayoutParams vlp = valueText.getLayoutParams();
        vlp.left = valueText.minX();
        vlp.right = valueText.maxX();
        vlp.top = valueText.minY();
        vlp.bottom = valueText.maxY();
    }

    public void setTitleRes(int r) {
        setTitle(MathUtils.getString(r));
    }

    public void setTitle(String name) {
        titleText.setText(name);
        titleText.updateLayout();
        LayoutParams lp = titleText.getLayoutParams();
        lp.left = titleText.minX();
        lp.right = titleText.maxX();
        lp.top = titleText.minY();
        lp.bottom = titleText.maxY();
        refreshLayout();
    }

    public void setValueRes(int r) {
        setValue(MathUtils.getString(r));
    }

    public void setSummaryRes(int r) {
        setValueRes(r);
    }

    public void setSummaryText(String text) {
        setValue(text);
    }

    public void setOnClickListener(final OnClickListener listener) {
        setMouseEventListener(new MouseListener(this) {
            @Override
            public void onClick(MotionEvent e) {
                // Replaces any mouse listener set before; the callback runs on a confirmed single
                // tap.
                listener.onClick();
            }
        });
    }

    public void setValue(String name) {
        // The value label is created once, on the first call; later calls only change its text.
        if (valueText == null) {
            valueText = new TextLabel();
            valueText.setHorizontalAlign(1);
            valueText.setBold(true);
            LayoutParams vlp = new LayoutParams();
            vlp.marginY = ScreenLayout.scaleValue(15);
            valueText.setLayoutParams(vlp);
            valueText.setFontSize(38);
            // Until a layoutWidth pass, it is placed at -getWidth()/2, the same left edge
            // layoutWidth later sets.
            valueText.position().x = -getWidth() / 2f;
            valueText.setTextColor(-5592406);
            addChild(valueText);
            refreshLayout();
        }
        valueText.setText(name);
        valueText.updateLayout();
        LayoutParams lp = valueText.getLayoutParams();
        lp.left = valueText.minX();
        lp.right = valueText.maxX();
        lp.top = valueText.minY();
        lp.bottom = valueText.maxY();
        refreshLayout();
    }

    @Override
    public void disableMouse() {
        super.disableMouse();
        // Disabled items dim both labels to alpha 100; enableMouse restores 255.
        titleText.alpha(100f);
        if (valueText != null)
            valueText.alpha(100f);
    }

    @Override
    public void enableMouse() {
        super.enableMouse();
        titleText.alpha(255f);
        if (valueText != null)
            valueText.alpha(255f);
    }
}
