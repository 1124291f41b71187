/*
 * Runs on the background executor and opens the plugin package to read its icon list asset twice,
 * once per SAX handler. It maps each drawable name to a resource id in that package and takes the
 * title and url from the preview handler's list. The callback is called from doInBackground
 * itself, with whatever was gathered, unless the task was cancelled.
 */
package com.peldevia.launcher3d.plugin.themepicker;

import android.content.Context;
import android.content.res.Resources;

import com.peldevia.launcher3d.plugin.themepicker.utils.BackgroundTask;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a plugin's assets/drawable.xml: its item elements name the icons, and the attributes of its
 * preview element give the title and the url. The callback gets the icons' resource ids.
 */
public class ThemeLoadTask extends BackgroundTask {

    static final String ICON_LIST = "drawable.xml";

    private final Context context;
    private final String packageName;
    private final PluginCallback callback;

    ThemeLoadTask(Context context, String packageName, PluginCallback callback) {
        // Keeps the application context when there is one, so a running task does not hold on to
        // an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.packageName = packageName;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object... params) {
        List iconIds = new ArrayList();
        String title = null;
        String url = null;
        try {
            // Throws if the package is not installed; the catch below then leaves the empty list
            // and null title and url.
            Context pluginContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
            DrawableListHandler drawables = new DrawableListHandler();
            parse(pluginContext, drawables);
            PreviewXmlHandler preview = new PreviewXmlHandler();
            parse(pluginContext, preview);

            Resources res = pluginContext.getResources();
            for (Object name : drawables.drawables) {
                // On cancel the task returns without calling the callback.
                if (isCancelled()) {
                    return null;
                }
                // Names that are null or do not resolve give id 0 and are skipped.
                int id = name == null ? 0 : res.getIdentifier((String) name, "drawable", packageName);
                if (id != 0) {
                    iconIds.add(Integer.valueOf(id));
                }
            }
            // The first preview entry is the title and the second the url; with one entry, url
            // stays null.
            if (preview.previews.size() > 0) {
                title = (String) preview.previews.get(0);
            }
            if (preview.previews.size() > 1) {
                url = (String) preview.previews.get(1);
            }
        } catch (Exception e) {
            // Any failure, such as a missing asset or bad XML, is only logged. The callback still
            // runs with the results gathered so far.
            Logger.log("ThemeLoadTask " + packageName + ": " + e);
        }
        // Checked again here because cancel can come after the loop.
        if (!isCancelled()) {
            callback.onLoaded(iconIds, title, url);
        }
        return null;
    }

    private static void parse(Context pluginContext, DefaultHandler handler) throws Exception {
        // Opened anew for each parse, since a stream can be read only once. It is closed in
        // finally even when parsing throws.
        InputStream is = pluginContext.getAssets().open(ICON_LIST);
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            SAXParser parser = factory.newSAXParser();
            parser.parse(is, handler);
        } finally {
            is.close();
        }
    }
}
