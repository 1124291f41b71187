package com.peldevia.launcher3d.icon.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.icon.base.IconBase;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * Issue 5, job 16: the icon marks (fire, arc, dot) animate on the icons they are drawn on, and the
 * icons registered with the marks start over when another mark is chosen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class IconMarksTest {

    @Test
    public void marksAnimateOnTheirIconsAndAChangeRestartsTheRegisteredIcons() {
        StartHome.start(1);
        IconBase marks = ManagerRegistry.cameraManager.effectManager;
        BaseWidget[] widgets = {(BaseWidget) marks.getItem(0), (BaseWidget) marks.getItem(1), (BaseWidget) marks.getItem(8)};
        assertTrue(widgets[0] instanceof FireIcon && widgets[1] instanceof ArcWidget && widgets[2] instanceof ColorDotWidget);
        // Shown on their preview icons, as the mark menu shows them.
        LineItem[] icons = new LineItem[3];
        for (int i = 0; i < 3; i++) {
            widgets[i].getSprite().useDisabledTexture();
            ManagerRegistry.iconManager.attach(widgets[i].getSprite());
            icons[i] = (LineItem) widgets[i].getSprite().content;
            icons[i].setAngle(27);
        }
        for (int i = 0; i < 6; i++) {
            StartHome.drawFrame();
        }
        // The fire steps half a frame of its 29-frame sheet a draw and wraps; the arc turns 8
        // degrees a draw, the dot's pulse pi/30.
        float fire = icons[0].getAngle();
        assertTrue(fire < 27 || fire >= 28.5f);
        assertEquals(0, fire % 0.5f, 0.001f);
        float arcSteps = (icons[1].getAngle() - 27) / 8;
        assertTrue(arcSteps >= 3);
        assertEquals(Math.round(arcSteps), arcSteps, 0.001f);
        float dotSteps = (icons[2].getAngle() - 27) / (float) (Math.PI / 30);
        assertEquals(arcSteps, dotSteps, 0.01f);

        LineItem registered = icons[1];
        marks.addListener(registered);
        marks.selectItem(widgets[2]);
        assertEquals(0f, registered.getAngle(), 0f);
        assertTrue(widgets[2].isHighlighted());
    }
}
