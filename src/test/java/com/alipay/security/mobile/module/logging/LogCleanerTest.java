package com.alipay.security.mobile.module.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alipay.security.mobile.module.http.v2.LogUploader;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LogCleanerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File today, yesterday, older;

    private File log(int daysAgo) throws Exception {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -daysAgo);
        // Files are named by day as yyyyMMdd, and each holds "log of N" so an upload can be
        // matched to its file.
        File f = new File(folder.getRoot(), new SimpleDateFormat("yyyyMMdd").format(day.getTime()) + ".log");
        Files.write(f.toPath(), ("log of " + daysAgo).getBytes(StandardCharsets.UTF_8));
        return f;
    }

    @Before
    public void threeDatedLogs() throws Exception {
        today = log(0);
        yesterday = log(1);
        older = log(5);
    }

    @Test
    public void todayIsKeptTheNewestOlderLogUploadedAndOlderOnesDeleted() throws Exception {
        LogUploader uploader = new LogUploader();
        // The cleanup may finish after startCleanup returns, so the loop polls until yesterday's
        // log is gone, at most 500 × 10 ms = 5 s.
        new LogCleaner(folder.getRoot().getPath(), uploader).startCleanup();
        for (int i = 0; i < 500 && yesterday.exists(); i++) {
            Thread.sleep(10);
        }
        assertTrue(today.exists());
        assertFalse(yesterday.exists());
        assertFalse(older.exists());
        // Only the newest older log is sent; the five-day-old one is deleted without upload.
        assertEquals(1, uploader.uploaded.size());
        JSONObject sent = new JSONObject(uploader.uploaded.get(0));
        assertEquals("id", sent.getString("type"));
        assertEquals("log of 1", sent.getString("error"));
    }

    @Test
    public void theNewestOlderLogIsKeptWhenItsUploadFails() throws Exception {
        new LogCleaner(folder.getRoot().getPath(), new LogUploader() {
            @Override
            public boolean upload(String log) {
                return false;
            }
        }).cleanOldLogs();
        assertTrue(today.exists());
        assertTrue(yesterday.exists());
        assertFalse(older.exists());
    }
}
