/*
 * Runs a timed flip sequence on a Folder3D. It expands the folder, shrinks the card and items
 * panel to half scale and back, then contracts the folder and swings the panel sideways before
 * settling the card. Each stage is chained through delayed posts on the engine listener or through
 * a tween's end callback. Every delay therefore counts from when its own post is made, not from
 * start.
 */
package com.peldevia.launcher3d.folder;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.galranor.C3DEngine.tween.holder.TweenTargetHolder;
import com.peldevia.launcher3d.folder2.CardFlipBase;
import com.peldevia.launcher3d.utils.MathUtils;

public class FlipSequence extends CardFlipBase {
    Folder3D host;

    public FlipSequence(Folder3D host) {
        this.host = host;
    };

    @Override
    public Container3d getRoot() {
        // The flip works on the host's page root, not on a container held by this class.
        return host.getPageRoot();
    }

    @Override
    public void start() {
        // Position is reset and hideContent(false) is called at once; the expand and prepareFlip
        // follow 500 ms later.
        setPosition(0.0f, 0.0f);
        hideContent(false);
        EngineState.getListener().postDelayed(new Runnable() {
            @Override
            public void run() {
                host.expandAnimated();
                prepareFlip();
                // Posted 2500 ms after the expand, so the card has been positioned at the current
                // scale and hidden 500 ms before the flip begins.
                EngineState.getListener().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animateFlip();
                    }
                }, 2500);
                EngineState.getListener().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setPosition(host.getCurrentScale(), 0.0f);
                        hideContent(true);
                    }
                }, 2000);
            }
        }, 500);
    }

    final void animateFlip() {
        // The starting scale is read once and held as from, so both tweens run between the same
        // two values, e.g. 1.0 to 0.5 and back.
        float scale = host.getCurrentScale();
        final TweenTargetHolder holder = new TweenTargetHolder();
        TweenManager.startTween(holder, 1000, new Tween() {
            private final float from = scale;
            private final float to = scale / 2.0f;

            @Override
            public void onStep(float percent) {
                // Linear interpolation; with scale 1.0, a percent of 0.5 gives 0.75, applied alike
                // to the card placement, panel scale and card x.
                float icurrentX = from + (to - from) * percent;
                host.placeCard(icurrentX, true);
                host.getItemsPanel().setScale(icurrentX);
                getCard().position().x = icurrentX;
            }

            @Override
            public void onTweenEnd() {
                // The return tween starts 500 ms after the first ends, after the 1000 ms shrink
                // has finished. Both write the same card placement, panel scale and card x.
                EngineState.getListener().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TweenManager.startTween(holder, 1000, new Tween() {

                            @Override
                            public void onStep(float percent) {
                                float icurrentX = to + (from - to) * percent;
                                host.placeCard(icurrentX, true);
                                host.getItemsPanel().setScale(icurrentX);
                                getCard().position().x = icurrentX;
                            }

                            @Override
                            public void onTweenEnd() {
                                // completeFlip closes this flip before prepareFlip readies the one
                                // that scheduleSteps drives.
                                completeFlip();
                                prepareFlip();
                                scheduleSteps();
                            }
                        });
                    }
                }, 500);
            }
        });
    }

    /**
     * Four posts are made together: a position reset at 1000 ms and hideContent(false) at 1500 ms.
     * At 2000 ms comes a contract whose own posts reveal the card at 3500 ms and start
     * animateToTarget at 4000 ms, all counted from this call.
     */
    final void scheduleSteps() {
        EngineState.getListener().postDelayed(new Runnable() {
            @Override
            public void run() {
                prepareFlip();
                host.contract();
                EngineState.getListener().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animateToTarget();
                    }
                }, 2000);
                EngineState.getListener().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        revealCard();
                        hideContent(true);
                    }
                }, 1500);
            }
        }, 2000);
        EngineState.getListener().postDelayed(new Runnable() {
            @Override
            public void run() {
                setPosition(0, 0);
            }
        }, 1000);
        EngineState.getListener().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideContent(false);
            }
        }, 1500);
    }

    final void animateToTarget() {
        // The shared temporary is reset before conversion so a value left by other code does not
        // shift the page root's global point.
        Number3d.TEMPNUMBER3D.reset();
        Number3d target = host.getPageRoot().localToGlobal(Number3d.TEMPNUMBER3D);
        // The panel is placed at the page root's screen position before its scale is read, so the
        // sway is centred there.
        final float[] screenPos = MathUtils.toScreen(target.x, target.y);
        host.getItemsPanel().setPosition(screenPos[0], screenPos[1]);
        final float scale = host.getItemsPanel().getScale();
        TweenManager.startTween(new TweenTargetHolder(), 4000, new Tween() {
            @Override
            public void onStep(float per) {
                // sin(pi * per) rises from 0 to 1 at the midpoint and back to 0, so the panel
                // swings out by scale and returns; with scale 0.8, per 0.25 gives about 0.57.
                float dt = (float) Math.sin(Math.PI * per);
                float px = screenPos[0] + scale * dt;
                // Only x changes during the sway; y stays at the starting screen position.
                float py = screenPos[1];
                host.getPosY();
                getCard().position().x = dt * scale;
                host.getItemsPanel().moveTo(px, py);
            }

            @Override
            public void onTweenEnd() {
                // Here prepareFlip runs before completeFlip, the reverse of the order used after
                // the scale tween.
                prepareFlip();
                completeFlip();
                EngineState.getListener().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The panel is committed 300 ms after the sway ends, and the card is
                        // settled and reset 1500 ms after that.
                        host.getItemsPanel().commit();
                        EngineState.getListener().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                settleCard();
                                resetCard();
                            }
                        }, 1500);
                    }
                }, 300);
            }
        });
    }
}
