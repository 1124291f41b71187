/*
 * Keeps a per-tip-id integer counter in memory and mirrors it in one settings string of
 * "id:count," pairs. The constructor parses that string, and each setCount rewrites the whole
 * string at once. getCount answers 0 for an id with no entry.
 */
package com.peldevia.launcher3d.manager.tips;

import com.peldevia.launcher3d.manager.settings.SettingsStore;

import java.util.ArrayList;
import java.util.Iterator;

public class TipCounterStore {
    private ArrayList entries = new ArrayList();

    public TipCounterStore() {
        try {
            // String.split drops trailing empty pieces, so "5:3,7:1," yields two entries. An empty
            // setting yields [""], which parseEntry rejects. Any exception here leaves the store
            // empty.
            String[] splitPrefs = SettingsStore.getTipCounters().split(",");
            for (int i = 0; i < splitPrefs.length; i++) {
                TipCounterEntry entry = parseEntry(splitPrefs[i]);
                if (entry != null) {
                    addIfAbsent(entry);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With duplicate ids the first entry read wins and later ones are dropped.
     */
    private void addIfAbsent(TipCounterEntry newEntry) {
        TipCounterEntry entry = findEntry(newEntry.id);
        if (entry == null) {
            this.entries.add(newEntry);
        }
    }

    private TipCounterEntry findEntry(int id) {
        Iterator it = this.entries.iterator();
        while (it.hasNext()) {
            TipCounterEntry entry = (TipCounterEntry) it.next();
            if (entry.id == id) {
                return entry;
            }
        }
        return null;
    }

    private TipCounterEntry parseEntry(String entry) {
        try {
            String[] entryPrefs = entry.split(":");
            if (entryPrefs.length != 2) {
                return null;
            }
            int id = Integer.parseInt(entryPrefs[0]);
            int count = Integer.parseInt(entryPrefs[1]);
            // Non-positive values are discarded, e.g. "3:0" gives null; getCount still returns 0
            // for such an id.
            if (id <= 0 || count <= 0) {
                return null;
            }
            TipCounterEntry result = new TipCounterEntry(this);
            result.id = id;
            result.count = count;
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getCount(int id) {
        Iterator it = this.entries.iterator();
        while (it.hasNext()) {
            TipCounterEntry entry = (TipCounterEntry) it.next();
            if (entry.id == id) {
                return entry.count;
            }
        }
        return 0;
    }

    /**
     * Updates the entry in place or appends it, then saves. A count of 0 or less is written but
     * skipped on the next load.
     */
    public void setCount(int id, int count) {
        TipCounterEntry entry = findEntry(id);
        if (entry == null) {
            entry = new TipCounterEntry(this);
            entry.id = id;
            this.entries.add(entry);
        }
        entry.count = count;
        save();
    }

    private void save() {
        String buffer = "";
        Iterator it = this.entries.iterator();
        while (it.hasNext()) {
            TipCounterEntry entry = (TipCounterEntry) it.next();
            // Entries (110,130) and (210,110) give "110:130,210:110,"; the trailing comma is
            // harmless because split drops it on reading.
            buffer = String.valueOf(buffer) + entry.id + ":" + entry.count + ",";
        }
        SettingsStore.setTipCounters(buffer);
    }
}
