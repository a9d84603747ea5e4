package com.peltevo.carpooltaxi.driver.view;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * ImageViewAware with a given target size, so the loader decodes to that size whatever the view
 * measures. A size of 0 or less falls back to the view's own size.
 */
public class PreDefineImageViewAware extends ImageViewAware {
    private final int mWidth;
    private final int mHeight;

    public PreDefineImageViewAware(ImageView imageView, int width, int height) {
        super(imageView);
        mWidth = width;
        mHeight = height;
    }

    @Override
    public int getWidth() {
        return mWidth > 0 ? mWidth : super.getWidth();
    }

    @Override
    public int getHeight() {
        return mHeight > 0 ? mHeight : super.getHeight();
    }
}
