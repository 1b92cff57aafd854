/*
 * Fills a ListView with remote click plans and applies the plan the user picks. getView binds each
 * row through a ViewHolder that is reused when the row is recycled. It parses the plan's
 * "width*height" resolution and wires two clicks. Tapping the row opens a detail dialog. The apply
 * button either loads the plan's JSON straight into the click setup through applyRecordModel, or,
 * when the resolution differs from the screen, hands a ScaleRecordTask to a tip dialog. Covers
 * come from an in-memory LRU cache, and a miss submits a UiTask to the executor. Separately,
 * cacheCover downloads a cover, keeps a copy in a disk cache keyed by the URL's MD5 and posts a
 * MediaTask to the main thread.
 */
package app.simulateclick.adapter

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.jakewharton.disklrucache.DiskLruCache
import app.config.LinkerConfigStore
import app.config.MathUtils
import app.config.PathRecordStore
import app.config.ScreenMetrics
import app.config.SimulateClickPlanStore
import app.config.TouchSpotRegistry
import kotlin.jvm.internal.Ref
import app.gamehelper.dialog.PlanDetailDialog
import app.gamehelper.dialog.ResolutionTipDialog
import _sg.feature.ActionRunner
import _sg.feature.LinkerSpotFactory
import app.media.MediaTask
import app.ui.ViewHelper
import com.google.gson.Gson
import com.cydator.sdk.feature.floatview.GmSimulateClickRecordFloatBar
import com.cydator.sdk.feature.model.GmPathRecordList
import com.cydator.sdk.feature.model.GmResponseRemoteSimulateClickPlanModel
import com.cydator.sdk.feature.model.GmSimulateClickRecordBaseModel
import com.cydator.sdk.feature.model.GmSpaceLinkerConfig
import com.cydator.sdk.feature.model.RecordBean
import com.cydator.sdk.feature.model.RecordList
import gamehelper.control.FloatBarController
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.concurrent.ExecutorService

class RemotePlanAdapter(val activity: Activity, resource: Int, objects: ArrayList<GmResponseRemoteSimulateClickPlanModel>, val onLoaded: (() -> Unit)?, private val executor: ExecutorService) :
    ArrayAdapter<GmResponseRemoteSimulateClickPlanModel>(activity, resource, objects) {
    // 图片缓存
    @JvmField
    val coverCache: BitmapLruCache = BitmapLruCache(((Runtime.getRuntime().maxMemory() / 1024).toInt()) / 8)

    // 磁盘缓存
    val diskCache: DiskLruCache by lazy { SimulateClickPlanStore.coverDiskCache(activity) }
    // 磁盘缓存是否已不可用
    private var diskCacheFailed = false

    companion object {
        const val DEFAULT_INDEX = 0
    }

    val screenWidth: Int by lazy { ScreenMetrics.screenWidth(activity) }
    val screenHeight: Int by lazy { ScreenMetrics.screenHeight(activity) }

    /**
     * Taken from the parent of the first getView call and not changed afterwards.
     */
    @JvmField
    var listView: ListView? = null

    /**
     * Hashes the URL's bytes in the default charset and writes each of the 16 digest bytes as two
     * lowercase hex digits, so a byte 0x0a becomes "0a" and the key is always 32 characters, a
     * form DiskLruCache accepts as a key.
     */
    fun md5Hex(url: String): String =
        MessageDigest.getInstance("MD5").apply {
            update(url.toByteArray())
        }.digest().joinToString("") { String.format("%02x", it) }

    /**
     * Does blocking network and disk I/O on the calling thread, so it must not run on the main
     * thread; only the final view update is posted to the main looper.
     */
    fun cacheCover(model: GmResponseRemoteSimulateClickPlanModel) {
        var bitmap: Bitmap? = null
        var conn: HttpURLConnection? = null
        try {
            val url = URL(model.cover)
            conn = url.openConnection() as HttpURLConnection
            conn.connectTimeout = 2000
            conn.readTimeout = 2000
            conn.requestMethod = "GET"
            conn.connect()
            val stream = conn.inputStream
            val key = md5Hex(model.cover)
            // edit returns null while another edit of the same key is still open; that case, like
            // an earlier disk failure, decodes straight from the network stream instead.
            val editor = diskCache.edit(key)
            if (editor != null && !diskCacheFailed) {
                BufferedInputStream(stream, 8192).use { bis ->
                    try {
                        BufferedOutputStream(editor.newOutputStream(0), 8192).use { bos ->
                            while (true) {
                                // Copies one byte per call; the 8192-byte buffers on both sides
                                // keep this from turning into one stream operation per byte.
                                val i = bis.read()
                                if (i == -1) break
                                bos.write(i)
                            }
                        }
                        // Commit comes after the output stream's use block has closed it, so the
                        // entry is complete before it is published.
                        editor.commit()
                        // The bitmap is read back from the committed entry because the network
                        // stream was already used up by the copy.
                        val snapshot = diskCache.get(key)
                        if (snapshot == null) {
                            Log.d("dqs", ">>>>>>>>>>>写入硬盘缓存失败！snapshot == null")
                            // Turns disk caching off for the rest of this adapter's life; later
                            // downloads decode from the network directly.
                            diskCacheFailed = true
                        } else {
                            snapshot.getInputStream(0).use { input ->
                                bitmap = BitmapFactory.decodeStream(input)
                            }
                        }
                    } catch (exception: Exception) {
                        Log.d("dqs", ">>>>>>>>>>>写入硬盘缓存失败！${exception.message}")
                        diskCacheFailed = true
                        // Frees the key for later edits and drops the partial entry; if the
                        // failure came after commit, this does nothing and the entry stays.
                        editor.abortUnlessCommitted()
                    }
                }
            } else {
                // An editor obtained after an earlier failure is given back unused.
                editor?.abortUnlessCommitted()
                bitmap = BitmapFactory.decodeStream(stream)
            }
            // Posted even when bitmap is null, for example when the downloaded data cannot be
            // decoded as an image.
            Handler(Looper.getMainLooper()).post(MediaTask(bitmap, this@RemotePlanAdapter, model))
        } catch (e: Exception) {
            // URL, connection and read errors are only logged, and then no MediaTask is posted for
            // this plan.
            e.printStackTrace()
        } finally {
            conn?.disconnect()
        }
    }

    // 清除当前触点后按所选方案重新生成，并打开对应的悬浮条
    fun applyRecordModel(activity: Activity, model: GmSimulateClickRecordBaseModel): Boolean {
        if (model is RecordList) {
            val config: GmSpaceLinkerConfig = LinkerConfigStore.getConfig(activity)
            ViewHelper.instance.log(">>>>>>>>> config $config")
            // Old spots are removed by tag before tagList is cleared; clearing first would leave
            // them registered with no tag left to remove them by.
            for (tag in config.tagList) {
                TouchSpotRegistry.instance.removeSpot(tag)
                TouchSpotRegistry.instance.removeSwipeSpot(tag)
            }
            config.setPlayStatus(false)
            config.tagList.clear()
            config.setRecordBeanList(model.list)
            config.setSavedName(model.name)
            config.setSavedId(model.id)
            config.setVerify(model.isVerify)
            // Iterates the list just stored by setRecordBeanList, so the new spots follow the
            // plan's record order.
            for (bean: RecordBean in config.recordBeanList) {
                // Type 4 records are added through ActionRunner; every other type is built by
                // LinkerSpotFactory with the bean's own type.
                if (bean.type == 4) {
                    ActionRunner.addSpot(config, activity, bean)
                    continue
                }
                LinkerSpotFactory.startWithDefaults(LinkerSpotFactory.instance, config, activity, bean.type, 0L, bean, null, 8)
            }
            // FloatBarController.actionListener must already be set; a null listener throws here
            // before the bar is shown.
            FloatBarController.showFloatBar(activity, FloatBarController.actionListener!!)
        } else {
            // Any model that is not a RecordList is treated as a GmPathRecordList; another subtype
            // fails this cast with ClassCastException.
            PathRecordStore.pathRecords = model as GmPathRecordList
            GmSimulateClickRecordFloatBar.show(activity, true, FloatBarController.actionListener!!)
        }
        // Always returns true; failures surface as exceptions instead.
        return true
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        if (listView == null) {
            listView = parent as ListView
        }
        var view: View
        val holder: ViewHolder
        val model = getItem(position) as GmResponseRemoteSimulateClickPlanModel
        // A null convertView means a new row, so the layout is inflated and its children looked up
        // once; a recycled row reuses the holder kept in its tag.
        if (convertView == null) {
            view = ViewHelper.inflateLayout("gamehelper_simulate_click_remote_verify_plans_item", parent, false)
            holder = ViewHolder()
            holder.cover = ViewHelper.findChildWidget<ImageView>("gamehelper_simulate_click_remote_verify_item_cover", view)
            holder.title = ViewHelper.findChildWidget<TextView>("gamehelper_simulate_click_remote_verify_item_title", view)
            holder.description = ViewHelper.findChildWidget<TextView>("gamehelper_simulate_click_remote_verify_item_desc", view)

            holder.applyButton = ViewHelper.findChildWidget<TextView>("gamehelper_simulate_click_remote_verify_item_apply", view)
            holder.resolution = ViewHelper.findChildWidget<TextView>("gamehelper_simulate_click_remote_verify_item_resolution", view)
            holder.tag = ViewHelper.findChildWidget<ImageView>("gamehelper_simulate_click_remote_verify_item_tag", view)
            holder.date = ViewHelper.findChildWidget<TextView>("gamehelper_simulate_click_remote_verify_item_date", view)

            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ViewHolder
        }
        //分辨率
        val resolutionOri = model.resolution
        // Expects "width*height". For example, "1920*1080" has a gcd of 120 and shows as
        // "1920*1080（16:9）". Any other shape leaves both sizes 0 and shows the text as it came.
        holder.resolution?.text = resolutionOri
        // A half-parsed value keeps what it got: "1920*abc" leaves width 1920 and height 0, which
        // later counts as unparsed and applies the plan directly.
        val list = resolutionOri.split("*")
        // 解析后的分辨率
        var resolutionParsedWidth = 0
        var resolutionParsedHeight = 0
        // list应该只有两个元素
        if (list.size == 2) {
            try {
                // 端上解析宽度
                resolutionParsedWidth = list[0].toInt()
                // 端上解析高度
                resolutionParsedHeight = list[1].toInt()
                val divisor = MathUtils.INSTANCE.gcd(resolutionParsedWidth, resolutionParsedHeight)
                holder.resolution?.text = "${model.resolution}（${resolutionParsedWidth / divisor}:${resolutionParsedHeight / divisor}）"
            } catch (exception: Exception) {
                Log.d("dqs", ">>>>>>>>>>>> 格式化错误")
            }
        }
        //试玩按钮
        holder.applyButton?.let { applyButton ->
            ViewHelper.instance.setOnClickCallback(applyButton) {
                // && binds tighter than ||, so the plan applies directly when either size is 0 or
                // both match the screen; "1280*720" on a 1920*1080 screen goes to the scaling
                // dialog instead. The sizes are read at click time, after parsing has finished.
                if (resolutionParsedWidth == 0 || resolutionParsedHeight == 0 || resolutionParsedWidth == screenWidth && resolutionParsedHeight == screenHeight) {
                    // 模板分辨率和当前分辨率相同，直接应用
                    if (model.content.contains("recordModelList")) {
                        // 新记录协议数据
                        val gson = Gson()
                        // Content containing "recordModelList" is taken as the path-record format;
                        // either way the model is marked verified before applying, and onLoaded
                        // runs only after applyRecordModel returns.
                        val recordModel = gson.fromJson(model.content, GmPathRecordList::class.java) as GmSimulateClickRecordBaseModel
                        Log.d("dqs", ">>>>>>>>>>>>> $recordModel")
                        recordModel.isVerify = true
                        applyRecordModel(activity, recordModel)
                        onLoaded?.invoke()
                    } else {
                        val gson = Gson()
                        // 旧记录协议数据
                        val recordModel = gson.fromJson(model.content, RecordList::class.java) as GmSimulateClickRecordBaseModel
                        Log.d("dqs", ">>>>>>>>>>>>> $recordModel")
                        recordModel.isVerify = true
                        applyRecordModel(activity, recordModel)
                        onLoaded?.invoke()
                    }
                } else {
                    // 模板分辨率和当前分辨率不同，弹窗提示并缩放
                    val fragmentManager = activity.fragmentManager
                    // The parsed sizes are wrapped in IntRef holders for ScaleRecordTask; mode and
                    // callback are static on ResolutionTipDialog, so each click overwrites what an
                    // earlier click stored there.
                    val task = ScaleRecordTask(model, Ref.IntRef().apply { element = resolutionParsedWidth }, Ref.IntRef().apply { element = resolutionParsedHeight }, this@RemotePlanAdapter)
                    ResolutionTipDialog.mode = 1
                    ResolutionTipDialog.callback = task
                    ResolutionTipDialog().show(fragmentManager, "gm_simulate_click_resolution_tip_dialog")
                }
            }
        }
        //日期
        holder.date?.text = model.publishAt
        //封面
        holder.cover?.tag = model.id
        // Looked up by cover URL; on a miss a UiTask is submitted and the image view is left as it
        // is for now.
        val bitmap = coverCache[model.cover]
        if (bitmap != null) {
            holder.cover?.setImageBitmap(bitmap)
        } else {
            executor.submit(UiTask(model, this@RemotePlanAdapter))
        }
        //预览功能
        ViewHelper.instance.setOnClickCallback(view) {
            // The whole row, not just the apply button, opens the plan's detail dialog.
            val fragmentManager = activity.fragmentManager
            PlanDetailDialog.factory.show(fragmentManager, model)
        }
        holder.title?.text = model.title
        holder.description?.text = model.described
        //审核情况
        if (model.auditResult == 0) { // 审核中
            holder.date?.setTextColor(Color.parseColor("#48BB8E"))
            holder.date?.background = ViewHelper.getDrawable("gamehelper_bg_eef9ea_4")
            holder.tag?.setImageDrawable(ViewHelper.getDrawable("gamehelper_icon_remote_plan_wait_review"))
        } else if (model.auditResult == 2) { // 审核未通过
            holder.date?.setTextColor(Color.parseColor("#FB503E"))
            holder.date?.background = ViewHelper.getDrawable("gamehelper_bg_ffe7df_4")
            holder.tag?.setImageDrawable(ViewHelper.getDrawable("gamehelper_icon_remote_plan_defuse"))
        } else { // 审核通过: the layout's look, not that of the plan a recycled row showed
            holder.date?.setTextColor(Color.parseColor("#FF708082"))
            holder.date?.background = null
            holder.tag?.setImageDrawable(null)
        }
        return view
    }

    /**
     * Holds one row's child views, looked up once at inflation so that rebinding a recycled row
     * skips the lookups.
     */
    class ViewHolder {
        var cover: ImageView? = null
        var title: TextView? = null
        var description: TextView? = null
        var applyButton: TextView? = null
        var resolution: TextView? = null
        var date: TextView? = null
        var tag: ImageView? = null
    }
}
