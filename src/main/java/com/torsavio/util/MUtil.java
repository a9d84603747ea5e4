/*
 * Static helpers for device storage and files: the cache folder, folder creation, a file's MD5 and
 * free external space. None of them throw for a missing or unreadable file. getFileMD5String
 * returns "" and getSDAvailaleSize returns 0 in those cases.
 */
package com.torsavio.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MUtil {

    public static int getAndroidSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** The app's cache directory with a trailing "/", on external storage when it is mounted. */
    public static String getCacheFolder(Context context) {
        File dir = null;
        // External cache is tried only when storage is mounted, and getExternalCacheDir may still
        // return null.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            // The internal cache always exists, so dir is not null past here.
            dir = context.getCacheDir();
        }
        // The result of mkdirs is ignored, since an existing folder returns false but is fine.
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    public static void createFolder(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /** Lower-case hex MD5 of the file's bytes, or "" when it cannot be read. */
    public static String getFileMD5String(File file) {
        // try-with-resources closes the stream, including when reading fails.
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md5.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md5.digest()) {
                // Masking with 0xff and padding to two digits turns byte -1 into "ff" and byte 5
                // into "05", which gives a fixed 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            // A missing file throws FileNotFoundException, an IOException, so it also yields "".
            return "";
        }
    }

    /** Free bytes on external storage, or 0 when it is not mounted. */
    public static float getSDAvailaleSize() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return 0;
        }
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return (float) stat.getAvailableBytes();
    }
}
