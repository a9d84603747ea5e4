/*
 * Shows a read-only summary of one date bill: its route, built from the line's start and end
 * addresses, its detail text and its current note. Cancel closes the dialog. OK passes the same
 * bill object, unchanged, to OnConfirmModifyListener and then closes.
 */
package com.peltevo.carpooltaxi.driver.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.bean.DateBillItem;
import com.peltevo.carpooltaxi.driver.bean.LineInfo;

public class AddDateBillNoteDialog extends Dialog implements View.OnClickListener {

    /**
     * The bill and the line are used only to fill the text views in initView, and OK hands this
     * same bill back to the listener.
     */
    private DateBillItem mDateBillItem;
    private LineInfo mLineInfo;
    private OnConfirmModifyListener mListener;

    /**
     * The fields are assigned before initView because initView reads both of them; a null bill or
     * line throws NullPointerException at the first field access there.
     */
    public AddDateBillNoteDialog(Context context, DateBillItem dateBill, LineInfo lineInfo) {
        super(context, R.style.new_dialog_style);
        mDateBillItem = dateBill;
        mLineInfo = lineInfo;
        initView();
    }

    /**
     * The listener is optional; with none set, OK only dismisses.
     */
    public void setOnConfirmModifyListener(OnConfirmModifyListener listener) {
        this.mListener = listener;
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_date_bill_modify, null);
        TextView tvLine = (TextView) view.findViewById(R.id.tv_line);
        // The route is the start address, an arrow, then the end address, so start A and end B
        // show as A->B.
        tvLine.setText(mLineInfo.saddr + "->" + mLineInfo.eaddr);
        TextView tvDateBillDetail = (TextView) view.findViewById(R.id.tv_date_bill_detail);
        tvDateBillDetail.setText(mDateBillItem.linermbstr);
        TextView tvDateBillNote = (TextView) view.findViewById(R.id.tv_date_bill_note);
        tvDateBillNote.setText(mDateBillItem.note);
        view.findViewById(R.id.tv_modify_note).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        view.findViewById(R.id.tv_add_note).setOnClickListener(this);
        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        // Cancel and OK both dismiss, and OK notifies the listener first; the two note buttons
        // leave the dialog open.
        switch (v.getId()) {
            case R.id.tv_modify_note:
                onModifyNoteBtnClick();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_ok:
                if (mListener != null) {
                    mListener.onConfirmModify(mDateBillItem);
                }
                dismiss();
                break;
            case R.id.tv_add_note:
                onAddNoteBtnClick();
                break;
            default:
                break;
        }
    }

    private void onModifyNoteBtnClick() {
        new AlertDialog.Builder(getContext()).setTitle("aaa").setMessage("aaaaaaaa").create().show();
    }

    private void onAddNoteBtnClick() {

    }

    public interface OnConfirmModifyListener {
        void onConfirmModify(DateBillItem dateBillItem);
    }
}
