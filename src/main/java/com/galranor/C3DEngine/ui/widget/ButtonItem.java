package com.galranor.C3DEngine.ui.widget;

/**
 * A text row that tells its OnClickListener when tapped.
 */
public class ButtonItem extends TextItem {

    OnClickListener clickListener;

    public ButtonItem() {
        super();
        setMouseEventListener(new ClickHandler(this, this));
    }

    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }
}
