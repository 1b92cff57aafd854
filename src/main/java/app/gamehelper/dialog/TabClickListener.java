/*
 * Click handler for the two tab headers of SimulateClickPlansDialog: index 0 selects the plan tab,
 * and any other index selects tab 1.
 */
package app.gamehelper.dialog;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class TabClickListener implements View.OnClickListener {

    public final int index;
    public final SimulateClickPlansDialog dialog;

    public TabClickListener(SimulateClickPlansDialog dialog, int i) {
        this.index = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                SimulateClickPlansDialog dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "");
                // selectTab ignores a click on the tab that is already selected, so repeated taps
                // cause no fragment transactions.
                dialog.selectTab(0);
                return;
            default:
                SimulateClickPlansDialog dialog2 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog2, "");
                dialog2.selectTab(1);
                return;
        }
    }
}
