/*
 * Runs a screen for buying order-taking coins, either as a preset package picked from a grid or as
 * a custom count typed into a field, paid by WeChat Pay (payType 1) or from the account balance
 * (payType 2). Pricing data comes from the launching intent's bundle, or else from
 * getChargeCoinList; both paths fill the same fields and views. chargeCoin sends the order; a
 * balance purchase updates local balances at once through updateAccmount, while a WeChat purchase
 * calls pay and waits for onNewPayResult, delivered by PayNotifyCenter. updateAccmount then
 * publishes the new coin and money totals on RxBus.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.rxbus.RxBus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.databinding.AppActivityOrderTakingCoinRechargeBinding;
import com.peltevo.carpooltaxi.driver.util.YYUtil;
import com.peltevo.carpooltaxi.driver.wxapi.PayNotifyCenter;
import com.peltevo.carpooltaxi.driver.wxapi.PayObserve;

import java.util.ArrayList;
import java.util.List;

import net.calronix.lazy.repository.adapter.NetCallBackAdapter;
import net.calronix.lazy.repository.net.NetRepository;
import net.calronix.lazy.repository.net.dto.BaseBean;
import net.calronix.lazy.repository.net.dto.ChargeCoinBean;
import net.calronix.lazy.repository.net.dto.OrderTakingCoinActivityBean;
import net.calronix.lazy.repository.net.dto.OrderTakingCoinBaseBean;
import net.calronix.lazy.repository.net.params.ChargeCoinParam;
import net.calronix.lazy.utils.RegexUtils;
import net.calronix.lazy.utils.ToastUtils;
import net.calronix.lazy.view.activity.BaseActivity;
import net.calronix.lazy.view.activity.NoneActivityViewModel;

public class OrderTakingCoinRechargeActivity extends BaseActivity<AppActivityOrderTakingCoinRechargeBinding, NoneActivityViewModel> implements PayObserve {

    private List<OrderTakingCoinActivityBean> mOrderTakingCoinActivityList = new ArrayList<>();
    private OrderTakingCoinRechargeAdapter adapter;
    /**
     * Purchase mode sent as is_any: 0 while a preset package is chosen, 1 while the custom field
     * is active; updateEtDiyCoinAmountView is the only place that sets it.
     */
    private int isAny = 0;

    /**
     * Currently chosen preset package; it keeps its last value after switching to custom mode, so
     * chargeCoin still sends its id then.
     */
    private OrderTakingCoinActivityBean mOrderTakingCoinActivityBean;
    /**
     * Custom coin count typed by the user, kept in step with the field by the text watcher; 0 when
     * the field is empty.
     */
    private int anyCount = 0;
    private int payType = 1;//设默认支付方式为微信支付
    /**
     * Pricing and balance data; money values in it are in cents, as every display divides them by
     * 100.
     */
    private OrderTakingCoinBaseBean data;
    private int currentCoin;
    private int currentMoney;
    /**
     * Cost of the custom count in cents, anyCount times coin_price; deducted from currentMoney
     * after a custom balance purchase.
     */
    private int payMoney;
    private int payCoin;

    @Override
    public void init() {
        if (getIntent() != null && getIntent().hasExtra("bundle_key")) {
            // When the caller supplies the bean under "bundle_key", the network fetch at the end
            // of init is skipped.
            data = (OrderTakingCoinBaseBean) getIntent().getBundleExtra("bundle_key").getSerializable("bundle_key");

        }
        // Registration lets the WeChat payment result reach onNewPayResult; onDestroy undoes it.
        PayNotifyCenter.getPayNotifyCenter().addObserve(this);
        mBinding.titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAction();
            }
        });

        // Preset packages are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mBinding.mRecyclerView.setLayoutManager(gridLayoutManager);
        // The adapter starts on an empty list; replaceData fills it once pricing data is known.
        adapter = new OrderTakingCoinRechargeAdapter(mOrderTakingCoinActivityList);
        mBinding.mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Picking a preset makes it the order target, moves the highlight, recomputes the
                // price and returns to preset mode, which clears the custom field and so resets
                // anyCount and payMoney through the watcher.
                mOrderTakingCoinActivityBean = data.getData().get(position);
                OrderTakingCoinRechargeActivity.this.adapter.setSelectPosition(position);
                if (position < data.getData().size()) {
                    // Price in yuan is charge_num times coin_price in cents over 100; e.g. 50
                    // coins at 100 cents each gives 5000 / 100 = "50.00".
                    mBinding.tvRechargeAmount.setText(String.format("%.2f", mOrderTakingCoinActivityBean.getCharge_num() * data.getCoinsetting().getCoin_price() / 100f));
                }
                updateEtDiyCoinAmountView(false);
            }
        });

        // Same setup as getChargeCoinList's onSuccess: with at least one preset the first is
        // preselected, otherwise the screen goes straight to custom entry with the grid hidden.
        if (data != null) {
            currentMoney = (int) data.getMoney();
            currentCoin = (int) data.getCoin();
            mBinding.tvCurrentCoin.setText(String.format("当前接单币：%s个",String.valueOf(currentCoin)));
            mBinding.tvAccountAmount.setText(String.format("当前账户余额：¥%.2f", data.getMoney() / 100f));
            if (data.getData() != null && data.getData().size() > 0) {
                mOrderTakingCoinActivityBean = data.getData().get(0);
                updateEtDiyCoinAmountView(false);
                mBinding.mRecyclerView.setVisibility(View.VISIBLE);
                mBinding.llActivity.setVisibility(View.VISIBLE);
                adapter.replaceData(data.getData());
                adapter.setSelectPosition(0);
                mBinding.tvRechargeAmount.setText(String.format("%.2f", data.getData().get(0).getCharge_num() * data.getCoinsetting().getCoin_price() / 100f));
                mBinding.tvUnitPrice.setText(String.format("%.2f元", data.getCoinsetting().getCoin_price() / 100f));
            } else {
                updateEtDiyCoinAmountView(true);
                mBinding.mRecyclerView.setVisibility(View.GONE);
                mBinding.llActivity.setVisibility(View.GONE);
            }
        } else {
            getChargeCoinList();
        }

        mBinding.tvRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a balance purchase asks for confirmation; "取消" just dismisses, "确定"
                // dismisses and orders. WeChat purchases order at once.
                if (payType == 2) {
                    final MaterialDialog dialog = new MaterialDialog(OrderTakingCoinRechargeActivity.this);
                    dialog.title("提示").content("确定使用账户余额购买吗？").btnNum(2).btnText("取消", "确定");
                    dialog.setOnBtnClickL(new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                        }
                    }, new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                            chargeCoin();
                        }
                    });
                    dialog.show();
                } else {
                    chargeCoin();
                }
            }
        });
        mBinding.etDiyCoinAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A non-empty, numeric entry updates anyCount and payMoney. Clearing the
                // field, including the setText("") calls in updateEtDiyCoinAmountView, resets both
                // to 0.
                if (!TextUtils.isEmpty(charSequence.toString()) && RegexUtils.isNumeric(charSequence.toString())) {
                    // Example: typing "20" with coin_price 100 gives anyCount 20, payMoney 2000
                    // and shows "20.00". Non-empty text that fails the numeric check leaves the
                    // previous values untouched.
                    anyCount = Integer.valueOf(charSequence.toString());
                    payMoney = anyCount * data.getCoinsetting().getCoin_price();
                    mBinding.tvRechargeAmount.setText(String.format("%.2f", payMoney / 100f));
                } else if (TextUtils.isEmpty(charSequence.toString())) {
                    anyCount = 0;
                    payMoney = 0;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        mBinding.etDiyCoinAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In preset mode the field is not focusable, so a tap lands here; it clears the
                // grid highlight, shows "0" as the price and switches to custom entry.
                adapter.setSelectPosition(-1);
                mBinding.tvRechargeAmount.setText("0");
                updateEtDiyCoinAmountView(true);
            }
        });

        mBinding.llWxPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two pay options act as a radio pair: each click sets payType and swaps the
                // two checkbox icons.
                payType = 1;
                mBinding.ivWxPay.setImageResource(R.drawable.icon_checkbox_1);
                mBinding.ivAccountBalancePay.setImageResource(R.drawable.icon_checkbox_2);
            }
        });
        mBinding.llAccountBalancePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = 2;
                mBinding.ivWxPay.setImageResource(R.drawable.icon_checkbox_2);
                mBinding.ivAccountBalancePay.setImageResource(R.drawable.icon_checkbox_1);
            }
        });
    }

    /**
     * Switches between custom entry (true) and preset mode (false). Both branches clear the field,
     * which triggers the text watcher and zeroes anyCount and payMoney. The false branch reads
     * mOrderTakingCoinActivityBean, so callers set it first.
     */
    private void updateEtDiyCoinAmountView(boolean isUseDiy) {
        if (isUseDiy) {
            mBinding.llCoinActivity.setVisibility(View.GONE);
            isAny = 1;
            adapter.setSelectPosition(-1);
            mBinding.etDiyCoinAmount.setText("");
            mBinding.etDiyCoinAmount.setHintTextColor(Color.parseColor("#666666"));
            // The hint shows the maximum custom count from coin_charge_max.
            mBinding.etDiyCoinAmount.setHint(String.format("最高充值%s币", String.valueOf(data.getCoinsetting().getCoin_charge_max())));
            mBinding.etDiyCoinAmount.setBackgroundResource(R.drawable.bg_btn_fff_f39935_r6);
            // Focus is enabled and requested so the user can type at once; the soft keyboard is
            // then forced visible.
            mBinding.etDiyCoinAmount.setFocusable(true);
            mBinding.etDiyCoinAmount.setFocusableInTouchMode(true);
            mBinding.etDiyCoinAmount.requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            mBinding.etDiyCoinAmount.setFocusable(true);
        } else {
            mBinding.llCoinActivity.setVisibility(View.VISIBLE);
            isAny = 0;
            // Making the field non-focusable here means a later tap fires its click listener,
            // which re-enters custom mode.
            mBinding.etDiyCoinAmount.setFocusable(false);
            mBinding.etDiyCoinAmount.setText("");
            mBinding.etDiyCoinAmount.setHint("任意接单币");
            mBinding.etDiyCoinAmount.setHintTextColor(Color.parseColor("#aaaaaa"));
            mBinding.etDiyCoinAmount.setBackgroundResource(R.drawable.bg_btn_fff_r6);
            // Breakdown shown under the grid: bought, bonus and total coins; e.g. charge_num 50
            // and give_num 10 show 50, 10 and 60.
            mBinding.tvRechargeCount.setText(String.format("%s接单币\n购买", String.valueOf(mOrderTakingCoinActivityBean.getCharge_num())));
            mBinding.tvTvGiveCount.setText(String.format("%s接单币\n赠送", String.valueOf(mOrderTakingCoinActivityBean.getGive_num())));
            mBinding.tvTotalCount.setText(String.format("%s接单币\n总计", String.valueOf(mOrderTakingCoinActivityBean.getCharge_num() + mOrderTakingCoinActivityBean.getGive_num())));
        }
    }

    private void getChargeCoinList() {
        // The extra layout shown here is closed in onAfterResponse.
        showExtLayoutAction();
        NetRepository.getChargeCoinList(this, new NetCallBackAdapter<OrderTakingCoinBaseBean>() {
            @Override
            public void onSuccess(final OrderTakingCoinBaseBean data) {
                super.onSuccess(data);
                // Stored in the activity field so the click handlers, text watcher and
                // updateAccmount read the fetched pricing.
                OrderTakingCoinRechargeActivity.this.data = data;
                currentMoney = (int) data.getMoney();
                currentCoin = (int) data.getCoin();
                mBinding.tvCurrentCoin.setText(String.format("当前接单币：%s个",String.valueOf(currentCoin)));
                mBinding.tvAccountAmount.setText(String.format("当前账户余额：¥%.2f", data.getMoney() / 100f));
                if (data.getData() != null && data.getData().size() > 0) {
                    mOrderTakingCoinActivityBean = data.getData().get(0);
                    updateEtDiyCoinAmountView(false);
                    mBinding.mRecyclerView.setVisibility(View.VISIBLE);
                    mBinding.llActivity.setVisibility(View.VISIBLE);
                    adapter.replaceData(data.getData());
                    adapter.setSelectPosition(0);
                    mBinding.tvRechargeAmount.setText(String.format("%.2f", data.getData().get(0).getCharge_num() * data.getCoinsetting().getCoin_price() / 100f));
                    mBinding.tvUnitPrice.setText(String.format("%.2f元", data.getCoinsetting().getCoin_price() / 100f));
                } else {
                    updateEtDiyCoinAmountView(true);
                    mBinding.mRecyclerView.setVisibility(View.GONE);
                    mBinding.llActivity.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(BaseBean baseBean) {
                super.onFail(baseBean);
                // A failed fetch only shows the server's tip; data stays as it was.
                ToastUtils.showShort(baseBean.getTip());
            }

            @Override
            public void onAfterResponse() {
                super.onAfterResponse();
                closeExtLayoutAction();
            }
        });
    }

    /**
     * Builds the order from the current pay type, mode, chosen preset id and custom count, and
     * sends it to the server.
     */
    private void chargeCoin() {
        showExtLayoutAction();
        ChargeCoinParam param = new ChargeCoinParam();
        param.setPtype(payType);
        param.setIs_any(isAny);
        // A preset id is sent only when one has been picked. quantity is always sent; it is the
        // custom count, or 0 while the custom field is empty.
        if (mOrderTakingCoinActivityBean != null) {
            param.setChargeid(mOrderTakingCoinActivityBean.getId());
        }
        param.setQuantity(anyCount);
        NetRepository.chargeCoin(this, param, new NetCallBackAdapter<ChargeCoinBean>() {
            @Override
            public void onSuccess(final ChargeCoinBean responseData) {
                super.onSuccess(responseData);
                // A WeChat order returns signed payment parameters that are passed to pay;
                // balances change later, in onNewPayResult. A balance order is already settled
                // here, so balances update at once.
                if (payType == 1) {
                    pay(responseData.getPaystr().getPartnerid(), responseData.getPaystr().getAppid(), responseData.getPaystr().getTimestamp(), responseData.getPaystr().getNoncestr(), responseData.getPaystr().getPrepayid(), responseData.getPaystr().getSign(), responseData.getPaystr().getPackageValue(), responseData.getPaystr().getMoney());
                } else {
                    updateAccmount();
                    ToastUtils.showShort("支付成功");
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

    /**
     * Applies a finished purchase to the locally held balances instead of refetching them. Custom
     * mode adds anyCount coins and, for balance payment, subtracts payMoney. Preset mode adds
     * charge_num plus give_num, but a balance payment subtracts only charge_num times coin_price,
     * so bonus coins cost nothing. Example: money 10000, preset 50 plus 10 at 100 cents: coins
     * rise by 60 and money falls to 5000, shown as "¥50.00".
     */
    private void updateAccmount() {
        if (isAny == 1) {
            currentCoin += anyCount;
            // The credited coin count is also announced aloud through the app's text-to-speech
            // queue.
            App.getInstance().addTextAsTts(this, anyCount + "个接丹币充值到账");
            if (payType == 2) {
                currentMoney = currentMoney - payMoney;
            }
        } else {
            currentCoin += mOrderTakingCoinActivityBean.getCharge_num() + mOrderTakingCoinActivityBean.getGive_num();
            App.getInstance().addTextAsTts(this, (mOrderTakingCoinActivityBean.getCharge_num() + mOrderTakingCoinActivityBean.getGive_num()) + "接单币充值到账");
            if (payType == 2) {
                currentMoney = currentMoney - mOrderTakingCoinActivityBean.getCharge_num() * data.getCoinsetting().getCoin_price();
            }
        }
        mBinding.tvCurrentCoin.setText(String.format("接单币余额：%s个",String.valueOf(currentCoin)));
        // A BaseBean carries the new totals to RxBus subscribers of
        // "RX_TAG_UPDATE_ACCOUNT_BALANCE".
        BaseBean responseData = new BaseBean();
        responseData.setCoin(currentCoin);
        responseData.setMoney(currentMoney);
        RxBus.getDefault().post(responseData, "RX_TAG_UPDATE_ACCOUNT_BALANCE");
        mBinding.tvAccountAmount.setText(String.format("当前账户余额：¥%.2f", currentMoney / 100f));
    }

    /**
     * Delivered through PayNotifyCenter, which this screen joins in init and leaves in onDestroy.
     * Balances change only on ERR_OK; every other code just shows a message.
     */
    @Override
    public void onNewPayResult(BaseResp baseResp) {
        int code = baseResp.errCode;
        if (code == BaseResp.ErrCode.ERR_OK) {
            updateAccmount();
            ToastUtils.showShort("支付成功");
        } else if (code == BaseResp.ErrCode.ERR_USER_CANCEL) {
            ToastUtils.showShort("支付被取消");
        } else if (code == BaseResp.ErrCode.ERR_COMM) {
            ToastUtils.showShort("支付失败");
        } else {
            ToastUtils.showShort("支付发生错误");
        }
    }

    @Override
    protected void onDestroy() {
        PayNotifyCenter.getPayNotifyCenter().removeObserve(this);
        super.onDestroy();
    }

    /**
     * Fills a PayReq with the server's signed fields and sends it through the WeChat SDK.
     * Registration, send and argument-check results are only logged; the outcome comes back
     * asynchronously through PayNotifyCenter to onNewPayResult.
     */
    public void pay(final String partnerid, final String appid, final String timestamp, final String noncestr, final String prepayid, final String sign, final String packag, final int money) {
        PayReq request = new PayReq();
        request.appId = appid;
        request.partnerId = partnerid;
        request.prepayId = prepayid;
        request.packageValue = packag;
        request.nonceStr = noncestr;
        request.timeStamp = timestamp;
        request.sign = sign;
        // The API object is created per payment and registered with the app id from the server
        // response.
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        // 将该app注册到微信
        boolean registerApp = api.registerApp(appid);
        boolean result = api.sendReq(request);
        // 检查支付参数
        boolean checkResult = request.checkArgs();
        YYUtil.err("IWXAPI registerApp " + registerApp + " sendReq return " + result + "," + checkResult + "。 " + request.toString());
    }

    @Override
    public int getRootViewLayoutId() {
        return R.layout.app_activity_order_taking_coin_recharge;
    }

    @Override
    public boolean supportExtLayout() {
        // Returning true enables the base activity's extra layout, which showExtLayoutAction and
        // closeExtLayoutAction show and hide around each request.
        return true;
    }

    /**
     * Grid adapter for preset packages: each cell shows the bought and bonus coin counts, and the
     * cell at selectPosition gets the highlighted background.
     */
    private class OrderTakingCoinRechargeAdapter extends BaseQuickAdapter<OrderTakingCoinActivityBean, BaseViewHolder> {

        public OrderTakingCoinRechargeAdapter(List<OrderTakingCoinActivityBean> data) {
            super(R.layout.app_item_order_taking_coin_recharge_amount, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderTakingCoinActivityBean item) {

            helper.<TextView>getView(R.id.tv_title).setText(String.format("充%s接单币", item.getCharge_num()));

            helper.<TextView>getView(R.id.tv_desc).setText(String.format("赠%s接单币", item.getGive_num()));

            // The cell's own adapter position is compared with the selection, so a selectPosition
            // of -1 highlights none.
            if (selectPosition == helper.getAdapterPosition()) {
                helper.getView(R.id.ll_rootView).setBackgroundResource(R.drawable.bg_btn_fff_f39935_r6);
            } else {
                helper.getView(R.id.ll_rootView).setBackgroundResource(R.drawable.bg_btn_fff_r6);
            }
        }

        /**
         * Index of the highlighted cell, or -1 for none; it starts at 0.
         */
        private int selectPosition;

        public int getSelectPosition() {
            return selectPosition;
        }

        /**
         * notifyDataSetChanged rebinds every cell so the old highlight is cleared along with
         * setting the new one.
         */
        public void setSelectPosition(int selectPosition) {
            this.selectPosition = selectPosition;
            notifyDataSetChanged();
        }
    }
}
