/*
 * Checks whether the websocket connection held by WsUtil is up before the practice order
 * continues. It reads a UserBean from the launching intent's bundle and shows a loading view.
 * After three seconds, or on an RxBus connection event, it renders either the normal state with a
 * next button or the error state with reconnect and customer-service buttons. Next forwards the
 * user to the TaskOrder route with type 1. Two RxBus subscriptions made in init are released in
 * onDestroy, and the back key is swallowed so the screen closes only through next or a finish
 * event.
 */
package com.peltevo.carpooltaxi.driver.simulationorder;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.blankj.rxbus.RxBus;
import com.peltevo.carpooltaxi.driver.simulationorder.databinding.ModuleSimulationorderActivityWsStatusBinding;
import com.dordazo.websocket.WsUtil;

import net.calronix.lazy.repository.net.dto.UserBean;
import net.calronix.lazy.utils.ToastUtils;
import net.calronix.lazy.view.RouteBuilder;
import net.calronix.lazy.view.activity.BaseActivity;
import net.calronix.lazy.view.activity.NoneActivityViewModel;

/**
 * @description 联网等待
 */
public class WSStatusActivity extends BaseActivity<ModuleSimulationorderActivityWsStatusBinding, NoneActivityViewModel> {
    private UserBean user;

    @Override
    public int getRootViewLayoutId() {
        return R.layout.module_simulationorder_activity_ws_status;
    }

    @Override
    public void init() {
        // If the extra is missing, user stays null and that null is what the next button forwards.
        // Once hasExtra is true, the bundle is assumed to be present.
        if (getIntent() != null && getIntent().hasExtra("bundle_key")) {
            Bundle bundle = getIntent().getBundleExtra("bundle_key");
            user = (UserBean) bundle.getSerializable("userInfo");
        }
        mBinding.loadingView.show();
        // The first status render is delayed 3000 ms, so the loading view is always shown for at
        // least that long unless a connection event arrives earlier.
        mBinding.loadingView.postDelayed(new Runnable() {
            @Override
            public void run() {
                setView();
            }
        }, 3000);
        mBinding.tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putSerializable("userInfo", user);

                startActivityAction(new RouteBuilder().setBundle(bundle).setActivityPath("/simulationorder/TaskOrder"));
                finishAction();
            }
        });

        mBinding.tvCustomerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the phone dialer with a fixed number through callPhone.
                callPhone("12345678900");
            }
        });

        mBinding.tvReconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When already connected this only re-renders. Otherwise it shows the extra layout
                // and starts a reconnect to WsUtil's stored ipaddress and port. If a reconnect is
                // already running, a toast asks the driver to wait instead, so repeated taps do
                // not stack reconnect attempts.
                if (WsUtil.isConnect()) {
                    //已连接成功
                    setView();
                } else {
                    showExtLayoutAction();
                    if (!WsUtil.reconnecting()) {
                        WsUtil.reconnect(WsUtil.ipaddress, WsUtil.port);
                        mBinding.loadingView.show();
                    } else {
                        ToastUtils.showShort("正在连接，请稍候");
                    }
                }

            }
        });

        // The event value isConn is not used; setView reads WsUtil.isConnect() again.
        // closeExtLayoutAction runs on the callback's thread, while setView is posted with
        // runOnUiThread because it changes views.
        RxBus.getDefault().subscribe(this, "RX_TAG_WS_IS_CONNECTED", new RxBus.Callback<Boolean>() {
            @Override
            public void onEvent(Boolean isConn) {
                closeExtLayoutAction();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setView();
                    }
                });
            }
        });

        // Closes this screen when a later simulation step posts true under this tag; false is
        // ignored.
        RxBus.getDefault().subscribe(this, "RX_TAG_SIMULATION_ORDER_FINISH", new RxBus.Callback<Boolean>() {
            @Override
            public void onEvent(Boolean isfinish) {
                if (isfinish) {
                    finishAction();
                }
            }
        });
    }

    /**
     * Both branches hide the loading view and show the status icon and text. When connected,
     * tvNext is shown and the reconnect button row llBtn is hidden; when disconnected, the reverse
     * applies and the fail icon is used.
     */
    private void setView() {
        if (WsUtil.isConnect()) {
            mBinding.loadingView.hide();
            mBinding.llBtn.setVisibility(View.GONE);
            mBinding.tvNext.setVisibility(View.VISIBLE);
            mBinding.tvNext.clearAnimation();
            mBinding.tvStatusDesc.setVisibility(View.VISIBLE);
            mBinding.tvStatusDesc.setText("接单状态正常");
            mBinding.iv.setVisibility(View.VISIBLE);
            mBinding.iv.setImageResource(R.drawable.ic_pay_status_success);
        } else {
            mBinding.loadingView.hide();
            mBinding.llBtn.setVisibility(View.VISIBLE);
            mBinding.tvNext.setVisibility(View.GONE);
            mBinding.tvStatusDesc.setVisibility(View.VISIBLE);
            mBinding.tvStatusDesc.setText("接单状态异常");
            mBinding.iv.setVisibility(View.VISIBLE);
            mBinding.iv.setImageResource(R.drawable.ic_pay_status_fail);
        }
    }

    /**
     * description: 拨打电话
     */
    public void callPhone(String phoneNum) {
        // An empty or null number returns without starting anything. ACTION_DIAL only opens the
        // dialer with the number filled in, so no call permission is involved.
        if (TextUtils.isEmpty(phoneNum)) {
            return;
        }
        //用intent启动拨打电话
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering this subscriber removes both RxBus callbacks registered in init, so no
        // event reaches the bindings of a destroyed activity.
        RxBus.getDefault().unregister(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //屏蔽返回键
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Reports support for the extra layout that the reconnect click and the connection event show
     * and close.
     */
    @Override
    public boolean supportExtLayout() {
        return true;
    }

}
