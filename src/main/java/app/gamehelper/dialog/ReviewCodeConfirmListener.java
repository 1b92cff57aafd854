/*
 * Confirm action for the review-code dialog. It trims the typed code and shows a prompt toast if
 * nothing remains. Otherwise it sends the code in a review-code model built from the dialog's
 * activity, and the server reply goes to a WhitelistCallback bound to the same dialog.
 */
package app.gamehelper.dialog;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.cydator.sdk.feature.model.GmResponseModel;
import com.cydator.sdk.feature.model.GmSimulateClickPlanReviewCodeModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import app.media.ThreadedParser;
import app.ui.ViewHelper;

public final class ReviewCodeConfirmListener extends Lambda implements Function1 {
    public final EditText inputText;
    public final ReviewInputCodeDialog dialog;

    public ReviewCodeConfirmListener(EditText editText, ReviewInputCodeDialog fragmentDialog) {
        super(1);
        this.inputText = editText;
        this.dialog = fragmentDialog;
    }

    @Override
    public Object invoke(Object p1) {
        View it = (View) p1;
        Intrinsics.checkNotNullParameter(it, "it");
        Editable text = this.inputText.getText();
        Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
        String code = StringsKt.trim(text).toString();
        // Whitespace-only input trims to empty, so "   " counts as no code and nothing is sent.
        if (code.length() == 0) {
            ViewHelper.showToastWithDefault("请输入审核码~", 0, 1);
        } else {
            GmSimulateClickPlanReviewCodeModel model = GmSimulateClickPlanReviewCodeModel.create(this.dialog.getActivity());
            model.setCode(code);
            // The request is sent asynchronously. This method returns before any reply, and the
            // dialog stays open until the callback acts.
            ThreadedParser.startAsync("https://api.example/business/assistant/code", model, GmResponseModel.class, new WhitelistCallback(this.dialog));
        }
        return Unit.INSTANCE;
    }
}
