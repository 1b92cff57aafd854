package app.config;

/**
 * Counts the quick taps on the filter's tip that open the reviewer-code dialog.
 */
public final class GlobalState {
    public static final GlobalState instance = new GlobalState();
    /**
     * Static, so the count and the time of the last tap last for the whole process.
     */
    public static int counter;
    public static long lastTimestamp;

    private GlobalState() {
    }
}
