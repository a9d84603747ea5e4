/*
 * Edits an existing date-bill item in place: it shows the route, detail and note text, and lets
 * the user add notes, open a note-list editor, or shift changePrice in steps of 500. Every edit
 * writes directly into the DateBillItem passed to the constructor, so the changes stay on that
 * object even if the user cancels. Confirming only hands the same item to the
 * OnConfirmModifyListener and dismisses. After each change, refreshDetailAndNote re-reads
 * getBillNote and getBillDetail to redraw the two text views.
 */
package com.peltevo.carpooltaxi.driver.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.bean.DateBillDriver;
import com.peltevo.carpooltaxi.driver.bean.LineInfo;

import java.util.ArrayList;

public class DateBillModifyDialog extends Dialog implements View.OnClickListener {

    private TextView tvDateBillNote, tvDateBillDetail;

    /**
     * Shared with the child note dialogs, which modify its noteList directly.
     */
    private DateBillDriver.DateBillItem mDateBillItem;

    /**
     * Used only for the route label, so it must be non-null when initView runs from the
     * constructor.
     */
    private LineInfo mLineInfo;

    private OnConfirmModifyListener mListener;

    public DateBillModifyDialog(Context context, DateBillDriver.DateBillItem dateBillItem, LineInfo lineInfo) {
        super(context, R.style.new_dialog_style);
        mDateBillItem = dateBillItem;
        mLineInfo = lineInfo;

        initView();
    }

    public void setOnConfirmModifyListener(OnConfirmModifyListener listener) {
        mListener = listener;
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_date_bill_modify, null);
        tvDateBillNote = (TextView) view.findViewById(R.id.tv_date_bill_note);
        tvDateBillDetail = (TextView) view.findViewById(R.id.tv_date_bill_detail);
        TextView tvLine = (TextView) view.findViewById(R.id.tv_line);
        tvLine.setText(mLineInfo.saddr + "->" + mLineInfo.eaddr);
        refreshDetailAndNote();

        view.findViewById(R.id.tv_modify_note).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        view.findViewById(R.id.tv_add_note).setOnClickListener(this);
        view.findViewById(R.id.tv_price_add_5).setOnClickListener(this);
        view.findViewById(R.id.tv_price_reduce_5).setOnClickListener(this);
        setContentView(view);
    }

    /**
     * Needs both text views assigned, so it runs after the findViewById calls in initView.
     */
    private void refreshDetailAndNote() {
        tvDateBillNote.setText(mDateBillItem.getBillNote());
        tvDateBillDetail.setText(mDateBillItem.getBillDetail());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;

            case R.id.btn_ok:
                onSaveBtnClick();
                break;

            case R.id.tv_add_note:
                new DateBillAddNoteDialog(getContext(), new DateBillAddNoteDialog.OnAddListener() {
                    @Override
                    public void onAdd(DateBillDriver.Note note) {
                        // Creates the list on first use so a note can be added to an item that had
                        // none.
                        if (mDateBillItem.noteList == null) {
                            mDateBillItem.noteList = new ArrayList<>();
                        }

                        mDateBillItem.noteList.add(note);
                        refreshDetailAndNote();
                    }
                }).show();
                break;

            case R.id.tv_modify_note:
                Dialog modifyNoteDialog = new DateBillModifyNoteDialog(getContext(), mDateBillItem);
                // The note-list dialog removes entries from the same item, so the labels are
                // refreshed once, when it closes, rather than after each deletion.
                modifyNoteDialog.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        refreshDetailAndNote();
                    }
                });
                modifyNoteDialog.show();
                break;

            case R.id.tv_price_add_5:
                // Each tap moves changePrice by 500 with no lower or upper limit; for example, two
                // reduce taps from 0 leave -1000.
                mDateBillItem.changePrice += 500;
                refreshDetailAndNote();
                break;

            case R.id.tv_price_reduce_5:
                mDateBillItem.changePrice -= 500;
                refreshDetailAndNote();
                break;
        }
    }

    private void onSaveBtnClick() {
        new AlertDialog.Builder(getContext()).setTitle(R.string.dialog_title)
                .setMessage("确定要修改该账单吗")
                .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Passes the same item object, which already holds all the edits; dismiss
                        // runs even when no listener is set.
                        if (mListener != null) {
                            mListener.onConfirmModify(mDateBillItem);
                        }
                        dismiss();
                    }
                })
                .setNegativeButton(R.string.btn_cancel, null)
                .create()
                .show();
    }

    public interface OnConfirmModifyListener {
        void onConfirmModify(DateBillDriver.DateBillItem dateBillItem);
    }
}
