/*
 * Three checks of the theme element tools. ThemeElementPicker, started with a type extra, shows an
 * AlertDialog listing the themes that hold that element. A click finishes it with RESULT_OK and an
 * intent carrying the type and a package name. For the lasso type, the single row shows a preview
 * 250 pixels wide. ThemeElementCacher takes images from the built-in theme when the plugin lacks
 * them, and writes no XML file when neither theme has one.
 */
package com.peldevia.launcher3d.plugin.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.galranor.C3DEngine.EngineState;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.plugin.themepicker.theme.ThemePickerActivityTest;
import com.peldevia.launcher3d.theme.inside.ThemeManager;
import com.peldevia.launcher3d.theme.inside.element.ThemeElementCacher;
import com.peldevia.launcher3d.theme.inside.element.ThemeElementType;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** An element is picked from the themes that have it; the cacher copies its files. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ThemeElementPickerTest {

    @Test
    public void picksAnElementFromTheThemesThatHaveIt() {
        // A theme plugin without a contact portrait is left out of the list.
        ThemePickerActivityTest.installThemePlugin("com.example.theme.blue", "Blue");
        // setup() runs the activity to resume, after which the picker's dialog is already the
        // latest one shown.
        Intent intent = new Intent().putExtra("type", ThemeElementType.CONTACT);
        ThemeElementPicker picker = Robolectric.buildActivity(ThemeElementPicker.class, intent).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ListView list = dialog.getListView();
        // One row only, and clicking it returns the picker's own package name, so the row is the
        // built-in theme, not the Blue plugin.
        assertEquals(1, list.getAdapter().getCount());
        // A null view at position 0 fires the list's click listener as a tap on the first row
        // would.
        list.performItemClick(null, 0, 0);

        ShadowActivity shadow = shadowOf(picker);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(ThemeElementType.CONTACT, shadow.getResultIntent().getIntExtra("type", -1));
        // The result intent carries both the element type and the package it came from, under the
        // keys "type" and "packagename".
        assertEquals(picker.getPackageName(), shadow.getResultIntent().getStringExtra("packagename"));
    }

    @Test
    public void theLassoRowShowsItsPreview() {
        Intent intent = new Intent().putExtra("type", ThemeElementType.LASSO);
        Robolectric.buildActivity(ThemeElementPicker.class, intent).setup();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog is laid out and draws its rows
        // After layout there is one child row, and its image view holds a bitmap 250 wide.
        assertEquals(1, list.getChildCount());
        ImageView preview = (ImageView) list.getChildAt(0).findViewById(R.id.image);
        assertEquals(250, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void cacherFallsBackToTheBuiltInTheme() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The engine state and the ThemeManager are set up before the cacher runs;
        // ThemeManager.getInstance below answers the manager built here.
        EngineState.init(context, "test");
        new ThemeManager(context);
        ThemePickerActivityTest.installThemePlugin("com.example.theme.blue", "Blue");
        // A package context for the installed plugin lets the cacher read that plugin's resources.
        Context theme = context.createPackageContext("com.example.theme.blue", Context.CONTEXT_IGNORE_SECURITY);
        // The plugin lacks the folder images: the built-in theme's are cached instead.
        ThemeElementCacher.cacheThemeImage(theme, ThemeElementType.FOLDER);
        // The image is looked up in the theme manager's file cache under the name
        // widget_folder_icon.
        assertNotNull(ThemeManager.getInstance().getFileManager().loadImage("widget_folder_icon"));
        // Neither has a raw theme_folder: the fallback ends instead of recursing.
        ThemeElementCacher.cacheThemeXml(theme, ThemeElementType.FOLDER);
        assertTrue(!new File(context.getFilesDir(), "theme/xml/theme_folder.xml").exists());
    }
}
