/*
 * Lets the driver pick or type a train code for a station name. The constructor builds the view,
 * then asks the server for that station's codes; on success the full list goes into mTrainCodes
 * and is shown unfiltered. Every edit of the text field refilters that full list into the adapter
 * by case-insensitive substring and clears the selection. Tapping a row copies its code into the
 * field, which triggers that refilter, so OK normally submits the field text; a position still
 * selected is looked up in mTrainCodes.
 */
package com.peltevo.carpooltaxi.driver.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.AbsAdapter;
import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.WaitingTask;
import com.peltevo.carpooltaxi.driver.bean.TrainCodeList;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class SelectTrainCodeDialog extends Dialog implements View.OnClickListener {

    public interface OnSelectTrainCodeListener {
        void onSelectTrainCode(String trainCode);
    }

    /**
     * Full list from the server, null until a successful response; the adapter holds a filtered
     * copy, so positions in the two lists can differ.
     */
    private List<TrainCodeList.TrainCode> mTrainCodes;
    private ListAdapter mAdapter;
    private OnSelectTrainCodeListener mListener;
    private EditText mEtTrainCode;
    private String mAddrName;

    public SelectTrainCodeDialog(Context context, String addrName, OnSelectTrainCodeListener listener) {
        super(context, R.style.new_dialog_style);
        mListener = listener;
        mAddrName = addrName;
        initView();
        getTrainCodeList(mAddrName);
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View root = inflater.inflate(R.layout.dialog_select_train_code, null);
        ListView listview = root.findViewById(R.id.listview);
        mAdapter = new ListAdapter(getContext());
        listview.setAdapter(mAdapter);
        mEtTrainCode = root.findViewById(R.id.et_train_code);
        mEtTrainCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Also fires for the setText done by onItemClick, so picking a row refilters the
                // list as well.
                String trainCode = editable == null ? null : editable.toString();
                filterTrainCode(trainCode, mTrainCodes);
            }
        });
        root.findViewById(R.id.btn_ok).setOnClickListener(this);
        root.findViewById(R.id.btn_cancel).setOnClickListener(this);
        setContentView(root);
    }

    /**
     * Example: filter "g1" keeps "G123" and "g105" because both sides are lowercased; an empty
     * filter shows the whole list, and a null list yields an empty adapter.
     */
    private void filterTrainCode(String filter, List<TrainCodeList.TrainCode> trainCodeList) {
        List<TrainCodeList.TrainCode> tempTrainCodeList = new ArrayList<>();
        // the list is not loaded yet (or loading failed)
        if (trainCodeList == null) {
            mAdapter.setAll(tempTrainCodeList);
            return;
        }
        if (!TextUtils.isEmpty(filter)) {
            for (TrainCodeList.TrainCode trainCode : trainCodeList) {
                // Entries whose code is null never match a non-empty filter.
                if (trainCode.trainAirportCode != null && trainCode.trainAirportCode.toLowerCase()
                        .contains(filter.toLowerCase())) {
                    tempTrainCodeList.add(trainCode);
                }
            }
        } else {
            tempTrainCodeList.addAll(trainCodeList);
        }
        mAdapter.setAll(tempTrainCodeList);
    }

    class ListAdapter extends AbsAdapter {

        private List<TrainCodeList.TrainCode> mTrainCodes;
        private int mSelectedPosition = -1;

        public ListAdapter(Context context) {
            super(context, R.layout.newrgpd_linelist_item);
        }

        /**
         * Clears the selection because old positions point into the list being replaced.
         */
        public void setAll(List<TrainCodeList.TrainCode> trainCodes) {
            mSelectedPosition = -1;
            mTrainCodes = trainCodes;
            notifyDataSetChanged();
        }

        @Override
        public TrainCodeList.TrainCode getItem(int position) {
            // Returns null for a position past the end instead of throwing; onItemClick checks for
            // that null.
            if (mTrainCodes != null && position < mTrainCodes.size()) {
                return mTrainCodes.get(position);
            }
            return null;
        }

        @Override
        public int getCount() {
            return mTrainCodes == null ? 0 : mTrainCodes.size();
        }

        public int getSelectedPosition() {
            return mSelectedPosition;
        }

        @Override
        public void setItemView(int position, View convertView) {
            TrainCodeList.TrainCode lineInfo = mTrainCodes.get(position);
            TextView lineView = convertView.findViewById(R.id.newrgpd_linelist_tv);
            lineView.setText(lineInfo.trainAirportCode);
            if (position == mSelectedPosition) {
                lineView.setBackgroundResource(R.drawable.newrgpd_dlg_confirm_bg);
            } else {
                lineView.setBackgroundResource(R.drawable.newrgpd_dlg_next_bg);
            }

            // The row position travels in the tag so the shared click logic knows which row was
            // tapped.
            lineView.setTag(position);
            lineView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (Integer) v.getTag();
                    mSelectedPosition = position;
                    // onItemClick sets the field text, and the resulting refilter calls setAll,
                    // which puts mSelectedPosition back to -1 before this line's
                    // notifyDataSetChanged runs.
                    onItemClick(mSelectedPosition);
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_ok:
                int selectedPosition = mAdapter.getSelectedPosition();

                // Trimmed, so input of only spaces counts as empty.
                String trainCodeStr = mEtTrainCode.getText().toString().trim();

                // The -1 test is evaluated first, so with no selection mTrainCodes is never read
                // and may still be null. Non-empty typed text is then submitted as is; empty text
                // only shows a toast and keeps the dialog open.
                if (selectedPosition < 0 || selectedPosition >= mTrainCodes.size()) {
                    if (!TextUtils.isEmpty(trainCodeStr)) {
                        if (mListener != null) {
                            mListener.onSelectTrainCode(trainCodeStr);
                        }
                        dismiss();
                    } else {
                        CPDUtil.toastUser(getContext(), "请选择车次信息");
                    }

                    return;
                }
                TrainCodeList.TrainCode selectedTrainCode = mTrainCodes.get(selectedPosition);
                if (mListener != null) {
                    mListener.onSelectTrainCode(selectedTrainCode.trainAirportCode);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    private void onItemClick(int position) {
        TrainCodeList.TrainCode trainCode = mAdapter.getItem(position);
        if (trainCode != null && trainCode.trainAirportCode != null) {
            mEtTrainCode.setText(trainCode.trainAirportCode);
            // Moves the cursor to the end of the copied code.
            mEtTrainCode.setSelection(trainCode.trainAirportCode.length());
        }
    }

    private void setTrainCodeList(TrainCodeList trainCodeList) {
        // The full list is shown even if text was typed before the response arrived; filtering
        // applies from the next edit.
        mTrainCodes = trainCodeList.list;
        mAdapter.setAll(mTrainCodes);
    }

    private void getTrainCodeList(String addrName) {
        // An empty station name skips the request, shows a prompt toast and leaves the list empty.
        if (TextUtils.isEmpty(addrName)) {
            CPDUtil.toastUser(getContext(), R.string.prompt_input_leave_reason);
            return;
        }
        // The wait dialog is closed in both the failure and the success callback.
        WaitingTask.showWait(getContext());
        NetAdapter.getStationCode(getContext(), addrName, new AsyncStringHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                CPDUtil.toastUser(getContext(), R.string.retry_network_connect);
                WaitingTask.closeDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                WaitingTask.closeDialog();
                TrainCodeList response = App.getInstance().getBeanFromJson(responseString, TrainCodeList.class);
                // When the server reports a failed result, its tip is toasted and the list stays
                // as it was.
                if (response.isResultSuccess()) {
                    setTrainCodeList(response);
                } else {
                    CPDUtil.toastUser(getContext(), response.getShowTip(getContext()));
                }
            }
        });
    }
}
