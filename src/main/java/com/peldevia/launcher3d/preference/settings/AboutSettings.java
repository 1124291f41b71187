/*
 * Builds the About panel once, in its constructor: six ActionItems, each with a title, an optional
 * value text and a listener that receives this panel as owner. The detail, share, video and
 * feedback listeners post runnables to the engine UI handler to do their work there, while the
 * rate and reset listeners act at once and hide the panel. The version line is read from the
 * package manager during construction, and onShow does nothing, so the item texts stay as built.
 */
package com.peldevia.launcher3d.preference.settings;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.galranor.C3DEngine.ui.widget.ActionItem;
import com.galranor.C3DEngine.ui.widget.LayerPanel;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.utils.MathUtils;

/**
 * About panel: version details, version and share, introduction video, rate, feedback and reset
 * entries.
 */
public class AboutSettings extends LayerPanel {
    public AboutSettings() {
        setTitleRes(R.string.mn_about);
        ActionItem detailItem = new ActionItem();
        detailItem.setTitleRes(R.string.mn_version_detail);
        String desc = MathUtils.getString(R.string.mn_version_detail_summary);
        detailItem.setValue(desc + " " + "2015/8/26");
        detailItem.setListener(new AboutInfoListener(this));
        addItem(detailItem);

        ActionItem videoItem = new ActionItem();
        // The second item's title is the version label plus the installed versionName; it is also
        // the entry that shares the app, through AboutShareListener.
        videoItem.setTitle(computeListY());
        videoItem.setValueRes(R.string.mn_version_summary);
        videoItem.setListener(new AboutShareListener(this));
        addItem(videoItem);

        ActionItem introItem = new ActionItem();
        introItem.setTitleRes(R.string.mn_introduction_video);
        introItem.setListener(new AboutVideoListener(this));
        addItem(introItem);

        ActionItem about2 = new ActionItem();
        about2.setTitleRes(R.string.mn_rate);
        about2.setValueRes(R.string.mn_rate_summary);
        about2.setListener(new AboutRateListener(this));
        addItem(about2);

        ActionItem feedback = new ActionItem();
        feedback.setTitleRes(R.string.mn_feedback);
        feedback.setValue("support@mail.example");
        feedback.setListener(new AboutFeedbackListener(this));
        addItem(feedback);

        ActionItem resetItem = new ActionItem();
        resetItem.setTitleRes(R.string.text_reset);
        resetItem.setValueRes(R.string.pref_summary_shell_reset);
        resetItem.setListener(new AboutResetListener(this));
        addItem(resetItem);
    }


    private String computeListY() {
        String text = Home.getInstance().getString(R.string.mn_version);
        // If the package lookup fails, the stack trace is printed and only the bare label is
        // returned; otherwise a versionName of 1.0 gives the label followed by " 1.0".
        try {
            PackageInfo packageInfo = Home.getInstance().getPackageManager().getPackageInfo(Home.getInstance().getPackageName(), 0);
            text += " " + packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Empty: nothing is refreshed when the panel is shown, so the version text reflects the value
     * read at construction.
     */
    @Override
    public void onShow() {
    }
}
