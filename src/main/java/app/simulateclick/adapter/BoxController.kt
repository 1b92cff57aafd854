package app.simulateclick.adapter

import android.app.Activity
import app.gamehelper.dialog.RemoteClickInputDialog
import com.cydator.sdk.feature.model.GmResponseRemoteSimulateClickPlanModel

/**
 * Goes on saving a cloud plan whose resolution differs, once the warning is confirmed: it is named
 * as any other, then rescaled from width*height to this screen.
 */
class BoxController(
    val adapter: GmSimulateClickRemotePlansAdapter,
    val plan: GmResponseRemoteSimulateClickPlanModel,
    val width: Int,
    val height: Int
) : () -> Unit {
    /**
     * The adapter's context must be an Activity, or this cast throws. Width and height go on so
     * the callback can rescale.
     */
    override fun invoke() {
        RemoteClickInputDialog.factory.show((adapter.context as Activity).fragmentManager, plan.title,
            RemoteClickCallback(adapter, plan, width, height))
    }
}
