package com.galranor.C3DEngine.ui.widget;

/**
 * A settings row with a title and a summary. onLoad runs each time the row is shown, so the row
 * can read its stored value.
 */
public class SettingItem extends ButtonItem {

    public void setTitle(int resId) {
        setTitleRes(resId);
    }

    public void setSummary(int resId) {
        setValueRes(resId);
    }

    public void onLoad() {
    }

    @Override
    public void onAttach() {
        super.onAttach();
        onLoad();
    }
}
