// Stand-in for iFlytek MSC speech SDK (com.iflytek.cloud): the speech engine is a device service, so this
// synthesizer "speaks" silently for a time proportional to the text length and reports through the listener
// on the main looper.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class SpeechSynthesizer {
    private static final long MS_PER_CHAR = 100;

    private static SpeechSynthesizer synthesizer;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SynthesizerListener listener;
    private boolean speaking;
    private boolean paused;
    private long endAt;
    private long remaining;

    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            SynthesizerListener l = listener;
            speaking = false;
            paused = false;
            listener = null;
            if (l != null) {
                l.onCompleted(null);
            }
        }
    };

    private SpeechSynthesizer() {
    }

    /**
     * Unlike the SDK, whose initialisation can fail, onInit here always gets SUCCESS, and the
     * context is ignored.
     */
    public static synchronized SpeechSynthesizer createSynthesizer(Context context, final InitListener initListener) {
        if (synthesizer == null) {
            synthesizer = new SpeechSynthesizer();
        }
        if (initListener != null) {
            synthesizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return synthesizer;
    }

    /** Voice, speed and the like have no effect on silent speech. */
    public boolean setParameter(String key, String value) {
        return true;
    }

    /**
     * Unlike the SDK, no audio plays, and onBufferProgress, onSpeakProgress and onEvent are never
     * called. Completion comes with a null error 100 ms per character later; for example, 30
     * characters end 3000 ms after the call.
     */
    public int startSpeaking(String text, final SynthesizerListener l) {
        stopSpeaking();
        listener = l;
        speaking = true;
        remaining = MS_PER_CHAR * (text == null ? 0 : text.length());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == l && l != null) {
                    l.onSpeakBegin();
                }
            }
        });
        schedule();
        return ErrorCode.SUCCESS;
    }

    private void schedule() {
        endAt = SystemClock.uptimeMillis() + remaining;
        handler.postAtTime(complete, endAt);
    }

    public void pauseSpeaking() {
        if (!speaking || paused) {
            return;
        }
        handler.removeCallbacks(complete);
        remaining = Math.max(0, endAt - SystemClock.uptimeMillis());
        paused = true;
        if (listener != null) {
            listener.onSpeakPaused();
        }
    }

    public void resumeSpeaking() {
        if (!speaking || !paused) {
            return;
        }
        paused = false;
        schedule();
        if (listener != null) {
            listener.onSpeakResumed();
        }
    }

    public void stopSpeaking() {
        handler.removeCallbacks(complete);
        speaking = false;
        paused = false;
        listener = null;
    }

    /** True from startSpeaking until the utterance completes or is stopped, except while paused. */
    public boolean isSpeaking() {
        return speaking && !paused;
    }

    public boolean destroy() {
        stopSpeaking();
        synchronized (SpeechSynthesizer.class) {
            synthesizer = null;
        }
        return true;
    }
}
