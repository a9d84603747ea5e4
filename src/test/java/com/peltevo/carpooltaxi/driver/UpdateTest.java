/*
 * Publishes version 8.1.37 on the test backend and follows both update paths: the launch screen's
 * check before login and the RGPDActivity check for a logged-in driver. In each path the app
 * queues one request with the system DownloadManager. systemDownloads() then fetches the served
 * bytes into the requested destination, sets the outcome and broadcasts completion.
 * assertInstalls() checks the install intent and the saved file. A last test calls the updater
 * library's version-compare and file-size helpers directly.
 */
package com.peltevo.carpooltaxi.driver;

import static com.peltevo.carpooltaxi.driver.Views.tap;
import static com.peltevo.carpooltaxi.driver.Views.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import com.fennolin.updatelib.LibUtils;
import com.milelin.download.DownLoader;
import com.peltevo.carpooltaxi.driver.activity.LoginActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/** T: checking for an update, downloading the served APK with the system download manager, installing it. */
public class UpdateTest extends AppTestBase {
    private static final String APK_URL = "http://api.driver.example/download/driver-8.1.37.apk";
    private static final byte[] APK = "PK\3\4 driver 8.1.37".getBytes();

    private void publish(boolean force) {
        // Version code 81037 is one above the installed 81036 asserted below, so each check finds
        // a newer version. force is true only in the test expecting an exit choice.
        backend.setLatestVersion(81037, "8.1.37", APK_URL, force, "修复已知问题");
        // Serves the APK bytes at the path of APK_URL, which both the download and the size lookup
        // read.
        backend.files.put("/download/driver-8.1.37.apk", APK);
    }

    /**
     * Does what the system's download manager does with the app's one request: fetches the address,
     * saves it where the app asked, and announces the finished download with the given status.
     */
    private void systemDownloads(int status) throws Exception {
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one download request must have been queued.
        assertEquals(1, shadowOf(dm).getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(dm).getRequest(0));
        assertEquals(APK_URL, request.getUri().toString());
        // A failed download leaves the destination unwritten, so there is nothing to install.
        if (status == DownloadManager.STATUS_SUCCESSFUL) {
            try (InputStream in = new URL(APK_URL).openStream()) {
                Files.write(new File(request.getDestination().getPath()).toPath(), in.readAllBytes());
            }
        }
        // The status is set before the broadcast so the app sees the final outcome when it reacts.
        request.setStatus(status);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        idle(300);
    }

    /** The install screen the app asked for: the APK shared through the updater's file provider. */
    private void assertInstalls(File apk) throws Exception {
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.peltevo.carpooltaxi.driver.fileProvider", install.getData().getAuthority());
        // Only the URI's last segment, the file name, is compared, and the bytes are checked on
        // disk.
        assertTrue(install.getData().getPath(), install.getData().getPath().endsWith(apk.getName()));
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void launch_optionalUpdate_goesOnWhileTheSystemDownloadsThenInstalls() throws Exception {
        publish(false);
        String[] asked = {Manifest.permission.ACCESS_COARSE_LOCATION};
        // The location permission is missing as the launch screen starts and granted right after
        // it.
        shadowOf(app).denyPermissions(asked);
        LaunchActivity launch = start(LaunchActivity.class, null);
        shadowOf(app).grantPermissions(asked);
        tap("我知道了");
        until(this, () -> Views.dialogTexts().contains("修复已知问题"));
        tap("立即更新");
        // Waits until the launch screen starts its next screen, showing that an optional update
        // does not hold up the launch.
        until(this, () -> shadowOf(launch).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), nextStarted(launch));
        systemDownloads(DownloadManager.STATUS_SUCCESSFUL);
        // The launch path saves under download/ in the app's external files directory, while the
        // hub path below uses the "Download" directory.
        assertInstalls(new File(app.getExternalFilesDir(null), "download/8.1.37.apk"));
    }

    @Test
    public void launch_permissionsAlreadyGranted_offersTheForcedUpdate() {
        publish(true);
        LaunchActivity launch = start(LaunchActivity.class, null);
        until(this, () -> ShadowDialog.getLatestDialog() != null && Views.dialogTexts().contains("修复已知问题"));
        assertTrue(String.valueOf(ShadowDialog.getLatestDialog()), ShadowDialog.getLatestDialog() != null
                && Views.dialogTexts().containsAll(java.util.List.of("修复已知问题", "退出程序")));
        // With a forced update nothing is started, and the launch screen stays on the offer.
        assertNull(shadowOf(launch).peekNextStartedActivity());
    }

    @Test
    public void hub_update_downloadsServedApkAndInstalls() throws Exception {
        publish(false);
        loggedIn(backend.addDriver("13800000001", "abc123").set("jobflg", 0));
        start(RGPDActivity.class, new Intent(app, RGPDActivity.class));
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("修复已知问题", shadowOf(offer).getMessage().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(300);
        assertEquals("新版本下载中...", ShadowToast.getTextOfLatestToast());
        systemDownloads(DownloadManager.STATUS_SUCCESSFUL);
        assertInstalls(new File(app.getExternalFilesDir("Download"), "8.1.37.apk"));
    }

    @Test
    public void hub_failedDownloadInstallsNothing() throws Exception {
        publish(false);
        loggedIn(backend.addDriver("13800000001", "abc123").set("jobflg", 0));
        start(RGPDActivity.class, new Intent(app, RGPDActivity.class));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(300);
        systemDownloads(DownloadManager.STATUS_FAILED);
        // After a failed download no install screen may be started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void updaterHelpers_compareTheInstalledVersionAndSizeTheServedApk() throws Exception {
        publish(false);
        assertEquals("8.1.36", LibUtils.getVersionName(app));
        assertEquals(81036, LibUtils.getVersionCode(app));
        assertTrue(LibUtils.compareVersion(LibUtils.getVersionName(app), "8.1.37") < 0);
        // The comparison is numeric per part: 36 is greater than 4 even though "4" sorts after
        // "36" as text.
        assertTrue(LibUtils.compareVersion("8.1.36", "8.1.4") > 0);
        DownLoader loader = new DownLoader();
        // apk_url and filesize are private in DownLoader and are reached by reflection to set the
        // address and read the measured size.
        java.lang.reflect.Field url = DownLoader.class.getDeclaredField("apk_url");
        url.setAccessible(true);
        url.set(loader, APK_URL);
        loader.getUrlFileSize();
        java.lang.reflect.Field size = DownLoader.class.getDeclaredField("filesize");
        size.setAccessible(true);
        // The size measured from the server must equal the number of bytes served.
        assertEquals((long) APK.length, size.get(loader));
    }
}
