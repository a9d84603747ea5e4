/*
 * Opens AudioRecord at 16 kHz mono 16-bit, then a worker thread copies its buffers to the file
 * behind a blank header until state leaves RECORDING, and finally writes the real WAV header over
 * the blank. state is the only signal between threads: start sets it, stop clears it and joins the
 * worker, and the worker clears it when it ends. start and stop share the instance lock, so a
 * start waits while a stop is joining.
 */
package com.lib.lame.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.lib.lame.recorder.listener.RecordResultListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * Records the microphone with AudioRecord on its own thread into one file at a time.
 */
public class RecordHelper {
    private static final String TAG = "RecordHelper";
    /**
     * Also sets the header's byte rate: 16000 samples of 2 bytes give 32000 bytes per second.
     */
    private static final int SAMPLE_RATE = 16000;
    private static final int WAV_HEADER_SIZE = 44;

    public enum RecordState {
        IDLE, RECORDING
    }

    /**
     * Volatile so the worker's loop sees stop's write without a lock.
     */
    private volatile RecordState state = RecordState.IDLE;
    private Thread recordThread;

    public RecordState getState() {
        return state;
    }

    /**
     * Starts recording into file; the listener gets the file once stop has ended the recording.
     * Does nothing while a recording runs or when the microphone cannot be opened.
     */
    public synchronized void start(final File file, final RecordResultListener listener) {
        if (state == RecordState.RECORDING) {
            return;
        }
        final int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        final AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            Log.e(TAG, "microphone unavailable");
            audioRecord.release();
            return;
        }
        audioRecord.startRecording();
        state = RecordState.RECORDING;
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    record(audioRecord, file, bufferSize);
                } catch (IOException e) {
                    Log.e(TAG, "recording failed", e);
                    // On a write failure the finally still frees the microphone, but this return
                    // skips the listener.
                    return;
                } finally {
                    state = RecordState.IDLE;
                    audioRecord.stop();
                    audioRecord.release();
                }
                // The listener runs on the worker thread, before stop's join returns.
                if (listener != null) {
                    listener.onResult(file);
                }
            }
        }, TAG);
        recordThread.start();
    }

    /**
     * Ends the recording and returns once the file is complete and the listener has run.
     */
    public synchronized void stop() {
        // Clearing state ends the worker's loop after its current read; when nothing is recording,
        // nothing else happens.
        state = RecordState.IDLE;
        if (recordThread != null) {
            try {
                recordThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            recordThread = null;
        }
    }

    // The native MP3 encoder (libmp3lame) cannot be had, so the audio is kept as 16-bit mono PCM in a WAV file.
    private void record(AudioRecord audioRecord, File file, int bufferSize) throws IOException {
        byte[] buffer = new byte[bufferSize];
        long dataSize = 0;
        try (OutputStream out = new FileOutputStream(file)) {
            // Placeholder the size of the header, since the data length is known only at the end.
            out.write(new byte[WAV_HEADER_SIZE]);
            while (state == RecordState.RECORDING) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read > 0) {
                    out.write(buffer, 0, read);
                    dataSize += read;
                }
            }
        }
        // Reopened to overwrite the first 44 bytes in place; the PCM after them stays as written.
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.write(wavHeader(dataSize));
        }
    }

    private static byte[] wavHeader(long dataSize) {
        int byteRate = SAMPLE_RATE * 2;
        byte[] h = new byte[WAV_HEADER_SIZE];
        putAscii(h, 0, "RIFF");
        // RIFF size counts everything after this field: 36 more header bytes plus the data, so 10
        // s of audio (320000 bytes) gives 320036.
        putInt(h, 4, (int) (36 + dataSize));
        putAscii(h, 8, "WAVEfmt ");
        // fmt chunk of 16 bytes, then format 1 (PCM) and one channel.
        putInt(h, 16, 16);
        putShort(h, 20, 1);
        putShort(h, 22, 1);
        putInt(h, 24, SAMPLE_RATE);
        putInt(h, 28, byteRate);
        // Block align of 2 bytes per frame, then 16 bits per sample.
        putShort(h, 32, 2);
        putShort(h, 34, 16);
        putAscii(h, 36, "data");
        putInt(h, 40, (int) dataSize);
        return h;
    }

    private static void putAscii(byte[] b, int at, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[at + i] = (byte) s.charAt(i);
        }
    }

    /**
     * Little-endian, as WAV requires: the low 16 bits first, then the high 16; putShort writes 16
     * as 0x10, 0x00.
     */
    private static void putInt(byte[] b, int at, int v) {
        putShort(b, at, v);
        putShort(b, at + 2, v >> 16);
    }

    private static void putShort(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
    }
}
