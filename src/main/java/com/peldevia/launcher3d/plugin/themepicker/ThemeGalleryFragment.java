/*
 * Builds the list of other apps that answer ACTION_SET_WALLPAPER once, when the fragment is
 * created, and shares that list with an AppListAdapter for the grid. A tap reads the ResolveInfo
 * at the tapped position back from the same list. It then opens exactly that app's activity.
 */
package com.peldevia.launcher3d.plugin.themepicker;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the other apps that set wallpapers (gallery, live wallpapers, ...); a tap opens the one
 * chosen.
 */
public class ThemeGalleryFragment extends Fragment implements AdapterView.OnItemClickListener {

    private List<ResolveInfo> galleryApps;
    private AppListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PackageManager packageManager = getActivity().getPackageManager();
        galleryApps = new ArrayList<ResolveInfo>();
        // Every activity handling the set-wallpaper intent is returned, this app's own included.
        List<ResolveInfo> found = packageManager.queryIntentActivities(new Intent(Intent.ACTION_SET_WALLPAPER), 0);
        for (ResolveInfo info : found) {
            // Drops entries from this app's own package, so the list shows only outside apps.
            if (!info.activityInfo.packageName.equals(getActivity().getPackageName())) {
                galleryApps.add(info);
            }
        }
        // The adapter gets the same list, so a grid position indexes galleryApps directly in
        // onItemClick.
        adapter = new AppListAdapter(getActivity(), galleryApps, packageManager, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutRes.theme_preview_gallery_fragment, container, false);
        AbsListView listView = (AbsListView) rootView.findViewById(ViewIds.gridView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        ResolveInfo info = galleryApps.get(position);
        Intent intent = new Intent(Intent.ACTION_SET_WALLPAPER);
        // An explicit component opens the chosen activity directly, so no app chooser is shown.
        intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        startActivity(intent);
    }
}
