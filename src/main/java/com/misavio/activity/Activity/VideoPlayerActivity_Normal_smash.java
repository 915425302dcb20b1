/*
 * Plays one file full screen in a VideoView built in code, with the standard play controls; the
 * path extra is read once in onCreate and playback starts right away.
 */
package com.misavio.activity.Activity;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays the video file in the "path" extra, titled with the "name" extra.
 */
public class VideoPlayerActivity_Normal_smash extends AppCompatActivity {

    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoView = new VideoView(this);
        setContentView(videoView);
        // Without a name extra the activity keeps its default title.
        if (getIntent().getStringExtra("name") != null) {
            setTitle(getIntent().getStringExtra("name"));
        }
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("path"));
        videoView.start();
    }
}
