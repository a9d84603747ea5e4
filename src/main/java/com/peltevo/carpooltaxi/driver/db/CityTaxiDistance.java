/*
 * Keeps one running-distance record per order in the content provider and grows it from location
 * updates. updateDistance uses the stored point as the origin and a new point as the destination,
 * and asks DistanceSearch for a driving distance asynchronously. Its callback adds to two totals:
 * the caller's measured distance and a route-checked distance. It then writes the row back through
 * updateByOrderId, which updates by orderId and inserts when nothing matched. restore reads the
 * fields by position, in CONTENT_PROJECTION order.
 */
package com.peltevo.carpooltaxi.driver.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DistanceItem;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;

import java.util.ArrayList;
import java.util.List;

public class CityTaxiDistance extends DbContent {
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
			+ "/cityTaxiDistance");
	public static final String COLUMN_ORDER_ID = "orderId";
	public static final String COLUMN_DISTANCE = "distance";
	public static final String COLUMN_WAIT_TIME = "waitTime";
	public static final String COLUMN_LNG = "lng";
	public static final String COLUMN_LAT = "lat";
	public static final String COLUMN_UPDATE_TIME = "updateTime";
	public static final String COLUMN_AMAP_DISTANCE = "amapDistance";
	public static final String COLUMN_SLOW_SPEED_TIME = "slowSpeedTime";

	/**
	 * This column order fixes the cursor indexes that restore reads, so reordering one means
	 * changing the other.
	 */
	public static final String[] CONTENT_PROJECTION = { RECORD_ID,
			COLUMN_ORDER_ID, COLUMN_DISTANCE, COLUMN_WAIT_TIME, COLUMN_LNG,
			COLUMN_LAT, COLUMN_UPDATE_TIME, COLUMN_AMAP_DISTANCE,
			COLUMN_SLOW_SPEED_TIME };
	public int orderId;
	public double distance;
	public int waitTime;
	public double lng;
	public double lat;
	public long updateTime;
	public double amapDistance;
	public double slowSpeedTime;
	public long mId;

	@Override
	public ContentValues toContentValues() {
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_ORDER_ID, orderId);
		cv.put(COLUMN_DISTANCE, distance);
		cv.put(COLUMN_WAIT_TIME, waitTime);
		cv.put(COLUMN_LNG, lng);
		cv.put(COLUMN_LAT, lat);
		cv.put(COLUMN_UPDATE_TIME, updateTime);
		cv.put(COLUMN_AMAP_DISTANCE, amapDistance);
		cv.put(COLUMN_SLOW_SPEED_TIME, slowSpeedTime);
		return cv;
	}

	@Override
	public CityTaxiDistance restore(Cursor cursor) {
		// id
		this.mId = cursor.getLong(0);
		orderId = cursor.getInt(1);
		distance = cursor.getDouble(2);
		waitTime = cursor.getInt(3);
		lng = cursor.getDouble(4);
		lat = cursor.getDouble(5);
		updateTime = cursor.getLong(6);
		amapDistance = cursor.getDouble(7);
		slowSpeedTime = cursor.getDouble(8);
		return this;
	}

	@Override
	public String[] getContentProjection() {
		return CONTENT_PROJECTION;
	}

	/**
	 * Upsert keyed on orderId: the update runs first, and an insert follows only when it changed
	 * no rows. Any exception is printed and swallowed, so callers get no failure signal.
	 */
	public void addItem(Context context) {
		try {
			String where = COLUMN_ORDER_ID + " = ? ";
			String[] args = new String[] { String.valueOf(orderId) };
			ContentValues values = toContentValues();
			if (context.getContentResolver().update(CONTENT_URI, values, where,
					args) <= 0)
				context.getContentResolver().insert(CONTENT_URI, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the first row matching orderId, or null when none matches or the query fails. A null
	 * cursor makes moveToFirst throw, which lands in the catch and also gives null.
	 */
	public static CityTaxiDistance getByOrderId(Context context, int orderId) {
		Cursor c = null;
		try {
			String where = COLUMN_ORDER_ID + " = ? ";
			String[] args = new String[] { String.valueOf(orderId) };

			c = context.getContentResolver().query(CONTENT_URI,
					CONTENT_PROJECTION, where, args, null);
			if (c.moveToFirst()) {
				CityTaxiDistance item = new CityTaxiDistance();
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
	 * Uses the same update-then-insert as addItem. It matches on the orderId argument, while the
	 * written values, including orderId, come from the fields.
	 */
	public void updateByOrderId(Context context, int orderId) {
		try {
			String where = COLUMN_ORDER_ID + " = ? ";
			String[] args = new String[] { String.valueOf(orderId) };
			ContentValues values = toContentValues();
			if (context.getContentResolver().update(CONTENT_URI, values, where,
					args) <= 0)
				context.getContentResolver().insert(CONTENT_URI, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Guards updateDistance so that at most one route search is pending per instance; the end of
	 * the callback clears it.
	 */
	private boolean isCalculating;

	public synchronized void updateDistance(final Context context,
			final int orderId, final double distance, final double newLng, final double newLat) {
		// A call that arrives while a search is pending returns here, and the distance it carried
		// is added to neither total.
		if (isCalculating)
			return;
		isCalculating = true;
		DistanceSearch.DistanceQuery query = new DistanceSearch.DistanceQuery();
		query.setType(DistanceSearch.TYPE_DRIVING_DISTANCE);
		List<LatLonPoint> points = new ArrayList<LatLonPoint>();
		// The origin is the point saved by the previous update or restored from the row, so the
		// search measures the segment just driven.
		points.add(new LatLonPoint(lat, lng));
		query.setOrigins(points);
		query.setDestination(new LatLonPoint(newLat, newLng));
		DistanceSearch search = new DistanceSearch(context);
		search.setDistanceSearchListener(new DistanceSearch.OnDistanceSearchListener() {

			@Override
			public void onDistanceSearched(DistanceResult result, int code) {
				// Here plain distance is the method parameter and the field is reached through
				// CityTaxiDistance.this, so the measured total grows by the caller's value
				// whatever the search returns.
				CityTaxiDistance.this.distance += distance;
				CityTaxiDistance.this.lng = newLng;
				CityTaxiDistance.this.lat = newLat;
				CityTaxiDistance.this.updateTime = System.currentTimeMillis();
				// With code 1000, the first route distance is used only if it lies between
				// distance and 1.42 × distance. For a measured 100, a route of 130 adds 130, while
				// a route of 150 or 90 adds 100. An empty result list leaves ret equal to
				// distance.
				if (code == 1000) {
					double ret = distance;
					List<DistanceItem> items = result.getDistanceResults();
					if (items != null && items.size() > 0)
						ret = items.get(0).getDistance();
					// fall back to the measured distance if the route distance looks implausible
					if (ret < distance || ret > distance * 1.42)
						amapDistance += distance;
					else
						amapDistance += ret;
				} else {
					amapDistance += distance;
				}
				// Persists the new totals and position before releasing the guard, so the next
				// call starts from the saved point.
				updateByOrderId(context, orderId);
				isCalculating = false;
			}
		});
		search.calculateRouteDistanceAsyn(query);
	}
}
