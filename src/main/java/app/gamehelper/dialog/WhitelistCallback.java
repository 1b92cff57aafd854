/*
 * Receives the outcome of a device whitelisting request made from ReviewInputCodeDialog. A
 * response with code 0 shows a success toast noting that whitelisting must be renewed after 24
 * hours, runs the static onReviewed hook and closes the dialog. A null response, any other code or
 * an error only shows a toast and leaves the dialog open.
 */
package app.gamehelper.dialog;

import com.cydator.sdk.feature.model.GmResponseModel;

import _sg.callback.ResultCallback;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.ui.ViewHelper;

public final class WhitelistCallback implements ResultCallback {
    public final ReviewInputCodeDialog dialog;

    public WhitelistCallback(ReviewInputCodeDialog reviewInputCodeDialog) {
        this.dialog = reviewInputCodeDialog;
    }

    @Override
    public void onError(Exception exc) {
        ViewHelper.showToastWithDefault("", 0, 1);
    }

    @Override
    public void onResult(Object obj) {
        GmResponseModel gmResponseModel = (GmResponseModel) obj;
        if (gmResponseModel != null && gmResponseModel.getCode() == 0) {
            ViewHelper.showToastWithDefault("该设备已加白，可以进行方案查看审核，24 小时后需重新加白~", 0, 1);
            Function0<Unit> function0 = ReviewInputCodeDialog.onReviewed;
            if (function0 != null) {
                function0.invoke();
            }
            this.dialog.dismissAllowingStateLoss();
            return;
        }
        ViewHelper.showToastWithDefault("", 0, 1);
    }
}
