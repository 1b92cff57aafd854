package _sg.listener;

/**
 * Told whether the overlay permission that small-window mode needs was granted.
 */
public interface PipModeListener {
    /**
     * The value comes from reading the permission again, not from the setting screen.
     */
    void onPipModeChanged(Boolean granted);
}
