package app.record;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import com.cydator.sdk.feature.record.ScreenRecordService;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Holds recording settings and state. The context is held weakly, so it can be collected while
 * this object is alive.
 */
public class ScreenRecorder implements RecordController {

    public final WeakReference<Context> contextRef;
    public final RecordListener callback;
    public String outputPath;
    public int videoHeight;
    public int videoWidth;
    public boolean audioEnabled = true;
    public int sourceType = 0;
    public int rotation = 0;
    public RecursiveFileObserver fileObserver;
    public Intent projectionIntent;
    public int densityDpi;
    public int bitRate;
    public int frameRate;
    public boolean recording;
    public String videoEncoder;
    public String audioEncoder;
    public String audioSourceName;
    public PreciseCountdown countdownTimer;

    public ScreenRecorder(Context context, RecordListener callback) {
        this.audioSourceName = "MIC";
        this.audioEncoder = "DEFAULT";
        this.recording = false;
        this.frameRate = 30;
        // 40000000 bits per second, which is 40 Mbps.
        this.bitRate = 40000000;
        this.videoEncoder = "DEFAULT";
        this.countdownTimer = null;
        this.contextRef = new WeakReference<>(context);
        this.callback = callback;
        // Uses the system display density, not the one from the passed context.
        this.densityDpi = Resources.getSystem().getDisplayMetrics().densityDpi;
    }

    /**
     * Starts ScreenRecordService, which reads these settings from RecordSession.recorder and
     * reports back through the result receiver. The record folder is watched for the finished file.
     */
    public void startRecordService() {
        Context context = contextRef.get();
        File folder = new File(outputPath).getParentFile();
        folder.mkdirs();
        fileObserver = new RecursiveFileObserver(folder.getPath(), this);
        fileObserver.startWatching();
        recording = true;
        Intent intent = new Intent(context, ScreenRecordService.class);
        intent.putExtra("receiver", new ScreenRecordResultReceiver(this, new Handler(Looper.getMainLooper())));
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Requires the context to still be reachable; after collection get() returns null and this
     * call throws.
     */
    public void stopRecordService() {
        Intent intent = new Intent(contextRef.get(), ScreenRecordService.class);
        contextRef.get().stopService(intent);
    }
}
