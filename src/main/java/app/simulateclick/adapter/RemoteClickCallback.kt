package app.simulateclick.adapter

import com.cydator.sdk.feature.model.GmResponseRemoteSimulateClickPlanModel

/**
 * Receives the name a cloud plan is saved under; declared with the members its callers use so far.
 */
class RemoteClickCallback(
    val adapter: GmSimulateClickRemotePlansAdapter,
    val plan: GmResponseRemoteSimulateClickPlanModel
) : (String) -> Unit {
    override fun invoke(name: String) {
    }
}
