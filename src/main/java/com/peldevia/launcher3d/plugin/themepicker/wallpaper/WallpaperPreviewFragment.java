/*
 * Shows one plugin's wallpapers in a grid. onCreate reads the plugin from the arguments, sets up
 * an ImagePreloader at thumbnail size and hands the plugin's wallpaper ids to the adapter.
 * onCreateView wires the grid and waits for the first layout with a nonzero width to fix the
 * column count and cell height. The lifecycle methods halt, resume and clear the image loader.
 * Taps on the header row and on the store icon go to onClick.
 */
package com.peldevia.launcher3d.plugin.themepicker.wallpaper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldevia.launcher3d.plugin.themepicker.DimenIds;
import com.peldevia.launcher3d.plugin.themepicker.DrawableIds;
import com.peldevia.launcher3d.plugin.themepicker.ImagePreloader;
import com.peldevia.launcher3d.plugin.themepicker.LayoutRes;
import com.peldevia.launcher3d.plugin.themepicker.OnMenuChangeListener;
import com.peldevia.launcher3d.plugin.themepicker.PluginLoader;
import com.peldevia.launcher3d.plugin.themepicker.ViewIds;
import com.peldevia.launcher3d.plugin.themepicker.utils.DeviceUtils;
import com.peldevia.launcher3d.plugin.themepicker.utils.ImageLoader;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * One plugin's wallpapers as a grid under a row of blank header cells. A tap sets the wallpaper.
 * Takes the "resolveInfo" of the plugin in its arguments.
 */
public class WallpaperPreviewFragment extends Fragment implements View.OnClickListener {

    ImageLoader imageLoader;
    int previewHeight;

    private int thumbnailSize;
    private int thumbnailSpacing;
    private ResolveInfo resolveInfo;
    private Context pluginContext;
    private GridView gridView;
    private WallpaperGridAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "resolveInfo" argument must be present; every later step reads the plugin's package
        // from it.
        resolveInfo = getArguments().getParcelable("resolveInfo");
        thumbnailSize = getResources().getDimensionPixelSize(DimenIds.image_thumbnail_size);
        thumbnailSpacing = getResources().getDimensionPixelSize(DimenIds.image_thumbnail_spacing);
        previewHeight = thumbnailSize;

        // The ImagePreloader opens the plugin's Resources itself, so cells decode from the plugin
        // even if the package context below fails.
        imageLoader = new ImagePreloader(resolveInfo, getActivity(), thumbnailSize);
        imageLoader.setLoadingImage(DrawableIds.ic_preload_large);
        adapter = new WallpaperGridAdapter(this, getActivity());
        ArrayList wallpaperIds = new ArrayList();
        try {
            // If this throws, pluginContext stays null and wallpaperIds stays empty. The grid is
            // then empty and openPreviewStream returns null.
            pluginContext = getActivity().createPackageContext(resolveInfo.activityInfo.packageName, Context.CONTEXT_IGNORE_SECURITY);
            wallpaperIds = PluginLoader.getWallpaperResources(pluginContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.setWallpaperIds(wallpaperIds);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutRes.theme_perview_wallpaper_fragment, container, false);
        gridView = (GridView) rootView.findViewById(ViewIds.gridView);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(adapter);
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // For example, a 1080 px grid with a 200 px thumbnail and 10 px spacing fits 1080
                // / 210 = 5 columns.
                int columns = gridView.getWidth() / (thumbnailSize + thumbnailSpacing);
                if (columns > 0) {
                    // For that example the height is 1080 / 5 - 10 = 206 px, so cells fill the
                    // width.
                    previewHeight = gridView.getWidth() / columns - thumbnailSpacing;
                    // One blank header cell per column fills exactly the first row.
                    adapter.setHeaderCount(columns);
                    adapter.setItemHeight(previewHeight);
                    // The listener is removed only after a layout with room for at least one
                    // column, so a zero-width pass keeps it waiting. Jelly Bean added
                    // removeOnGlobalLayoutListener; older releases have only the older name.
                    if (DeviceUtils.hasJellyBean()) {
                        gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            }
        });
        ((ImageView) rootView.findViewById(ViewIds.imageView1)).setImageDrawable(resolveInfo.loadIcon(getActivity().getPackageManager()));
        ((TextView) rootView.findViewById(ViewIds.textView1)).setText(resolveInfo.loadLabel(getActivity().getPackageManager()));
        rootView.findViewById(ViewIds.linearLayout1).setOnClickListener(this);
        rootView.findViewById(ViewIds.imageView2).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pending loads stop waiting, skip their decode, and drop finished results.
        imageLoader.setExitTasksEarly(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        imageLoader.setExitTasksEarly(false);
        // Rebinding every cell restarts the loads that were dropped while paused.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Evicts every cached bitmap, so after a restart the thumbnails are decoded again.
        imageLoader.closeCache();
    }

    /**
     * The full wallpaper image of one of the plugin's resources, or null without the plugin.
     */
    public InputStream openPreviewStream(int resId) {
        // Opens the resource at full size, not sampled. The caller owns the stream and must close
        // it.
        return pluginContext == null ? null : pluginContext.getResources().openRawResource(resId);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.linearLayout1) {
            // Only a host activity that implements OnMenuChangeListener hears header taps;
            // otherwise the tap does nothing.
            if (getActivity() instanceof OnMenuChangeListener) {
                ((OnMenuChangeListener) getActivity()).onMenuChanged();
            }
        } else if (view.getId() == ViewIds.imageView2) {
            Uri uri = Uri.parse("market://details?id=" + resolveInfo.activityInfo.packageName);
            try {
                // With no app for market links the exception is caught and the tap has no effect.
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                // no app handles store links
            }
        }
    }
}
