/*
 * Pairs an owner, which EffectManager compares by identity, with the slot priority it registered.
 */
package com.peldevia.launcher3d.carousel2;

class PriorityEntry {
    public Object owner;
    public int priority;

    public PriorityEntry(Object owner, int priority) {
        this.owner = owner;
        this.priority = priority;
    }
}
