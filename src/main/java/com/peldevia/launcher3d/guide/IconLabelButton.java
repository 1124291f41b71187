/*
 * Tappable row made of a 70-unit square icon and a one-line label at text size 50, set 20 scaled
 * units to the icon's right. A click calls onTap, which is empty here, so subclasses supply the
 * action. setAlignment moves both children relative to the container origin and sets a hit box 100
 * scaled units tall that matches the content width.
 */
package com.peldevia.launcher3d.guide;

import android.view.MotionEvent;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.BitmapBox;
import com.galranor.C3DEngine.render.TextLabel;

public class IconLabelButton extends Container3d {
    private int alignment = 0;
    private BitmapBox icon = new BitmapBox();
    private TextLabel label;
    private float contentWidth;

    public IconLabelButton(int iconResource, int textResource) {
        icon.setSize(ScreenLayout.scale * 70f, ScreenLayout.scale * 70f);
        icon.setImageResource(iconResource);
        icon.calAABB();
        label = new TextLabel();
        label.setTextSize(50);
        label.setTextResource(textResource);
        label.setMaxLines(1);
        label.build();
        layoutChildren();
        addChild(icon);
        addChild(label);
        // Width is measured from the icon's left edge at x 0 to the label's right edge. With scale
        // 1 the icon center is 35 and the label starts at 35 + 35 + 20 = 90, so a label whose maxX
        // is 200 gives a contentWidth of 290.
        contentWidth = label.position().x + label.maxX();
        setMouseEventListener(new MouseListener(this) {
            @Override
            public void onClick(MotionEvent event) {
                onTap();
            }
        });
    }

    public void onTap() {

    }

    public void release() {
        icon.release();
        label.release();
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
        applyAlignment();
    }

    // Icon first, label to its right
    private void layoutChildren() {
        icon.position().x = icon.getWidth() / 2f;
        label.position().x = icon.position().x + icon.getWidth() / 2f + ScreenLayout.scaleValue(20f);
    }

    // 0 centers the content, 1 aligns it left, 2 aligns it right
    private void applyAlignment() {
        // Positions are rebuilt from scratch first, so repeated setAlignment calls do not add up
        // their shifts.
        layoutChildren();
        float height = ScreenLayout.scaleValue(100f);
        // With contentWidth 290, case 0 shifts both children by -145 and boxes -145..145, and case
        // 2 shifts them by -290 and boxes -290..0. Any other value keeps the left-aligned layout
        // and leaves the box unchanged.
        switch (alignment) {
            case 0:
                icon.position().x -= contentWidth / 2f;
                label.position().x -= contentWidth / 2f;
                setAABBPX(-contentWidth / 2f, -height / 2f, 0f, contentWidth / 2f, height / 2f, 0f);
                break;
            case 1:
                setAABBPX(0f, -height / 2f, 0f, contentWidth, height / 2f, 0f);
                break;
            case 2:
                icon.position().x -= contentWidth;
                label.position().x -= contentWidth;
                setAABBPX(-contentWidth, -height / 2f, 0f, 0f, height / 2f, 0f);
                break;
            default:
                break;
        }
    }
}
