/*
 * Builds a fixed window from a textured background, a close square, a message label, the face view
 * and three text buttons, each placed as an offset from the panel's centre. Every button's click
 * goes through createButton's listener, which plays click feedback and then runs that button's
 * action. The rate and feedback actions hide the panel through ManagerRegistry.ratePanel. The
 * disliked flag, together with which of the dislike and feedback buttons is visible, is set by the
 * dislike action and undone by reset. Textures load in onDrawStart and are freed in onHidden,
 * while onShown and onHide switch input on and off.
 */
package com.peldevia.launcher3d.manager.rate;

import android.view.MotionEvent;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.TextLabel;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.utils.FeedbackUtil;
import com.peldevia.launcher3d.utils.FeedbackUtils;
import com.peldevia.launcher3d.utils.PackageUtil;

/**
 * The rate panel: a window with the face and the question, a button to rate the app in the
 * market and one to say what is wrong. Disliking turns the face to "why" and offers feedback.
 */
public class RatePanelView extends Container3d {

    private final GridMesh background;
    /**
     * Starts with id 0; onDrawStart and onHidden check this id to decide whether this texture and
     * closeTexture are loaded.
     */
    private final TextureElement backgroundTexture = new TextureElement(0, false);
    private final GridMesh closeButton;
    /**
     * Loaded and released together with backgroundTexture, so its own id is not checked.
     */
    private final TextureElement closeTexture = new TextureElement(0, false);
    private final TextLabel message = new TextLabel();
    private final RateView face = new RateView();
    private final TextLabel rateButton;
    private final TextLabel dislikeButton;
    private final TextLabel feedbackButton;
    /**
     * True from the dislike click until reset; it keeps showAnimate from running twice and lets
     * reset call hideAnimate only when the face was turned.
     */
    private boolean disliked;

    public RatePanelView() {
        float width = ScreenLayout.contentWidthFull;
        // Offsets below are measured from the panel's centre: if scaleValue(520) gives 520, the
        // window spans y from -260 to 260.
        float height = ScreenLayout.scaleValue(520);
        background = new GridMesh(width, height, false);
        background.textures().addElement(backgroundTexture);
        background.setMouseEventListener(new MouseListener(background));
        addChild(background);

        float closeSize = ScreenLayout.scaleValue(60);
        closeButton = new GridMesh(closeSize, closeSize, false);
        closeButton.textures().addElement(closeTexture);
        // Half the window size minus one button size puts the close square in the top-right
        // corner.
        closeButton.position().setAll(width / 2 - closeSize, height / 2 - closeSize, 0);
        closeButton.setMouseEventListener(new MouseListener(closeButton) {
            @Override
            public void onClick(MotionEvent event) {
                ManagerRegistry.ratePanel.hide();
            }
        });
        addChild(closeButton);

        message.setFontSize(40);
        message.setTextResource(R.string.text_rate_message);
        message.updateLayout();
        message.position().y = height / 2 - ScreenLayout.scaleValue(110);
        addChild(message);

        // At a scale of 1 the face sits at y 20, between the message at 150 and the buttons at
        // -170.
        face.position().y = ScreenLayout.scaleValue(20);
        addChild(face);

        // At a scale of 1 this is -260 + 90 = -170, so the button row sits 90 units above the
        // bottom edge.
        float buttonY = -height / 2 + ScreenLayout.scaleValue(90);
        // Rate sits on the left at -width/4, while dislike and feedback share +width/4 and only
        // one of them is visible at a time.
        rateButton = createButton(R.string.mn_rate, -width / 4, buttonY, new Runnable() {
            @Override
            public void run() {
                PackageUtil.requestInstall(Home.getInstance(), EngineState.getPackageName());
                ManagerRegistry.ratePanel.hide();
            }
        });
        // feedbackButton is read only when a click runs this, and by then the constructor has
        // assigned it.
        dislikeButton = createButton(R.string.text_rate_dislike, width / 4, buttonY, new Runnable() {
            @Override
            public void run() {
                // A second click does nothing, and the dislike button is hidden anyway so that
                // feedback takes its place.
                if (!disliked) {
                    disliked = true;
                    face.showAnimate();
                    dislikeButton.visible(false);
                    feedbackButton.visible(true);
                }
            }
        });
        feedbackButton = createButton(R.string.mn_feedback, width / 4, buttonY, new Runnable() {
            @Override
            public void run() {
                FeedbackUtil.sendFeedback(Home.getInstance());
                ManagerRegistry.ratePanel.hide();
            }
        });
        feedbackButton.visible(false);
    }

    /**
     * Makes a label at (x, y), adds it as a child and wires its click to play click feedback
     * before running action; callers keep the returned label only to change its visibility.
     */
    private TextLabel createButton(int textRes, float x, float y, final Runnable action) {
        TextLabel button = new TextLabel();
        button.setFontSize(44);
        button.setTextResource(textRes);
        button.updateLayout();
        button.position().setAll(x, y, 0);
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

    @Override
    public void onDrawStart() {
        // Only the background's id is checked, because both textures are loaded here and released
        // in onHidden as a pair.
        if (backgroundTexture.id == 0) {
            EngineState.getRenderer().loadTexture(backgroundTexture, R.drawable.rate_window_blue_background);
            EngineState.getRenderer().loadTexture(closeTexture, R.drawable.rate_window_close);
        }
    }

    /** The question, asked again each time the panel opens. */
    public void refresh() {
        // Setting the resource again and then calling updateLayout keeps the label's size in step
        // with its current text.
        message.setTextResource(R.string.text_rate_message);
        message.updateLayout();
    }

    /** Back to the first state: happy face, rate and dislike buttons. */
    public void reset() {
        if (disliked) {
            disliked = false;
            face.hideAnimate();
        }
        // Visibility is set whatever the flag was, so the buttons always end in the first state.
        dislikeButton.visible(true);
        feedbackButton.visible(false);
    }

    public void onShown() {
        // Input is on only between onShown and onHide.
        mouseEnabled(true);
    }

    public void onHide() {
        mouseEnabled(false);
    }

    /** The panel left the screen: its textures are freed. */
    public void onHidden() {
        // The face frees its textures every time, but the panel's pair is released only when the
        // background id shows they were loaded.
        face.releaseTextures();
        if (backgroundTexture.id != 0) {
            EngineState.getRenderer().releaseTexture(backgroundTexture);
            EngineState.getRenderer().releaseTexture(closeTexture);
        }
    }
}
