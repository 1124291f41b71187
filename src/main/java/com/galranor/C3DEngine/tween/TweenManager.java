/*
 * Keeps one static list of running TweenChild objects and steps every live one per frame in
 * updateAll, requesting another render while the list is non-empty. Adds and removes made during a
 * pass are queued and applied when the pass ends, so the list is not changed while it is
 * enumerated. startTween wraps a holder in a child type chosen by the holder's class, then
 * registers it, runs it once, or posts it after the tween's delay. stopTween undoes that: it
 * cancels a pending delayed start, clears the holder's link and finishes the tween.
 */
package com.galranor.C3DEngine.tween;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.render.Item3d;
import com.galranor.C3DEngine.tween.child.ElementTweenChild;
import com.galranor.C3DEngine.tween.child.MatrixTweenChild;
import com.galranor.C3DEngine.tween.child.TargetTweenChild;
import com.galranor.C3DEngine.tween.child.TweenChild;
import com.galranor.C3DEngine.tween.holder.TweenChildHolder;
import com.galranor.C3DEngine.tween.holder.TweenTargetHolder;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

public class TweenManager {

    static private Object lock = new Object();

    /**
     * Running children, held in a Vector with no duplicate check.
     */
    static private Vector tweens = new Vector();

    /**
     * True only during updateAll's pass; addTween and removeTween check it to queue changes
     * instead of applying them to tweens.
     */
    static private boolean updating = false;
    static private ArrayList pendingAdd = new ArrayList();
    static private ArrayList pendingRemove = new ArrayList();

    /**
     * Vector accepts duplicates, so adding a child that is already present makes updateAll update
     * it twice per pass. A child queued during updateAll is first updated on the next pass, and
     * a frame is requested only when it actually enters the list.
     */
    public static void addTween(TweenChild child) {
        
        if (updating) {
            
            pendingAdd.add(child);
        
        } else {
            
            tweens.addElement(child);
            EngineState.getScene().requestRender();
        }
    }
    
    public static void removeTween(TweenChild child) {
        
        if (updating) {
            
            // The enumeration still yields this child for the rest of the pass, so the flag makes
            // updateAll skip it at once.
            child.removed = true;
            pendingRemove.add(child);
        
        } else {
            
            // removeElement drops only the first occurrence, so a child added twice stays in the
            // list once.
            tweens.removeElement(child);
        }
    }

    public static void updateAll() {
        
        updating = true;
        
        if (tweens.size() > 0) {
            
            Enumeration enu = tweens.elements();
            
            while (enu.hasMoreElements()) {
                
                TweenChild tweenChild = (TweenChild) enu.nextElement();
                if (tweenChild == null || tweenChild.removed) continue;
                
                tweenChild.update();
            }
            
            // Keeps frames coming only while the list was non-empty at the start of the pass.
            EngineState.getScene().requestRender();
        }
        
        // Cleared before draining so that the addTween and removeTween calls below change the list
        // directly. Adds drain first, so a child added and removed in the same pass ends up
        // absent.
        updating = false;
        
        while (!pendingAdd.isEmpty()) addTween((TweenChild) pendingAdd.remove(0));
        while (!pendingRemove.isEmpty()) removeTween((TweenChild) pendingRemove.remove(0));
    }
    
    /**
     * Calls stop() on each child but leaves them all in the list; an empty list does nothing.
     */
    public static void pauseAll() {
        
        if (tweens.size() > 0) {
            
            Enumeration e = tweens.elements();
            
            while (e.hasMoreElements()) pauseChild((TweenChild) e.nextElement());
            
            EngineState.getScene().requestRender();
            return;
        
        }
    }
    
    /**
     * Calls pause() on each child through finishChild(TweenChild), also leaving them in the list.
     */
    public static void finishAll() {
        
        if (tweens.size() > 0) {
            
            Enumeration e = tweens.elements();
            
            while (e.hasMoreElements()) finishChild((TweenChild) e.nextElement());
            
            EngineState.getScene().requestRender();
            return;
        
        }
    }

    public static void startTween(final TweenChildHolder holder, int duration, final Tween tween) {
        
        if (holder == null) return;
        
        // Writes the default easing into the caller's own Tween object.
        if (tween.getEasing() == null) tween.setEasing(TweenEase.defaultEase);
        
        TweenChild tweenChild;
        // SceneObject is tested first, so a holder that is also a TweenTargetHolder or Item3d gets
        // an ElementTweenChild.
        if (holder instanceof SceneObject) {
            
            tweenChild = new ElementTweenChild((SceneObject) holder, duration, tween);
        
        } else if (holder instanceof TweenTargetHolder) {
            
            tweenChild = new TargetTweenChild((TweenTargetHolder) holder, duration, tween);
        
        } else if (holder instanceof Item3d) {
            
            tweenChild = new MatrixTweenChild((Item3d) holder, duration, tween);
        } else {
            
            tweenChild = null;
        }
            
        final TweenChild child = tweenChild;
        
        if (tween.delaySet) {
            
            // Start values are captured when the delay ends, so changes made to the holder during
            // the delay become the starting point; a TargetTweenChild captures nothing here.
            Runnable action = new Runnable() {
                
                @Override
                public void run() {
                    
                    if (child instanceof ElementTweenChild) {
                        
                        ((ElementTweenChild) child).captureStart();
                    
                    } else if (child instanceof MatrixTweenChild) {
                        
                        ((MatrixTweenChild) child).captureStart();
                    }
                    
                    addTween(child);
                }
            };
            
            // Stored as the end action so that stopTween can cancel the posted action before it
            // fires.
            child.setEndAction(action);
            
            EngineState.getListener().postDelayed(action, tween.delay);
        
        } else {
            
            // With no delay, a duration of 0 applies the tween with one update and never registers
            // it; with a delay, the child is registered even at duration 0.
            if (duration == 0) {
                
                child.update();
            
            } else {
                
                addTween(child);
            }
        }
    }
    
    public static void start(TweenChildHolder holder, int duration, Tween tween) {
        startTween(holder, duration, tween);
    }

    /** Stops what runs on the holder, before a new tween starts on it. */
    public static void addTween(TweenChildHolder holder) {
        stopTween(holder);
    }

    public static void stop(TweenChildHolder holder) {
        stopTween(holder);
    }

    public static void stopTweens(TweenChildHolder holder) {
        stopTween(holder);
    }

    public static void cancel(TweenChildHolder holder) {
        stopTween(holder);
    }

    public static void removeTween(TweenChildHolder holder) {
        pauseTween(holder);
    }

    public static void finishChild(TweenChildHolder holder) {
        finishTween(holder);
    }

    public static void stopTween(TweenChildHolder holder) {
        
        if (holder != null) {
            
            TweenChild tweenChild = holder.getTweenChild();
            
            if (tweenChild != null) {
                
                // Deferred if this is called during updateAll.
                removeTween(tweenChild);
                
                if (tweenChild.getEndAction() != null) {
                    
                    EngineState.getListener().removeCallback(tweenChild.getEndAction());
                    tweenChild.setEndAction(null);
                }
                
                // Cleared before finish, so a second stopTween on this holder finds no child and
                // returns.
                holder.setTweenChild(null);
                // Runs the tween's update hook and onFinish callback, even for a tween whose delay
                // had not yet passed.
                tweenChild.getTween().finish();
            }
        }
    }
    
    private static void pauseChild(TweenChild child) {
        
        if (child != null) child.stop();
    }
    
    /**
     * Unlike stopTween, keeps the holder's link to the child, leaves any posted delayed start in
     * place and does not call finish.
     */
    public static void pauseTween(TweenChildHolder holder) {
        
        if (holder != null) {
            
            TweenChild tweenChild = holder.getTweenChild();
            
            if (tweenChild != null) {
                
                tweenChild.stop();
                removeTween(tweenChild);
            }
        }
    }
    
    public static void finishChild(TweenChild child) {
        
        if (child != null) child.pause();
    }
    
    public static void finishTween(TweenChildHolder holder) {
        
        if (holder != null) {
            
            TweenChild tweenChild = holder.getTweenChild();
            
            if (tweenChild != null) {
                
                // Only a child with state 1 is touched; addTween does no presence check, so a
                // child still in the list would be entered twice.
                if (tweenChild.state == 1) {
                    
                    tweenChild.pause();
                    addTween(tweenChild);
                }
            }
        }
    }
}
