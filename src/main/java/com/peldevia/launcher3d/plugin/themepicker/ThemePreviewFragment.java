/*
 * Shows one theme plugin's preview: its icon and label, a grid of its thumbnails, and a title and
 * link that fill in once the plugin loads. onCreate builds the preloader, adapter and handler and
 * starts the plugin load. onCreateView wires the grid to the adapter and to the scroll and column
 * listeners. The load result comes back through onLoaded and is posted to the handler so that
 * UpdateViewsRunnable touches views on the main thread. The pause, resume and stop callbacks gate
 * and flush the preloader's cache.
 */
package com.peldevia.launcher3d.plugin.themepicker;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ThemePreviewFragment extends Fragment implements
        PluginCallback, OnClickListener {
    /**
     * Pixel sizes read from resources; ColumnLayoutListener divides the grid width by their sum to
     * get the column count.
     */
    int thumbnailSize;
    int thumbnailSpacing;

    GridView gridView;
    TextView titleView;
    TextView subtitleView;

    ImagePreloader imagePreloader;
    IconGridAdapter adapter;

    private ThemeLoadTask themeLoader;
    private Handler handler;

    private ResolveInfo resolveInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments().getInt("PageIndex");
        // Every later step dereferences resolveInfo, so a missing "resolveInfo" argument makes
        // this fragment throw a NullPointerException at the plugin load below.
        resolveInfo = getArguments().getParcelable("resolveInfo");

        thumbnailSize = getResources().getDimensionPixelSize(DimenIds.image_thumbnail_size);
        thumbnailSpacing = getResources().getDimensionPixelSize(DimenIds.image_thumbnail_spacing);

        imagePreloader = new ImagePreloader(resolveInfo, this.getActivity(), thumbnailSize);
        imagePreloader.setLoadingImage(DrawableIds.ic_preload_large);

        adapter = new IconGridAdapter(this, this.getActivity());
        // Created in onCreate, which runs on the main thread, so runnables posted from onLoaded
        // run on that thread's looper.
        handler = new Handler();

        // The returned task is kept only so onDetach can cancel it; results arrive through
        // onLoaded.
        themeLoader = PluginLoader.load(this.getActivity(), resolveInfo.activityInfo.packageName, this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.debug("Fragment onDetach:" + resolveInfo.activityInfo.packageName);
        // The loader may be null, so cancellation is guarded; cancel(true) also interrupts a
        // running load.
        if (themeLoader != null) {
            themeLoader.cancel(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutRes.theme_perview_icon_fragment, container, false);

        gridView = (GridView) rootView.findViewById(ViewIds.gridView);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(adapter);
        gridView.setOnScrollListener(new GridScrollListener(this));
        // The grid has no width yet at this point, so column sizing is deferred to the first
        // layout pass.
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ColumnLayoutListener(this));
        ImageView imageView1 = (ImageView) rootView.findViewById(ViewIds.imageView1);
        imageView1.setImageDrawable(resolveInfo.loadIcon(getActivity().getPackageManager()));
        TextView textView1 = (TextView) rootView.findViewById(ViewIds.textView1);
        textView1.setText(resolveInfo.loadLabel(getActivity().getPackageManager()));

        titleView = (TextView) rootView.findViewById(ViewIds.textView2);
        subtitleView = (TextView) rootView.findViewById(ViewIds.textView3);

        // Both the header layout and the download icon route to this fragment's onClick, which
        // dispatches on the view id.
        rootView.findViewById(ViewIds.linearLayout1).setOnClickListener(this);

        ImageView downloadView = (ImageView) rootView.findViewById(ViewIds.imageView2);
        downloadView.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Undoes the early exit that onPause sets; notifying the adapter then redraws the
        // thumbnails with loading re-enabled.
        imagePreloader.setExitTasksEarly(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pause is cleared before the early exit is set, so a fling in progress cannot keep
        // work blocked while the fragment is hidden.
        imagePreloader.setPauseWork(false);
        imagePreloader.setExitTasksEarly(true);
        imagePreloader.flushCache();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The cache is flushed in onPause and closed only here, in that order across the
        // lifecycle.
        imagePreloader.closeCache();
    }

    @Override
    public void onLoaded(List writers, String title, String url) {
        // The callback may arrive off the main thread, so the view updates are handed to the
        // handler rather than run here.
        Runnable update = new UpdateViewsRunnable(this, writers, title, url);
        handler.post(update);

    }

    /* (non-Javadoc)
    * @see android.view.View.OnClickListener#onClick(android.view.View)
    */
    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.linearLayout1) {
            if (view.getId() == ViewIds.linearLayout1) {
                FragmentActivity activity = getActivity();
                if (activity instanceof OnMenuChangeListener) {
                    ((OnMenuChangeListener) activity).onMenuChanged();
                }
            }
        } else if (view.getId() == ViewIds.imageView2) {
            // Opens the plugin's store page via the market scheme, keyed by its package name.
            Uri uri = Uri.parse("market://details?id=" + resolveInfo.activityInfo.packageName);
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                Logger.debug("No activity for store link:" + resolveInfo.activityInfo.packageName);
            }
        }
    }

}
