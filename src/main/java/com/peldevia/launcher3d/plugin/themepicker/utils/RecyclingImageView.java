package com.peldevia.launcher3d.plugin.themepicker.utils;

import android.content.Context;
import android.widget.ImageView;

/**
 * Grid cell that lets go of its drawable when it leaves the window, so the bitmap can be freed.
 */
public class RecyclingImageView extends ImageView {

    public RecyclingImageView(Context context) {
        super(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        setImageDrawable(null);
        super.onDetachedFromWindow();
    }
}
