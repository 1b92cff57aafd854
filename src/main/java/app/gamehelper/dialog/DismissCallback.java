package app.gamehelper.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Runs the shared reviewed callback, if one is set, and then closes the filter dialog.
 */
public final class DismissCallback extends Lambda implements Function0 {
    public final SimulateClickFilterDialog dialog;

    public DismissCallback(SimulateClickFilterDialog simulateClickFilterDialog) {
        super(0);
        this.dialog = simulateClickFilterDialog;
    }

    @Override
    public final Object invoke() {
        Function0<Unit> reviewedCallback = SimulateClickFilterDialog.reviewedCallback;
        if (reviewedCallback != null) {
            reviewedCallback.invoke();
        }
        // Dismisses even when no reviewed callback is set.
        this.dialog.dismissAllowingStateLoss();
        return Unit.INSTANCE;
    }
}
