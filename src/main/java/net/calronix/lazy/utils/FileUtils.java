package net.calronix.lazy.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's working folders live under its external files folder (internal files folder when there is none);
 * every path getter returns a folder path that ends with a separator.
 */
public final class FileUtils {

    public static void initFilePath() {
        getImagePath();
        getDownloadPath();
        getVoicePlayerPath();
        getRecordFilePath();
    }

    public static String getImagePath() {
        return dir("image");
    }

    public static String getDownloadPath() {
        return dir("download");
    }

    public static String getVoicePlayerPath() {
        return dir("voice");
    }

    public static String getRecordFilePath() {
        return dir("record");
    }

    public static File getDCIMFile() {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        return dcim;
    }

    public static boolean fileIsExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Length in bytes, 0 when there is no such file.
     */
    public static long getFileSize(String path) {
        File file = new File(path);
        return file.isFile() ? file.length() : 0;
    }

    public static void delSingleFile(String path) {
        File file = new File(path);
        if (file.isFile()) {
            file.delete();
        }
    }

    public static byte[] readFile(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * Writes the bitmap as PNG when the name ends with .png, else as JPEG; returns whether the file was written.
     */
    public static boolean saveBitmapToSdcard(Bitmap bitmap, String dirPath, String fileName) {
        File dir = new File(dirPath);
        dir.mkdirs();
        Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static String dir(String name) {
        File root = AppUtils.getApp().getExternalFilesDir(null);
        if (root == null) {
            root = AppUtils.getApp().getFilesDir();
        }
        File dir = new File(root, name);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
