/*
 * Records audio for one order at a time through the RecordManager singleton, driven by start
 * intents that carry "isStart" and "orderId". startRecord sets the current order and start time,
 * names the file, and installs a result listener. When a recording ends, that listener stores a
 * RecordingDataBean row with the order id, file path, start time and end time. stopRecord and
 * onDestroy end any recording in progress.
 */
package com.peltevo.carpooltaxi.driver.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.lib.lame.RecordManager;
import com.lib.lame.recorder.RecordHelper;
import com.lib.lame.recorder.listener.RecordResultListener;
import com.peltevo.carpooltaxi.driver.App;

import java.io.File;

import net.calronix.lazy.repository.net.dto.greendao.RecordingDataBean;
import net.calronix.lazy.utils.FileUtils;

public class RecordeService extends Service {

    private static final String LOG_TAG = "RecordingService";

    /**
     * Order being recorded; the result listener reads it when saving and then resets it to 0.
     */
    private int currentOrderId;

    private long startTime;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // A missing "isStart" extra counts as a start request, and a missing "orderId" gives
            // 0.
            boolean isStart = intent.getBooleanExtra("isStart", true);
            int orderId = intent.getIntExtra("orderId", 0);
            if (isStart) {
                // If the recorder is idle, a new recording starts. If it is already recording a
                // different order, that recording is stopped and a new one is started. A repeat
                // request for the same order is ignored.
                if (RecordManager.getInstance().getState() != RecordHelper.RecordState.RECORDING) {
                    startRecord(orderId);
                } else {
                    if (this.currentOrderId != orderId) {
                        stopRecord();
                        startRecord(orderId);
                    }
                }
            } else {
                stopRecord();
            }
        }
        // START_STICKY lets the system restart the service with a null intent, which the null
        // check above turns into a no-op.
        return Service.START_STICKY;
    }


    private void startRecord(int orderId) {
        currentOrderId = orderId;
        startTime = System.currentTimeMillis();
        RecordManager.getInstance().setRecordDir(FileUtils.getRecordFilePath());
        // The file name is the order id, an underscore and the current milliseconds, e.g. "42_"
        // followed by the time, so repeat recordings of one order get distinct names.
        RecordManager.getInstance().setRecordName(String.valueOf(orderId) + "_" + String.valueOf(System.currentTimeMillis()));
        RecordManager.getInstance().setDisplaySuffix(false);
        RecordManager.getInstance().setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {
                RecordingDataBean data = new RecordingDataBean();
                data.setOrderId(currentOrderId);
                data.setFileName(result.getAbsolutePath());
                data.setStartTime(startTime);
                data.setEndTime(System.currentTimeMillis());
                // Persists the recording metadata in the greenDAO table before clearing the
                // current order id.
                App.getInstance().getDaoSession().getRecordingDataBeanDao().insert(data);
                currentOrderId = 0;
            }
        });
        RecordManager.getInstance().start();
    }

    private void stopRecord() {
        // Stopping only when the state is RECORDING makes repeated stop intents and the stop in
        // onDestroy no-ops when idle.
        if (RecordManager.getInstance().getState() == RecordHelper.RecordState.RECORDING) {
            RecordManager.getInstance().stop();
        }
    }

    @Override
    public void onDestroy() {
        Log.d(LOG_TAG, "onDestroy()");
        stopRecord();
        super.onDestroy();
    }

}
