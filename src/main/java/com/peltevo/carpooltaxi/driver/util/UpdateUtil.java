/*
 * Shows an update prompt built from an UpdateVersionBean and, when the driver accepts, queues the
 * APK download with DownloadManager into the app's external Downloads folder. showUpgradeDialog is
 * the entry point, and its positive button calls download. download stores the target path and the
 * returned download id in UpdateManager's static fields mApkPath and mApkId.
 */
package com.peltevo.carpooltaxi.driver.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.fennolin.updatelib.UpdateManager;
import com.peltevo.carpooltaxi.driver.bean.UpdateVersionBean;

import java.io.File;

/**
 * Offers a newer version to the driver and downloads its APK with the system DownloadManager.
 * A forced update (isforce "1") cannot be put off: its other button closes the screen.
 */
public class UpdateUtil {
    /** One per screen: a dialog must not outlive the activity that showed it. */
    public static UpdateUtil getInstance(Activity activity) {
        return new UpdateUtil();
    }

    public void showUpgradeDialog(final Activity activity, final UpdateVersionBean bean) {
        // Nothing is shown for a finishing activity, because its window is going away, and a null
        // bean leaves nothing to show.
        if (activity == null || activity.isFinishing() || bean == null) {
            return;
        }
        // Only the exact string "1" makes the update forced; null, "0" or any other value gives an
        // optional one.
        final boolean isForce = "1".equals(bean.isforce);
        // With a forced update, setCancelable(false) keeps the back key and outside taps from
        // dismissing the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("有新版本")
                .setMessage(bean.note)
                .setCancelable(!isForce)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(activity, bean);
                    }
                })
                .setNegativeButton(isForce ? "退出程序" : "稍后更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // For an optional update the button only lets the dialog close.
                        if (isForce) {
                            activity.finish();
                        }
                    }
                })
                .show();
    }

    private void download(Activity activity, UpdateVersionBean bean) {
        if (TextUtils.isEmpty(bean.apkaddr)) {
            CPDUtil.toastUser(activity, "下载地址有误");
            return;
        }
        // Returns null when shared storage is unavailable, which is checked below.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            CPDUtil.toastUser(activity, "存储不可用，无法下载");
            return;
        }
        // The file is named after the version, so version "2.3.1" downloads to "2.3.1.apk".
        File apk = new File(dir, bean.version + ".apk");
        // A leftover file of that name is removed first, so the download writes to the exact path
        // recorded in mApkPath.
        if (apk.exists()) {
            apk.delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(bean.apkaddr));
        request.setTitle("新版本下载中...");
        request.setDestinationUri(Uri.fromFile(apk));
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The path is stored before enqueue, and enqueue returns the id kept in mApkId.
        UpdateManager.mApkPath = apk.getAbsolutePath();
        UpdateManager.mApkId = manager.enqueue(request);
        CPDUtil.toastUser(activity, "新版本下载中...");
    }
}
