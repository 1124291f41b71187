/*
 * Extends SimpleAdapter's binding so that a row value that is a Drawable is set straight onto an
 * ImageView.
 */
package com.peldevia.launcher3d.activity.actionselector;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import java.util.List;

/**
 * A SimpleAdapter whose rows may also hold Drawables, which it shows in ImageViews.
 */
public class ActionSelectorAdapter extends SimpleAdapter {

    public ActionSelectorAdapter(Context context, List data, int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
        setViewBinder(new ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object data, String textRepresentation) {
                if (view instanceof ImageView && data instanceof Drawable) {
                    ((ImageView) view).setImageDrawable((Drawable) data);
                    // Returning true tells SimpleAdapter the view is bound, so it skips its
                    // default handling.
                    return true;
                }
                // Returning false leaves every other view and value to SimpleAdapter's own text
                // and image binding.
                return false;
            }
        });
    }
}
