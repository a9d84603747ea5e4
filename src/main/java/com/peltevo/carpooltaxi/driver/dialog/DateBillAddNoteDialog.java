/*
 * Collects a note for a date bill together with a price adjustment. The driver picks a note type
 * from a spinner, types free text when the last type is chosen, enters an amount and picks add or
 * subtract; the first two real types preset that sign. On OK the inputs are checked in order and a
 * confirmation alert shows the signed amount. Only after that confirmation is a
 * DateBillDriver.Note built, with its price signed and multiplied by 100, and passed to
 * OnAddListener before the dialog closes.
 */
package com.peltevo.carpooltaxi.driver.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.bean.DateBillDriver;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;

import java.util.ArrayList;
import java.util.List;

public class DateBillAddNoteDialog extends Dialog implements View.OnClickListener {

    /**
     * Sign of the amount; NONE means no choice has been made yet, and OK rejects it.
     */
    private static final int PRICE_TYPE_NONE = 0;
    private static final int PRICE_TYPE_ADD = 1;
    private static final int PRICE_TYPE_REDUCE = 2;
    private TextView mTvPriceAdd;
    private TextView mTvPriceReduce;
    private View mLayoutNote;
    private EditText mEtPrice;
    private EditText mEtNote;

    /**
     * The spinner entries, indexed by mNoteTypeSelected.
     */
    private List<String> mCommonNoteList = new ArrayList<>();
    /**
     * Spinner position of the chosen type; 0 is the placeholder and counts as no choice.
     */
    private int mNoteTypeSelected = 0;
    private int mPriceTypeSelected = PRICE_TYPE_NONE;
    private OnAddListener mListener;

    /**
     * The listener may be null; confirming then only dismisses, without reporting the note.
     */
    public DateBillAddNoteDialog(Context context, OnAddListener listener) {
        super(context, R.style.new_dialog_style);
        mListener = listener;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_date_bill_add_note, null);
        mTvPriceAdd = (TextView) view.findViewById(R.id.tv_price_add);
        mTvPriceReduce = (TextView) view.findViewById(R.id.tv_price_reduce);
        mLayoutNote = view.findViewById(R.id.layout_note);
        mEtPrice = (EditText) view.findViewById(R.id.et_price);
        mEtNote = (EditText) view.findViewById(R.id.et_note);

        // Order matters here. Index 0 is the placeholder that OK rejects, indexes 1 and 2 set the
        // sign automatically, and the last entry is the one that needs typed text. The last index
        // is read from the list size, so new preset types must be inserted before it.
        mCommonNoteList.add("请选择");
        mCommonNoteList.add("打车");
        mCommonNoteList.add("带货");
        mCommonNoteList.add("带小孩");
        mCommonNoteList.add("其它");

        Spinner spinnerNote = (Spinner) view.findViewById(R.id.spinner_note);
        ArrayAdapter<String> noteAdapter = new ArrayAdapter<String>(getContext(), R.layout.list_item_spinner, mCommonNoteList);
        spinnerNote.setAdapter(noteAdapter);
        spinnerNote.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView, int pos, long id) {
                mNoteTypeSelected = pos;
                // With five entries, positions 0 to 3 hide the free-text area and only position 4
                // shows it; INVISIBLE keeps the area's space so the layout does not shift.
                if (pos < mCommonNoteList.size() - 1) {
                    mLayoutNote.setVisibility(View.INVISIBLE);
                } else {
                    mLayoutNote.setVisibility(View.VISIBLE);
                }
                if (mNoteTypeSelected == 1) {//1=打车 自动减
                    selectPriceType(PRICE_TYPE_REDUCE);
                } else if (mNoteTypeSelected == 2) {//2=带货 自动加
                    selectPriceType(PRICE_TYPE_ADD);
                } else {
                    // Any other position, including the placeholder, clears the sign, replacing
                    // one the driver may have picked by hand.
                    selectPriceType(PRICE_TYPE_NONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_price_add).setOnClickListener(this);
        view.findViewById(R.id.tv_price_reduce).setOnClickListener(this);
        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                onOkBtnClick();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.tv_price_add:
                selectPriceType(PRICE_TYPE_ADD);
                break;
            case R.id.tv_price_reduce:
                selectPriceType(PRICE_TYPE_REDUCE);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the sign and highlights at most one of the two buttons; NONE resets both to the plain
     * background.
     */
    private void selectPriceType(int type) {
        mPriceTypeSelected = type;
        if (type == PRICE_TYPE_ADD) {
            mTvPriceAdd.setBackgroundResource(R.drawable.shape_jia_jian_selected);
            mTvPriceReduce.setBackgroundResource(R.drawable.shape_jia_jian);
        } else if (type == PRICE_TYPE_REDUCE) {
            mTvPriceAdd.setBackgroundResource(R.drawable.shape_jia_jian);
            mTvPriceReduce.setBackgroundResource(R.drawable.shape_jia_jian_selected);
        } else {
            mTvPriceAdd.setBackgroundResource(R.drawable.shape_jia_jian);
            mTvPriceReduce.setBackgroundResource(R.drawable.shape_jia_jian);
        }
    }

    private void onOkBtnClick() {
        // The checks run in this order and stop at the first failure with a toast: note type, text
        // for the last type, non-empty amount, whole-number amount, amount range, then sign.
        if (mNoteTypeSelected == 0) {
            CPDUtil.toastUser(getContext(), "请选择备注类型");
            return;
        } else if (mNoteTypeSelected == mCommonNoteList.size() - 1 && TextUtils.isEmpty(mEtNote.getText().toString().trim())) {
            CPDUtil.toastUser(getContext(), "请输入备注");
            return;
        }
        String price = mEtPrice.getText().toString().trim();
        if (TextUtils.isEmpty(price)) {
            CPDUtil.toastUser(getContext(), "请输入金额");
            return;
        }
        int priceNum;
        try {
            // Only whole numbers parse; 12.5, or a value beyond the int range, throws
            // NumberFormatException and gets the same toast as an out-of-range amount.
            priceNum = Integer.valueOf(price);
        } catch (NumberFormatException e) {
            CPDUtil.toastUser(getContext(), "请输入正确金额");
            return;
        }
        // Accepted amounts are 1 to 1000 inclusive, so 0 and 1001 are both rejected.
        if (priceNum <= 0 || priceNum > 1000) {
            CPDUtil.toastUser(getContext(), "请输入正确金额");
            return;
        }
        if (mPriceTypeSelected == PRICE_TYPE_NONE) {
            CPDUtil.toastUser(getContext(), "请选择金额后边的加减类型");
            return;
        }

        String message = "";
        if (mPriceTypeSelected == PRICE_TYPE_REDUCE) {
            message += "合计金额将相应" + "减";
        } else {
            message += "合计金额将相应" + "加";
        }
        message += priceNum + "元，确定要添加该备注吗？";

        // Nothing is reported until the driver confirms; the negative button only closes the alert
        // and leaves this dialog open for edits.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.dialog_title).setMessage(message)
                .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirmDeleteBtnClick();
                    }
                })
                .setNegativeButton(R.string.btn_cancel, null).create().show();
    }

    private void confirmDeleteBtnClick() {
        // The amount is read and parsed again here, which relies on onOkBtnClick having already
        // checked the same text.
        String price = mEtPrice.getText().toString().trim();
        String note;
        // Preset types use their list label as the note; only the last type uses the typed text,
        // trimmed.
        if (mNoteTypeSelected < mCommonNoteList.size() - 1) {
            note = mCommonNoteList.get(mNoteTypeSelected);
        } else {
            note = mEtNote.getText().toString().trim();
        }

        if (mListener != null) {
            int priceNum = Integer.valueOf(price);
            if (mPriceTypeSelected == PRICE_TYPE_REDUCE) {
                priceNum = -priceNum;
            }
            DateBillDriver.Note noteInfo = new DateBillDriver.Note();
            noteInfo.note = note;
            // The sign is applied before scaling, so reducing by 25 stores -2500 and adding 25
            // stores 2500.
            noteInfo.price = priceNum * 100;
            mListener.onAdd(noteInfo);
        }
        // Closes whether or not a listener was set.
        dismiss();
    }

    public interface OnAddListener {
        void onAdd(DateBillDriver.Note note);
    }
}
