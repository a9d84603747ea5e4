/*
 * Each e call logs to Logcat first and then appends a timestamped line to log.txt in the App's log
 * cache directory. The file is opened and closed for every line. append is synchronized on the
 * single instance, so lines from different threads do not interleave.
 */
package com.peltevo.carpooltaxi.driver.util;

import android.util.Log;

import com.peltevo.carpooltaxi.driver.App;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Error lines appended to one file in the app's log directory, which the driver can upload.
 */
public class FileLog {
    private static final FileLog INSTANCE = new FileLog();

    public static FileLog getInstance() {
        return INSTANCE;
    }

    public String getLogFilePath() {
        return new File(App.getInstance().getLogCacheDir(), "log.txt").getAbsolutePath();
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        INSTANCE.append(tag, msg);
    }

    private synchronized void append(String tag, String msg) {
        // A new formatter is made per call because SimpleDateFormat is not thread-safe.
        String time = new SimpleDateFormat(DateUtil.pattern2).format(new Date());
        // The true argument opens the file in append mode and creates it if it is absent.
        try (FileWriter writer = new FileWriter(getLogFilePath(), true)) {
            writer.write(time + " " + tag + ": " + msg + "\n");
        } catch (IOException e) {
            // A write failure only goes to Logcat, so logging never throws to the caller.
            Log.e(tag, "log file not written", e);
        }
    }
}
