/*
 * Binds saved simulate-click plans, either tap record lists or path record lists, into list rows
 * and drives each row's restore, menu and publish-status actions. getView reuses rows through
 * ViewHolder and copies a row's verify status from publishPlans once per publish id. It saves that
 * change through persistModel, then either hides the status for unmodified remote plans or hands
 * it to updatePublishStatus. Tapping restore on a record list rewrites the shared linkerConfig,
 * rebuilds its spots and reports it through listener, while a path list goes into PathRecordStore
 * instead. The publish dialogs' callbacks set verifyStatus to 0, save the model and redraw the
 * status.
 */
package app.simulateclick.adapter

import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.util.ArrayMap
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.config.PathRecordStore
import app.config.RecordStorage
import app.config.SimulateClickPlanStore
import app.config.TouchSpotRegistry
import app.gamehelper.dialog.BubbleMenuDialog
import app.gamehelper.dialog.RejectTipDialog
import app.gamehelper.dialog.SimulateClickPlanPublishDialog
import app.holder.AppHolder
import _sg.feature.ActionRunner
import _sg.feature.LinkerSpotFactory
import _sg.callback.ChangeListener
import app.ui.ViewHelper
import com.google.gson.Gson
import com.cydator.sdk.feature.model.GmPathRecordList
import com.cydator.sdk.feature.model.GmResponseSimulateClickPublishPlansModel
import com.cydator.sdk.feature.model.GmSimulateClickRecordBaseModel
import com.cydator.sdk.feature.model.GmSpaceLinkerConfig
import com.cydator.sdk.feature.model.RecordList

/**
 * records is handed to ArrayAdapter as its backing list, so getItem(position) reads from it.
 * pendingScrollToTop is a one-shot flag, used up by the first bind of a remote plan at position 0.
 */
class SimulateClickRecordAdapter(
    private val context: Activity,
    resource: Int,
    @JvmField val records: ArrayList<GmSimulateClickRecordBaseModel>,
    val scaleAnimator: ValueAnimator,
    private var pendingScrollToTop: Boolean
) : ArrayAdapter<GmSimulateClickRecordBaseModel>(context, resource, records) {
    /**
     * Shared playback configuration. Each restore tap on a RecordList row clears its tags and
     * spots and refills it, and this same instance is passed to listener.onChanged.
     */
    @JvmField
    var linkerConfig: GmSpaceLinkerConfig = GmSpaceLinkerConfig()

    /**
     * Set once the expand hint has been scheduled, so at most one hint is posted per adapter
     * instance even though getView runs repeatedly.
     */
    private var collapseHintShown = false
    @JvmField
    var listener: ChangeListener? = null
    /**
     * Publish ids whose server status has already been copied into a model. An id is only added
     * when a matching plan is found, so unmatched ids are checked again on every bind, while
     * matched ones are not checked again even if publishPlans is later replaced.
     */
    private val syncedPublishIds = ArrayMap<String, Boolean>()

    /**
     * Server plan statuses matched against each row's publishId; while this list is empty, no
     * row's status is changed.
     */
    var publishPlans: List<GmResponseSimulateClickPublishPlansModel> = ArrayList()


    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val model = getItem(position) as GmSimulateClickRecordBaseModel
        val view: View
        val holder: ViewHolder
        // A null convertView means a fresh row: the layout is inflated and its widgets are looked
        // up by resource name once and cached in the tag. Recycled rows reuse that holder, so each
        // property shown below has to be set on every bind or the previous row's value stays.
        if (convertView == null) {
            view = ViewHelper.inflateLayout("gamehelper_click_record_item", parent, false)

            holder = ViewHolder()
            holder.nameView = ViewHelper.findWidget(
                view,
                "gamehelper_simulate_click_item_record_name"
            ) as TextView?
            holder.recoverView = ViewHelper.findWidget(
                view,
                "gamehelper_simulate_click_item_recover"
            ) as LinearLayout?
            holder.statusView = ViewHelper.findWidget(
                view,
                "gamehelper_simulate_click_item_publish_status"
            ) as TextView?
            holder.collapseMenuView = ViewHelper.findWidget(
                view,
                "gamehelper_simulate_click_item_collapse_menu"
            ) as ImageView?
            holder.recoverTypeView = ViewHelper.findWidget(
                view,
                "gamehelper_simulate_click_item_recover_type_iv"
            ) as ImageView?
            holder.tagView = ViewHelper.findWidget(
                view,
                "gamehelper_simulate_click_item_record_tag"
            ) as ImageView?
            holder.backgroundView = ViewHelper.findWidget(
                view,
                "gamehelper_simulate_click_item_record_bg"
            ) as LinearLayout?
            view.tag = holder
        } else {
            view = convertView
            holder = view.getTag() as ViewHolder
        }

        // ・・・・・・・・・・展开提示・・・・・・・・・・
        if (position <= 2 && !collapseHintShown) {
            val helper = AppHolder.config
            if (!(helper == null || helper.publishSwitch != 1)) {
                if (model.verifyStatus == -1 && (!model.isFromRemote || model.isModified)) {
                    val showedKey = "SHOWED"
                    val prefs = SimulateClickPlanStore.prefs
                    if (!prefs.getBoolean(showedKey, false)) {
                        // Set before posting so later binds skip the whole check; the SHOWED
                        // preference itself is not written here.
                        collapseHintShown = true

                        holder.statusView?.post(
                            UiTask(holder, this)
                        )
                    }
                }
            }
        }

        // one-time delayed action for the first remote plan
        if (pendingScrollToTop && position == 0 && model.isFromRemote) {
            pendingScrollToTop = false

            Handler(Looper.getMainLooper()).postDelayed(UiTask(
                this,
                view
            ), 500)
        }

        val recoverTypeView = holder.recoverTypeView
        // The icon tells record lists from path lists; because rows are recycled, both branches
        // set a drawable.
        if (model is RecordList) {
            if (recoverTypeView != null) {
                recoverTypeView.setImageDrawable(
                    ViewHelper.getDrawable("gamehelper_icon_simulate_click_list_normal")
                )
            }
        } else {
            if (recoverTypeView != null) {
                recoverTypeView.setImageDrawable(
                    ViewHelper.getDrawable("gamehelper_icon_simulate_click_list_record")
                )
            }
        }
        val menuView = holder.collapseMenuView
        if (menuView != null) {
            // The handler captures this bind's model and position, and each bind installs a fresh
            // one, so a recycled row never acts on its previous model.
            ViewHelper.instance.setOnClickCallback(
                menuView
            ) {
                val bubbleMenuDialog =
                    BubbleMenuDialog()

                bubbleMenuDialog.menuView = menuView
                bubbleMenuDialog.renameCallback = (
                    RenameDialogAction(
                        bubbleMenuDialog,
                        this,
                        model,
                        position
                    )
                )
                bubbleMenuDialog.deleteCallback = (
                    ConfirmDeleteAction(
                        bubbleMenuDialog,
                        model,
                        this
                    )
                )
                bubbleMenuDialog.show(context.fragmentManager, "gm_collapse_bubble")
            }
        }

        val recordNameView = holder.nameView
        if (recordNameView != null) {
            recordNameView.text = model.name
        }

        val recoverView = holder.recoverView
        if (recoverView != null) {
            recoverView.post(UiTask(
                holder,
                recoverView
            ))

            ViewHelper.instance.setOnClickCallback(
                recoverView
            ) {
                // Spots are removed for each old tag before tagList is cleared, since those tags
                // are the keys passed to TouchSpotRegistry.
                if (model is RecordList) {
                    for (tag in linkerConfig.tagList) {
                        TouchSpotRegistry.instance.removeSpot(tag)
                        TouchSpotRegistry.instance.removeSwipeSpot(tag)
                    }

                    linkerConfig.isPlayStatus = false
                    linkerConfig.tagList.clear()

                    linkerConfig.recordBeanList = model.list
                    linkerConfig.savedName = model.name
                    linkerConfig.savedId = model.id

                    // Entries of type 4 go through ActionRunner.addSpot; every other type goes
                    // through LinkerSpotFactory.startWithDefaults with 0L, null and 8 as fixed
                    // arguments.
                    for (recordBean in linkerConfig.recordBeanList) {
                        if (recordBean.type != 4) {
                            LinkerSpotFactory.startWithDefaults(
                                LinkerSpotFactory.instance, linkerConfig, context, recordBean.type, 0L, recordBean, null, 8
                            )
                        } else {
                            ActionRunner.addSpot(linkerConfig, context, recordBean)
                        }
                    }

                    // The listener is notified only after every spot for the new list has been
                    // created.
                    if (listener != null) {
                        listener!!.onChanged(linkerConfig)
                    }
                } else {
                    // Any model that is not a RecordList is cast to GmPathRecordList, becomes the
                    // current path records, and the listener hears about it through
                    // onPathRecordsChanged.
                    PathRecordStore.pathRecords = model as GmPathRecordList
                    if (listener != null) {
                        listener!!.onPathRecordsChanged()
                    }
                }
            }
        }

        run {
            val currentPublishId = model.publishId

            val hasSynced = syncedPublishIds.get(currentPublishId)

            var matchedPlan: GmResponseSimulateClickPublishPlansModel? = null

            // A null or false entry means this publishId was never matched; the loop stops at the
            // first plan whose id equals it.
            if (hasSynced == null || !hasSynced) {
                for (plan in publishPlans) {
                    if (plan.id.equals(currentPublishId)) {
                        matchedPlan = plan

                        syncedPublishIds.put(currentPublishId, true)

                        break
                    }
                }
            } else {
                Log.d("dqs", ">>>>>>>>> 已同步 " + currentPublishId)
            }

            // The server status and reason overwrite the model's fields and are saved through
            // persistModel, so the change is still there when the records are loaded again.
            if (matchedPlan != null) {
                model.setVerifyStatus(matchedPlan.status)

                val reason = matchedPlan.reason
                model.setReason(reason)

                Log.d("dqs", ">>>>>>>>>>>服务器修正 " + model.verifyStatus)

                // 修改本地 verifyStatus
                persistModel(model)
            }

            // The status view is tagged with the model id on every bind, including rows that
            // return early below.
            holder.statusView?.setTag(model.id)
        }

        if (model.isFromRemote) {
            // 从远程获取的方案背景处理
            val tagView = holder.tagView
            if (tagView != null) {
                tagView.setVisibility(View.VISIBLE)
            }
            val backgroundView = holder.backgroundView
            if (backgroundView != null) {
                backgroundView.setBackground(
                    ViewHelper.getDrawable("gamehelper_bg_d9ffde_eefff1_5")
                )
            }

            // Unmodified remote plans return here with the status hidden, so updatePublishStatus
            // never runs for them; modified remote plans fall through with the remote background
            // kept.
            if (!model.isModified) {
                // 从远程获取的方案（没有本地修改）
                val statusView = holder.statusView
                if (statusView != null) {
                    statusView.setVisibility(View.GONE)
                }
                return view
            }

            // 从远程获取，但是进行了本地的修改
        } else {
            // 本地方案背景处理
            val tagView = holder.tagView
            if (tagView != null) {
                tagView.setVisibility(View.GONE)
            }
            val backgroundView = holder.backgroundView
            if (backgroundView != null) {
                backgroundView.setBackground(ViewHelper.getDrawable("gamehelper_bg_f0f8f9_5"))
            }
        }

        updatePublishStatus(holder.statusView, model)

        return view
    }

    /**
     * Replaces the stored entry whose id equals the model's id and saves the whole list. Only the
     * first match is replaced, and if the stored list is empty or has no match nothing is written.
     * Record lists are saved through RecordStorage.saveRecords; path lists are written as Gson
     * JSON under pathRecordListKey with apply(), which commits the preference asynchronously.
     */
    fun persistModel(model: GmSimulateClickRecordBaseModel?) {
        if (model is RecordList) {
            val updatedList = model

            val recordList =
                RecordStorage.getRecords()

            // 将该对象替换进已有集合，保存
            if (!recordList.isEmpty()) {
                for (i in recordList.indices) {
                    val old = recordList[i]

                    if (old.id == updatedList.id) {
                        recordList[i] = updatedList

                        RecordStorage.INSTANCE.saveRecords(recordList)
                        break
                    }
                }
            }
        } else {
            val updatedList = model as GmPathRecordList

            val recordList =
                RecordStorage.getPathRecords()

            // 将该对象替换进已有集合，保存
            if (!recordList.isEmpty()) {
                for (i in recordList.indices) {
                    val old = recordList[i]

                    if (old.id == updatedList.id) {
                        recordList[i] = updatedList

                        val gson = Gson()

                        val edit = RecordStorage.prefs.edit()
                        edit.putString(
                            RecordStorage.pathRecordListKey,
                            gson.toJson(recordList)
                        )
                        edit.apply()

                        break
                    }
                }
            }
        }
    }

    /**
     * Draws the publish state only when publishSwitch is 1 and otherwise hides the view.
     * verifyStatus -1 means publishable, 1 published, 0 under review and 2 rejected. Each branch
     * sets a color, an underline and a click action, and the chosen label is written at the end.
     * Any other status returns early, leaving the view visible with its previous text and click
     * action.
     */
    fun updatePublishStatus(
        statusView: TextView?,
        model: GmSimulateClickRecordBaseModel?
    ) {
        val helper = AppHolder.config

        if (!(helper == null || helper.publishSwitch != 1)) {
            if (statusView != null) {
                statusView.visibility = View.VISIBLE
            }

            val status: String
            if (model!!.verifyStatus == -1) {
                // ・・・・・・・・可以发布・・・・・・・・
                if (statusView == null) {
                    return
                }
                statusView.setTextColor(Color.parseColor("#FF00BCC6"))
                // OR-ing the underline flag into the existing flags gives the same result however
                // many times a recycled view is bound.
                statusView.paint.setFlags(statusView.paint.flags or Paint.UNDERLINE_TEXT_FLAG)

                ViewHelper.instance.setOnClickCallback(
                    statusView
                ) {
                    // Opens the publish dialog with the model serialized by Gson and its current
                    // publishId; the callback receives the id to store.
                    val launcher =
                        SimulateClickPlanPublishDialog.launcher

                    val fragmentManager = context.fragmentManager
                    val shellJson = Gson().toJson(model)
                    launcher.show(
                        fragmentManager,
                        shellJson,
                        model.publishId
                    ) { id ->
                        // 请求发布结果（修改本地 verifyStatus = 0）
                        model.publishId = id
                        // After saving, the view is drawn as in the status 0 branch but with a
                        // no-op click handler, and notifyDataSetChanged then rebinds all rows.
                        model.verifyStatus = 0
                        persistModel(model)

                        if (statusView != null) {
                            statusView.setTextColor(Color.parseColor("#FF1890FF"))
                            statusView.paint.setFlags(statusView.paint.flags or Paint.UNDERLINE_TEXT_FLAG)

                            ViewHelper.instance.setOnClickCallback(
                                statusView
                            ) { }

                            statusView.text = "审核中"
                        }

                        this.notifyDataSetChanged()
                    }
                }

                status = "发布"
            } else if (model.verifyStatus == 1) {
                // ・・・・・・・・已经发布审核通过・・・・・・・・
                if (statusView == null) {
                    return
                }
                statusView.setTextColor(Color.parseColor("#FF00BCC6"))
                statusView.paint.setFlags(statusView.paint.flags or Paint.UNDERLINE_TEXT_FLAG)

                // Published plans only show an informational bubble anchored to the status view.
                ViewHelper.instance.setOnClickCallback(
                    statusView
                ) {
                    val rejectTipDialog =
                        RejectTipDialog()
                    rejectTipDialog.setView(statusView)
                    rejectTipDialog.bubbleText = "方案已发布至挂机助手"
                    rejectTipDialog.show(context.fragmentManager, "gm_plan_bubble_tip")
                }

                status = "已发布"
            } else if (model.verifyStatus == 0) {
                // ・・・・・・・・已经发布审核中・・・・・・・・
                if (statusView == null) {
                    return
                }
                statusView.setTextColor(Color.parseColor("#FF1890FF"))
                statusView.paint.setFlags(statusView.paint.flags or Paint.UNDERLINE_TEXT_FLAG)

                ViewHelper.instance.setOnClickCallback(
                    statusView
                ) {
                    val rejectTipDialog =
                        RejectTipDialog()
                    rejectTipDialog.setView(statusView)
                    rejectTipDialog.bubbleText = "方案已提交审核，请耐心等待，\n如有疑问请联系客服。"
                    rejectTipDialog.show(context.fragmentManager, "gm_plan_bubble_tip")
                }

                status = "审核中"
            } else if (model.verifyStatus == 2) {
                // ・・・・・・・・无法发布已拒绝・・・・・・・・
                if (statusView == null) {
                    return
                }
                statusView.setTextColor(Color.parseColor("#FFFF3141"))
                statusView.paint.setFlags(statusView.paint.flags or Paint.UNDERLINE_TEXT_FLAG)

                ViewHelper.instance.setOnClickCallback(
                    statusView
                ) {
                    val rejectTipDialog =
                        RejectTipDialog()
                    rejectTipDialog.setView(statusView)
                    // Shows the rejection reason copied from the server plan; republishCallback
                    // reopens the publish dialog through the tip dialog's activity.
                    rejectTipDialog.rejectReason = model.reason

                    rejectTipDialog.republishCallback = {
                        val launcher =
                            SimulateClickPlanPublishDialog.launcher
                        val shellJson = Gson().toJson(model)

                        launcher.show(
                            rejectTipDialog.activity.fragmentManager,
                            shellJson,
                            model.publishId
                        ) { id ->
                            // 重新请求发布结果（修改本地 verifyStatus = 0）
                            model.setPublishId(id)
                            // Same move to status 0 as a first publish, except that the adapter is
                            // not told to refresh, so only this status view changes until the next
                            // rebind.
                            model.verifyStatus = 0
                            persistModel(model)

                            // 然后变成审核中的（蓝字）
                            if (statusView != null) {
                                statusView.setTextColor(Color.parseColor("#FF1890FF"))
                                statusView.paint.setFlags(statusView.paint.flags or Paint.UNDERLINE_TEXT_FLAG)

                                ViewHelper.instance.setOnClickCallback(
                                    statusView
                                ) { }

                                statusView.text = "审核中"
                            }
                        }
                    }

                    rejectTipDialog.show(context.fragmentManager, "gm_plan_bubble_tip")
                }

                status = "已拒绝"
            } else {
                return
            }

            // statusView is non-null here, because every branch that reaches this line returned
            // when it was null.
            statusView!!.text = status
        } else {
            if (statusView != null) {
                statusView.visibility = View.GONE
            }
        }
    }

    /**
     * Widget cache stored in each row's tag. Every field is nullable because the lookup cast
     * allows null, and getView checks each one before use.
     */
    class ViewHolder {
        var recoverView: LinearLayout? = null
        var nameView: TextView? = null
        var collapseMenuView: ImageView? = null
        var recoverTypeView: ImageView? = null
        var tagView: ImageView? = null
        var statusView: TextView? = null
        var backgroundView: LinearLayout? = null
    }

    companion object {
        @JvmField
        val DEFAULT_FLAG = 0
    }
}
