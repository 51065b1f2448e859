/*
 * Wraps a single MediaPlayer shared through a lazily created instance. It plays a local path or a
 * URL and exposes stop, state and listener hooks. Each play call reuses that same player, so
 * starting a new clip ends the previous one.
 */
package com.renvitro.apps.utils;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 播放录音（本地路径或网址）
 */
public class MediaPlayUtil {

    private static MediaPlayUtil instance;
    private MediaPlayer mediaPlayer;

    private MediaPlayUtil(Context context) {
        mediaPlayer = new MediaPlayer();
    }

    public static MediaPlayUtil getInstance(Context context) {
        if (instance == null) {
            instance = new MediaPlayUtil(context.getApplicationContext());
        }
        return instance;
    }

    public void play(String path) throws IOException {
        // reset returns the player to the idle state that setDataSource requires, whatever it was
        // doing before.
        mediaPlayer.reset();
        mediaPlayer.setDataSource(path);
        // prepare is synchronous, so for a URL this call blocks until enough data has loaded.
        mediaPlayer.prepare();
        mediaPlayer.start();
    }

    public void stop() {
        // stop is only called while playing, so an idle or finished player is left as it is.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    public void setPlayOnCompleteListener(MediaPlayer.OnCompletionListener listener) {
        mediaPlayer.setOnCompletionListener(listener);
    }

    public void setPlayOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        mediaPlayer.setOnPreparedListener(listener);
    }
}
