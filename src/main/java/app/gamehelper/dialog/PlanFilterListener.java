package app.gamehelper.dialog;

import _sg.fragment.PlanFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Told when the plan list has loaded: the dialog's filter follows the list that is shown, so the
 * filter dialog opens on it.
 */
public final class PlanFilterListener implements Function0<Unit> {
    public final SimulateClickPlansDialog dialog;
    public final PlanFragment fragment;

    public PlanFilterListener(SimulateClickPlansDialog dialog, PlanFragment fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public Unit invoke() {
        // This copies the fragment's value at the moment the list loads. A later change shows up
        // only after the next load.
        dialog.filterIndex = fragment.filterIndex;
        return Unit.INSTANCE;
    }
}
