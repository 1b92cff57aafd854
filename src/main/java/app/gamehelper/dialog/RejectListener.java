package app.gamehelper.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs when the filter dialog is cancelled; declared with the members its callers use so far.
 */
public final class RejectListener implements Function0<Unit> {
    public final SimulateClickPlansDialog dialog;

    public RejectListener(SimulateClickPlansDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
