package _sg.feature;

import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import app.record.RecordListener;
import kotlin.jvm.internal.Ref.LongRef;

/**
 * The record bar's side of a recording: once the service has started, the bar shows the stop
 * button and the running time; when the recording ends or fails, the menu comes back.
 */
public final class RecordStartCallback implements RecordListener {
    public final LinearLayout menuLayout;
    public final LinearLayout playLayout;
    public final LongRef startTime;
    public final Handler handler;
    public final RecordTimerRunnable runnable;

    public RecordStartCallback(LinearLayout menuLayout, LinearLayout playLayout, LongRef startTime, Handler handler, RecordTimerRunnable runnable) {
        this.menuLayout = menuLayout;
        this.playLayout = playLayout;
        this.startTime = startTime;
        this.handler = handler;
        this.runnable = runnable;
    }

    @Override
    public void onStart() {
        menuLayout.setVisibility(View.GONE);
        playLayout.setVisibility(View.VISIBLE);
        // elapsedRealtime does not jump when the wall clock is changed, and it keeps counting
        // during sleep.
        startTime.element = SystemClock.elapsedRealtime();
        // The timer shows 00:00 at once and then reposts itself every second.
        handler.post(runnable);
    }

    @Override
    public void onComplete() {
        showMenu();
    }

    @Override
    public void onError(int code, String message) {
        Log.e("record", "record failed: " + code + " " + message);
        showMenu();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    /**
     * Removing the callbacks is the only thing that stops the timer from reposting itself.
     */
    private void showMenu() {
        handler.removeCallbacks(runnable);
        playLayout.setVisibility(View.GONE);
        menuLayout.setVisibility(View.VISIBLE);
    }
}
