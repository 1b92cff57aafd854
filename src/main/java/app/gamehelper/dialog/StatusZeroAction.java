package app.gamehelper.dialog;

import com.cydator.sdk.feature.model.GmResponseRemoteSimulateClickPlanModel;

import _sg.core.VoidResult;
import _sg.functions.Action1;
import _sg.internal.LambdaBase;

public final class StatusZeroAction extends LambdaBase implements Action1 {
	public final PlanDetailDialog dialog;
	@Override public Object invoke(Object object) {
		GmResponseRemoteSimulateClickPlanModel gmResponseRemoteSimulateClickPlanModel = PlanDetailDialog.currentPlan;
		PlanDetailDialog.submitUsage(this.dialog, gmResponseRemoteSimulateClickPlanModel != null ? gmResponseRemoteSimulateClickPlanModel.getUseStatus() : 0, 0);
		return VoidResult.INSTANCE;
	}
	public StatusZeroAction(PlanDetailDialog planDetailDialog) {
		super(1);
		this.dialog = planDetailDialog;
	}
}
