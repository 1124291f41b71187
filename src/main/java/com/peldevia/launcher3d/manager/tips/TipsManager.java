/*
 * Keeps an enabled flag per tip id, persisted as "id,flag/id,flag", and shows enabled tips as a
 * dialog activity one at a time. load must run before the other static methods, because they read
 * the tips list it creates. While a dialog is up, new requests are queued. onActivityResult
 * disables the tip just shown and opens the next queued tip.
 */
package com.peldevia.launcher3d.manager.tips;

import android.content.Intent;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.view.ResultListener;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.activity.tips.TipsDialogActivity;
import com.peldevia.launcher3d.manager.settings.SettingsStore;

import java.util.ArrayList;

public class TipsManager implements ResultListener {
    public static TipsManager instance;
    public static TipsPrefs store;
    private static ArrayList tips;
    private static ArrayList pendingQueue;
    static int dialogResult = 0;
    private static int currentTipId;
    private static boolean busy = false;

    public static void load() {
        // Only the first call builds state; later calls go straight to onLoaded. All seven tips
        // start enabled before stored flags are applied.
        if (tips == null) {
            instance = new TipsManager();
            store = new TipsPrefs();
            tips = new ArrayList();
            pendingQueue = new ArrayList();
            tips.add(new TipState(1, true));
            tips.add(new TipState(2, true));
            tips.add(new TipState(5, true));
            tips.add(new TipState(12, true));
            tips.add(new TipState(13, true));
            tips.add(new TipState(14, true));
            tips.add(new TipState(6, true));
            // "1,1/2,0" enables tip 1 and disables tip 2. An empty setting gives [""], whose
            // missing s[1] throws, so the defaults stay. Flags are applied without saving because
            // they came from storage.
            String[] items = SettingsStore.getTipStates().split("/");
            try {
                for (String splitItem : items) {
                    String[] s = splitItem.split(",");
                    setEnabled(Integer.parseInt(s[0]), s[1].equals("1"), false);
                }
            } catch (Exception e) {
                // stop at the first malformed entry
            }
            onLoaded();
            return;
        }
        onLoaded();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Disables the tip whatever the result code, so each tip appears at most once unless it is
        // re-enabled; queued tips are then shown with no delay.
        setEnabled(currentTipId, false);
        busy = false;
        if (!pendingQueue.isEmpty()) {
            show(((Integer) pendingQueue.remove(0)).intValue());
        }
    }

    public static void show(int tipId) {
        showWithAnim(tipId, 0);
    }

    public static void showWithAnim(final int tipId, int transDelay) {
        // Requests are ignored while Home is not ready or the tip is disabled; an unknown id
        // counts as disabled.
        if (Home.getInstance().isReady() && isEnabled(tipId) && tipId != -1) {
            if (busy) {
                // A tip already queued is not added twice, and the method returns either way.
                if (!pendingQueue.contains(Integer.valueOf(tipId))) {
                    pendingQueue.add(Integer.valueOf(tipId));
                    return;
                }
                return;
            }
            // busy is set before the launch is posted, so calls made during the delay are queued
            // instead of opening a second dialog.
            busy = true;
            currentTipId = tipId;
            Runnable r = new Runnable() {
                public void run() {
                    Intent intent = new Intent();
                    intent.setClass(EngineState.getContext(), TipsDialogActivity.class);
                    intent.putExtra("type", tipId);
                    // This instance is passed as the ResultListener, so onActivityResult runs when
                    // the dialog closes.
                    TipsManager.dialogResult = Home.getInstance().startActivityWithAnim(intent, TipsManager.instance, R.anim.app_alpha_enter, R.anim.app_alpha_exit);
                }
            };
            if (transDelay == 0) {
                EngineState.getListener().post(r);
            } else {
                EngineState.getListener().postDelayed(r, transDelay);
            }
        }
    }

    public static void save() {
        String s = "";
        int count = tips.size();
        for (int i = 0; i < count; i++) {
            TipState tip = (TipState) tips.get(i);
            String en = "0";
            if (tip.enabled) {
                en = "1";
            }
            // With tip 1 enabled and tip 2 disabled this builds "1,1/2,0"; there is no trailing
            // "/", which matches what load splits.
            s = String.valueOf(s) + tip.id + "," + en;
            if (i != count - 1) {
                s = String.valueOf(s) + "/";
            }
        }
        SettingsStore.setTipStates(s);
    }

    public static void setEnabled(int tipId, boolean enabled) {
        setEnabled(tipId, enabled, true);
    }

    public static void onLoaded() {
    }

    /**
     * Changes only the first tip with this id. An unknown id changes nothing and saves nothing.
     */
    public static void setEnabled(int tipId, boolean enabled, boolean andSave) {
        int length = tips.size();
        for (int i = 0; i < length; i++) {
            TipState tip = (TipState) tips.get(i);
            if (tip.id == tipId) {
                tip.enabled = enabled;
                if (andSave) {
                    save();
                    return;
                }
                return;
            }
        }
    }

    /**
     * Unknown ids report false, which makes showWithAnim ignore them.
     */
    public static boolean isEnabled(int tipId) {
        int length = tips.size();
        for (int i = 0; i < length; i++) {
            TipState tip = (TipState) tips.get(i);
            if (tip.id == tipId) {
                return tip.enabled;
            }
        }
        return false;
    }
}
