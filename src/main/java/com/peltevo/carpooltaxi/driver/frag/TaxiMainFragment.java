/*
 * Runs a taxi driver's home screen. It loads pending orders, reward tasks and driver messages over
 * the network and merges them into one RecyclerView list: orders first, sorted by distance, then
 * tasks, then messages. From that list the driver can grab orders, claim or ignore tasks, and
 * delete messages. A one-second RxJava ticker, started at the end of onViewCreated, counts down
 * each order's remaining time, advances the online-time display and repaints the car-photo upload
 * banner. RxBus subscriptions from initRxbus feed in queue-position updates, network state,
 * ignored orders and promotion approval; onDestroyView unregisters them and disposes the ticker.
 * Push payloads enter through onNewPushArrive, and updateUserBean supplies the profile
 * (myInfoBean) that the profile-dependent views and several click handlers read.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import cn.onlyloveyd.slidetoggleview.SlideToggleView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DistanceItem;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.blankj.rxbus.RxBus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.WaitingTask;
import com.peltevo.carpooltaxi.driver.WsConnectionFailedActivity;
import com.peltevo.carpooltaxi.driver.activity.TaxiHistoryOrderListActivity;
import com.peltevo.carpooltaxi.driver.activity.TaxiMyDoingActivity;
import com.peltevo.carpooltaxi.driver.adapter.TaxiOrderAndTaskAdapter;
import com.peltevo.carpooltaxi.driver.bean.CityTaxiIncomeCount;
import com.peltevo.carpooltaxi.driver.bean.CityTaxiOnlineTime;
import com.peltevo.carpooltaxi.driver.bean.CityTaxiOrderCount;
import com.peltevo.carpooltaxi.driver.bean.CityTaxiOrderList;
import com.peltevo.carpooltaxi.driver.dialog.OneButtonTopCloseDialog;
import com.peltevo.carpooltaxi.driver.dialog.QueuedDialog;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.util.DateUtil;
import com.peltevo.carpooltaxi.driver.util.MediaPlayerManager;
import com.dordazo.websocket.WsUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.calronix.lazy.repository.adapter.NetCallBackAdapter;
import net.calronix.lazy.repository.net.DownloadUtil;
import net.calronix.lazy.repository.net.NetRepository;
import net.calronix.lazy.repository.net.dto.BaseBean;
import net.calronix.lazy.repository.net.dto.BaseRewardCenterMainListBean;
import net.calronix.lazy.repository.net.dto.DelDriverMessageParam;
import net.calronix.lazy.repository.net.dto.MainFrgMessageItemBean;
import net.calronix.lazy.repository.net.dto.MyInfoBean;
import net.calronix.lazy.repository.net.dto.PushResultBean;
import net.calronix.lazy.repository.net.dto.QueueDriverBean;
import net.calronix.lazy.repository.net.dto.QueueDriverIndexBean;
import net.calronix.lazy.repository.net.dto.RewardCenterMainListBean;
import net.calronix.lazy.repository.net.dto.rxbus.CurrentLocationEvent;
import net.calronix.lazy.repository.net.interfaces.DownloadListener;
import net.calronix.lazy.repository.net.params.ReceiveDriverTaskParam;
import net.calronix.lazy.repository.utils.ThreadPoolUtil;
import net.calronix.lazy.utils.AppUtils;
import net.calronix.lazy.utils.ChineseNumToArabicNumUtil;
import net.calronix.lazy.utils.DateUtils;
import net.calronix.lazy.utils.FileUtils;
import net.calronix.lazy.utils.NotificationUtils;
import net.calronix.lazy.utils.SPUtils;
import net.calronix.lazy.utils.StringUtils;
import net.calronix.lazy.utils.ToastUtils;

import org.apache.http.Header;

/**
 * Owns the list state (mOrderList, mTaskList, mMsgList and the ignore set) plus the countdown
 * counters, and repaints them through a single adapter. Every network callback and ticker tick
 * mutates these fields on the main thread.
 */
public class TaxiMainFragment extends BaseFrag implements View.OnClickListener {

    private RecyclerView      mRecyclerView;
    /**
     * Created lazily by the first updateAdapter call and reused afterwards through replaceData, so
     * its click listeners are wired exactly once.
     */
    private TaxiOrderAndTaskAdapter         adapter;
    private TextView          tvTaskCount;
    private TextView          mTvOrderCount;
    private TextView          mTvIncomeCount;
    private TextView          mTvOnlineCount;
    private TextView          mTvOnlineUnit;
    /**
     * Combined list handed to the adapter. refreshOrderList clears and rebuilds it from
     * mOrderList, mTaskList and mMsgList, in that order, on every refresh.
     */
    private ArrayList<MultiItemEntity> mAdapterDataList = new ArrayList<>();
    /**
     * Holds only item type 1 entries (CityTaxiOrder); the distance comparator in refreshOrderList
     * casts every element to that class. newOrderPush rejects an order whose id is already
     * present.
     */
    private ArrayList<MultiItemEntity> mOrderList       = new ArrayList<>();
    /**
     * Message entries (item type 3, MainFrgMessageItemBean), replaced by getDriverMessageList and
     * trimmed by delDriverMessage.
     */
    private ArrayList<MultiItemEntity> mMsgList         = new ArrayList<>();
    /**
     * Reward task entries (item type 2, RewardCenterMainListBean), replaced by getTaskList and
     * trimmed after a task is claimed or ignored.
     */
    private ArrayList<MultiItemEntity> mTaskList        = new ArrayList<>();
    /**
     * Ids of orders that must stay out of the list. Ids are only ever added, never removed, so
     * once an id is here refreshOrderList filters it out for the rest of the fragment's life. The
     * same id may appear twice; the contains check is unaffected.
     */
    private ArrayList<Integer>    mIgnoreOrders   = new ArrayList<>();
    /**
     * Value of the "type" argument that makes onViewCreated replay the PushResultBean stored under
     * "data".
     */
    public static final int INTENT_TYPE_PUSH = 1;
    /**
     * Handle of the one-second ticker from initCountDown, kept so onDestroyView can dispose it.
     */
    public Disposable mCountDownDisposable;

    /**
     * Parser for the queue JSON strings that arrive on the RX_TAG_QUEUE_DRIVER_INDEX bus tag.
     */
    private Gson                  mGson           = new Gson();
    private TextView              mTvLocation;
    /**
     * Replaced with a new instance on each getDrivingDistance call; every instance carries a
     * listener that closes over its own order.
     */
    private RouteSearch                    routeSearch;
    private TextView mTvReward;
    private View mLayoutReward;
    private View mLayoutTop;
    private View     mLayoutOrderCompletionRate;
    private TextView tvOrderCompletionRate;

    private View           mLlCityAddress;
    private TextView       mTvCity;
    private TextView       mTvQueueDriverIndex;
    private QueueDriverIndexBean myDriverIndexBean; //我的排队信息
    private MyInfoBean           myInfoBean;        //我的信息
    private View                 mLlPromoteDriver;  //推广订单布局
    private TextView             mTvPromoteCount;   //推广订单数量

    private TextView mTvCurrentType;        //当前身份
    private TextView mTvTarget;             //目标
    private TextView mTvSubmitApply;        //提交申请
    private TextView mTvApplyTime;          //申请时间
    private TextView mTvMyPromote;          //我的推广
    private TextView mTvStarkWorkUploadPhotos;
    private View mLlTodayAmountLock;
    private View mLlTodayAmount;
    private TextView tvTodayAmountLock;
    private TextView tvTodayAmount;
    private TextView tvCurrentCoin;
    private View mLlCoin;
    private View mLlServiceScore;

    private TextView mTvServiceScore;
    /**
     * Seconds online today. getOnlineTime seeds it from server minutes times 60, and the ticker
     * adds one per second. checkUploadCarPhoto compares it with the upload buffer limit, so both
     * values are in seconds.
     */
    private int                  onlineCount       = 0;
    /**
     * Kept so that a second queue-entry event does not stack another dialog on one that is still
     * showing.
     */
    private QueuedDialog         mQueuedDialog;

    /**
     * Seconds left before the driver may re-upload car photos after a failed audit. updateUserBean
     * sets it, the ticker lowers it by one while it is positive, and any value of zero or less
     * means no wait.
     */
    private int auditFailureDelayTimeCountDown = 0;

    private HorizontalScrollView mHorizontalScrollView;
    private View                 mIvTopLeft;
    private View                 mIvTopRight;


    /**
     * Packs the launch type and an optional push under the keys "type" and "data", which
     * onViewCreated reads back. For example, newInstance(INTENT_TYPE_PUSH, push) makes the new
     * view handle push as a freshly arrived order once its views are bound.
     */
    public static TaxiMainFragment newInstance(int type, PushResultBean pushResult) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        if (pushResult != null) {
            bundle.putSerializable("data", pushResult);
        }
        TaxiMainFragment fragment = new TaxiMainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_taxi_main, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binds the views and routes every clickable view to this fragment's onClick; the work
        // that loads data starts only after all lookups are done. The final calls depend on that
        // binding: the network loads, the push replay, the hide rules, the bus subscriptions, and
        // then the ticker that reads these views every second.
        super.onViewCreated(view, savedInstanceState);

        mLlCityAddress = getView().findViewById(R.id.ll_city_address);
        //接单检测
        getView().findViewById(R.id.tv_ws_inspect).setOnClickListener(this);

        mLlCoin = getView().findViewById(R.id.ll_coin);
        mLlCoin.setOnClickListener(this);

        mLlServiceScore = getView().findViewById(R.id.ll_ServiceScore);
        mLlServiceScore.setOnClickListener(this);

        mIvTopLeft = getView().findViewById(R.id.iv_top_left);
        mIvTopRight = getView().findViewById(R.id.iv_top_right);
        mIvTopLeft.setOnClickListener(this);
        mIvTopRight.setOnClickListener(this);

        mLayoutTop = getView().findViewById(R.id.layout_top);

        mHorizontalScrollView = getView().findViewById(R.id.mHorizontalScrollView);
        // View.setOnScrollChangeListener exists only from API 23, so below that the arrow views
        // keep the visibility the layout gives them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mHorizontalScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    //mHorizontalScrollView.getScrollX() 为当前滑动了的距离
                    int scrollOffset = mHorizontalScrollView.getChildAt(0).getMeasuredWidth() - mHorizontalScrollView.getMeasuredWidth();
                    // The maximum scroll offset is the content width minus the viewport width. For
                    // example, 1200 px of content in a 720 px view gives 480: the left arrow hides
                    // at scrollX 0, the right arrow hides once scrollX reaches 480, and both show
                    // in between.
                    if (mHorizontalScrollView.getScrollX() == 0) {
                        //滑动了的距离 为0 时
                        mIvTopLeft.setVisibility(View.GONE);
                    } else {
                        mIvTopLeft.setVisibility(View.VISIBLE);
                    }
                    if (mHorizontalScrollView.getScrollX() >= scrollOffset) {
                        //滑动了的距离 为最大距离时
                        mIvTopRight.setVisibility(View.GONE);
                    } else {
                        mIvTopRight.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        mTvServiceScore = getView().findViewById(R.id.mTvServiceScore);
        mLayoutReward = getView().findViewById(R.id.layout_reward);
        mLlTodayAmountLock = getView().findViewById(R.id.ll_today_amount_lock);
        mLlTodayAmount = getView().findViewById(R.id.ll_today_amount);
        mLayoutOrderCompletionRate = getView().findViewById(R.id.layout_order_completion_rate);
        mLayoutTop.setOnClickListener(this);
        mTvReward = getView().findViewById(R.id.tv_reward);
        mTvReward.setOnClickListener(this);
        tvCurrentCoin = getView().findViewById(R.id.tv_current_coin);
        tvTodayAmountLock = getView().findViewById(R.id.tv_today_amount_lock);
        tvTodayAmount = getView().findViewById(R.id.tv_today_amount);
        tvOrderCompletionRate = getView().findViewById(R.id.tv_order_completion_rate);
        mTvLocation = getView().findViewById(R.id.tv_location);
        mTvLocation.setOnClickListener(this);
        mTvOrderCount = getView().findViewById(R.id.tv_order_count);
        mTvIncomeCount = getView().findViewById(R.id.tv_income_count);
        mTvOnlineCount = getView().findViewById(R.id.tv_online_count);
        mTvOnlineUnit = getView().findViewById(R.id.mTvOnlineUnit);
        tvTaskCount = getView().findViewById(R.id.tv_task_count);
        getView().findViewById(R.id.layout_today_income).setOnClickListener(this);
        getView().findViewById(R.id.layout_today_order_count).setOnClickListener(this);
        getView().findViewById(R.id.tv_common_problem).setOnClickListener(this);

        // Vertical linear layout; the adapter itself is attached later by updateAdapter, on the
        // first refresh after data arrives.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView = getView().findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(layoutManager);

        //排队的区域名称
        mTvCity = getView().findViewById(R.id.tv_city);
        //排队的编号
        mTvQueueDriverIndex = getView().findViewById(R.id.tv_queue_driver_index);

        mLlPromoteDriver = getView().findViewById(R.id.ll_promote_driver);
        mTvPromoteCount = getView().findViewById(R.id.tv_promote_count);
        mTvSubmitApply = getView().findViewById(R.id.tv_submit_apply);
        mTvSubmitApply.setOnClickListener(this);

        mTvCurrentType = getView().findViewById(R.id.tv_current_type);
        mTvTarget = getView().findViewById(R.id.tv_target);
        mTvSubmitApply = getView().findViewById(R.id.tv_submit_apply);
        mTvApplyTime = getView().findViewById(R.id.tv_apply_time);

        mTvMyPromote = getView().findViewById(R.id.tv_my_promote);
        mTvMyPromote.setOnClickListener(this);
        //投诉规则
        getView().findViewById(R.id.tv_complaint_rule).setOnClickListener(this);

        mTvStarkWorkUploadPhotos = getView().findViewById(R.id.tv_stark_work_upload_photos);
        mTvStarkWorkUploadPhotos.setOnClickListener(this);
        // Two independent requests start here, pending orders and reward tasks. Each ends in
        // refreshOrderList, so whichever answers first is rendered first and the other is merged
        // in when it lands.
        getOrderList();
        updateTask();
        // getArguments() is expected to be non-null, as newInstance always sets a bundle. Only the
        // push type replays the stored payload, which then goes through the same path as a live
        // push.
        if (getArguments().getInt("type", 0) == INTENT_TYPE_PUSH) {
            onNewPushArrive((PushResultBean) getArguments().getSerializable("data"));
        }
        // Runs after every view is bound so the hide rule can reach all of its targets. The ticker
        // starts last, after the bus subscriptions.
        goneView();
        initRxbus();
        initCountDown();
    }

    /**
     * Every subscription is keyed on this fragment, so the single RxBus.unregister(this) in
     * onDestroyView removes all of them together.
     */
    private void initRxbus() {
        RxBus.getDefault()
             .subscribe(this, "RX_TAG_UPDATE_ACCOUNT_BALANCE", new RxBus.Callback<CityTaxiOrderList.CityTaxiOrder>() {
                 @Override
                 public void onEvent(CityTaxiOrderList.CityTaxiOrder order) {
                     ignoreOrder(order);
                 }
             });
        // Any event on this tag reloads the message list; the Boolean payload is not read.
        RxBus.getDefault().subscribe(this, "RX_TAG_MAIN_PUSH_GET_DRIVER_MESSAGE_LIST", new RxBus.Callback<Boolean>() {
            @Override
            public void onEvent(Boolean isShow) {
                getDriverMessageList();
            }
        });
        //排队信息更新
        RxBus.getDefault().subscribe(this, "RX_TAG_QUEUE_DRIVER_INDEX", new RxBus.Callback<String>() {
            // The payload is a JSON QueueDriverBean string; an empty string means the driver is in
            // no queue.
            @Override
            public void onEvent(final String queueDriverStr) {
                // Guards against events delivered before onViewCreated has bound the queue views.
                if (mTvQueueDriverIndex == null)
                    return;

                // Not queued: hide the index, forget the last queue entry and reset the profile's
                // queue fields to -1 and "". setTvCurrentCity then finds no queue data and keeps
                // the index hidden.
                if (StringUtils.isEmpty(queueDriverStr)) { //没有排队
                    mTvQueueDriverIndex.setVisibility(View.GONE);
                    myDriverIndexBean = null;
                    if (myInfoBean != null) {
                        myInfoBean.setQueue_index(-1);
                        myInfoBean.setQueue_name("");
                    }
                    setTvCurrentCity();
                    return;
                }

                QueueDriverBean queueDriverBean = mGson.fromJson(queueDriverStr, QueueDriverBean.class);
                // A payload that parses to null or carries an empty driver list is treated the
                // same as an empty string.
                if (queueDriverBean == null || queueDriverBean.getDriverlist() == null || queueDriverBean.getDriverlist().size() <= 0) { //没有排队
                    mTvQueueDriverIndex.setVisibility(View.GONE);
                    myDriverIndexBean = null;
                    if (myInfoBean != null) {
                        myInfoBean.setQueue_index(-1);
                        myInfoBean.setQueue_name("");
                    }
                    setTvCurrentCity();
                    return;
                }

                QueueDriverIndexBean driverIndexBean = null;
                // Finds this driver by comparing each entry's driver id, as a string, with
                // NetAdapter.getDriverId; if several entries match, the last one wins.
                for (QueueDriverIndexBean temp : queueDriverBean.getDriverlist()) {
                    if (String.valueOf(temp.getDriverid()).equals(NetAdapter.getDriverId(getActivity())))
                        driverIndexBean = temp;
                }

                // Own entry found: show the position and the queue area name, unhiding the area
                // label if it was hidden.
                if (driverIndexBean != null) {
                    mTvQueueDriverIndex.setText("您的排队序号：" + driverIndexBean.getIndex());
                    mTvQueueDriverIndex.setVisibility(View.VISIBLE);
                    if (mTvCity != null) {
                        mTvCity.setVisibility(View.VISIBLE);
                        mTvCity.setText("排队区：" + queueDriverBean.getName());
                    }
                } else {
                    // The queue list is non-empty but this driver is not in it, so a spoken notice
                    // says the driver has left the area, and the display falls back to whatever
                    // queue data the profile still holds.
                    App.getInstance().addTextAsTts(getActivity(), "您已驶出排队区");
                    mTvQueueDriverIndex.setVisibility(View.GONE);
                    setTvCurrentCity();
                }

                // new_driverid matching this driver means this event is the driver's own entry
                // into the queue. A dialog opens unless one is already showing, and the position
                // is spoken as a Chinese numeral; for example, index 3 is read through
                // arabicNumToChineseNum(3).
                if (driverIndexBean != null && String.valueOf(queueDriverBean.getNew_driverid()).equals(NetAdapter.getDriverId(getActivity()))) {
                    if (mQueuedDialog == null || !mQueuedDialog.isShowing()) {
                        mQueuedDialog = new QueuedDialog(getActivity());
                        mQueuedDialog.setAddress(queueDriverBean.getName())
                                .setIndex(driverIndexBean.getIndex())
                                .show();
                    }
                    App.getInstance()
                            .addTextAsTts(getActivity(), "您已进入" + queueDriverBean.getName() + "排队区，您的序号是" + ChineseNumToArabicNumUtil.arabicNumToChineseNum(driverIndexBean.getIndex()));
                }
                // Stores the found entry or null. When the driver is not in the queue, the
                // profile's queue fields are cleared so that a later setTvCurrentCity cannot bring
                // back a stale position.
                myDriverIndexBean = driverIndexBean;
                if (driverIndexBean == null && myInfoBean != null) {
                    myInfoBean.setQueue_index(-1);
                    myInfoBean.setQueue_name("");
                }
            }
        });

        // On reconnect both queue labels are blanked. On loss, the index label shows a no-network
        // notice and the city label is blanked. Visibility is not changed in either case, so a
        // hidden index label stays hidden.
        RxBus.getDefault()
                .subscribe(this, "RX_TAG_NETWORK_CONNECTIONS", new RxBus.Callback<Boolean>() {
                    @Override
                    public void onEvent(Boolean networkAvailable) {
                        if (networkAvailable) {
                            if (mTvQueueDriverIndex!=null){
                                mTvQueueDriverIndex.setText("");
                            }
                            if (mTvCity != null) {
                                mTvCity.setText("");
                            }

                        } else {
                            if (mTvQueueDriverIndex!=null){
                                mTvQueueDriverIndex.setText("未连接网络，请检查网络设置");
                            }
                            if (mTvCity != null) {
                                mTvCity.setText("");
                            }

                        }
                    }
                });

        //审核通过后，推广订单隐藏
        RxBus.getDefault()
                .subscribe(this, "RX_TAG_PROMOTE_DRIVER_PASS_PUSH", new RxBus.Callback<String>() {
                    // An approval push triggers the approval dialog directly; the tip text in the
                    // payload is ignored.
                    @Override
                    public void onEvent(String passTip) {
                        showOfficialDriverDialog();
                    }

                });
    }

    /**
     * Under NetAdapter.isGoneView() the reward, completion-rate, service-score and coin views are
     * hidden. getTaskList returns early under the same flag, so no task items load either.
     */
    private void goneView() {
        if (NetAdapter.isGoneView()) {
            mTvReward.setVisibility(View.GONE);
            mLayoutReward.setVisibility(View.GONE);
            mLayoutOrderCompletionRate.setVisibility(View.GONE);
            mLlServiceScore.setVisibility(View.GONE);
            mLlCoin.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the queue position carried by the profile only when its index is positive and its name
     * is non-empty, then resets those fields to -1 and "". For example, index 2 with a name shows
     * once, and the next call finds -1 and hides the index. Nothing happens until both the profile
     * and the views exist.
     */
    private void setTvCurrentCity() {
        if (myInfoBean==null)
            return;

        if (mTvCity == null || mTvQueueDriverIndex == null)
            return;

        if (myInfoBean.getQueue_index() > 0 && !TextUtils.isEmpty(myInfoBean.getQueue_name())) {
            mTvQueueDriverIndex.setVisibility(View.VISIBLE);
            mTvCity.setVisibility(View.VISIBLE);
            mTvQueueDriverIndex.setText("您的排队序号：" + myInfoBean.getQueue_index());
            mTvCity.setText("排队区：" + myInfoBean.getQueue_name());
            myInfoBean.setQueue_index(-1);
            myInfoBean.setQueue_name("");
        } else {
            mTvQueueDriverIndex.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the profile and repaints every view that depends on it. bean is dereferenced
     * throughout, so callers pass a non-null profile; the views are null-checked because this can
     * run before onViewCreated.
     */
    public void updateUserBean(MyInfoBean bean) {
        myInfoBean = bean;
        setTvCurrentCity();

        if (mTvServiceScore!=null){
            // Score shown with one decimal; for example, 4.75 becomes "4.8".
            mTvServiceScore.setText(String.format("%.1f", (float)myInfoBean.getScore_all()));
        }

        // Both amounts are divided by 100 and shown with two decimals, so 12345 becomes "123.45".
        // Zero or negative values show a plain "0".
        if (bean.getTodaydjs() <= 0) {
            if (tvTodayAmountLock != null) {
                tvTodayAmountLock.setText("0");
            }
        } else {
            if (tvTodayAmountLock != null) {
                tvTodayAmountLock.setText(String.format("%.2f", (float) bean.getTodaydjs() / 100f));
            }
        }
        if (bean.getTodayydz() <= 0) {
            if (tvTodayAmount != null) {
                tvTodayAmount.setText("0");
            }
        } else {
            if (tvTodayAmount != null) {
                tvTodayAmount.setText(String.format("%.2f", (float) bean.getTodayydz() / 100f));
            }
        }

        if (tvCurrentCoin != null) {
            tvCurrentCoin.setText("" + bean.getCoin());
        }

        // promotion_center_activity 2 shows both amount rows; any other value hides them. The same
        // value also picks the PromotionCenter2 route in the click handlers.
        if (bean.getPromotion_center_activity() == 2) {
            if (mLlTodayAmountLock != null) {
                mLlTodayAmountLock.setVisibility(View.VISIBLE);
            }
            if (mLlTodayAmount != null) {
                mLlTodayAmount.setVisibility(View.VISIBLE);
            }
        } else {
            if (mLlTodayAmountLock != null) {
                mLlTodayAmountLock.setVisibility(View.GONE);
            }
            if (mLlTodayAmount != null) {
                mLlTodayAmount.setVisibility(View.GONE);
            }
        }

        // The promotion block is filled only after its views are bound; the counts are written
        // before the auth flag decides visibility.
        if (mLlPromoteDriver != null) {
            mTvPromoteCount.setText("推广单：" + myInfoBean.getValid_promote_count() + "单");
            mTvTarget.setText("需推广：" + myInfoBean.getNeed_promote_count() + "单");

            //正式司机
            if (myInfoBean.getPromote_authflg() == 2) {
                // Flag 2 hides the promotion views. The approval dialog is then shown only if this
                // device recorded an application for this driver id and has not shown the dialog
                // yet; showOfficialDriverDialog sets the shown flag, so the dialog appears once.
                mLlPromoteDriver.setVisibility(View.GONE);
                mTvMyPromote.setVisibility(View.GONE);

                boolean isApply = SPUtils.get().getBoolean("IS_PROMOTE_AUTH_APPLY" + NetAdapter.getDriverId(getContext()), false);
                boolean isShow = SPUtils.get().getBoolean("IS_SHOW_OFFICIAL_DRIVER_DIALOG" + NetAdapter.getDriverId(getContext()), false);
                //审核通过后的处理
                if (isApply && !isShow) {
                    showOfficialDriverDialog();
                }
            } else if (myInfoBean.getPromote_authflg() == 1) { //转正申请中
                // Flag 1 means an application is pending. The submit button stays visible but
                // disabled with a waiting text; the apply time is written, yet its view stays
                // hidden.
                mLlPromoteDriver.setVisibility(View.VISIBLE);
                mTvMyPromote.setVisibility(View.VISIBLE);
                mTvSubmitApply.setVisibility(View.VISIBLE);
                mTvApplyTime.setVisibility(View.GONE);

                mTvApplyTime.setText("申请时间：" + myInfoBean.getPromote_auth_request_time());
                mTvSubmitApply.setText("转正审核中,请稍等待");
                mTvSubmitApply.setEnabled(false);
            } else {
                // Any other flag shows the promotion entry. The submit button appears only once
                // valid promotions reach the target: 5 of 5 qualifies, while 4 of 5 hides it.
                mLlPromoteDriver.setVisibility(View.VISIBLE);
                mTvMyPromote.setVisibility(View.VISIBLE);
                //判断是否符合转正申请
                if (myInfoBean.getValid_promote_count() >= myInfoBean.getNeed_promote_count()) {
                    mTvSubmitApply.setVisibility(View.VISIBLE);

                    // The eligibility dialog opens automatically only once per driver id, because
                    // the flag is stored before the dialog is shown; the submit button can reopen
                    // it later.
                    boolean isShowPromoteAuthApplyDialog = SPUtils.get()
                                                                  .getBoolean("IS_SHOW_PROMOTE_AUTH_APPLY_DIALOG" + NetAdapter.getDriverId(getContext()), false);
                    //判读是否显示符合转正申请的弹窗
                    if (!isShowPromoteAuthApplyDialog) {
                        SPUtils.get()
                               .put("IS_SHOW_PROMOTE_AUTH_APPLY_DIALOG" + NetAdapter.getDriverId(getContext()), true);
                        showPromoteAuthApplyDialog();
                    }
                } else {
                    mTvSubmitApply.setVisibility(View.GONE);
                }
                mTvApplyTime.setVisibility(View.GONE);
            }
        }

        // Wait seconds equal the allowed delay minus the seconds elapsed since the audit time,
        // parsed as yyyy-MM-dd HH:mm:ss. For example, a delay of 600 with the audit 120 s ago
        // gives 480. A result at or below zero means re-upload is already allowed.
        auditFailureDelayTimeCountDown = bean.getAuditFailureDelayTime() - (int) ((System.currentTimeMillis() - DateUtils.dataStrToLong(bean.getUploadCarPhotoAuditTime(), "yyyy-MM-dd HH:mm:ss")) / 1000);
    }

    //上传车况照片状态
    private void checkUploadCarPhoto() {
        // Called on every tick, so the banner text follows the two countdowns. Nothing happens
        // until both the profile and the view exist.
        if (myInfoBean == null) {
            return;
        }
        if (mTvStarkWorkUploadPhotos == null) {
            return;
        }

        // Starts hidden. States 1 and any value not listed below leave it that way; only states 2,
        // 3 and 4 make it visible.
        mTvStarkWorkUploadPhotos.setVisibility(View.GONE);

        switch (myInfoBean.getUpLoadCarPhotoState()) {
            case 1: //不需要上传
                break;

            case 2: //审核失败
                // Failed audit: while the wait countdown is positive, the banner shows the
                // remaining time from CPDUtil.formatSeconds on the cacaca background. Once the
                // wait is over, it switches to the 098ae8 background and asks for a new upload.
                mTvStarkWorkUploadPhotos.setVisibility(View.VISIBLE);
                if (auditFailureDelayTimeCountDown > 0) {
                    mTvStarkWorkUploadPhotos.setText(String.format("请在%s后再次上传，车况审核失败期间不派单", CPDUtil.formatSeconds(auditFailureDelayTimeCountDown)));
                    mTvStarkWorkUploadPhotos.setBackgroundResource(R.drawable.bg_btn_cacaca_r6);
                } else {
                    mTvStarkWorkUploadPhotos.setText("已停止派单，请再次上传车况通过审核后派单");
                    mTvStarkWorkUploadPhotos.setBackgroundResource(R.drawable.bg_btn_098ae8_r6);
                }
                break;

            case 3: //需要上传
                // Upload required: the time left is the buffer limit minus seconds online. For
                // example, a limit of 1800 with 600 s online leaves 1200 s; once online time
                // reaches the limit, the text says dispatch has stopped.
                mTvStarkWorkUploadPhotos.setVisibility(View.VISIBLE);
                mTvStarkWorkUploadPhotos.setBackgroundResource(R.drawable.bg_btn_098ae8_r6);

                if (onlineCount < myInfoBean.getUploadCarPhotoBufferTimeMax()) {
                    int count = myInfoBean.getUploadCarPhotoBufferTimeMax() - onlineCount;
                    mTvStarkWorkUploadPhotos.setText(String.format("请在%s内上传车况照片，否则停止派单", CPDUtil.formatSeconds(count)));
                } else {
                    mTvStarkWorkUploadPhotos.setText("已停止派单，请上传车况后派单");
                }
                break;

            case 4: //审核中
                // Under review: a fixed message on the cacaca background, and the click handler
                // only shows a toast.
                mTvStarkWorkUploadPhotos.setVisibility(View.VISIBLE);
                mTvStarkWorkUploadPhotos.setBackgroundResource(R.drawable.bg_btn_cacaca_r6);
                mTvStarkWorkUploadPhotos.setText("车况照片审核中，审核通过后可正常接单");
                break;
        }

    }

    //申请成为正式司机
    private void promoteAuthApply() {
        // The wait dialog is closed in onAfterResponse, so it closes on success and on failure
        // alike.
        WaitingTask.showWait(getContext());
        NetRepository.promoteAuthApply(null, new NetCallBackAdapter<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                super.onSuccess(bean);
                // On success, stores the application flag, marks the profile pending (flag 1) with
                // the current time as the request time, and repaints through updateUserBean, which
                // switches the button into its disabled waiting state before the server tip is
                // shown.
                SPUtils.get()
                       .put("IS_PROMOTE_AUTH_APPLY" + NetAdapter.getDriverId(getContext()), true);
                myInfoBean.setPromote_authflg(1);
                myInfoBean.setPromote_auth_request_time(DateUtils.dateFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                updateUserBean(myInfoBean);

                new OneButtonTopCloseDialog(getContext())
                        .setCloseViewVisibility(View.GONE)
                        .setContent(bean.getTip())
                        .setBtnText("我知道了")
                        .setButtonClickListener(new OneButtonTopCloseDialog.ButtonClickListener() {
                            @Override
                            public void bottomClickListener(OneButtonTopCloseDialog oneButtonTipDialog) {
                                oneButtonTipDialog.dismiss();
                            }

                            @Override
                            public void closeClickListener(OneButtonTopCloseDialog oneButtonTipDialog) {
                                oneButtonTipDialog.dismiss();
                            }
                        })
                        .show();
            }

            @Override
            public void onFail(BaseBean bean) {
                super.onFail(bean);
                ToastUtils.showShort(bean.getTip());
            }

            @Override
            public void onAfterResponse() {
                super.onAfterResponse();
                WaitingTask.closeDialog();
            }
        });
    }


    //审核通过后的处理
    private void showOfficialDriverDialog() {
        // Hides the promotion block and stores the shown flag before opening the dialog, so the
        // check in updateUserBean does not show it again. Both dialog buttons only dismiss it.
        mLlPromoteDriver.setVisibility(View.GONE);

        SPUtils.get()
               .put("IS_SHOW_OFFICIAL_DRIVER_DIALOG" + NetAdapter.getDriverId(getContext()), true);
        new OneButtonTopCloseDialog(getContext())
                .setTitle("审核通过")
                .setContent("恭喜您已通过审核，成为正式司机！")
                .setBtnText("我知道了")
                .setButtonClickListener(new OneButtonTopCloseDialog.ButtonClickListener() {
                    @Override
                    public void bottomClickListener(OneButtonTopCloseDialog oneButtonTipDialog) {
                        oneButtonTipDialog.dismiss();
                    }

                    @Override
                    public void closeClickListener(OneButtonTopCloseDialog oneButtonTipDialog) {
                        oneButtonTipDialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void onResume() {
        // Each time the fragment becomes visible, the daily counters and messages are reloaded.
        // getOnlineTime also resets onlineCount from the server, replacing whatever the ticker had
        // counted.
        super.onResume();
        getTodayOrderCount();
        getTodayIncomeCount();
        getOnlineTime();
        getDriverMessageList();
    }

    @Override
    public void onClick(View v) {
        // One dispatcher for every view registered in onViewCreated and for the shared top layout;
        // ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.iv_top_left:
                // Posted to the view's queue so that the full scroll runs after any layout pass
                // already pending.
                mHorizontalScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        mHorizontalScrollView.fullScroll(View.FOCUS_LEFT);
                    }
                });
                break;

            case R.id.iv_top_right:
                mHorizontalScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        mHorizontalScrollView.fullScroll(View.FOCUS_RIGHT);
                    }
                });
                break;

            case R.id.layout_today_income:
                ARouter.getInstance()
                       .build("/app/DriverAccountDetail")
                       .navigation(getActivity());
                break;

            case R.id.layout_today_order_count:
                startActivity(new Intent(getActivity(), TaxiHistoryOrderListActivity.class));
                break;

            //服务分
            case R.id.ll_ServiceScore:
                // Passes the current profile object as is; it is whatever updateUserBean last
                // stored.
                Bundle bundleServiceScore = new Bundle();
                bundleServiceScore.putSerializable("bundle_key", myInfoBean);
                ARouter.getInstance().build("/app/ServiceScore").withBundle("bundle_key", bundleServiceScore).navigation(getActivity());
                break;

            //接单币
            case R.id.ll_coin:
                // Same route as the income tile, but with selectPosition 1 in the bundle.
                Bundle bundle = new Bundle();
                bundle.putInt("selectPosition", 1);
                ARouter.getInstance().build("/app/DriverAccountDetail").withBundle("bundle_key", bundle).navigation(getActivity());
                break;

            case R.id.tv_common_problem: //常见问题
                ARouter.getInstance()
                        .build("/app/CommonProblem")
                        .navigation(getActivity());
                break;

                case R.id.tv_complaint_rule: //投诉规则
                    //把城市作为参数传过去
                    Bundle bundle1 = new Bundle();
                    // The city is sent as an empty string when no profile or city name is known
                    // yet.
                    if (myInfoBean!=null&&!TextUtils.isEmpty(myInfoBean.getCityName())){
                        bundle1.putString("city", myInfoBean.getCityName());
                    }else{
                        bundle1.putString("city", "");
                    }
                    ARouter.getInstance()
                            .build("/app/ComplaintRule")
                            .withBundle("bundle_key",bundle1)
                            .navigation(getActivity());
                    break;

                case R.id.tv_stark_work_upload_photos:  //上传车况
                    // This handler reads myInfoBean, so it relies on updateUserBean having run.
                    // State 2 shows a toast with the remaining wait until the countdown ends, then
                    // opens the upload screen; state 4 only shows a toast; any other state opens
                    // the upload screen with that state.
                    if (myInfoBean.getUpLoadCarPhotoState() == 2) { //2 审核失败
                        if (auditFailureDelayTimeCountDown > 0) {
                            ToastUtils.showShort(String.format("请在%s后再次上传", CPDUtil.formatSeconds(auditFailureDelayTimeCountDown)));
                        } else {
                            startWorkUploadPhotosActivity(myInfoBean.getUpLoadCarPhotoState());
                        }
                        break;
                    }

                    if (myInfoBean.getUpLoadCarPhotoState() == 4) { //4 审核中
                        ToastUtils.showShort("审核中，审核通过后可正常接单");
                        break;
                    }

                    startWorkUploadPhotosActivity(myInfoBean.getUpLoadCarPhotoState());
                    break;
                case R.id.tv_my_promote: //我的推广
                    // Uses the same switch between PromotionCenter2 and PromotionCenter as the
                    // message items of types 3 and 4.
                    if (myInfoBean.getPromotion_center_activity() == 2) {
                        ARouter.getInstance().build("/promotioncenter/PromotionCenter2").navigation();
                    } else {
                        ARouter.getInstance().build("/promotioncenter/PromotionCenter").navigation();
                    }
                    break;

                case R.id.tv_submit_apply://提交申请
                    // Reopens the eligibility dialog, whose confirm button sends the application.
                    showPromoteAuthApplyDialog();
                    break;

                case R.id.tv_reward://奖励中心
                    ARouter.getInstance().build("/rewardcenter/RewardCenterMain").navigation(getActivity());
                    break;

                case R.id.tv_ws_inspect: //接单检测
                    // Notification permission is checked first. Without it, the handler asks the
                    // user and returns before the connection check runs.
                    if (!NotificationUtils.isNotifyEnabled(getActivity())){
                        openNotificationPermission();
                        return;
                    }

                    if (WsUtil.isConnect()) {
                        ToastUtils.showShort("接单状态正常");
                    } else {
                        // Started from the application context rather than an Activity, which is
                        // why FLAG_ACTIVITY_NEW_TASK is set.
                        Intent wsConnectionFailedIntent = new Intent(App.getInstance(), WsConnectionFailedActivity.class);
                        wsConnectionFailedIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        App.getInstance().startActivity(wsConnectionFailedIntent);
                    }
                    break;
            }
    }

    private void startWorkUploadPhotosActivity(int state) {
        // The upload screen receives the current photo state under "state" inside "bundle_key".
        Bundle bundle1 = new Bundle();
        bundle1.putInt("state", state);
        ARouter.getInstance().build("/app/StartWorkUploadPhotos").withBundle("bundle_key", bundle1).navigation();
    }

    private void showPromoteAuthApplyDialog() {
        // Confirming first dismisses the dialog and then sends the application; closing only
        // dismisses it.
        new OneButtonTopCloseDialog(getContext())
                .setTitle("实习任务完成")
                .setContent("恭喜您完成实习期任务，现在可以申请成为正式司机了！")
                .setBtnText("申请成为正式司机")
                .setButtonClickListener(new OneButtonTopCloseDialog.ButtonClickListener() {
                    @Override
                    public void bottomClickListener(OneButtonTopCloseDialog oneButtonTipDialog) {
                        oneButtonTipDialog.dismiss();
                        promoteAuthApply();
                    }

                    @Override
                    public void closeClickListener(OneButtonTopCloseDialog oneButtonTipDialog) {
                        oneButtonTipDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 打开通知权限
     */
    private void openNotificationPermission(){
        // Returns at once if notifications are already allowed. The confirm button opens the
        // system notification settings, and cancel just closes the dialog.
        if (NotificationUtils.isNotifyEnabled(getActivity())) {
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setTitle("请允许开启通知权限")
                .setMessage("检测到您没有打开通知权限，是否去打开")
                .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        NotificationUtils.jumpNotificationSetting(getActivity());
                    }
                })
                .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create()
                .show();
    }

    public void onNewPushArrive(PushResultBean data) {
        // Pushes with citytaxi at or below zero, or whose parameter does not parse into an order,
        // are dropped.
        if (data.citytaxi <= 0) {
            return;
        }
        CityTaxiOrderList.CityTaxiOrder order = App.getInstance()
                                                   .getBeanFromJson(data.parameter, CityTaxiOrderList.CityTaxiOrder.class);
        if (order == null) {
            return;
        }
        // Reason 1 adds a new order. Any other reason withdraws it: the order is ignored and any
        // open grab screen for its id is told to close.
        if (data.reason == 1) {
            newOrderPush(order);
        } else {
            ignoreOrder(order);
            dismissGrabOrderDialog(order);
        }
    }

    private void newOrderPush(CityTaxiOrderList.CityTaxiOrder order) {
        // An order whose id is already listed is skipped entirely, so a repeated push neither
        // duplicates the row nor plays a sound again.
        for (MultiItemEntity bean : mOrderList) {
            if (bean.getItemType() == 1) {
                if (((CityTaxiOrderList.CityTaxiOrder) bean).id == order.id) {
                    return;
                }
            }
        }
        // Orders flagged showPopup 1 are listed and open the grab screen at once as assigned.
        // Other orders are listed and announced by orderType: type 2 plays the text-order sound,
        // type 4 plays the phone-order sound and then the order's voice clip, and all other types
        // play the normal sound.
        if (order.showPopup == 1) {
            // The order is inserted at the front, but refreshOrderList re-sorts by distance;
            // Collections.sort is stable, so the front position only decides ties.
            mOrderList.add(0, order);
            refreshOrderList();
            openGrabOrderDialog(order, true);
        } else {
            mOrderList.add(0, order);
            refreshOrderList();
            switch (order.orderType) {
                case 2:
                    //文字订单
                    App.getInstance().doPlaySound(R.raw.taxi_order_text, false);
                    break;

                case 4:
                    App.getInstance().doPlaySound(R.raw.taxi_order_phone, false);
                    playVoice(order);
                    break;

                default:
                    //普通订单
                    App.getInstance().doPlaySound(R.raw.taxi_new_order, false);
                    break;
            }
        }
    }

    private void openGrabOrderDialog(CityTaxiOrderList.CityTaxiOrder data, boolean isAssign) {
        // Skipped once the host activity is gone or destroyed, since navigation needs a live
        // activity.
        if (getActivity() == null || getActivity().isDestroyed())
            return;
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", data);
        bundle.putBoolean("isAssign", isAssign);
        ARouter.getInstance()
               .build("/app/SnatchTheOrder")
               .withBundle("bundle_key", bundle)
               .navigation(getActivity());
    }

    public void dismissGrabOrderDialog(CityTaxiOrderList.CityTaxiOrder order) {
        // Posts the order id on the close tag; this method does not wait for any listener to
        // react.
        RxBus.getDefault().post(order.id, "RX_TAG_CLOSE_SNATCH_THE_ORDER_ACTIVITY");
    }

    //忽略订单
    private void ignoreOrder(CityTaxiOrderList.CityTaxiOrder order) {
        // Adding the id here hides the order now and after any later reload of the order list.
        mIgnoreOrders.add(order.id);
        refreshOrderList();
    }

    private void refreshOrderList() {
        // Drops ignored and expired orders. i is stepped back after each removal so the shifted
        // next element is not skipped: in [A, B, C] with B removed at i = 1, i returns to 0 and
        // the next pass checks C.
        for (int i = 0; i < mOrderList.size(); i++) {
            if (mOrderList.get(i).getItemType() == 1) {
                CityTaxiOrderList.CityTaxiOrder order = (CityTaxiOrderList.CityTaxiOrder) mOrderList.get(i);
                Log.d("xxxxxxxx", "id = " + order.id + " RemainingTime = " + order.getRemainingTime());
                if (mIgnoreOrders.contains(((CityTaxiOrderList.CityTaxiOrder) mOrderList.get(i)).id) || order.getRemainingTime() <= 0) {
                    mOrderList.remove(i);
                    i--;
                }
            }
        }

        // Sorts by distance in ascending order, so the nearest pickup comes first; lists of zero
        // or one order skip the sort.
        if (mOrderList.size() > 1) {
            Collections.sort(mOrderList, new Comparator<MultiItemEntity>() {
                @Override
                public int compare(MultiItemEntity o1, MultiItemEntity o2) {
                    CityTaxiOrderList.CityTaxiOrder c1 = (CityTaxiOrderList.CityTaxiOrder) o1;
                    CityTaxiOrderList.CityTaxiOrder c2 = (CityTaxiOrderList.CityTaxiOrder) o2;
                    return c1.distance.compareTo(c2.distance);
                }
            });
        }

        // Rebuilds the combined list in the fixed order of orders, tasks, messages; the adapter
        // shows the items in that order.
        mAdapterDataList.clear();
        mAdapterDataList.addAll(mOrderList);
        mAdapterDataList.addAll(mTaskList);
        mAdapterDataList.addAll(mMsgList);
        updateAdapter(mAdapterDataList);
    }

    private void updateAdapter(List<MultiItemEntity> list) {
        // A second expiry filter over whatever list it receives, using the same index step-back as
        // refreshOrderList.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getItemType() == 1) {
                if (((CityTaxiOrderList.CityTaxiOrder) list.get(i)).getRemainingTime() <= 0) {
                    list.remove(i);
                    i--;
                }
            }
        }
        // Reuses the adapter when it exists and is attached (or when there is no RecyclerView);
        // otherwise it builds a new one, wires all listeners and attaches it.
        if (adapter != null && (mRecyclerView == null || mRecyclerView.getAdapter() != null)) {
            adapter.replaceData(list);
        } else {
            adapter = new TaxiOrderAndTaskAdapter(list);
            adapter.setReceiveOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The receive button's tag is the task bean; its num is sent as the task id.
                    receiveDriverTask(((RewardCenterMainListBean) v.getTag()).getNum());
                }
            });
            adapter.setCloseOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One close listener serves two row kinds: type 3 deletes a message on the
                    // server, and type 2 ignores a reward task.
                    if (((MultiItemEntity)v.getTag()).getItemType() == 3) {
                        delDriverMessage(((MainFrgMessageItemBean)v.getTag()));
                    } else if (((MultiItemEntity)v.getTag()).getItemType() == 2){
                        ignoreDriverTask(((RewardCenterMainListBean) v.getTag()).getNum());
                    }
                }
            });
            adapter.setJumpAmountOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/app/DriverAccount").navigation(getContext());
                }
            });
            adapter.setPlayerListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The play button's tag is the order whose voice clip is played, using the
                    // file cache first.
                    CityTaxiOrderList.CityTaxiOrder data = (CityTaxiOrderList.CityTaxiOrder) v.getTag();
                    playVoice(data);
                }
            });
            adapter.setGrabOrderListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tags that are not orders are ignored, so non-order rows sharing the layout
                    // cannot trigger a grab.
                    if (v.getTag() == null || !(v.getTag() instanceof CityTaxiOrderList.CityTaxiOrder))
                        return;
                    grabOrder((CityTaxiOrderList.CityTaxiOrder) v.getTag(), v);
                }
            });
            adapter.setSlideToggleListener(new SlideToggleView.SlideToggleListener() {
                @Override
                public void onSlideOpen(SlideToggleView view) {
                    // Sliding fully open grabs the same way as the button; grabOrder closes the
                    // slider again when the response arrives.
                    if (view.getTag() == null || !(view.getTag() instanceof CityTaxiOrderList.CityTaxiOrder))
                        return;
                    grabOrder((CityTaxiOrderList.CityTaxiOrder) view.getTag(), view);
                }

                @Override
                public void onBlockPositionChanged(SlideToggleView view, int status, int desiredTime,int surplusTime) {

                }
            });
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Guards against clicks on positions that are gone or empty after a refresh.
                    if (position >= adapter.getData().size() || adapter.getItem(position) == null)
                        return;
                    if (((MultiItemEntity)adapter.getItem(position)).getItemType() == 1) {
                        CityTaxiOrderList.CityTaxiOrder order = (CityTaxiOrderList.CityTaxiOrder) adapter.getItem(position);
                        // Clears showPopup and opens the grab screen as unassigned (isAssign
                        // false). The ticker then ignores this order when it expires, because its
                        // showPopup is no longer 1.
                        order.showPopup = 0;
                        openGrabOrderDialog(order, false);
                    } else if(((MultiItemEntity)adapter.getItem(position)).getItemType() == 2) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", (RewardCenterMainListBean) adapter.getItem(position));
                        ARouter.getInstance().build("/rewardcenter/RewardCenterTaskDetails").withBundle("bundle_key",bundle).navigation(getContext());
                    } else if(((MultiItemEntity)adapter.getItem(position)).getItemType() == 3) {
                        // Message types route as follows: 1 to account details, 2 nowhere, 3 and 4
                        // to the promotion center variant chosen by the profile, 5 to the reward
                        // center, and any other type nowhere.
                        switch (((MainFrgMessageItemBean)adapter.getItem(position)).getMsg_type()) {
                            case 1:
                                //收益提现
                                ARouter.getInstance()
                                       .build("/app/DriverAccountDetail")
                                       .navigation(getActivity());
                                break;

                            case 2:
                                break;

                            case 3:
                            case 4:
                                //推广中心
                                if (myInfoBean != null && myInfoBean.getPromotion_center_activity() == 2) {
                                    ARouter.getInstance().build("/promotioncenter/PromotionCenter2").navigation(getActivity());
                                } else {
                                    ARouter.getInstance().build("/promotioncenter/PromotionCenter").navigation(getActivity());
                                }
                                break;
                            case 5:
                                //奖励中心
                                ARouter.getInstance()
                                       .build("/rewardcenter/RewardCenterMain")
                                       .navigation(getActivity());
                                break;
                        }
                    }
                }
            });
            // Attached only if the view is bound; otherwise the adapter waits and a later call
            // attaches it.
            if (mRecyclerView != null) {
                mRecyclerView.setAdapter(adapter);
            }
        }
    }

    //点击领取，领取任务
    private void receiveDriverTask(final String id) {

        // The wait dialog closes in onAfterResponse on every outcome. isSuccess decides between
        // removing the task and showing the server tip, while onFail covers requests the callback
        // adapter treats as failed.
        WaitingTask.showWait(getActivity());
        final ReceiveDriverTaskParam param = new ReceiveDriverTaskParam();
        param.setId(id);
        NetRepository.receiveDriverTask(null, param, new NetCallBackAdapter<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                super.onSuccess(bean);
                if (bean.isSuccess()) {
                    ToastUtils.showShort("领取成功！");
                    // Removes the first task whose num matches, refreshes, reloads tasks from the
                    // server and returns. If nothing matches, the list stays as it is.
                    for (int i = 0; i < mTaskList.size(); i++) {
                        if (TextUtils.equals(((RewardCenterMainListBean) mTaskList.get(i)).getNum(), id)) {
                            mTaskList.remove(i);
                            refreshOrderList();
                            //数据刷新
                            getTaskList();
                            return;
                        }

                    }
                } else {
                    ToastUtils.showShort(bean.getTip());
                }
            }

            @Override
            public void onFail(BaseBean bean) {
                super.onFail(bean);
                ToastUtils.showShort(bean.getTip());
            }

            @Override
            public void onAfterResponse() {
                super.onAfterResponse();
                WaitingTask.closeDialog();
            }
        });
    }

    //点击关闭，忽略任务
    private void ignoreDriverTask(final String id) {
        // Same flow as receiveDriverTask but on the ignore endpoint: remove the matching task
        // locally, refresh, then reload from the server.
        WaitingTask.showWait(getActivity());
        final ReceiveDriverTaskParam param = new ReceiveDriverTaskParam();
        param.setId(id);
        NetRepository.ignoreDriverTask(null, param, new NetCallBackAdapter<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                super.onSuccess(bean);
                if (bean.isSuccess()) {
                    ToastUtils.showShort("任务忽略成功！");
                    for (int i = 0; i < mTaskList.size(); i++) {
                        if (TextUtils.equals(((RewardCenterMainListBean) mTaskList.get(i)).getNum(), id)) {
                            mTaskList.remove(i);
                            refreshOrderList();
                            //数据刷新
                            getTaskList();
                            return;
                        }
                    }
                } else {
                    ToastUtils.showShort(bean.getTip());
                }
            }

            @Override
            public void onFail(BaseBean bean){
                super.onFail(bean);
                ToastUtils.showShort(bean.getTip());
            }

            @Override
            public void onAfterResponse() {
                super.onAfterResponse();
                WaitingTask.closeDialog();
            }
        });
    }

    private void getOrderList() {
        // Nothing loads before the fragment has a context. The wait dialog is closed on both
        // success and failure.
        final Context context = getContext();
        if (context == null)
            return;
        WaitingTask.showWait(context);
        NetAdapter.getCityTaxiNewOrderList(context, new AsyncStringHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String str, Throwable throwable) {
                CPDUtil.toastUser(context, R.string.retry_network_connect);
                WaitingTask.closeDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String str) {
                Log.d("xxxx", str);
                WaitingTask.closeDialog();
                CityTaxiOrderList orderList = App.getInstance()
                                                 .getBeanFromJson(str, CityTaxiOrderList.class);
                if (orderList != null && orderList.data != null) {
                    // The old orders are cleared first. Orders with a known distance are listed at
                    // once; orders with distance zero or less are listed only after their
                    // asynchronous route query returns, so they appear later.
                    mOrderList.clear();
                    for (CityTaxiOrderList.CityTaxiOrder order : orderList.data) {
                        if (order.distance <= 0) //计算驾车路线距离
                            getDrivingDistance(order);
                        else { //本身就有距离直接添加
                            mOrderList.add(order);
                            refreshOrderList();
                        }
                    }
                }
            }
        });
    }

    //计算车辆驾车行驶路线距离
    private void getDrivingDistance(final CityTaxiOrderList.CityTaxiOrder bean){
        //起点
        CurrentLocationEvent currentLocationEvent = AppUtils.getApp().getValue("TAG_LOCATION_CURRENT", new CurrentLocationEvent());
        // Falls back to listing the order unchanged when the current location or the pickup point
        // is missing. Any coordinate at or below zero counts as missing.
        if (currentLocationEvent == null || currentLocationEvent.getLatitude() <= 0 || currentLocationEvent.getLongitude() <= 0 || bean == null || bean.startAddrLat <= 0 || bean.startAddrLng <= 0){
            mOrderList.add(bean);
            refreshOrderList();
            return;
        }

        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(new RouteSearch.FromAndTo(
                new LatLonPoint(currentLocationEvent.getLatitude(), currentLocationEvent.getLongitude()),
                new LatLonPoint(bean.startAddrLat, bean.startAddrLng)), 2, null,
                null, "");
        //每次查询新建，使结果对应当前订单
        routeSearch = new RouteSearch(getContext());
        // Only the drive-route callback is used; the bus, walk and ride callbacks are left empty.
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                // Code 1000 with at least one path replaces the order's distance with the first
                // path's distance. On any other result the order is still listed, keeping its
                // original distance.
                if (i == 1000 && driveRouteResult.getPaths().size() > 0) {
                    bean.distance = (int) driveRouteResult.getPaths().get(0).getDistance();
                }
                mOrderList.add(bean);
                refreshOrderList();
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }
        });

        // Runs asynchronously; the listener above appends and refreshes when the result arrives.
        routeSearch.calculateDriveRouteAsyn(query);
    }

    private void getTodayOrderCount() {
        final Context context = getContext();
        if (context == null)
            return;
        // The query covers today from 00:00:00 to 23:59:59, with the date formatted by
        // DateUtil.pattern. The same window is used for online time and income.
        String today = DateUtil.dateToStr(new Date(), DateUtil.pattern);
        NetAdapter.getCityTaxiCountOrdersByDate(context, today + " 00:00:00", today + " 23:59:59", new AsyncStringHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String str, Throwable throwable) {
                CPDUtil.toastUser(context, R.string.retry_network_connect);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String str) {
                CityTaxiOrderCount orderCount = App.getInstance()
                                                   .getBeanFromJson(str, CityTaxiOrderCount.class);
                // A failed or unparsable result shows 0, while a network failure only shows a
                // toast and leaves the old number.
                if (orderCount != null && orderCount.isResultSuccess()) {
                    mTvOrderCount.setText(String.valueOf(orderCount.data));
                } else {
                    mTvOrderCount.setText(String.valueOf(0));
                }
            }
        });
    }

    private void getOnlineTime() {
        final Context context = getContext();
        if (context == null)
            return;
        String today = DateUtil.dateToStr(new Date(), DateUtil.pattern);
        NetAdapter.getCityTaxiOnlineTimeByDate(context, today + " 00:00:00", today + " 23:59:59", new AsyncStringHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String str, Throwable throwable) {
                CPDUtil.toastUser(context, R.string.retry_network_connect);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String str) {
                // data is online minutes; it is multiplied by 60 so that onlineCount is in seconds
                // for the ticker and the upload banner.
                CityTaxiOnlineTime time = App.getInstance()
                                             .getBeanFromJson(str, CityTaxiOnlineTime.class);
                if (time != null && time.isResultSuccess()) {
                    onlineCount = time.data * 60;
                    //大于60分钟按小时算
                    if (time.data >= 60) {
                        float hours = time.data / 60f;
                        mTvOnlineCount.setText(String.format("%.1f", hours));
                        mTvOnlineUnit.setText("小时");
                    } else {
                        mTvOnlineCount.setText(String.valueOf(time.data));
                        mTvOnlineUnit.setText("分钟");
                    }
                } else {
                    // An unparsable result shows 0 but leaves onlineCount and the unit label as
                    // they were.
                    mTvOnlineCount.setText(String.valueOf(0));
                }
            }
        });
    }

    private void getTodayIncomeCount() {
        final Context context = getContext();
        if (context == null)
            return;
        String today = DateUtil.dateToStr(new Date(), DateUtil.pattern);
        NetAdapter.getCityTaxiIncomeByDate(context, today + " 00:00:00", today + " 23:59:59", new AsyncStringHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String str, Throwable throwable) {
                CPDUtil.toastUser(context, R.string.retry_network_connect);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String str) {
                CityTaxiIncomeCount incomeCount = App.getInstance()
                                                     .getBeanFromJson(str, CityTaxiIncomeCount.class);
                if (incomeCount != null && incomeCount.isResultSuccess()) {
                    // The income value goes through CPDUtil.fenToYuan before display; an
                    // unparsable result shows 0.
                    mTvIncomeCount.setText(CPDUtil.fenToYuan(incomeCount.data));
                } else {
                    mTvIncomeCount.setText(String.valueOf(0));
                }
            }
        });
    }

    private void calculateDriveDistance(final CityTaxiOrderList.CityTaxiOrder data) {
        // Only orderType 1 with both pickup coordinates positive gets a road distance from
        // DistanceSearch, measured from the stored current location. Every other order gets the
        // straight-line distance.
        if (data.orderType == 1 && data.startAddrLng > 0 && data.startAddrLat > 0) {
            DistanceSearch.DistanceQuery query = new DistanceSearch.DistanceQuery();
            query.setType(1);
            List<LatLonPoint> points = new ArrayList<>();
            CurrentLocationEvent event = AppUtils.getApp()
                                                 .getValue("TAG_LOCATION_CURRENT", new CurrentLocationEvent());
            points.add(new LatLonPoint(event.getLatitude(), event.getLongitude()));
            query.setOrigins(points);
            query.setDestination(new LatLonPoint(data.startAddrLat, data.startAddrLng));
            DistanceSearch search = new DistanceSearch(getContext());
            search.setDistanceSearchListener(new DistanceSearch.OnDistanceSearchListener() {
                @Override
                public void onDistanceSearched(DistanceResult distanceResult, int rCode) {
                    // Code 1000 stores the first result's distance, or 0 if there are no results.
                    // Any other code falls back to the straight-line distance. Either way the
                    // order is then added through newOrderPush.
                    if (rCode == 1000) { //返回成功
                        List<DistanceItem> results = distanceResult.getDistanceResults();
                        double distance = 0;
                        if (results != null && results.size() > 0) {
                            distance = results.get(0).getDistance();
                        }
                        // Writes getOnDistance, not the distance field that refreshOrderList sorts
                        // by.
                        data.getOnDistance = (int) distance;
                    } else {
                        calculateLineDistance(data);
                    }
                    newOrderPush(data);
                }
            });
            search.calculateRouteDistanceAsyn(query);
        } else {
            calculateLineDistance(data);
            newOrderPush(data);
        }
    }

    private void calculateLineDistance(CityTaxiOrderList.CityTaxiOrder data) {
        // Leaves getOnDistance untouched when the pickup coordinates are missing. Otherwise it
        // stores the straight line from the current location, truncated to int.
        if (data.startAddrLng <= 0 || data.startAddrLat <= 0)
            return;
        CurrentLocationEvent event = AppUtils.getApp()
                                             .getValue("TAG_LOCATION_CURRENT", new CurrentLocationEvent());
        data.getOnDistance = (int) AMapUtils.calculateLineDistance(new LatLng(event.getLatitude(), event.getLongitude()), new LatLng(data.startAddrLat, data.startAddrLng));
    }

    private void getTaskList() {
        // Returns early when detached or under the hide flag, which is why tasks never appear when
        // goneView has hidden the reward views.
        if (getActivity() == null || NetAdapter.isGoneView())
            return;
        NetAdapter.getDriverTaskHome(getActivity(), new AsyncStringHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                final BaseRewardCenterMainListBean bean = App.getInstance()
                                                               .getBeanFromJson(content, BaseRewardCenterMainListBean.class);
                // Tasks are replaced only when the server sends a task list. The badge counts
                // tasks with status 1, so statuses [1, 2, 1] show "2", and a count of zero hides
                // the badge.
                if (bean.isResultSuccess()) {
                    tvOrderCompletionRate.setText(bean.getOrder_completion_rate());
                    if (bean.getTask() != null) {
                        mTaskList.clear();
                        mTaskList.addAll(bean.getTask());
                        int len = 0;
                        for (MultiItemEntity temp : mTaskList) {
                            RewardCenterMainListBean task = (RewardCenterMainListBean) temp;
                            if (task.getStatus() == 1) {
                                len++;
                            }
                        }
                        if (len > 0) {
                            tvTaskCount.setText(String.valueOf(len));
                            tvTaskCount.setVisibility(View.VISIBLE);
                        } else {
                            tvTaskCount.setVisibility(View.GONE);
                        }
                    } else {
                        // With no task list in the reply, the badge hides but the previous tasks
                        // stay in mTaskList.
                        tvTaskCount.setVisibility(View.GONE);
                    }
                    //刷新列表
                    refreshOrderList();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }
        });
    }

    /**
     * Public entry that lets other screens ask for a task reload.
     */
    public void updateTask() {
        getTaskList();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any order voice clip when the fragment leaves the foreground.
        MediaPlayerManager.getInstance().stop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Removes every subscription made in initRxbus and stops the ticker, so no callback writes
        // to this view after it is torn down.
        RxBus.getDefault().unregister(this);
        if (mCountDownDisposable != null && !mCountDownDisposable.isDisposed()) {
            mCountDownDisposable.dispose();
        }
    }

    /**
     * 每秒倒计时：订单剩余时间、在线时长、车况上传状态
     */
    private void initCountDown() {
        // First tick after 1 s, then every second. Results are observed on the main thread, so all
        // list and view changes below run on the UI thread.
        mCountDownDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                                    //子线程中执行
                                    .subscribeOn(Schedulers.io())
                                    //在主线程中更新UI
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            // Works on the adapter's own data list, taking one
                                            // second off each order's remaining time.
                                            if (adapter != null && adapter.getData().size() > 0) {
                                                ArrayList<MultiItemEntity> temp = (ArrayList<MultiItemEntity>)adapter.getData();
                                                for (int i = 0; i < temp.size(); i++) {
                                                    if(temp.get(i).getItemType() == 1 ){
                                                        CityTaxiOrderList.CityTaxiOrder order = (CityTaxiOrderList.CityTaxiOrder) temp.get(i);
                                                        order.setRemainingTime(order.getRemainingTime() - 1);
                                                        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
                                                            // Updates only the countdown TextView of that row
                                                            // instead of rebinding the list; rows that are off
                                                            // screen return null and are skipped.
                                                            View child = adapter.getViewByPosition(mRecyclerView, i, R.id.tv_count_down);
                                                            // The IS_SLIDETOGGLEVIEW_ORDER app value adds a
                                                            // slide-to-grab hint to the text. At 60 s or more,
                                                            // whole minutes are shown (125 s shows 2 minutes by
                                                            // integer division); below that, the seconds are
                                                            // shown (45 s shows 45).
                                                            if ((Boolean)AppUtils.getApp().getValue("IS_SLIDETOGGLEVIEW_ORDER")) {
                                                                if (child != null && child instanceof TextView) {
                                                                    if (order.getRemainingTime()/60 > 0){
                                                                        ((TextView)child).setText(order.getRemainingTime()/60 + "分" + " 右滑抢单");
                                                                    }else {
                                                                        ((TextView)child).setText(order.getRemainingTime() + "秒" + " 右滑抢单");
                                                                    }
                                                                }
                                                            } else {
                                                                if (child != null && child instanceof TextView) {
                                                                    if (order.getRemainingTime()/60 > 0){
                                                                        ((TextView)child).setText(order.getRemainingTime()/60 + "分");
                                                                    }else {
                                                                        ((TextView)child).setText(order.getRemainingTime() + "秒");
                                                                    }
                                                                }
                                                            }
                                                        }

                                                        // An expired order leaves the adapter at once, with
                                                        // i stepped back. Unless it was a popup order, it is
                                                        // also ignored, so a later refresh cannot bring it
                                                        // back.
                                                        if (order.getRemainingTime() <= 0) {
                                                            if (order.showPopup != 1) {
                                                                mIgnoreOrders.add(order.id);
                                                            }
                                                            adapter.remove(i);
                                                            i--;
                                                        }
                                                    }
                                                }
                                            }

                                            // Lowers the audit wait by one per tick and stops at
                                            // zero.
                                            if (auditFailureDelayTimeCountDown > 0) {
                                                auditFailureDelayTimeCountDown = auditFailureDelayTimeCountDown - 1;
                                            }

                                            // Display switches to hours once whole minutes reach
                                            // 60: 5400 s gives 90 minutes, shown as "1.5" hours,
                                            // while 3599 s shows 59 minutes.
                                            onlineCount++;
                                            if (mTvOnlineCount != null) {
                                                if (onlineCount / 60 >= 60) {
                                                    float hours = ((onlineCount / 60) / 60f);
                                                    mTvOnlineCount.setText(String.format("%.1f", hours));
                                                    mTvOnlineUnit.setText("小时");
                                                } else {
                                                    mTvOnlineCount.setText(String.valueOf(onlineCount / 60));
                                                    mTvOnlineUnit.setText("分钟");
                                                }
                                            }

                                            // Repaints the upload banner from the counters just
                                            // updated on this tick.
                                            checkUploadCarPhoto();
                                        }
                                    });

    }

    /**
     * Blocks with a wait dialog. Every response path closes it and closes a slide toggle that
     * triggered the grab.
     */
    private void grabOrder(final CityTaxiOrderList.CityTaxiOrder order, final View view) {
        WaitingTask.showWait(getActivity());
        NetAdapter.grabCityTaxiOrder(getActivity(), order.id, new AsyncStringHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String str) {
                WaitingTask.closeDialog();
                if (view != null && view instanceof SlideToggleView) {
                    ((SlideToggleView) view).closeToggle();
                }
                BaseBean ret = App.getInstance()
                                  .getBeanFromJson(str, BaseBean.class);
                // On success the order is ignored so it leaves the list, and the in-progress
                // screen opens.
                if (ret.isResultSuccess()) {
                    ignoreOrder(order);
                    ToastUtils.showShort(R.string.get_order_succ);
                    //跳转到进行中页面
                    startActivity(new Intent(getActivity(), TaxiMyDoingActivity.class));
                } else {
                    // With coinstatus 1 and no coins left, a recharge dialog opens, plus a button
                    // that posts false on the listen-to-orders tag when driver state is 1. The
                    // order is not ignored here and stays listed.
                    if (ret.getCoinstatus() == 1 && ret.getCoin()<=0){
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("接单状态异常");
                        builder.setMessage("接单币不足，请充值后继续听单！");
                        builder.setPositiveButton("去充值", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ARouter.getInstance().build("/app/OrderTakingCoinRecharge").navigation(getActivity());
                            }
                        });
                        if (App.getInstance().getDriverState()==1){
                            builder.setNegativeButton("收车", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    RxBus.getDefault().post(false, "RX_TAG_LISTEN_TO_ORDERS_SET");
                                }
                            });
                        }
                        builder.create().show();

                    }else {
                        // Any other refusal removes the order and shows the server tip.
                        ignoreOrder(order);
                        ToastUtils.showShort(ret.getTip());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String str, Throwable throwable) {
                WaitingTask.closeDialog();
                if (view != null && view instanceof SlideToggleView) {
                    ((SlideToggleView) view).closeToggle();
                }
                // A network failure only shows the status code; the order stays listed.
                ToastUtils.showShort("抢单失败 code: " + statusCode);
            }
        });
    }

    private void playVoice(CityTaxiOrderList.CityTaxiOrder orderInfo) {
        try {
            // The order's info field holds the clip URL; without it, nothing plays.
            if (TextUtils.isEmpty(orderInfo.info)) {
                ToastUtils.showShort("数据错误，语音播放失败");
                return;
            }
            //文件名：订单id + url中的扩展名
            String fileName = orderInfo.id + orderInfo.info.substring(orderInfo.info.lastIndexOf("."));
            if (TextUtils.isEmpty(fileName)) {
                ToastUtils.showShort("数据错误，语音播放失败");
                return;
            }

            final String filePath = FileUtils.getVoicePlayerPath();
            Logger.t("aaaaa").d("path : " + filePath + fileName);
            // A cached file plays after a 1.5 s pause on a pool thread, keeping the sleep off the
            // main thread; otherwise the clip is downloaded first.
            if (FileUtils.fileIsExists(filePath + fileName)) {
                Logger.t("aaaaa").d("文件存在直接播放");
                ThreadPoolUtil.getInstance().executorOtherThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1500);
                            MediaPlayerManager.getInstance().playOnCreate(filePath + fileName);
                        } catch (InterruptedException e) {

                        }
                    }
                },1);
            } else {
                Logger.t("aaaaa").d("文件不存在下载后播放");
                download(orderInfo.info, filePath, fileName);
            }

        } catch (Exception e) {
        }
    }


    private void download(String url, final String filePath, final String fileName) {
        // Saves to the same path that playVoice checks, so the next play of this order hits the
        // cache.
        DownloadUtil.download(null,  url, filePath + fileName, new DownloadListener() {
            @Override
            public void onStart() {
                Logger.t("aaaaa").d("开始下载");
            }

            @Override
            public void onProgress(int currentLength) {
                Logger.t("aaaaa").d("下载中 " + currentLength);
            }

            @Override
            public void onFinish(String localPath, long length) {
                // Download callbacks switch back through getActivity(), and do nothing once the
                // fragment is no longer attached.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // Returns to the UI thread and then hands off to a pool thread that pauses 1.5 s
                // and plays, the same as the cached path.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ThreadPoolUtil.getInstance().executorOtherThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1500);
                                    MediaPlayerManager.getInstance().playOnCreate(filePath + fileName);
                                } catch (InterruptedException e) {

                                }
                            }
                        },1);
                    }
                });
                Logger.t("aaaaa").d("下载完成开始播放");
            }

            @Override
            public void onFail(String errorInfo) {
                // Shows the failure toast on the UI thread, but only while the fragment still has
                // an activity.
                Logger.t("aaaaa").d("下载失败" + errorInfo);
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort("语音播放失败");
                    }
                });
            }
        });
    }

    private void getDriverMessageList() {
        NetRepository.getDriverMessageList(null, new NetCallBackAdapter<BaseBean<List<MainFrgMessageItemBean>>>(){
            @Override
            public void onSuccess(BaseBean<List<MainFrgMessageItemBean>> bean) {
                super.onSuccess(bean);
                // Only a non-empty reply replaces the messages; an empty list leaves the previous
                // messages shown.
                if (bean.getDataList().size()>0) {
                    mMsgList.clear();
                    Gson gson = new Gson();
                    // A JSON round trip turns whatever element type getDataList holds into typed
                    // MainFrgMessageItemBean objects before they go into the list.
                    List<MainFrgMessageItemBean> list = gson.fromJson(gson.toJson(bean.getDataList()),
                                            new TypeToken<List<MainFrgMessageItemBean>>() {}.getType());
                    mMsgList.addAll(list);
                    refreshOrderList();
                }
            }

            @Override
            public void onFail(BaseBean bean) {
                super.onFail(bean);
            }

            @Override
            public void onAfterResponse() {
                super.onAfterResponse();
            }
        });
    }

    private void delDriverMessage(final MainFrgMessageItemBean bean1) {
        // The wait dialog closes in onAfterResponse; a failure shows the server tip after a fixed
        // prefix.
        WaitingTask.showWait(getActivity());
        DelDriverMessageParam param;
        param = new DelDriverMessageParam();
        param.setId(bean1.getId());
        NetRepository.delDriverMessage(null, param, new NetCallBackAdapter<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                super.onSuccess(bean);
                // Removes each message with the deleted id and refreshes after every removal.
                for (int i=0;i<mMsgList.size();i++) {
                    if (((MainFrgMessageItemBean) mMsgList.get(i)).getId() == bean1.getId()) {
                        mMsgList.remove(i);
                        refreshOrderList();
                    }
                }
            }

            @Override
            public void onFail(BaseBean bean) {
                super.onFail(bean);
                ToastUtils.showShort("删除失败： " + bean.getTip());
            }

            @Override
            public void onAfterResponse() {
                super.onAfterResponse();
                WaitingTask.closeDialog();
            }
        });
    }
}
