/*
 * Schedules and cancels repeated starts of a service through AlarmManager. Both methods build the
 * same PendingIntent from the given class and action with request code 0, so a stop call only
 * matches a start call made with the same class and action.
 */
package com.peltevo.carpooltaxi.driver.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class PollingUtils {

	/**
	 * 开启轮询服务
	 * 
	 * @param context
	 */
	public static void startPollingService(Context context, int seconds,
                                           Class<?> cls, String action) {
		AlarmManager manager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, cls);
		intent.setAction(action);
		// FLAG_UPDATE_CURRENT reuses a matching PendingIntent, so calling start again replaces the
		// existing alarm rather than adding a second one.
		PendingIntent pendingIntent = PendingIntent.getService(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// 开始时间
		long firstime = SystemClock.elapsedRealtime();

		// 每 seconds 秒一个周期，重复启动服务
		manager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstime,
				seconds * 1000, pendingIntent);
	}

	/**
	 * 停止轮询服务
	 * 
	 * @param context
	 */
	public static void stopPollingService(Context context,
			Class<?> cls, String action) {
		AlarmManager manager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		
		Intent intent = new Intent(context, cls);
		intent.setAction(action);
		// This must match the start intent exactly (class, action, request code 0) for cancel to
		// find the alarm.
		PendingIntent pendingIntent = PendingIntent.getService(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// Cancels the repeating alarm only; a service that is already running is not stopped.
		manager.cancel(pendingIntent);
	}

}
