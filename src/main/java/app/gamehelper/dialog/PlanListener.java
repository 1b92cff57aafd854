package app.gamehelper.dialog;

/**
 * Told about the cloud plan list of the plans dialog; declared with the members its callers use so far.
 */
public final class PlanListener {
    public final SimulateClickPlansDialog dialog;

    public PlanListener(SimulateClickPlansDialog dialog) {
        this.dialog = dialog;
    }
}
