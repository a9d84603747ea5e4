/*
 * Holds one pending image request with its view, cache key, URL and fallback resource, and on the
 * handler thread shows the cached bitmap, or else the fallback, with a 200 ms fade from 30% to
 * full opacity.
 */
package com.torsavio.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.Serializable;

public class MBitmapItem implements Serializable{
	private static final long serialVersionUID = 1L;
	public String mUrl;
	public String mKey = "";
	/**
	 * -1 means no fallback, so a failed load leaves the view unchanged.
	 */
	public int mErrorBitmapId = -1;
	public ImageView mImg;

	public MBitmapItem(ImageView imageView, String key, String url, int errorBitmapId) {
		this.mImg = imageView;
		this.mKey = key;
		this.mErrorBitmapId = errorBitmapId;
		this.mUrl = url;
	}

	public void setImg(Context context, MBitmapCacheManager bitmapCacheManager) {
		if (mImg == null) {
			return;
		}
		Bitmap bitmap = bitmapCacheManager.getBitmap(mKey);
		if (bitmap != null && !bitmap.isRecycled()) {
			mImg.startAnimation(MAnimUtil.getInstant(context).getApaleAnim(0.3f, 1.0f, 200));
			mImg.setImageBitmap(bitmap);
		} else {
			if (mErrorBitmapId != -1) {
				mImg.startAnimation(MAnimUtil.getInstant(context).getApaleAnim(0.3f, 1.0f, 200));
				mImg.setImageResource(mErrorBitmapId);
			}
		}
	}
}
