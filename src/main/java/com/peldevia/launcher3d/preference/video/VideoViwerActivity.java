/*
 * An activity that looks up its video by resource name at runtime, plays it in a VideoView with a
 * MediaController, and finishes itself from the completion callback.
 */
package com.peldevia.launcher3d.preference.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.peldevia.launcher3d.R;

/**
 * Plays the launcher's introduction video (raw resource "introduction_video") and closes when it
 * ends. Without the video it closes at once.
 */
public class VideoViwerActivity extends Activity implements MediaPlayer.OnCompletionListener {

    public static void launch(Context context) {
        Intent intent = new Intent(context, VideoViwerActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as an application or service.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getIdentifier returns 0 when no raw resource with this name is packaged, which is the
        // case checked next.
        int videoId = getResources().getIdentifier("introduction_video", "raw", getPackageName());
        if (videoId == 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_video_layout);
        VideoView video = (VideoView) findViewById(R.id.video);
        video.setMediaController(new MediaController(this));
        video.setOnCompletionListener(this);
        // The android.resource URI names the raw resource by the package name and its numeric id.
        video.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + videoId));
        video.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        finish();
    }
}
