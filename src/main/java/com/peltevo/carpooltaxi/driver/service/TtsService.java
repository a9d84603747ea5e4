/*
 * A foreground service that speaks queued TtsItemBeans one at a time through TtsUtil, acting as
 * its own SynthesizerListener so that onCompleted drives the queue forward. Start intents add one
 * item ("tts") or a list ("ttses"), or request pause and resume. Queued ids are tracked in static
 * lists, which lets the static isTtsBeanSpeaked answer for other classes without a service
 * instance. Order ids are persisted as comma lists in SPUtil, reloaded in onCreate and trimmed to
 * about 1000. Other message ids stay in memory and are reported read through
 * NetAdapter.setMsgRead. After an item has been spoken enough times, its optional audio file plays
 * before the next item starts.
 */
package com.peltevo.carpooltaxi.driver.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;
import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.bean.UserOrderBean;
import com.peltevo.carpooltaxi.driver.net.AsyncNoHandleStateStringHandler;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.SPUtil;
import com.peltevo.carpooltaxi.driver.util.TtsUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

import net.calronix.lazy.repository.net.dto.BaseBean;
import net.calronix.lazy.repository.net.dto.TtsItemBean;
import net.calronix.lazy.utils.ForegroundNotificationUtil;

import org.apache.http.Header;

public class TtsService extends Service implements SynthesizerListener {


    private static final String TAG = TtsService.class.getSimpleName();
    /**
     * FIFO of items waiting to be spoken; speakNext polls from the head.
     */
    private static Queue<TtsItemBean> mTtsBeans = new LinkedList<TtsItemBean>();// 播放消息队列
    /**
     * Ids of ordinary (non-order, non-temp) messages that were queued and not yet finished, used
     * to stop duplicate enqueues.
     */
    private static ArrayList<String> mIdsInQueue = new ArrayList<String>();//所有在队列中的消息id

    /**
     * Ids of ordinary messages already played whose read report has not yet succeeded. An id stays
     * here until the server confirms, and while it stays it blocks the message from being queued
     * again.
     */
    private static ArrayList<String> mIdsSettingRead = new ArrayList<String>();// 记录正在设置已读的消息id

    /**
     * Ids of normal orders, added when an order is queued rather than when it finishes, and saved
     * under ORDERID_READED_KEY.
     */
    private static ArrayList<String> mOrderIdsSettingRead = new ArrayList<String>();// 记录正在设置已读的订单消息id

    static final String ORDERID_READED_KEY = "ORDERID_READED_KEY";
    /**
     * Cap on the persisted order id lists; trimming happens only in setMessageRead and removes the
     * oldest entries first.
     */
    static final int save_max_readed_order_length = 1000;
    static final String PAIDAN_ORDERID_READED_KEY = "PAIDAN_ORDERID_READED_KEY";
    private static ArrayList<String> mPaidanOrderIdsSettingRead = new ArrayList<String>();// 记录正在设置已读的派单订单消息id

    /**
     * Item now being spoken, or null when idle; speakNext takes a new item from the queue only
     * when this is null.
     */
    private static TtsItemBean mCurrentSpeakingBean = null;

    /**
     * The type picks the msgid prefix, "o" for new orders and "m" for dispatched ones, so one
     * order id can be tracked separately in both lists.
     */
    public static final int ORDER_TTSTYPE_NEW =1 ;
    public static final int ORDER_TTSTYPE_MY = 2;


    protected MediaPlayer mMediaPlayer;

    /**
     * Set by a pause intent and by onSpeakPaused; cleared by onSpeakBegin and onSpeakResumed.
     */
    private boolean mPaused = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Restores the saved comma list, e.g. "o5,o7" gives two entries, so orders queued before a
        // restart are not queued again.
        String readedIdStrings = (String) SPUtil.getInstant(getApplicationContext()).get(ORDERID_READED_KEY, "");
        if (!TextUtils.isEmpty(readedIdStrings)) {
            String[] ids = readedIdStrings.split(",");
            for (int i = 0; i < ids.length; i++) {
                mOrderIdsSettingRead.add(ids[i]);
            }
        }

        readedIdStrings = (String) SPUtil.getInstant(getApplicationContext()).get(PAIDAN_ORDERID_READED_KEY, "");
        if (!TextUtils.isEmpty(readedIdStrings)) {
            String[] ids = readedIdStrings.split(",");
            for (int i = 0; i < ids.length; i++) {
                mPaidanOrderIdsSettingRead.add(ids[i]);
            }
        }
    }

    public static TtsItemBean convertPaidanOrderBeanToTts(UserOrderBean orderBean) {
        return convertOrderBeanToTts(orderBean, ORDER_TTSTYPE_MY);
    }


    public static TtsItemBean convertOrderBeanToTts(UserOrderBean orderBean) {
        return convertOrderBeanToTts(orderBean, ORDER_TTSTYPE_NEW);

    }


    /**
     * Builds an order item whose msgid is the prefix plus the order id, e.g. order 42 gives "o42"
     * for the new type and "m42" for the dispatched type. readCount 1 and currentCount 0 are the
     * counters that canSpeak and onCompleted use. A dispatched item replaces the order's own text
     * with a fixed notice.
     */
    public static TtsItemBean convertOrderBeanToTts(UserOrderBean orderBean, int ttsType) {
        if (orderBean == null) {
            return null;
        }
        String prefixString;
        if (ttsType == ORDER_TTSTYPE_NEW) {
            prefixString = "o";
        } else {
            prefixString = "m";
        }

        TtsItemBean ttsItemBean = new TtsItemBean();
        ttsItemBean.msgid = prefixString + orderBean.orderid;

        ttsItemBean.orderid = orderBean.orderid;
        ttsItemBean.isorder = true;
        ttsItemBean.readCount = 1;
        ttsItemBean.currentCount = 0;
        ttsItemBean.isplayout = 1;
        ttsItemBean.hasread = 0;
        ttsItemBean.content = orderBean.getTtsContent();
        if (ttsType == ORDER_TTSTYPE_MY) {
            ttsItemBean.ispaidan = true;
            ttsItemBean.content = "您有新的派单，请及时查看";
        }
        return ttsItemBean;

    }


    @Override
    public void onBufferProgress(int arg0, int arg1, int arg2, String arg3) {
        log("onBufferProgress  " + arg0 + "  ===  " + arg1 + "  ====   " + arg2 + "  ===  " + arg3);
    }

    @Override
    public void onCompleted(SpeechError error) {
        // Called when an utterance ends. For orders, confirmTTS is sent after every utterance, and
        // its reply is ignored. The repeat count then advances: while canSpeak still holds, the
        // same content is spoken again. Otherwise the item is marked read, its audio is played and
        // the current slot is cleared.
        TtsItemBean beanCur = mCurrentSpeakingBean;
        if (beanCur == null) {
            return;
        }
        if (beanCur.isorder) {
            // 订单的播报完成，回调
            NetAdapter.confirmTTS(TtsService.this, mCurrentSpeakingBean.orderid,
                    new AsyncStringHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String content) {
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
                        }

                    });
        }
        // Repeats speak content, while the first utterance started in speakNext uses
        // getSpeakContent.
        mCurrentSpeakingBean.currentCount++;
        if (mCurrentSpeakingBean.canSpeak()) {
            dospeak(mCurrentSpeakingBean.content);
        } else {
            setMessageRead();
            // The audio path is read before the current item is cleared. If playback starts, the
            // player's completion listener calls speakNext instead of the call at the end of this
            // method.
            boolean soundPlaying = playSound(mCurrentSpeakingBean.audiofile);
            mCurrentSpeakingBean = null;
            if (soundPlaying) {
                return;
            }
        }

        speakNext();
    }

    /**
     * Returns false for an empty path or when setting up the player throws, so the caller moves on
     * at once. Any previous player is stopped and released first, and prepare runs synchronously
     * before start.
     */
    private boolean playSound(String audiofile) {
        if (TextUtils.isEmpty(audiofile)) {
            return false;
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(audiofile);
            mMediaPlayer.prepare();
            mMediaPlayer
                    .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            speakNext();
                        }
                    });
            mMediaPlayer.start();
            return true;
        } catch (final IllegalArgumentException e) {
            e.printStackTrace();
        } catch (final SecurityException e) {
            e.printStackTrace();
        } catch (final IllegalStateException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    private void setMessageRead() {
        if (mCurrentSpeakingBean == null) {
            return;
        }
        // Temporary items are neither persisted nor reported to the server.
        if (mCurrentSpeakingBean.istemp) {
            // 临时的语音消息不回调已读消息
            return;
        }
        if (mCurrentSpeakingBean.ispaidan) {
            // Keeps only the newest entries, e.g. 1003 ids leave 1000 after the 3 oldest are
            // removed.
            if (mPaidanOrderIdsSettingRead.size() > save_max_readed_order_length) {
                int removeLength = mPaidanOrderIdsSettingRead.size() - save_max_readed_order_length;
                // 移除最早记录的id
                for (int i = 0; i < removeLength; i++) {
                    mPaidanOrderIdsSettingRead.remove(0);
                }
            }

            // 以逗号分隔保存到SP，以做下次启动的时候对比校验
            StringBuilder sb = new StringBuilder();
            // The list holds at least the id added when this item was queued. It is joined with
            // commas and saved whole on each completion.
            sb.append(mPaidanOrderIdsSettingRead.get(0));
            for (int i = 1; i < mPaidanOrderIdsSettingRead.size(); i++) {
                sb.append(",");
                sb.append(mPaidanOrderIdsSettingRead.get(i));
            }
            SPUtil.getInstant(getApplicationContext()).save(PAIDAN_ORDERID_READED_KEY, sb.toString());
        } else {
            if (mCurrentSpeakingBean.isorder) {
                if (mOrderIdsSettingRead.size() > save_max_readed_order_length) {
                    int removeLength = mOrderIdsSettingRead.size() - save_max_readed_order_length;
                    // 移除最早记录的id
                    for (int i = 0; i < removeLength; i++) {
                        mOrderIdsSettingRead.remove(0);
                    }
                }

                // 以逗号分隔保存到SP，以做下次启动的时候对比校验
                StringBuilder sb = new StringBuilder();
                // Same join-and-save as for dispatched orders, stored under ORDERID_READED_KEY.
                sb.append(mOrderIdsSettingRead.get(0));
                for (int i = 1; i < mOrderIdsSettingRead.size(); i++) {
                    sb.append(",");
                    sb.append(mOrderIdsSettingRead.get(i));
                }
                SPUtil.getInstant(getApplicationContext()).save(ORDERID_READED_KEY, sb.toString());
            } else {
                // 其他消息的已读上传
                mIdsInQueue.remove(mCurrentSpeakingBean.msgid);// 不在队列中了，还在服务器上标记未读
                // 该信息会一直存在
                mIdsSettingRead.add(mCurrentSpeakingBean.msgid);
                // 把已播放的信息告诉后台
                final String msgid = mCurrentSpeakingBean.msgid;
                NetAdapter.setMsgRead(TtsService.this, mCurrentSpeakingBean.msgid,
                        new AsyncNoHandleStateStringHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, String content) {
                                BaseBean bean = App.getInstance().getBeanFromJson(content, BaseBean.class);
                                // Only a successful server result removes the id; after a failure
                                // it stays in mIdsSettingRead for the rest of the process.
                                if (bean.isResultSuccess() && !TextUtils.isEmpty(msgid)) {
                                    mIdsSettingRead.remove(msgid);
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
                            }

                        });
            }
        }
    }

    @Override
    public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Enters the foreground with notification id 17 on every start command, before any extra
        // is handled.
        startForeground(17, ForegroundNotificationUtil.buildNotification(this));

        if (intent != null) {
            // The extras are checked in the order tts, ttses, pause, resume, reqmsg, and only the
            // first one present is acted on; reqmsg does nothing.
            if (intent.hasExtra("tts")) {
                TtsItemBean item = (TtsItemBean) intent.getSerializableExtra("tts");
                insertTtsItemToQueue(item);
            } else if (intent.hasExtra("ttses")) {
                ArrayList<TtsItemBean> items = (ArrayList<TtsItemBean>) intent.getSerializableExtra("ttses");
                {
                    TtsItemBean item;
                    for (int i = 0; i < items.size(); i++) {
                        item = items.get(i);
                        insertTtsItemToQueue(item);
                    }
                }

            } else if (intent.hasExtra("pause")) {
                log("--------TtsUtil.getInstance().isSpeaking()---------" + TtsUtil.getInstance().isSpeaking());
                // 暂停有效
                if (TtsUtil.getInstance().isSpeaking()) {
                    log("--------do pause--------");
                    mPaused = true;
                    TtsUtil.getInstance().pauseSpeaking();

                }
            } else if (intent.hasExtra("resume")) {
                log("-------==========-isPaused()=======--------" + isPaused());
                // 回复有效
                if (isPaused()) {
                    log("--------do resume--------");
                    TtsUtil.getInstance().resumeSpeaking();
                }
            } else if (intent.hasExtra("reqmsg")) {
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 添加播放内容到队列,如果队列中已存在，则不插入
     *
     * @param ttsBean
     */
    private void insertTtsItemToQueue(TtsItemBean ttsBean) {
        // An item is queued only if it is a play-out type and not yet read, and then only if its
        // id is not in the list for its kind. Temporary items skip the id check. Ids of orders and
        // dispatched orders are recorded at enqueue time.
        if (ttsBean != null && ttsBean.isPlayOutType()) {
            if (!ttsBean.isRead()) {
                if (ttsBean.ispaidan) {
                    if (mPaidanOrderIdsSettingRead.indexOf(ttsBean.msgid) < 0) {
                        mTtsBeans.offer(ttsBean);// 插入队列尾部
                        // 把正在读的消息ID记录下来
                        mPaidanOrderIdsSettingRead.add(ttsBean.msgid);
                    }
                } else {
                    if (ttsBean.isorder) {
                        if (mOrderIdsSettingRead.indexOf(ttsBean.msgid) < 0) {
                            mTtsBeans.offer(ttsBean);// 插入队列尾部
                            // 把正在读的消息ID记录下来
                            mOrderIdsSettingRead.add(ttsBean.msgid);
                        }
                    } else if (ttsBean.istemp) {
                        mTtsBeans.offer(ttsBean);// 插入队列尾部
                    } else {
                        if (mIdsSettingRead.indexOf(ttsBean.msgid) < 0
                                && mIdsInQueue.indexOf(ttsBean.msgid) < 0) {
                            // 该消息未在队列中，则插入队列，并记录其消息ID
                            mTtsBeans.offer(ttsBean);// 插入队列尾部
                            // 把正在读的消息ID记录下来
                            mIdsInQueue.add(ttsBean.msgid);
                        }
                    }

                }

            }
        }

        // This runs even when nothing was queued, so any new tts intent resumes a paused utterance
        // or kicks an idle queue.
        if (isPaused()) {
            TtsUtil.getInstance().resumeSpeaking();
        } else {
            speakNext();
        }
    }

    /**
     * Applies the same id checks as insertTtsItemToQueue and returns true when the item would be
     * skipped as a duplicate. Temporary, read and non-play-out items always return false. For
     * orders, true means queued before, not necessarily finished.
     */
    public static boolean isTtsBeanSpeaked(TtsItemBean ttsBean) {
        if (ttsBean != null && ttsBean.isPlayOutType()) {
            if (!ttsBean.isRead()) {
                if (ttsBean.ispaidan) {
                    if (mPaidanOrderIdsSettingRead.indexOf(ttsBean.msgid) >= 0) {
                        return true;
                    }
                } else {
                    if (ttsBean.isorder) {
                        if (mOrderIdsSettingRead.indexOf(ttsBean.msgid) >= 0) {
                            return true;
                        }
                    } else if (ttsBean.istemp) {
                        ;
                    } else {
                        if (mIdsSettingRead.indexOf(ttsBean.msgid) >= 0
                                || mIdsInQueue.indexOf(ttsBean.msgid) >= 0) {
                            return true;
                        }
                    }

                }

            }
        }
        return false;
    }

    /**
     * When an item is already current, this only resumes the synthesizer. Otherwise it takes items
     * from the head, discarding each one whose canSpeak is false, until one is spoken or the queue
     * is empty.
     */
    private void speakNext() {
        TtsItemBean beanCur = mCurrentSpeakingBean;
        if (beanCur != null) {
            // Still running
            TtsUtil.getInstance().resumeSpeaking();
        } else if (beanCur == null && mTtsBeans.size() > 0) {
            mCurrentSpeakingBean = mTtsBeans.poll();// 移出队列头部
            if (mCurrentSpeakingBean.canSpeak()) {
                dospeak(mCurrentSpeakingBean.getSpeakContent());
            } else {
                mCurrentSpeakingBean = null;
                speakNext();
            }
        }
    }

    private boolean dospeak(String string) {
        // Passes this service as the listener, so the synthesizer callbacks above drive the queue;
        // the boolean result is not used by callers.
        return TtsUtil.getInstance().speak(TtsService.this, string, this);
    }

    @Override
    public void onSpeakBegin() {
        log("-----------onSpeakBegin-------- ");
        mPaused = false;
    }

    @Override
    public void onSpeakPaused() {
        log("-----------onSpeakPaused-------- ");
        mPaused = true;
    }

    @Override
    public void onSpeakProgress(int arg0, int arg1, int arg2) {
    }

    @Override
    public void onSpeakResumed() {
        log("-----------onSpeakResumed-------- ");
        mPaused = false;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    private boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    private boolean isPaused() {
        return mPaused;
    }

    /**
     * Discards its argument, so the log calls in this class produce no output.
     */
    private void log(String str) {
    }

    @Override
    public void onDestroy() {
        // Releases the audio player; the synthesizer and the static queue are left as they are.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroy();
    }

}
