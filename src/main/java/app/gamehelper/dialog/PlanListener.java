package app.gamehelper.dialog;

import android.app.Activity;

import gamehelper.control.FloatBarController;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs when a cloud plan has been saved as a local script: the plans dialog closes as confirmed
 * (the ball stays away) and the auto-click bar opens with its local scripts.
 */
public final class PlanListener implements Function0<Unit> {
    public final SimulateClickPlansDialog dialog;

    public PlanListener(SimulateClickPlansDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public Unit invoke() {
        Activity activity = dialog.getActivity();
        dialog.confirmed = true;
        dialog.dismissAllowingStateLoss();
        if (activity != null && FloatBarController.actionListener != null) {
            FloatBarController.showFloatBar(activity, FloatBarController.actionListener);
        }
        return Unit.INSTANCE;
    }
}
