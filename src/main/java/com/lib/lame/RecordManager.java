/*
 * Singleton front for RecordHelper: it builds the target file from the stored directory and name
 * and passes on the stored listener, so changed settings take effect at the next start.
 */
package com.lib.lame;

import com.lib.lame.recorder.RecordHelper;
import com.lib.lame.recorder.listener.RecordResultListener;

import java.io.File;

/**
 * The app-wide recorder: where the next recording goes, who hears of it, and start/stop.
 */
public class RecordManager {
    private static final RecordManager INSTANCE = new RecordManager();

    private final RecordHelper helper = new RecordHelper();
    private String recordDir;
    private String recordName;
    private boolean displaySuffix = true;
    private RecordResultListener listener;

    private RecordManager() {
    }

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public void setRecordDir(String recordDir) {
        this.recordDir = recordDir;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    /** Whether the file name ends with its format's suffix (".wav"). */
    public void setDisplaySuffix(boolean displaySuffix) {
        this.displaySuffix = displaySuffix;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        this.listener = listener;
    }

    public RecordHelper.RecordState getState() {
        return helper.getState();
    }

    /**
     * Example: dir "/x", name "a" and the suffix on give /x/a.wav; the directory is created if
     * absent, and the listener is the one set at this moment.
     */
    public void start() {
        File dir = new File(recordDir);
        dir.mkdirs();
        helper.start(new File(dir, recordName + (displaySuffix ? ".wav" : "")), listener);
    }

    /**
     * Blocks the caller until the recording thread has finished the file and called the listener.
     */
    public void stop() {
        helper.stop();
    }
}
