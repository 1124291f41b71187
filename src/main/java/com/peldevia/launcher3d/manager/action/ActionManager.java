/*
 * Turns numeric action codes into launcher behavior. perform is the hub: codes from 11000 up go to
 * the toggle manager, and the rest each pick a case that moves between workspace pages, opens the
 * search drawer, starts a search activity or flips a display setting. performAction(String) pulls
 * a code out of a stored uri and hands it to perform. The drawerOpen flag is written only by the
 * home and drawer cases and read by the switch case, so switching follows the last home or drawer
 * action run here. showMessage handles the two about-page messages on its own, apart from perform.
 */
package com.peldevia.launcher3d.manager.action;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.speech.RecognizerIntent;

import com.peldevia.launcher3d.Dialogs;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.allapps.drawer.AppDrawer;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.action.toggle.ToggleManager;
import com.peldevia.launcher3d.manager.settings.DataBackup;

/**
 * Runs the launcher's numbered actions: system actions (100 to 1500), stored "tsf://" action
 * uris, the search bar's searches and the about-page messages.
 */
public class ActionManager {

    /**
     * System action codes, spaced by 100. SystemActionRegistry gives each of these except
     * ACTION_NONE a title and icon, and perform sends ACTION_NONE to its default case, where it
     * does nothing.
     */
    public static final int ACTION_HOME = 100;
    public static final int ACTION_APP_DRAWER = 200;
    public static final int ACTION_SWITCH_DRAWER = 300;
    public static final int ACTION_EXPAND_NOTIFICATIONS = 400;
    public static final int ACTION_SEARCH = 500;
    public static final int ACTION_VOICE_SEARCH = 600;
    public static final int ACTION_LASSO = 700;
    public static final int ACTION_SIDE_MENU = 800;
    public static final int ACTION_TOGGLE_NOTIFICATION_BAR = 1000;
    public static final int ACTION_TOGGLE_SLIDING_DOCK = 1100;
    public static final int ACTION_NONE = 1400;
    public static final int ACTION_UNREAD = 1500;

    /**
     * Kinds for performAction(int, boolean); any value other than SEARCH_VOICE starts a text
     * search.
     */
    public static final int SEARCH_TEXT = 7;
    public static final int SEARCH_VOICE = 8;

    /**
     * Codes for showMessage; any other value shows nothing.
     */
    public static final int MESSAGE_RESET = 1800;
    public static final int MESSAGE_RATE = 5000;

    /**
     * Receives every code of 11000 and up from perform.
     */
    public ToggleManager toggleManager = new ToggleManager();

    /**
     * Set true by the drawer case and false by the home case; the switch case reads it to pick the
     * opposite.
     */
    private boolean drawerOpen;

    /**
     * Created on the first search action and reused after that.
     */
    private AppDrawer allApps;

    /** Runs a system action or a toggle by its code. */
    public void perform(int code) {
        // Toggle codes start at 11000, above every system code, so a type such as 12000 goes to
        // refreshToggle and never reaches the switch.
        if (code >= 11000) {
            toggleManager.refreshToggle(code);
            return;
        }
        switch (code) {
            case ACTION_HOME:
                drawerOpen = false;
                // Pops until no layer remains, so home closes every open layer and not just the
                // top one; this is skipped when no icon manager is registered.
                while (ManagerRegistry.iconManager != null && ManagerRegistry.iconManager.hasLayers()) {
                    ManagerRegistry.iconManager.popLayer();
                }
                // The drawer is the workspace's page -1: home goes back to the selected desktop page.
                if (ManagerRegistry.resourceManager.getCurrentPage() == ManagerRegistry.resourceManager.getAddCell()) {
                    ManagerRegistry.resourceManager.switchTo(ManagerRegistry.resourceManager.getCurrentContainer(), null, null);
                }
                break;
            case ACTION_APP_DRAWER:
                drawerOpen = true;
                ManagerRegistry.resourceManager.switchTo(ManagerRegistry.resourceManager.getAddCell(), null, null);
                break;
            case ACTION_SWITCH_DRAWER:
                // Recurses once into the home or drawer case; for example, with drawerOpen true,
                // 300 runs 100.
                perform(drawerOpen ? ACTION_HOME : ACTION_APP_DRAWER);
                break;
            case ACTION_EXPAND_NOTIFICATIONS:
                expandNotifications();
                break;
            case ACTION_SEARCH:
                // The all-apps list: its search tile runs the text and voice searches.
                if (allApps == null) {
                    allApps = new AppDrawer();
                }
                allApps.show();
                break;
            case ACTION_VOICE_SEARCH:
                // The global flag has no effect on the voice branch of performAction.
                performAction(SEARCH_VOICE, true);
                break;
            case ACTION_LASSO:
                if (ManagerRegistry.linePicker != null) {
                    ManagerRegistry.linePicker.show();
                }
                break;
            case ACTION_SIDE_MENU:
                if (ManagerRegistry.sideMenu != null) {
                    ManagerRegistry.sideMenu.toggle();
                }
                break;
            case ACTION_TOGGLE_NOTIFICATION_BAR:
                // Each run inverts the current full-screen state.
                ManagerRegistry.engineCache.setFullScreen(!ManagerRegistry.engineCache.isFullScreen());
                break;
            case ACTION_UNREAD:
                ManagerRegistry.screenManager.openNotifierApp();
                break;
            case ACTION_TOGGLE_SLIDING_DOCK:
                // Flips the start index between 0 and 1; any value other than 0 becomes 0.
                ManagerRegistry.rendererManager.setStartIndex(ManagerRegistry.rendererManager.getStartIndex() == 0 ? 1 : 0);
                break;
            // ACTION_NONE (1400) and unknown codes below 11000 land here and do nothing.
            default:
                break;
        }
    }

    /**
     * Another entry point to perform, with identical behavior.
     */
    public void trigger(int code) {
        perform(code);
    }

    /** Runs a stored "tsf://CODE" or "tsf://action/CODE" uri. */
    public void performAction(String uri) {
        Uri parsed = Uri.parse(uri);
        String code = parsed.getLastPathSegment();
        if (code == null) {
            code = parsed.getHost();
        }
        if (code != null) {
            // A code that is not a decimal integer makes parseInt throw NumberFormatException,
            // which reaches the caller; a uri with neither path nor host does nothing.
            perform(Integer.parseInt(code));
        }
    }

    /** Starts the text (7) or voice (8) search; global searches the web rather than this app. */
    public void performAction(int search, boolean global) {
        Context context = Home.getInstance();
        Intent intent;
        if (search == SEARCH_VOICE) {
            // Voice search asks the recognizer for a web search that uses the web language model.
            intent = new Intent(RecognizerIntent.ACTION_WEB_SEARCH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
        } else {
            // Text search opens with an empty query; global picks the web search action, and
            // otherwise the plain search action is used.
            intent = new Intent(global ? Intent.ACTION_WEB_SEARCH : Intent.ACTION_SEARCH);
            intent.putExtra(SearchManager.QUERY, "");
        }
        // The search activity starts in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app handles the intent, a toast reports it and the exception goes no
            // further.
            Dialogs.showToast(R.string.activity_not_found);
        }
    }

    /** Shows the rate panel (5000) or asks before resetting the desktop (1800). */
    public void showMessage(int message) {
        if (message == MESSAGE_RATE) {
            ManagerRegistry.ratePanel.show();
        } else if (message == MESSAGE_RESET) {
            // The reset runs only from the confirm button's Runnable; the cancel button has no
            // callback.
            Dialogs.showConfirm(R.string.public_action_restore, R.string.public_action_confirm, R.string.public_action_cancel,
                    new Runnable() {
                        @Override
                        public void run() {
                            DataBackup.resetShell(Home.getInstance());
                        }
                    }, null);
        }
    }

    /**
     * "statusbar" is not one of the public Context service constants, which is why the lint check
     * is suppressed.
     */
    @SuppressLint("WrongConstant")
    private void expandNotifications() {
        try {
            Object statusBar = Home.getInstance().getSystemService("statusbar");
            // Expands the panel by calling expandNotificationsPanel through reflection. Any
            // failure, including a null service, is caught, and the call then does nothing.
            statusBar.getClass().getMethod("expandNotificationsPanel").invoke(statusBar);
        } catch (Exception e) {
            // not allowed on this device
        }
    }
}
