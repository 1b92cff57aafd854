package app.config;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that drops a click coming within the interval of the one before it, so a
 * double tap does not open a dialog twice.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    private static final long DEFAULT_INTERVAL = 500L;

    private final long interval;
    private long lastClickTime;

    /** Bit 1 of mask gives the default interval. */
    public DebouncedClickListener(long interval, int mask, Object marker) {
        // With bit 1 of mask set the interval argument is ignored and 500 ms is used.
        this.interval = (mask & 1) != 0 ? DEFAULT_INTERVAL : interval;
    }

    public abstract void onDebouncedClick(View view);

    @Override
    public final void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        // A lastClickTime of 0 means no click yet, so the first click always passes.
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return;
        }
        // Only accepted clicks move the clock: with 500 ms, clicks at 0, 300 and 600 ms pass at 0
        // and 600.
        lastClickTime = now;
        onDebouncedClick(view);
    }
}
