/*
 * Hosts an order-setting fragment in a dialog-style activity and submits the edited order to the
 * server. When the base class builds the fragment, initFragment passes it the three beans carried
 * as intent extras, but only if it is a NewRGPDOrderSetBaseFrag. changeFrag can later swap a
 * different fragment into the same container. finishAndSet shows the shared waiting dialog and
 * posts the order. On success it closes with RESULT_OK; otherwise it stays open and shows a toast.
 */
package com.peltevo.carpooltaxi.driver;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.peltevo.carpooltaxi.driver.bean.DlgInfoBean;
import com.peltevo.carpooltaxi.driver.bean.FixOrderInfoBean;
import com.peltevo.carpooltaxi.driver.bean.UserOrderBean;
import com.peltevo.carpooltaxi.driver.frag.NewRGPDOrderSetBaseFrag;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.view.TitleView;

import net.calronix.lazy.repository.net.dto.BaseBean;

import org.apache.http.Header;

/**
 * RGPD中设置订单的dialog基类
 */

public class NewRGPDSetOrderInfoDialog extends NewRGPDDialog
{
    public static final int TitleType_NewOrder = 0;
    public static final int TitleType_MyOrder = 1;

    protected TitleView mTitleView;

    @Override
    public Fragment initFragment()
    {
        Fragment fragment = super.initFragment();
        // Any other fragment type is returned unchanged and gets no beans. An extra that the
        // caller did not put arrives as null.
        if(fragment instanceof NewRGPDOrderSetBaseFrag)
        {
            NewRGPDOrderSetBaseFrag frag = (NewRGPDOrderSetBaseFrag) fragment;
            Intent intent = getIntent();
            frag.setBeanAndOrder(
                    (DlgInfoBean) intent.getSerializableExtra("DlgInfoBean"),
                    (UserOrderBean) intent.getSerializableExtra("UserOrderBean"),
                    (FixOrderInfoBean) intent.getSerializableExtra("FixOrderInfoBean"));
        }
        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews(int layoutId)
    {
        super.initViews(layoutId);
    }

    public void changeFrag(Fragment fragment)
    {
        // Replaces whatever fragment is currently in nrgpddlg_root. commit() is asynchronous, so
        // the new fragment is not attached when this method returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.nrgpddlg_root, fragment).commit();
    }

    /**
     * 提交订单设置，成功后以RESULT_OK关闭本activity
     */
    public void finishAndSet(UserOrderBean order)
    {
        //设置订单
        WaitingTask.showWait(this);
        // The order id is passed separately alongside the whole order bean, and the request is
        // tied to this activity as its context.
        NetAdapter.fixOrderInfo(this, order.orderid, order, new AsyncStringHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString)
            {
                BaseBean rlt = App.getInstance().getBeanFromJson(
                        responseString, BaseBean.class);
                // The dialog is dismissed before the result is checked, so it closes on both the
                // success and the error branch.
                WaitingTask.closeDialog();
                if (rlt.isResultSuccess())
                {
                    //finish this
                    setResult(RESULT_OK);
                    // setResult must come before finish so the launching screen receives
                    // RESULT_OK.
                    finish();
                }
                else
                    CPDUtil.toastUser(NewRGPDSetOrderInfoDialog.this, rlt.getShowTip(NewRGPDSetOrderInfoDialog.this));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
            {
                // A transport failure only tells the user to retry. The activity stays open with
                // the order unchanged.
                WaitingTask.closeDialog();
                CPDUtil.toastUser(NewRGPDSetOrderInfoDialog.this, R.string.retry_network_connect);
            }
        });
    }
}
