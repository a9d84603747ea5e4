/*
 * Shows the driver's account balance and order-taking coin count, with entry points to withdrawal,
 * coin recharge and the account detail screen. The two values have three sources: the launching
 * intent's "bundle_key" bundle in init, an RxBus event tagged "RX_TAG_UPDATE_ACCOUNT_BALANCE", and
 * a network fetch on every onResume. Each source rewrites the same two fields and text views. The
 * balance is kept as an integer in hundredths and shown divided by 100 with two decimals. The
 * fetched OrderTakingCoinBaseBean is kept for the recharge screen, and the RxBus subscription made
 * in init is released in onDestroy.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.os.Bundle;
import android.view.View;

import com.blankj.rxbus.RxBus;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.databinding.AppActivityDriverAccountBinding;

import net.calronix.lazy.repository.adapter.NetCallBackAdapter;
import net.calronix.lazy.repository.net.NetRepository;
import net.calronix.lazy.repository.net.dto.BaseBean;
import net.calronix.lazy.repository.net.dto.OrderTakingCoinBaseBean;
import net.calronix.lazy.utils.ToastUtils;
import net.calronix.lazy.view.AI;
import net.calronix.lazy.view.activity.BaseActivity;
import net.calronix.lazy.view.activity.NoneActivityViewModel;

/**
 * 帐户详情
 */
public class DriverAccountActivity extends BaseActivity<AppActivityDriverAccountBinding, NoneActivityViewModel> implements View.OnClickListener {

    /**
     * Last successful getChargeCoinList result; it stays null until a fetch succeeds, so a
     * recharge tap before that puts null under "bundle_key".
     */
    private OrderTakingCoinBaseBean data;

    /**
     * Held in hundredths; getMoney() is cast to int, so any fractional part below one hundredth is
     * dropped.
     */
    private int mAccountBalance;// 账户余额
    private int mOrderTakingCoinAmount;// 接单币


    @Override
    public int getRootViewLayoutId() {
        return R.layout.app_activity_driver_account;
    }

    @Override
    public void init() {
        // Without the bundle both fields stay 0 and the text views keep their layout text until
        // the onResume fetch fills them.
        if (this.getIntent() != null && this.getIntent().getBundleExtra("bundle_key") != null) {
            mAccountBalance = getIntent().getBundleExtra("bundle_key").getInt("mAccountBalance", 0);
            mOrderTakingCoinAmount = getIntent().getBundleExtra("bundle_key").getInt("mOrderTakingCoinAmount", 0);
            // Divides by a Double so the result is not integer division, e.g. 12345 becomes
            // "123.45" and 5 becomes "0.05".
            mBinding.tvAccountBalance.setText(String.format("%.2f", mAccountBalance / Double.valueOf(100)));
            mBinding.tvOrderTakingCoinAmount.setText(String.valueOf(mOrderTakingCoinAmount));
        }

        mBinding.titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAction();
            }
        });
        mBinding.llWithdrawal.setOnClickListener(this);
        mBinding.llWithdrawalTop.setOnClickListener(this);
        mBinding.llOrderTakingCoinRecharge.setOnClickListener(this);
        mBinding.llOrderTakingCoinRechargeTop.setOnClickListener(this);
        mBinding.llAccountDetail.setOnClickListener(this);

        // The subscriber is this activity, which is the same key onDestroy passes to unregister.
        initRxbus();
    }

    private void initRxbus() {
        RxBus.getDefault().subscribe(this, "RX_TAG_UPDATE_ACCOUNT_BALANCE", new RxBus.Callback<BaseBean>() {
            @Override
            public void onEvent(BaseBean baseBean) {
                // Same truncating casts and formatting as the network path, so an event and a
                // fetch render identically.
                mAccountBalance = (int) baseBean.getMoney();
                mOrderTakingCoinAmount = (int) baseBean.getCoin();
                mBinding.tvAccountBalance.setText(String.format("%.2f", mAccountBalance / Double.valueOf(100)));
                mBinding.tvOrderTakingCoinAmount.setText(String.valueOf(mOrderTakingCoinAmount));
            }
        });
    }

    /**
     * 加载账户余额、接单币及充值选项
     */
    private void getChargeCoinList() {
        // The loading overlay opened here is closed in onAfterResponse, which closes it after a
        // success and after a failure.
        showExtLayoutAction();
        NetRepository.getChargeCoinList(this, new NetCallBackAdapter<OrderTakingCoinBaseBean>() {
            @Override
            public void onSuccess(OrderTakingCoinBaseBean baseBean) {
                super.onSuccess(baseBean);
                data = baseBean;
                mAccountBalance = (int) baseBean.getMoney();
                mOrderTakingCoinAmount = (int) baseBean.getCoin();
                mBinding.tvAccountBalance.setText(String.format("%.2f", mAccountBalance / Double.valueOf(100)));
                mBinding.tvOrderTakingCoinAmount.setText(String.valueOf(mOrderTakingCoinAmount));
                // The label is shown only when the response carries a non-null, non-empty recharge
                // option list.
                if (baseBean.getData() != null && baseBean.getData().size() > 0) {
                    mBinding.tvLable.setVisibility(View.VISIBLE);
                } else {
                    mBinding.tvLable.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(BaseBean baseBean) {
                super.onFail(baseBean);
                ToastUtils.showShort(baseBean.getTip());
            }

            @Override
            public void onAfterResponse() {
                super.onAfterResponse();
                closeExtLayoutAction();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so values changed on the withdrawal or recharge screens show
        // up when the user comes back.
        getChargeCoinList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        // Each action has two views, a top one and a lower one, and either id starts the same
        // screen.
        if (view.getId() == mBinding.llWithdrawal.getId() || view.getId() == mBinding.llWithdrawalTop.getId()) {
            // 提现
            startActivityAction(new AI()
                    .ap("/app/GoWithdrawal"));
        } else if (view.getId() == mBinding.llOrderTakingCoinRecharge.getId() || view.getId() == mBinding.llOrderTakingCoinRechargeTop.getId()) {
            // 接单币充值
            Bundle bundle = new Bundle();
            // Hands the cached fetch result to the recharge screen so it gets the options this
            // screen already loaded.
            bundle.putSerializable("bundle_key", data);
            startActivityAction(new AI()
                    .ap("/app/OrderTakingCoinRecharge")
                    .b(bundle));
        } else if (view.getId() == mBinding.llAccountDetail.getId()) {
            // 账户余额明细
            startActivityAction(new AI()
                    .ap("/app/DriverAccountDetail"));
        }
    }
}
