package app.gamehelper.dialog;

import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import kotlin.jvm.internal.Intrinsics;

/**
 * Maps the two radio buttons of the plan filter dialog onto SimulateClickFilterDialog.filterMode.
 */
public final class FilterCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final RadioButton radioAll;
    public final RadioButton radioFit;

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        FilterCheckListener filterCheckListener = this;
        RadioButton radioButton = filterCheckListener.radioAll;
        RadioButton radioButton2 = filterCheckListener.radioFit;
        Intrinsics.checkNotNullParameter(radioButton, "$radioAll");
        Intrinsics.checkNotNullParameter(radioButton2, "$radioFit");
        // The mode is written as soon as a button is checked, before confirm, so cancelling does
        // not restore the old value. Any other id, such as -1 when the group is cleared, leaves
        // the mode unchanged.
        if (i == radioButton.getId()) {
            SimulateClickFilterDialog.filterMode = 0;
            Log.d("dqs", "all");
        } else if (i == radioButton2.getId()) {
            SimulateClickFilterDialog.filterMode = 1;
            Log.d("dqs", "fit");
        }
    }

    public FilterCheckListener(RadioButton radioButton, RadioButton radioButton2) {
        this.radioAll = radioButton;
        this.radioFit = radioButton2;
    }
}
