package app.gamehelper.dialog;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import _sg.dialog.ScreenSizedDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.ui.ViewHelper;

/**
 * Dialog for choosing which simulate-click plans are listed.
 */
public final class SimulateClickFilterDialog extends ScreenSizedDialog {
    // 0 lists all plans, 1 only the fitting ones
    public static int filterMode;
    /**
     * Shared by all instances, so the most recently set callback wins.
     */
    public static Function1<? super Integer, Unit> confirmCallback;
    public static Function0<Unit> reviewedCallback;
    public static final Companion Companion = new Companion(null);

    @Override
    public String getLayoutName() {
        return "gamehelper_simulate_click_plans_filter_dialog";
    }

    @Override
    public void initViews() {
        final ViewHelper viewHelper = ViewHelper.instance;
        // Cancel, confirm and tip use MenuClickListener with ids 0, 1 and 2.
        View contentView = this.contentView;
        Intrinsics.checkNotNullExpressionValue(contentView, "view");
        viewHelper.findChildWidget("gamehelper_simulate_click_plans_filter_cancel", contentView).setOnClickListener(new MenuClickListener(this, 0));
        View contentView2 = this.contentView;
        Intrinsics.checkNotNullExpressionValue(contentView2, "view");
        viewHelper.findChildWidget("gamehelper_simulate_click_plans_filter_confirm", contentView2).setOnClickListener(new MenuClickListener(this, 1));
        View contentView3 = this.contentView;
        Intrinsics.checkNotNullExpressionValue(contentView3, "view");
        viewHelper.findChildWidget("gamehelper_simulate_click_plans_filter_tip", contentView3).setOnClickListener(new MenuClickListener(this, 2));
        View contentView4 = this.contentView;
        Intrinsics.checkNotNullExpressionValue(contentView4, "view");
        final RadioButton radioButton = (RadioButton) viewHelper.findChildWidget("gamehelper_simulate_click_plans_filter_radio_all", contentView4);
        View contentView5 = this.contentView;
        Intrinsics.checkNotNullExpressionValue(contentView5, "view");
        RadioButton radioButton2 = (RadioButton) viewHelper.findChildWidget("gamehelper_simulate_click_plans_filter_radio_fit", contentView5);
        // Any mode other than 0 pre-checks the "fit" button.
        if (filterMode == 0) {
            radioButton.setChecked(true);
        } else {
            radioButton2.setChecked(true);
        }
        View contentView6 = this.contentView;
        // The listener is attached after the pre-check, so setting the initial state does not fire
        // it.
        Intrinsics.checkNotNullExpressionValue(contentView6, "view");
        ((RadioGroup) viewHelper.findChildWidget("gamehelper_simulate_click_plans_filter_radioGroup", contentView6))
                .setOnCheckedChangeListener(new FilterCheckListener(radioButton, radioButton2));
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
