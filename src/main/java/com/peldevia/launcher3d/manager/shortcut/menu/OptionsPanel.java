/*
 * A bar that starts hidden and holds a count label and three text buttons; a subclass decides what
 * the buttons do. Each button click plays click feedback, then calls onClear, onGroup or onBind.
 * The label and the buttons are children of the panel, so show and hide toggle them together.
 * layout places them in four equal columns across the width it is given.
 */
package com.peldevia.launcher3d.manager.shortcut.menu;

import android.view.MotionEvent;

import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.TextLabel;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.dimens.Dimens;
import com.peldevia.launcher3d.menu.carousel.BaseMenu;
import com.peldevia.launcher3d.utils.FeedbackUtils;

/**
 * The bar shown over the manage-shortcuts grid while shortcuts are selected: the count, and
 * buttons to clear the selection, group it into a folder or put it on the current page.
 */
public abstract class OptionsPanel extends Container3d {

    /**
     * Has no text until setCount is called.
     */
    private final TextLabel countLabel = new TextLabel();
    private final TextLabel clearButton;
    private final TextLabel groupButton;
    private final TextLabel bindButton;

    public OptionsPanel() {
        countLabel.setFontSize(Dimens.labelSize);
        addChild(countLabel);
        clearButton = createButton(R.string.public_action_cancel, new Runnable() {
            @Override
            public void run() {
                onClear();
            }
        });
        groupButton = createButton(R.string.pop_menu_create_folder, new Runnable() {
            @Override
            public void run() {
                onGroup();
            }
        });
        bindButton = createButton(R.string.add_shortcut, new Runnable() {
            @Override
            public void run() {
                onBind();
            }
        });
        // The bar stays invisible until show is called.
        visible(false);
    }

    /**
     * Builds a sized text button and adds it as a child. Its click listener plays click feedback
     * and then runs action, which forwards to one of the abstract handlers.
     */
    private TextLabel createButton(int textRes, final Runnable action) {
        final TextLabel button = new TextLabel();
        button.setTextResource(textRes);
        button.setFontSize(Dimens.labelSize);
        // Measured here, before the listener is set, so the label's bounds match its text from the
        // start.
        button.updateLayout();
        button.setMouseEventListener(new MouseListener(button) {
            @Override
            public void onClick(MotionEvent event) {
                FeedbackUtils.performClick();
                action.run();
            }
        });
        addChild(button);
        return button;
    }

    public abstract void onClear();

    public abstract void onGroup();

    public abstract void onBind();

    public void setCount(int count) {
        countLabel.setText(String.valueOf(count));
        // Laid out again because a new number of digits changes the label's width.
        countLabel.updateLayout();
    }

    public void show() {
        visible(true);
    }

    public void hide() {
        visible(false);
    }

    /** Spreads the count and the three buttons from left to right of the page, along the bar's middle. */
    public void layout(float left, float top, float right, float bottom) {
        // Each item is centred in one quarter of the width. For example, with left -360 and right
        // 360, step is 180 and x is -270, so the count sits at -270, clear at -90, group at 90 and
        // bind at 270.
        float step = (right - left) / 4f;
        float y = 0;
        float x = left + step / 2f;
        countLabel.position().setAll(x, y, 0);
        clearButton.position().setAll(x + step, y, 0);
        groupButton.position().setAll(x + step * 2, y, 0);
        bindButton.position().setAll(x + step * 3, y, 0);
        // The hit area covers the whole width and is MENU_HEIGHT tall, centred on y 0, where the
        // items sit.
        setAABBPX(left, -BaseMenu.MENU_HEIGHT / 2f, 0, right, BaseMenu.MENU_HEIGHT / 2f, 0);
    }
}
