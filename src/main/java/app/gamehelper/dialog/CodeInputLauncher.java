package app.gamehelper.dialog;

import android.app.FragmentManager;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

/**
 * Opens the review-code dialog from the filter dialog. The filter dialog must still be attached,
 * or getActivity() is null.
 */
public final class CodeInputLauncher extends Lambda implements Function0 {
    public final SimulateClickFilterDialog dialog;

    public CodeInputLauncher(SimulateClickFilterDialog simulateClickFilterDialog) {
        super(0);
        this.dialog = simulateClickFilterDialog;
    }

    @Override
    public final Object invoke() {
        ReviewInputCodeDialog.ReviewInputCodeLauncher reviewInputCodeLauncher = ReviewInputCodeDialog.launcher;
        FragmentManager fragmentManager = this.dialog.getActivity().getFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "getFragmentManager(...)");
        SimulateClickFilterDialog simulateClickFilterDialog = this.dialog;
        DismissCallback dismissCallback = new DismissCallback(simulateClickFilterDialog);
        Objects.requireNonNull(reviewInputCodeLauncher);
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        // The callback is a static field, so it must be set before show(), and a later launch
        // replaces it.
        ReviewInputCodeDialog.onReviewed = dismissCallback;
        // The DismissCallback closes this filter dialog when the code dialog invokes it.
        ReviewInputCodeDialog reviewInputCodeDialog = new ReviewInputCodeDialog();
        reviewInputCodeDialog.widthRatio = 0.75d;
        reviewInputCodeDialog.show(fragmentManager, "gm_simulate_click_plan_review_input_code_dialog");
        return Unit.INSTANCE;
    }
}
