package com.lib.lame.recorder.listener;

import java.io.File;

/**
 * Told the finished recording file once a recording has stopped.
 */
public interface RecordResultListener {
    void onResult(File result);
}
