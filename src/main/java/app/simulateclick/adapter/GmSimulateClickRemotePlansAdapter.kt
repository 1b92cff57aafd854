/*
 * Shows remote click plans as ListView rows, binding each row through a ViewHolder kept in the
 * row's tag and loading cover images in the background. On a memory-cache miss, getView submits a
 * UiTask built from the item and this adapter to the injected executor. loadCoverBitmap downloads
 * a cover, stores it in the shared disk cache under the MD5 of its URL, decodes it and posts a
 * MediaTask to the main looper. The apply button compares the plan's resolution with the screen
 * before opening a dialog, and reportUse sends a usage report whose success raises the local use
 * count.
 */
package app.simulateclick.adapter

import _sg.callback.ResultCallback

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.LruCache
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import app.config.ScreenMetrics
import app.config.SimulateClickPlanStore
import app.gamehelper.dialog.PlanDetailDialog
import app.gamehelper.dialog.RemoteClickInputDialog
import app.gamehelper.dialog.ResolutionTipDialog
import app.media.MediaTask
import app.media.ThreadedParser
import com.jakewharton.disklrucache.DiskLruCache
import app.ui.ViewHelper
import com.cydator.sdk.feature.model.GmResponseModel
import com.cydator.sdk.feature.model.GmResponseRemoteSimulateClickPlanModel
import com.cydator.sdk.feature.model.GmSimulateClickRemotePlanOperateModel
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.ExecutorService

class GmSimulateClickRemotePlansAdapter(context: Activity, resource: Int, objects: ArrayList<GmResponseRemoteSimulateClickPlanModel>, val onComplete: (() -> Unit)?, private val executor: ExecutorService) : ArrayAdapter<GmResponseRemoteSimulateClickPlanModel>(context, resource, objects) {

    /**
     * Holds one row's widgets so a recycled convertView reuses its lookups from view.tag instead
     * of repeating findChildWidget.
     */
    class ViewHolder {
        var cover: ImageView? = null
        var title: TextView? = null
        var desc: TextView? = null
        var apply: TextView? = null
        var useCount: TextView? = null
        var goodCount: TextView? = null
        var badCount: TextView? = null
        var tag: ImageView? = null
    }

    class BitmapCache(maxSize: Int) : LruCache<String, Bitmap>(maxSize) {
        override fun sizeOf(key: String, value: Bitmap): Int {
            // Measures entries in kilobytes, so the maxSize passed in is also a kilobyte budget.
            return value.byteCount / 1024
        }
    }

    @JvmField
    var listView: ListView? = null
    private val activity: Activity = context
    @JvmField
    val bitmapCache = BitmapCache((Runtime.getRuntime().maxMemory() / 1024).toInt() / 8)

    // 硬盘缓存对象声明
    // Both plan adapters share one cache of the folder: two caches open on one folder would
    // overwrite each other's journal.
    val diskCache: DiskLruCache by lazy { SimulateClickPlanStore.coverDiskCache(activity) }
    private val screenWidth by lazy { ScreenMetrics.instance.screenWidth(activity) }
    private val screenHeight by lazy { ScreenMetrics.instance.screenHeight(activity) }

    // SD卡缓存失败的话，后续不再写入
    private var cacheWriteFailed = false

    // 下载图标到硬盘缓存(使用线程池，时间可控、可缓存文件的封装版)
    fun loadCoverBitmap(plan: GmResponseRemoteSimulateClickPlanModel) {
        // Stays null if decoding or the cache write fails, and the MediaTask is still posted with
        // that null.
        var originalBitmap: Bitmap? = null
        var connection: HttpURLConnection? = null
        try {
            val url = URL(plan.cover)
            connection = url.openConnection() as HttpURLConnection
            // Connect and read are each limited to 2000 ms, so a slow cover fails through the
            // outer catch instead of blocking a pool thread.
            connection.setConnectTimeout(2000)
            connection.setReadTimeout(2000)
            connection.setRequestMethod("GET")
            connection.connect()
            val inputStream = connection.getInputStream()
            // The hex MD5 of the URL gives a 32-character lowercase key that DiskLruCache accepts
            // for any URL.
            val key = md5(plan.cover)
            // DiskLruCache returns a null editor while another edit on the same key is open; that
            // case falls through to decoding the network stream directly.
            val editor = diskCache.edit(key)
            if (editor != null && !cacheWriteFailed) {
                // 使用 use 正确关闭流
                BufferedInputStream(inputStream, 8 * 1024).use { input ->
                    try {
                        val outputStream = BufferedOutputStream(editor.newOutputStream(0), 8 * 1024)
                        input.copyTo(outputStream)
                        outputStream.close()
                        // 提交到硬盘
                        editor.commit()
                        // The copy has used up the network stream, so the bitmap is decoded from
                        // the committed snapshot instead; a null snapshot stops later disk writes.
                        val snapshot = diskCache.get(key)
                        if (snapshot == null) {
                            Log.d("dqs", ">>>>>>>>>>>写入硬盘缓存失败！snapshot == null")
                            cacheWriteFailed = true
                        } else {
                            snapshot.getInputStream(0).use { snapshotInputStream ->
                                originalBitmap = BitmapFactory.decodeStream(snapshotInputStream) // 从硬盘解码Bitmap
                            }
                        }
                    } catch (e: Exception) {
                        Log.d("dqs", ">>>>>>>>>>>写入硬盘缓存失败！" + e.message)
                        cacheWriteFailed = true
                        // Gives back the half-written entry so the key can be edited again.
                        editor.abortUnlessCommitted()
                    }
                }
            } else {
                // An editor obtained after an earlier failure is given back unused.
                editor?.abortUnlessCommitted()
                // 直接解码为Bitmap，但不写入缓存
                originalBitmap = BitmapFactory.decodeStream(inputStream)
            }
            val handler = Handler(Looper.getMainLooper())
            // MediaTask runs on the main thread because it receives this adapter and the plan,
            // whose views must be touched from that thread.
            handler.post(MediaTask(originalBitmap, this, plan))
        } catch (e: Exception) {
            // Any network or cache failure ends here, and no MediaTask is posted for that plan.
            e.printStackTrace()
        } finally {
            // Runs on success and failure alike and closes the connection's socket.
            connection?.disconnect()
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        if (this.listView == null) {
            this.listView = parent as ListView
        }
        // getItem is nullable on ArrayAdapter; the cast assumes every position holds a plan.
        val currentItem = getItem(position) as GmResponseRemoteSimulateClickPlanModel
        val view: View
        val viewHolder: ViewHolder
        if (convertView == null) {
            view = ViewHelper.inflateLayout("gamehelper_simulate_click_remote_plans_item", parent, false)
            viewHolder = ViewHolder()
            viewHolder.tag = ViewHelper.findChildWidget("gamehelper_simulate_click_remote_plans_item_tag", view) as ImageView
            viewHolder.apply = ViewHelper.findChildWidget("gamehelper_simulate_click_remote_plans_item_apply", view) as TextView
            viewHolder.cover = ViewHelper.findChildWidget("gamehelper_simulate_click_remote_plans_item_cover", view) as ImageView
            viewHolder.title = ViewHelper.findChildWidget("gamehelper_simulate_click_remote_plans_item_title", view) as TextView
            viewHolder.desc = ViewHelper.findChildWidget("gamehelper_simulate_click_remote_plans_item_desc", view) as TextView
            viewHolder.useCount = ViewHelper.findChildWidget("gamehelper_simulate_click_remote_plans_item_use_count", view) as TextView
            viewHolder.goodCount = ViewHelper.findChildWidget("gamehelper_simulate_click_remote_plans_item_good_count", view) as TextView
            viewHolder.badCount = ViewHelper.findChildWidget("gamehelper_simulate_click_remote_plans_item_bad_count", view) as TextView
            view.tag = viewHolder
        } else {
            view = convertView
            viewHolder = view.tag as ViewHolder
        }
        // A positive sort value shows the tag badge, and zero or negative hides it, with GONE also
        // removing its space.
        if (currentItem.sort > 0) {
            viewHolder.tag?.visibility = View.VISIBLE
        } else {
            viewHolder.tag?.visibility = View.GONE
        }

        viewHolder.apply?.run {
            ViewHelper.instance.setOnClickCallback(this) {
                // A resolution such as "1080*1920" gives width 1080 and height 1920; any other
                // shape or a part that fails toInt leaves -1.
                val resolution = currentItem.resolution.split("*")
                var width = -1
                var height = -1
                if (resolution.size == 2) {
                    try {
                        width = resolution[0].toInt()
                    } catch (e: Exception) {
                    }
                    try {
                        height = resolution[1].toInt()
                    } catch (e: Exception) {
                    }
                }
                // 方案分辨率与当前屏幕不一致时先弹出提示
                if (width != -1 && height != -1 && (width != screenWidth || height != screenHeight)) {
                    // Mode and callback are static fields on the dialog class, so they are set
                    // before a new instance is shown.
                    ResolutionTipDialog.mode = 0
                    ResolutionTipDialog.callback = BoxController(this@GmSimulateClickRemotePlansAdapter, currentItem, width, height)
                    ResolutionTipDialog().show(activity.getFragmentManager(), "gm_simulate_click_resolution_tip_dialog")
                } else {
                    RemoteClickInputDialog.factory.show(activity.getFragmentManager(), currentItem.title, RemoteClickCallback(this@GmSimulateClickRemotePlansAdapter, currentItem))
                }
            }
        }
        // Records which item the recycled cover view now belongs to.
        viewHolder.cover?.tag = currentItem.id
        // The memory cache is keyed by cover URL, while the disk cache is keyed by its MD5.
        val bitmap = this.bitmapCache.get(currentItem.cover)
        if (bitmap != null) {
            viewHolder.cover?.setImageBitmap(bitmap)
        } else {
            // On a miss the image view is left as it is until the background task delivers.
            executor.submit(UiTask(currentItem, this@GmSimulateClickRemotePlansAdapter))
        }

        viewHolder.title?.text = currentItem.title
        viewHolder.desc?.text = currentItem.described
        viewHolder.useCount?.text = currentItem.useNum
        viewHolder.goodCount?.text = currentItem.downUpNum    // 点赞
        viewHolder.badCount?.text = currentItem.downVoteNum  // 踩

        // Listeners are set again on every bind so a recycled row opens the details of its current
        // item.
        ViewHelper.instance.setOnClickCallback(view) {
            PlanDetailDialog.factory.show(activity.getFragmentManager(), currentItem)
        }
        return view
    }

    /**
     * Sends type 1, marked as "use", in the background; the result reaches ReportUseCallback
     * holding the same model.
     */
    fun reportUse(model: GmResponseRemoteSimulateClickPlanModel) {
        val clickModel = GmSimulateClickRemotePlanOperateModel.create(activity)
        clickModel.id = model.id
        clickModel.type = 1 // 使用
        ThreadedParser.startAsync( // -> 使用方案日志上报
                "https://service.example/business/assistant/use",
                clickModel,
                GmResponseModel::class.java,
                ReportUseCallback(model)
        )
    }

    companion object {
        @JvmField
        val defaultValue = 0
    }

    /**
     * Each digest byte is formatted with "%02x" as two lowercase hex digits, so the 16 bytes give
     * 32 characters and a byte of -1 prints as "ff".
     */
    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun md5(string: String): String {
        val digest = MessageDigest.getInstance("MD5")
        // Kotlin's toByteArray encodes with UTF-8, so equal URLs always yield equal keys.
        digest.update(string.toByteArray())
        val messageDigest: ByteArray = digest.digest()

        val hexString = StringBuilder()

        for (aMessageDigest in messageDigest) {
            hexString.append(String.format("%02x", aMessageDigest))
        }
        return hexString.toString()
    }

     private class ReportUseCallback(val model: GmResponseRemoteSimulateClickPlanModel) :
            ResultCallback<GmResponseModel?> {

         /**
          * A failed report is dropped and the local use count stays as it was.
          */
         override fun onError(exception: Exception) {

         }

         override fun onResult(obj: GmResponseModel?) {
            // The local use count grows only on a zero code. Any other answer leaves the model
            // unchanged.
            if (obj == null || obj.code != 0) {
                return
            }
            model.increaseUseCountBy(1)
        }
    }
}
