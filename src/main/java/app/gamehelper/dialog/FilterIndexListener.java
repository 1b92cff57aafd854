/*
 * Receives the filter index chosen in the filter dialog, as a one-argument Kotlin function, and
 * pushes it into the plans dialog and both of its child fragments. A fragment is reloaded, with
 * reloadMode 1, only when its own index differs, so choosing the index already in use reloads
 * nothing. The dialog's filterIndex is stored last, after the comparisons.
 */
package app.gamehelper.dialog;

import _sg.fragment.PlanFragment;
import _sg.fragment.VerifyFragment;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class FilterIndexListener extends Lambda implements Function1 {

    
    public final SimulateClickPlansDialog dialog;

    public FilterIndexListener(SimulateClickPlansDialog dialog) {
        super(1);
        this.dialog = dialog;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument arrives boxed; any Number is accepted and truncated by intValue.
        int intValue = ((Number) obj).intValue();
        if (dialog.filterIndex != intValue) {
            PlanFragment planFragment = dialog.getPlanFragment();
            if (planFragment.filterIndex != intValue) {
                planFragment.reloadMode = 1;
                planFragment.filterIndex = intValue;
                planFragment.reload();
            }
            VerifyFragment verifyFragment = dialog.getVerifyFragment();
            if (verifyFragment.filterIndex != intValue) {
                verifyFragment.reloadMode = 1;
                verifyFragment.filterIndex = intValue;
                verifyFragment.reload();
            }
        }
        dialog.filterIndex = intValue;
        return Unit.INSTANCE;
    }
}
