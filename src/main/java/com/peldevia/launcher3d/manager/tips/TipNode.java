package com.peldevia.launcher3d.manager.tips;

import com.peldevia.launcher3d.manager.ManagerRegistry;

import java.util.ArrayList;
import java.util.Iterator;

public class TipNode {
    public ArrayList children = new ArrayList();
    public int count;
    public int id;
    public ArrayList listeners = new ArrayList();
    private TipNode parent;
    public int target;

    // A leaf is unseen while its stored count is below the target; a group while any child is.
    public boolean hasUnseen() {
        if (!this.children.isEmpty()) {
            Iterator it = this.children.iterator();
            while (it.hasNext()) {
                if (((TipNode) it.next()).hasUnseen()) {
                    return true;
                }
            }
            return false;
        }
        return this.target > this.count;
    }

    public void addListener(TipListener l) {
        if (!this.listeners.contains(l)) {
            this.listeners.add(l);
        }
    }

    /**
     * For a leaf, sets count to target and persists it, then refreshes the parent only if that
     * flips the parent's state. A seen leaf does nothing. A group refreshes its parent first, once
     * the parent has nothing unseen left, and then notifies its own listeners.
     */
    public void refresh() {
        if (!this.children.isEmpty()) {
            if (this.parent != null && !this.parent.hasUnseen()) {
                this.parent.refresh();
            }
            notifyListeners();
        } else if (this.count != this.target) {
            // Sampled before the count changes so a flip in the parent's state can be detected.
            boolean oldParentState = false;
            if (this.parent != null) {
                oldParentState = this.parent.hasUnseen();
            }
            this.count = this.target;
            ManagerRegistry.themeStore.getCounters().setCount(this.id, this.count);
            notifyListeners();
            if (this.parent != null && this.parent.hasUnseen() != oldParentState) {
                this.parent.refresh();
            }
        }
    }

    /** The tip was seen. */
    public void markRead() {
        refresh();
    }

    public void notifyListeners() {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((TipListener) it.next()).onUpdate();
        }
    }

    public void addChild(TipNode child) {
        this.children.add(child);
        child.setParent(this);
    }

    public void setParent(TipNode parent) {
        this.parent = parent;
    }
}
