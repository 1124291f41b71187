/*
 * Stand-in for the service of the notifier companion app
 * (com.peldevia.launcher3d.services.notifier), which is not part of this project. It counts the
 * unread messages (left slot) and the missed calls (top slot) from the system providers, has no
 * source for the other three slots, and broadcasts ACTION_UPDATE when the counts change.
 */
package com.peldevia.launcher3d.services.notifier;

import android.app.Service;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.CallLog;

public class NotifierService extends Service {

    public static final String ACTION_UPDATE = "com.peldevia.launcher3d.services.notifier.UPDATE";
    public static final String EXTRA_LEFT = "left";
    public static final String EXTRA_TOP = "top";
    public static final String EXTRA_RIGHT = "right";
    public static final String EXTRA_BOTTOM = "bottom";
    public static final String EXTRA_SPACING = "spacing";

    private static final Uri SMS_INBOX = Uri.parse("content://sms/inbox");

    private final INotifierService.Stub binder = new INotifierService.Stub() {
        @Override
        public int getLeftMargin() {
            return unreadMessages();
        }

        @Override
        public int getTopMargin() {
            return missedCalls();
        }

        @Override
        public int getRightMargin() {
            return 0;
        }

        @Override
        public int getBottomMargin() {
            return 0;
        }

        @Override
        public int getSpacing() {
            return 0;
        }
    };

    private final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            Intent update = new Intent(ACTION_UPDATE);
            update.putExtra(EXTRA_LEFT, unreadMessages());
            update.putExtra(EXTRA_TOP, missedCalls());
            update.putExtra(EXTRA_RIGHT, 0);
            update.putExtra(EXTRA_BOTTOM, 0);
            update.putExtra(EXTRA_SPACING, 0);
            sendBroadcast(update);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, observer);
            getContentResolver().registerContentObserver(SMS_INBOX, true, observer);
        } catch (SecurityException e) {
            // no permission: the counts stay 0
        }
    }

    @Override
    public void onDestroy() {
        getContentResolver().unregisterContentObserver(observer);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private int count(Uri uri, String selection, String[] args) {
        try {
            Cursor c = getContentResolver().query(uri, new String[]{"_id"}, selection, args, null);
            if (c == null) {
                return 0;
            }
            try {
                return c.getCount();
            } finally {
                c.close();
            }
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private int unreadMessages() {
        return count(SMS_INBOX, "read=?", new String[]{"0"});
    }

    private int missedCalls() {
        return count(CallLog.Calls.CONTENT_URI, CallLog.Calls.TYPE + "=? AND " + CallLog.Calls.NEW + "=?",
                new String[]{String.valueOf(CallLog.Calls.MISSED_TYPE), "1"});
    }
}
