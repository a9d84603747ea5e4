/*
 * Runs the driver's home screen: a two-page ViewPager with a tab bar, a side drawer for account,
 * wallet and menu entries, and a bottom button that switches the driver between working and
 * resting. onResume first runs checkUpdate, and once checkUpdateSucc is set, later resumes refresh
 * through getData. getMyInfo is the central step: it stores myInfoBean, sets the global driver
 * state, connects or reconnects the WebSocket, sets the rapid-tap limit and picks the newbie task
 * screen. RxBus subscriptions registered in initRxbus let other screens drive work state, WeChat
 * binding, face checks and coin or promotion pushes; onDestroy unregisters them.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.rxbus.RxBus;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.wx.AuthNotifyCenter;
import com.wx.AuthObserve;
import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.BaseActivity;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.WaitingTask;
import com.peltevo.carpooltaxi.driver.WebViewActivity;
import com.peltevo.carpooltaxi.driver.bean.BalanceBean;
import com.peltevo.carpooltaxi.driver.bean.CityTaxiOrderList;
import com.peltevo.carpooltaxi.driver.bean.UpdateVersionBean;
import com.peltevo.carpooltaxi.driver.dialog.PromoteRemindDialog;
import com.peltevo.carpooltaxi.driver.dialog.PromoteTeacherDialog;
import com.peltevo.carpooltaxi.driver.dialog.QueueDriverOpenAppTipDialog;
import com.peltevo.carpooltaxi.driver.frag.TaxiMainFragment;
import com.peltevo.carpooltaxi.driver.net.AsyncNoHandleStateStringHandler;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.service.LocUploadService;
import com.peltevo.carpooltaxi.driver.service.RecordeService;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.util.CheckRecordPermissionUtils;
import com.peltevo.carpooltaxi.driver.util.FileLog;
import com.peltevo.carpooltaxi.driver.util.FixSizeLinkedList;
import com.peltevo.carpooltaxi.driver.util.ImgLoaderUtil;
import com.peltevo.carpooltaxi.driver.util.SPUtil;
import com.peltevo.carpooltaxi.driver.util.Utils;
import com.peltevo.carpooltaxi.driver.util.YYUtil;
import com.dordazo.websocket.WsUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.calronix.lazy.repository.adapter.NetCallBackAdapter;
import net.calronix.lazy.repository.net.DownloadUtil;
import net.calronix.lazy.repository.net.NetRepository;
import net.calronix.lazy.repository.net.dto.BaseBean;
import net.calronix.lazy.repository.net.dto.ChatBean;
import net.calronix.lazy.repository.net.dto.DriverPromoteScoreBean;
import net.calronix.lazy.repository.net.dto.MyInfoBean;
import net.calronix.lazy.repository.net.dto.PushResultBean;
import net.calronix.lazy.repository.net.dto.UserBean;
import net.calronix.lazy.repository.net.dto.ViolationClickBean;
import net.calronix.lazy.repository.net.dto.greendao.RecordingDataBean;
import net.calronix.lazy.repository.net.dto.greendao.RecordingDataBeanDao;
import net.calronix.lazy.repository.net.dto.rxbus.BaiduFaceResultEvent;
import net.calronix.lazy.repository.net.interfaces.DownloadListener;
import net.calronix.lazy.repository.net.params.PushFaceVerifyParam;
import net.calronix.lazy.utils.AppUtils;
import net.calronix.lazy.utils.DateUtils;
import net.calronix.lazy.utils.FileUtils;
import net.calronix.lazy.utils.SPUtils;
import net.calronix.lazy.utils.StringUtils;
import net.calronix.lazy.utils.SystemUtils;
import net.calronix.lazy.utils.ToastUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, page-change, drawer-menu and WeChat auth observer, so each of those
 * callbacks is a method on this activity and not a separate listener object.
 */
public class TaxiMainActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener,
        NavigationView.OnNavigationItemSelectedListener, AuthObserve {
    private ViewPager mViewPager;
    private Button mBtnBottom;
    private View mTabMainTag, mTabMapTag;
    private TaxiMainFragment mTaxiMainFragment;
    private MyViewPagerAdapter mFragmentPagerAdapter;
    /**
     * isPause is set in onPause and is cleared in onResume only on the branch where the update
     * check has already finished.
     */
    private boolean isPause = false, isStart;

    //侧拉菜单
    private DrawerLayout mDrawerLayout;
    /**
     * Kept as a field because goneView hides this promotion entry after initSlideMenu has looked
     * it up.
     */
    private View llItemTuiguang;
    private ImageView mIvTitleUserCenter;
    private ImageView mIvTitleUserCenter2;
    private ImageView mIvTitleMessage;
    private ImageView mIvMenuIcon;
    private View mIvTaskBg1;
    private View mIvTaskBg2;
    private TextView mIvTitleUserCenterStr;
    private View mRlInvition;
    private View mLayoutTask;
    private LinearLayout mLayoutInvitionCount;
    private TextView mTvCompleteCount;
    private NavigationView mNavigationView;
    private TextView mTvMenuName;
    private TextView mTvMenuCity;
    private TextView mTvMoney;
    private TextView mTvMoney2;
    private TextView mTvWithdrawMoney;
    private TextView mTvWithdrawMoney2;
    private TextView mTvCoin;

    private TextView mTvRecharge;
    private TextView mTvMenuPhone;
    private TextView mTvMenuWXName;
    private TextView tvInvitionTitle;

    private TextView mTvVersion;
    private View mRlPromoteRemind;
    private TextView mTvPromoteRemind1;
    private TextView mTvPromoteRemind2;
    private TextView mTvPromoteRemind3;
    private View mLlPromoteRemindMain;


    private long mLastClickTime = 0;  // 上次点击的时间
    private int mClickCount = 0;  // 记录连续点击的次数

    private ProgressDialog progressDialog;

    private MyInfoBean myInfoBean;
    private BalanceBean mBalanceBean;

    /**
     * Each of these dialogs is held so that later calls can test isShowing before building a
     * second copy, which keeps at most one of each on screen.
     */
    private MaterialDialog dialogTip, clickTipdialog, xiaomiBackgroundStartDialog;

    private AlertDialog logoutDialog;                //侧拉菜单：退出登录提示框
    private MaterialDialog giveCoinDialog;           //接单币变动弹窗

    private MaterialDialog rechargeCoinDialog;       //接单币不足时弹窗
    private MaterialDialog faceVerifyDialog;           //人脸识别弹窗

    //人脸识别后返回
    private boolean isInFaceVerify = false;

    /**
     * Set by onAuthResult from the token exchange response and passed straight on to
     * getWXUserInfo.
     */
    private String mWXAccessToken;

    private BroadcastReceiver mBroadcastReceiver;           //微信授权回调广播

    private boolean checkUpdateSucc = false;      //检查更新接口是否完毕

    private List<PushResultBean> mPushResultBeanList = new ArrayList<>();  //推送积压的弹窗

    // 司机端保活相关
    private static final int REQUEST_CODE_OPEN_GPS = 1001;
    private static final int REQUEST_CODE_LOC_PERMISSION = 1002;
    private static final int REQUEST_CODE_NOTIFICATION_PERMISSION = 1003;
    private static final int REQUEST_CODE_FLOWWINDOW_PERMISSION = 1004;
    /**
     * Together with isShowQueueDriverOpenAppTipDialog, this limits the startup tip to one showing
     * per activity instance, even though getMyInfo runs on every refresh.
     */
    private QueueDriverOpenAppTipDialog mQueueDriverOpenAppTipDialog;
    private boolean isShowQueueDriverOpenAppTipDialog;
    private AlertDialog notificationDialog, flowWindowDialog;

    /**
     * isGetMyInfo is true while a getMyInfo request is in flight, so repeated triggers (resume,
     * drawer open, network reconnect, push) do not stack requests. isTask marks that a newbie task
     * screen was already launched; while it is set, onResume skips the normal refresh.
     */
    private boolean isGetMyInfo = false, isTask = false;
    /**
     * Withdraw stage of the newbie task. Set by getMyInfo when the balance exceeds 100, or by
     * RX_TAG_SIMULATION_START_WITHDRAW; cleared by RX_TAG_SIMULATION_WITHDRAW_SUCCESS. While true,
     * opening the drawer shows the task overlay.
     */
    private boolean isTaskWithdraw = false;
    private MaterialDialog invitionCountDialog;

    /**
     * Both values come from getAccountBalance and are passed unchanged to the account screen. The
     * money value is in hundredths of the displayed unit, so 2550 displays as 25.50.
     */
    private int mAccountBalance;
    private int mOrderTakingCoinAmount;

    private View mLlMyAccount, ll_myAccount_d;

    private View btnAddOrder;
    /**
     * Last promotion score shown. updatePromoteView compares a new bean's level against this one
     * before it is replaced, which is what triggers the upgrade dialog.
     */
    private DriverPromoteScoreBean mDriverPromoteScoreBean;

    /**
     * The only active callback is onDrawerOpened. In the withdraw task stage it swaps the
     * title-bar task images for the drawer-side layout, which puts the amount area and the large
     * task image in view.
     */
    private DrawerLayout.DrawerListener mDrawerListener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
        }

        @Override
        public void onDrawerOpened(View drawerView) {
            if (isTaskWithdraw) {
                mLayoutTask.setVisibility(View.VISIBLE);
                mIvTitleUserCenter2.setVisibility(View.GONE);
                mLayoutAmount.setVisibility(View.VISIBLE);
                mIvTaskBg1.setVisibility(View.GONE);
                mIvTaskBg2.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onDrawerClosed(View drawerView) {
        }

        @Override
        public void onDrawerStateChanged(int newState) {

        }
    };
    private View mLayoutAmount;

    /**
     * Timestamps of recent ACTION_DOWN events used by dispatchTouchEvent. The initial limit of 10
     * is replaced by the server's click count in getMyInfo.
     */
    private FixSizeLinkedList<Long> touchDown = new FixSizeLinkedList<>(10);
    /**
     * Counts detected rapid-tap bursts for the life of this activity. The first burst only warns;
     * every later one calls violationClick.
     */
    private int downCount = 0;
    /**
     * Marks a launch intent that carries a PushResultBean under "data". onNewIntent compares
     * against the literal 1, which is the same value.
     */
    public static final int INTENT_TYPE_PUSH = 1;
    boolean testFlag;
    /**
     * Makes the update dialog's dismiss listener run getData only the first time, so later
     * dismissals do not refetch.
     */
    private boolean isFirstUpdateDialog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taxi_main);
        // These app-wide flags start false on each creation. checkUpdate later sets
        // IS_START_LOCATION, getMyInfo sets IS_SLIDETOGGLEVIEW_ORDER, and IS_NEWBIE_TASK_COMPLETE
        // is set once no newbie task remains.
        AppUtils.getApp().putValue("IS_START_LOCATION", false);
        AppUtils.getApp().putValue("IS_SLIDETOGGLEVIEW_ORDER", false);
        AppUtils.getApp().putValue("IS_NEWBIE_TASK_COMPLETE", false);

        //推送页面处理
        if (getIntent().hasExtra("bundle_key")) {
            // A push tapped from a notification can arrive as a nested bundle whose PushResultBean
            // is stored under the same key as the outer bundle.
            Bundle bundle = getIntent().getBundleExtra("bundle_key");
            if (bundle.getSerializable("bundle_key") != null) {
                PushResultBean pushResultBean = (PushResultBean) bundle.getSerializable("bundle_key");
                // Only type 5 with a non-empty payload is routed here. Its content is parsed as a
                // ChatBean, and the chat screen opens with that order id, user id, status and
                // phone.
                if (pushResultBean != null && pushResultBean.citytaxi == 5 && !TextUtils.isEmpty(pushResultBean.content)) {
                    Gson gson = new Gson();
                    ChatBean chatBean = gson.fromJson(pushResultBean.content, ChatBean.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("orderId", chatBean.getOrderid());
                    bundle1.putInt("uid", chatBean.getUid());
                    bundle1.putInt("orderStatus", chatBean.getStatus());
                    bundle1.putString("phone", chatBean.getPhone());
                    ARouter.getInstance().build("/app/Chat").withBundle("bundle_key", bundle1).navigation(this);
                }
            }
        }

        enableBackConfirm(true);

        // 初始化侧拉菜单
        initSlideMenu();

        // 初始化Viewpager
        initViewPager();

        // The tab markers must be looked up before refreshTabView(0) below, which toggles their
        // visibility.
        mTabMainTag = findViewById(R.id.tab_main_tag);
        mTabMapTag = findViewById(R.id.tab_map_tag);
        findViewById(R.id.layout_tab_main).setOnClickListener(this);
        findViewById(R.id.layout_tab_map).setOnClickListener(this);
        mLlPromoteRemindMain = findViewById(R.id.ll_promote_remind_main);
        mRlPromoteRemind = findViewById(R.id.rl_promote_remind);
        mRlPromoteRemind.setOnClickListener(this);
        mTvPromoteRemind1 = findViewById(R.id.tv_promote_remind_1);
        mTvPromoteRemind2 = findViewById(R.id.tv_promote_remind_2);
        mTvPromoteRemind3 = findViewById(R.id.tv_promote_remind_3);
        findViewById(R.id.tv_promote_remind_lock_all).setOnClickListener(this);
        findViewById(R.id.tv_promote_remind_study).setOnClickListener(this);

        // 启动默认主页
        refreshTabView(0);

        // 初始化底部按钮状态
        updateBottomBtnState();
        initRxbus();

        // Runs after initSlideMenu and initViewPager because it changes views that initSlideMenu
        // looked up.
        goneView();

        // Starts location uploading as soon as the screen is created, before the update check or
        // the profile fetch finishes.
        LocUploadService.startUpDriverLoc(this);

        // 上传应用列表并检查录音权限
        mTabMainTag.post(new Runnable() {
            @Override
            public void run() {
                // Posted to a view's queue, so this runs after onCreate returns: the app list
                // upload and the record permission check come after the screen is set up.
                updateAppList();
                checkRecordPermission();
            }
        });
    }

    /**
     * Looks up the drawer and title-bar widgets and wires them to onClick. Most drawer fields come
     * from the NavigationView header (index 0), while mTvMoney2 and mTvWithdrawMoney2 are found on
     * the activity layout.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initSlideMenu() {
        // 大订单进程
        mLayoutTask = findViewById(R.id.layout_task);
        // Returning true consumes every touch, so taps on the task overlay do not fall through to
        // the views beneath it.
        mLayoutTask.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        tvInvitionTitle = findViewById(R.id.tv_invition_title);
        mLayoutInvitionCount = findViewById(R.id.layout_invition_count);
        mTvCompleteCount = findViewById(R.id.tv_complete_count);
        TextView tvStandard = findViewById(R.id.tv_standard);
        tvStandard.setOnClickListener(this);
        // Underlines the link-style text that opens the first-order standard dialog in onClick.
        tvStandard.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        findViewById(R.id.tv_trip).setOnClickListener(this);
        findViewById(R.id.tv_account).setOnClickListener(this);

        findViewById(R.id.tv_popularize_income).setOnClickListener(this);
        mRlInvition = findViewById(R.id.rl_invition);
        // Consumes touches on the invitation panel for the same reason as the task overlay.
        mRlInvition.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mIvTaskBg1 = findViewById(R.id.iv_task_bg1);
        mIvTaskBg1.setOnClickListener(this);
        mIvTaskBg2 = findViewById(R.id.iv_task_bg2);
        mIvTaskBg2.setOnClickListener(this);
        mLayoutAmount = findViewById(R.id.layout_amount);


        mIvTitleUserCenter = (ImageView) findViewById(R.id.iv_title_menu);
        mIvTitleUserCenterStr = findViewById(R.id.tv_title_menu_str);
        mIvTitleUserCenterStr.setOnClickListener(this);

        mIvTitleUserCenter2 = (ImageView) findViewById(R.id.iv_title_menu2);
        mIvTitleMessage = (ImageView) findViewById(R.id.iv_title_message);
        mIvTitleUserCenter.setOnClickListener(this);
        mIvTitleUserCenter2.setOnClickListener(this);
        mIvTitleMessage.setOnClickListener(this);
        // 停工/开启接单按钮
        mBtnBottom = (Button) findViewById(R.id.btn_rest_start_work);
        mBtnBottom.setOnClickListener(this);

        btnAddOrder = findViewById(R.id.btn_add_order);
        btnAddOrder.setOnClickListener(this);
        findViewById(R.id.btn_add_order2).setOnClickListener(this);


        findViewById(R.id.iv_title_menu3).setOnClickListener(this);
        findViewById(R.id.tv_title_menu_str3).setOnClickListener(this);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        // Registers the listener that rearranges the task overlay when the drawer opens during the
        // withdraw stage.
        mDrawerLayout.addDrawerListener(mDrawerListener);
        // 点击左侧用户中心、历史行程、消息中心、系统设置、版本更新按钮
        mNavigationView = (NavigationView) findViewById(R.id.navigationView);
        mNavigationView.setNavigationItemSelectedListener(this);

        View v = mNavigationView.getHeaderView(0);
        mIvMenuIcon = (ImageView) v.findViewById(R.id.iv_icon);
        mTvMenuName = (TextView) v.findViewById(R.id.tv_name);
        mTvMenuCity = (TextView) v.findViewById(R.id.tv_menu_city);
        mTvMoney = (TextView) v.findViewById(R.id.tv_money);
        mTvMoney2 = findViewById(R.id.tv_money2);
        mTvWithdrawMoney = (TextView) v.findViewById(R.id.tv_withdrawMoney);
        mTvWithdrawMoney2 = findViewById(R.id.tv_withdrawMoney2);
        v.findViewById(R.id.tv_coin_text).setOnClickListener(this);

        mTvCoin = (TextView) v.findViewById(R.id.tv_coin);
        mLlMyAccount = v.findViewById(R.id.ll_myAccount);
        v.findViewById(R.id.ll_item_account).setOnClickListener(this);

        ll_myAccount_d = v.findViewById(R.id.ll_myAccount_d);

        mTvRecharge = (TextView) v.findViewById(R.id.tv_recharge);

        mTvMenuPhone = (TextView) v.findViewById(R.id.tv_phone);
        mTvMenuWXName = (TextView) v.findViewById(R.id.tv_wxNickName);
        mTvVersion = (TextView) v.findViewById(R.id.tv_version);


        // The same version label is also set as the title of the version menu item at the end of
        // this method.
        mTvVersion.setText(getString(R.string.version_name_append) + CPDUtil.getVersionName(this));

        mLlMyAccount.setOnClickListener(this);
        mTvMoney.setOnClickListener(this);
        mTvWithdrawMoney.setOnClickListener(this);
        mTvWithdrawMoney2.setOnClickListener(this);
        mTvRecharge.setOnClickListener(this);
        mTvMenuWXName.setOnClickListener(this);
        mIvMenuIcon.setOnClickListener(this);

        View llItemChangePhone = v.findViewById(R.id.ll_item_change_phone);
        llItemChangePhone.setOnClickListener(this);
        View tvLogout = v.findViewById(R.id.tv_logout);
        tvLogout.setOnClickListener(this);

        View llItemXingcheng = v.findViewById(R.id.ll_item_xingcheng);
        llItemXingcheng.setOnClickListener(this);

        llItemTuiguang = v.findViewById(R.id.ll_item_tuiguang);
        llItemTuiguang.setOnClickListener(this);

        View llItemPeixun = v.findViewById(R.id.ll_item_peixun);
        llItemPeixun.setOnClickListener(this);

        View llItemMessage = v.findViewById(R.id.ll_item_message);
        llItemMessage.setOnClickListener(this);

        View llItemCarInfo = v.findViewById(R.id.ll_item_car_info);
        llItemCarInfo.setOnClickListener(this);

        View llItemUpdate = v.findViewById(R.id.ll_item_update);
        llItemUpdate.setOnClickListener(this);

        v.findViewById(R.id.ll_run_permission).setOnClickListener(this);

        mNavigationView.getMenu().findItem(R.id.menu_item_version).setTitle(getString(R.string.version_name_append) + CPDUtil.getVersionName(this));

    }

    /**
     * When NetAdapter reports this account as one that must hide them, the order, promotion and
     * account entries are hidden. getMyInfo repeats the same check to disable the order slider.
     */
    private void goneView() {
        if (NetAdapter.isGoneView()) {
            // 隐藏：接单、指派和账户相关控件
            btnAddOrder.setVisibility(View.GONE);
            llItemTuiguang.setVisibility(View.GONE);
            mLlMyAccount.setVisibility(View.GONE);
            ll_myAccount_d.setVisibility(View.GONE);
        }
    }

    /**
     * Handles NavigationView menu items. The balance, message and promotion items open web pages
     * whose query strings are built from the stored user's phone and city id.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // 用户中心
            case R.id.menu_item_user_center:
                startActivity(new Intent(this, TaxiUserCenterActivity.class));
                break;
            // 车辆信息
            case R.id.menu_item_car_info:
                gotoCarInfo();
                break;
            // 提现
            case R.id.menu_item_withdraw:
                Intent intent = new Intent(this, WithDrawActivity.class);
                intent.putExtra("myInfoBean", myInfoBean);
                intent.putExtra("balanceBean", mBalanceBean);
                startActivity(intent);
                break;
            // 余额
            case R.id.menu_item_balance:
                // Reads the stored user bean here, not myInfoBean, so this works before the first
                // profile fetch returns.
                UserBean userBean = NetAdapter.getUserBean(this);
                WebViewActivity.openWebViewActivityWithUrl(this, "http://sa.taxi-service.example/moneyrecordes.html?phone=" + userBean.phone + "&citytaxi_id=" + userBean.cityTaxiCityId);
                break;
            // 消息中心
            case R.id.menu_item_message:
                WebViewActivity.openWebViewActivityWithUrl(this, "http://sa.taxi-service.example/notifymsg.html?citytaxi_id=" + NetAdapter.getUserBean(this).cityTaxiCityId);
                break;
            // 推广
            case R.id.menu_item_tuiguang:
                userBean = NetAdapter.getUserBean(this);
                WebViewActivity.openWebViewActivityWithUrl(this, "http://sa.taxi-service.example/spread.html?phone=" + userBean.phone + "&citytaxi_id=" + userBean.cityTaxiCityId);
                break;
            // 检查更新
            case R.id.menu_item_version:
                checkUpdate(false);
                break;

            case R.id.menu_item_xingcheng:
                Intent intent2 = new Intent();
                intent2.setClass(this, TaxiHistoryOrderListActivity.class);
                startActivity(intent2);
                break;

            // 退出登录
            case R.id.menu_logout:
                logout();
                break;
            default:
                break;
        }

        // Returning false leaves the tapped item unhighlighted, since each entry opens another
        // screen or a dialog.
        return false;
    }

    /*车辆信息*/
    private void gotoCarInfo() {
        // myInfoBean is still null until the first successful getMyInfo, and in that case it is
        // passed as a null extra.
        Intent intent = new Intent(TaxiMainActivity.this, CarInfoActivity.class);
        intent.putExtra("carInfo", myInfoBean);
        startActivity(intent);
    }

    // 退出登录
    private void logout() {
        // Builds the confirmation dialog once and reuses it. Later calls only show it again if it
        // is not already visible.
        if (logoutDialog == null) {
            logoutDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.dialog_title)
                    .setMessage(R.string.dialog_message_logout)
                    .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The WebSocket is torn down and the stored user is cleared before
                            // LoginActivity starts, so the new screen does not see the old
                            // session.
                            WsUtil.destroy();
                            NetAdapter.setUserBean(TaxiMainActivity.this, null, true, null);
                            Intent intent = new Intent(TaxiMainActivity.this, LoginActivity.class);
                            // NEW_TASK together with CLEAR_TASK empties the back stack, which
                            // removes this activity as well.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton(R.string.btn_cancel, null)
                    .create();

            logoutDialog.setCanceledOnTouchOutside(false);
            logoutDialog.show();
        } else if (!logoutDialog.isShowing()) {
            logoutDialog.show();
        }
    }


    /**
     * Builds the fixed two pages: position 0 is TaxiMainFragment and position 1 is the map
     * fragment. selectTab, refreshTabView and onNewIntent all rely on this order.
     */
    private void initViewPager() {
        mViewPager = findViewById(R.id.viewpager);
        mFragmentPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mFragmentPagerAdapter);
        mViewPager.addOnPageChangeListener(this);

        int type = getIntent().getIntExtra("type", 0);
        // The push bean is read only when the launch type is INTENT_TYPE_PUSH. Any other type
        // passes null to the fragment.
        PushResultBean pushBean = type == INTENT_TYPE_PUSH ? (PushResultBean) getIntent().getSerializableExtra("data") : null;
        List<Fragment> items = new ArrayList<>();
        mTaxiMainFragment = TaxiMainFragment.newInstance(type, pushBean);
        items.add(mTaxiMainFragment);
        items.add(TaxiMainMapFragment.newInstance());
        // Both pages are added in one call, so the adapter reports two items from its first
        // layout.
        mFragmentPagerAdapter.addItems(items);


    }

    /**
     * ViewPager适配器
     */
    class MyViewPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mList = new ArrayList<>();

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addItems(List<Fragment> items) {
            mList.addAll(items);
            // Called after the list changes so the ViewPager picks up the new item count.
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return mList.get(position);
        }

        @Override
        public int getCount() {
            return mList.size();
        }
    }

    /**
     * 选择tab
     */
    private void selectTab(int index) {
        // Moving the pager also fires onPageSelected, but refreshTabView is called directly too,
        // so the tab markers update even if the page was already current.
        mViewPager.setCurrentItem(index);
        refreshTabView(index);
    }

    private void refreshTabView(int position) {
        // Any position other than 0 is treated as the map tab, which matches the two-page adapter.
        if (position == 0) {
            mTabMainTag.setVisibility(View.VISIBLE);
            mTabMapTag.setVisibility(View.INVISIBLE);
        } else {
            mTabMainTag.setVisibility(View.INVISIBLE);
            mTabMapTag.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 收到推送时切回首页，并把推送交给首页 Fragment 处理
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // Used when the activity is brought back with a new intent, for example from a push
        // notification tap.
        super.onNewIntent(intent);
        int type = intent.getIntExtra("type", 0);
        if (type == 1) {
            selectTab(0);
            // Position 0 holds the TaxiMainFragment instance added in initViewPager, so this cast
            // depends on that page order.
            TaxiMainFragment fragment = (TaxiMainFragment) mFragmentPagerAdapter.getItem(0);
            fragment.onNewPushArrive((PushResultBean) intent.getSerializableExtra("data"));
        }
    }

    @Override
    protected void onResume() {
        // Until checkUpdate has set checkUpdateSucc, each resume re-runs the update check. A
        // forced update keeps the flag false, so the check repeats on every return to this screen.
        super.onResume();
        if (!checkUpdateSucc) {
            checkUpdate(false);
        } else {
            isPause = false;
            // While the ad flag is set, this resume only opens the ad page, passing the
            // promotion-finish description when the profile is loaded, and skips the refresh
            // below.
            if (AppUtils.getApp().getValue("SHOW_AD_VIEW", false)) {
                Bundle bundle = new Bundle();
                if (myInfoBean != null) {
                    bundle.putString("desc", myInfoBean.getPromote_finish_desc());
                }
                ARouter.getInstance().build("/app/ad").withBundle("bundle_key", bundle).navigation(App.getInstance());
            } else {
                // Records the resume time in App's last-location-upload field before refreshing
                // the balance.
                App.getInstance().mLastUploadLoc = System.currentTimeMillis();
                getAccountBalance();
                // In the withdraw task stage, the stage event is posted again so the RxBus handler
                // redraws the task overlay.
                if (isTaskWithdraw) {

                    RxBus.getDefault().post(isTaskWithdraw, "RX_TAG_SIMULATION_START_WITHDRAW");

                } else if (isTask) {
                } else {
                    // The && chain stops at the first failing check, so only one permission prompt
                    // is raised per resume: notifications first, then battery optimisation, then
                    // GPS and location.
                    if (checkNotificationPermission() && Utils.ignoreBatteryOptimization(this) && showGPSContacts()) {
                        SystemUtils.canXiaomiBackgroundStart();
                    }
                    getData();
                    // Only one backlogged coin message is shown per resume. The entry is taken off
                    // the queue as soon as it is handed to showGiveCoin.
                    if (mPushResultBeanList != null && mPushResultBeanList.size() > 0) {
                        showGiveCoin(mPushResultBeanList.get(0).title, mPushResultBeanList.get(0).content);
                        mPushResultBeanList.remove(0);
                    }
                }

            }

        }
    }

    @Override
    protected void onStop() {
        // Cancels the promotion strip's scale animation when the screen is no longer visible.
        super.onStop();
        cancelPromoteRemindAni();
    }

    /**
     * Refresh bundle run after the update check and on later resumes. getCurrentOrder comes first
     * so that a driver with a trip in progress is sent to that screen.
     */
    private void getData() {
        getCurrentOrder();        // 如果有已经进行中的订单，则直接过去
        getMyInfo();
        getBalance();
        updateTask();
        checkFirstApp();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Read by nothing in this class; onResume clears it only after the update check has
        // passed.
        isPause = true;
    }

    @Override
    protected void onDestroy() {
        // Unregisters the WeChat receiver only if wxAuth left one registered. It also removes the
        // auth observer, closes the WebSocket and drops every RxBus subscription made in
        // initRxbus.
        super.onDestroy();
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
        AuthNotifyCenter.getAuthNotifyCenter().removeObserve(this);
        WsUtil.destroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Central click dispatcher for the title bar, tab bar, drawer header and promotion strip.
        // Several ids share a branch through fall-through cases.
        switch (v.getId()) {
            // 上班/下班按钮
            case R.id.btn_rest_start_work:
                bottomBtnClick();
                break;
            //左侧菜单按钮
            case R.id.iv_task_bg1:
            case R.id.iv_title_menu:
            case R.id.iv_title_menu3:
            case R.id.tv_title_menu_str:
            case R.id.tv_title_menu_str3:
                // Tapping any title-menu control toggles the drawer. The balance is fetched only
                // when opening it.
                if (mDrawerLayout.isDrawerOpen(mNavigationView)) {
                    mDrawerLayout.closeDrawer(mNavigationView);
                } else {
                    getBalance();
                    mDrawerLayout.openDrawer(mNavigationView);
                }
                break;
            //大图
            case R.id.iv_task_bg2:
                //提现
            case R.id.tv_money:
            case R.id.tv_withdrawMoney2:
            case R.id.tv_withdrawMoney:
                // The large task image falls through to this withdraw branch. Withdrawal needs a
                // bound WeChat account; without one, the binding prompt appears.
                if (isBindingWx()) {
                    Intent intent = new Intent(this, WithDrawActivity.class);
                    intent.putExtra("myInfoBean", myInfoBean);
                    intent.putExtra("balanceBean", mBalanceBean);
                    startActivity(intent);
                } else {
                    showBindingWxDialog();
                }
                break;
            // Leaving the task overlay hides all of its parts before the drawer toggles. Opening
            // here also refetches the profile, unlike the other menu buttons.
            case R.id.iv_title_menu2:
                mLayoutTask.setVisibility(View.GONE);
                mIvTitleUserCenter2.setVisibility(View.GONE);
                mIvTaskBg1.setVisibility(View.GONE);
                mIvTaskBg2.setVisibility(View.GONE);
                if (mDrawerLayout.isDrawerOpen(mNavigationView)) {
                    mDrawerLayout.closeDrawer(mNavigationView);
                } else {
                    getMyInfo();
                    getBalance();
                    mDrawerLayout.openDrawer(mNavigationView);
                }
                break;
            //首页
            case R.id.layout_tab_main:
                selectTab(0);
                break;
            //地图
            case R.id.layout_tab_map:
                selectTab(1);
                break;
            //我的账户
            case R.id.ll_myAccount:
                // Passes the amounts last fetched by getAccountBalance, which stay 0 until that
                // request has succeeded.
                if (isBindingWx()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("mAccountBalance", mAccountBalance);
                    bundle.putInt("mOrderTakingCoinAmount", mOrderTakingCoinAmount);
                    ARouter.getInstance().build("/app/DriverAccount").withBundle("bundle_key", bundle).navigation(this);
                } else {
                    showBindingWxDialog();
                }
                break;
            case R.id.ll_item_account:
            case R.id.tv_account:
                //账户明细
                ARouter.getInstance().build("/app/DriverAccountDetail").navigation(this);
                break;
            case R.id.tv_recharge:
                //充值
                if (isBindingWx()) {
                    ARouter.getInstance().build("/app/OrderTakingCoinRecharge").navigation(this);
                } else {
                    showBindingWxDialog();
                }
                break;
            case R.id.tv_wxNickName:
                //微信
                if (!isBindingWx()) {
                    wxAuth();
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(this)
                            .setTitle("确定换绑微信号")
                            .setMessage("您已绑定微信号，点击确定将绑当前微信号并与其他微信号绑定")
                            .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    wxAuth();
                                }
                            })
                            .setNegativeButton(R.string.btn_cancel, null)
                            .create();

                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();
                }
                break;
            case R.id.iv_icon:      //头像
                // Hidden log upload trigger. Each tap within 2000 ms of the previous one raises
                // the count, and a slower tap resets it to 0. Starting from a reset, the sixth
                // quick tap reaches 5, which uploads the log and resets the count.
                long currentTime = System.currentTimeMillis();
                if ((currentTime - mLastClickTime) < 2000) {
                    mClickCount++;
                } else {
                    mClickCount = 0;
                }
                mLastClickTime = currentTime;
                if (mClickCount >= 5) {
                    uploadLog();
                    mClickCount = 0;
                }
                break;
            case R.id.ll_item_car_info:     //车辆信息
                gotoCarInfo();
                break;
            case R.id.ll_item_xingcheng:    // 行程
            case R.id.tv_trip:
                Intent intent2 = new Intent();
                intent2.setClass(this, TaxiHistoryOrderListActivity.class);
                startActivity(intent2);
                break;
            case R.id.ll_item_change_phone: //更换手机号
                // Without a loaded profile there is no phone to pass, and the tap does nothing.
                if (myInfoBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", myInfoBean.phone);
                    ARouter.getInstance().build("/app/ChangePhone1").withBundle("bundle_key", bundle).navigation(this);
                }
                break;
            case R.id.ll_item_message:      //消息
                WebViewActivity.openWebViewActivityWithUrl(this, "http://sa.taxi-service.example/notifymsg.html?citytaxi_id=" + NetAdapter.getUserBean(this).cityTaxiCityId);
                break;
            case R.id.ll_item_peixun:       //培训
                startActivity(new Intent(this, TrainingCenterActivity.class));
                break;
            case R.id.tv_logout:       //登出
                logout();
                break;
            case R.id.btn_add_order2:
            case R.id.btn_add_order:
                // The invitation screen needs the invitation code URL from the profile. If the
                // profile is missing or the URL is empty, a retry toast is shown instead.
                if (myInfoBean != null && !TextUtils.isEmpty(myInfoBean.invitationCodeHorizontal)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", myInfoBean.invitationCodeHorizontal);
                    bundle.putString("ticket_desc", myInfoBean.getTicket_desc());
                    bundle.putString("invitation_rule", myInfoBean.getInvitation_rule());
                    bundle.putInt("promotion_center_activity", myInfoBean.getPromotion_center_activity());
                    ARouter.getInstance().build("/promotioncenter/MyInvitationCode2").withBundle("bundle_key", bundle).navigation(this);

                } else {
                    ToastUtils.showShort("数据错误，请稍后重试");
                }
                break;
            case R.id.tv_coin_text:    //接单币
                Bundle bundle = new Bundle();
                // Opens account detail with position 1 selected, the same entry showGiveCoin uses
                // after a coin change.
                bundle.putInt("selectPosition", 1);
                ARouter.getInstance().build("/app/DriverAccountDetail").withBundle("bundle_key", bundle).navigation(this);
                break;
            case R.id.tv_standard:
                // A new one-button dialog with fixed rules text is built on every tap; its button
                // only dismisses it.
                MaterialDialog dialog = new MaterialDialog(this);
                dialog.title("首单标准")
                        .titleTextSize(16)
                        .btnNum(1)
                        .content("有效首单奖励3元，实时到账\n" +
                                "有效首单标准：\n" +
                                "　　1.行程需大于500米；\n" +
                                "　　2.大于1分钟；\n" +
                                "　　3.在线支付车费")
                        .btnText("知道了")
                        .show();
                dialog.setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                });

                break;
            case R.id.tv_popularize_income:       //推广收益
            case R.id.ll_item_tuiguang:   //推广
                // A promotion_center_activity value of 2 selects the second promotion center
                // route. Any other value, or no profile yet, selects the first.
                if (myInfoBean != null && myInfoBean.getPromotion_center_activity() == 2) {
                    ARouter.getInstance().build("/promotioncenter/PromotionCenter2").navigation(TaxiMainActivity.this);
                } else {
                    ARouter.getInstance().build("/promotioncenter/PromotionCenter").navigation(TaxiMainActivity.this);
                }
                break;
            case R.id.ll_item_update:    //版本更新
                // Passing true makes checkUpdate toast when there is no newer version instead of
                // running getData.
                checkUpdate(true);
                break;

            case R.id.ll_run_permission:   //运行权限
                ARouter.getInstance().build("/app/RunPermission").navigation(this);
                break;
            case R.id.rl_promote_remind:
            case R.id.tv_promote_remind_lock_all:    //行业推广数据更新
                // Stays inert until driverPromoteScore or a promotion push has stored a score
                // bean.
                if (mDriverPromoteScoreBean != null) {
                    new PromoteRemindDialog(this).setDriverPromoteScoreBean(mDriverPromoteScoreBean).show();
                }
                break;
            case R.id.tv_promote_remind_study:    //推广课堂
                PromoteTeacherDialog promoteTeacherDialog = new PromoteTeacherDialog(this);
                promoteTeacherDialog.show();
                break;
            default:
                break;
        }
    }


    private void startRecord() {
        Intent intent = new Intent(this, RecordeService.class);
        intent.putExtra("isStart", true);
        intent.putExtra("orderId", 103942);
        startService(intent);
    }

    private void stopRecord() {
        Intent intent = new Intent(this, RecordeService.class);
        intent.putExtra("isStart", false);
        intent.putExtra("orderId", 103942);
        startService(intent);
    }

    /**
     * Broadcasts a close request on the snatch-order tag so a grab-order screen closes before the
     * in-progress trip screen opens.
     */
    private void dismissGrabOrderDialog() {
        RxBus.getDefault().post(true, "RX_TAG_CLOSE_SNATCH_THE_ORDER_ACTIVITY");
    }

    //点击底部按钮
    private void bottomBtnClick() {
        //判断是开始接单还是停止接单
        if (App.getInstance().getDriverState() == 1) {
            // Driver state 1 is working (see updateBottomBtnState), so a press while working rests
            // and any other state starts work.
            rest();
        } else {
            startWork();
        }
    }

    // start work
    private void startWork() {
        // Shows the wait dialog, asks the server to start work, and on success sets state 1, plays
        // the start sound and redraws the button.
        WaitingTask.showWait(this);
        NetAdapter.startWork(this, new AsyncStringHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
                WaitingTask.closeDialog();
                CPDUtil.toastUser(TaxiMainActivity.this, R.string.retry_network_connect);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                WaitingTask.closeDialog();
                // The server's reply is parsed into a BaseBean, and its success flag decides
                // whether the local state changes.
                BaseBean bb = App.getInstance().getBeanFromJson(response, BaseBean.class);
                if (bb.isResultSuccess()) {
                    App.getInstance().setDriverState(1);
                    App.getInstance().doPlaySound(R.raw.taxi_start_work, false);
                    updateBottomBtnState();
                } else {
                    // A refusal with coinstatus 1 and a coin count of 0 or less means the driver
                    // is out of order-taking coins, so a recharge dialog replaces the usual error
                    // toast.
                    if (bb.getCoinstatus() == 1 && bb.getCoin() <= 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(TaxiMainActivity.this).setTitle("接单状态异常")
                                .setMessage("接单币不足，请充值后继续听单！")
                                .setPositiveButton("去充值", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ARouter.getInstance().build("/app/OrderTakingCoinRecharge").navigation(TaxiMainActivity.this);
                                    }
                                });
                        // The rest option is added only if the app still thinks the driver is
                        // working, so a driver who cannot take orders can rest from the same
                        // dialog.
                        if (App.getInstance().getDriverState() == 1) {
                            builder.setNegativeButton("收车", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    rest();
                                }
                            });
                        }
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    } else {
                        CPDUtil.toastUser(TaxiMainActivity.this, bb.getShowTip(TaxiMainActivity.this));
                    }
                }
            }
        });
    }


    /**
     * Public because other code may stop work; it is also called from the
     * RX_TAG_LISTEN_TO_ORDERS_SET handler. On success it sets state 0 and plays the rest sound.
     */
    public void rest() {
        WaitingTask.showWait(this);
        NetAdapter.rest(this, new AsyncStringHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
                CPDUtil.toastUser(TaxiMainActivity.this, R.string.retry_network_connect);
                WaitingTask.closeDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                WaitingTask.closeDialog();
                BaseBean bb = App.getInstance().getBeanFromJson(response, BaseBean.class);
                if (bb.isResultSuccess()) {
                    App.getInstance().setDriverState(0);
                    App.getInstance().doPlaySound(R.raw.taxi_rest, false);
                    updateBottomBtnState();
                } else {
                    CPDUtil.toastUser(TaxiMainActivity.this, bb.getShowTip(TaxiMainActivity.this));
                }
            }
        });
    }

    private void updateBottomBtnState() {
        // 更新底部按钮的状态，已停工或已开工
        if (App.getInstance().getDriverState() == 1) {
            mBtnBottom.setText(getString(R.string.btn_stop_work));
            mBtnBottom.setBackgroundResource(R.drawable.taxi_bg_btn_default2);
        } else {
            mBtnBottom.setText(getString(R.string.btn_start_work));
            mBtnBottom.setBackgroundResource(R.drawable.taxi_bg_btn_default);
        }
    }

    /**
     * 获取当前订单
     */
    public void getCurrentOrder() {
        // Asks the server for the driver's current trip. On a network failure, or when the reply
        // carries no order data, App's current-order record is cleared with finishCityTaxiOrder.
        NetAdapter.getCityTaxiDriverCurrentOrder(this, new AsyncStringHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                CPDUtil.toastUser(TaxiMainActivity.this, R.string.retry_network_connect);
                App.getInstance().finishCityTaxiOrder();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                CityTaxiOrderList info = App.getInstance().getBeanFromJson(response, CityTaxiOrderList.class);
                // A parsed reply with a non-null data field means a trip is in progress. The
                // grab-order screen is closed first, then the trip screen opens.
                if (info != null && info.data != null) {
                    dismissGrabOrderDialog();
                    Intent intent = new Intent(TaxiMainActivity.this, TaxiMyDoingActivity.class);
                    startActivity(intent);
                } else {
                    App.getInstance().finishCityTaxiOrder();
                }
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab markers in step when the user swipes instead of tapping a tab.
        refreshTabView(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    // 检测最新版本
    private void checkUpdate(final boolean showToast) {
        // Asks the server whether a newer build exists. Every path except a pending forced update
        // marks the check done and sets IS_START_LOCATION. The normal data refresh starts on the
        // paths that do not show the update dialog, except after a manual check.
        WaitingTask.showWait(this);
        NetAdapter.checkUpdate(this, "0", new AsyncNoHandleStateStringHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                WaitingTask.closeDialog();
                if (!TextUtils.isEmpty(response)) {
                    UpdateVersionBean info = App.getInstance().getBeanFromJson(response, UpdateVersionBean.class);
                    if (info != null && info.isResultSuccess()) {
                        if ("1".equals(info.isnew)) {// 有新版本
                            // A non-forced update counts as a finished check, so later resumes
                            // skip the check. A forced one leaves the flag false so the dialog
                            // comes back on the next resume.
                            if (!"1".equals(info.isforce)) {
                                checkUpdateSucc = true;
                                AppUtils.getApp().putValue("IS_START_LOCATION", true);
                            }
                            // The APK name is the reported version plus ".apk", placed in
                            // FileUtils' download folder. getData for this case runs from the
                            // dialog's dismiss listener.
                            showUpdateDialog(info.apkaddr, FileUtils.getDownloadPath(), info.version + ".apk", info.note, "1".equals(info.isforce));

                        } else {   // 已经是最新版本
                            // A manual check only toasts and does not refresh data, because the
                            // screen already loaded it on resume.
                            if (showToast) {   // 手动点击检测更新
                                ToastUtils.showShort("已是最新版本无需更新");
                            } else {
                                getData();
                            }
                            checkUpdateSucc = true;
                            AppUtils.getApp().putValue("IS_START_LOCATION", true);

                        }
                    } else {
                        // An unsuccessful or unparsable reply is treated like having no update, so
                        // the driver is not blocked from working.
                        checkUpdateSucc = true;
                        AppUtils.getApp().putValue("IS_START_LOCATION", true);
                        getData();
                    }
                } else {
                    checkUpdateSucc = true;
                    AppUtils.getApp().putValue("IS_START_LOCATION", true);
                    getData();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
                WaitingTask.closeDialog();
                CPDUtil.err("statusCode：" + statusCode + ", content：" + content);
                // A network failure also unblocks the screen and refreshes data, so a failed check
                // does not repeat on every resume.
                checkUpdateSucc = true;
                AppUtils.getApp().putValue("IS_START_LOCATION", true);
                getData();
            }
        });
    }

    /**
     * Subscribes this activity to every RxBus tag it serves. onDestroy releases them all with a
     * single unregister call.
     */
    private void initRxbus() {
        //获取是否绑定微信号
        RxBus.getDefault().subscribe(this, "RX_TAG_SIMULATION_GET_IS_BIND_WX", new RxBus.Callback<Integer>() {
            @Override
            public void onEvent(Integer integer) {
                // Answers a query from another screen by posting the current binding status on the
                // callback tag.
                RxBus.getDefault().post(isBindingWx(), "RX_TAG_SIMULATION_GET_IS_BIND_WX_CALLBACK");
            }
        });
        //听单设置
        RxBus.getDefault().subscribe(this, "RX_TAG_LISTEN_TO_ORDERS_SET", new RxBus.Callback<Boolean>() {
            @Override
            public void onEvent(Boolean aBoolean) {
                //判断是开始接单还是停止接单
                if (aBoolean) {
                    // Lets another screen start or stop work through the same network calls as the
                    // bottom button: true starts, false rests.
                    startWork();
                } else {
                    rest();
                }
            }
        });
        //获取微信号
        RxBus.getDefault().subscribe(this, "RX_TAG_SIMULATION_GET_BIND_WX", new RxBus.Callback<Integer>() {
            @Override
            public void onEvent(Integer integer) {
                wxAuth();
            }
        });
        //提现后移除模拟单任务
        RxBus.getDefault().subscribe(this, "RX_TAG_SIMULATION_WITHDRAW_SUCCESS", new RxBus.Callback<Boolean>() {
            @Override
            public void onEvent(Boolean aBoolean) {
                // Reacts only while in the withdraw stage: both task flags are cleared, the
                // overlay is hidden on the UI thread, and the task-finished screen opens.
                if (isTaskWithdraw) {
                    isTask = isTaskWithdraw = false;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mLayoutTask.setVisibility(View.GONE);
                        }
                    });
                    ARouter.getInstance().build("/simulationorder/Task4finish").navigation(TaxiMainActivity.this);
                }
            }
        });
        //开启模拟接单提现打点
        RxBus.getDefault().subscribe(this, "RX_TAG_SIMULATION_START_WITHDRAW", new RxBus.Callback<Boolean>() {
            @Override
            public void onEvent(Boolean event) {
                // A true event turns on the withdraw stage. A false event only clears the flag and
                // leaves the views as they are.
                isTaskWithdraw = event;
                if (event) {
                    mLayoutTask.setVisibility(View.VISIBLE);
                    // If the drawer is closed, the title-bar task images and menu button are
                    // shown. If it is open, the drawer-side amount area and large image are shown,
                    // matching onDrawerOpened.
                    if (!mDrawerLayout.isDrawerOpen(Gravity.START)) {
                        mIvTitleUserCenter2.setVisibility(View.VISIBLE);
                        mLayoutAmount.setVisibility(View.GONE);
                        mIvTaskBg1.setVisibility(View.VISIBLE);
                        mIvTaskBg2.setVisibility(View.GONE);
                    } else {
                        mIvTitleUserCenter2.setVisibility(View.GONE);
                        mLayoutAmount.setVisibility(View.VISIBLE);
                        mIvTaskBg1.setVisibility(View.GONE);
                        mIvTaskBg2.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        //外挂惩罚停工
        RxBus.getDefault().subscribe(this, "RX_TAG_DRIVER_PENALTY_STOP", new RxBus.Callback<Boolean>() {
            @Override
            public void onEvent(Boolean aBoolean) {
                // violationClick posts this tag after setting state 0. Posting to the button's
                // queue redraws it on the UI thread.
                mBtnBottom.post(new Runnable() {
                    @Override
                    public void run() {
                        updateBottomBtnState();
                    }
                });
            }
        });

        RxBus.getDefault().subscribe(this, "RX_TAG_LOGIN_OTHER", new RxBus.Callback<String>() {
            @Override
            public void onEvent(final String s) {
                // Another login took the account. The tip dialog it shows sends the driver to
                // LoginActivity and finishes this screen.
                mBtnBottom.post(new Runnable() {
                    @Override
                    public void run() {
                        showDialogTip(s);
                    }
                });
            }
        });
        //活体检测结果回调
        RxBus.getDefault().subscribe(this, "RX_TAG_BAIDU_FACE_RESULT", new RxBus.Callback<BaiduFaceResultEvent>() {
            @Override
            public void onEvent(BaiduFaceResultEvent result) {
                // Status 1 means the face check passed. Both verification flags on the profile are
                // cleared and the result is reported to the server.
                if (result.getStatus() == 1) {
                    isInFaceVerify = false;
                    myInfoBean.setFaceVerify(false);
                    myInfoBean.setPoliceVerify(false);
                    pushFaceVerify();
                    ToastUtils.showShort(result.getMsg());
                } else {
                    // Error code 6 is the one failure reported without a toast.
                    if (result.getErrCode() != 6) {
                        ToastUtils.showShort(result.getMsg());
                    }
                }
            }
        });


        //接单币变动通知
        RxBus.getDefault().subscribe(this, "RX_TAG_GIVE_COIN", new RxBus.Callback<PushResultBean>() {
            @Override
            public void onEvent(final PushResultBean event) {
                // A coin-change push is queued if the app is in the background or another activity
                // is on top; onResume shows queued ones one at a time. It is shown at once only
                // when this activity is current.
                if (!AppUtils.getApp().isCurrentRunningForeground()) {
                    mPushResultBeanList.add(event);
                }else {
                    if (AppUtils.getApp().getCurrentActivity()==null ||!(AppUtils.getApp().getCurrentActivity() instanceof TaxiMainActivity)){
                        mPushResultBeanList.add(event);
                    }else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showGiveCoin(event.title, event.content);
                            }
                        });
                    }

                }
            }
        });

        //网络重新链接后
        RxBus.getDefault().subscribe(this, "RX_TAG_NETWORK_CONNECTIONS", new RxBus.Callback<Boolean>() {
            @Override
            public void onEvent(Boolean event) {
                // After the network comes back, the profile is refetched, and with it the driver
                // state and the WebSocket connection.
                if (event) {
                    getMyInfo();
                }
            }
        });

        RxBus.getDefault().subscribe(this, "RX_TAG_ULOADING_RECORDE", new RxBus.Callback<Integer>() {
            @Override
            public void onEvent(Integer orderId) {
                // Non-positive order ids are ignored; a positive one uploads that order's stored
                // recordings.
                if (orderId > 0) {
                    upLoadingRecorde(orderId);
                }
            }
        });

        RxBus.getDefault().subscribe(this, "RX_TAG_PROMOTE_REMIND_PUSH", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String content) {
                Log.d("eeeeeeeeeeee", "json = " + content);
                if (!TextUtils.isEmpty(content)) {
                    DriverPromoteScoreBean bean = mGson.fromJson(content, DriverPromoteScoreBean.class);
                    // If a promotion push has no level list, the list from the previous bean is
                    // kept, since updatePromoteView reads level names from it.
                    if ((bean.getLevels() == null || bean.getLevels().size() <= 0) && mDriverPromoteScoreBean != null) {
                        bean.setLevels(mDriverPromoteScoreBean.getLevels());
                    }
                    // The view is updated before the field is replaced, because updatePromoteView
                    // compares the new level with the stored one to decide on the upgrade dialog.
                    updatePromoteView(bean);
                    mDriverPromoteScoreBean = bean;

                }
            }
        });
        RxBus.getDefault().subscribe(this, "RX_TAG_UPDATE_MYINFO_PUSH", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String event) {
                // Any profile-update push simply triggers a fresh getMyInfo; the event text is not
                // read.
                getMyInfo();
            }
        });
    }


    private void pushFaceVerify() {
        // Reports a passed face check with an empty parameter object. Only a success response is
        // acted on, with a toast.
        NetRepository.pushFaceVerify(null, new PushFaceVerifyParam(), new NetCallBackAdapter<BaseBean>() {
            @Override
            public void onSuccess(BaseBean resultBean) {
                super.onSuccess(resultBean);
                if (resultBean.isSuccess()) {
                    ToastUtils.showShort("检测通过");
                }
            }

            @Override
            public void onFail(BaseBean resultBean) {
                super.onFail(resultBean);
            }

            @Override
            public void onAfterResponse() {
                super.onAfterResponse();
            }
        });
    }

    private void showDialogTip(String msg) {
        // Builds a new dialog on each call. The back key is swallowed, so the only way out is the
        // button, which opens LoginActivity and finishes this activity.
        dialogTip = new MaterialDialog(this);
        dialogTip.setCanceledOnTouchOutside(false);
        dialogTip.title("温馨提示")
                .titleTextSize(18)
                .btnNum(1)
                .content(msg)
                .btnText("确定")
                .show();
        dialogTip.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        dialogTip.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialogTip.dismiss();
                Intent intent = new Intent(TaxiMainActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    private Gson mGson = new Gson();

    // 获取个人信息
    private void getMyInfo() {
        // Skips the call while an earlier request is still pending. Both the success and failure
        // callbacks clear the guard before doing anything else.
        if (isGetMyInfo) {
            return;
        }
        isGetMyInfo = true;
        NetAdapter.getMyInfo(this, new AsyncStringHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                Logger.t("getMyInfo").d(response);
                isGetMyInfo = false;
                // The parsed reply replaces myInfoBean even when it reports failure, so code
                // reading the field afterwards sees the failed bean.
                myInfoBean = App.getInstance().getBeanFromJson(response, MyInfoBean.class);
                if (myInfoBean.isResultSuccess()) {
                    // A service or terminal id of 0 or less is reported to MobclickAgent with the
                    // driver id and time, and processing carries on.
                    if (myInfoBean.getAmap_sid() <= 0 || myInfoBean.getAmap_tid() <= 0) {
                        MobclickAgent.reportError(AppUtils.getApp(), "终端id错误：TaxiMainActivity getMyInfo \n" +
                                "act = getmyinfo \n" +
                                "DriverId = " + AppUtils.getApp().getValue("driverid", "") + " \n" +
                                "serviceId = " + myInfoBean.getAmap_sid() + " \n" +
                                "terminalId = " + myInfoBean.getAmap_tid() + " \n" +
                                "time = " + DateUtils.dateFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                    }

                    driverPromoteScore();
                    // The raw reply is cached under the bean's class name and pushed into
                    // NetAdapter's stored user before any view is updated.
                    SPUtil.getInstant(TaxiMainActivity.this).save(MyInfoBean.class.getName(), response);
                    NetAdapter.setUserBean(TaxiMainActivity.this, myInfoBean, true, null);
                    // The server's start_work value replaces the local driver state: 1 means
                    // working and anything else resting.
                    if (myInfoBean.start_work == 1) {
                        App.getInstance().setDriverState(1);
                    } else {
                        App.getInstance().setDriverState(0);
                    }

                    //计算距离开关
                    if (myInfoBean.getIsNewCalculateDistance() == 1) {
                        AppUtils.getApp().putValue("isNewCalculateDistance", true);
                    } else {
                        AppUtils.getApp().putValue("isNewCalculateDistance", false);
                    }

                    // 是否隐藏：接单、指派和账户相关控件
                    if (NetAdapter.isGoneView()) {
                        //调度员设置滑动按钮不可用
                        AppUtils.getApp().putValue("IS_SLIDETOGGLEVIEW_ORDER", true);
                    } else {
                        // When these controls are hidden for this account, the flag tells the
                        // order slider to stay disabled.
                        AppUtils.getApp().putValue("IS_SLIDETOGGLEVIEW_ORDER", false);
                    }

                    // 司机启动软件弹个弹窗，以提示司机保持在线、可以接单
                    showQueueDriverOpenAppTipDialog();

                    // update bottom button state
                    updateBottomBtnState();
                    // The avatar loads from the profile's logo URL, with a default round
                    // placeholder.
                    displayHeadImageFromNet(myInfoBean.logo);

                    // update menu data
                    mTvMenuName.setText(myInfoBean.getName(TaxiMainActivity.this));
                    mTvMenuPhone.setText(myInfoBean.getPhone(TaxiMainActivity.this));
                    mTvMenuCity.setText("接单地区：" + myInfoBean.getCityName());
                    // Money is stored in hundredths. For example, 12345 divided by 100 prints as
                    // 123.45 with the unit appended.
                    mTvMoney.setText(String.format("%.2f元", Long.valueOf(myInfoBean.getMoney()) / 100D));
                    mTvMoney2.setText(String.format("%.2f元", Long.valueOf(myInfoBean.getMoney()) / 100D));
                    mTvCoin.setText(myInfoBean.getCoin() + "个");
                    initWXData();  //初始化微信数据

                    // The main page fragment receives the same bean, so both views show the same
                    // profile.
                    mTaxiMainFragment.updateUserBean(myInfoBean);

                    //充值接单币弹窗
                    if (myInfoBean.getSuggest_pay_coin() == 1) {
                        // The server can suggest a coin top-up. The dialog shows the server's
                        // text, and showRechargeCoinDialog replaces any copy already on screen.
                        showRechargeCoinDialog(myInfoBean.getDesc_pay_coin());
                    }
                    WsUtil.ipaddress = myInfoBean.ipaddress;
                    WsUtil.port = myInfoBean.port;
                    // web socket长连接
                    if (!WsUtil.isInitWS()) {
                        // The address comes from every profile reply. The first time the socket is
                        // created; later it is reconnected only if it is down.
                        WsUtil.initWebSocket(WsUtil.ipaddress, WsUtil.port);
                    } else {
                        if (!WsUtil.isConnect()) {
                            WsUtil.reconnect(WsUtil.ipaddress, WsUtil.port);
                        }
                    }

                    // The server decides how many taps in one second count as automated tapping;
                    // dispatchTouchEvent reads this limit.
                    touchDown.setLimit(myInfoBean.getClickCount());    //设置连点配置

                    //杀进程后重新进入只显示主页面
                    if (!AppUtils.getApp().getValue("goneview", false)) {
                        //大任务跳转
                        if (!myInfoBean.isTaskFinish) {
                            // Each activity instance launches a newbie task screen at most once. A
                            // balance above 100 goes straight to the withdraw step and sets the
                            // withdraw stage; otherwise the task home opens.
                            if (!isTask) {
                                isTask = true;
                                if (myInfoBean.getMoney() > 100) {
                                    isTaskWithdraw = true;
                                    ARouter.getInstance().build("/simulationorder/Task4").navigation(TaxiMainActivity.this);
                                } else {
                                    ARouter.getInstance().build("/simulationorder/TaskHome").navigation(TaxiMainActivity.this);
                                }
                            }
                        } else if (myInfoBean.getNeed_promote() == 1 && myInfoBean.getValid_promote_count() < 5) {
                            // The promotion description is shown only when the server sent one.
                            if (!TextUtils.isEmpty(myInfoBean.getPromote_desc())) {
                                tvInvitionTitle.setText(myInfoBean.getPromote_desc());
                                tvInvitionTitle.setVisibility(View.VISIBLE);
                            } else {
                                tvInvitionTitle.setVisibility(View.GONE);
                            }
                            // For example, with 2 valid first orders the text reports 2 done and 3
                            // remaining (5 − 2).
                            mTvCompleteCount.setText("已完成" + myInfoBean.getValid_promote_count() + "单首单，还差" + (5 - myInfoBean.getValid_promote_count()) + "单正常接单");
                            mRlInvition.setVisibility(View.VISIBLE);
                            // Each child row is a LinearLayout whose first child is the circle
                            // TextView. The first count circles show the done icon and the rest
                            // show the pending label.
                            for (int i = 0; i < mLayoutInvitionCount.getChildCount(); i++) {
                                LinearLayout layout = (LinearLayout) mLayoutInvitionCount.getChildAt(i);
                                TextView text = (TextView) layout.getChildAt(0);
                                if (i < myInfoBean.getValid_promote_count()) {
                                    text.setText("");
                                    text.setBackgroundResource(R.drawable.icon_wancheng);
                                } else {
                                    text.setText("待邀");
                                    text.setBackgroundResource(R.drawable.bg_circle_d7d7d7);
                                }
                            }
                            // A persisted flag limits the promotion task dialog to once per
                            // install; it is set before the dialog is built.
                            if (!SPUtils.get().getBoolean("isShowInvitionCountDialog", false)) {
                                SPUtils.get().put("isShowInvitionCountDialog", true);
                                if (invitionCountDialog == null) {
                                    invitionCountDialog = new MaterialDialog(TaxiMainActivity.this);
                                    invitionCountDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                        @Override
                                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                                return true;
                                            }
                                            return false;
                                        }
                                    });
                                    invitionCountDialog.setCanceledOnTouchOutside(false);
                                    invitionCountDialog.title("特别推广任务")
                                            .titleTextSize(15)
                                            .content("司机多赚钱，乘客少花钱。\n" +
                                                    "司机推广5单奖励15元。\n" +
                                                    "同时新乘客3张2元券。\n\n" +
                                                    "推广流程：乘客上车->扫司机二维码->派给本车->完成行程奖励到账")
                                            .btnNum(1)
                                            .btnText("去完成")
                                            .show();
                                    invitionCountDialog.setOnBtnClickL(new OnBtnClickL() {
                                        @Override
                                        public void onBtnClick() {
                                            invitionCountDialog.dismiss();
                                            // Clearing the field after dismissal lets a later call
                                            // build a fresh dialog if the flag is ever reset.
                                            invitionCountDialog = null;
                                        }
                                    });
                                }
                            }
                        } else {
                            // With the task done and no promotion needed, the newbie flow is
                            // marked complete and the invitation panel is hidden.
                            AppUtils.getApp().putValue("IS_NEWBIE_TASK_COMPLETE", true);
                            mRlInvition.setVisibility(View.GONE);
                        }
                    }


                } else {
                    // A failed profile reply shows the server's tip in the dialog that leads to
                    // LoginActivity.
                    showDialogTip(myInfoBean.getShowTip(TaxiMainActivity.this));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                // On network failure only the guard is cleared and a toast shown; the old
                // myInfoBean stays in place.
                isGetMyInfo = false;
                CPDUtil.toastUser(TaxiMainActivity.this, R.string.retry_network_connect);
            }
        });
    }

    private void showQueueDriverOpenAppTipDialog() {
        // Shows the startup tip only when the server asks for it and it has not already been shown
        // by this activity. Its forget option depends on the profile's visibility flag, and the
        // back key is swallowed.
        if (!isShowQueueDriverOpenAppTipDialog && myInfoBean != null && myInfoBean.getNotice_on_startup() == 1 && (mQueueDriverOpenAppTipDialog == null || !mQueueDriverOpenAppTipDialog.isShowing())) {
            isShowQueueDriverOpenAppTipDialog = true;
            mQueueDriverOpenAppTipDialog = new QueueDriverOpenAppTipDialog(TaxiMainActivity.this);
            mQueueDriverOpenAppTipDialog.setStartUp(true).setForget(myInfoBean.getBtn_stop_start_notice_visiable() == 1).show();
            mQueueDriverOpenAppTipDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    private void showGiveCoin(String title, String msg) {
        // An empty title or body, or a coin dialog already on screen, skips the event.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(msg) || (giveCoinDialog != null && giveCoinDialog.isShowing())) {

            return;
        }
        giveCoinDialog = new MaterialDialog(TaxiMainActivity.this);
        giveCoinDialog.title(title)
                .titleTextSize(17)
                .content(msg)
                .btnNum(1)
                .btnText("确定")
                .show();
        giveCoinDialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                giveCoinDialog.dismiss();
                // The field is cleared so the next coin change can build a new dialog. The button
                // then opens the coin tab of account detail.
                giveCoinDialog = null;

                Bundle bundle = new Bundle();
                bundle.putInt("selectPosition", 1);
                ARouter.getInstance().build("/app/DriverAccountDetail").withBundle("bundle_key", bundle).navigation(TaxiMainActivity.this);
            }
        });
    }

    private void showRechargeCoinDialog(String msg) {
        // Any visible copy is dismissed first, so a repeated suggestion replaces the old text
        // instead of stacking dialogs.
        if (rechargeCoinDialog != null && rechargeCoinDialog.isShowing()) {
            rechargeCoinDialog.dismiss();
            rechargeCoinDialog = null;
        }

        rechargeCoinDialog = new MaterialDialog(TaxiMainActivity.this);
        rechargeCoinDialog.title("接单状态异常")
                .titleTextSize(18)
                .content(msg)
                .btnNum(2)
                .btnText("关闭", "去充值")
                .show();
        rechargeCoinDialog.setCanceledOnTouchOutside(false);
        rechargeCoinDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        rechargeCoinDialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                rechargeCoinDialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                rechargeCoinDialog.dismiss();
                ARouter.getInstance().build("/app/OrderTakingCoinRecharge").navigation(TaxiMainActivity.this);
            }
        });
    }

    private void showFaceVerifyDialog() {
        // If one is already visible it is shown again; otherwise a non-cancelable dialog is built
        // whose button starts face verification.
        if (faceVerifyDialog != null && faceVerifyDialog.isShowing()) {
            faceVerifyDialog.show();
        } else {
            faceVerifyDialog = new MaterialDialog(TaxiMainActivity.this);
            faceVerifyDialog.title("提示")
                    .titleTextSize(18)
                    .content("请进行人脸识别证明本人使用")
                    .btnNum(1)
                    .btnText("立即验证")
                    .show();
            faceVerifyDialog.setCanceledOnTouchOutside(false);
            faceVerifyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
            faceVerifyDialog.setOnBtnClickL(new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    faceVerifyDialog.dismiss();
                    // Verification needs both the name and the ID number from the profile. If
                    // either is empty, the button only closes the dialog.
                    if (StringUtils.isEmpty(myInfoBean.getDname()) || StringUtils.isEmpty(myInfoBean.getCardnum())) {
                        return;
                    }
                    // Marks that a face check is in progress; the RX_TAG_BAIDU_FACE_RESULT handler
                    // clears this on success.
                    isInFaceVerify = true;
                    Bundle bundle = new Bundle();
                    bundle.putString("username", myInfoBean.getDname());
                    bundle.putString("idnumber", myInfoBean.getCardnum());
                    bundle.putBoolean("isPoliceVerify", myInfoBean.isPoliceVerify());
                    ARouter.getInstance().build("/baiduface_ui/FaceOnlineVerify").withBundle("bundle_key", bundle).navigation(TaxiMainActivity.this);
                }
            });
        }
    }


    // 更新用户的微信信息
    private void updateOpenid(final String openid, final String nickname) {
        // Sends the WeChat openid and nickname to the server. On "succ" the bean is updated and
        // the drawer label refreshed on the UI thread. Every branch posts myInfoBean on the bind
        // tag so waiting screens receive a reply.
        NetAdapter.updateOpenid(this, openid, nickname, new AsyncStringHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String ret = jsonObject.getString("ret");
                        if ("succ".equals(ret)) {
                            myInfoBean.setWxOpenid(nickname);
                            myInfoBean.setWxOpenid(openid);
                            // The bean is updated and the bind result posted on the UI thread, so
                            // the drawer label refresh in initWXData runs there.
                            TaxiMainActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    myInfoBean.seWxtNickname(nickname);
                                    myInfoBean.setWxOpenid(openid);
                                    initWXData();
                                    RxBus.getDefault().post(myInfoBean, "RX_TAG_SIMULATION_GET_BIND_WX");
                                }
                            });
                            CPDUtil.toastUser(TaxiMainActivity.this, "微信授权成功");
                        } else {
                            CPDUtil.toastUser(TaxiMainActivity.this, "微信授权失败，请稍后再试");
                            // Failure paths post the bean unchanged, so listeners can detect the
                            // failure with their own binding check.
                            RxBus.getDefault().post(myInfoBean, "RX_TAG_SIMULATION_GET_BIND_WX");

                        }
                    } catch (JSONException e) {
                        CPDUtil.toastUser(TaxiMainActivity.this, "微信授权失败，请稍后再试");
                        RxBus.getDefault().post(myInfoBean, "RX_TAG_SIMULATION_GET_BIND_WX");
                        e.printStackTrace();
                    }
                } else {
                    CPDUtil.toastUser(TaxiMainActivity.this, "微信授权失败，请稍后再试");
                    RxBus.getDefault().post(myInfoBean, "RX_TAG_SIMULATION_GET_BIND_WX");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
                CPDUtil.toastUser(TaxiMainActivity.this, R.string.retry_network_connect);
                RxBus.getDefault().post(myInfoBean, "RX_TAG_SIMULATION_GET_BIND_WX");
            }
        });
    }

    // 获取钱包余额
    private void getBalance() {
        // Fetches the wallet balance for the uid taken from the stored passport.
        NetAdapter.getBalance(this, CPDUtil.getUidFromPassPort(NetAdapter.getPassport(this)), new AsyncStringHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                mBalanceBean = App.getInstance().getBeanFromJson(response, BalanceBean.class);
                if (mBalanceBean.isResultSuccess()) {
                    // Caches the raw reply under the bean's class name and shows the balance in
                    // the menu title through an HTML-formatted string resource.
                    SPUtil.getInstant(TaxiMainActivity.this).save(BalanceBean.class.getName(), response);
                    MenuItem item = mNavigationView.getMenu().findItem(R.id.menu_item_balance);
                    item.setTitle(Html.fromHtml(getString(R.string.my_balance_append, mBalanceBean.getBalance())));
                } else {
                    CPDUtil.toastUser(TaxiMainActivity.this, mBalanceBean.getShowTip(TaxiMainActivity.this));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
                CPDUtil.toastUser(TaxiMainActivity.this, R.string.network_err);
            }
        });
    }

    // 使用universal-image-loader从网络上加载头像
    private void displayHeadImageFromNet(String headUrl) {
        ImageLoader loader = ImgLoaderUtil.getImageLoader(this);
        DisplayImageOptions options = ImgLoaderUtil.getDefaultCyrcleDisplayOption(this, R.drawable.img_touxiang);
        ImgLoaderUtil.displayUrlAsThumbImage(loader, mIvMenuIcon, headUrl, this, 8, options);
    }

    // ***************************************************************************
    // *************** 司机保活，保持24小时后台接单
    // ***************************************************************************


    private boolean checkNotificationPermission() {
        // Returns true if notifications are on. Otherwise it raises the prompt and returns false,
        // which stops onResume's permission chain.
        if (Utils.isNotificationEnabled(this)) {
            return true;
        } else {
            openNotificationPermission();
            return false;
        }
    }

    private void openNotificationPermission() {
        // Checks again so a prompt is not raised if the setting was turned on in the meantime.
        if (Utils.isNotificationEnabled(this)) {
            return;
        }
        if (notificationDialog == null) {
            notificationDialog = new AlertDialog.Builder(this)
                    .setTitle("请允许开启通知权限")
                    .setMessage("检测到您没有打开通知权限，是否去打开")
                    .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Utils.openNotificationPermission(TaxiMainActivity.this, REQUEST_CODE_NOTIFICATION_PERMISSION);
                        }
                    })
                    .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel re-runs the check. While notifications stay off the dialog is
                            // shown again, so the driver is asked until they are enabled.
                            checkNotificationPermission();
                        }
                    })
                    .create();

            notificationDialog.show();
        } else if (!notificationDialog.isShowing()) {
            notificationDialog.show();
        }
    }


    private void checkFlowWindowPermission() {
        // For two named manufacturers a vendor-specific overlay check is used. Other devices on
        // API 23 or later use Settings.canDrawOverlays; older ones are not checked.
        if ("Xiaomi".equals(Build.MANUFACTURER) || "Meizu".equals(Build.MANUFACTURER)) {
            if (!Utils.isFlowWindowPermissionAllowed(this)) {
                showRequestFlowWindowPermissionDialog();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                showRequestFlowWindowPermissionDialog();
            }
        }
    }

    private void showRequestFlowWindowPermissionDialog() {
        if (flowWindowDialog == null) {
            flowWindowDialog = new AlertDialog.Builder(this)
                    .setMessage("请点击确定开启悬浮窗权限")
                    .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestFlowWindowPermission();
                        }
                    })
                    .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // As with notifications, cancelling re-checks and shows the prompt
                            // again while the permission is still missing.
                            checkFlowWindowPermission();
                        }
                    })
                    .create();

            flowWindowDialog.show();
        } else if (!flowWindowDialog.isShowing()) {
            flowWindowDialog.show();
        }
    }

    /**
     * Mirrors the check in checkFlowWindowPermission. The vendor path opens the vendor permission
     * screen; others open the system overlay settings for this package.
     */
    private void requestFlowWindowPermission() {
        if ("Xiaomi".equals(Build.MANUFACTURER) || "Meizu".equals(Build.MANUFACTURER)) {
            if (!Utils.isFlowWindowPermissionAllowed(this)) {
                openFlowWindowSetting();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQUEST_CODE_FLOWWINDOW_PERMISSION);
            }
        }
    }

    /**
     * 打开悬浮窗设置
     */
    private void openFlowWindowSetting() {
        // Tries a vendor-specific permission editor for this package. If no such activity exists,
        // it falls back to the standard app-details settings page.
        try {
            Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            localIntent.putExtra("extra_pkgname", getPackageName());
            startActivityForResult(localIntent, REQUEST_CODE_FLOWWINDOW_PERMISSION);
        } catch (ActivityNotFoundException e) {
            Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivityForResult(localIntent, REQUEST_CODE_FLOWWINDOW_PERMISSION);
        }
    }

    /**
     * Returns true only when GPS is on and, on API 23 or later, fine location is granted. With GPS
     * off it opens location settings. With the permission missing it requests coarse and fine
     * location plus phone state, and returns false.
     */
    public boolean showGPSContacts() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean isOPen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (isOPen) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Only fine location is checked, even though three permissions are requested
                // together below.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,}, REQUEST_CODE_LOC_PERMISSION);
                return false;
            }
            return true;
        } else {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, REQUEST_CODE_OPEN_GPS);
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from location settings re-runs the GPS check, so the settings page opens again
        // if GPS is still off.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_OPEN_GPS) {
            showGPSContacts();
        }
    }

    /**
     * 动态申请定位权限
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied first result re-runs showGPSContacts, which asks again. Any request where the
        // first permission is granted is left alone.
        if (requestCode == REQUEST_CODE_LOC_PERMISSION && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            showGPSContacts();
        }
    }

    // 上传log文件
    private void uploadLog() {
        // Uploads the local log file with the stored passport; triggered by the hidden avatar-tap
        // sequence.
        CPDUtil.toastUser(this, "开始上传log日志");
        NetAdapter.uploadLog(this, NetAdapter.getPassport(TaxiMainActivity.this), FileLog.getInstance().getLogFilePath(), new AsyncStringHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                BaseBean bb = App.getInstance().getBeanFromJson(response, BaseBean.class);
                if (bb.isResultSuccess()) {
                    CPDUtil.toastUser(TaxiMainActivity.this, "上传成功");
                } else {
                    CPDUtil.toastUser(TaxiMainActivity.this, bb.getShowTip(TaxiMainActivity.this));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
                CPDUtil.toastUser(TaxiMainActivity.this, R.string.retry_network_connect);
            }
        });
    }

    private void getAccountBalance() {
        // Reads the money and coin values as strings from the reply's data object. Empty values
        // and the literal "null" are skipped, so the previous values stay. Network failures are
        // ignored.
        NetAdapter.getAccountBalance(TaxiMainActivity.this, new AsyncStringHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String ret = jsonObject.getString("ret");
                        if ("succ".equals(ret)) {
                            String money = jsonObject.getJSONObject("data").getString("money");
                            if (!TextUtils.isEmpty(money) && !"null".equals(money)) {
                                // For example, money "2550" stores 2550 and shows 25.50 in both
                                // money labels.
                                mAccountBalance = Integer.valueOf(money);
                                mTvMoney.setText(String.format("%.2f元", Long.valueOf(money) / 100D));
                                mTvMoney2.setText(String.format("%.2f元", Long.valueOf(money) / 100D));

                            }
                            String coin = jsonObject.getJSONObject("data").getString("coin");
                            if (!TextUtils.isEmpty(coin) && !"null".equals(coin)) {
                                mOrderTakingCoinAmount = Integer.valueOf(coin);
                                mTvCoin.setText(coin + "个");
                            }
                        }
                    } catch (JSONException e) {
                        CPDUtil.toastUser(TaxiMainActivity.this, "微信授权失败，请稍后再试");
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
            }
        });
    }

    private boolean isBindingWx() {
        // A binding counts only if the profile is loaded and both the nickname and openid are
        // non-empty and not the text "null".
        if (myInfoBean != null && !TextUtils.isEmpty(myInfoBean.getWxNickname()) && !TextUtils.isEmpty(myInfoBean.getWxOpenid()) && !"null".equals(myInfoBean.getWxNickname()) && !"null".equals(myInfoBean.getWxOpenid())) {
            return true;
        } else {
            return false;
        }
    }

    private void showBindingWxDialog() {
        // Shown wherever a wallet action needs WeChat; confirming starts wxAuth.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("请先绑定微信号")
                .setMessage("为方便您充值与提现，需先绑定微信号")
                .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        wxAuth();
                    }
                })
                .setNegativeButton(R.string.btn_cancel, null)
                .create();

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    // 检测是否绑定微信号 和 对应的微信号显示
    private void initWXData() {
        // The drawer shows the bound nickname, or the "go bind" prompt when isBindingWx is false.
        if (isBindingWx()) {
            mTvMenuWXName.setText(myInfoBean.getWxNickname());
        } else {
            mTvMenuWXName.setText(R.string.go_binding);
        }
    }

//*******************************微信相关 start******************************************************

    /**
     * 微信授权回调
     *
     * @param baseResp
     */
    @Override
    public void onAuthResult(BaseResp baseResp) {
        // The receiver and observer are released first, so one auth attempt is handled once. They
        // are registered again only by the next wxAuth call.
        unregisterReceiver(mBroadcastReceiver);
        mBroadcastReceiver = null;
        AuthNotifyCenter.getAuthNotifyCenter().removeObserve(this);
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                //获取用户信息
                if (TextUtils.equals(resp.state, "code")) {
                    // The state value "code" matches the state set in wxAuth. The code is
                    // exchanged for an access token and openid, which then feed getWXUserInfo and
                    // updateOpenid.
                    String code = resp.code;
                    NetAdapter.doGet(this, "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code=" + code + "&grant_type=authorization_code", new AsyncStringHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);

                                // An error reply carries errcode and errmsg; both are shown to the
                                // user and the bind tag gets a reply.
                                if (jsonObject.has("errcode")) {
                                    String err = "错误码：" + jsonObject.getString("errcode") + "，错误信息：" + jsonObject.getString("errmsg");
                                    CPDUtil.toastUser(TaxiMainActivity.this, err);
                                    RxBus.getDefault().post(myInfoBean, "RX_TAG_SIMULATION_GET_BIND_WX");
                                } else {
                                    mWXAccessToken = jsonObject.getString("access_token"); //token
                                    String openid = jsonObject.getString("openid"); //openid
                                    getWXUserInfo(mWXAccessToken, openid);
                                }
                            } catch (JSONException e) {
                                CPDUtil.toastUser(TaxiMainActivity.this, "微信授权失败，请稍后再试");
                                RxBus.getDefault().post(myInfoBean, "RX_TAG_SIMULATION_GET_BIND_WX");
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                            CPDUtil.toastUser(TaxiMainActivity.this, "微信授权失败，请稍后再试");
                            RxBus.getDefault().post(myInfoBean, "RX_TAG_SIMULATION_GET_BIND_WX");
                        }
                    });

                } else if (TextUtils.equals(resp.state, "access_token")) {
                    // This state value is not requested in this class; it only posts the unchanged
                    // bean so listeners are not left waiting.
                    RxBus.getDefault().post(myInfoBean, "RX_TAG_SIMULATION_GET_BIND_WX");

                }
                break;

            // Denied, cancelled and other codes each toast a message and post the unchanged bean
            // on the bind tag.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                YYUtil.toastUser(this, "用户拒绝授权，请重新授权");
                RxBus.getDefault().post(myInfoBean, "RX_TAG_SIMULATION_GET_BIND_WX");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                YYUtil.toastUser(this, "用户取消授权，请重新授权");
                RxBus.getDefault().post(myInfoBean, "RX_TAG_SIMULATION_GET_BIND_WX");
                break;
            default:
                YYUtil.toastUser(this, "微信登陆失败");
                RxBus.getDefault().post(myInfoBean, "RX_TAG_SIMULATION_GET_BIND_WX");
                break;
        }
    }


    private void wxAuth() {
        // Removing before adding keeps a repeated tap from registering this activity twice with
        // the auth center.
        AuthNotifyCenter.getAuthNotifyCenter().removeObserve(this);
        AuthNotifyCenter.getAuthNotifyCenter().addObserve(this);
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        boolean isReg = msgApi.registerApp("YOUR_WX_APP_ID");
        // Any receiver left from an earlier attempt is unregistered before a new one replaces it.
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
        // Registers the app again when the WeChat client broadcasts a refresh, through the same
        // API instance.
        mBroadcastReceiver = new android.content.BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                msgApi.registerApp("YOUR_WX_APP_ID");
            }
        };
        registerReceiver(mBroadcastReceiver, new IntentFilter(
                "com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        // registerApp returning false is treated as WeChat not being installed, and only a toast
        // is shown.
        if (isReg) {
            // snsapi_userinfo ,snsapi_friend ,snsapi_message
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "code";
            msgApi.sendReq(req);
        } else {
            CPDUtil.toastUser(this, "请检查手机上是否安装了微信！");
        }
    }


    private void getWXUserInfo(final String token, final String openid) {
        // Fetches the WeChat profile for the token and openid. The nickname is passed to
        // updateOpenid; failures post the unchanged bean on the bind tag.
        NetAdapter.get_wx_userinfo(TaxiMainActivity.this, token, openid, new AsyncStringHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String userName = jsonObject.getString("nickname");
                        // Refreshes the money labels from the cached profile amount (hundredths)
                        // before saving the binding.
                        mTvMoney.setText(String.format("%.2f元", Long.valueOf(myInfoBean.getMoney()) / 100D));
                        mTvMoney2.setText(String.format("%.2f元", Long.valueOf(myInfoBean.getMoney()) / 100D));
                        updateOpenid(openid, userName);
                    } catch (JSONException e) {
                        CPDUtil.toastUser(TaxiMainActivity.this, "微信授权失败，请稍后再试");
                        RxBus.getDefault().post(myInfoBean, "RX_TAG_SIMULATION_GET_BIND_WX");
                        e.printStackTrace();
                    }
                } else {
                    RxBus.getDefault().post(myInfoBean, "RX_TAG_SIMULATION_GET_BIND_WX");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
                RxBus.getDefault().post(myInfoBean, "RX_TAG_SIMULATION_GET_BIND_WX");
            }
        });
    }

//*******************************微信相关 end******************************************************

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN events are timed. The newest and oldest stored timestamps are compared
        // after each press.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            long current = System.currentTimeMillis();
            touchDown.add(current);
            long large = touchDown.get(touchDown.size() - 1);
            long small = touchDown.get(0);
            //1秒内，连续点击limit次即为外挂
            if (large - small < 1000 && touchDown.size() >= touchDown.getLimit()) {
                // A burst is a full list spanning under 1000 ms. For example, with a limit of 10,
                // ten presses within 900 ms trigger it. The list is cleared so the next burst has
                // to refill it.
                touchDown.clear();
                downCount++;
                // The first burst in this activity's life shows a warning. From the second on,
                // violationClick reports it to the server.
                if (downCount < 2) {
                    showWarn("检测外挂抢单，下次将罚停2小时");
                } else {
                    violationClick();
                }
            }
        }


        // Touches are still dispatched after a burst is detected; detection only warns or reports.
        return super.dispatchTouchEvent(ev);
    }

    //惩罚司机2小时
    private void violationClick() {
        // Reports a detected burst. On success the server's tip is shown, the state is set to
        // resting, and the penalty tag is posted so the bottom button redraws.
        NetAdapter.violationClick(this, new AsyncStringHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                ViolationClickBean bean = App.getInstance().getBeanFromJson(response, ViolationClickBean.class);
                if (bean.isSuccess()) {
                    showWarn(bean.getTip());
                    App.getInstance().setDriverState(0);
                    RxBus.getDefault().post(true, "RX_TAG_DRIVER_PENALTY_STOP");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {

            }
        });
    }

    private void showBackgroundStart() {
        // Builds the background-start warning only when none is showing. The back key is
        // swallowed.
        if (xiaomiBackgroundStartDialog == null || !xiaomiBackgroundStartDialog.isShowing()) {
            xiaomiBackgroundStartDialog = new MaterialDialog(this);
            xiaomiBackgroundStartDialog.setCanceledOnTouchOutside(false);
            xiaomiBackgroundStartDialog.title("警告")
                    .btnNum(1)
                    .content("监测到您未开启后台弹出界面权限，请到设置中打开！")
                    .btnText("去设置")
                    .show();
            xiaomiBackgroundStartDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
            xiaomiBackgroundStartDialog.setOnBtnClickL(new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    clickTipdialog.dismiss();
                }
            });
        }
    }

    private void showWarn(String msg) {
        // Builds a warning only if none is showing, so repeated bursts while it is open do not
        // stack dialogs.
        if (clickTipdialog == null || !clickTipdialog.isShowing()) {
            clickTipdialog = new MaterialDialog(this);
            clickTipdialog.setCanceledOnTouchOutside(false);
            clickTipdialog.title("警告")
                    .btnNum(1)
                    .content(msg)
                    .btnText("我知道了")
                    .show();
            clickTipdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
            clickTipdialog.setOnBtnClickL(new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    clickTipdialog.dismiss();
                }
            });
        }
    }

    public void updateTask() {
        // Delegates task refresh to the main page fragment once initViewPager has created it.
        if (mTaxiMainFragment != null) {
            mTaxiMainFragment.updateTask();
        }
    }

    private MaterialDialog updateDialog;

    private void showUpdateDialog(final String url, final String filePath, final String fileName, String content, final boolean isforce) {
        // A visible update dialog stops a second one. Non-forced updates mark the check done. The
        // left button quits the app for a forced update and only closes it otherwise; the right
        // button installs.
        if (updateDialog != null && updateDialog.isShowing()) {
            return;
        }
        if (!isforce) {
            checkUpdateSucc = true;
            AppUtils.getApp().putValue("IS_START_LOCATION", true);
        }
        updateDialog = new MaterialDialog(this);
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.title("有新版本")
                .content(content)
                .btnText(isforce ? "退出程序" : "稍后安装", "立即安装")
                .show();
        updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        updateDialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                updateDialog.dismiss();
                // For a forced update, the left button finishes the activity and ends the process,
                // so the app cannot be used on the old build.
                if (isforce) {
                    finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                updateDialog.dismiss();
                // If the APK is already on disk, its size is checked against the server before
                // reuse; otherwise it is downloaded.
                if (FileUtils.fileIsExists(filePath + fileName)) {
                    getDownloadApkSize(url, filePath, fileName);
                } else {
                    downloadApk(url, filePath, fileName);
                }
            }
        });
        updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The first dismissal, from either button, starts the data refresh that was held
                // back while the dialog was up.
                if (!isFirstUpdateDialog) {
                    isFirstUpdateDialog = true;
                    getData();
                }
            }
        });
    }

    /**
     * 检查已下载的文件大小
     *
     * @param url
     * @param filePath
     * @param fileName
     */
    private void getDownloadApkSize(final String url, final String filePath, final String fileName) {
        // Does nothing while a download dialog is showing. Otherwise it compares the server's file
        // size with the local file.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        DownloadUtil.getFileSize(null, url, filePath + fileName, new DownloadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onFinish(String path, long size) {
                Logger.t("xxxxxxxx").d("下载完成 size : " + size);
                // Equal sizes mean a complete earlier download, so it is installed without
                // downloading again. A mismatch deletes the file and downloads again.
                if (FileUtils.getFileSize(filePath + fileName) == size) {
                    Logger.t("xxxxxxxx").d("下载完成 fileSize : " + FileUtils.getFileSize(filePath + fileName));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            installApk(TaxiMainActivity.this, filePath + fileName);
                        }
                    });
                } else {
                    FileUtils.delSingleFile(filePath + fileName);
                    downloadApk(url, filePath, fileName);
                }
            }

            @Override
            public void onFail(String message) {
                Logger.t("xxxxxxxx").d("获取文件大小失败" + message);
                // If the size cannot be fetched, the local file is deleted and downloaded again.
                FileUtils.delSingleFile(filePath + fileName);
                downloadApk(url, filePath, fileName);
            }
        });
    }

    /**
     * 下载apk安装包
     *
     * @param url
     * @param filePath
     * @param fileName
     */
    private void downloadApk(final String url, final String filePath, final String fileName) {
        // Does nothing while a download is already showing progress. The dialog opens on the UI
        // thread when the download starts.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        DownloadUtil.download(null, url, filePath + fileName, new DownloadListener() {
            @Override
            public void onStart() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog == null || !progressDialog.isShowing()) {
                            showDownloadDialog();
                        }
                    }
                });
                Logger.t("xxxxxxxx").d("开始下载");

            }

            @Override
            public void onProgress(int progress) {
                // Progress is applied only while the dialog is showing; its range is 0 to 100.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.setProgress(progress);
                }
            }

            @Override
            public void onFinish(final String path, long size) {
                Logger.t("xxxxxxxx").d("下载完成");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // After the download finishes, the dialog closes and the APK is installed
                        // from the path the downloader reports.
                        progressDialog.dismiss();
                        installApk(TaxiMainActivity.this, path);
                    }
                });
            }

            @Override
            public void onFail(String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort("下载失败，请稍后重试");
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
                Logger.t("xxxxxxxx").d("下载失败" + message);
            }
        });
    }


    /**
     * 安装apk
     *
     * @param apkFile
     */
    private void installApk(Context context, String apkFile) {
        // An empty path does nothing. On API 24 or later the file is shared through the app's
        // FileProvider authority with a read grant; older versions use a plain file URI.
        if (TextUtils.isEmpty(apkFile)) {
            return;
        }

        final Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri apkUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Log.i("QWC", context.getPackageName());
            apkUri = FileProvider.getUriForFile(context, "com.peltevo.carpooltaxi.driver.fileprovider", new File(apkFile));
        } else {
            apkUri = Uri.fromFile(new File(apkFile));
        }
        // NEW_TASK is added because the context parameter does not have to be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    private void showDownloadDialog() {
        // Non-cancelable horizontal bar with a 0–100 range, matching the progress values from the
        // downloader.
        progressDialog = new ProgressDialog(TaxiMainActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载");
        progressDialog.setMessage("请稍后...");
        progressDialog.setProgress(0);
        progressDialog.setMax(100);
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void updateAppList() {
        // Builds a list of package names for installed apps whose FLAG_SYSTEM bit is clear and
        // uploads it as a JSON array. A null app list skips the upload.
        List<PackageInfo> appList = AppUtils.getAppList();
        if (appList != null) {
            List<String> appNameList = new ArrayList<>();
            for (PackageInfo pi : appList) {
                if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    appNameList.add(pi.packageName);
                }
            }
            NetRepository.updateAppPackageNameList(null, new Gson().toJson(appNameList), new NetCallBackAdapter() {
            });
        }
    }

    private void upLoadingRecorde(int orderId) {
        Map<String, String> map = new HashMap<>();
        map.put("act", "uploadSoundRecord");
        map.put("order_id", orderId + "");
        map.put("passport", (String) AppUtils.getApp().getValue("passport", ""));
        // Loads every locally stored recording for the order from the DAO.
        List<RecordingDataBean> list = App.getInstance().getDaoSession().getRecordingDataBeanDao().queryBuilder().where(RecordingDataBeanDao.Properties.OrderId.eq(orderId)).list();
        if (list.size() > 0) {
            Map<String, File> fileMap = new HashMap<>();
            for (int i = 0; i < list.size(); i++) {
                // Files go up under the keys file0, file1, and so on, in query order.
                fileMap.put("file" + i, new File(list.get(i).getFileName()));
            }
            NetRepository.upLoadingFile(null, map, fileMap, new NetCallBackAdapter() {
            });
        } else {
            // With no stored recordings, the request is still sent with a null file map.
            NetRepository.upLoadingFile(null, map, null, new NetCallBackAdapter() {
            });
        }
    }

    private void driverPromoteScore() {
        // On success the promotion strip is shown and filled. On failure it is hidden and the
        // stored bean cleared, so the strip's click handler does nothing.
        NetRepository.driverPromoteScore(null, new NetCallBackAdapter<BaseBean<DriverPromoteScoreBean>>() {
            @Override
            public void onSuccess(BaseBean<DriverPromoteScoreBean> resultBean) {
                super.onSuccess(resultBean);
                mLlPromoteRemindMain.setVisibility(View.VISIBLE);
                // The data list is turned into a DriverPromoteScoreBean by a JSON round trip
                // through mGson.
                DriverPromoteScoreBean bean = mGson.fromJson(mGson.toJson(resultBean.getDataList()), DriverPromoteScoreBean.class);
                // The view is updated before the field is replaced, so the first fetch (stored
                // bean null) shows no upgrade dialog.
                updatePromoteView(bean);
                mDriverPromoteScoreBean = bean;
            }

            @Override
            public void onFail(BaseBean resultBean) {
                super.onFail(resultBean);
                mLlPromoteRemindMain.setVisibility(View.GONE);
                mDriverPromoteScoreBean = null;
            }
        });
    }

    private void checkRecordPermission() {
        // With the permission granted, any open prompt is dismissed; without it, the prompt is
        // shown.
        if (CheckRecordPermissionUtils.hasRecordPermission()) {
            if (recordPermissionDialog != null && recordPermissionDialog.isShowing()) {
                recordPermissionDialog.dismiss();
            }
        } else {
            showRecordeTipDialog("为保障司乘安全，请您打开录音权限！");
        }
    }

    private void showRecordeTipDialog(String msg) {
        // A prompt already on screen is left as is. The back key is swallowed, so the dialog
        // closes only once the permission is detected.
        if (!(recordPermissionDialog != null && recordPermissionDialog.isShowing())) {
            recordPermissionDialog = new NormalDialog(this);
            recordPermissionDialog.isTitleShow(false)
                    .content(msg)
                    .btnNum(2)
                    .btnText("已打开", "去设置")
                    .contentGravity(Gravity.CENTER)
                    .cornerRadius(5)
                    .bgColor(Color.parseColor("#ffffff"))
                    .contentTextColor(Color.parseColor("#333333"))
                    .dividerColor(Color.parseColor("#aaaaaa"))
                    .btnTextColor(Color.parseColor("#333333"))
                    .widthScale((float) 0.85)
                    .btnTextSize(15.5f)
                    .show();
            recordPermissionDialog.setCanceledOnTouchOutside(false);
            recordPermissionDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
            recordPermissionDialog.setOnBtnClickL(new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    // The "opened" button re-checks. If the permission is still missing, the
                    // visible dialog stays because showRecordeTipDialog does nothing while one is
                    // showing.
                    checkRecordPermission();
                }
            }, new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    // The second button opens this app's system info page so the driver can grant
                    // recording.
                    SystemUtils.turn2ApplicationInfoIntent();
                }
            });
        }
    }

    private NormalDialog recordPermissionDialog;
    private NormalDialog promoteUpgradeDialog;

    private void updatePromoteView(DriverPromoteScoreBean bean) {
        // The score line is shown by default and hidden only for level 1.
        mTvPromoteRemind3.setVisibility(View.VISIBLE);
        mTvPromoteRemind3.setText("贡献分：+" + bean.getScore());
        // Levels 1 to 4 each pick a background colour and name the next target from the level list
        // at the index shown (1, 2, 3 and 3). The size check stops out-of-range reads when the
        // list is short.
        switch (bean.getLevel()) {
            case 1:
                if (bean.getLevels().size() > 2) {
                    mTvPromoteRemind1.setText(((DriverPromoteScoreBean) bean.getLevels().get(1)).getName() + "目标：" + bean.getTarget_count() + "单");
                }
                mRlPromoteRemind.setBackgroundResource(R.drawable.bg_btn_fc0069_r6);
                mTvPromoteRemind3.setVisibility(View.GONE);
                break;
            case 2:
                if (bean.getLevels().size() > 2) {
                    mTvPromoteRemind1.setText(((DriverPromoteScoreBean) bean.getLevels().get(2)).getName() + "目标：" + bean.getTarget_count() + "单");
                }
                mRlPromoteRemind.setBackgroundResource(R.drawable.bg_btn_19a1fd_r6);
                break;
            case 3:
                if (bean.getLevels().size() > 3) {
                    mTvPromoteRemind1.setText(((DriverPromoteScoreBean) bean.getLevels().get(3)).getName() + "目标：" + bean.getTarget_count() + "单");
                }
                mRlPromoteRemind.setBackgroundResource(R.drawable.bg_btn_52aa75_r6);
                break;
            case 4:
                if (bean.getLevels().size() > 3) {
                    mTvPromoteRemind1.setText(((DriverPromoteScoreBean) bean.getLevels().get(3)).getName() + "目标：" + bean.getTarget_count() + "单");
                }
                mRlPromoteRemind.setBackgroundResource(R.drawable.bg_btn_b53efb_r6);
                break;
            default:
                break;

        }
        mTvPromoteRemind2.setText("当前：" + bean.getPromote_count() + "单");
        // An upgrade dialog appears only when a stored bean exists and its level is lower. For
        // example, target 10 and count 7 give "3 more to go"; with no orders remaining, only the
        // congratulation is shown.
        if (mDriverPromoteScoreBean != null && mDriverPromoteScoreBean.getLevel() < bean.getLevel()) {
            if (bean.getTarget_count() - bean.getPromote_count() > 0) {
                showDriverPromoteUpgradeDialog("恭喜您推广目标升级为" + bean.getName() + "\n距下一目标还差" + (bean.getTarget_count() - bean.getPromote_count()) + "单，继续努力吧");
            } else {
                showDriverPromoteUpgradeDialog("恭喜您推广目标升级为" + bean.getName());
            }

        }
    }

    private void showDriverPromoteUpgradeDialog(String msg) {
        // Skips while an upgrade dialog is already visible, so several quick pushes give one
        // dialog.
        if ((promoteUpgradeDialog != null && promoteUpgradeDialog.isShowing())) {
            return;
        }
        promoteUpgradeDialog = new NormalDialog(this);
        promoteUpgradeDialog.isTitleShow(false)
                .bgColor(Color.parseColor("#ffffff"))
                .cornerRadius(5)
                .content(msg)
                .btnNum(1)
                .btnText("我知道了")
                .contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#333333"))
                .dividerColor(Color.parseColor("#aaaaaa"))
                .btnTextSize(15.5f)
                .btnTextColor(Color.parseColor("#333333"))
                .widthScale((float) 0.85)
                .show();
        promoteUpgradeDialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                promoteUpgradeDialog.dismiss();
            }
        });
    }

    private void showPromoteRemindAni() {
        // A new scale animation starts only if none is attached, so repeated calls do not restart
        // it.
        if (mRlPromoteRemind.getAnimation() == null) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.ani_scale);
            mRlPromoteRemind.startAnimation(animation);
        }
    }

    private void cancelPromoteRemindAni() {
        // The animation is cancelled and then cleared, so the next showPromoteRemindAni call sees
        // none attached and can start again.
        if (mRlPromoteRemind.getAnimation() != null) {
            mRlPromoteRemind.getAnimation().cancel();
            mRlPromoteRemind.clearAnimation();
        }
    }

    private void checkFirstApp() {
    }

}
