package _sg.config;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import java.io.File;

import _sg.feature.RecordStartCallback;
import app.config.RecordSession;
import app.record.ScreenRecorder;
import kotlin.jvm.internal.Ref.IntRef;
import screencapture.ScreenCaptureCallback;

/**
 * Runs once the user has allowed the capture: sets up the recorder with the chosen bitrate and
 * frame rate, the screen's size and the record folder, and starts the record service.
 */
public final class RecordPermissionResult implements ScreenCaptureCallback {
    public final Activity activity;
    public final RecordStartCallback callback;
    /**
     * The three values are held as refs, so onResult reads them when the result arrives rather
     * than when this object was built.
     */
    public final IntRef bitRate;
    public final IntRef frameRate;
    public final IntRef third;

    public RecordPermissionResult(Activity activity, RecordStartCallback callback, IntRef bitRate, IntRef frameRate, IntRef third) {
        this.activity = activity;
        this.callback = callback;
        this.bitRate = bitRate;
        this.frameRate = frameRate;
        this.third = third;
    }

    @Override
    public void onResult(int resultCode, Intent data) {
        ScreenRecorder recorder = new ScreenRecorder(activity.getApplicationContext(), callback);
        recorder.bitRate = bitRate.element;
        recorder.frameRate = frameRate.element;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The video takes the screen's full pixel size, so it follows the orientation current at
        // this moment.
        recorder.videoWidth = metrics.widthPixels;
        recorder.videoHeight = metrics.heightPixels;
        // Without the microphone the video is recorded without sound.
        recorder.audioEnabled = activity.checkSelfPermission("android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED;
        recorder.projectionIntent = data;
        // The record folder that the video list scans (GmRecordVideoAdapter.cacheDir).
        File folder = new File(activity.getExternalCacheDir(), "record");
        // The millisecond stamp keeps each recording under its own name, as in video_<millis>.mp4.
        recorder.outputPath = new File(folder, "video_" + System.currentTimeMillis() + ".mp4").getPath();
        // The recorder is stored in RecordSession before startRecordService runs.
        RecordSession.recorder = recorder;
        recorder.startRecordService();
    }
}
