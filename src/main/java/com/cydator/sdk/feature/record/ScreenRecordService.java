package com.cydator.sdk.feature.record;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;

import app.config.RecordSession;
import app.record.ScreenRecorder;

/**
 * The foreground service that records the screen: the screen is mirrored through the
 * MediaProjection the user allowed into a MediaRecorder that writes the recorder's mp4. Start,
 * completion and errors go back to ScreenRecordResultReceiver; stopping the service ends the file.
 */
public class ScreenRecordService extends Service {
    private ResultReceiver receiver;
    private MediaProjection projection;
    private MediaRecorder mediaRecorder;
    private VirtualDisplay virtualDisplay;
    private boolean recording;
    private String outputPath;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The caller must put a ResultReceiver under "receiver", because send() reports every
        // outcome through it, errors included.
        receiver = intent.getParcelableExtra("receiver");
        ScreenRecorder settings = RecordSession.recorder;
        // Kept on the service so that onDestroy reports the path this recording wrote.
        outputPath = settings.outputPath;
        // A projection may only be used from a foreground service of the mediaProjection type.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel("screen_record", "录屏", NotificationManager.IMPORTANCE_LOW));
            Notification notification = new Notification.Builder(this, "screen_record").setContentTitle("正在录屏")
                    .setSmallIcon(android.R.drawable.presence_video_online).build();
            if (Build.VERSION.SDK_INT >= 29) {
                // From Android 10 the type is passed explicitly. It must match the foreground
                // service type declared for this service.
                startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
            } else {
                startForeground(1, notification);
            }
        }
        try {
            MediaProjectionManager projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
            projection = projectionManager.getMediaProjection(Activity.RESULT_OK, settings.projectionIntent);
            if (projection == null) {
                throw new IllegalStateException("no screen capture consent");
            }
            // From Android 14 a callback must be registered before the display is created.
            projection.registerCallback(new MediaProjection.Callback() {
            }, null);
            // MediaRecorder must be set up in this order: sources, then output format, then file,
            // size and encoders, then prepare(). Any other order throws IllegalStateException.
            mediaRecorder = new MediaRecorder();
            if (settings.audioEnabled) {
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            }
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setOutputFile(settings.outputPath);
            mediaRecorder.setVideoSize(settings.videoWidth, settings.videoHeight);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            if (settings.audioEnabled) {
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            mediaRecorder.setVideoEncodingBitRate(settings.bitRate);
            mediaRecorder.setVideoFrameRate(settings.frameRate);
            mediaRecorder.prepare();
            // Created after prepare(), because only a prepared recorder with a surface video
            // source has a surface to mirror into.
            virtualDisplay = projection.createVirtualDisplay("ScreenRecordService", settings.videoWidth, settings.videoHeight,
                    settings.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.getSurface(), null, null);
            mediaRecorder.start();
            // Set only once start() has succeeded. onDestroy calls stop() only when this is true,
            // since stop() on a recorder that never started throws.
            recording = true;
            send("onStart", null);
        } catch (Exception e) {
            // The receiver reports the error and stops this service.
            send("errorReason", String.valueOf(e.getMessage()));
        }
        // The system does not restart the service after killing it, so onStartCommand never runs
        // again with a null intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recording) {
            recording = false;
            try {
                mediaRecorder.stop();
                send("onComplete", outputPath);
            } catch (RuntimeException e) {
                // A recording stopped before any frame was written leaves no valid file.
                send("errorReason", String.valueOf(e.getMessage()));
            }
        }
        // The recorder, display and projection are released on every path, including a failed
        // start or a failed stop.
        if (mediaRecorder != null) {
            mediaRecorder.release();
        }
        if (virtualDisplay != null) {
            virtualDisplay.release();
        }
        if (projection != null) {
            projection.stop();
        }
    }

    private void send(String key, String value) {
        Bundle bundle = new Bundle();
        // A report without a value, such as onStart, carries an int 1 so that its key is still
        // present in the bundle.
        if (value == null) {
            bundle.putInt(key, 1);
        } else {
            bundle.putString(key, value);
        }
        // The result code is always -1. Only the bundle's key tells the reports apart.
        receiver.send(-1, bundle);
    }
}
