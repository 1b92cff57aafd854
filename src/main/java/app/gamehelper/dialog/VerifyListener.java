package app.gamehelper.dialog;

/**
 * Told about my submitted plans of the plans dialog; declared with the members its callers use so far.
 */
public final class VerifyListener {
    public final SimulateClickPlansDialog dialog;

    public VerifyListener(SimulateClickPlansDialog dialog) {
        this.dialog = dialog;
    }
}
