/*
 * Holds one stored action as a type, a display name and a uri, and runs that uri when asked.
 */
package com.peldevia.launcher3d.manager.action;

import android.content.Intent;

import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.manager.ManagerRegistry;

public class ActionItem {
    public int type;
    public String name;
    public String uri;

    public ActionItem(int type, String name, String uri) {
        this.type = type;
        this.name = name;
        this.uri = uri;
    }

    /**
     * Runs the action in uri: tsf:// uris go to the action manager, others are parsed and launched as intents.
     */
    public boolean launch() {
        boolean launched = false;

        try {
            // A null or empty uri launches nothing and returns false.
            if (uri != null && uri.length() != 0) {
                if (uri.contains("tsf://")) {
                    ManagerRegistry.actionManager.performAction(uri);
                } else {
                    Intent data = Intent.parseUri(uri, 0);
                    Home.getInstance().launchIntent(data, (Object) null);
                }

                // This is reached only when no exception was thrown, so false means either there
                // was no uri or a failure was logged.
                launched = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return launched;
    }
}
