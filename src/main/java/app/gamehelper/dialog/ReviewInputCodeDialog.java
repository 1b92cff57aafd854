/*
 * A screen-sized dialog that asks for a review code. initViews finds the input field, wires the
 * cancel button to a ClickHandler, and wires the confirm button to a ReviewCodeConfirmListener
 * that holds the input and this dialog. The onReviewed callback is static, so every instance
 * shares it.
 */
package app.gamehelper.dialog;

import android.view.View;
import android.widget.EditText;

import _sg.dialog.ScreenSizedDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.ui.ViewHelper;

public final class ReviewInputCodeDialog extends ScreenSizedDialog {
    public static final ReviewInputCodeLauncher launcher = new ReviewInputCodeLauncher(null);
    public static Function0<Unit> onReviewed;

    @Override
    public String getLayoutName() {
        return "gamehelper_simulate_click_plan_review_input_code_dialog";
    }

    @Override
    public void initViews() {
        ViewHelper viewHelper = ViewHelper.instance;
        // contentView must already be inflated when initViews runs, and each lookup first checks
        // that it is non-null.
        View view = contentView;
        Intrinsics.checkNotNullExpressionValue(view, "view");
        EditText editText = (EditText) viewHelper.findChildWidget("gamehelper_simulate_click_plan_review_input_code_et_input", view);

        View view2 = contentView;
        Intrinsics.checkNotNullExpressionValue(view2, "view");
        viewHelper.findChildWidget("gamehelper_simulate_click_plan_review_input_code_cancel", view2).setOnClickListener(new ClickHandler(this));

        View view3 = contentView;
        Intrinsics.checkNotNullExpressionValue(view3, "view");
        viewHelper.setOnClickCallback(viewHelper.findChildWidget("gamehelper_simulate_click_plan_review_input_code_confirm", view3), new ReviewCodeConfirmListener(editText, this));
    }

    public static final class ReviewInputCodeLauncher {
        /**
         * The launcher has only constructors; it exists as the class's static launcher field.
         */
        private ReviewInputCodeLauncher() {
        }

        public ReviewInputCodeLauncher(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
