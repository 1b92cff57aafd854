package app.gamehelper.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs when one of my plans is tried: its bar is already shown, so the plans dialog closes as
 * confirmed and the ball stays away.
 */
public final class VerifyListener implements Function0<Unit> {
    public final SimulateClickPlansDialog dialog;

    public VerifyListener(SimulateClickPlansDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public Unit invoke() {
        // This is set before dismissAllowingStateLoss, so the close counts as confirmed.
        dialog.confirmed = true;
        dialog.dismissAllowingStateLoss();
        return Unit.INSTANCE;
    }
}
