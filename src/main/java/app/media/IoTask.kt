/*
 * Runs one of five jobs, chosen by the constructor that built the task: posting a request and
 * delivering the parsed reply, downloading a file for a disk cache, scanning a folder for mp4
 * recordings, showing those recordings in a list, and uploading an image as multipart form data.
 * Each constructor fixes kind and stores its four arguments in the shared slots first to fourth,
 * and run casts them back by kind. The folder scan ends by posting a new kind 3 task to the main
 * looper, so the list is filled on the UI thread. Results reach callers only through a callback,
 * DiskCache.pushFile or an UploadListener.
 */
package app.media

import _sg.callback.ResultCallback
import _sg.i.Logger2
import _sg.data.TokenStore
import app.upload.UploadListener
import app.config.MultipartWriter
import app.gamehelper.dialog.RecordVideoDialog
import app.gamehelper.dialog.VideoComparator
import _sg.adapter.GmRecordVideoAdapter
import app.strings.DiskCache
import app.strings.UidManager
import com.cydator.sdk.feature.model.GmVideoModel
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.UUID
import org.json.JSONObject

/**
 * The slots are untyped, so a wrong argument type only shows up as a ClassCastException from the
 * casts in run.
 */
class IoTask private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?
) : Runnable {

    /**
     * Kind 0: URL, request body, optional callback, and the class the reply is parsed into.
     */
    constructor(url: String, param: Any?, callback: ResultCallback<*>?, cls: Class<*>) : this(
        kind = 0,
        first = url,
        second = param,
        third = callback,
        fourth = cls
    )

    /**
     * Kind 1: fetch fileUrl into tempFile, rename it to file, then report to sink.
     */
    constructor(fileUrl: String, sink: DiskCache.FileSink, tempFile: File, file: File) : this(
        kind = 1,
        first = fileUrl,
        second = sink,
        third = tempFile,
        fourth = file
    )

    /**
     * Kind 2: scan the folder held by the dialog's pathLiveData; the views and adapter are only
     * passed on to the kind 3 task.
     */
    constructor(
        videoAdapter: RecordVideoDialog,
        emptyView: LinearLayout,
        listView: ListView,
        adapter: GmRecordVideoAdapter
    ) : this(
        kind = 2,
        first = videoAdapter,
        second = emptyView,
        third = listView,
        fourth = adapter
    )

    /**
     * Kind 3 touches views, so it has to run on the main thread, as kind 2 arranges by posting it
     * there.
     */
    constructor(
        videoList: ArrayList<GmVideoModel>,
        emptyView: LinearLayout,
        listView: ListView,
        adapter: GmRecordVideoAdapter
    ) : this(
        kind = 3,
        first = videoList,
        second = emptyView,
        third = listView,
        fourth = adapter
    )

    /**
     * The file name goes in first and the context in second, so the slot order differs from the
     * parameter order; the kind 4 branch of run reads them back to match.
     */
    constructor(_context: Context, _imageUri: Uri, _listener: UploadListener, _fileName: String) : this(
        kind = 4,
        first = _fileName,
        second = _context,
        third = _imageUri,
        fourth = _listener
    )

    override fun run() {
        when (kind) {
            0 -> {
                val url = first as String
                val param = second
                val callback = third as ResultCallback<*>?
                val cls = fourth as Class<*>
                var finalRst: String? = null
                // A thrown exception goes to the callback on the main thread and leaves finalRst
                // null, so nothing else is posted. A null result from post is dropped without any callback.
                try {
                    finalRst = RequestHandler.post(url, param)
                } catch (e: Exception) {
                    Handler(Looper.getMainLooper()).post { callback?.onError(e) }
                }
                if (finalRst != null) {
                    // The reply is parsed here only for the log line; MediaTask receives the raw
                    // string and the class.
                    Logger2.log("finalRst: $finalRst, result: " + JsonMapper.fromJson(cls, finalRst) + ", for url: $url")
                    callback?.let {
                        // Posting to the main looper runs the callback on the UI thread, after
                        // this method has returned.
                        Handler(Looper.getMainLooper()).post(MediaTask(it, cls, finalRst))
                    }
                }
            }
            1 -> {
                val fileUrl = first as String
                val sink = second as DiskCache.FileSink
                val tempFile = third as File
                val file = fourth as File
                // Both are declared outside try so the finally block can release them on every
                // path.
                var connection: HttpURLConnection? = null
                var output: FileOutputStream? = null

                try {
                    val url = URL(fileUrl)
                    connection = url.openConnection() as HttpURLConnection
                    connection!!.connect()

                    // Any status other than 200 reports a null file, so the sink sees it the same
                    // way as an exception.
                    if (connection!!.responseCode == HttpURLConnection.HTTP_OK) {
                        val inputStream = connection!!.inputStream
                        val buffer = BufferedInputStream(inputStream)
                        output = FileOutputStream(tempFile)

                        // Copies in 1024-byte chunks until read returns -1; a 2500-byte body takes
                        // reads of 1024, 1024 and 452.
                        val data = ByteArray(1024)
                        var count: Int
                        while (buffer.read(data).also { count = it } != -1) {
                            output.write(data, 0, count)
                        }

                        // The bytes land in tempFile first, so file only appears under its final
                        // name once the copy loop has finished.
                        tempFile.renameTo(file)

                        output.flush()
                        output.close()
                        buffer.close()

                        // Success passes the renamed file; both failure paths pass null instead.
                        DiskCache.pushFile(sink, file, false)
                    } else {
                        DiskCache.pushFile(sink, null, false)
                    }
                } catch (e: Exception) {
                    // An error mid-copy also reports null and leaves any partly written tempFile
                    // in place.
                    DiskCache.pushFile(sink, null, false)
                } finally {
                    // Closes the file that an error left open, and the connection either way.
                    try {
                        output?.close()
                        connection?.disconnect()
                    } catch (e: Exception) {
                        Log.e("applog", "Error closing streams", e)
                    }
                }
            }
            2 -> {
                val videoAdapter = first as RecordVideoDialog
                val emptyView = second as LinearLayout
                val listView = third as ListView
                val adapter = fourth as GmRecordVideoAdapter

                val videoList = ArrayList<GmVideoModel>()

                // A null value fails this cast and ends the scan before anything is posted.
                val directoryPath = videoAdapter.pathLiveData.value as String
                val directory = File(directoryPath)

                if (directory.exists() && directory.isDirectory) {
                    // listFiles returns null on an I/O error, which the safe call treats like an
                    // empty folder.
                    val files = directory.listFiles()
                    files?.forEach { file ->
                        if (file.isFile && file.name.endsWith(".mp4")) {
                            val filePath = file.absolutePath
                            val modifiedTime = file.lastModified()
                            // Times are shown to the minute in the default locale and time zone,
                            // with a new formatter per file.
                            val formattedTime = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(modifiedTime))
                            val originalSize = file.lastModified()
                            // A fresh random UUID per scan means the same video gets a different
                            // id on every rescan.
                            val fileNameUUID = UUID.randomUUID().toString()

                            videoList.add(GmVideoModel(file.name, filePath, formattedTime, originalSize, fileNameUUID))
                        }
                    }
                } else {
                    Log.d("applog", "Directory does not exist or is not a directory.")
                }

                // Sorting happens here, before the hand-off, so the main thread only receives a
                // finished list.
                Collections.sort(videoList, VideoComparator.comparator)
                // A missing or empty folder still posts an empty list, which switches the screen
                // to the empty view.
                Handler(Looper.getMainLooper()).post(IoTask(videoList, emptyView, listView, adapter))
            }
            3 -> {
                val videoList = first as ArrayList<GmVideoModel>
                val emptyView = second as LinearLayout
                val listView = third as ListView
                val adapter = fourth as GmRecordVideoAdapter

                // A rescan replaces the adapter's items and shows either the list or the empty
                // view.
                if (videoList.isEmpty()) {
                    emptyView.visibility = View.VISIBLE
                    listView.visibility = View.GONE
                    // Clearing in the empty case removes entries left from an earlier scan.
                    adapter.clear()
                } else {
                    emptyView.visibility = View.GONE
                    listView.visibility = View.VISIBLE
                    adapter.clear()
                    adapter.addAll(videoList)
                    adapter.notifyDataSetChanged()
                }
            }
            else -> {
                val _context = second as Context
                val _imageUri = third as Uri
                val _listener = fourth as UploadListener
                val _fileName = first as String

                var output: DataOutputStream? = null
                var connection: HttpURLConnection? = null
                var responseStream: InputStream? = null
                var reader: BufferedReader? = null
                var inputStream: InputStream? = null
                try {
                    // 获取图片文件的输入流
                    inputStream = _context.contentResolver.openInputStream(_imageUri)
                    // A content provider that cannot open the URI can return null; the early
                    // return still runs finally, where nothing else is open yet.
                    if (inputStream == null) {
                        Log.e("applog", "Input stream is null")
                        _listener.onError("图片输入流为空！")
                        return
                    }

                    // 设置请求的URL
                    val url = URL("https://api.example/business/assistant/upload")
                    Log.d("applog", "" + _imageUri.toString())
                    connection = url.openConnection() as HttpURLConnection

                    connection!!.let {
                        it.requestMethod = "POST"
                        it.doOutput = true
                        it.useCaches = false
                        it.setRequestProperty("Connection", "Keep-Alive")
                        // The boundary "*****" here has to match the one passed to MultipartWriter
                        // and the closing marker below, or the server cannot split the parts.
                        it.setRequestProperty("Content-Type", "multipart/form-data; boundary=*****")

                        val outputStream = it.outputStream
                        output = DataOutputStream(outputStream)

                        // Parts go out in order token, uuid, then the file streamed from the
                        // content URI; how each part is framed is up to MultipartWriter.
                        MultipartWriter.writeTextPart(output!!, "*****", "token", TokenStore.token)
                        MultipartWriter.writeTextPart(output!!, "*****", "uuid", UidManager.getUidStatic(_context))
                        MultipartWriter.writeFilePart(output!!, "*****", "file", _fileName, inputStream)

                        // The boundary with two trailing dashes marks the end of the multipart
                        // body.
                        output!!.writeBytes("--*****--\r\n")

                        // Reading responseCode sends the request and waits for the reply, so every
                        // part has to be written before this line.
                        val responseCode = it.responseCode
                        Log.d("applog", "Response Code: $responseCode")
                        if (responseCode == HttpURLConnection.HTTP_OK) {
                            responseStream = it.inputStream
                            reader = BufferedReader(InputStreamReader(responseStream, StandardCharsets.UTF_8))
                            val builder = StringBuilder()
                            while (true) {
                                // Lines are joined again with CRLF, which JSONObject skips as
                                // whitespace.
                                val line = reader!!.readLine() ?: break
                                builder.append(line)
                                builder.append("\r\n")
                            }
                            val response = builder.toString()

                            try {
                                val jsonObject = JSONObject(response)
                                // A missing "data" or a JSON null leaves imgUrl null.
                                val imgUrl = if (jsonObject.isNull("data")) null else jsonObject.optString("data")
                                Log.d("applog", ">>>>>>>>>>>>>> getResponse imgUrl $imgUrl")
                                if (imgUrl == null) {
                                    _listener.onError("上传失败！")
                                } else {
                                    _listener.onSuccess(imgUrl)
                                }
                            } catch (e: Exception) {
                                // A 200 reply that is not valid JSON reports a parse error, not a
                                // failed upload.
                                _listener.onError("解析结果异常！" + e.message)
                                e.printStackTrace()
                            }
                        } else {
                            // Any non-200 status gets the same message as a reply without a URL.
                            _listener.onError("上传失败！")
                            Log.e("applog", "Upload failed, response code: $responseCode")
                        }
                    }
                } catch (e: Exception) {
                    // Errors from opening the URI, connecting, writing the parts or reading the
                    // reply all end here, with the exception message appended.
                    _listener.onError("上传异常！" + e.message)
                    Log.e("applog", "Error uploading image", e)
                } finally {
                    // A failure while closing also calls onError, so the listener can hear from
                    // this task twice, after a success or after an earlier error.
                    try {
                        inputStream?.close()
                        output?.close()
                        reader?.close()
                        reader?.close()
                        responseStream?.close()
                        connection?.disconnect()
                    } catch (e: Exception) {
                        _listener.onError("流关闭异常！" + e.message)
                        Log.e("applog", "Error closing streams", e)
                    }
                }
            }
        }
    }
}
