package app.simulateclick.adapter

import com.cydator.sdk.feature.model.GmResponseRemoteSimulateClickPlanModel

/**
 * Saves a cloud plan whose resolution differs, once the warning is confirmed; declared with the
 * members its callers use so far.
 */
class BoxController(
    val adapter: GmSimulateClickRemotePlansAdapter,
    val plan: GmResponseRemoteSimulateClickPlanModel,
    val width: Int,
    val height: Int
) : () -> Unit {
    override fun invoke() {
    }
}
