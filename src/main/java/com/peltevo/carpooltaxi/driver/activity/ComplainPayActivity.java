/*
 * Shows the driver's outstanding complaint fines and lock-log charges and pays the total through
 * the WeChat SDK. The data comes from a JSON string handed over by actionComplainPayActivity.
 * onCreate and the refresh handler both map that JSON into a DriverScoreBean for the two lists and
 * into a WxPayBean taken from its nested weixinPay object, and initView then rebuilds the adapters
 * from those fields. Row views send their clicks back to onClick through position tags, which
 * drive the image preview and the appeal flow; a successful appeal triggers a refresh. Payment
 * results arrive later through PayNotifyCenter, which the activity joins after setup and leaves in
 * onDestroy.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.loopj.android.http.DataAsyncHttpResponseHandler;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.BaseActivity;
import com.peltevo.carpooltaxi.driver.CommonTipsDialog;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.WaitingTask;
import com.peltevo.carpooltaxi.driver.adapter.BaseAdapter;
import com.peltevo.carpooltaxi.driver.bean.DriverScoreBean;
import com.peltevo.carpooltaxi.driver.bean.LockLog;
import com.peltevo.carpooltaxi.driver.bean.WxPayBean;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.util.YYUtil;
import com.peltevo.carpooltaxi.driver.view.MesureListView;
import com.peltevo.carpooltaxi.driver.view.TitleView;
import com.peltevo.carpooltaxi.driver.wxapi.PayNotifyCenter;
import com.peltevo.carpooltaxi.driver.wxapi.PayObserve;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplainPayActivity extends BaseActivity implements
        View.OnClickListener, PayObserve {

    /**
     * Each list is replaced as a whole on refresh, and initView passes whichever list is current
     * at that moment to a new adapter.
     */
    private ArrayList<DriverScoreBean.Complain> mComplainList;
    private ArrayList<LockLog> mLockLogList;
    /**
     * Holds the pay request parameters and the amount. Null means there is no usable payment data,
     * and that ends the activity both in onCreate and in the refresh handler.
     */
    private WxPayBean mWxPayBean;

    /**
     * These fields are package-private rather than private because the generated ViewBinder
     * assigns them directly.
     */
    TitleView mTitleView;
    MesureListView mListViewComplain;
    MesureListView mListViewLock;
    Button mBtnPay;

    private ComplainAdapter mComplainAdapter;
    private LockLogAdapter mLockLogAdapter;

    /**
     * The whole server response travels as a string extra and is parsed again in onCreate, so it
     * must contain the complaint data and a weixinPay object, as the refresh response does.
     */
    public static void actionComplainPayActivity(Context context, String json) {
        Intent intent = new Intent(context, ComplainPayActivity.class);
        intent.putExtra("json", json);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.mainInverseTheme);
        setContentView(R.layout.activity_complain_pay);
        ButterKnife.bind(this);
        String json = getIntent().getStringExtra("json");
        // The same string is read twice: once here into DriverScoreBean for the two lists, and
        // once below as raw JSON for the payment object.
        DriverScoreBean bean = App.getInstance().getBeanFromJson(json,
                DriverScoreBean.class);
        mComplainList = bean.getComplainList();
        mLockLogList = bean.getLockLogList();

        try {
            JSONObject obj = new JSONObject(json);
            // Writes ret=succ into the nested weixinPay object before mapping it, overwriting any
            // ret the server sent. If weixinPay is missing, getJSONObject throws a JSONException
            // and mWxPayBean stays null.
            obj.getJSONObject("weixinPay").put("ret", "succ");
            mWxPayBean = App.getInstance().getBeanFromJson(
                    obj.getJSONObject("weixinPay").toString(), WxPayBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This check runs before initView and before observer registration, so an empty complaint
        // list or missing payment data closes the screen without touching the views. An empty lock
        // log list on its own is accepted.
        if (mComplainList == null || mComplainList.size() == 0
                || mWxPayBean == null) {
            finish();
            return;
        }

        initView();
        // Registered only after setup has passed the checks above; onDestroy removes the activity
        // from the notify center again.
        PayNotifyCenter.getPayNotifyCenter().addObserve(this);
    }

    private void initView() {
        // Called again after every successful refresh, so each step here is written to be
        // repeated: listeners are set again and fresh adapters replace the old ones.
        mTitleView.setTitle("今日罚款");

        mTitleView.setTitleRightText("刷新");
        mTitleView.setTitleRightOnClickListener(this);

        // The button label is the complain_pay_money string filled with the payment bean's money,
        // formatted through YYUtil.fenToYuan.
        mBtnPay.setText(getString(R.string.complain_pay_money,
                YYUtil.fenToYuan(mWxPayBean.getMoney())));
        mBtnPay.setOnClickListener(this);

        mComplainAdapter = new ComplainAdapter(mComplainList, this);
        mListViewComplain.setAdapter(mComplainAdapter);

        mLockLogAdapter = new LockLogAdapter(mLockLogList, this);
        mListViewLock.setAdapter(mLockLogAdapter);
    }

    @Override
    public void onClick(View v) {
        // The last two cases come from row views. ComplainAdapter stores the row position as each
        // view's tag, and it is unboxed here to look the complaint up again in the current
        // adapter.
        switch (v.getId()) {
            case R.id.btn_pay:
                pay();
                break;
            case R.id.title_right:
                refresh();
                break;

            case R.id.tv_check_picture:
                showImagePreview((int) v.getTag());
                break;
            case R.id.tv_appeal_status:
                showAppealPromptDialog((int) v.getTag());
                break;
        }
    }

    private void showImagePreview(int position) {
        DriverScoreBean.Complain complain = (DriverScoreBean.Complain) mComplainAdapter
                .getItem(position);
        if (complain == null || complain.picurl == null
                || complain.picurl.size() == 0) {
            return;
        }

        // Opens the preview at the first picture of the complaint.
        ImagePreviewActivity.actionImagePreview(this, complain.picurl, 0);
    }

    private void refresh() {
        // GetComplainListAsyncHandler closes this wait dialog on both success and failure.
        WaitingTask.showWait(this);
        NetAdapter.getComplainPayList(this, new GetComplainListAsyncHandler());
    }

    private void pay() {
        // Three outcomes end the screen without launching WeChat: a failed result check, an amount
        // of zero or less, or a bean whose noNeedPay is true. In each case a toast tells the
        // driver why.
        if (mWxPayBean.isResultSuccess()) {
            if (mWxPayBean.getMoney() <= 0) {
                CPDUtil.toastUser(this, "没有需要缴纳的罚款");
                finish();
                return;
            } else if (mWxPayBean.noNeedPay()) {
                CPDUtil.toastUser(this, "支付成功，该投诉无需支付");
                finish();
                return;
            }

            // The API is created without an app id and is registered with the payment bean's appid
            // just before sending. The log line records both return values and the request's own
            // argument check.
            IWXAPI api = WXAPIFactory.createWXAPI(this, null);
            boolean resultReg = api.registerApp(mWxPayBean.appid);
            PayReq req = mWxPayBean.generateWxPayReq();
            boolean result = api.sendReq(req);
            YYUtil.err("IWXAPI registerApp " + resultReg + " sendReq return "
                    + result + "," + req.checkArgs() + "。 "
                    + mWxPayBean.toString());
            // A false sendReq is reported as WeChat being unavailable, and the screen stays open
            // for another try. A true return only means the request was handed off; the outcome
            // arrives later in onNewPayResult.
            if (!result) {
                YYUtil.toastUser(this, "调用微信支付失败，请检查手机中是否安装了微信");
            }
        } else {
            CPDUtil.toastUser(this, "支付信息不全");
            finish();
        }
    }

    private void showAppealPromptDialog(int position) {
        final DriverScoreBean.Complain complain = (DriverScoreBean.Complain) mComplainAdapter.getItem(position);
        if (complain.appeal != 0) { // 只有可以申诉的订单，点击才出现申诉弹框
            return;
        }

        // Appeals take two steps: this confirmation tip comes first, and confirming opens the
        // reason-entry dialog. The cancel button is given no listener.
        CommonTipsDialog dialog = new CommonTipsDialog(this);
        dialog.showTipsDilaog(R.string.dialog_title, R.string.complain_appeal_message,
                R.string.btn_confirm, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showAppealDialog(complain);
                    }
                }, null).show();
    }

    private void showAppealDialog(final DriverScoreBean.Complain complain) {
        final Dialog dialog = new Dialog(this, R.style.new_dialog_style);
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_complain_appeal, null);
        final EditText etReason = (EditText) layout.findViewById(R.id.et_reason);
        layout.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input trims to empty and is rejected with a toast, and the
                // dialog stays open for correction.
                String reason = etReason.getText().toString().trim();
                if (TextUtils.isEmpty(reason)) {
                    CPDUtil.toastUser(ComplainPayActivity.this, "请填写申诉原因");
                    return;
                }

                // Starts the appeal request, then closes the dialog; doAppeal's handler reports
                // the outcome.
                doAppeal(complain, reason);
                dialog.dismiss();
            }
        });
        layout.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(layout);
        dialog.show();
    }

    private void doAppeal(DriverScoreBean.Complain complain, String reason) {
        WaitingTask.showWait(this);
        // On success the list is reloaded so the row shows its new appeal status, and refresh
        // opens its own wait dialog after this one has closed. On failure the screen stays as it
        // was and only a toast is shown.
        NetAdapter.complainAppeal(this, complain.id, reason, new DataAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                WaitingTask.closeDialog();
                CPDUtil.toastUser(ComplainPayActivity.this, "申诉成功");
                refresh();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                CPDUtil.toastUser(ComplainPayActivity.this, R.string.retry_network_connect);
                WaitingTask.closeDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        PayNotifyCenter.getPayNotifyCenter().removeObserve(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the back key means the screen can be left only through the finish calls in
            // this class. Other keys fall through to the default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewPayResult(BaseResp baseResp) {
        // errCode follows the WeChat SDK. 0 is success and closes the screen. -1 is a general
        // failure and -2 a user cancel; both leave the screen open so the driver can pay again.
        switch (baseResp.errCode) {
            case 0:
                YYUtil.toastUser(this, "支付成功");
                finish();
                break;
            case -1:
                YYUtil.toastUser(this, "支付失败");
                break;
            case -2:
                YYUtil.toastUser(this, "支付被取消");
                break;
            default:
                YYUtil.toastUser(this, "支付发生错误");
        }
    }

    /**
     * Row adapter for complaints. Every row wires its picture and appeal views back to the
     * activity's onClick, with the row position as the tag.
     */
    public class ComplainAdapter extends BaseAdapter<DriverScoreBean.Complain> {

        public ComplainAdapter(List<DriverScoreBean.Complain> list, Context context) {
            super(list, context, R.layout.list_item_complain_pay);
        }

        @Override
        public void setView(ViewHolder holder, DriverScoreBean.Complain complain, int position) {
            TextView tvMessage = (TextView) holder.findById(R.id.tv_message);
            TextView tvMoney = (TextView) holder.findById(R.id.tv_money);
            TextView tvDate = (TextView) holder.findById(R.id.tv_date);

            TextView tvCheckPicture = (TextView) holder.findById(R.id.tv_check_picture);
            TextView tvAppealStatus = (TextView) holder.findById(R.id.tv_appeal_status);

            tvMessage.setText(complain.name);
            tvMoney.setText(CPDUtil.fenToYuan(complain.money) + "元");
            tvDate.setText(complain.date);

            // The tag and listener are set on every bind, and visibility is set in both branches,
            // because ListView may hand back a row view that last showed another complaint.
            tvCheckPicture.setTag(position);
            tvCheckPicture.setOnClickListener(ComplainPayActivity.this);
            if (complain.picurl != null && complain.picurl.size() > 0) {
                tvCheckPicture.setVisibility(View.VISIBLE);
            } else {
                tvCheckPicture.setVisibility(View.GONE);
            }

            tvAppealStatus.setTag(position);
            tvAppealStatus.setOnClickListener(ComplainPayActivity.this);
            // The color is reset to secondary on every bind and only the appealable case turns it
            // green, so a reused row never keeps green text from an earlier item.
            tvAppealStatus.setTextColor(getResources().getColor(R.color.text_color_secondary));

            switch (complain.appeal) {
                case 1:
                    tvAppealStatus.setText("申诉中");
                    break;
                case 2:
                    tvAppealStatus.setText("申诉成功");
                    break;
                case 3:
                    tvAppealStatus.setText("申诉失败");
                    break;
                case 0: // 0:申诉，1:申诉中，2:申诉成功，3:申诉失败,
                default:
                    tvAppealStatus.setText("申诉");
                    tvAppealStatus.setTextColor(getResources().getColor(R.color.text_color_green));
                    break;
            }
        }
    }

    /**
     * Display-only adapter for lock log entries; its rows set no click listeners.
     */
    public class LockLogAdapter extends BaseAdapter<LockLog> {

        public LockLogAdapter(List<LockLog> list, Context context) {
            super(list, context, R.layout.list_item_locklog_pay);
        }

        @Override
        public void setView(ViewHolder holder, LockLog lockLog, int position) {
            TextView tvMessage = (TextView) holder.findById(R.id.tv_message);
            TextView tvMoney = (TextView) holder.findById(R.id.tv_money);
            TextView tvDate = (TextView) holder.findById(R.id.tv_date);

            tvMessage.setText(lockLog.info);
            tvMoney.setText(CPDUtil.fenToYuan(lockLog.pmoney) + "元");
            tvDate.setText(lockLog.ctime);
        }
    }

    private class GetComplainListAsyncHandler extends AsyncStringHandler {

        @Override
        public void onSuccess(int statusCode, Header[] headers, String content) {
            // The wait dialog is closed first so it goes away on every path, including the finish
            // calls below.
            WaitingTask.closeDialog();
            DriverScoreBean bean = App.getInstance().getBeanFromJson(content, DriverScoreBean.class);
            if (bean.isResultSuccess()) {
                try {
                    JSONObject obj = new JSONObject(content);
                    // Uses the same ret=succ injection as onCreate. Here a JSONException also
                    // clears mWxPayBean, so a response without weixinPay closes the screen rather
                    // than keeping the old payment data.
                    obj.getJSONObject("weixinPay").put("ret", "succ");
                    mWxPayBean = App.getInstance().getBeanFromJson(
                            obj.getJSONObject("weixinPay").toString(), WxPayBean.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mWxPayBean = null;
                }

                // mWxPayBean has already been replaced at this point, even on the path that
                // finishes.
                if (bean.getComplainList() == null || bean.getComplainList().size() == 0
                        || mWxPayBean == null) {
                    CPDUtil.toastUser(ComplainPayActivity.this, "没有未支付的投诉");
                    finish();
                    return;
                }
                // Both the complaint list and the lock log list are replaced.
                mComplainList = bean.getComplainList();
                // initView then builds new adapters on these lists and resets the pay button text
                // to the new amount.
                mLockLogList = bean.getLockLogList();
                initView();
            } else {
                // A failed result check is reported like a network error and also closes the
                // screen.
                CPDUtil.toastUser(ComplainPayActivity.this, R.string.retry_network_connect);
                finish();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
            // Unlike a failed appeal, a failed refresh closes the screen.
            CPDUtil.toastUser(ComplainPayActivity.this, R.string.retry_network_connect);
            WaitingTask.closeDialog();
            finish();
        }
    }
}
