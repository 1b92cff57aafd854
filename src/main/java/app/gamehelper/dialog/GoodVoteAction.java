/*
 * Click action for the positive vote: it passes the shown plan's use status, or 0 when no plan is
 * loaded, with vote type 0 to PlanDetailDialog.submitUsage, and UseStatusCallback maps type 0 to
 * status 2 on success.
 */
package app.gamehelper.dialog;

import com.cydator.sdk.feature.model.GmResponseRemoteSimulateClickPlanModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class GoodVoteAction extends Lambda implements Function1 {
	public final PlanDetailDialog dialog;
	@Override public Object invoke(Object object) {
		GmResponseRemoteSimulateClickPlanModel gmResponseRemoteSimulateClickPlanModel = PlanDetailDialog.currentPlan;
		PlanDetailDialog.submitUsage(this.dialog, gmResponseRemoteSimulateClickPlanModel != null ? gmResponseRemoteSimulateClickPlanModel.getUseStatus() : 0, 0);
		return Unit.INSTANCE;
	}
	public GoodVoteAction(PlanDetailDialog planDetailDialog) {
		super(1);
		this.dialog = planDetailDialog;
	}
}
