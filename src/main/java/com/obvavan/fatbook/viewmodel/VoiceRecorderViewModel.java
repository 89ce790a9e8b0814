/*
 * A touch listener on the button drives one recording at a time: ACTION_DOWN relabels the button
 * and records into a new cache file through AudioRecorderViewModel.startRecorder, and a Handler
 * runnable reports loudness and elapsed time until ACTION_UP or ACTION_CANCEL. stop cancels the
 * runnable, stops and releases the recorder, and deletes the file when it is under one second or
 * stopping failed. The recorder field serves as the "recording now" flag that the runnable, start
 * and stop all check.
 */
package com.obvavan.fatbook.viewmodel;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.obvavan.fatbook.util.LogUtil;

import java.io.File;

/**
 * Hold-to-talk button of the chat: recording runs while the button is held, and the listener gets
 * the file when it is released.
 */
public class VoiceRecorderViewModel implements View.OnTouchListener {

    public interface VoiceRecorderListener {
        /**
         * About every 200 ms while recording: loudness in percent and the time in seconds.
         */
        void onUpdate(int percentage, long time);

        /**
         * seconds recorded. A recording that failed or was under a second leaves no file.
         */
        void onStop(String path, long seconds);
    }

    private static final String TAG = "VoiceRecorderViewModel";

    private final Activity activity;
    private final Button button;
    private final Handler handler = new Handler();
    private VoiceRecorderListener listener;
    private MediaRecorder recorder;
    private String path;
    private long startTime;

    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            if (recorder != null && listener != null) {
                // getMaxAmplitude gives the peak since its last call, up to 32767, so 16384 maps
                // to 50 percent; integer division floors the seconds, e.g. 2.9 s reports 2.
                listener.onUpdate(recorder.getMaxAmplitude() * 100 / 32767, (System.currentTimeMillis() - startTime) / 1000);
                handler.postDelayed(this, 200);
            }
        }
    };

    public VoiceRecorderViewModel(Activity activity, Button button) {
        this.activity = activity;
        this.button = button;
        button.setOnTouchListener(this);
    }

    public void setOnRecorderListener(VoiceRecorderListener listener) {
        this.listener = listener;
    }

    /**
     * Only reports the state; unlike PermissionUtils it never asks for RECORD_AUDIO, so callers
     * must request it themselves.
     */
    public boolean checkPermission() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                button.setText("松开 结束");
                start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                button.setText("按住 说话");
                stop();
                break;
            default:
                break;
        }
        return true;
    }

    private void start() {
        path = new File(activity.getCacheDir(), "voice_" + System.currentTimeMillis() + ".m4a").getPath();
        recorder = AudioRecorderViewModel.startRecorder(path);
        // Without a recorder no updater runs and stop returns at once, so the listener hears
        // nothing about a failed start.
        if (recorder == null) {
            return;
        }
        startTime = System.currentTimeMillis();
        handler.post(updater);
    }

    private void stop() {
        if (recorder == null) {
            return;
        }
        handler.removeCallbacks(updater);
        long seconds = (System.currentTimeMillis() - startTime) / 1000;
        // The seconds are floored, so 0.9 s gives 0 and the file is deleted, while 1.0 s keeps it.
        boolean saved = seconds >= 1;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded yet
            saved = false;
        }
        recorder.release();
        recorder = null;
        if (!saved) {
            new File(path).delete();
        }
        if (listener != null) {
            // The path is passed whether or not the file was kept.
            listener.onStop(path, seconds);
        }
    }
}
