package app.gamehelper.dialog;

import android.app.Activity;

import gamehelper.control.FloatBarController;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs when a cloud plan has been saved as a local script: the plans dialog closes as confirmed
 * (the ball stays away) and the local script list opens with the new script highlighted at its top,
 * from where it is restored onto the play bar.
 */
public final class PlanListener implements Function0<Unit> {
    public final SimulateClickPlansDialog dialog;

    public PlanListener(SimulateClickPlansDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public Unit invoke() {
        // The activity the plan tab is shown in, also where the dialog is not (or no longer) shown.
        Activity activity = dialog.getPlanFragment().getActivity();
        // This is set before the dismiss, so the close is handled as confirmed and the ball stays
        // away.
        dialog.confirmed = true;
        dialog.dismissAllowingStateLoss();
        // Without an activity or a stored action listener, the dialog still closes but no script
        // list opens.
        if (activity != null && FloatBarController.actionListener != null) {
            FloatBarController.showSaveRuleDialog(activity, true, FloatBarController.actionListener);
        }
        return Unit.INSTANCE;
    }
}
