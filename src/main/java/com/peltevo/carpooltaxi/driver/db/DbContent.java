/*
 * Base for the rows this app stores through its content provider under AUTHORITY. Each subclass
 * supplies its column projection, a ContentValues mapping for writes, and a restore that fills its
 * fields from a cursor row by position. The static helpers wrap ContentResolver query, update,
 * delete and count. ApiCache follows the same pattern to cache response text by URL, pruning
 * entries older than three days.
 */
package com.peltevo.carpooltaxi.driver.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public abstract class DbContent {
	public static final String AUTHORITY = "com.peltevo.carpooltaxi.driver.database";
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);
	/** Id column */
	public static final String RECORD_ID = "_id";
	/**
	 * The value -1 (NOT_SAVED) marks an object not yet inserted; save replaces it with the id from
	 * the returned URI.
	 */
	public long mId = -1;
	private static final int NOT_SAVED = -1;

	/**
	 * Creates an instance of the given class and fills it from the current
	 * cursor row.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends DbContent> T getContent(Cursor cursor,
			Class<T> clazz) {
		DbContent result = null;
		try {
			// Needs a no-argument constructor that reflection can call; reflection failures are
			// printed and give null.
			result = clazz.newInstance();
			result.mId = cursor.getLong(0);
			return (T) result.restore(cursor);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
		return null;
	}

	public abstract ContentValues toContentValues();

	public abstract <T extends DbContent> T restore(Cursor cursor);

	public abstract String[] getContentProjection();

	/**
	 * Inserts only once: an object whose mId is not -1 throws. The insert goes to
	 * DbContent.CONTENT_URI, the authority root, because subclasses do not override static fields.
	 */
	public Uri save(Context ctx) {
		if (isSaved()) {
			throw new UnsupportedOperationException();
		}
		Uri res = ctx.getContentResolver().insert(CONTENT_URI,
				this.toContentValues());
		mId = ContentUris.parseId(res);
		return res;
	}

	public boolean isSaved() {
		return mId != NOT_SAVED;
	}

	public static void closeCursor(Cursor cursor) {
		if (null != cursor)
			cursor.close();
	}

	public static Cursor query(Context ctx, Uri contentUri, String[] projection,
			String selection, String[] selectionArgs, String order) {

		return ctx.getContentResolver().query(contentUri, projection,
				selection, selectionArgs, order);
	}

	/**
	 * Targets a single row by appending id to the URI, with no further selection.
	 */
	public static int update(Context ctx, Uri contentUri, long id,
			ContentValues cv) {

		return ctx.getContentResolver().update(
				ContentUris.withAppendedId(contentUri, id), cv, null, null);

	}

	public static int update(Context ctx, Uri contentUri, ContentValues cv,
			String where, String[] whereArgs) {

		return ctx.getContentResolver().update(contentUri, cv, where,
				whereArgs);

	}

	public static int delete(Context ctx, Uri contentUri, String where,
			String[] whereArgs) {

		return ctx.getContentResolver().delete(contentUri, where, whereArgs);

	}

	/**
	 * Asks the provider for a single count(*) column. Returns 0 when no row comes back or the
	 * query throws, including a null cursor.
	 */
	public static int count(Context ctx, Uri contentUri, String where,
			String[] whereArgs) {
		String columns[] = new String[] { "count(*)" };
		Cursor cursor = ctx.getContentResolver().query(contentUri, columns,
				where, whereArgs, null);
		try {
			if (cursor.moveToFirst()) {
				return cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return 0;
	}

	interface ApiCacheColumn {
		public static final String COLUMN_URL = "url";
		public static final String COLUMN_TIME = "time";
		public static final String COLUMN_DATA = "data";
	}

	/**
	 * Caches response text per URL: each write replaces that URL's entry, then prunes old entries.
	 */
	public static class ApiCache extends DbContent implements ApiCacheColumn {
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/apiCache");
		public String url;
		public long time;
		public byte[] data;
		public long mId;

		public static final String[] CONTENT_PROJECTION = { RECORD_ID,
				COLUMN_URL, COLUMN_TIME, COLUMN_DATA };

		@Override
		public ContentValues toContentValues() {
			ContentValues cv = new ContentValues();
			cv.put(COLUMN_URL, url);
			cv.put(COLUMN_TIME, time);
			cv.put(COLUMN_DATA, data);
			return cv;
		}

		@Override
		public ApiCache restore(Cursor cursor) {
			// id
			this.mId = cursor.getLong(0);
			url = cursor.getString(1);
			time = cursor.getLong(2);
			data = cursor.getBlob(3);
			return this;
		}

		@Override
		public String[] getContentProjection() {
			return CONTENT_PROJECTION;
		}

		public static void addItem(Context context, String url, String data) {
			try {
				ApiCache item = new ApiCache();
				item.url = url;
				item.time = System.currentTimeMillis();
				// getBytes uses the platform default charset. A null data argument throws here,
				// and the catch then skips the whole write.
				item.data = data.getBytes();
				String where = COLUMN_URL + " = ? ";
				String[] args = new String[] { url };
				ContentValues values = item.toContentValues();
				if (context.getContentResolver().update(CONTENT_URI, values,
						where, args) <= 0)
					context.getContentResolver().insert(CONTENT_URI, values);
				// drop cache entries older than three days
				where = COLUMN_TIME + " < ? ";
				// 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms, which fits in an int before it is
				// subtracted from the long current time.
				args = new String[] { String.valueOf(System.currentTimeMillis()
						- 3 * 24 * 60 * 60 * 1000) };
				context.getContentResolver().delete(CONTENT_URI, where, args);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Returns the cached entry for url, or null if there is none or the query fails. The
		 * stored time is not checked here, so expiry relies on the pruning in addItem.
		 */
		public static ApiCache getItem(Context context, String url) {
			Cursor c = null;
			try {
				String where = COLUMN_URL + " = ? ";
				String[] args = new String[] { url };

				c = context.getContentResolver().query(CONTENT_URI,
						CONTENT_PROJECTION, where, args, null);
				if (c.moveToFirst()) {
					ApiCache item = new ApiCache();
					item.restore(c);
					return item;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				DbProvider.closeCursor(c);
			}
			return null;
		}
	}
}
