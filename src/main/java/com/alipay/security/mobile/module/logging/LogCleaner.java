/*
 * Uploads the contents of one log file from a directory and then deletes older log files there.
 * `cleanOldLogs` sorts the file names, so the last name is the newest log. If that newest file is
 * named after today's date ("yyyyMMdd.log"), it is kept and the file before it is chosen instead.
 * The chosen file's text is wrapped in JSON and passed to the `LogUploader`. Files are then
 * deleted from the front of the sorted list. `startCleanup` runs this work on a new thread.
 */
package com.alipay.security.mobile.module.logging;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import com.alipay.security.mobile.module.util.FileUtil;
import com.alipay.security.mobile.module.http.v2.LogUploader;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地日志清理
 */
public final class LogCleaner {

    private File logDir = null;
    private LogUploader uploader = null;

    public LogCleaner(String path,  LogUploader logUploader) {
        logDir = new File(path);
        uploader = logUploader;
    }

    /**
     * Build Log Error
     * @param errStr
     * @return
     */
    private static String buildErrorJson(String errStr) {
        // If building the JSON fails, an empty string is returned, and that empty string is still
        // uploaded.
        JSONObject json = new JSONObject();
        try {
            json.put("type", "id");
            json.put("error", errStr);
        } catch (Exception e) {
            return "";
        }
        return json.toString();
    }

    /**
     * Synchronized so that two cleanup threads on the same instance cannot read and delete files
     * at the same time.
     */
    synchronized final void cleanOldLogs() throws JSONException {
        if (logDir == null) {
            return;
        }
        if (!logDir.exists() || !logDir.isDirectory() || logDir.list().length == 0) {
            return;
        }
        List<String> logfiles = new ArrayList<String>();
        String[] files = logDir.list();
        for (String f : files) {
            logfiles.add(f);
        }
        // Names in the yyyyMMdd form sort in date order, so the final entry is the most recent
        // log.
        Collections.sort(logfiles);
        String lastlogFile = logfiles.get(logfiles.size() - 1);
        int len = logfiles.size();
        Date currentDate = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String currentLog = sdf.format(currentDate) + ".log";
        //当天日志本地保留
        if (lastlogFile.equals(currentLog)) {
            // If today's log is the only file, nothing is uploaded or deleted.
            if (logfiles.size() < 2) {
                return;
            }
            lastlogFile = logfiles.get(logfiles.size() - 2);
            // `len` counts how many entries, from the start of the list, may be deleted; lowering
            // it here protects today's file at the end.
            len--;
        }
        String logStr = FileUtil.readFile(logDir.getAbsolutePath(), lastlogFile);
        String errStr = buildErrorJson(logStr);
        boolean result = uploader.upload(errStr);
        // keep the newest older log when its upload failed
        if (!result) {
            len--;
        }
        // Example: there are three files and the last is today's, so `len` becomes 2 and the
        // second file is uploaded. On success, indices 0 and 1 are deleted. On failure, `len` is 1
        // and only the first file is deleted.
        for (int i = 0; i < len; i++) {
            String delFilename = logfiles.get(i);
            File delFile = new File(logDir, delFilename);
            delFile.delete();
        }
    }

    /**
     * 开启线程上传
     */
    public final void startCleanup() {
        // Returns at once; any exception, including `JSONException`, is raised on the new thread.
        new Thread(new CleanupTask(this)).start();
    }
}
