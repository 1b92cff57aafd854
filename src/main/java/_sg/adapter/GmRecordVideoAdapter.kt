/*
 * Binds each recorded video to a list row and runs that row's rename and save actions. getView
 * reuses rows through a ViewHolder kept in the view tag, shows a weakly cached thumbnail or hands
 * a MediaTask to the shared executor, and wires the buttons. A save goes through the private copy
 * method, which needs a current activity and, from API 23, the write permission, then through the
 * public overload, which hands the copy to the executor. The video's isSave flag is set when a
 * save starts and cleared by its callback, which the copy methods also invoke when they give up
 * (no activity, missing file, failed submit).
 */
package _sg.adapter

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import app.gamehelper.dialog.FileNameDialog
import app.media.MediaTask
import _sg.helper.IconLoadStep
import _sg.lifecycle.AppLifecycle
import app.permission.PermissionRequester
import app.ui.ViewHelper
import com.cydator.sdk.feature.model.GmVideoModel
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ExecutorService

/**
 * 录制视频列表适配器
 */
class GmRecordVideoAdapter(
    context: Context,
    resource: Int,
    items: ArrayList<GmVideoModel>,
    val executor: ExecutorService
) : ArrayAdapter<GmVideoModel>(context, resource, items) {

    // 缩略图缓存
    val thumbnailCache = HashMap<String, WeakReference<Bitmap>>()

    // 缓存目录
    val cacheDir = lazy {
        // Resolves on first read to the absolute path of a "record" folder inside the
        // application's external cache directory.
        File(
            AppLifecycle.instance.application.externalCacheDir,
            "record"
        ).absolutePath
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val currentItem = getItem(position)
        // getItem is nullable, and this cast throws if the position has no item, so the position
        // must lie within the adapter's range.
        val video = currentItem as GmVideoModel

        val holder: ViewHolder
        val view: View

        // A null convertView means a fresh row: the layout is inflated and its widgets are looked
        // up once, then stored in a ViewHolder set as the tag so recycled rows skip the lookups.
        if (convertView == null) {
            view =
                ViewHelper.inflateLayout("gamehelper_item_record_video", parent, false)
            holder = ViewHolder()
            // Each lookup is cast to a nullable type, so a missing widget leaves its holder field
            // null, and every later use below is null-guarded.
            holder.thumbnail =
                ViewHelper.findWidget(view, "item_record_video_thumbnail") as ImageView?
            holder.renameButton =
                ViewHelper.findWidget(view, "item_record_video_rename") as ImageView?
            holder.saveButton = ViewHelper.findWidget(view, "item_record_video_save") as ImageView?
            holder.fileName = ViewHelper.findWidget(view, "item_record_video_filename") as TextView?
            holder.fileTime = ViewHelper.findWidget(view, "item_record_video_filetime") as TextView?
            view.tag = holder
        } else {
            view = convertView
            // A recycled row must carry the ViewHolder set above, because any other tag makes this
            // cast throw.
            holder = convertView.tag as ViewHolder
        }

        // 设置文本
        holder.fileName?.let { fileName ->
            fileName.text = video.fileName
        }
        holder.fileTime?.let { fileTime ->
            fileTime.text = video.lastModified
        }

        // Thumbnails are weakly held, so a cleared or absent entry sends a load to the executor
        // instead. A recycled row shows no thumbnail of its last video meanwhile, and a load still
        // pending for that video is not shown on it (MediaTask checks videoId).
        holder.videoId = video.id
        // A missing entry and a collected bitmap both give null here, so both take the load
        // branch.
        val cachedThumbnail = thumbnailCache[video.id]?.get()
        if (cachedThumbnail != null) {
            holder.thumbnail?.let { thumbnail ->
                thumbnail.setImageBitmap(cachedThumbnail)
            }
        } else {
            holder.thumbnail?.setImageDrawable(null)
            // Each miss submits a new task, so scrolling back to a row whose bitmap was collected
            // loads it again.
            executor.submit(MediaTask(this, video, holder))
        }

        // 设置重命名按钮
        holder.renameButton?.let { renameButton ->
            ViewHelper.instance.setOnClickCallback(renameButton) {
                // With no current activity, the tap does nothing.
                AppLifecycle.getCurrentActivity()?.let { activity ->
                    val fileType = video.fileName.substringAfterLast('.', "")
                    val fileName = video.fileName.substringBeforeLast('.', "")
                    FileNameDialog.showDialog(
                        activity.fragmentManager,
                        fileName,
                        RequestHandler(video, fileType, this@GmRecordVideoAdapter)
                    )
                }
            }
        }

        // 设置保存按钮
        holder.saveButton?.let { saveButton ->
            ViewHelper.instance.setOnClickCallback(saveButton) {
                // isSave blocks a second save of the same item until the callback passed below
                // resets it; only a toast is shown meanwhile.
                if (video.isSave) {
                    ViewHelper.showToast("正在保存中...", 0)
                } else {
                    // The flag is set before the copy starts, so taps during the copy, including
                    // while a permission prompt is open, hit the branch above.
                    video.isSave = true
                    ViewHelper.showToast("开始保存~", 0)
                    copyVideoToGalleryUsingMediaStore(
                        File(video.filePath),
                        { video.isSave = false })
                }
            }
        }

        return view
    }

    /**
     * Checks the preconditions of a gallery save, then calls the overload below.
     */
    private fun copyVideoToGalleryUsingMediaStore(
        videoFile: File,
        callback: () -> Unit
    ) {
        // With no current activity nothing is copied; the callback still runs, so the item can be
        // saved again.
        AppLifecycle.getCurrentActivity()?.let { activity ->
            val destinationFile = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                "video_${System.currentTimeMillis()}.mp4"
            )
            // From API 23 the write permission is checked at run time. Without it the copy waits
            // for the requester's answer (IconLoadStep: a denial toasts and copies nothing).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // checkSelfPermission only exists from API 23, which is why the check sits inside
                // the version test.
                val hasWritePermission = context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                if (hasWritePermission != PackageManager.PERMISSION_GRANTED) {
                    PermissionRequester.request(activity, IconLoadStep(this, videoFile, destinationFile, callback))
                    // This return leaves the whole method from inside let, so both the copy below
                    // and the elvis callback are skipped; the callback now rests with
                    // IconLoadStep.
                    return
                }
            }
            // Reached when the permission is granted or the device is below API 23. The
            // destination is a new file in the public Movies folder, named with the current time
            // in milliseconds, so each save gets a fresh name.
            copyVideoToGalleryUsingMediaStore(videoFile, destinationFile, callback)
        } ?: callback()
    }

    /**
     * Second step of a save, also reached through IconLoadStep, which is handed this adapter
     * together with both files and the callback. Only the source file's existence is checked here;
     * the copy itself runs on the executor as a MediaTask.
     */
    fun copyVideoToGalleryUsingMediaStore(
        videoFile: File,
        destinationFile: File,
        callback: () -> Unit
    ) {
        if (videoFile.exists()) {
            try {
                executor.submit(MediaTask(destinationFile, videoFile, callback))
            } catch (e: IOException) {
                Log.e("iichen", "Error updating video to gallery: " + e.message)
                callback.invoke()
            }
        } else {
            Log.e("iichen", "Video file does not exist: " + videoFile.absolutePath)
            // A missing source ends the save at once, and the callback clears isSave so the item
            // can be saved again.
            callback.invoke()
        }
    }

    /**
     * ViewHolder 模式
     */
    class ViewHolder {
        var thumbnail: ImageView? = null
        var renameButton: ImageView? = null
        var saveButton: ImageView? = null
        var fileName: TextView? = null
        var fileTime: TextView? = null
        /**
         * Updated on every bind, recycled rows included, before any thumbnail load is submitted.
         */
        var videoId: String? = null
    }
}
