/*
 * Plays the video whose path comes in the launching intent, in a CustomVideoView with a standard
 * MediaController attached for play, pause and seeking. Playback is requested at the end of
 * onCreate, and the play, pause and prepared listeners are set but do nothing.
 */
package com.draretra.whatsappstatussaver.ui;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.MediaController;

import androidx.appcompat.app.AppCompatActivity;

import com.draretra.whatsappstatussaver.R;
import com.draretra.whatsappstatussaver.helpers.CustomVideoView;

import java.io.File;

public class VideoPlayerActivity extends AppCompatActivity {

    private File file;
    private CustomVideoView videoPlayerView;
    Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        videoPlayerView = findViewById(R.id.videoPlayerView);
        //fetching data

        String videoPath = getIntent().getStringExtra("videoPath");
        // The launching intent must carry the "videoPath" string extra, because a missing one
        // makes new File throw NullPointerException.
        file = new File(videoPath);
        videoPlayerView.setVideoPath(videoPath);
        MediaController mediaController = new MediaController(this);
        // Anchoring places the controller's bar over the video view.
        mediaController.setAnchorView(videoPlayerView);
        videoPlayerView.setMediaController(mediaController);
        videoPlayerView.setPlayPauseListener(new CustomVideoView.PlayPauseListener() {
            @Override
            public void onPlay() {

            }

            @Override
            public void onPause() {

            }
        });
        videoPlayerView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

            }
        });
        videoPlayerView.start();
    }
}
