/*
 * Result handler for a vote submission. On success it maps vote type 0 to status 2 and any other
 * type to 3. It updates the dialog's vote buttons and, when a plan is loaded, stores the status on
 * it. On error it only shows a toast.
 */
package app.gamehelper.dialog;

import com.cydator.sdk.feature.model.GmResponseModel;
import com.cydator.sdk.feature.model.GmResponseRemoteSimulateClickPlanModel;

import _sg.callback.ResultCallback;
import app.ui.ViewHelper;

public final class UseStatusCallback implements ResultCallback {
	public final PlanDetailDialog dialog;
	public final int type;
	@Override public void onError(Exception exception) {
		ViewHelper.showToastWithDefault("操作未成功~", 0, 1);
	}
	@Override public void onResult(Object object) {
		GmResponseModel gmResponseModel = (GmResponseModel) object;
		this.dialog.updateVoteButtons(this.type == 0 ? 2 : 3);
		GmResponseRemoteSimulateClickPlanModel gmResponseRemoteSimulateClickPlanModel = PlanDetailDialog.currentPlan;
		if (gmResponseRemoteSimulateClickPlanModel == null) {
			return;
		}
		gmResponseRemoteSimulateClickPlanModel.setUseStatus(this.type == 0 ? 2 : 3);
	}
	public UseStatusCallback(PlanDetailDialog planDetailDialog, int i) {
		this.dialog = planDetailDialog;
		this.type = i;
	}
}
