/*
 * Holds the app's one iFlytek SpeechSynthesizer. initTts registers the app id from the manifest
 * meta-data IFLYTEK_APPID, creates the synthesizer and sets a cloud voice with medium speed and
 * pitch and full volume on the music stream. speak calls initTts itself if no synthesizer exists
 * yet. The pause, resume and query methods do nothing, or return false, while mTts is null.
 */
package com.peltevo.carpooltaxi.driver.util;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;

/**
 * The app's one speech synthesizer (iFlytek). Its app id is read from the manifest meta-data
 * IFLYTEK_APPID.
 */
public class TtsUtil {
    private static final String TAG = "TtsUtil";
    private static final TtsUtil INSTANCE = new TtsUtil();

    private SpeechSynthesizer mTts;

    public static TtsUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void initTts(Context context) {
        Context app = context.getApplicationContext();
        // The utility has to be created before createSynthesizer, which depends on it.
        SpeechUtility.createUtility(app, SpeechConstant.APPID + "=" + CPDUtil.getMetaValue(app, "IFLYTEK_APPID"));
        // The listener only logs a failure code; mTts is kept even when initialization fails.
        mTts = SpeechSynthesizer.createSynthesizer(app, new InitListener() {
            @Override
            public void onInit(int code) {
                if (code != ErrorCode.SUCCESS) {
                    Log.e(TAG, "synthesizer init failed: " + code);
                }
            }
        });
        // createSynthesizer can return null, and then every other method treats the engine as
        // absent.
        if (mTts != null) {
            mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
            mTts.setParameter(SpeechConstant.VOICE_NAME, "xiaoyan");
            mTts.setParameter(SpeechConstant.SPEED, "50");
            mTts.setParameter(SpeechConstant.PITCH, "50");
            mTts.setParameter(SpeechConstant.VOLUME, "100");
            // Using the music stream means the media volume controls the spoken prompts.
            mTts.setParameter(SpeechConstant.STREAM_TYPE, String.valueOf(AudioManager.STREAM_MUSIC));
        }
    }

    /** Starts speaking text, ending any utterance in progress; false when it could not start. */
    public boolean speak(Context context, String text, SynthesizerListener listener) {
        if (mTts == null) {
            // Lazy start: the first speak without an earlier initTts call sets up the engine.
            initTts(context);
        }
        // Only ErrorCode.SUCCESS from startSpeaking counts as started; a null engine gives false.
        return mTts != null && mTts.startSpeaking(text, listener) == ErrorCode.SUCCESS;
    }

    /** True while an utterance is audible; false when idle or paused. */
    public boolean isSpeaking() {
        return mTts != null && mTts.isSpeaking();
    }

    public void pauseSpeaking() {
        if (mTts != null) {
            mTts.pauseSpeaking();
        }
    }

    public void resumeSpeaking() {
        if (mTts != null) {
            mTts.resumeSpeaking();
        }
    }
}
