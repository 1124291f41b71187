/*
 * Scatters drawer icons to positions just outside the screen, filling a row above it, a row below
 * it and left and right groups beside it for the middle rows, then tweens them back with a short
 * random stagger. applyChildren computes those coordinates from DrawerScreen's column and row
 * counts and the icon size, and placeItem moves, enlarges and tilts each icon. show instead pushes
 * group items radially outward. largeScale picks bigger icons and pushes the layout farther out;
 * tiltEnabled adds a tilt facing away from the centre.
 */
package com.peldevia.launcher3d.transition;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.render.Group3d;
import com.galranor.C3DEngine.render.Item3d;
import com.galranor.C3DEngine.tween.Easing;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import static com.peldevia.launcher3d.manager.layout.IconConfig.DrawerSizes;
import com.peldevia.launcher3d.drawer.panel.DrawerScreen;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;

import java.util.ArrayList;

public class GridTransition extends BaseTransition {
    private boolean tiltEnabled;
    private boolean largeScale;

    public GridTransition(int duration, boolean tiltEnabled, boolean largeScale,
                          boolean teamEnabled) {

        super(duration, teamEnabled);

        this.tiltEnabled = tiltEnabled;
        this.largeScale = largeScale;
    }

    /**
     * Same flow as animateChildrenRandom but always staggered and quicker: the chosen child waits
     * 60 ms and others 0 to 49 ms, all over 550 ms with EASE_IN, so the chosen child ends last and
     * carries the listener unless the transition-set check below hands it to the final tween.
     */
    @Override public void animateChildren(ArrayList children, boolean animateChoice, Runnable listener) {
        int last = (int) (Math.random() * children.size());

        SceneObject lastChild = null;

        if (children.size() > 0) {
            lastChild = (SceneObject) children.get(last);
        }

        Tween lastTween = null;

        for (int i = 0; i < children.size(); i++) {
            SceneObject child = (SceneObject) children.get(i);
            TweenManager.stopTweens(child);

            if (child instanceof SelectableItem) {
                Number3d gridPos = (Number3d) DrawerScreen.gridPositions.get(i);

                if (animateChoice) {
                    Tween tween = new Tween();

                    if (child == lastChild) {
                        tween.setDelay(60);

                        lastTween = tween;
                    } else {
                        int delay = (int) (Math.random() * 50.0);
                        tween.setDelay(delay);
                    }

                    tween.setX(gridPos.x);
                    tween.setY(gridPos.y);

                    // reset rotation
                    tween.setRotationZ(0);
                    tween.setScaleX(1);
                    tween.setScaleY(1);

                    tween.setRotationX(0);
                    tween.setRotationY(0);

                    tween.alphaTo(255);
                    tween.setEasing(Easing.EASE_IN);
                    TweenManager.startTween(child, 550, tween);


                    // otherwise the last tween reports completion
                    if (!((com.peldevia.launcher3d.carousel2.SelectableItem) ManagerRegistry.cameraManager.workspace.transitionSet.getSelected()).isEnabled()) {
                        lastTween = tween;
                    }
                } else {
                    child.position().x = gridPos.x;
                    child.position().y = gridPos.y;

                    child.rotation().x = 0;
                    child.rotation().y = 0;
                    child.rotation().z = 0;

                    child.scale().x = 1f;
                    child.scale().y = 1f;

                    child.alpha(255);
                }
            }
        }

        // The listener fires when the chosen tween ends, after its delay, not when it starts.
        if (lastTween != null) {
            lastTween.setOnTweenEnd(listener);
        } else if (listener != null) {
            listener.run();
        }
    }

    /**
     * Stops the item's tweens, then moves it to (x, y) at scale 3 or 1.5; animated, it also fades
     * to 0 over 600 ms and returns the tween, otherwise it assigns the values and returns null.
     */
    private Tween placeItem(SceneObject item, float x, float y, boolean animate) {
        TweenManager.stopTweens(item);

        Tween tween = null;

        if (animate) {
            tween = new Tween();

            tween.setX(x);
            tween.setY(y);

            if (largeScale) {
                tween.setScaleX(3);
                tween.setScaleY(3);
            } else {
                tween.setScaleX(1.5f);
                tween.setScaleY(1.5f);
            }

            tween.alphaTo(0);

            // Tilt follows the signs of x and y: an item at x 300, y -200 gets Y rotation 50 and X
            // rotation 50, and x 0 counts as the left side.
            if (tiltEnabled) {
                if (x > 0) {
                    tween.setRotationY(50);
                } else {
                    tween.setRotationY(-50);
                }

                if (y > 0) {
                    tween.setRotationX(-50);
                } else {
                    tween.setRotationX(50);
                }
            }

            TweenManager.startTween(item, 600, tween);
        } else {
            item.position().x = x;
            item.position().y = y;

            if (tiltEnabled) {
                if (x > 0) {
                    item.rotation().y = 50;
                } else {
                    item.rotation().y = -50;
                }

                if (y > 0) {
                    item.rotation().x = -50;
                } else {
                    item.rotation().x = 50;
                }
            }

            if (largeScale) {
                item.scale().x = 3;
                item.scale().y = 3;
            } else {
                item.scale().x = 1.5f;
                item.scale().y = 1.5f;
            }
        }

        return tween;
    }

    /**
     * Places children in index order: the first cols go in a row above the screen, everything from
     * the start of the last grid row onward goes in a row below it, and the rows between are split
     * into left and right groups beside it. Only the last placed item's tween is kept, since every
     * placeItem tween runs 600 ms with no delay.
     */
    @Override public void applyChildren(ArrayList children, boolean animate, Runnable listener) {

        int cols = DrawerScreen.columnCount;
        int rows = DrawerScreen.rowCount;

        int w = ScreenLayout.screenWidth;
        int h = ScreenLayout.screenHeight;

        float slotW = DrawerSizes.itemWidth;
        float slotH = DrawerSizes.itemHeight;

        float plusOffset = 0;

        if (largeScale) {
            // largeScale moves the rows and side groups farther out by scaleValue(100).
            plusOffset = ScreenLayout.scaleValue(100);
        }

        int total = children.size();
        int index = 0;

        // The top row starts at the first slot centre from the left edge; for w 1080, slotW 200
        // and cols 4 it begins at -440 and steps paddingX = 880 / 3 ≈ 293.3, ending at 440.
        float x = -w / 2.0F + slotW / 2;
        float backupX = x;
        float y = h / 2.0F + slotH + plusOffset;

        Tween tweenToRun = null;

        float paddingX = (w - slotW) / (cols - 1);

        // A slot wider than the screen gives a negative step; clamping to 0 stacks the row on one
        // x.
        if (paddingX < 0) {
            paddingX = 0;
        }

        int half = cols / 2;
        for (int col = 0; col < cols; col++) {
            if (index < total) {
                SceneObject item = (SceneObject) children.get(index);
                tweenToRun = placeItem(item, x, y, animate);

                x += paddingX;
            }

            index++;
        }

        // bottom row
        x = backupX;
        // The bottom row starts at the first index of the last grid row, e.g. 4 * 5 - 4 = 16 for 4
        // columns and 5 rows, and takes every remaining child, even beyond cols.
        index = cols * rows - (cols);

        y = -h / 2.0F - slotH - plusOffset;
        if (index < total) {

            while (index < total) {
                SceneObject item = (SceneObject) children.get(index);
                tweenToRun = placeItem(item, x, y, animate);

                index++;
                x += paddingX;
            }
        }

        float paddingY = 0;
        // remaining
        if (total > cols && rows - 2 > 0) {

            int remainingRows = rows - 2;

            // The left group starts (cols - half) slots past the left edge and the right group one
            // slot past the right edge; with w 1080, slotW 200, cols 4 and no offset, left x is
            // -940, -740 and right x is 740, 940.
            x = -w / 2.0F - ((cols - half) * slotW) - plusOffset;
            float max = w / 2.0F + slotW + plusOffset;

            y = h / 2.0F - slotH / 2;

            if (remainingRows == 1) {
                y = 0;
            }

            // Middle rows spread from h/2 - slotH/2 downward by (h - slotH) / (remainingRows - 1);
            // for h 1920, slotH 200 and rows 5 that gives y 860, 0 and -860, and a single middle
            // row sits at y 0.
            if (remainingRows == 1) {
                paddingY = 0;
            } else {
                paddingY = (h - slotH) / (remainingRows - 1);
            }

            for (int row = 1; row < rows - 1; row++) {
                float backX = x;

                // The row offset skips the top row, so row 1 with cols 4 covers indices 4 to 7.
                for (int col = 0; col < (cols - half); col++) {
                    index = (row * cols) + col;

                    if (index < total) {
                        SceneObject item = (SceneObject) children.get(index);
                        tweenToRun = placeItem(item, x, y, animate);

                        x += (slotW);
                    }
                }

                x = max;

                for (int col = cols - half; col < cols; col++) {
                    index = (row * cols) + col;

                    if (index < total) {
                        SceneObject item = (SceneObject) children.get(index);
                        tweenToRun = placeItem(item, x, y, animate);

                        x += (slotW);
                    }
                }

                x = backX;
                y -= paddingY;
            }
        }

        // Unanimated or empty input leaves tweenToRun null, so the listener runs at once.
        if (tweenToRun != null) {
            tweenToRun.setOnTweenEnd(listener);
        } else if (listener != null) {
            listener.run();
        }
    }

    /**
     * Pushes each group item outward from the origin by 25 times the screen density over 700 ms,
     * optionally scaling to 1.4 and tilting by the signs of the new position, as placeItem does.
     */
    @Override public void show(Group3d listener, Runnable onEnd) {

        Tween lastTween = null;

        float screenScale = ScreenLayout.density;
        float scaledTo = screenScale * 25;

        for (int i = 0; i < listener.getChildCount(); i++) {
            Item3d item = listener.getChild(i);

            lastTween = new Tween();

            float r = Math.abs(
                (float) Math.sqrt(item.position.x * item.position.x + item.position.y * item.position.y));
            float newR = r + scaledTo;

            // Scales the position by newR / r. For example, (300, 400) has r = 500; with density
            // 2, newR = 550 and the target is (330, 440). An item exactly at the origin has r = 0
            // and stays in place.
            float ratio = r > 0 ? newR / r : 1;
            float newX = item.position.x * ratio;
            float newY = item.position.y * ratio;

            lastTween.setX(newX);
            lastTween.setY(newY);

            if (largeScale) {
                lastTween.setScaleX(1.4f);
                lastTween.setScaleY(1.4f);
            }

            if (tiltEnabled) {
                if (newX > 0) {
                    lastTween.setRotationY(50);
                } else {
                    lastTween.setRotationY(-50);
                }

                if (newY > 0) {
                    lastTween.setRotationX(-50);
                } else {
                    lastTween.setRotationX(50);
                }
            }

            TweenManager.stopTweens(item);
            TweenManager.startTween(item, 700, lastTween);
        }

        // onEnd runs at the end or finish of the last tween.
        if (lastTween != null) {
            lastTween.setOnTweenEnd(onEnd);
            lastTween.setOnFinish(onEnd);
        } else if (onEnd != null) {
            onEnd.run();
        }
    }
}
