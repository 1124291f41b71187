/*
 * Lets the user edit desktop options: orientation, infinite scroll, transparent navigation and
 * notification bars, showing the notification bar, the floating button with its transparency, the
 * desktop lock and vibration. Infinite scroll, desktop lock and vibration act as soon as their
 * checkbox changes. The three bar options only record the choice in fields, and a runnable posted
 * from onHide applies them. The floating button state and alpha are read back from their widgets
 * in onHide. onShow has to run before onHide, because it loads the stored values that onHide
 * compares against.
 */
package com.peldevia.launcher3d.preference.settings;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.ui.widget.CheckBox2;
import com.galranor.C3DEngine.ui.widget.LayerPanel;
import com.galranor.C3DEngine.ui.widget.OnCheckedChangeListener;
import com.galranor.C3DEngine.ui.widget.OnClickListener;
import com.galranor.C3DEngine.ui.widget.TextItem;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.dialog.OrientationDialog;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.settings.SettingsStore;
import com.peldevia.launcher3d.manager.tips.TipTreeManager;
import com.peldevia.launcher3d.utils.DeviceUtils;

/**
 * 桌面设置页面.
 */
public class DesktopSettingsPage extends LayerPanel {

    private CheckBox2 vibrationItem;
    private CheckBox2 lockDesktopItem;

    private CheckBox2 floatingButtonItem;
    private FloatingButtonAlphaSlider transparencyItem;
    /**
     * Values captured from storage in onShow; onHide writes a floating button setting only when
     * its widget now differs from these.
     */
    private boolean floatingOn;
    private int floatingAlpha;

    private CheckBox2 infiniteScrollItem;

    private CheckBox2 showNotificationItem;

    private CheckBox2 navBarItem;
    private CheckBox2 notificationBarItem;

    /**
     * Pending bar choices. onShow fills them from storage, the checkbox listeners update them, and
     * the runnable posted by onHide reads them later.
     */
    boolean navBarTransparent;
    boolean notificationBarTransparent;
    boolean notificationBarShown;

    TextItem orientationItem;

    public DesktopSettingsPage(){
        setTitleRes(R.string.text_preferences);

        orientationItem = new TextItem();
        orientationItem.setTitleRes(R.string.mn_screen_orientation);
        orientationItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick() {
                // The dialog is opened from a runnable posted through the engine listener, not
                // directly inside the click callback.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        OrientationDialog.show(EngineState.getContext(),orientationItem);
                    }
                };
                EngineState.getListener().post(runnable);
            }
        });
        addItem(orientationItem);


        infiniteScrollItem = new CheckBox2();
        infiniteScrollItem.setTitleRes(R.string.mn_infinite_scroll);
        infiniteScrollItem.setSummaryRes(R.string.mn_infinite_scroll_summary);
        infiniteScrollItem.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public boolean onCheckedChanged(boolean checked) {
                // Only a real change is saved, and only then is the resource manager reloaded, so
                // a callback carrying the already stored value costs no reload.
                if (SettingsStore.isInfiniteScroll() != checked) {
                    SettingsStore.setInfiniteScroll(checked);
                    ManagerRegistry.resourceManager.reload();
                }
                return true;
            }
        });
        addItem(infiniteScrollItem);

        navBarItem = new CheckBox2();
        navBarItem.setTitleRes(R.string.mn_transparent_navigation_bar);
        navBarItem.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public boolean onCheckedChanged(boolean checked) {
                // Only the field changes here; the navigation bar itself is not touched until
                // onHide.
                navBarTransparent = checked;
                return true;
            }
        });
        addItem(navBarItem);

        notificationBarItem = new CheckBox2();
        notificationBarItem.setTitleRes(R.string.mn_transparent_notification_bar);
        notificationBarItem.setSummaryRes(R.string.mn_transparent_notification_bar_summary);
        notificationBarItem.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public boolean onCheckedChanged(boolean checked) {
                notificationBarTransparent = checked;
                return true;
            }
        });
        addItem(notificationBarItem);

        showNotificationItem = new CheckBox2();
        showNotificationItem.setTitleRes(R.string.mn_show_notification_bar);
        showNotificationItem.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public boolean onCheckedChanged(boolean checked) {
                notificationBarShown = checked;
                return true;
            }
        });
        addItem(showNotificationItem);

        floatingButtonItem = new CheckBox2();
        floatingButtonItem.setTitleRes(R.string.text_floating_button);
        floatingButtonItem.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public boolean onCheckedChanged(boolean checked) {
                // Nothing is saved here; onHide reads isChecked and saves the value then.
                return true;
            }
        });
        addItem(floatingButtonItem);

        transparencyItem = new FloatingButtonAlphaSlider();
        addItem(transparencyItem);

        lockDesktopItem = new CheckBox2();
        lockDesktopItem.setTitleRes(R.string.text_lock_desktop);
        lockDesktopItem.setSummaryRes(R.string.text_lock_desktop_summary);
        lockDesktopItem.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public boolean onCheckedChanged(boolean checked) {
                // The manager flips its own lock state rather than taking the checked value;
                // onShow sets the box from isDesktopLocked so that both start out matching.
                ManagerRegistry.appInfoManager.toggleDesktopLock();
                return true;
            }
        });
        addItem(lockDesktopItem);

        vibrationItem = new CheckBox2();
        vibrationItem.setTitleRes(R.string.mn_vibration_feedback);
        vibrationItem.setSummaryRes(R.string.mn_vibration_feedback_summary);
        vibrationItem.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public boolean onCheckedChanged(boolean checked) {
                if (SettingsStore.isVibrationFeedback() != checked) {
                    SettingsStore.setVibrationFeedback(checked);
                }
                return true;
            }
        });
        addItem(vibrationItem);
    }

    @Override
    public void onShow() {
        // Opening the page marks the desktop-settings tip node as read.
        ManagerRegistry.themeStore.getNode(TipTreeManager.DESKTOP_SETTINGS).markRead();

        notificationBarShown = SettingsStore.isNotificationBarShown();
        notificationBarTransparent = SettingsStore.isNotificationBarTransparent();
        navBarTransparent = SettingsStore.isNavigationBarTransparent();
        floatingOn = SettingsStore.isFloatingButtonEnabled();
        floatingButtonItem.setChecked(floatingOn);
        OrientationDialog.updateSummary(orientationItem);
        infiniteScrollItem.setChecked(SettingsStore.isInfiniteScroll());
        showNotificationItem.setChecked(notificationBarShown);
        // On devices without support the item is removed from the list, and onHide skips the
        // matching setting, so the loaded field is never applied.
        if(DeviceUtils.supportsTransparentNavigationBar()) {
            navBarItem.setChecked(navBarTransparent);
        } else {
            removeItem(navBarItem);
        }
        if(DeviceUtils.supportsTransparentStatusBar()) {
            notificationBarItem.setChecked(notificationBarTransparent);
        } else {
            removeItem(notificationBarItem);
        }
        lockDesktopItem.setChecked(ManagerRegistry.appInfoManager.isDesktopLocked());
        vibrationItem.setChecked(SettingsStore.isVibrationFeedback());
        floatingAlpha = SettingsStore.getFloatingButtonAlpha();
        transparencyItem.setValue(floatingAlpha);
    }

    @Override
    public void onHide() {
        // The runnable compares each field with the stored setting when it runs, not when the page
        // hides, and calls engineCache only for the ones that differ. For example, showing a bar
        // that was hidden leads to setFullScreen(false).
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if(SettingsStore.isNotificationBarShown() != notificationBarShown) {
                    // Full-screen mode is the inverse of showing the notification bar.
                    ManagerRegistry.engineCache.setFullScreen(!notificationBarShown);
                }
                if(DeviceUtils.supportsTransparentStatusBar()) {
                    if(SettingsStore.isNotificationBarTransparent() != notificationBarTransparent) {
                        ManagerRegistry.engineCache.setTranslucentStatusBar(Home.getInstance(), notificationBarTransparent, true);
                    }
                }
                if(DeviceUtils.supportsTransparentNavigationBar()) {
                    if(SettingsStore.isNavigationBarTransparent() != navBarTransparent) {
                        ManagerRegistry.engineCache.setTranslucentNavigationBar(Home.getInstance(),navBarTransparent, true);
                    }
                }
            }
        };
        EngineState.getListener().post(runnable);

        // Widget values are compared with the onShow snapshot, so SettingsStore is written only
        // when something changed.
        int alpha = transparencyItem.getValue();
        boolean checked = floatingButtonItem.isChecked();
        if (checked != floatingOn) {
            SettingsStore.setFloatingButtonEnabled(checked);
        }
        if (alpha != floatingAlpha) {
            SettingsStore.setFloatingButtonAlpha(alpha);
        }
        // The texture manager is updated on every hide, whether or not anything changed, using the
        // current box state and alpha.
        ManagerRegistry.textureManager.updateFloatingButton(checked, alpha);
    }

}
