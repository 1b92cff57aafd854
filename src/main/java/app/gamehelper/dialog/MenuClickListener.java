/*
 * Handles taps for SimulateClickFilterDialog in one of three ways, chosen by the kind given to the
 * constructor. Kind 0 closes the dialog, and kind 1 hands the static filterMode to the static
 * confirmCallback and then closes it. Any other value counts rapid taps in static GlobalState
 * fields and opens a code input through CodeInputLauncher on the fifth.
 */
package app.gamehelper.dialog;

import android.view.View;

import java.util.Objects;

import app.config.GlobalState;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MenuClickListener implements View.OnClickListener {
    public final SimulateClickFilterDialog dialog;
    public final int kind;

    public MenuClickListener(SimulateClickFilterDialog simulateClickFilterDialog, int i) {
        this.kind = i;
        this.dialog = simulateClickFilterDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SimulateClickFilterDialog simulateClickFilterDialog = this.dialog;
                Intrinsics.checkNotNullParameter(simulateClickFilterDialog, "");
                simulateClickFilterDialog.dismissAllowingStateLoss();
                return;
            case 1:
                SimulateClickFilterDialog simulateClickFilterDialog2 = this.dialog;
                Intrinsics.checkNotNullParameter(simulateClickFilterDialog2, "");
                // Both values are static on the dialog class and hold whatever was last assigned;
                // with a null callback the tap only closes the dialog.
                Function1 function1 = SimulateClickFilterDialog.confirmCallback;
                if (function1 != null) {
                    function1.invoke(SimulateClickFilterDialog.filterMode);
                }
                simulateClickFilterDialog2.dismissAllowingStateLoss();
                return;
            default:
                SimulateClickFilterDialog simulateClickFilterDialog3 = this.dialog;
                Intrinsics.checkNotNullParameter(simulateClickFilterDialog3, "");
                GlobalState globalState = GlobalState.instance;
                CodeInputLauncher codeInputLauncher = new CodeInputLauncher(simulateClickFilterDialog3);
                Objects.requireNonNull(globalState);
                // Five taps, each within 250 ms of the previous one, open the code input.
                long currentTimeMillis = System.currentTimeMillis();
                // Taps at 0, 200, 400, 600 and 800 ms: the first sees counter 0, stamps the time
                // and counts 1, each later 200 ms gap counts up, and the fifth reaches 5. A gap
                // over 250 ms restarts at 1, so the slow tap begins a new run.
                int i = GlobalState.counter;
                if (i == 0) {
                    GlobalState.lastTimestamp = currentTimeMillis;
                }
                if (currentTimeMillis - GlobalState.lastTimestamp <= 250) {
                    GlobalState.lastTimestamp = currentTimeMillis;
                    GlobalState.counter = i + 1;
                } else {
                    GlobalState.counter = 1;
                    GlobalState.lastTimestamp = currentTimeMillis;
                }
                if (GlobalState.counter >= 5) {
                    codeInputLauncher.invoke();
                    // Clearing both fields after the launch makes the next tap start a fresh
                    // sequence.
                    GlobalState.counter = 0;
                    GlobalState.lastTimestamp = 0;
                    return;
                }
                return;
        }
    }
}
