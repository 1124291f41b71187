package com.peldevia.launcher3d.ui.sidepanel;

import com.galranor.C3DEngine.render.Container3d;

/**
 * A page of the side panel. Each page answers the hooks it needs; the others keep the plain
 * behaviour given here: showing and hiding fade the page, the saved index is the page index.
 */
public interface BasePanel {

    int getPageIndex();

    default void setPageIndex(int index) {
    }

    default int getSavedIndex() {
        return this.getPageIndex();
    }

    default Container3d getContainer() {
        return null;
    }

    default void show(boolean animated) {
        this.fadeIn(animated);
    }

    default void hide(boolean animated) {
        this.fadeOut(animated);
    }

    default void fadeIn(boolean animated) {
    }

    default void fadeOut(boolean animated) {
    }

    default void relayout() {
    }

    default void refresh() {
    }

    // side panel hooks

    default void onPrepareHide() {
    }

    default void onShow() {
    }

    default void onHide() {
    }

    default void onLocked() {
    }

    default void onDismiss() {
    }

    default void onRecover() {
    }

    default void onFlush() {
    }

    default void onClear() {
    }

    // page life

    default void onAttach() {
    }

    default void onDetach() {
    }

    default void onLayout() {
    }

    default void onDismissed() {
    }

    default void onPageEnter() {
    }

    default void onPageLeave() {
    }

    default void onPageRefresh() {
    }

    default void onTexturesReset() {
    }

    default void onReleaseResources() {
    }

    default void onReleaseTextures() {
    }

    default void onDestroy() {
    }

    default void onShowPreferences() {
    }
}
