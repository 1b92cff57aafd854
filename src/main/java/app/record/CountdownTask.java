package app.record;

import java.util.TimerTask;

/**
 * Reports time left to its countdown on each run, and finishes once a full period has passed since
 * the reference run.
 */
public class CountdownTask extends TimerTask {
    public final long period;
    public final PreciseCountdown countdown;

    @Override
    public void run() {
        long interval;
        // This is the first run, or the first run after a pause, so the reference time restarts
        // here.
        if (this.countdown.lastRun < 0L || this.countdown.paused) {
            this.countdown.lastRun = this.scheduledExecutionTime();
            interval = this.period;
            this.countdown.paused = false;
        } else {
            // Time left is measured from the reference. For example, a period of 10000 started at
            // 1000 gives 7000 at 4000.
            interval = this.period - (this.scheduledExecutionTime() - this.countdown.lastRun);
            if (interval <= 0L) {
                this.cancel();
                // -1 marks the countdown as not started, so the next run starts timing again.
                this.countdown.lastRun = -1L;
                this.countdown.onFinish();
                return;
            }
        }

        this.countdown.onTick(interval);
    }

    public CountdownTask(PreciseCountdown countdown, long period) {
        this.countdown = countdown;
        this.period = period;
    }
}
