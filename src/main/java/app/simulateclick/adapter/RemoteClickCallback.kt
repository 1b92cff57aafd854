package app.simulateclick.adapter

import android.app.Activity
import app.config.RecordStorage
import app.config.ScreenMetrics
import com.cydator.sdk.feature.model.GmPathRecordList
import com.cydator.sdk.feature.model.GmResponseRemoteSimulateClickPlanModel
import com.cydator.sdk.feature.model.RecordList
import com.google.gson.Gson

/**
 * Saves a cloud plan as a local script under the name entered, reports its use and hands over to
 * the auto-click bar. A plan recorded on another screen (width and height given) is rescaled to
 * this one first.
 */
class RemoteClickCallback(
    val adapter: GmSimulateClickRemotePlansAdapter,
    val plan: GmResponseRemoteSimulateClickPlanModel,
    val width: Int = 0,
    val height: Int = 0
) : (String) -> Unit {
    override fun invoke(name: String) {
        val activity = adapter.context as Activity
        // Scale is this screen over the recorded one: a plan recorded 720 wide and played 1080
        // wide gives sx = 1.5. A width or height of 0, the default, leaves that axis unscaled.
        val sx = if (width > 0) ScreenMetrics.instance.screenWidth(activity) / width.toFloat() else 1f
        val sy = if (height > 0) ScreenMetrics.instance.screenHeight(activity) / height.toFloat() else 1f
        // The same format rule as trying a plan: path records carry "recordModelList".
        if (plan.content.contains("recordModelList")) {
            val model = Gson().fromJson(plan.content, GmPathRecordList::class.java)
            for (record in model.recordModelList) {
                for (point in record.coordinates) {
                    point.x = point.x * sx
                    point.y = point.y * sy
                }
            }
            // The id is cleared and the entered name set, so the saved script doesn't keep the
            // cloud plan's id.
            model.id = ""
            model.name = name
            model.isFromRemote = true
            RecordStorage.saveOrUpdatePathRecord(model)
        } else {
            val model = Gson().fromJson(plan.content, RecordList::class.java)
            // Both points of each step are scaled by the same factors.
            for (bean in model.list) {
                bean.x = bean.x * sx
                bean.y = bean.y * sy
                bean.x2 = bean.x2 * sx
                bean.y2 = bean.y2 * sy
            }
            model.id = ""
            model.name = name
            model.isFromRemote = true
            RecordStorage.saveOrUpdateRecord(model)
        }
        // Use is reported only after the save. A parse error above throws before this point, and
        // then onComplete doesn't run either.
        adapter.reportUse(plan)
        adapter.onComplete?.invoke()
    }
}
