package app.gamehelper.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs when a reviewer code has been accepted and the filter dialog closes: both lists load
 * again, now with the plans waiting for review.
 */
public final class RejectListener implements Function0<Unit> {
    public final SimulateClickPlansDialog dialog;

    public RejectListener(SimulateClickPlansDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public Unit invoke() {
        // Each fragment's reloadMode is set before its reload, so both reloads use mode 1.
        dialog.getPlanFragment().reloadMode = 1;
        dialog.getPlanFragment().reload();
        dialog.getVerifyFragment().reloadMode = 1;
        dialog.getVerifyFragment().reload();
        return Unit.INSTANCE;
    }
}
