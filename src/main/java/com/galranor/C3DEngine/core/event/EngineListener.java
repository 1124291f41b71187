package com.galranor.C3DEngine.core.event;

/**
 * An engine event listener registered with EngineCache.addListener: the event type, its state,
 * the direction and the reason.
 */
public abstract class EngineListener {

    public abstract void onEvent(int type, int state, int direction, int reason);
}
