package com.peldevia.launcher3d.theme.inside;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.peldevia.launcher3d.plugin.fontspicker.FontSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * The theme cache in the app's files: the images and XML of the applied themes, one file per
 * resource name, and the generated element file.
 */
public class ThemeFileManager {

    private final File imageFolder;
    private final File xmlFolder;

    ThemeFileManager(Context context) {
        File root = new File(context.getFilesDir(), "theme");
        imageFolder = new File(root, "image");
        xmlFolder = new File(root, "xml");
        imageFolder.mkdirs();
        xmlFolder.mkdirs();
    }

    public File getFileDescriptionElement() {
        return new File(xmlFolder, "theme_element.xml");
    }

    public void cacheImageFile(InputStream is, String name) throws IOException {
        copy(is, new File(imageFolder, name));
    }

    public void cacheXmlFile(InputStream is, String name) throws IOException {
        copy(is, new File(xmlFolder, name + ".xml"));
    }

    /**
     * The cached image of that name, or null when none is cached.
     */
    public Bitmap loadImage(String name) {
        File file = new File(imageFolder, name);
        if (!file.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    private static void copy(InputStream is, File target) throws IOException {
        target.getParentFile().mkdirs();
        FontSource.copyStream(is, target.getPath());
    }
}
