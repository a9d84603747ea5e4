/*
 * Caches bitmaps in two levels, a size-bounded LruCache and a soft-reference map that receives
 * whatever the LruCache drops, and loads missing images from a cache folder on disk and then from
 * the network. Callers either bind a URL to an ImageView or ask for a callback; both reduce the
 * URL to its last path segment, which serves as cache key and file name. Downloads run as
 * MThreadManager tasks, and results return through a Handler to the thread of the first getIntant
 * call, where views are set and listeners called. The mItems and urls queues are each drained by
 * at most one loop task, guarded by runnnableLoadEnd and threadRunning.
 */
package com.torsavio.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 二级缓存
 * 
 * 
 */
public class MBitmapCacheManager {
	private static MBitmapCacheManager bitmapCacheManager;
	private static Context mContext;

	private LruCache<String, Bitmap> mMemoryCache;
	private ArrayList<MBitmapItem> mItems = new ArrayList<MBitmapItem>();
	/**
	 * True when no mItems drain loop is running; set false before one starts and back to true by
	 * the loop, under this object's lock, once it finds the list empty.
	 */
	private boolean runnnableLoadEnd = true;
	private String cacheFolderPath;
	private Handler handler;
	private HashMap<String, OnImgLoadEndListener> listeners = new HashMap<String, MBitmapCacheManager.OnImgLoadEndListener>();
	private ArrayList<String> urls = new ArrayList<String>();
	/**
	 * Same role as runnnableLoadEnd, for the urls queue used by downLoadImg.
	 */
	private boolean threadRunning = false;
	private String KEY = "KEY_";
	/**
	 * Counter for addLocalBitmap keys, giving KEY_0, KEY_1 and so on.
	 */
	private int CODE = 0;

	private static final int SOFT_CACHE_CAPACITY = 40;
	/**
	 * The third constructor argument true orders entries by access, so removeEldestEntry drops the
	 * least recently used one once a put brings the size to 41.
	 */
	private LinkedHashMap<String, SoftReference<Bitmap>> softBitmapCache = new LinkedHashMap<String, SoftReference<Bitmap>>(SOFT_CACHE_CAPACITY, 0.75f, true) {
		private static final long serialVersionUID = -2645319093145177453L;

		public SoftReference<Bitmap> put(String key, SoftReference<Bitmap> value) {
			return super.put(key, value);
		}

		@Override
		protected boolean removeEldestEntry(Map.Entry<String, SoftReference<Bitmap>> eldest) {
			if (size() > SOFT_CACHE_CAPACITY) {
				return true;
			}
			return false;
		}
	};

	public static MBitmapCacheManager getIntant(Context context) {
		if (bitmapCacheManager == null) {
			bitmapCacheManager = new MBitmapCacheManager();
		}
		// Each call replaces the shared context with the latest one, which asset and cache-folder
		// lookups then use.
		mContext = context;
		return bitmapCacheManager.load(context).createHandler();
	}

	private MBitmapCacheManager load(Context context) {
		// Get memory class of this device, exceeding this amount will throw an
		// OutOfMemory exception.
		if (mMemoryCache == null) {
			// Budget in bytes is one eighth of the app's memory class: for a 64 MB class, 64 *
			// 1024 * 1024 / 8 = 8,388,608 bytes, measured against sizeOf of each entry.
			int MEM_CACHE_SIZE = (((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() * 1024 * 1024) / 8;
			mMemoryCache = new LruCache<String, Bitmap>(MEM_CACHE_SIZE) {
				@Override
				protected int sizeOf(String key, Bitmap value) {
					// Bitmap.getByteCount needs API 12, so older versions use the local estimate.
					if (MUtil.getAndroidSDKVersion() < 12) {
						return getByteCount(value);
					} else {
						return value.getByteCount();
					}
				}

				@Override
				protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
					synchronized (softBitmapCache) {
						softBitmapCache.put(key, new SoftReference<Bitmap>(oldValue));
					}
				}
			};
		}
		if (cacheFolderPath == null || cacheFolderPath.equals("")) {
			// Looked up once; a null or empty path is retried on the next getIntant.
			cacheFolderPath = MUtil.getCacheFolder(mContext);
		}
		return bitmapCacheManager;
	}

	private int getByteCount(Bitmap bitmap) {
		Bitmap.Config config = bitmap.getConfig();
		// Bytes per pixel by config, 4 for any config not listed; a 100 x 50 RGB_565 bitmap counts
		// as 100 * 50 * 2 = 10,000 bytes.
		int btyeCount = 4;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		if (config == Bitmap.Config.ARGB_8888) {
			btyeCount = 4;
		} else if (config == Bitmap.Config.ALPHA_8) {
			btyeCount = 1;
		} else if (config == Bitmap.Config.ARGB_4444) {
			btyeCount = 2;
		} else if (config == Bitmap.Config.RGB_565) {
			btyeCount = 2;
		}
		return width * height * btyeCount;
	}

	/**
	 * 绑定视图
	 * 
	 * @return
	 */
	private MBitmapCacheManager createHandler() {
		if (handler == null) {
			// The no-argument constructor binds it to the looper of the thread making the first
			// getIntant call, so that thread must have a looper, and all message handling below
			// runs on it.
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
						// 0: a download for a view finished; the item sets its view from the cache
						// or the error image.
						case 0:
							MBitmapItem item = (MBitmapItem) msg.obj;
							item.setImg(mContext, bitmapCacheManager);
							break;
						// -1: a drain loop ended; the list is cleared only if no new loop has
						// started since.
						case -1:
							synchronized (MBitmapCacheManager.this) {
								if (runnnableLoadEnd) {
									mItems.clear();
								}
							}
							break;
						// -2: an image for downLoadImg is ready; the listener gets whatever the
						// cache now holds for the key, null if loading failed, and is then
						// removed.
						case -2:
							String url = msg.obj.toString();
							OnImgLoadEndListener listener = listeners.get(url);
							if (listener != null) {
								listener.onDownLoad(url, getBitmap(url));
							}
							listeners.remove(url);
							break;
						// -3: the urls loop ended; pending urls and listeners are cleared only if
						// no loop has restarted.
						case -3:
							synchronized (MBitmapCacheManager.this) {
								if (!threadRunning) {
									urls.clear();
									listeners.clear();
								}
							}
							break;
					}
				}
			};
		}
		return bitmapCacheManager;
	}

	/**
	 * 改变图片，网络获取
	 * 
	 * @param imageView
	 * @param imgUrl
	 * @param errorBitmapId
	 * @param isImmediately
	 */
	public synchronized String setBitmapFromUrl(ImageView imageView, String imgUrl, int errorBitmapId, boolean isImmediately) {
		String url = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
		Bitmap msg = getBitmap(url);
		if (msg == null || msg.isRecycled()) {
			msg = MBitmapUtil.getIntant().getBitmapFromPath(cacheFolderPath + url);
			putBitmap(url, msg);
		}

		if (msg == null || msg.isRecycled()) {
			MBitmapItem item = new MBitmapItem(imageView, url, imgUrl, errorBitmapId);
			// Immediate loads get their own task; others join mItems, and a drain task starts only
			// when none is running.
			if (isImmediately) {
				MThreadManager.getInstant().run(new LoadImgRunnable(item, false));
			} else {
				mItems.add(item);
				if (runnnableLoadEnd) {
					runnnableLoadEnd = false;
					MThreadManager.getInstant().run(new LoadImgRunnable(item, true));
				}
			}
		} else {
			imageView.setImageBitmap(msg);
		}
		return url;
	}

	/**
	 * Tries memory, disk and network on the caller's thread and returns the result without putting
	 * it in the memory cache; a null or empty URL gives null.
	 */
	public Bitmap downLoadBitmapNoThread(String imgUrl) {
		if (imgUrl == null || imgUrl.equals("")) {
			return null;
		}
		String url = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
		Bitmap msg = getBitmap(url);
		if (msg == null || msg.isRecycled()) {
			msg = MBitmapUtil.getIntant().getBitmapFromPath(cacheFolderPath + url);
		}
		if (msg == null || msg.isRecycled()) {
			msg = MNetWorkUtil.getInstant().downLoadImg(imgUrl, cacheFolderPath + url);
		}
		return msg;
	}

	public synchronized void downLoadImg(final String imgUrl, OnImgLoadEndListener listener, boolean isImmediately) {
		if (imgUrl == null || imgUrl.equals("")) {
			return;
		}
		final String url = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
		// Registered before any lookup, so a later call for the same key replaces this listener
		// and only the last one is called.
		listeners.put(url, listener);
		Bitmap msg = getBitmap(url);
		if (msg == null || msg.isRecycled()) {
			msg = MBitmapUtil.getIntant().getBitmapFromPath(cacheFolderPath + url);
			putBitmap(url, msg);
		}
		// Even on a hit the callback is posted through the handler, so the listener runs on the
		// handler's thread, never inside this call.
		if (msg != null) {
			handler.obtainMessage(-2, url).sendToTarget();
			return;
		}
		if (!isImmediately) {
			urls.add(imgUrl);
		}
		if (isImmediately) {
			MThreadManager.getInstant().run(new Runnable() {
				@Override
				public void run() {
					Bitmap bitmap = MNetWorkUtil.getInstant().downLoadImg(imgUrl, cacheFolderPath + url);
					putBitmap(url, bitmap);
					handler.obtainMessage(-2, url).sendToTarget();
				}
			});
		} else {
			// A running loop will pick up the URL just added, because it clears threadRunning only
			// under the lock that also guards this method.
			if (threadRunning) {
				return;
			}
			threadRunning = true;
			MThreadManager.getInstant().run(new Runnable() {
				@Override
				public void run() {
					for (;;) {
						String imgUrl;
						synchronized (MBitmapCacheManager.this) {
							if (urls.isEmpty()) {
								threadRunning = false;
								break;
							}
							imgUrl = urls.remove(0);
						}
						// each queued url is cached under its own file name
						String key = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
						Bitmap bitmap = MNetWorkUtil.getInstant().downLoadImg(imgUrl, cacheFolderPath + key);
						putBitmap(key, bitmap);
						handler.obtainMessage(-2, key).sendToTarget();
					}
					// This drops any listeners still registered.
					handler.obtainMessage(-3).sendToTarget();
				}
			});
		}

	}

	private void down(MBitmapItem item) {
		// Stores the result, then asks the handler thread to bind it; a null download is skipped
		// by putBitmap, so the item shows its error image.
		Bitmap bitmap = MNetWorkUtil.getInstant().downLoadImg(item.mUrl, cacheFolderPath + item.mKey);
		putBitmap(item.mKey, bitmap);
		handler.obtainMessage(0, item).sendToTarget();
	}

	/**
	 * 改变图片，Assets文件获取
	 * 
	 * @param imageView
	 * @param errorBitmapId
	 * @param assetsFilePath
	 * @return 存储的key
	 */
	public synchronized String setBitmapFromAssets(ImageView imageView, int errorBitmapId, String assetsFilePath) {
		final String url = assetsFilePath;
		Bitmap msg = getBitmap(url);
		if (msg == null || msg.isRecycled()) {
			// The asset path itself is the key; decode failures are printed and fall through to
			// the error image, with an empty string returned.
			try (InputStream is = mContext.getAssets().open(assetsFilePath)) {
				msg = BitmapFactory.decodeStream(is);
				putBitmap(url, msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (msg != null && !msg.isRecycled()) {
			imageView.setImageBitmap(msg);
			return url;
		}
		imageView.setImageResource(errorBitmapId);
		return "";
	}

	public void destoryBitmap(String key) {
		if (key == null || "".equals(key)) {
			return;
		}
		Bitmap bitmap = mMemoryCache.get(key);
		if (bitmap != null) {
			bitmap.recycle();
		}
		mMemoryCache.remove(key);
	}

	private MBitmapCacheManager putBitmap(String key, Bitmap bitmap) {
		if (key == null || ("").equals(key) || bitmap == null) {
			return bitmapCacheManager;
		}
		// If the key is already held, the cached bitmap stays and the new one is recycled, so a
		// caller's bitmap is unusable after a duplicate put.
		if (mMemoryCache.get(key) == null) {
			synchronized (mMemoryCache) {
				mMemoryCache.put(key, bitmap);
			}
		} else {
			bitmap.recycle();
		}
		return bitmapCacheManager;
	}

	public String addLocalBitmap(Bitmap bitmapSrc) {
		String key = KEY + CODE;
		CODE++;
		putBitmap(key, bitmapSrc);
		return key;
	}

	public Bitmap getBitmap(String key) {
		if (key == null || "".equals(key)) {
			return null;
		}

		synchronized (mMemoryCache) {
			Bitmap bitmap = mMemoryCache.get(key);
			if (bitmap != null && !bitmap.isRecycled()) {
				return bitmap;
			}
		}

		// Soft level: an entry whose bitmap was collected or recycled is removed so later lookups
		// skip it.
		synchronized (softBitmapCache) {
			SoftReference<Bitmap> bitmapRef = softBitmapCache.get(key);
			if (bitmapRef != null) {
				Bitmap bitmap = bitmapRef.get();
				if (bitmap != null && !bitmap.isRecycled()) {

					return bitmap;
				} else {
					// 内存不足，系统会清掉当前这个bitmap
					softBitmapCache.remove(key);
				}
			}
		}
		return null;
	}

	public interface OnImgLoadEndListener {
		public void onDownLoad(String key, Bitmap bitmap);
	}

	/**
	 * Task for setBitmapFromUrl: with downList false it loads one item; otherwise it drains mItems
	 * until empty and then posts -1.
	 */
	private class LoadImgRunnable implements Runnable {
		private MBitmapItem mItem;
		private boolean mDownList = true;

		public LoadImgRunnable(MBitmapItem item, boolean downList) {
			mItem = item;
			mDownList = downList;
		}

		@Override
		public void run() {
			if (!mDownList) {
				down(mItem);
				return;
			}
			for (;;) {
				MBitmapItem item;
				synchronized (MBitmapCacheManager.this) {
					if (mItems.isEmpty()) {
						// Set under the lock before the loop exits, so setBitmapFromUrl either
						// sees false and its item is taken by this loop, or sees true and starts a
						// new loop.
						runnnableLoadEnd = true;
						break;
					}
					item = mItems.remove(0);
				}
				down(item);
			}
			handler.sendEmptyMessage(-1);
		}
	}
}
