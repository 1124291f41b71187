package com.peldevia.launcher3d.widget.dotsclock;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.core.VObject3dContainer;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.render.Group3d;
import com.galranor.C3DEngine.render.Item3d;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.utils.BitmapUtils;
import com.peldevia.launcher3d.widget.dotsclock.view.DotsClockPanel;

import java.util.Calendar;

/**
 * A clock drawn in dots: 60 minute dots on the outer ring, 12 hour dots inside, lit up to the
 * current time. The two centre dots swing half a turn every second; with showNumber the hour and
 * minute dots at the current time are enlarged.
 */
public class DotsClock extends VObject3dContainer {
    private static final int MINUTES = 60;
    private static final int HOURS = 12;
    private static final float DOT = 16;

    public final DotsClockConfig config;
    private final Group3d dots;
    private final OrbitAnimator orbit;
    private TextureElement texture;
    private int color;
    private boolean showNumber;
    private int shownSecond = -1;
    private long frame;
    private SelectableItem item;

    public DotsClock(final Context context, Integer id) {
        Bitmap bitmap = BitmapUtils.createCircleBitmap(16, 0xFFFFFFFF);
        texture = EngineState.getRenderer().createTexture(bitmap, false);
        bitmap.recycle();

        dots = new Group3d(MINUTES + HOURS + 3, 1, 1, 1, null, true);
        dots.textures().addElement(texture);
        for (int i = 0; i < MINUTES + HOURS; i++) {
            Item3d dot = dots.getItem(i);
            boolean minute = i < MINUTES;
            double angle = Math.toRadians(90 - (minute ? i * 6 : (i - MINUTES) * 30));
            float radius = minute ? 220 : 140;
            dot.setTextureRegion(0, 0, 1, 1);
            dot.setSize(DOT, DOT);
            dot.position().x = (float) (Math.cos(angle) * radius);
            dot.position().y = (float) (Math.sin(angle) * radius);
            dot.update();
        }
        Item3d first = dots.getItem(MINUTES + HOURS);
        Item3d second = dots.getItem(MINUTES + HOURS + 1);
        Item3d label = dots.getItem(MINUTES + HOURS + 2);
        first.setTextureRegion(0, 0, 1, 1);
        first.setSize(DOT * 1.5f, DOT * 1.5f);
        first.position().x = -40;
        second.setTextureRegion(0, 0, 1, 1);
        second.setSize(DOT * 1.5f, DOT * 1.5f);
        second.position().x = 40;
        label.setTextureRegion(0, 0, 1, 1);
        label.setSize(80, 4);
        orbit = new OrbitAnimator(first, second);
        orbit.attachLabel(label);
        addChild(dots);
        // a tap on the clock opens its settings: show-number and the colour
        dots.setAABBPX(480, 480);
        dots.setMouseEventListener(new MouseListener(dots) {
            @Override
            public void onClick(MotionEvent e) {
                new DotsClockPanel(context, config).show2();
            }
        });

        config = new DotsClockConfig(context, this, id == null ? 0 : id);
        color = config.settings.color;
        showNumber = config.settings.showNumber;
        setAnimationObjectState(true);
        refresh();
    }

    /**
     * The desktop item that carries this widget; WidgetLoader places it and gives it its item info.
     */
    @Override
    public SceneObject getVirtualTarget() {
        if (item == null) {
            item = new SelectableItem(null) {
                // the item's own drag handler takes the touch (a long press picks it up) and
                // hands a tap to the dots it finds under the finger
                @Override
                public SceneObject getHittingTarget(float x, float y, boolean skipMarked) {
                    SceneObject hit = super.getHittingTarget(x, y, skipMarked);
                    return hit != null && !skipMarked ? this : hit;
                }
            };
            // the outer ring of dots, radius 220, with room for an enlarged dot
            item.setAABBPX(480, 480);
            item.addChild(this);
        }
        return item;
    }

    public void setShowNumber(boolean show) {
        showNumber = show;
        refresh();
    }

    public void setColor(int value) {
        color = value;
        refresh();
    }

    private void refresh() {
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.MINUTE);
        int hour = now.get(Calendar.HOUR);
        for (int i = 0; i < MINUTES + HOURS; i++) {
            Item3d dot = dots.getItem(i);
            int index = i < MINUTES ? i : i - MINUTES;
            int current = i < MINUTES ? minute : hour;
            dot.color.set(color);
            dot.setAlpha(index <= current ? 255 : 60);
            float size = showNumber && index == current ? DOT * 2 : DOT;
            dot.setSize(size, size);
            dot.update();
        }
        for (int i = MINUTES + HOURS; i < MINUTES + HOURS + 3; i++) {
            dots.getItem(i).color.set(color);
            dots.getItem(i).update();
        }
        invalidate();
    }

    @Override
    public void onDrawStart() {
        frame++;
        int second = Calendar.getInstance().get(Calendar.SECOND);
        if (second != shownSecond) {
            if (second == 0 || shownSecond == -1) {
                refresh();
            }
            shownSecond = second;
            orbit.start(0, frame);
        }
        orbit.update(frame);
    }
}
