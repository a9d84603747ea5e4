/*
 * Lets a driver change the start and end addresses of the one order passed in under the
 * "UserOrderBean" extra. On start it shows the order's current address names and fetches order-fix
 * info from the server. It closes the screen if that request fails or is rejected. Tapping either
 * address opens SelectAddrActivity for a result, and onActivityResult writes the chosen address
 * into the in-memory order and marks it modified, using mSelectType to know which end was picked.
 * The right button sends the whole edited order after a confirmation dialog, or just closes when
 * nothing changed.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.BaseDialogActivity;
import com.peltevo.carpooltaxi.driver.CommonTipsDialog;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.WaitingTask;
import com.peltevo.carpooltaxi.driver.bean.FixOrderInfoBean;
import com.peltevo.carpooltaxi.driver.bean.UserOrderBean;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.util.YYUtil;

import net.calronix.lazy.repository.net.dto.BaseBean;

import org.apache.http.Header;

/**
 * 修改 起终点地址
 */
public class ModifyAddrActivity extends BaseDialogActivity implements View.OnClickListener {
    /**
     * Values stored in mSelectType between opening the picker and receiving its result; any value
     * other than SELECT_TYPE_SADDR is treated as the end address.
     */
    private static final int SELECT_TYPE_SADDR = 1;// 1 选择 起点
    private static final int SELECT_TYPE_EADDR = 2;// 2 选择 终点
    private TextView mTvTitle;
    private TextView mTvBtnLeft;
    private TextView mTvBtnRight;
    private TextView mTvSaddr;
    private TextView mTvEaddr;
    /**
     * Which address the picker was last opened for; onClick sets it before gotoSelectAddrFrag so
     * onActivityResult can route the returned address to the right end.
     */
    private int mSelectType;
    /**
     * The order being edited; address picks change its fields directly, and sureModifyOrderInfo
     * sends this same object.
     */
    private UserOrderBean mOrder;
    private FixOrderInfoBean mFixBean;
    /**
     * Becomes true after the first accepted picker result; while false the confirm button closes
     * the screen without any request.
     */
    private boolean mModified = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_addr);
        mOrder = (UserOrderBean) getIntent().getSerializableExtra("UserOrderBean");
        // Without the order there is nothing to show or edit, so the screen closes; the return
        // keeps initViews from reading fields of a null order.
        if (mOrder == null) {
            YYUtil.toastUser(this, "数据错误");
            finish();
            return;
        }
        initViews();
        getFixOrderInfoBean();
    }

    private void initViews() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvBtnLeft = (TextView) findViewById(R.id.tv_btn_left);
        mTvBtnRight = (TextView) findViewById(R.id.tv_btn_right);
        mTvBtnLeft.setOnClickListener(this);
        mTvBtnRight.setOnClickListener(this);
        mTvSaddr = (TextView) findViewById(R.id.tv_saddr);
        mTvEaddr = (TextView) findViewById(R.id.tv_eaddr);
        mTvSaddr.setText(mOrder.saddrname);
        mTvEaddr.setText(mOrder.eaddrname);
        mTvSaddr.setOnClickListener(this);
        mTvEaddr.setOnClickListener(this);
    }

    /**
     * 获取修改订单信息
     */
    private void getFixOrderInfoBean() {
        WaitingTask.showWait(this);
        NetAdapter.getOrderFixInfo(this, new AsyncStringHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                WaitingTask.closeDialog();
                FixOrderInfoBean bean = App.getInstance().getBeanFromJson(response, FixOrderInfoBean.class);
                // The fetched bean is kept only on success; a rejected result shows the server's
                // tip and closes the screen.
                if (bean.isResultSuccess()) {
                    mFixBean = bean;
                } else {
                    CPDUtil.toastUser(ModifyAddrActivity.this, bean.getShowTip(ModifyAddrActivity.this));
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable e) {
                // A network failure here also closes the screen, unlike a failed submission, which
                // leaves it open.
                WaitingTask.closeDialog();
                CPDUtil.toastUser(ModifyAddrActivity.this, R.string.retry_network_connect);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_btn_left:
                finish();
                break;

            case R.id.tv_btn_right:
                onModifyBtnClick();
                break;

            case R.id.tv_saddr:
                mSelectType = ModifyAddrActivity.SELECT_TYPE_SADDR;
                gotoSelectAddrFrag(mSelectType);
                break;

            case R.id.tv_eaddr:
                mSelectType = ModifyAddrActivity.SELECT_TYPE_EADDR;
                gotoSelectAddrFrag(mSelectType);
                break;
        }
    }

    private void onModifyBtnClick() {
        if (!mModified) {
            finish();
            return;
        }
        // Submission happens only from the dialog's confirm button; no action is given for the
        // cancel button.
        new CommonTipsDialog(this).showTipsDilaog(R.string.dialog_title, R.string.dialog_message_modify_addr,
                R.string.btn_confirm, R.string.btn_cancel, new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sureModifyOrderInfo();
                    }
                }, null);

    }

    /**
     * 确定修改订单
     */
    private void sureModifyOrderInfo() {
        WaitingTask.showWait(this);
        // The order id and the entire edited order are sent; on success the screen closes, while a
        // rejected result or network failure keeps it open so the driver can try again.
        NetAdapter.fixOrderInfo(this, mOrder.orderid, mOrder, new AsyncStringHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                BaseBean bean = App.getInstance().getBeanFromJson(response, BaseBean.class);
                WaitingTask.closeDialog();
                if (bean.isResultSuccess()) {
                    CPDUtil.toastUser(ModifyAddrActivity.this, getString(R.string.modify_succ));
                    finish();
                } else {
                    CPDUtil.toastUser(ModifyAddrActivity.this, bean.getShowTip(ModifyAddrActivity.this));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable e) {
                WaitingTask.closeDialog();
                CPDUtil.toastUser(ModifyAddrActivity.this, R.string.retry_network_connect);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so backing out of the picker leaves the order and mModified
        // untouched; missing lng or lat extras fall back to 0.
        if (resultCode == RESULT_OK) {
            String addrName = data.getStringExtra("addrName");
            String addr = data.getStringExtra("addr");
            double lng = data.getDoubleExtra("lng", 0);
            double lat = data.getDoubleExtra("lat", 0);
            if (mSelectType == ModifyAddrActivity.SELECT_TYPE_SADDR) {
                mModified = true;
                mTvSaddr.setText(addrName);
                mOrder.saddr = addr;
                mOrder.saddrname = addrName;
                mOrder.slat = lat;
                mOrder.slng = lng;
            } else {
                mModified = true;
                mTvEaddr.setText(addrName);
                mOrder.eaddr = addr;
                mOrder.eaddrname = addrName;
                mOrder.elng = lng;
                mOrder.elat = lat;
            }
        }

    }

    /**
     * 跳转到选择上下车点页面
     *
     * @param selectType 指示 是选择起点，还是终点
     */
    private void gotoSelectAddrFrag(int selectType) {
        Intent intent = new Intent(this, SelectAddrActivity.class);
        // Each extra is chosen by selectType: the start side sends linesaddr and saddrname, the
        // end side lineeaddr and eaddrname, and the same line value goes under both "city" and
        // "saddr".
        intent.putExtra("city", (selectType == ModifyAddrActivity.SELECT_TYPE_SADDR) ? mOrder.linesaddr : mOrder.lineeaddr);
        intent.putExtra("saddr", (selectType == ModifyAddrActivity.SELECT_TYPE_SADDR) ? mOrder.linesaddr : mOrder.lineeaddr);
        intent.putExtra("city", (selectType == ModifyAddrActivity.SELECT_TYPE_SADDR) ? mOrder.linesaddr : mOrder.lineeaddr);
        intent.putExtra("addrName", (selectType == ModifyAddrActivity.SELECT_TYPE_SADDR) ? mOrder.saddrname : mOrder.eaddrname);
        // Request code 0 is not checked in onActivityResult; mSelectType alone tells which address
        // came back.
        startActivityForResult(intent, 0);
    }
}
