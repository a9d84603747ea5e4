/*
 * Tells the driver that an order was transferred out, showing the new order's phone tail, the old
 * order's phone tail, a driver name, a licence plate and a sequence number. Values come through
 * chaining setters and are copied into the text views in onAttachedToWindow, so they must be set
 * before show(); later setter calls do not change a dialog already showing. The "got it" text
 * dismisses it, and show() widens the window to full width with 30dp of side padding.
 */
package com.peltevo.carpooltaxi.driver.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.util.Utils;

import net.calronix.lazy.utils.UIUtils;

public class TransferOutTipDialog extends Dialog implements View.OnClickListener {

    /**
     * These views are found once in onCreateView and filled in setUiBeforShow from the matching
     * string fields below.
     */
    private TextView tv_new_order;
    private TextView tv_old_order;
    private TextView tv_old_order_str;
    private TextView tv_driver_name;
    private TextView tv_license_plate;
    private TextView tv_number;
    private String newOrderPhone;
    private String oldOrderPhone;
    private String driverName;
    private String licensePlate;
    private String number;

    public TransferOutTipDialog(Context context) {
        super(context);
        setDialogTheme();
        // setDialogTheme runs first because a window feature can only be requested before content
        // is added.
        setContentView(onCreateView());
        setCanceledOnTouchOutside(false);
    }

    /**
     * 设置dialog显示主题
     */
    private void setDialogTheme() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public View onCreateView() {
        View view = View.inflate(getContext(), R.layout.view_transfer_out_tip_dialog, null);
        tv_new_order = view.findViewById(R.id.tv_new_order);
        tv_old_order = view.findViewById(R.id.tv_old_order);
        tv_old_order_str = view.findViewById(R.id.tv_old_order_str);
        tv_driver_name = view.findViewById(R.id.tv_driver_name);
        tv_license_plate = view.findViewById(R.id.tv_license_plate);
        tv_number = view.findViewById(R.id.tv_number);
        view.findViewById(R.id.tv_got_it).setOnClickListener(this);
        return view;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs each time the window attaches, so a dismissed dialog shown again displays the
        // current setter values.
        setUiBeforShow();
    }

    /**
     * 设置显示之前的ui变化
     */
    public void setUiBeforShow() {
        // A null or empty new-order phone replaces the phone tail with a message that the driver's
        // order has been transferred out.
        if (!TextUtils.isEmpty(newOrderPhone)) {
            tv_new_order.setText("本车新订单为：尾号" + Utils.getShowPhoneLastNum(newOrderPhone));
        } else {
            tv_new_order.setText("您的订单已被转出");
        }

        tv_old_order_str.setText("原订单");
        // The old phone goes through Utils.getShowPhoneLastNum unconditionally, unlike the new
        // phone, which is checked for empty first.
        tv_old_order.setText("尾号" + Utils.getShowPhoneLastNum(oldOrderPhone));
        tv_driver_name.setText(driverName);
        tv_license_plate.setText(licensePlate);
        // The number is appended after the fixed "序号：" label as it was given.
        tv_number.setText("序号：" + number);
    }

    /**
     * These getters return the stored setter values, not what the text views currently show.
     */
    public String getNewOrderPhone() {
        return newOrderPhone;
    }

    public TransferOutTipDialog setNewOrderPhone(String newOrderPhone) {
        this.newOrderPhone = newOrderPhone;
        return this;
    }

    public String getOldOrderPhone() {
        return oldOrderPhone;
    }

    public TransferOutTipDialog setOldOrderPhone(String oldOrderPhone) {
        this.oldOrderPhone = oldOrderPhone;
        return this;
    }

    public String getDriverName() {
        return driverName;
    }

    public TransferOutTipDialog setDriverName(String driverName) {
        this.driverName = driverName;
        return this;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public TransferOutTipDialog setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
        return this;
    }

    public String getNumber() {
        return number;
    }

    public TransferOutTipDialog setNumber(String number) {
        this.number = number;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the "got it" view is registered with this listener, so this is the single case.
            case R.id.tv_got_it:
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        // 去除dialog边框距离
        View view = dialogWindow.getDecorView();
        // Widens the window to the screen width minus 30dp on each side, on every show().
        view.setPadding(UIUtils.dp2px(30), 0, UIUtils.dp2px(30), 0);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(wl);
    }
}
