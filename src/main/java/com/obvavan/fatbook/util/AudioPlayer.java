package com.obvavan.fatbook.util;

import android.media.MediaPlayer;
import android.widget.TextView;

/**
 * Plays one voice note at a time (a file path or a URL) on a shared MediaPlayer.
 */
public class AudioPlayer {

    private static final String TAG = "AudioPlayer";

    private static MediaPlayer player;
    private static boolean paused;

    /**
     * Starts url once it is prepared. listener hears the completion, and also a failed start, so
     * the caller's animation always stops.
     */
    public static void playSound(String url, MediaPlayer.OnCompletionListener listener) {
        release();
        player = new MediaPlayer();
        player.setOnCompletionListener(listener);
        player.setOnPreparedListener(MediaPlayer::start);
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            LogUtil.e(TAG, e);
            listener.onCompletion(player);
        }
    }

    /**
     * Does not play: reads the length of url and shows it in durationView, e.g. "45''" or, above a
     * minute, "2'5''".
     */
    public static void playSound(String url, final TextView durationView) {
        MediaPlayer probe = new MediaPlayer();
        probe.setOnPreparedListener(mp -> {
            int seconds = mp.getDuration() / 1000;
            durationView.setText(seconds <= 60 ? seconds + "''" : seconds / 60 + "'" + seconds % 60 + "''");
            mp.release();
        });
        probe.setOnErrorListener((mp, what, extra) -> {
            mp.release();
            return true;
        });
        try {
            probe.setDataSource(url);
            probe.prepareAsync();
        } catch (Exception e) {
            LogUtil.e(TAG, e);
            probe.release();
        }
    }

    public static void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    /**
     * Continues only a sound that pause() stopped.
     */
    public static void resume() {
        if (player != null && paused) {
            player.start();
            paused = false;
        }
    }

    public static void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        paused = false;
    }
}
