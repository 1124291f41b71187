/*
 * Builds a fixed tree of TipNode groups and leaves, fills each leaf's count from TipCounterStore
 * and finds nodes by id. The roots are four groups plus two standalone leaves. A leaf with no
 * stored entry reads count 0, so it stays unseen until marking it read stores its target.
 * bindTitleIcon ties a node's unseen state to an item's new mark through a listener.
 */
package com.peldevia.launcher3d.manager.tips;

import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.ui.menu.carousel.item.AppItemView;

import java.util.ArrayList;
import java.util.Iterator;

public class TipTreeManager {
    /**
     * findNodeIn returns the first node in depth-first order that has a given id, so each id is
     * meant to appear once in the tree.
     */
    public static int ID_100 = 100;
    public static int ID_110 = 110;
    public static int ID_120 = 120;
    public static int ID_121 = 121;
    public static int ID_200 = 200;
    public static int ID_210 = 210;
    public static int ID_220 = 220;
    public static int ID_230 = 230;
    public static int ID_300 = 300;
    public static int ID_310 = 310;
    public static int ID_500 = 500;
    public static int ID_600 = 600;
    public static int ID_610 = 610;
    public static int ID_700 = 700;
    /** The groups the bubble menu's shortcuts stand for, and the desktop settings leaf. */
    public static int TIP_SHORTCUT_12 = ID_100;
    public static int TIP_SHORTCUT_200 = ID_200;
    public static int TIP_SHORTCUT_300 = ID_300;
    public static int TIP_SHORTCUT_1500 = ID_600;
    public static int DESKTOP_SETTINGS = ID_700;
    /**
     * Field initializers run before the constructor body, so the stored counters are already
     * parsed when syncCounts reads them.
     */
    private TipCounterStore counters = new TipCounterStore();
    private ArrayList roots = new ArrayList();

    public TipCounterStore getCounters() {
        return this.counters;
    }

    /**
     * The mark is shown only if the node is unseen now. The listener then hides the mark on any
     * onUpdate and does not recheck hasUnseen.
     */
    public TipNode bindTitleIcon(final AppItemView item, int tipId) {
        TipNode node = ManagerRegistry.themeStore.findNode(tipId);
        if (node.hasUnseen()) {
            item.getTitleIcon().showNewMark();
            node.addListener(new TipListener() {
                @Override
                public void onUpdate() {
                    item.getTitleIcon().hideNewMark();
                }
            });
        }
        return node;
    }

    public TipTreeManager() {
        this.roots.add(buildLeftGroup());
        this.roots.add(buildGroup200());
        this.roots.add(buildGroup300());
        this.roots.add(buildGroup600());
        // Root-level leaves have no parent, so their refresh persists the count and notifies
        // listeners without propagating further.
        TipNode node = new TipNode();
        node.id = ID_500;
        node.target = 125;
        this.roots.add(node);
        TipNode node2 = new TipNode();
        node2.id = ID_700;
        node2.target = 132;
        this.roots.add(node2);
        // Runs once the whole tree is built, copying stored counts into the leaves; groups keep
        // count 0 because hasUnseen ignores it for them.
        syncCounts(this.roots);
    }

    private TipNode buildLeftGroup() {
        TipNode result = new TipNode();
        result.id = ID_100;
        TipNode node = new TipNode();
        node.id = ID_110;
        // Example: with nothing stored this leaf reads count 0 and is unseen (130 > 0). After
        // refresh it stores 130, so on the next launch getCount returns 130 and it stays seen.
        node.target = 130;
        result.addChild(node);
        result.addChild(buildGroup120());
        return result;
    }

    private TipNode buildGroup600() {
        TipNode result = new TipNode();
        result.id = ID_600;
        TipNode node = new TipNode();
        node.target = 126;
        node.id = ID_610;
        result.addChild(node);
        return result;
    }

    private void syncCounts(ArrayList entries) {
        Iterator it = entries.iterator();
        while (it.hasNext()) {
            TipNode node = (TipNode) it.next();
            if (node.children.isEmpty()) {
                // A leaf with id 0 would keep its in-memory count, since no counter is looked up
                // for it.
                if (node.id != 0) {
                    node.count = this.counters.getCount(node.id);
                }
            } else {
                syncCounts(node.children);
            }
        }
    }

    private TipNode buildGroup120() {
        TipNode result = new TipNode();
        result.id = ID_120;
        TipNode node = new TipNode();
        node.target = 110;
        node.id = ID_121;
        result.addChild(node);
        return result;
    }

    private TipNode buildGroup200() {
        TipNode result = new TipNode();
        result.id = ID_200;
        TipNode node = new TipNode();
        node.id = ID_210;
        node.target = 110;
        result.addChild(node);
        TipNode node2 = new TipNode();
        node2.id = ID_220;
        node2.target = 120;
        result.addChild(node2);
        TipNode node3 = new TipNode();
        node3.id = ID_230;
        node3.target = 122;
        result.addChild(node3);
        return result;
    }

    private TipNode buildGroup300() {
        TipNode result = new TipNode();
        result.id = ID_300;
        TipNode node = new TipNode();
        node.id = ID_310;
        node.target = 110;
        result.addChild(node);
        return result;
    }

    public TipNode findNode(int id) {
        return findNodeIn(id, this.roots);
    }

    /**
     * Same result as findNode.
     */
    public TipNode getNode(int id) {
        return findNode(id);
    }

    public TipNode findNodeIn(int id, ArrayList list) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            TipNode node = (TipNode) it.next();
            if (node.id == id) {
                return node;
            }
            // Checks a node before descending into its children and returns the first match found
            // at any depth.
            if (!node.children.isEmpty() && (node = findNodeIn(id, node.children)) != null) {
                return node;
            }
        }
        return null;
    }
}
