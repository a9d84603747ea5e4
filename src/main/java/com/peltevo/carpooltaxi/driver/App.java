/*
 * Application object that, on process start, initializes routing, utilities, logging, the network
 * layer, speech, push registration, event-bus listeners, file paths and a greenDAO database
 * session. It then holds process-wide state that the screens share. Activities read and clear the
 * order-state flag and driver state kept here, and their notification receivers take rising
 * priorities from mNotifyPriority. Sound and speech are coordinated: doPlaySound waits while
 * speech or another sound is playing and then pauses speech through TtsService, and doStopSound
 * resumes it. Event-bus messages start the polling service, play sounds, register on websocket
 * connect and forward pushed orders to PushUtil.
 */
package com.peltevo.carpooltaxi.driver;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.rxbus.RxBus;
import com.google.gson.Gson;
import com.lib.umeng.UmengFactory;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.peltevo.carpooltaxi.driver.bean.MsgBean;
import com.peltevo.carpooltaxi.driver.bean.StatePollingBean;
import com.peltevo.carpooltaxi.driver.bean.UpdateVersionBean;
import com.peltevo.carpooltaxi.driver.bean.UserOrderBean;
import com.peltevo.carpooltaxi.driver.db.CityTaxiOrderLoc;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.service.PollingService;
import com.peltevo.carpooltaxi.driver.service.PollingUtils;
import com.peltevo.carpooltaxi.driver.service.TtsService;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.util.PushUtil;
import com.peltevo.carpooltaxi.driver.util.SPUtil;
import com.peltevo.carpooltaxi.driver.util.TaxiDistanceManager;
import com.peltevo.carpooltaxi.driver.util.TtsUtil;
import com.dordazo.websocket.WsUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.calronix.lazy.repository.NetRequestManager;
import net.calronix.lazy.repository.net.dto.TtsItemBean;
import net.calronix.lazy.repository.net.dto.greendao.DaoMaster;
import net.calronix.lazy.repository.net.dto.greendao.DaoSession;
import net.calronix.lazy.utils.FileUtils;
import net.calronix.lazy.utils.Utils;
import net.calronix.lazy.view.BaseApplication;

public class App extends BaseApplication {
    private DaoSession daoSession;
    public static final String LOG_TAG = App.class.getSimpleName();

    /**
     * Assigned in onCreate so static callers such as getInstance reach the running application.
     */
    private static App mApp;
    public static int cityTaxiOrderId = 0; /**出租车订单id*/
    /**
     * These ids and cityTaxiOrderId are all reset to 0 by finishCityTaxiOrder.
     */
    public static long sid = 0;
    public static long tid = 0;
    public static long trid = 0;
    /**
     * Milliseconds timestamp of the last setApiTime call; 0 until it is first called.
     */
    private long mLastApiTime;
    private MediaPlayer mNewOrderPlayer;

    /**
     * Filled by the first BaseActivity created while mScreenHeight is still 0 or less; later
     * activities reuse these values.
     */
    public int mScreenHeight;
    public int mScreenWidth;
    public int mTintInsertTop;
    public int mTintInsertTopWithActionBar;

    private UpdateVersionBean mUpdateBean;


    /**
     * Read and then incremented each time a BaseActivity registers its receiver, so later
     * registrations get higher priority in the ordered broadcast.
     */
    public int mNotifyPriority = 0;

    /**
     * BaseActivity clears this in onCreate without acting on it; in onResume it first calls
     * onStatePushed with the current driver state, then clears it.
     */
    private boolean mOrderStateChanged = false;

    /**
     * Interval in seconds handed to PollingUtils whenever the TAG_START_POLLINGSERVICE event
     * arrives.
     */
    public static final int PollServiceIntervalSecond = 10;

    @Override
    public void onCreate() {
        super.onCreate();
        mApp = this;

        ARouter.init(this);
        Utils.init(this, "driver");
        // The adapter refuses every priority and tag, so Logger calls in this process produce no
        // output.
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }
        });

        NetRequestManager.init(this, "http://api.driver.example/", false);

        checkSoudPool();

        TtsUtil.getInstance().initTts(this);

        //初始化友盟
        initUmeng();

        initRxBus();

        FileUtils.initFilePath();

        //数据库
        initGreenDao();
    }

    private void initRxBus() {
        // Plays the given raw sound resource once, through doPlaySound, so it waits until speech
        // and any playing sound are idle.
        RxBus.getDefault().subscribe(this, "TAG_SIMULATION_ORDER_PLAY_SOUND", new RxBus.Callback<Integer>() {
            @Override
            public void onEvent(Integer soundResId) {
                doPlaySound(soundResId, false);
            }
        });

        RxBus.getDefault().subscribe(this, "TAG_START_POLLINGSERVICE", new RxBus.Callback<Integer>() {
            @Override
            public void onEvent(Integer state) {
                // The event's integer payload is not used; every event restarts scheduling with
                // the same interval and service action.
                PollingUtils.startPollingService(App.this,
                        PollServiceIntervalSecond,
                        PollingService.class,
                        "com.peltevo.carpooltaxi.driver.service.PollingService");
            }
        });

        RxBus.getDefault().subscribe(this, "RX_TAG_WS_IS_CONNECTED", new RxBus.Callback<Boolean>() {//websocket 连接后发送注册消息
            @Override
            public void onEvent(Boolean result) {
                // On a successful connection, registers this driver with the websocket server by
                // sending a JSON message of type reg that carries the logged-in user's phone
                // number; a false result sends nothing.
                if (result) {
                    WsUtil.send("{\"type\":\"reg\",\"data\":\"" + NetAdapter.getUserBean(App.getInstance()).phone + "\"}");
                    Logger.t(LOG_TAG).d("send -->  " + "{\"type\":\"reg\",\"data\":\"" + NetAdapter.getUserBean(App.getInstance()).phone + "\"}");
                }
            }
        });

        RxBus.getDefault().subscribe(this, "RX_TAG_WS_PUSH_ORDER", new RxBus.Callback<String>() {//处理push 订单
            @Override
            public void onEvent(String msg) {
                // Pushed orders are dropped when no activity is current, because handling is
                // posted to that activity's UI thread.
                if (getCurrentActivity() == null) {
                    return;
                }
                getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Passes 5 as the last argument, where the Umeng custom-message path
                        // passes 4.
                        PushUtil.getInstance().handlerMessage(App.getInstance(),msg,5);
                    }
                });

            }
        });
    }

    private void initUmeng() {
        UmengFactory.init(this, new UmengFactory.DeviceTokenListener() {

            @Override
            public void err(String errCode, String errMessage) {

            }

            @Override
            public void callback(String mDeviceToken) {
                // The token is saved under umengToken before the upload call is made.
                SPUtil.getInstant(getApplicationContext()).save("umengToken", mDeviceToken);
                PushUtil.getInstance().uploadUmengToken(getApplicationContext());
            }

            @Override
            public void dealWithCustomMessage(String msg) {
                PushUtil.getInstance().handlerMessage(App.this,msg,4);
            }
        });
    }

    public static App getInstance() {
        if (mApp == null) {
            mApp = new App();
        }

        return mApp;
    }

    public interface OnLocationGetListener {
        void onGet(String cityCode);
    }

    private ArrayList<OnLocationGetListener> mListener = new ArrayList<>();

    /**
     * A listener already in the list, compared by identity, is ignored, so adding the same object
     * twice keeps one entry.
     */
    public void addOnLocationGetListener(OnLocationGetListener listener) {
        for (OnLocationGetListener l : mListener) {
            if (l == listener)
                return;
        }

        mListener.add(listener);
    }

    /**
     * Parses with a fresh Gson; if parsing throws or yields null, it falls back to cls's
     * no-argument constructor, so null comes back only when that constructor also fails.
     */
    public <T> T getBeanFromJson(String json, Class<T> cls) {
        T output = null;
        Gson gson = new Gson();
        try {
            output = gson.fromJson(json, cls);

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (output == null) {
            try {
                output = cls.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return output;
    }

    public void callPhone(Context context, String destPhoneNum) {
        // Tries three intents in turn: ACTION_CALL places the call directly, ACTION_DIAL opens the
        // dialer with the number filled in, and ACTION_VIEW is the last resort. Each is tried only
        // when the previous one has no handling activity; if none has one, only stack traces are
        // printed.
        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + destPhoneNum));
        try {
            context.startActivity(callIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();

            callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + destPhoneNum));
            try {
                context.startActivity(callIntent);
            } catch (ActivityNotFoundException e1) {

                e1.printStackTrace();
                callIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + destPhoneNum));
                try {
                    context.startActivity(callIntent);
                } catch (ActivityNotFoundException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    public void tipInputErr(View v, String messageStr, int messageRes) {
        // Shakes and focuses the view, then toasts messageStr when it is non-empty, otherwise
        // messageRes when it is positive; with neither, only the shake and focus happen.
        v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.shake));
        v.requestFocus();
        if (!TextUtils.isEmpty(messageStr)) {
            CPDUtil.toastUser(v.getContext(), messageStr);
        } else if (messageRes > 0) {
            CPDUtil.toastUser(v.getContext(), messageRes);
        }
    }

    public boolean isPlayingSound() {
        return mNewOrderPlayer != null && mNewOrderPlayer.isPlaying();
    }

    public void doPlaySound(final int soundResourceId, final boolean isLooping) {
        // While speech or a previous sound is playing, reposts itself every 200 ms on a Handler
        // bound to the calling thread's looper until both are idle.
        if (TtsUtil.getInstance().isSpeaking() || isPlayingSound()) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doPlaySound(soundResourceId, isLooping);
                }
            }, 200);

            return;
        }
        // Releases the old player before creating a new one, so at most one MediaPlayer is held.
        if (mNewOrderPlayer != null) {
            mNewOrderPlayer.release();
            mNewOrderPlayer = null;
        }
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Raises the music stream to half its maximum when it is lower, truncated to an int: for a
        // maximum of 16 and a current volume of 5, p is 8.0 and the volume becomes 8, while a
        // current volume of 9 is left alone.
        float p = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2.0f;
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) < p) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) p, AudioManager.FLAG_SHOW_UI);
        }
        // MediaPlayer.create returns null when the resource cannot be prepared, hence the null
        // checks before looping and starting.
        mNewOrderPlayer = MediaPlayer.create(this, soundResourceId);
        if (mNewOrderPlayer != null) {
            mNewOrderPlayer.setLooping(isLooping);
        }
        if (mNewOrderPlayer != null && !mNewOrderPlayer.isPlaying()) {
            mNewOrderPlayer.start();
        }

        // Speech stays paused while the sound plays; doStopSound sends the matching resume.
        App.getInstance().pauseTts(App.getInstance().getApplicationContext());
    }

    public void checkSoudPool() {


    }

    public void doStopSound() {
        doStopSound(0);
    }

    public void doStopSound(int mode) {
        // Stop or release errors are swallowed so the resume request below is still sent.
        try {
            if (mNewOrderPlayer != null) {
                mNewOrderPlayer.stop();
                mNewOrderPlayer.release();
                mNewOrderPlayer = null;
            }
        } catch (Exception e) {
        }

        App.getInstance().resumeTts(App.getInstance().getApplicationContext());
    }

    public void setApiTime() {
        mLastApiTime = System.currentTimeMillis();
    }

    public long getLastApiTime() {
        return mLastApiTime;
    }

    public int getDriverState() {
        return mDriverState;
    }

    private int mDriverState = 0;

    public void setDriverState(int driverState) {
        mDriverState = driverState;
    }

    public void handleUiShowByState(final StatePollingBean data, int pushedCurrentState) {
        int driverState = 0;

        // Flags 1 and 2 map to the same driver state; any other flag returns early and leaves
        // mDriverState unchanged.
        switch (data.driverflag) {
            case 1:
                driverState = 1;
                break;
            case 2:
                driverState = 2;
                break;
        }

        if (driverState == 0) {
            return;
        }
        mDriverState = driverState;
    }

    /**
     * 获取栈顶Activity
     **/
    public ComponentName getTopActivity() {
        // Asks for a single running task and returns its top activity, or null when the list is
        // null or empty.
        ActivityManager activityManager = (ActivityManager) getInstance().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);

        if (runningTaskInfos != null && !runningTaskInfos.isEmpty())
            return runningTaskInfos.get(0).topActivity;
        else
            return null;
    }

    public boolean isServiceWork(Context mContext, String serviceName) {
        boolean isWork = false;
        ActivityManager myAM = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Compares serviceName with the full class name of each of up to 40 running services and
        // returns true on the first exact match.
        List<ActivityManager.RunningServiceInfo> myList = myAM.getRunningServices(40);
        if (myList.size() <= 0) return false;
        for (int i = 0; i < myList.size(); i++) {
            String mName = myList.get(i).service.getClassName().toString();
            if (mName.equals(serviceName)) {
                isWork = true;
                break;
            }
        }

        return isWork;
    }

    public void setUpdateVersionBean(UpdateVersionBean mUpdate) {
        mUpdateBean = mUpdate;
    }

    public UpdateVersionBean getUpdateVersionBean() {
        return mUpdateBean;
    }

    public boolean hasVersionUpdate() {
        // True only when update info has been stored and its isnew field is exactly the string 1.
        return mUpdateBean != null && "1".equals(mUpdateBean.isnew);
    }

    public TtsItemBean addOrderAsTts(Context ctx, UserOrderBean orderBean) {
        // TtsService converts the order into a speech item, which is queued and also returned to
        // the caller; addTts skips a null item.
        TtsItemBean itemBean = TtsService.convertOrderBeanToTts(orderBean);
        addTts(ctx, itemBean);
        return itemBean;
    }

    public TtsItemBean addPaidanOrderAsTts(Context ctx, UserOrderBean orderBean) {
        TtsItemBean itemBean = TtsService.convertPaidanOrderBeanToTts(orderBean);
        addTts(ctx, itemBean);
        return itemBean;
    }

    public void addTextAsTts(Context ctx, String ttsText) {
        addTts(ctx, TtsItemBean.justOnceTextBean(ttsText));
    }

    /**
     * Every speech request is a startService call whose extra key tells TtsService what to do: tts
     * for one item, ttses for a list, and pause or resume with a placeholder value of 0.
     */
    public void addTts(Context ctx, TtsItemBean itemBean) {
        if (itemBean == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(ctx, TtsService.class);
        intent.putExtra("tts", itemBean);
        ctx.startService(intent);
    }

    public void addTtsList(Context ctx, ArrayList<MsgBean.MsgItemBean> itemBeans) {
        // A null or empty list sends nothing to the service.
        if (itemBeans == null || itemBeans.size() == 0) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(ctx, TtsService.class);
        intent.putExtra("ttses", itemBeans);
        ctx.startService(intent);
    }

    /*
     * 停止TTS播放
     * */
    public void pauseTts(Context ctx) {
        Intent intent = new Intent();
        intent.setClass(ctx, TtsService.class);
        intent.putExtra("pause", 0);
        ctx.startService(intent);
    }

    public void resumeTts(Context ctx) {
        Intent intent = new Intent();
        intent.setClass(ctx, TtsService.class);
        intent.putExtra("resume", 0);
        ctx.startService(intent);
    }

    public void setOrderStateChanged(boolean newState) {
        mOrderStateChanged = newState;
    }

    public boolean isOrderStateChanged() {
        return mOrderStateChanged;
    }

    public long mLastUploadLoc = 0;

    /**
     * Uses the external cache when storage is available, building the Android/data path by hand if
     * the system returns null, and otherwise uses the internal cache; a .log subfolder is then
     * created and its absolute path returned.
     */
    public String getLogCacheDir() {
        File cacheFile;
        if (com.peltevo.carpooltaxi.driver.util.Utils.isSDCardAvailable()) {
            cacheFile = getExternalCacheDir();
            if (cacheFile == null) {
                cacheFile = new File(Environment.getExternalStorageDirectory().toString() + "/Android/data/" + getPackageName() + "/cache");
                cacheFile.mkdirs();
            }
        } else {
            cacheFile = getCacheDir();
        }

        cacheFile = new File(cacheFile, ".log");

        cacheFile.mkdirs();

        return cacheFile.getAbsolutePath();
    }

    /**
     * finishCityTaxiOrder does not reset these timer fields.
     */
    public boolean isTaxiStartTimer = false;
    public CityTaxiOrderLoc mStartTimerLoc;
    public long mStartTimerTime = 0;

    /**
     * Clears the current taxi order's static ids to 0 and ends slow-speed timing in
     * TaxiDistanceManager.
     */
    public void finishCityTaxiOrder() {
        App.cityTaxiOrderId = 0;
        App.sid = 0;
        App.tid = 0;
        App.trid = 0;
        TaxiDistanceManager.finishSlowSpeedTime();
    }

    /**
     * Opens or creates sdcx.db for writing and keeps a single session; it is the last step of
     * onCreate, so getDaoSession returns null before then.
     */
    private void initGreenDao() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "sdcx.db");
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
