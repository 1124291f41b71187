/*
 * Moves two files between private app storage and a folder on external storage with a plain byte
 * copy: the launcher's database and the default settings file. Export copies them out and shows a
 * toast. Import closes the database, copies both files back and restarts Home. Reset closes and
 * deletes the database, clears the settings and restarts. An IOException during export or import
 * stops the remaining steps and shows its message.
 */
package com.peldevia.launcher3d.manager.settings;

import android.content.Context;
import android.os.Environment;

import com.peldevia.launcher3d.Dialogs;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.ShellProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the desktop database and the settings to /sdcard/TSFShell_data/ and back, or wipes
 * both; the home screen restarts after an import or a reset.
 */
public class DataBackup {

    private static final String BACKUP_DIR = "TSFShell_data";

    /**
     * Resolved again on each call, under the external storage root.
     */
    private static File backupDir() {
        return new File(Environment.getExternalStorageDirectory(), BACKUP_DIR);
    }

    private static File prefsFile(Context context) {
        // The default SharedPreferences file is named after the package, so a package a.b gives
        // shared_prefs/a.b_preferences.xml under the data directory.
        return new File(context.getApplicationInfo().dataDir, "shared_prefs/" + context.getPackageName() + "_preferences.xml");
    }

    public static void exportData(Context context) {
        File dir = backupDir();
        try {
            dir.mkdirs();
            // The database is copied first, so if that copy fails the settings are not copied and
            // no toast appears.
            copy(context.getDatabasePath(ShellProvider.DATABASE_NAME), new File(dir, ShellProvider.DATABASE_NAME));
            copy(prefsFile(context), new File(dir, "preferences.xml"));
            Dialogs.showToast(R.string.public_action_ok);
        } catch (IOException e) {
            Dialogs.showMessage(e.getMessage());
        }
    }

    public static void importData(Context context) {
        File dir = backupDir();
        try {
            // The database is closed before its file is overwritten by the backup.
            ShellProvider.getInstance().closeDatabase();
            copy(new File(dir, ShellProvider.DATABASE_NAME), context.getDatabasePath(ShellProvider.DATABASE_NAME));
            copy(new File(dir, "preferences.xml"), prefsFile(context));
            // The settings are held in memory: have them read the copied file again.
            context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_MULTI_PROCESS);
            // Reached only when both copies succeed; if the settings copy fails, the new database
            // stays in place next to the old settings.
            Home.getInstance().restart(0);
        } catch (IOException e) {
            Dialogs.showMessage(e.getMessage());
        }
    }

    public static void resetShell(Context context) {
        ShellProvider.getInstance().closeDatabase();
        context.deleteDatabase(ShellProvider.DATABASE_NAME);
        // commit writes synchronously, so the cleared settings are on disk before the restart.
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
        Home.getInstance().restart(0);
    }

    private static void copy(File from, File to) throws IOException {
        // The target's parent folders are made first; a missing source then throws
        // FileNotFoundException before the target is opened, so the target is left untouched.
        to.getParentFile().mkdirs();
        InputStream in = new FileInputStream(from);
        try {
            // Opening the target truncates any existing file there.
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int n;
                // Stops at the end of the stream, so a 20,000-byte file is read as 8192, 8192 and
                // 3616 bytes.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // Both streams close even when a read or write throws, the output first.
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
