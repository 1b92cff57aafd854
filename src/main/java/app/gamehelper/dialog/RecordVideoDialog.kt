package app.gamehelper.dialog

import _sg.adapter.GmRecordVideoAdapter
import android.app.Activity
import android.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import app.media.IoTask
import app.ui.ViewHelper
import java.util.concurrent.Executors

/**
 * The recorded videos: the record folder is scanned on a worker thread (IoTask), newest first.
 * A row can be renamed or saved to the gallery, and a tap plays it.
 */
class RecordVideoDialog : DialogFragment() {
    val pathLiveData = PathHolder()
    /**
     * A single thread is shared with the adapter, so its jobs and the folder scan run one at a
     * time, in the order they were submitted.
     */
    private val executor = Executors.newSingleThreadExecutor()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = ViewHelper.inflateLayout("gamehelper_record_video_dialog")
        val listView = ViewHelper.findWidget(view, "record_video_list") as ListView
        val emptyView = ViewHelper.findWidget(view, "record_video_empty") as LinearLayout
        val adapter = GmRecordVideoAdapter(activity, 0, ArrayList(), executor)
        listView.adapter = adapter
        listView.setOnItemClickListener { _, _, position, _ ->
            VideoPlayerDialog.play(fragmentManager, adapter.getItem(position)!!.filePath)
        }
        ViewHelper.findWidget(view, "record_video_close").setOnClickListener { dismissAllowingStateLoss() }
        // This must be set before the scan is submitted: IoTask kind 2 casts it to String and
        // fails on null.
        pathLiveData.value = adapter.cacheDir.value
        executor.submit(IoTask(this, emptyView, listView, adapter))
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets a running save finish, and takes no new work.
        executor.shutdown()
    }

    /** The folder that is listed. */
    class PathHolder {
        var value: String? = null
    }

    companion object {
        @JvmStatic
        fun show(activity: Activity) {
            RecordVideoDialog().show(activity.fragmentManager, "RecordAdapter")
        }
    }
}
