package _sg.feature;

import android.os.Handler;
import android.os.SystemClock;
import android.widget.TextView;

import java.util.Locale;

import kotlin.jvm.internal.Ref.LongRef;

/**
 * Shows the time recorded so far on the record bar, once a second, from the start time that
 * RecordStartCallback stamps. It runs until the handler's callbacks are removed.
 */
public final class RecordTimerRunnable implements Runnable {
    public final TextView timeView;
    public final LongRef startTime;
    public final Handler handler;

    public RecordTimerRunnable(TextView timeView, LongRef startTime, Handler handler) {
        this.timeView = timeView;
        this.startTime = startTime;
        this.handler = handler;
    }

    @Override
    public void run() {
        // The count is in whole seconds: 125500 ms gives 125 s, shown as 02:05.
        long seconds = (SystemClock.elapsedRealtime() - startTime.element) / 1000;
        // Minutes are not wrapped into hours, so one hour shows as 60:00.
        timeView.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        // Posting delays add up, but the shown time stays right because it is recomputed from the
        // start.
        handler.postDelayed(this, 1000);
    }
}
