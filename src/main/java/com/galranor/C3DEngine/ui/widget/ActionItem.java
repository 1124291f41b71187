package com.galranor.C3DEngine.ui.widget;

/**
 * A settings row that runs its ActionHandler when tapped.
 */
public class ActionItem extends ButtonItem {

    public void setListener(final ActionHandler handler) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick() {
                handler.onAction();
            }
        });
    }
}
