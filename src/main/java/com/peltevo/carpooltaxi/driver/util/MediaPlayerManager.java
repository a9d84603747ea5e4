package com.peltevo.carpooltaxi.driver.util;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * Plays one audio file at a time (order voice notes); a new file stops the previous one.
 */
public class MediaPlayerManager {
    private static final String TAG = "MediaPlayerManager";
    private static final MediaPlayerManager INSTANCE = new MediaPlayerManager();

    private MediaPlayer mPlayer;

    public static MediaPlayerManager getInstance() {
        return INSTANCE;
    }

    /** Prepares the file and starts it at once; the player is released when it completes. */
    public synchronized void playOnCreate(String path) {
        stop();
        final MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot play " + path, e);
            player.release();
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                synchronized (MediaPlayerManager.this) {
                    if (mPlayer == mp) {
                        mPlayer = null;
                    }
                }
                mp.release();
            }
        });
        mPlayer = player;
        player.start();
    }

    public synchronized void stop() {
        if (mPlayer != null) {
            try {
                mPlayer.stop();
            } catch (IllegalStateException e) {
                // not started yet
            }
            mPlayer.release();
            mPlayer = null;
        }
    }
}
