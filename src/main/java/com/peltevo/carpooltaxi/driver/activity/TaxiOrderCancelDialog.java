/*
 * Hosts an order-cancelled notice in its own activity. onCreate reads the status extra, and
 * showOrderCanceledDialog fills the message with who cancelled. The dialog's only button then
 * finishes the activity.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.peltevo.carpooltaxi.driver.BaseActivity;
import com.peltevo.carpooltaxi.driver.R;

import static com.peltevo.carpooltaxi.driver.bean.CityTaxiOrderList.CityTaxiOrder.ORDER_STATUS_DRIVER_CANCEL;
import static com.peltevo.carpooltaxi.driver.bean.CityTaxiOrderList.CityTaxiOrder.ORDER_STATUS_PASSAGER_CANCEL;
import static com.peltevo.carpooltaxi.driver.bean.CityTaxiOrderList.CityTaxiOrder.ORDER_STATUS_PLAT_CANCEL;

/**
 * 借位新Activity来弹出订单取消对话框
 */
public class TaxiOrderCancelDialog extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taxi_order_cancel_dialog);
        final Intent it = getIntent();
        // A missing status extra is treated as a passenger cancel.
        showOrderCanceledDialog(it.getIntExtra("status", ORDER_STATUS_PASSAGER_CANCEL));
    }

    private void showOrderCanceledDialog(final int status) {
        // The label is inserted into the dialog_message_order_canceled2 format; a status matching
        // none of the three constants leaves it empty.
        String title = "";
        if(status == ORDER_STATUS_PASSAGER_CANCEL){
            title = "乘客";
        }else if(status == ORDER_STATUS_DRIVER_CANCEL){
            title = "司机";
        }else if(status == ORDER_STATUS_PLAT_CANCEL){
            title = "平台";
        }
        AlertDialog dlg=new AlertDialog.Builder(this)
        .setTitle(R.string.dialog_title).setMessage(getString(R.string.dialog_message_order_canceled2,title))
        .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        })
        .create();
        // Neither an outside tap nor back dismisses the dialog, so confirm is the only way out and
        // the activity is never left open without it.
        dlg.setCanceledOnTouchOutside(false);
        dlg.setCancelable(false);
        dlg.show();
    }

}
