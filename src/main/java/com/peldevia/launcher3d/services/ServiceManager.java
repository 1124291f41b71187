package com.peldevia.launcher3d.services;

import android.content.Context;

import com.peldevia.launcher3d.manager.ManagerRegistry;

/**
 * Starts the outside services the launcher talks to: the notifier companion for the badges.
 */
public class ServiceManager {

    public void start(Context context) {
        ManagerRegistry.screenManager.startServices(context);
    }
}
