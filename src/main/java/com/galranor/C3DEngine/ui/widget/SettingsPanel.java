/*
 * Runs a settings page: a header with a title and a divider line, an optional expanded item under
 * it, and a container that shows one ItemRow at a time out of those added. show2 lays everything
 * out for the current screen, shows the start row, registers with the key dispatcher and the
 * registry managers, then grows the divider and drops the title in. switchToRow slides rows
 * sideways. hide fades the panel and, when the fade ends, unregisters, detaches all rows and
 * releases the title texture; onLayout reruns the layout.
 */
package com.galranor.C3DEngine.ui.widget;

import android.view.KeyEvent;

import com.galranor.C3DEngine.api.element.Color4;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.KeyDispatcher;
import com.galranor.C3DEngine.input.KeyEventListener;
import com.galranor.C3DEngine.config.LayoutListener;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.TextLabel;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenEase;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.guide.ContainerElement;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class SettingsPanel extends Container3d implements KeyEventListener, LayoutListener {

    TextLabel titleText;
    GridMesh divider;
    private ItemRow selectedRow;
    private ListItem expandedItem;
    private ContainerElement content;
    /**
     * ItemRows in addRow order; each row's index is its position here.
     */
    private ArrayList rows;
    private ContainerElement rowContainer;
    /**
     * Captured at show time from the dialog manager; when true, show skips the icon schedule and
     * hide skips the flush.
     */
    private boolean fastMode;
    private boolean shown;

    public SettingsPanel() {
        shown = false;
        rows = new ArrayList();
        content = new ContainerElement();
        content.setHorizontalAlign(1);

        titleText = new TextLabel();
        titleText.setFontSize(55);
        titleText.setText("");
        titleText.setHorizontalAlign(1);
        titleText.updateLayout();
        // Moves the title half of the 70-unit inset in from minus half the full width; with width
        // 1000 and an unscaled 70 it lands at x = -465.
        titleText.position().x = (int) (-ScreenLayout.contentWidthFull / 2f + ScreenLayout.scaleValue(70) / 2f);
        titleText.position().y = -ScreenLayout.scaleValue(30) - titleText.maxY();
        content.addChild(titleText);

        divider = new GridMesh((int) (ScreenLayout.contentWidthFull - ScreenLayout.scaleValue(70)),
                (int) ScreenLayout.scaleValue(7), false);
        divider.setDefaultColor(new Color4(255, 255, 255, 150));
        // The divider sits 20 scaled units below the title's lower edge.
        divider.position().y = titleText.position().y + titleText.minY() - ScreenLayout.scaleValue(20);
        content.addChild(divider);

        addChild(content);

        rowContainer = new ContainerElement();
        rowContainer.setHorizontalAlign(1);
        addChild(rowContainer);
    }

    public void setExpandedItem(ListItem item) {
        if (expandedItem != null) {
            // The replaced item is taken out of the scene and given onDetach; the new item's
            // position and width are set only by relayout.
            expandedItem.removeFromParent();
            expandedItem.onDetach();
        }
        expandedItem = item;
        addChild(expandedItem);
    }

    private float computeListY() {
        if (expandedItem != null) {
            // With an expanded item, the list starts lower by that item's height; content y 800,
            // divider y -120 and height 7 give 676.5, and a 200-high item drops it to 476.5.
            return content.position().y + divider.position().y - divider.getHeight() / 2f - (expandedItem.maxY() - expandedItem.minY());
        } else {
            return content.position().y + divider.position().y - divider.getHeight() / 2f;
        }
    }

    public void addRow(ItemRow row) {
        // The index equals the row's position in rows, which selectRow and switchToRow look up.
        row.setIndex(rows.size());
        rows.add(row);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setTitleRes(int res) {
        titleText.setText(MathUtils.getString(res));
    }

    public boolean isShown() {
        return shown;
    }

    public int getStartIndex() {
        return 0;
    }

    public void selectRow(int index) {
        ItemRow row = (ItemRow) rows.get(index);
        // Reselecting the current row does nothing.
        if (row != selectedRow) {
            positionRow(row);
            row.removeFromParent();
            row.position().x = 0;
            rowContainer.addChild(row);
            // The first row shown after a show or a clear gets a full layout of its items; later
            // switches skip that layout.
            if (selectedRow != null)
                row.revealItems(false);
            else
                row.revealItems(true);
            selectedRow = row;
        }
    }

    public void switchToRow(int index, boolean forward) {
        // Held before selectRow replaces selectedRow, since the tweens need the outgoing row.
        final ItemRow previous = selectedRow;
        selectRow(index);
        if (previous != null) {
            Tween t1 = new Tween() {
                @Override
                public void onTweenEnd() {
                    // The previous row leaves its parent as soon as its tween ends.
                    previous.removeFromParent();
                }
            };
            // Forward sends the old row off to the left and brings the new one in from the right;
            // backward mirrors this, both over 500 ms. With no previous row, the new one just
            // appears at x 0.
            if (forward)
                t1.setX(-ScreenLayout.contentWidthFull);
            else
                t1.setX(ScreenLayout.contentWidthFull);
            TweenManager.stopTween(previous);
            TweenManager.startTween(previous, 500, t1);

            if (forward)
                selectedRow.position().x = ScreenLayout.contentWidthFull;
            else
                selectedRow.position().x = -ScreenLayout.contentWidthFull;
            Tween t2 = new Tween();
            t2.setX(0);
            TweenManager.stopTween(selectedRow);
            TweenManager.startTween(selectedRow, 500, t2);
        }
    }

    public void onLayoutComplete() {
    }

    private void clearRows() {
        for (Iterator iterator = rows.iterator(); iterator.hasNext(); ) {
            ItemRow row = (ItemRow) iterator.next();
            row.detachItems();
            row.removeFromParent();
        }

        // selectedRow is cleared so the next selectRow reattaches a row even if it is the one
        // shown before.
        onLayoutComplete();
        selectedRow = null;
    }

    private void positionRow(ItemRow row) {
        // The visible list height is the distance from the list's top down to boundBottom; a list
        // at y 600 with boundBottom -400 gets 1000.
        row.setScrollPosition(rowContainer.position().y - ScreenLayout.boundBottom);
    }

    private void relayout() {
        onReset();
        titleText.position().x = (int) (-ScreenLayout.contentWidthFull / 2f + ScreenLayout.scaleValue(70) / 2f);
        divider.setWidth((int) (ScreenLayout.contentWidthFull - ScreenLayout.scaleValue(70)));
        content.position().y = ScreenLayout.boundTop;
        // The header height is the distance from the content origin to the divider's lower edge.
        content.setSize(ScreenLayout.contentWidthFull, -(divider.position().y - divider.getHeight() / 2f));
        if (expandedItem != null) {
            expandedItem.position().y = content.position().y + divider.position().y - divider.getHeight() / 2f;
            expandedItem.setSize((int) (ScreenLayout.contentWidthFull - ScreenLayout.scaleValue(70)), 0);
        }
        // Runs after the expanded item is sized, because computeListY uses its height; rows are
        // positioned only after this y is set.
        rowContainer.position().y = computeListY();
        rowContainer.setSize(ScreenLayout.contentWidthFull, ScreenLayout.viewHeight);

        for (Iterator iterator = rows.iterator(); iterator.hasNext(); ) {
            ItemRow row = (ItemRow) iterator.next();
            positionRow(row);
        }
    }

    public void show2() {
        if (!shown) {
            // Layout runs before selectRow so the start row is sized against the current
            // rowContainer position.
            relayout();
            shown = true;
            selectRow(getStartIndex());
            ManagerRegistry.engineCache.register(this);
            KeyDispatcher.register(this);
            fastMode = ManagerRegistry.dialogManager.isActive();
            if (!fastMode)
                ManagerRegistry.iconManager.schedule(null, 170);
            ManagerRegistry.iconManager.register(this);
            // Restores full opacity in case a previous hide left the panel faded.
            alpha(255f);

            // The divider grows from 0 to its full width over 500 ms, with onStep scaling the
            // target by the tween's progress.
            divider.setWidth(0f);
            final int targetDividerWidth = (int) (ScreenLayout.contentWidthFull - ScreenLayout.scaleValue(70));
            Tween t1 = new Tween() {
                @Override
                public void onStep(float step) {
                    divider.setWidth(targetDividerWidth * step);
                }
            };
            TweenManager.stopTween(divider);
            TweenManager.startTween(divider, 500, t1);

            // The title starts 150 scaled units down and eases to its resting y after a 300 ms
            // delay.
            titleText.position().y = -ScreenLayout.scaleValue(150);
            Tween t2 = new Tween();
            t2.setY(-ScreenLayout.scaleValue(30) - titleText.maxY());
            t2.setDelay(300);
            t2.setEasing(TweenEase.SMOOTH);
            TweenManager.stopTween(titleText);
            TweenManager.startTween(titleText, 500, t2);
            onShow();
        }
    }

    public void onShow() {
    }

    /**
     * shown clears at once, so repeated back presses do nothing. Cleanup runs in onTweenEnd of a 300
     * ms tween that animates no property.
     */
    public void hide() {
        if (shown) {
            shown = false;
            Tween t1 = new Tween() {

                @Override
                public void onTweenEnd() {
                    onHide();
                    ManagerRegistry.engineCache.unregister(SettingsPanel.this);
                    KeyDispatcher.unregister(SettingsPanel.this);
                    ManagerRegistry.iconManager.unregister(SettingsPanel.this);
                    clearRows();
                    titleText.releaseTexture();
                }
            };
            // Fades the whole panel to alpha 0 over 300 ms before the cleanup runs.
            t1.setTargetAlpha(0);
            TweenManager.stopTween(this);
            TweenManager.startTween(this, 300, t1);
            if (!fastMode)
                ManagerRegistry.iconManager.flush();
        }
    }

    public void onHide() {
    }

    @Override
    public void onKeyDown(int keycode, KeyEvent event) {
        // Only the back key is handled; it hides the panel.
        switch (keycode) {
            case KeyEvent.KEYCODE_BACK:
                hide();
                break;
        }
    }

    @Override
    public void onKeyUp(int keyCode, KeyEvent event) {
    }

    @Override
    public void onLayout(int left, int top, int right, int bottom) {
        // Every layout callback reruns the whole layout, including each row's scroll height.
        relayout();
    }

    public void onReset() {
    }
}
