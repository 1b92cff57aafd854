/*
 * Holds process-wide state for the floating bar and the dialogs it opens, along with the static
 * entry points that show them. showFloatBar builds a GmFloatBar, places its full-screen overlay in
 * the current activity's decor view and adds the bar itself through the window manager. The remote
 * plans dialog is created once and reused, and later calls only switch its tab. isExcludedContext
 * tests the application, the current activity and a given context against the shared list of
 * excluded class names.
 */
package gamehelper.control

import _sg.callback.DismissHandle
import app.gamehelper.dialog.SaveRuleDialog
import app.gamehelper.dialog.SimulateClickPlansDialog
import _sg.lifecycle.AppLifecycle
import android.app.Activity
import android.content.Context
import android.support.annotation.IntRange
import android.view.ViewGroup
import com.cydator.sdk.feature.floatview.GmFloatBar
import com.cydator.sdk.feature.floatview.GmRecordFloatBar
import java.lang.ref.WeakReference

object FloatBarController {

    @JvmField
    var actionListener: DismissHandle? = null

    @JvmField
    var selectedTab = 0

    @JvmField
    var mode = 1

    // 缓存的远程方案对话框，首次弹出时创建，之后复用
    @JvmField
    var planDialog: SimulateClickPlansDialog? = null

    // 存储全量屏蔽的 Application 和 Activity 类名
    @JvmField
    val excludedClassNames = mutableListOf<String>()

    @JvmField
    var recordFloatBar: GmRecordFloatBar? = null

    @JvmStatic
    fun showFloatBar(currentActivity: Activity, listener: DismissHandle) {
        // Both values are static on GmFloatBar and are set before the bar is built. The activity
        // is held weakly, so this reference alone does not keep it from being collected.
        GmFloatBar.actionListener = listener
        GmFloatBar.activityRef = WeakReference(currentActivity)
        val floatBar = GmFloatBar(currentActivity)
        // The overlay goes into whatever activity AppLifecycle reports, which may differ from
        // currentActivity. If there is none, the overlay is not attached, but the bar below is
        // still added.
        AppLifecycle.getCurrentActivity()?.window?.decorView?.let {
            it as ViewGroup
            // Lets the decor view's children draw outside their own bounds.
            it.clipChildren = false
            // A view can have only one parent, and addView throws if the overlay is still attached
            // elsewhere, so it is detached first.
            floatBar.overlayView.parent?.let { parent ->
                (parent as ViewGroup).removeView(floatBar.overlayView)
            }
            it.addView(
                floatBar.overlayView,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }
        floatBar.windowManager.addView(floatBar, floatBar.params)
    }

    @JvmStatic
    fun showSaveRuleDialog(
        activity: Activity, saveRule: Boolean?, listener: DismissHandle
    ) {
        // saveRule must be non-null, or the !! throws a NullPointerException. Options reach
        // SaveRuleDialog through its static setIntent before the fragment is created.
        SaveRuleDialog.setIntent(saveRule!!, listener)
        val fragment = SaveRuleDialog()
        fragment.show(activity.fragmentManager, "SaveRuleDialog")
    }

    @JvmStatic
    fun showSimulateClickPlans(
        currentActivity: Activity, @IntRange(from = 0, to = 1) mode: Int
    ) {
        // On the first call, mode goes through the static setIntent before construction. Later
        // calls reuse the same dialog and only select the tab, so mode 1 after mode 0 switches the
        // tab rather than building a new dialog.
        if (planDialog == null) {
            SimulateClickPlansDialog.setIntent(mode)
            planDialog = SimulateClickPlansDialog()
        } else {
            planDialog?.selectTab(mode)
        }
        planDialog!!.show(
            currentActivity.fragmentManager, "gmspace_simulate_click_remote_plans_dialog"
        )
    }

    /**
     * 判断上下文是否属于被屏蔽的 Activity
     */
    @JvmStatic
    fun isExcludedContext(context: Context): Boolean {
        // 1. 判断 Application 类型是否被屏蔽

        val currentActivityClass = context.javaClass.name
        val appClassName = AppLifecycle.application::class.java.name
        if (appClassName in excludedClassNames) {
            return true
        }
        // 2. 遍历已记录的屏蔽类名列表，判断当前 Activity 类名是否匹配
        AppLifecycle.getCurrentActivity()?.let { activity ->
            val activityClassName = activity.javaClass.name
            if (activityClassName in excludedClassNames) {
                return true
            }
        }
        // Last, the given context's own class is checked, so a listed context class returns true
        // even when no activity is current.
        return currentActivityClass in excludedClassNames
    }
}
