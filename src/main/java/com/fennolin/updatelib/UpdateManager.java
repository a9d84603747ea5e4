package com.fennolin.updatelib;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import net.calronix.lazy.utils.AppUtils;

import java.io.File;

/**
 * Tracks the APK download that the launch screen hands to the system DownloadManager (mApkId,
 * saved to mApkPath). Registered for DOWNLOAD_COMPLETE, it installs that APK through the
 * FileProvider once the download has succeeded.
 */
public class UpdateManager extends BroadcastReceiver {
    public static long mApkId = -1;
    public static String mApkPath;

    @Override
    public void onReceive(Context context, Intent intent) {
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (id == -1 || id != mApkId || TextUtils.isEmpty(mApkPath)) {
            return;
        }
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        boolean succeeded = false;
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
        if (cursor != null) {
            succeeded = cursor.moveToFirst() && cursor.getInt(
                    cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
            cursor.close();
        }
        if (succeeded) {
            mApkId = -1;
            AppUtils.installApk(new File(mApkPath));
        }
    }
}
