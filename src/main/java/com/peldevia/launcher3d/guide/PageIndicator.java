/*
 * Row of workspace page dots in which the current page's dot is grown to full size. It also owns
 * three edge markers (EdgeDot) and a number cursor, which appear on a long press. setPageCount
 * rebuilds the dots and has to run before setCurrentPage, show or hide, since they use dotGroup.
 * The two-event onDoubleTap callback asks the workspace page scroller for a direction. In
 * horizontal mode each frame's onDrawStart selects the page whose carousel container is nearest
 * the center. In vertical mode the gestures go to the scroller's vertical drag and fling.
 * onShowPress ends the drag and hides the markers.
 */
package com.peldevia.launcher3d.guide;

import android.view.MotionEvent;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.render.Group3d;
import com.galranor.C3DEngine.render.Item3d;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.galranor.C3DEngine.tween.holder.TweenTargetHolder;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.dimens.Dimens;
import com.peldevia.launcher3d.theme.inside.ThemeManager;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.ArrayList;

public class PageIndicator extends Container3d {
    /**
     * Unscaled spacing between dot centers; every use multiplies it by ScreenLayout.scale.
     */
    private int dotSpacing = 50;
    private int pageCount = 0;

    /**
     * -1 means no page is selected; setPageCount sets this again at its end.
     */
    private int currentPage = -1;

    /**
     * While false, setCurrentPage calls show, and a newly built dot group starts at alpha 0.
     */
    private boolean shown = true;

    /**
     * reversed is true when the scroller reported a horizontal direction; dragging stays set until
     * onShowPress.
     */
    boolean reversed = false;
    boolean dragging = false;

    /**
     * fadeIn and fadeOut tween this holder and set the container's alpha themselves, so they stop
     * only each other and not the dot tweens.
     */
    private TweenTargetHolder animationTarget = new TweenTargetHolder();

    private float centerY = ScreenLayout.scale * 100;
    private float sideOffsetX = ScreenLayout.scale * 100;

    Group3d dotGroup;

    private Item3d selectedDot;

    private TextureElement dotTexture = ThemeManager.mix.page.getTextureElement("dekstop_indicator", Dimens.tabWidth, Dimens.tabWidth);

    private LassoNumberView cursor = new LassoNumberView();

    private TextureElement borderTexture;

    private EdgeDot centerDot;
    private EdgeDot leftDot;
    private EdgeDot rightDot;

    public PageIndicator(boolean interactive) {

        setMouseEventListener(new MouseListener(this) {
            @Override
            public void onClick(MotionEvent event) {
                onTap();
            }

            @Override
            public void onDoubleTap(MotionEvent event, MotionEvent event2) {
                if (interactive == false) return;

                // First call of a drag: the scroller gets the events and is asked for a direction,
                // and this repeats on each call until one is found.
                if (!dragging) {
                    ManagerRegistry.workspace.getPageScroller().scroll(event, event2, 0, 0);

                    if (ManagerRegistry.workspace.getPageScroller().hasDirection()) {
                        if (ManagerRegistry.workspace.getPageScroller().isHorizontal()) {
                            reversed = true;
                        } else {
                            reversed = false;
                        }

                        dragging = true;

                        // Horizontal mode removes the center marker. Vertical mode removes the
                        // side markers and cursor and starts the scroller's vertical drag.
                        Runnable r = new Runnable() {
                            @Override
                            public void run() {
                                if (reversed) {
                                    hideCenterDot();
                                } else {
                                    hideSideDots();

                                    ManagerRegistry.workspace.getPageScroller().beginVerticalDrag();
                                }
                            }
                        };

                        EngineState.getListener().post(r);
                    }
                } else {
                    // Once dragging, the events go to scroll or dragVertical depending on the
                    // direction chosen at the start.
                    if (reversed) {
                    	ManagerRegistry.workspace.getPageScroller().scroll(event, event2, 0, 0);
                    } else {
                    	ManagerRegistry.workspace.getPageScroller().dragVertical(event, event2);
                    }
                }
            }

            @Override
            public void onDrag(MotionEvent event, MotionEvent movedTo,
                               float x, float y) {
                if (interactive == false) return;

                if (dragging) {
                    if (!reversed) {
                    	ManagerRegistry.workspace.getPageScroller().flingVertical(event, movedTo, x, y);
                    }
                }
            }

            @Override
            public void onLongPress(MotionEvent event) {
                if (interactive == false) return;

                showIndicators();

                ManagerRegistry.workspace.setIndicatorMode(true);
            }

            @Override
            public void onShowPress(MotionEvent event) {
                if (interactive == false) return;

                // A vertical drag is ended before the release. The release, the state reset and
                // the marker hiding run even if no drag began.
                if (dragging && !reversed) {
                	ManagerRegistry.workspace.getPageScroller().endVerticalDrag(event);
                }

                ManagerRegistry.workspace.getPageScroller().release(event);

                dragging = false;

                resetIndicators();

                ManagerRegistry.workspace.onIndicatorReleased();
            }
        });

        borderTexture = MathUtils.loadTexture(R.drawable.dock_operation_border_point, Dimens.labelSize, Dimens.marginSmall);

        centerDot = new EdgeDot(this, Dimens.labelSize, Dimens.marginSmall, false, borderTexture, centerY);
        
        leftDot = new EdgeDot(this, Dimens.labelSize, Dimens.marginSmall, false, borderTexture, sideOffsetX);
        leftDot.rotation().z = 90f;

        rightDot = new EdgeDot(this, Dimens.labelSize, Dimens.marginSmall, false, borderTexture, sideOffsetX);
        rightDot.rotation().z = -90f;
    }

    public void onTap() {

    }

    final void showIndicators() {
        leftDot.fadeInDot();
        rightDot.fadeInDot();
        centerDot.fadeInDot();

        // Cursor numbers start at one, so page index 0 shows 1, and with no page selected (-1) it
        // shows 0.
        cursor.showAt(currentPage + 1);
    }

    final void hideCenterDot() {
        centerDot.fadeOutDot();
    }

    final void hideSideDots() {
        leftDot.fadeOutDot();
        rightDot.fadeOutDot();

        cursor.hide();
    }

    final void resetIndicators() {
        hideCenterDot();
        hideSideDots();
    }

    @Override
    public void onDrawStart() {
        if (dragging && reversed) {
            // Select the page whose container is closest to the center
        	ArrayList<SceneObject> containers = ManagerRegistry.workspace.getCarousel().children();
            // A very large start value lets any container's distance win; if the carousel has no
            // ItemContainer, newPage stays 1 and page 0 is selected.
            float closestDistance = 2.1474836E9f;
            int newPage = 1;

            for (SceneObject container : containers) {
                if (container instanceof ItemContainer) {
                    ItemContainer spring = (ItemContainer) container;
                    float distance = Math.abs(spring.distance);

                    if (distance < closestDistance) {
                        closestDistance = distance;
                        // getIndex is treated as starting at one: a container with index 3 selects
                        // page index 2.
                        newPage = spring.getIndex();
                    }
                }
            }

            // The cursor moves only when the page changes, while setCurrentPage still runs every
            // frame.
            if (currentPage != newPage - 1) {
                cursor.selectItem(newPage);
            }

            setCurrentPage(newPage - 1);
        }
    }

    public void setPageCount(int aPageCount) {
        if (dotGroup != null) {
            dotGroup.destroy();
        }

        pageCount = aPageCount;
        selectedDot = null;

        // Centers the row on x 0: with 5 pages and scale 1, firstDotPos is -50 * 4 / 2 = -100,
        // giving dots at -100, -50, 0, 50, 100.
        float firstDotPos = 0 - dotSpacing * ScreenLayout.scale * (pageCount - 1) / 2f;
        float nextDotPos = firstDotPos;

        dotGroup = new Group3d(pageCount, 32, 32, 32);
        dotGroup.useVBO(false);

        for (int i = 0; i < pageCount; i++) {
            Item3d dot = dotGroup.getItem(i);
            dot.pos.pxX(nextDotPos);
            dot.setWidth(Dimens.tabWidth);
            dot.setHeight(Dimens.tabWidth);
            // Every dot starts at 0.4 scale, and setCurrentPage tweens the selected one to 1 and
            // back.
            dot.scale().setAll(0.4f, 0.4f, 1);
            dot.setUvRegion(0, 0, 1, 1);
            dot.commit();

            nextDotPos += dotSpacing * ScreenLayout.scale;
        }

        dotGroup.textures().addElement(dotTexture);

        addChild(dotGroup);

        if (shown == false) {
            dotGroup.alpha(0);
        }

        // The dot at the old index becomes selectedDot, so the next setCurrentPage shrinks it.
        // Clearing currentPage at the end makes that call always animate.
        if (currentPage < pageCount && currentPage > -1) {
            selectedDot = dotGroup.getItem(currentPage);
        }

        // The hit box reaches 150 scaled units past the outer dots and 55 above and below; with
        // firstDotPos -100 and scale 1 it spans -250..250.
        setAABBPX(firstDotPos - ScreenLayout.scaleValue(150), -55f * ScreenLayout.scale, 0, -firstDotPos + ScreenLayout.scaleValue(150), 55f * ScreenLayout.scale, 0);

        // The side markers sit sideOffsetX beyond the outer dots, for example at -200 and 200 in
        // the 5-page case.
        leftDot.position().x = firstDotPos - sideOffsetX;
        rightDot.position().x = -firstDotPos + sideOffsetX;
        centerDot.position().y = centerY;
        currentPage = -1;
    }

    public void setCurrentPage(int anIndex) {
        // An out-of-range index hides the row with animation and leaves currentPage unchanged.
        if (anIndex <= -1 || anIndex >= pageCount) {
            if (shown) hide(true);
            return;
        }

        if (currentPage != anIndex) {
            if (selectedDot != null) {
                Tween shrinkStep = new Tween();
                shrinkStep.setScaleX(0.4f);
                shrinkStep.setScaleY(0.4f);

                TweenManager.stopTween(selectedDot);

                TweenManager.startTween(selectedDot, 250, shrinkStep);
            }

            currentPage = anIndex;
            selectedDot = dotGroup.getItem(anIndex);
            Tween growStep = new Tween();
            growStep.setScaleX(1f);
            growStep.setScaleY(1f);

            TweenManager.stopTween(selectedDot);

            TweenManager.startTween(selectedDot, 250, growStep);
        }

        // Any valid index brings back a hidden row.
        if (shown == false) {
            show(true);
        }
    }

    /**
     * Alpha runs 0..255. A partial fade stops at 30; a full fade also marks the container
     * invisible when the tween ends. Touch is off in both cases.
     */
    public void fadeOut(final boolean partialFade) {
        mouseEnabled(false);

        // The fade starts from the current alpha, so an interrupted fade goes on from where it
        // stopped; from 255 to 30 at percent 0.5 the alpha is 142.5.
        final float startAlpha = alpha();
        final int endAlpha = partialFade ? 30 : 0;

        Tween fadeStep = new Tween() {
            @Override
            public void onTweenEnd() {
                if (!partialFade) {
                    PageIndicator.this.visible(false);
                }
            }

            @Override
            public void onStep(float percent) {
                float alpha = startAlpha + (percent * (endAlpha - startAlpha));

                PageIndicator.this.alpha(alpha);
            }
        };

        TweenManager.stopTween(animationTarget);
        TweenManager.startTween(animationTarget, 300, fadeStep);
    }

    public void fadeIn(final boolean partialFade) {
        // Touch comes back only if the dots are shown, and partialFade is ignored: the fade always
        // ends at 255.
        if (shown) mouseEnabled(true);

        visible(true);

        final float startAlpha = alpha();
        final float endAlpha = 255;

        Tween fadeStep = new Tween() {
            @Override
            public void onStep(float percent) {
                float alpha = startAlpha + (percent * (endAlpha - startAlpha));

                PageIndicator.this.alpha(alpha);
            }
        };

        TweenManager.stopTween(animationTarget);
        TweenManager.startTween(animationTarget, 300, fadeStep);
    }

    public void hide(boolean animate) {
        shown = false;
        mouseEnabled(false);

        // Stops any running show or hide tween so that two tweens never drive the dot group's
        // alpha at once.
        TweenManager.stopTween(dotGroup);

        if (animate) {
            Tween hideTween = new Tween() {
                @Override
                public void onTweenEnd() {
                    // Only the animated hide marks the group invisible; the instant branch leaves
                    // it visible at alpha 0.
                    dotGroup.visible(false);
                }
            };

            hideTween.setTargetAlpha(0);
            TweenManager.startTween(dotGroup, 600, hideTween);
        } else {
            dotGroup.alpha(0);
        }
    }

    public void show(boolean animate) {
        TweenManager.stopTween(dotGroup);
        shown = true;
        dotGroup.visible(true);

        mouseEnabled(true);

        if (animate) {
            Tween showTween = new Tween() {
                @Override
                public void onStep(float percent) {
                    dotGroup.visible(true);
                }
            };

            showTween.setTargetAlpha(255);
            TweenManager.startTween(dotGroup, 600, showTween);
        } else {
            dotGroup.alpha(255);
        }
    }
}
