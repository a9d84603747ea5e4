/*
 * Plays a promotion video full screen in landscape and keeps the driver on it until it nearly
 * ends. onCreate stores a per-driver flag, and initVideoView sets the source and player callbacks.
 * When the video is prepared, the play button appears, a worker thread grabs a frame and posts it
 * to the main thread through mHandler, and isReady turns on touch handling. Tapping play toggles
 * playback and starts a 2-second timer that hides the button. Later touches either hide the button
 * and stop the timer, or show it and restart the timer. Leaving, by back key or back icon, all
 * goes through back().
 */
package com.peltevo.carpooltaxi.driver.promotioncenter;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.orhanobut.logger.Logger;
import com.peltevo.carpooltaxi.driver.promotioncenter.databinding.PromotioncenterActivityVideoBinding;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.internal.CustomAdapt;

import net.calronix.lazy.utils.AppUtils;
import net.calronix.lazy.utils.SPUtils;
import net.calronix.lazy.utils.ToastUtils;
import net.calronix.lazy.view.activity.BaseActivity;
import net.calronix.lazy.view.activity.NoneActivityViewModel;

/**
 * @desc 展示视频详情
 */
public class VideoActivity extends BaseActivity<PromotioncenterActivityVideoBinding, NoneActivityViewModel> implements CustomAdapt {
    private static final String TAG = "VideoActivity";
    /**
     * Holds the single hide-button timer. It is disposed and replaced in startRefreshData, and
     * disposed in onTouchEvent and onDestroy.
     */
    private Disposable disposable;
    /**
     * Written on the worker thread, drawn by mHandler on the main thread, and recycled in
     * onDestroy.
     */
    private Bitmap firstFrame;
    private String videoUrl = "http://img.media-cdn.example/citytaxi/video/promotevideo.mp4";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // requestWindowFeature must run before the content view is added, so both window settings
        // come before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // The key is the driver id followed by "StudyInvite". It is set to true as soon as the
        // screen opens, whether or not the video is watched.
        SPUtils.get().put(AppUtils.getApp().getValue("driverid","") + "StudyInvite",true);
    }

    @Override
    public int getRootViewLayoutId() {
        return R.layout.promotioncenter_activity_video;
    }

    @Override
    public void init() {
        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        mBinding.ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon switches to the action the next tap will perform.
                if (mBinding.mVideoView.isPlaying()){
                    mBinding.mVideoView.pause();
                    mBinding.ivPlay.setImageResource(R.drawable.icon_play);
                }else{
                    mBinding.mVideoView.start();
                    mBinding.ivPlay.setImageResource(R.drawable.icon_pause);
                }
                // Every tap restarts the timer, so the button disappears about 2 seconds after the
                // last tap.
                startRefreshData();
                // The cover frame is hidden once playback has been toggled.
                mBinding.ivFirstFrame.setVisibility(View.GONE);
            }
        });
        initVideoView();
    }


    //视频是否已经加载完成
    private boolean isReady = false;

    private void initVideoView() {
        //设定视频播放路径
        mBinding.mVideoView.setVideoURI(Uri.parse(videoUrl));
        //视频播放准备好之后调用此回调(也就是播放是准备加载完后的回调方法)
        mBinding.mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Logger.t(TAG).d("视频加载完成,准备好播放视频的回调");
                mBinding.ivPlay.setVisibility(View.VISIBLE);
                // Frame extraction starts only after the player is prepared, and it opens the same
                // URL separately.
                setFirstFrameDrawable(videoUrl);
                isReady = true;
            }
        });

        //视频播放完成后的回调
        mBinding.mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Logger.t(TAG).d("视频播放完成后的回调");
                isCompletion = true;
            }
        });

        //播放出错时的回调
        mBinding.mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Logger.t(TAG).d("出错了   what = " + what + "   extra = " + extra);

                // Returning false reports the error as not handled, so the player's default error
                // handling still runs. isErr lets back() finish without waiting for the end.
                isErr = true;
                return false;
            }
        });

        mBinding.mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                Logger.t(TAG).d("what = " + what + "   extra = " + extra);
                return false;
            }
        });
    }

    /**
     * Created on the main thread with no Looper argument, so handleMessage runs there. The bitmap
     * is therefore set on the UI thread even though the worker sends the message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            mBinding.ivFirstFrame.setVisibility(View.VISIBLE);
            mBinding.ivFirstFrame.setImageBitmap(firstFrame);
        }
    };

    private void startRefreshData() {
        // Disposes any running timer first, so that only one interval ever drives the button.
        if (disposable != null && !disposable.isDisposed()){
            disposable.dispose();
            disposable = null;
        }
        // The first tick fires 2 s after subscribing, then every 2 s. After the first tick hides
        // the button, later ticks do nothing until the button is shown again.
        disposable = Observable.interval(2, 2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (mBinding.ivPlay.getVisibility() == View.VISIBLE){
                            mBinding.ivPlay.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void setFirstFrameDrawable(final String path){
        // 获取视频第一帧的缩略图
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(path, new HashMap<String, String>());
                    // The retriever can return null, in which case the cover image is cleared when
                    // the message arrives.
                    firstFrame = retriever.getFrameAtTime(); //获得视频第一帧的Bitmap对象
                    mHandler.sendEmptyMessage(0);
                } catch (RuntimeException e) {
                    Logger.t(TAG).e(e, "first frame failed");
                } finally {
                    try {
                        // Releasing in finally frees the retriever on both paths. Errors from
                        // release are swallowed.
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forces landscape on every resume. It is only requested when the orientation differs, to
        // avoid re-requesting the same orientation.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused when the screen leaves the foreground and is not restarted in
        // onResume. The user must tap play again.
        mBinding.mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBinding.mVideoView.suspend();
        if (disposable != null && !disposable.isDisposed()){
            disposable.dispose();
            disposable = null;
        }
        if (firstFrame != null){
            firstFrame.recycle();
        }
        // Drops a queued cover update so it cannot run against the frame just recycled.
        mHandler.removeMessages(0);
    }

    //记录视频是否播放完成
    private boolean isCompletion = false;
    private boolean isErr = false;  //播放出错

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN toggles the button, and only once the video is prepared. The event is
        // still passed to the base class.
        if (isReady) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (mBinding.ivPlay.getVisibility() == View.VISIBLE){
                    mBinding.ivPlay.setVisibility(View.GONE);
                    // Hiding the button by touch also stops the timer, since there is nothing left
                    // for it to hide.
                    if (disposable != null && !disposable.isDisposed()){
                        disposable.dispose();
                        disposable = null;
                    }
                }else{
                    mBinding.ivPlay.setVisibility(View.VISIBLE);
                    startRefreshData();
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through back() and consumed with true, so the system does not
        // close the screen on its own.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back(){
        // Exiting is allowed after an error, or when 3000 ms or less remain. For example, with a
        // duration of 60000 and a position of 57500, 2500 remain and the screen closes. At a
        // position of 50000, 10000 remain and a toast is shown instead.
        if (isErr || (mBinding.mVideoView!= null && (mBinding.mVideoView.getDuration() - mBinding.mVideoView.getCurrentPosition()) <= 3000)) {
            finishAction();
        } else {
            ToastUtils.showShort("播放期间不可中途退出，请等待播放完毕");
        }
    }

    @Override
    public float getSizeInDp() {
        // With isBaseOnWidth false, screen scaling uses 375 dp as the design height, which matches
        // the forced landscape orientation.
        return 375;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
}
