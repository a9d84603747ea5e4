/*
 * Shows one incoming taxi order to the driver for a limited time and lets the driver grab it or
 * dismiss it. init reads the order from the launching intent's bundle and picks the countdown
 * length. It fills the labels and the map, then starts a once-a-second countdown on mHandler that
 * closes the screen when it runs out. Grabbing goes through NetAdapter, and the parsed reply
 * decides the next step: open the in-progress screen, offer a recharge dialog, or report the
 * server's tip. RxBus events on the close tag can end the screen from elsewhere. onNewIntent
 * clears the pending countdown and reruns init, so mOrder and mCountDown serve whichever order
 * arrived last.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.onlyloveyd.slidetoggleview.SlideToggleView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.blankj.rxbus.RxBus;
import com.orhanobut.logger.Logger;
import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.bean.CityTaxiOrderList;
import com.peltevo.carpooltaxi.driver.databinding.AppActivitySnatchTheOrderBinding;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.MediaPlayerManager;

import net.calronix.lazy.repository.net.DownloadUtil;
import net.calronix.lazy.repository.net.dto.BaseBean;
import net.calronix.lazy.repository.net.interfaces.DownloadListener;
import net.calronix.lazy.utils.AppUtils;
import net.calronix.lazy.utils.FileUtils;
import net.calronix.lazy.utils.ToastUtils;
import net.calronix.lazy.view.activity.BaseActivity;
import net.calronix.lazy.view.activity.NoneActivityViewModel;

import org.apache.http.Header;

public class SnatchTheOrderActivity extends BaseActivity<AppActivitySnatchTheOrderBinding, NoneActivityViewModel> {
    /**
     * The order on screen, set by init from the intent bundle and replaced when a new intent
     * arrives.
     */
    private CityTaxiOrderList.CityTaxiOrder mOrder;
    private boolean isAssign;
    /**
     * Seconds left. 12 is only a starting value, because init overwrites it from the order before
     * the first tick, or else closes the screen.
     */
    private int mCountDown = 12;
    private AMap aMap;
    /**
     * Holds the queued countdown runnables; onNewIntent removes them before init creates a fresh
     * handler.
     */
    private MyHandler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MapView needs the Activity's creation state to set itself up; the lifecycle overrides at
        // the end pass on the remaining steps.
        mBinding.mapView.onCreate(savedInstanceState);// 此方法必须重写
    }

    @Override
    public boolean supportExtLayout() {
        return true;
    }

    @Override
    public int getRootViewLayoutId() {
        return R.layout.app_activity_snatch_the_order;
    }

    @Override
    public void init() {
        // Any missing piece (the intent, the bundle under bundle_key, or the serialized order)
        // closes the screen before anything is drawn.
        if (getIntent() != null && getIntent().getBundleExtra("bundle_key") != null) {
            mOrder = (CityTaxiOrderList.CityTaxiOrder) getIntent().getBundleExtra("bundle_key").getSerializable("order");
            isAssign = getIntent().getBundleExtra("bundle_key").getBoolean("isAssign");
            if (mOrder == null) {
                finishAction();
                return;
            }
        } else {
            finishAction();
            return;
        }
        Log.d("xxxxxx", "showPopup = " + mOrder.showPopup + " getShowPopupTime = " + mOrder.getShowPopupTime());
        // showPopup 1 takes the popup time and showPopup 0 the remaining time, cast to int
        // seconds, so 30.0 gives 30. Any other flag, or a value of zero or less, closes the screen
        // at once.
        if (mOrder.showPopup == 1 && mOrder.getShowPopupTime() > 0) {
            mCountDown = (int) mOrder.getShowPopupTime();
        } else if (mOrder.showPopup == 0 && mOrder.getRemainingTime() > 0) {
            mCountDown = (int) mOrder.getRemainingTime();
        } else {
            finishAction();
            return;
        }

        mHandler = new MyHandler();
        // orderType is used directly as an index into the title array, so it must be a valid
        // position in that array.
        mBinding.tvOrderType.setText(getResources().getStringArray(R.array.city_taxi_order_type_title)[mOrder.orderType]);
        mBinding.tvStartAddress.setText(mOrder.startAddrName);
        mBinding.tvEndAddress.setText(TextUtils.isEmpty(mOrder.endAddrName) ? "未知终点" : mOrder.endAddrName);
        // A second order can reach the open screen: the label and the voice button follow this one.
        mBinding.tvReward.setVisibility(mOrder.getBonus() > 0 ? View.VISIBLE : View.GONE);
        mBinding.ivPlayVoice.setVisibility(View.GONE);
        if (mOrder.getBonus() > 0) {
            // The bonus is divided by 100 and shown with one decimal, so 250 becomes 抢单奖2.5元.
            mBinding.tvReward.setText(String.format("抢单奖%.1f元", (mOrder.getBonus() / 100.0)));
        }
        // Types 1 and 2 keep the plain text layout. Types 3 and 4 carry a voice note, so the voice
        // button appears, the start label becomes a heading and the note plays at once.
        if (1 == mOrder.orderType || 2 == mOrder.orderType) {

        } else if (3 == mOrder.orderType || 4 == mOrder.orderType) {
            mBinding.ivPlayVoice.setVisibility(View.VISIBLE);
            mBinding.tvStartAddress.setText("语音描述：");
            playVoice();
        }

        aMap = mBinding.mapView.getMap();
        initMap(aMap, mOrder);

        // The first tick runs right away, so the labels show the full time before any delay.
        refreshCountDown();
        initClickListener();

        // Two subscriptions share this tag and differ by payload type. An Integer closes the
        // screen only when it equals this order's id, while a Boolean true closes it whatever the
        // order.
        RxBus.getDefault().subscribe(this, "RX_TAG_CLOSE_SNATCH_THE_ORDER_ACTIVITY", new RxBus.Callback<Integer>() {
            @Override
            public void onEvent(Integer o) {
                if (o == mOrder.id) {
                    finishAction();
                }
            }
        });

        RxBus.getDefault().subscribe(this, "RX_TAG_CLOSE_SNATCH_THE_ORDER_ACTIVITY", new RxBus.Callback<Boolean>() {
            @Override
            public void onEvent(Boolean o) {
                if (o) {
                    finishAction();
                }
            }
        });
    }

    /**
     * The grab control is either a slide toggle or a tappable text button, chosen by the stored
     * IS_SLIDETOGGLEVIEW_ORDER flag (default false); the other control is hidden.
     */
    private void initClickListener() {
        // 语音播放
        mBinding.ivPlayVoice.setOnClickListener(v -> playVoice());

        // 关闭界面
        mBinding.ivClose.setOnClickListener(v -> {
            ignoreOrder();
        });

        // Opening the map hides the bonus label and folding the map away shows it again, but only
        // for orders with a bonus.
        mBinding.llButtonMap.setOnClickListener(v -> {
            if (mBinding.mapView.getVisibility() == View.VISIBLE) {
                mBinding.mapView.setVisibility(View.GONE);
                mBinding.tvMapButton.setText("点击查看地图");
                mBinding.ivMapArrow.setImageResource(R.drawable.icon_arrow_up1);
                if (mOrder.getBonus() > 0) {
                    mBinding.tvReward.setVisibility(View.VISIBLE);
                }
            } else {
                mBinding.ivMapArrow.setImageResource(R.drawable.icon_arrow_down1);
                mBinding.mapView.setVisibility(View.VISIBLE);
                mBinding.tvMapButton.setText("点击收起地图");
                if (mOrder.getBonus() > 0) {
                    mBinding.tvReward.setVisibility(View.GONE);
                }
            }
        });

        if (AppUtils.getApp().getValue("IS_SLIDETOGGLEVIEW_ORDER", false)) {
            mBinding.tvSnatchTheOrder.setVisibility(View.GONE);
            mBinding.slideToggleView.setSlideToggleListener(new SlideToggleView.SlideToggleListener() {
                @Override
                public void onBlockPositionChanged(SlideToggleView view, int width, int open, int close) {
                }

                @Override
                public void onSlideOpen(SlideToggleView view) {
                    // Completing the slide starts the grab; the toggle is passed along so the
                    // reply handler can slide it back.
                    grabOrder(view);
                }
            });
        } else {
            mBinding.slideToggleView.setVisibility(View.GONE);
            mBinding.tvSnatchTheOrder.setOnClickListener(v -> grabOrder(v));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // init reads the order from getIntent() and starts a countdown of its own.
        setIntent(intent);
        if (mHandler != null) {
            // Dropping the queued ticks first stops the previous order's countdown from posting
            // alongside the new one.
            mHandler.removeCallbacksAndMessages(null);
        }
        init();
    }

    /**
     * A Handler on the thread that creates it, used only as a queue for the countdown runnables;
     * handleMessage adds nothing.
     */
    class MyHandler extends Handler{

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * Shows the time left, decrements it and posts itself again after one second; once mCountDown
     * reaches 0 the screen closes. At 60 seconds and above whole minutes are shown, so 125 gives
     * 2分 and 59 gives 59秒.
     */
    private void refreshCountDown() {
        if (mCountDown <= 0) {
            finishAction();
            return;
        } else {
            if (mCountDown / 60 > 0) {
                mBinding.slideToggleView.setText((mCountDown / 60) + "分 右滑抢单");
                mBinding.tvSnatchTheOrder.setText("抢单\n" + (mCountDown / 60) + "分");
            } else {
                mBinding.slideToggleView.setText(mCountDown + "秒 右滑抢单");
                mBinding.tvSnatchTheOrder.setText("抢单\n" + (mCountDown) + "秒");
            }
        }
        mCountDown--;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshCountDown();
            }
        }, 1000);
    }

    /**
     * A zero latitude or longitude counts as no coordinate, so the map button appears only when
     * the pickup or the destination has both values.
     */
    private void initMap(AMap aMap, CityTaxiOrderList.CityTaxiOrder mOrder) {
        // 设置缩放按钮隐藏
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setLogoPosition(100);
        // A second order reaching the open screen replaces the first one's marker and map button.
        aMap.clear();
        mBinding.llButtonMap.setVisibility(View.GONE);

        if (mOrder.startAddrLng == 0 || mOrder.startAddrLat == 0) {
            mBinding.tvDistance.setText("未知距离");
        } else {
            mBinding.llButtonMap.setVisibility(View.VISIBLE);
            // The camera sits on the pickup point at zoom 16 with a 30 degree tilt and no
            // rotation.
            CameraPosition camPosition = new CameraPosition(new LatLng(mOrder.startAddrLat, mOrder.startAddrLng), 16f, 30f, 0f);
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(camPosition));
                // Distance is truncated to whole metres. From 1000 up it is shown in kilometres
                // with one decimal, so 1530 becomes 1.5公里, while 850 stays 850米.
                if (mOrder.getDistance().intValue() >= 1000) {
                    mBinding.tvDistance.setText(String.format("距您%.1f公里", mOrder.getDistance().intValue() / 1000d));
                } else {
                    mBinding.tvDistance.setText(String.format("距您%s米", String.valueOf(mOrder.getDistance().intValue())));
                }
        }

        if (mOrder.endAddrLat != 0 && mOrder.endAddrLng != 0) {
            mBinding.llButtonMap.setVisibility(View.VISIBLE);
            // The destination marker's title falls back to the raw address when no name is set,
            // and the snippet is that address in parentheses.
            addMarker((TextUtils.isEmpty(mOrder.endAddrName) ? mOrder.endAddr : mOrder.endAddrName),
                    "(" + mOrder.endAddr + ")", R.drawable.ic_navigate_bubble_end, mOrder.endAddrLat, mOrder.endAddrLng);
        }
    }

    private void addMarker(String title, String snippet, int res, double lat, double lng) {
        // Decodes the drawable resource into a bitmap for the icon and adds the marker to the
        // current map.
        LatLng latLng = new LatLng(lat, lng);
        // 获取自定义Marker颜色的Bitmap描述对象
        BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), res));
        // 设置图标，位置，显示的文本和子文本
        MarkerOptions marker = new MarkerOptions().icon(icon).position(latLng).title(title).snippet(snippet);
        // 添加Marker
        aMap.addMarker(marker);
    }

    private void setMarket(AMap aMap, CityTaxiOrderList.CityTaxiOrder mOrder) {
        //定义Maker坐标点
        LatLng point = new LatLng(mOrder.startAddrLat, mOrder.startAddrLng);

        String text = TextUtils.isEmpty(mOrder.startAddrName) ? mOrder.startAddr : mOrder.startAddrName;
        String subText = "(" + mOrder.startAddr + ")";
        Marker marker = aMap.addMarker(new MarkerOptions()
                .position(point)
                .title(text)
                .snippet(subText));
        // 显示信息窗口
        marker.showInfoWindow();
    }

    /**
     * The voice file is named from the order id plus the extension taken from info, so id 42 with
     * info ending .amr gives 42.amr. A copy already in the voice folder plays at once; otherwise
     * info is downloaded into that folder and played when the download finishes.
     */
    private void playVoice() {
        try {
            if (TextUtils.isEmpty(mOrder.info)) {
                ToastUtils.showShort("数据错误，语音播放失败");
                return;
            }
            // If info has no '.', lastIndexOf gives -1 and substring throws. The catch below then
            // ends the method with no toast.
            String fileName = mOrder.id + mOrder.info.substring(mOrder.info.lastIndexOf("."));
            if (TextUtils.isEmpty(fileName)) {
                ToastUtils.showShort("数据错误，语音播放失败");
                return;
            }
            String path = FileUtils.getVoicePlayerPath();
            Logger.t("aaaaa").d("path : " + path + fileName);
            if (FileUtils.fileIsExists(path + fileName)) {
                Logger.t("aaaaa").d("文件存在直接播放");
                MediaPlayerManager.getInstance().playOnCreate(path + fileName);
            } else {
                Logger.t("aaaaa").d("文件不存在下载后播放");
                download(mOrder.info, path, fileName);
            }
        } catch (Exception e) {

        }
    }

    private void ignoreOrder() {
        // Dismissing only closes the screen; no request is sent.
        finishAction();
    }

    private void grabOrder(View v) {
        // Both reply handlers slide the toggle back if it started the grab and drop the loading
        // layer before acting on the result.
        showExtLayoutAction();
        NetAdapter.grabCityTaxiOrder(this,
                mOrder.id,
                new AsyncStringHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        if (v instanceof SlideToggleView) {
                            ((SlideToggleView) v).closeToggle();
                        }
                        closeExtLayoutAction();
                        // A failed request only shows its status code. The screen and its
                        // countdown stay, so the driver can try again while time is left.
                        ToastUtils.showShort("抢单失败 code: " + statusCode);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        if (v instanceof SlideToggleView) {
                            ((SlideToggleView) v).closeToggle();
                        }
                        closeExtLayoutAction();
                        BaseBean bean = App.getInstance().getBeanFromJson(responseString, BaseBean.class);
                        // The reply is parsed as BaseBean. A success opens the in-progress trip
                        // screen and closes this one.
                        if (bean.isResultSuccess()) {
                            startActivity(new Intent(SnatchTheOrderActivity.this, TaxiMyDoingActivity.class));
                            ToastUtils.showShort(R.string.get_order_succ);
                            finishAction();
                        } else if (bean.getCoinstatus() == 1 && bean.getCoin() <= 0) {
                            // Out of coins with coinstatus 1, the screen stays open behind a
                            // dialog. Its recharge button opens the recharge route and closes the
                            // screen. The stop button exists only when the driver state is 1; it
                            // posts false on the listen-to-orders tag, then closes.
                            AlertDialog.Builder builder = new AlertDialog.Builder(SnatchTheOrderActivity.this)
                                    .setTitle("接单状态异常")
                                    .setMessage("接单币不足，请充值后继续听单！")
                                    .setPositiveButton("去充值", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ARouter.getInstance().build("/app/OrderTakingCoinRecharge").navigation(SnatchTheOrderActivity.this);
                                            finishAction();
                                        }
                                    });
                            if (App.getInstance().getDriverState() == 1) {
                                builder.setNegativeButton("收车", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        RxBus.getDefault().post(false, "RX_TAG_LISTEN_TO_ORDERS_SET");
                                        finishAction();
                                    }
                                });
                            }
                            builder.create().show();
                        } else {
                            // Any other refusal posts the order on the account-balance tag, shows
                            // the server's tip and closes the screen.
                            RxBus.getDefault().post(mOrder, "RX_TAG_UPDATE_ACCOUNT_BALANCE");
                            ToastUtils.showShort(bean.getTip());
                            finishAction();
                        }
                    }
                });
    }

    /**
     * 下载录音
     */
    private void download(String url, String path, String fileName) {
        // Saving to path plus fileName lets the next playVoice find the cached copy. The
        // listener's results go to the UI thread through runOnUiThread before the player or a
        // toast is used.
        DownloadUtil.download(null, url, path + fileName, new DownloadListener() {
            @Override
            public void onStart() {
                Logger.t("aaaaa").d("开始下载");
            }

            @Override
            public void onProgress(int progress) {
                Logger.t("aaaaa").d("下载中 " + progress);
            }

            @Override
            public void onFinish(String path, long totalSize) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MediaPlayerManager.getInstance().playOnCreate(path);
                    }
                });
                Logger.t("aaaaa").d("下载完成开始播放");
            }

            @Override
            public void onFail(String errorInfo) {
                Logger.t("aaaaa").d("下载失败" + errorInfo);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort("语音播放失败");
                    }
                });
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // MapView gets the saved state here, as it did on creation.
        mBinding.mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mBinding.mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mBinding.mapView.onPause();
        // Leaving the screen stops any voice note that is playing.
        MediaPlayerManager.getInstance().stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBinding.mapView.onDestroy();
        // Removes both RxBus subscriptions made in init.
        RxBus.getDefault().unregister(this);
    }
}
