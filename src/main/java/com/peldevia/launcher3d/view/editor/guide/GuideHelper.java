/*
 * Starts a chooser that asks for a cropped image, offers the launcher's icon picker beside the
 * gallery apps, and turns the result into a bitmap of exactly the requested size. pickPhoto builds
 * the request and a result callback. The callback calls readPhoto, which tries three sources in
 * turn and scales what it finds. The finished bitmap reaches the PhotoListener through the
 * engine's event queue, not on the thread that delivers the activity result.
 */
package com.peldevia.launcher3d.view.editor.guide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.view.ResultListener;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.plugin.themepicker.IconPickerActivity;

import java.io.InputStream;

/**
 * Lets the user pick a photo from the gallery, cropped to the size asked for, and hands it to a
 * listener on the engine thread.
 */
public class GuideHelper {

    public static void pickPhoto(final PhotoListener listener, final int width, final int height) {
        final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // The crop extras ask the picking app for a width-by-height crop, returned inline as a
        // "data" bitmap; if none comes back, readPhoto decodes the URI instead.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("return-data", true);
        final ResultListener resultListener = new ResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // A cancelled pick or missing result never reaches the listener.
                if (resultCode != Activity.RESULT_OK || data == null) {
                    return;
                }
                final Bitmap bitmap = readPhoto(data, width, height);
                if (bitmap != null) {
                    // A null bitmap is dropped here, so the listener is only called with a real
                    // image.
                    EngineState.getListener().queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            listener.onPhotoPicked(bitmap);
                        }
                    });
                }
            }
        };
        // The launcher's own icon picker is offered beside the gallery apps.
        final Intent chooser = Intent.createChooser(intent, null);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(EngineState.getContext(), IconPickerActivity.class)});
        Home.getInstance().startActivityWithAnim(chooser, resultListener, 0, 0);
    }

    /**
     * The cropped bitmap the picker returned, or the picked image read and scaled to the size.
     */
    static Bitmap readPhoto(Intent data, int width, int height) {
        // Sources in order: the crop's inline bitmap, then the icon picker's extra, then the
        // content URI.
        Bitmap bitmap = data.getParcelableExtra("data");
        if (bitmap == null) {
            bitmap = data.getParcelableExtra(IconPickerActivity.EXTRA_ICON);
        }
        if (bitmap == null && data.getData() != null) {
            final Uri uri = data.getData();
            // Any failure opening or decoding the stream returns null, and decodeStream itself
            // yields null for data it cannot decode.
            try (InputStream in = EngineState.getContext().getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                return null;
            }
        }
        // Scales only on a size mismatch: a 512x512 pick asked for at 96x96 is scaled down and the
        // 512x512 source is recycled.
        if (bitmap != null && (bitmap.getWidth() != width || bitmap.getHeight() != height)) {
            final Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
            // createScaledBitmap can hand back the same object when no scaling is needed, so the
            // source is recycled only when a new bitmap was made.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }
}
