package app.record;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A daemon timer, so a running countdown does not keep the process's JVM alive.
 */
public abstract class PreciseCountdown extends Timer {
    public long lastRun;
    public boolean paused;
    public long totalDuration;
    public long interval;
    public TimerTask task;

    public PreciseCountdown(long totalDuration, long interval) {
        this(totalDuration, interval, 0L);
    }

    /**
     * The task period comes from duration, while totalDuration is only stored.
     */
    public PreciseCountdown(long duration, long interval, long totalDuration) {
        super("PreciseCountdown", true);
        // A negative lastRun means not started; the task sets it on its first run.
        this.lastRun = -1L;
        this.paused = false;
        this.totalDuration = totalDuration;
        this.interval = interval;
        this.task = new CountdownTask(this, duration);
    }

    public abstract void onFinish();

    public abstract void onStart();

    public abstract void onTick(long remaining);
}
