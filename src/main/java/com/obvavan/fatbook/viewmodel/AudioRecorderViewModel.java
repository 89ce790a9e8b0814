package com.obvavan.fatbook.viewmodel;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.obvavan.fatbook.util.LogUtil;

import java.io.File;

/**
 * Press-to-record voice intro of the add-book screen: recording runs while the finger is on the
 * record area, and the listener gets the file when it lifts.
 */
public class AudioRecorderViewModel implements View.OnTouchListener {

    public interface AudioRecorderListener {
        /**
         * About every 200 ms while recording; duration in milliseconds.
         */
        void onUpdate(int maxAmplitude, long duration);

        /**
         * duration in milliseconds. A recording that failed or was under a second leaves no file.
         */
        void onStop(String filePath, long duration);
    }

    private static final String TAG = "AudioRecorderViewModel";

    private final Activity activity;
    private final ScrollView scrollView;
    private final Handler handler = new Handler();
    private AudioRecorderListener listener;
    private MediaRecorder recorder;
    private String filePath;
    private long startTime;

    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            if (recorder != null && listener != null) {
                listener.onUpdate(recorder.getMaxAmplitude(), System.currentTimeMillis() - startTime);
                handler.postDelayed(this, 200);
            }
        }
    };

    public AudioRecorderViewModel(Activity activity, RelativeLayout recordArea, ScrollView scrollView) {
        this.activity = activity;
        this.scrollView = scrollView;
        recordArea.setOnTouchListener(this);
    }

    public void setOnRecorderListener(AudioRecorderListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The ScrollView must not take over the gesture while the finger is down.
                scrollView.requestDisallowInterceptTouchEvent(true);
                start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scrollView.requestDisallowInterceptTouchEvent(false);
                stop();
                break;
            default:
                break;
        }
        return true;
    }

    private void start() {
        filePath = new File(activity.getCacheDir(), "voice_" + System.currentTimeMillis() + ".m4a").getPath();
        recorder = startRecorder(filePath);
        if (recorder == null) {
            return;
        }
        startTime = System.currentTimeMillis();
        handler.post(updater);
    }

    /**
     * Records the microphone into path as AAC in MPEG-4; null when it can't (no microphone, or
     * RECORD_AUDIO not granted). VoiceRecorderViewModel records the same way.
     */
    static MediaRecorder startRecorder(String path) {
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            return recorder;
        } catch (Exception e) {
            LogUtil.e(TAG, e);
            recorder.release();
            return null;
        }
    }

    private void stop() {
        if (recorder == null) {
            return;
        }
        handler.removeCallbacks(updater);
        long duration = System.currentTimeMillis() - startTime;
        boolean saved = duration >= 1000;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded yet
            saved = false;
        }
        recorder.release();
        recorder = null;
        if (!saved) {
            new File(filePath).delete();
        }
        if (listener != null) {
            listener.onStop(filePath, duration);
        }
    }
}
