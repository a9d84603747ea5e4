package com.torsavio.util;

/**
 * A second shared MNetWorkUtil for object requests.
 */
public class MObjectNetWorkUtil extends MNetWorkUtil {
    private static MObjectNetWorkUtil sInstance;

    public static synchronized MObjectNetWorkUtil getCInstant() {
        if (sInstance == null) {
            sInstance = new MObjectNetWorkUtil();
        }
        return sInstance;
    }
}
