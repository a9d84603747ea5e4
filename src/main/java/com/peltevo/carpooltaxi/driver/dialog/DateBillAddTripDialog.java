/*
 * Collects a route and an amount for an extra trip and, after a confirmation prompt, builds a
 * DateBillDriver.DateBillItem and passes it to the registered OnAddTripListener. The routes
 * offered come from the lineinfo of the DateBillDriver given to the constructor, shown through
 * SelectLineDialog, and the chosen LineInfo is held until save. Saving checks that a route is
 * chosen and that the amount is an integer from 1 to 1000. It then passes the amount multiplied by
 * 100 to confirmAddTrip, which fills the item, notifies the listener and dismisses.
 */
package com.peltevo.carpooltaxi.driver.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.bean.DateBillDriver;
import com.peltevo.carpooltaxi.driver.bean.LineInfo;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;

import java.util.ArrayList;

import net.calronix.lazy.repository.net.dto.MyInfoBean;

public class DateBillAddTripDialog extends Dialog implements View.OnClickListener {

    private TextView mTvLine;

    private EditText mEtPrice;

    /**
     * Null until the user picks a route in SelectLineDialog; onSaveBtnClick stops with a toast
     * while it is still null.
     */
    private LineInfo mSelectedLineInfo;

    private OnAddTripListener mListener;

    private DateBillDriver mDriverDateBill;

    /**
     * Supplies the driver name copied into each new item.
     */
    private MyInfoBean mInfoBean;

    public DateBillAddTripDialog(Context context, MyInfoBean infoBean, DateBillDriver driverDateBill) {
        super(context, R.style.new_dialog_style);
        mDriverDateBill = driverDateBill;
        mInfoBean = infoBean;
        initView();
    }

    public void setOnAddTripListener(OnAddTripListener listener) {
        mListener = listener;
    }


    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_date_bill_add_trip, null);
        mTvLine = (TextView) view.findViewById(R.id.tv_line);
        mEtPrice = (EditText) view.findViewById(R.id.et_price);
        mTvLine.setText("请点击选择路线");
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        // The route text and the separate change-route control both open the same route picker.
        view.findViewById(R.id.tv_line).setOnClickListener(this);
        view.findViewById(R.id.tv_change_line).setOnClickListener(this);
        setContentView(view);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                onSaveBtnClick();
                break;

            case R.id.btn_cancel:
                dismiss();
                break;

            case R.id.tv_line:
            case R.id.tv_change_line:
                showSelectTripDialog();
                break;
        }
    }

    private void showSelectTripDialog() {
        new SelectLineDialog(getContext(), mDriverDateBill.lineinfo, new SelectLineDialog.OnSelectLineListener() {
            @Override
            public void onSelectLine(LineInfo lineInfo) {
                // A null selection keeps any earlier choice and its label unchanged.
                if (lineInfo != null) {
                    mSelectedLineInfo = lineInfo;
                    mTvLine.setText(mSelectedLineInfo.saddr + "->" + mSelectedLineInfo.eaddr);
                }
            }
        }).show();
    }

    private void onSaveBtnClick() {
        if (mSelectedLineInfo == null) {
            CPDUtil.toastUser(getContext(), "请选择线路");
            return;
        }

        String priceStr = mEtPrice.getText().toString().trim();
        if (TextUtils.isEmpty(priceStr)) {
            CPDUtil.toastUser(getContext(), "请输入金额");
            return;
        }

        // Example: input "25" passes both checks and reaches confirmAddTrip as 2500, while "0",
        // "1001", "2.5" or "abc" show a toast and keep the dialog open.
        final int price;
        try {
            price = Integer.valueOf(priceStr);
        } catch (NumberFormatException e) {
            CPDUtil.toastUser(getContext(), "请输入正确金额");
            return;
        }
        if (price <= 0 || price > 1000) {
            CPDUtil.toastUser(getContext(), "请输入正确金额");
            return;
        }

        new AlertDialog.Builder(getContext()).setTitle(R.string.dialog_title)
                .setMessage("确定要加趟吗")
                .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The line order count from this path is always 0.
                        confirmAddTrip(mSelectedLineInfo, price * 100, 0);
                    }
                })
                .setNegativeButton(R.string.btn_cancel, null)
                .create()
                .show();
    }

    /**
     * The accepted range here is the entered range scaled by 100 (1..1000 becomes 100..100000), so
     * every value from onSaveBtnClick passes. A null line or an out-of-range value returns without
     * dismissing.
     */
    private void confirmAddTrip(LineInfo lineInfo, final int price, int lineOrderPnum) {
        if (lineInfo == null) {
            return;
        }

        if (price <= 0 || price > 100000) {
            return;
        }

        if (mListener != null) {
            // The item is built only when a listener is registered, but the dialog is dismissed
            // either way.
            DateBillDriver.DateBillItem item = new DateBillDriver.DateBillItem();
            item.driverid = NetAdapter.getDriverId(getContext());
            item.drivername = mInfoBean.name;
            // Seat capacity is fixed at 4. The scaled amount is stored both as the total and as
            // the only entry of linermbs, with an empty order-id list and an empty note.
            item.drivermaxpnum = 4;
            item.lineid = lineInfo.lineid;
            item.linetrmb = price;
            item.linermbstr = CPDUtil.fenToYuan(price);
            item.linermbs = new ArrayList<>();
            item.linermbs.add(price);
            item.lineorderids = new ArrayList<>();
            item.note = "";
            item.lineOrderPnum = lineOrderPnum;

            mListener.onAddTrip(item);
        }

        dismiss();
    }


    /**
     * Receives the filled item after the user confirms; it is called before the dialog dismisses.
     */
    public interface OnAddTripListener {
        void onAddTrip(DateBillDriver.DateBillItem dateBillItem);
    }
}
