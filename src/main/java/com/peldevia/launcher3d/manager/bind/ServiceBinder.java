/*
 * Holds one process-wide connection to a toggle plugin service found by its interface action. init
 * creates the binder and starts binding. Once onServiceConnected keeps the stub, refreshValues
 * pushes its switch values into the toggle manager, and performToggle calls the matching action
 * and then refreshes. A RemoteException or a disconnect drops the stub, after which both methods
 * do nothing until the next connection.
 */
package com.peldevia.launcher3d.manager.bind;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;

import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.services.ServiceKeys;
import com.plugin.service.toggle.aidl.ToggleInterface;
import com.plugin.service.toggle.aidl.ToggleStub;

import java.util.List;

/**
 * Binds the toggle plugin service when one is installed. Once connected, its switch values go to
 * the toggles, and the switch toggles ask it to switch.
 */
public class ServiceBinder implements ServiceConnection {

    /**
     * Null until init runs.
     */
    private static ServiceBinder instance;

    private final Context context;
    private ToggleInterface service;
    private boolean bound;

    private ServiceBinder(Context context) {
        // The application context is kept, so the binding does not hold on to the caller's
        // activity.
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        // Later calls do nothing, even after unbind, so binding starts at most once per process.
        if (instance == null) {
            instance = new ServiceBinder(context);
            instance.bind();
        }
    }

    public static ServiceBinder getInstance() {
        return instance;
    }

    private void bind() {
        Intent intent = new Intent(ToggleInterface.DESCRIPTOR);
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services == null || services.isEmpty()) {
            return;
        }
        // When several services answer, the first one listed is used, and the intent is made
        // explicit with its component.
        ResolveInfo info = services.get(0);
        intent.setComponent(new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name));
        // Records whether bindService accepted, so unbind only releases a binding that was made.
        bound = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    public void unbind() {
        if (bound) {
            context.unbindService(this);
            bound = false;
        }
        // The stub is cleared whether or not a binding existed.
        service = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = ToggleStub.asInterface(binder);
        // Values are pushed as soon as the stub is ready, so the toggles show the service's state
        // without waiting for a switch.
        refreshValues();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }

    /** Reads every switch value from the service and hands it to the toggles. */
    public void refreshValues() {
        // Does nothing before the service connects or before the action manager exists.
        if (service == null || ManagerRegistry.actionManager == null) {
            return;
        }
        try {
            com.peldevia.launcher3d.manager.action.toggle.ToggleManager toggles = ManagerRegistry.actionManager.toggleManager;
            toggles.dispatchValue(ServiceKeys.TOGGLE_16000_KEY, service.value12());
            toggles.dispatchValue(ServiceKeys.TOGGLE_18000_KEY, service.value13());
            toggles.dispatchValue(ServiceKeys.TOGGLE_19000_KEY, service.value14());
            toggles.dispatchValue(ServiceKeys.TOGGLE_20000_KEY, service.value15());
            toggles.dispatchValue(ServiceKeys.TOGGLE_21000_KEY, service.value16());
            toggles.dispatchValue(ServiceKeys.TOGGLE_25000_KEY, service.value17());
            toggles.dispatchValue(ServiceKeys.MOBILE_DATA_KEY, service.value29());
        } catch (RemoteException e) {
            // A failed call drops the stub; values already dispatched before the failure stay with
            // the toggles.
            service = null;
        }
    }

    /**
     * Asks the service to switch the toggle of the type (mobile data 12000, switches 16000 to
     * 26000). Returns false when no service is connected.
     */
    public boolean performToggle(int type) {
        if (service == null) {
            return false;
        }
        try {
            switch (type) {
                // 12000 maps to action18, while the switch types 16000 to 26000 map in order to
                // action1 through action11.
                case 12000: service.action18(); break;
                case 16000: service.action1(); break;
                case 17000: service.action2(); break;
                case 18000: service.action3(); break;
                case 19000: service.action4(); break;
                case 20000: service.action5(); break;
                case 21000: service.action6(); break;
                case 22000: service.action7(); break;
                case 23000: service.action8(); break;
                case 24000: service.action9(); break;
                case 25000: service.action10(); break;
                case 26000: service.action11(); break;
                // Other types return false without calling the service.
                default: return false;
            }
            // Read back after each switch, so the toggles show the values the service now reports.
            refreshValues();
            return true;
        } catch (RemoteException e) {
            service = null;
            return false;
        }
    }
}
