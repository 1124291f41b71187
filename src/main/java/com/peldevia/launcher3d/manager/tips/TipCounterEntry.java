/*
 * Holds one tip id's stored count, linked to its owning store.
 */
package com.peldevia.launcher3d.manager.tips;

class TipCounterEntry {
    public int count;
    public int id;
    final TipCounterStore owner;

    TipCounterEntry(TipCounterStore store) {
        this.owner = store;
    }
}
