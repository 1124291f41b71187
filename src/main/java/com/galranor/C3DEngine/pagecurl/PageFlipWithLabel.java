/*
 * Adds a text label beside the page flip that is hidden for null or empty text. The label is
 * placed to the left or right of the page with a margin scaled to the screen.
 */
package com.galranor.C3DEngine.pagecurl;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.TextLabel;
import com.peldevia.launcher3d.utils.MathUtils;

public class PageFlipWithLabel extends PageFlip {

    private TextLabel label;
    private int textAlign = 0;
    private float margin;

    public PageFlipWithLabel(float mWidth, int resId, float fakeBackFoldSize) {
        super(mWidth, resId, fakeBackFoldSize);

        label = new TextLabel();
        label.setFontSize(32);
        margin = ScreenLayout.scaleValue(20);
        addChild(label);
    }

    public void setTextRes(int resId) {
        setText(MathUtils.getString(resId));
    }

    public void setText(String text) {
        // Visibility is chosen before the text is set, and the layout is redone after every
        // change.
        if (text == null || text.length() == 0) {
            label.visible(false);
        } else {
            label.visible(true);
        }
        label.setText(text);
        layoutText();
    }

    public void setAlignment(int align) {
        this.textAlign = align;
        layoutText();
    }

    private void layoutText() {
        label.updateLayout();
        // Any alignment other than 0 puts the label on the right side.
        if (textAlign == 0) { // left
            label.setHorizontalAlign(2);
            // The label sits half a page plus the margin from the center.
            label.position().x = -this.getPageWidth() / 2 - margin;
        } else {
            label.setHorizontalAlign(1);
            label.position().x = this.getPageWidth() / 2 + margin;
        }
    }
}
