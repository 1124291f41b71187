/*
 * Builds the four pick lists of an action selector screen (apps, system actions, toggles and
 * shortcuts) and wraps each list in an adapter. Every row is a map with the keys "icon" and
 * "appName", plus either "action" or "packageName" and "className". The constructor fills system
 * actions and toggles at once on the calling thread. Launcher apps and shortcut creators are
 * queried on a short-lived worker thread and appended later on the main thread. selectItem turns a
 * chosen row into a result intent for the selector and finishes it, and getAdapter hands out each
 * list's adapter by the same type number.
 */
package com.peldevia.launcher3d.manager.action;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.activity.actionselector.ActionSelector;
import com.peldevia.launcher3d.activity.actionselector.ActionSelectorAdapter;
import com.peldevia.launcher3d.manager.action.toggle.ToggleManager;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ActionDataManager {
    /**
     * Each list is the same object its adapter is built on, so rows are appended in place and the
     * adapter sees them without being rebuilt.
     */
    public ArrayList apps = new ArrayList();
    public ArrayList shortcuts = new ArrayList();
    public ArrayList systemActions = new ArrayList();
    public ArrayList toggleActions = new ArrayList();
    /**
     * Supplies the base intent and the icon flag to selectItem, and receives its result.
     */
    public ActionSelector selector;
    /**
     * Bound to the main looper; the worker posts finished query results through it, so the lists
     * and adapters are changed on the main thread.
     */
    public Handler mainHandler;
    public ActionSelectorAdapter appAdapter;
    public ActionSelectorAdapter shortcutAdapter;
    public ActionSelectorAdapter systemActionAdapter;
    public ActionSelectorAdapter toggleAdapter;
    /**
     * Runs on workerThread, which quits once the app and shortcut queries queued by initAdapters
     * have run.
     */
    private Handler workHandler;
    private HandlerThread workerThread;

    /**
     * When this returns, every list and adapter is ready except for the two queries still queued
     * on the worker.
     */
    public ActionDataManager(ActionSelector activity) {
        selector = activity;
        initAdapters(activity);
    }

    /**
     * Returns the shared list at once, and it may still be empty. Launcher activities are queried
     * on the worker thread, and rows are appended later on the main thread.
     */
    public ArrayList getApps(final Context context) {
        // The query is queued only while the list is empty, so a filled list is returned
        // untouched.
        if (apps.size() == 0) {
            workHandler.post(new Runnable() {
                @Override
                public void run() {
                    PackageManager localPackageManager = context.getPackageManager();
                    Intent intent = new Intent(Intent.ACTION_MAIN, null);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // Matches every activity that declares MAIN with the LAUNCHER category; flags
                    // 0 add no extra filter.
                    List<ResolveInfo> localList = localPackageManager.queryIntentActivities(intent, 0);
                    if (localList == null) {
                        return;
                    }
                    // Rows are collected in a local list first, so the shared list changes on the
                    // main thread in a single addAll.
                    final ArrayList data = new ArrayList();
                    if (localList != null) {
                        for (ResolveInfo info : localList) {
                            HashMap data2 = new HashMap();
                            // Icon and label loading happen here on the worker, which keeps that
                            // work off the main thread.
                            data2.put("icon", info.activityInfo.loadIcon(localPackageManager));
                            data2.put("appName", info.activityInfo.loadLabel(localPackageManager));
                            data2.put("packageName", info.activityInfo.applicationInfo.packageName);
                            data2.put("className", info.activityInfo.name);
                            data.add(data2);
                        }
                    }
                    // The adapters are made after this is posted, so they are looked at on the
                    // main thread, once the constructor is done.
                    mainHandler.post(new Runnable() {
                        public void run() {
                            // If no adapter exists when this runs, the rows are dropped rather
                            // than added.
                            if (appAdapter != null) {
                                apps.addAll(data);
                                appAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            });
        }
        return apps;
    }

    /**
     * Builds the rows synchronously, so the list is complete on return. During initAdapters the
     * adapter does not exist yet, so no notify happens; the adapter reads the filled list when it
     * is built.
     */
    public ArrayList getSystemActions(Context context) {
        if (systemActions.size() == 0) {
            ArrayList data = SystemActionRegistry.getActions(true);
            Iterator iterator = data.iterator();

            while (iterator.hasNext()) {
                ToggleInfo info = (ToggleInfo) iterator.next();
                // actions 100 and 1400 are not offered in the selector
                if (info.action == 100
                        || info.action == 1400) {
                    continue;
                }

                HashMap data2 = new HashMap();
                Drawable icon = null;

                // Any failure to load the resource, such as an id that names no drawable, leaves
                // icon null and falls through to the default icon.
                try {
                    icon = context.getResources().getDrawable(info.iconRes);
                } catch (Exception e) {
                }

                if (icon == null) {
                    icon = context.getResources().getDrawable(
                            R.drawable.sym_def_app_icon);
                }

                data2.put("icon", icon);
                data2.put("appName", info.name);
                // selectItem later puts this action code into the result intent for types 1 and 2.
                data2.put("action", info.action);
                systemActions.add(data2);
            }

            if (systemActionAdapter != null) {
                systemActionAdapter.notifyDataSetChanged();
            }
        }
        return systemActions;
    }

    /**
     * Builds rows the same way as getSystemActions, from the toggles of
     * ToggleManager.createShortcutToggles, with nothing skipped and in that list's order.
     */
    public ArrayList getToggleActions(Context context) {
        if (toggleActions.size() == 0) {
            ArrayList data = ToggleManager.createShortcutToggles();
            Iterator iterator = data.iterator();

            while (iterator.hasNext()) {
                ToggleInfo info = (ToggleInfo) iterator.next();
                HashMap data2 = new HashMap();
                Drawable icon = null;

                try {
                    icon = context.getResources().getDrawable(info.iconRes);
                } catch (Exception e) {
                }

                if (icon == null) {
                    icon = context.getResources().getDrawable(
                            R.drawable.sym_def_app_icon);
                }

                data2.put("icon", icon);
                data2.put("appName", info.name);
                data2.put("action", info.action);
                toggleActions.add(data2);
            }

            if (toggleAdapter != null) {
                toggleAdapter.notifyDataSetChanged();
            }
        }

        return toggleActions;
    }

    /**
     * Works like getApps, but for activities that handle ACTION_CREATE_SHORTCUT, and it sorts them
     * by display label before building the rows.
     */
    public ArrayList getShortcuts(final Context context) {
        if (shortcuts.size() == 0) {
            this.workHandler.post(new Runnable() {
                @Override
                public void run() {
                    PackageManager localPackageManager = context.getPackageManager();
                    List localList = localPackageManager
                            .queryIntentActivities(
                                    new Intent(
                                            Intent.ACTION_CREATE_SHORTCUT),
                                    0);
                    if (localList == null) {
                        return;
                    }

                    // Sorting runs on the worker because DisplayNameComparator loads each label
                    // through the package manager.
                    Collections.sort(localList,
                            new ResolveInfo.DisplayNameComparator(
                                    localPackageManager));
                    final ArrayList data2 = new ArrayList();
                    Iterator iterator = localList.iterator();

                    while (iterator.hasNext()) {
                        ResolveInfo info = (ResolveInfo) iterator.next();
                        HashMap data3 = new HashMap();
                        String s = null;
                        if (info.loadLabel(localPackageManager) == null
                                && info.activityInfo != null) {
                            s = info.activityInfo.name;
                        }

                        // The row label comes from the activity's own label; a null label becomes
                        // an empty string.
                        CharSequence charsequence = info.activityInfo.loadLabel(localPackageManager);
                        if (charsequence != null) {
                            s = charsequence.toString();
                        } else {
                            s = "";
                        }

                        data3.put("icon", info.activityInfo.loadIcon(localPackageManager));
                        data3.put("appName", s);
                        // packageName and className are stored so that selectItem can aim the
                        // result intent at this exact activity.
                        data3.put("packageName", info.activityInfo.applicationInfo.packageName);
                        data3.put("className", info.activityInfo.name);
                        data2.add(data3);
                    }

                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (shortcutAdapter != null) {
                                shortcuts.addAll(data2);
                                shortcutAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            });
        }

        return shortcuts;
    }

    /**
     * Copies the base intent, extras included, and, when both package and class are given, targets
     * that component explicitly. If either is null, the copy becomes a CREATE_SHORTCUT request
     * that carries name as the shortcut name. For example, a null className with name "Notes"
     * gives the base intent with action CREATE_SHORTCUT and a shortcut name extra of "Notes".
     */
    public Intent buildLaunchIntent(Intent baseIntent, String name, String packageName, String className) {
        Intent localIntent = new Intent(baseIntent);
        if (packageName != null && className != null) {
            localIntent.setClassName(packageName, className);
        } else {
            localIntent.setAction("android.intent.action.CREATE_SHORTCUT");
            localIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        }
        return localIntent;
    }

    /**
     * Reads the row at position from the list chosen by type and returns it as the activity
     * result. position must be valid for that list, or get throws. An unknown type leaves data
     * null, so nothing happens.
     */
    @SuppressWarnings("unchecked")
    public void selectItem(int type, int position) {
        HashMap data = null;

        // 0: apps, 1: system actions, 2: toggles, 3: shortcuts
        switch (type) {
            case 0:
                data = (HashMap) apps.get(position);
                break;
            case 1:
                data = (HashMap) systemActions.get(position);
                break;
            case 2:
                data = (HashMap) toggleActions.get(position);
                break;
            case 3:
                data = (HashMap) shortcuts.get(position);
                break;
            default:
                break;
        }

        if (data != null) {
            Intent intent;
            // System actions and toggles are identified by their int action code; apps and
            // shortcuts are identified by component, through buildLaunchIntent.
            if (type == 1
                    || type == 2) {
                intent = new Intent(selector.getBaseIntent());
                // The stored value is an Integer, so this cast unboxes it.
                intent.putExtra("action", (int) data.get("action"));
            } else {
                intent = this.buildLaunchIntent(selector.getBaseIntent(),
                        (String) data.get("appName"),
                        (String) data.get("packageName"),
                        (String) data.get("className"));
            }

            // The icon goes into the result as a 60 by 60 bitmap only when the selector asks for
            // one.
            if (selector.isIconRequested()) {
                intent.putExtra("action_icon", MathUtils
                        .drawableToBitmap((Drawable) data.get("icon"), 60, 60));
            }

            // action_type repeats the list number (0 to 3), which tells whether the intent carries
            // an action code or a component.
            intent.putExtra("action_type", type);
            intent.putExtra("action_name", (String) data.get("appName"));
            // -1 is Activity.RESULT_OK; finishing the selector delivers this intent to the
            // activity that started it for a result.
            this.selector.setResult(-1, intent);
            this.selector.finish();
        }
    }

    /**
     * Runs once, guarded by mainHandler being null. The worker must exist before getApps and
     * getShortcuts post to it. The quit is queued after both, so the looper handles both queries
     * first, in order. The adapters are created last, on the same list objects, so the main-thread
     * posts from the worker find them set.
     */
    private void initAdapters(final Context context) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());

            // The thread is started before getLooper, which waits until the thread's looper
            // exists.
            workerThread = new HandlerThread("Action Database Operating");
            workerThread.start();
            workHandler = new Handler(workerThread.getLooper());

            getSystemActions(context);

            getApps(context);

            getShortcuts(context);

            // The worker is only needed for the two queries posted above, so it ends after them.
            workHandler.post(new Runnable() {
                @Override
                public void run() {
                    workerThread.quit();
                }
            });

            getToggleActions(context);

            // Every adapter binds the same two map keys to the same two views, so all four lists
            // render with one row layout.
            shortcutAdapter = new ActionSelectorAdapter(context, shortcuts,
                    R.layout.action_selector_lists, new String[]{"icon",
                    "appName"}, new int[]{R.id.icon, R.id.appName});
            appAdapter = new ActionSelectorAdapter(context, apps,
                    R.layout.action_selector_lists, new String[]{"icon",
                    "appName"}, new int[]{R.id.icon, R.id.appName});
            systemActionAdapter = new ActionSelectorAdapter(context,
                    systemActions, R.layout.action_selector_lists, new String[]{
                    "icon", "appName"}, new int[]{R.id.icon, R.id.appName});
            toggleAdapter = new ActionSelectorAdapter(context, toggleActions,
                    R.layout.action_selector_lists, new String[]{"icon",
                    "appName"}, new int[]{R.id.icon, R.id.appName});
        }
    }

    /**
     * Uses the same type numbers as selectItem; any other type returns null.
     */
    public ActionSelectorAdapter getAdapter(int type) {
        ActionSelectorAdapter adapter = null;
        switch (type) {
            case 0:
                adapter = appAdapter;
                break;
            case 1:
                adapter = systemActionAdapter;
                break;
            case 2:
                adapter = toggleAdapter;
                break;
            case 3:
                adapter = shortcutAdapter;
                break;
            default:
                break;
        }
        return adapter;
    }
}
