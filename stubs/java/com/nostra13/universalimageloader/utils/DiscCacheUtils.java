// Stand-in for the old Universal-Image-Loader name (com.nostra13.universalimageloader): DiscCacheUtils,
// delegating to DiskCacheUtils of UIL 1.9.5.
package com.nostra13.universalimageloader.utils;

import com.nostra13.universalimageloader.cache.disc.DiskCache;

public final class DiscCacheUtils {

    private DiscCacheUtils() {
    }

    public static boolean removeFromCache(String imageUri, DiskCache diskCache) {
        return DiskCacheUtils.removeFromCache(imageUri, diskCache);
    }
}
