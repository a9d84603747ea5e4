/*
 * Stores an order's location trail as one row per recorded point in the provider's
 * cityTaxiOrderLoc table. addItem only inserts, so repeated calls for the same order add rows.
 * getLatestByOrderId reads the newest row by sorting on _id descending, and getItemsByOrderId
 * returns the whole trail.
 */
package com.peltevo.carpooltaxi.driver.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class CityTaxiOrderLoc extends DbContent {
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
			+ "/cityTaxiOrderLoc");
	public static final String COLUMN_ORDER_ID = "orderId";
	public static final String COLUMN_LNG = "lng";
	public static final String COLUMN_LAT = "lat";
	public static final String COLUMN_CREATE_TIME = "createTime";

	/**
	 * restore reads the columns by position in this order.
	 */
	public static final String[] CONTENT_PROJECTION = { RECORD_ID,
			COLUMN_ORDER_ID, COLUMN_LNG, COLUMN_LAT, COLUMN_CREATE_TIME };
	public int orderId;
	public double lng;
	public double lat;
	public double createTime;
	public long mId;

	@Override
	public ContentValues toContentValues() {
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_ORDER_ID, orderId);
		cv.put(COLUMN_LNG, lng);
		cv.put(COLUMN_LAT, lat);
		cv.put(COLUMN_CREATE_TIME, createTime);
		return cv;
	}

	@Override
	public CityTaxiOrderLoc restore(Cursor cursor) {
		// id
		this.mId = cursor.getLong(0);
		orderId = cursor.getInt(1);
		lng = cursor.getDouble(2);
		lat = cursor.getDouble(3);
		createTime = cursor.getLong(4);
		return this;
	}

	@Override
	public String[] getContentProjection() {
		return CONTENT_PROJECTION;
	}

	/**
	 * Plain insert with no duplicate check; errors are printed and dropped.
	 */
	public void addItem(Context context) {
		try {
			ContentValues values = toContentValues();
			context.getContentResolver().insert(CONTENT_URI, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sorting by _id descending puts the most recently inserted row first. Returns null when the
	 * order has no rows or the query fails.
	 */
	public static CityTaxiOrderLoc getLatestByOrderId(Context context,
			int orderId) {
		Cursor c = null;
		try {
			String where = COLUMN_ORDER_ID + " = ? ";
			String[] args = new String[] { String.valueOf(orderId) };

			c = context.getContentResolver().query(CONTENT_URI,
					CONTENT_PROJECTION, where, args, "_id desc");
			if (c.moveToFirst()) {
				CityTaxiOrderLoc item = new CityTaxiOrderLoc();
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

	/**
	 * Never returns null: an order with no rows, or a failed query, yields an empty list. No sort
	 * order is passed, so rows arrive in whatever order the provider gives.
	 */
	public static List<CityTaxiOrderLoc> getItemsByOrderId(Context context,
			int orderId) {
		List<CityTaxiOrderLoc> list = new ArrayList<CityTaxiOrderLoc>();
		Cursor c = null;
		try {
			String where = COLUMN_ORDER_ID + " = ? ";
			String[] args = new String[] { String.valueOf(orderId) };

			c = context.getContentResolver().query(CONTENT_URI,
					CONTENT_PROJECTION, where, args, null);
			while (c.moveToNext()) {
				CityTaxiOrderLoc item = new CityTaxiOrderLoc();
				item.restore(c);
				list.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DbProvider.closeCursor(c);
		}
		return list;
	}
}
