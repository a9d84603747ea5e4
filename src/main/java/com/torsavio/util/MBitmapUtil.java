package com.torsavio.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class MBitmapUtil {
    private static final MBitmapUtil INSTANCE = new MBitmapUtil();

    public static MBitmapUtil getIntant() {
        return INSTANCE;
    }

    /** The decoded image file, or null when it is missing or not an image. */
    public Bitmap getBitmapFromPath(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }
}
