package app.record;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.cydator.sdk.feature.record.ScreenRecordService;

/**
 * Turns result bundles from ScreenRecordService into RecordListener calls and countdown cleanup.
 */
public class ScreenRecordResultReceiver extends ResultReceiver {
    public final ScreenRecorder recorder;

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);
        // Only RESULT_OK is handled; other codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            String errorReason = resultData.getString("errorReason");
            String completeReason = resultData.getString("onComplete");
            // getInt gives 0 for an absent key, so 0 means no start flag or no error code.
            int startFlag = resultData.getInt("onStart");
            int errorCode = resultData.getInt("error");

            // Error takes precedence over complete, and complete over start; at most one of these
            // branches runs per bundle.
            if (errorReason != null) {
                if (this.recorder.countdownTimer != null) {
                    this.recorder.countdownTimer.onStart();
                    // Cancels the task and the timer thread, then purge drops cancelled tasks from
                    // the queue.
                    this.recorder.countdownTimer.task.cancel();
                    this.recorder.countdownTimer.cancel();
                    this.recorder.countdownTimer.purge();
                }

                this.recorder.fileObserver.stopWatching();
                // A missing or non-positive error code is reported as 100.
                if (errorCode > 0) {
                    this.recorder.callback.onError(errorCode, errorReason);
                } else {
                    this.recorder.callback.onError(100, errorReason);
                }

                // Stopping the service is best effort. Any exception, including one from a
                // collected context, is swallowed.
                try {
                    Intent intent = new Intent(this.recorder.contextRef.get(), ScreenRecordService.class);
                    this.recorder.contextRef.get().stopService(intent);
                } catch (Exception e) {
                }
            } else if (completeReason != null) {
                if (this.recorder.countdownTimer != null) {
                    this.recorder.countdownTimer.onStart();
                    this.recorder.countdownTimer.task.cancel();
                    this.recorder.countdownTimer.cancel();
                    this.recorder.countdownTimer.purge();
                }

                // The finished file may not raise CLOSE_WRITE in the folder watch, so completion
                // is reported here and the watch ends.
                this.recorder.fileObserver.stopWatching();
                this.recorder.callback.onComplete();
            } else if (startFlag != 0) {
                this.recorder.callback.onStart();
            }

            // Pause and resume are read only on API 24 and above, independently of the branches
            // above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String pauseFlag = resultData.getString("onPause");
                String resumeFlag = resultData.getString("onResume");
                // If both keys are present, pause wins.
                if (pauseFlag != null) {
                    this.recorder.callback.onPause();
                } else if (resumeFlag != null) {
                    this.recorder.callback.onResume();
                }
            }

        }
    }

    public ScreenRecordResultReceiver(ScreenRecorder recorder, Handler handler) {
        super(handler);
        this.recorder = recorder;
    }
}
