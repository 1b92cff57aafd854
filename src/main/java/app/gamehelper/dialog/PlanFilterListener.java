package app.gamehelper.dialog;

import _sg.fragment.PlanFragment;

/**
 * Told when the plan list's filter changes; declared with the members its callers use so far.
 */
public final class PlanFilterListener {
    public final SimulateClickPlansDialog dialog;
    public final PlanFragment fragment;

    public PlanFilterListener(SimulateClickPlansDialog dialog, PlanFragment fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }
}
