/*
 * Wraps the platform VideoView so that every start() and pause() call is passed on to one optional
 * listener after the base class has acted. Setting a new listener replaces the old one, and
 * passing null silences the callbacks.
 */
package com.draretra.whatsappstatussaver.helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that tells a PlayPauseListener when playback starts or pauses, whether from code or
 * from the media controller.
 */
public class CustomVideoView extends VideoView {

    private PlayPauseListener listener;

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayPauseListener(PlayPauseListener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
        super.start();
        // The callback fires after every call to start(), since no playback state is checked
        // first.
        if (listener != null) {
            listener.onPlay();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (listener != null) {
            listener.onPause();
        }
    }

    public interface PlayPauseListener {
        void onPlay();

        void onPause();
    }
}
