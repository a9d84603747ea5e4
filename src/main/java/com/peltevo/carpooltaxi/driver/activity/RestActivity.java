/*
 * Lets a driver submit a leave request made of a rest type, a start date, an end date and a
 * reason. onCreate fetches the available rest types behind a wait dialog, and the type picker
 * works only after that response has been stored. Each date pick is checked against today and
 * against the other date, and refreshTotalDays then recomputes the inclusive day count shown. The
 * bottom button asks for confirmation, checks that every field is filled, and posts the request;
 * on success the screen closes.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.BaseActivity;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.WaitingTask;
import com.peltevo.carpooltaxi.driver.bean.RestTypeListBean;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.DateUtil;
import com.peltevo.carpooltaxi.driver.util.YYUtil;
import com.peltevo.carpooltaxi.driver.view.TitleView;

import java.util.Calendar;
import java.util.Date;

import net.calronix.lazy.repository.net.dto.BaseBean;

import org.apache.http.Header;

public class RestActivity extends BaseActivity implements View.OnClickListener {
    private TitleView mTitleView;
    private TextView mTvRestType;
    private TextView mTvStartDate;
    private TextView mTvEndDate;
    private EditText mEtReason;
    private Button mBtnBottom;
    private TextView mTvTotalDays;
    /**
     * Set only by a successful type fetch and null until then, so before that the type picker
     * shows a network error instead of opening.
     */
    private RestTypeListBean mRestTypeListBean;
    /**
     * The entry picked from mRestTypeListBean.data; its id is the type value sent with the
     * request.
     */
    private RestTypeListBean.RestType mSelectedRestType;
    /**
     * Dates held as strings in DateUtil.pattern; null means the date was not chosen or was
     * rejected by validation.
     */
    private String mStartDate;
    private String mEndDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rest);

        mTitleView = (TitleView) findViewById(R.id.title_view);
        mTitleView.setTitleBackVisibility(View.VISIBLE);
        mTitleView.setTitleBackOnClickListener(this);
        mTitleView.setTitle("请假");

        mTvRestType = (TextView) findViewById(R.id.tv_rest_type);
        mTvStartDate = (TextView) findViewById(R.id.tv_start_date);
        mTvEndDate = (TextView) findViewById(R.id.tv_end_date);
        mTvTotalDays = (TextView) findViewById(R.id.tv_total_days);
        mEtReason = (EditText) findViewById(R.id.et_reason);
        mBtnBottom = (Button) findViewById(R.id.btn_bottom);

        mTvRestType.setOnClickListener(this);
        mTvStartDate.setOnClickListener(this);
        mTvEndDate.setOnClickListener(this);
        mBtnBottom.setOnClickListener(this);

        // Both outcomes of GetRestTypeAsyncHandler close this wait dialog.
        WaitingTask.showWait(this);
        NetAdapter.workRecordRestType(this, new GetRestTypeAsyncHandler());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_rest_type:
                showSelectRestTypeDialog();
                break;
            case R.id.tv_start_date:
                showSelectDateDialog(1);
                break;
            case R.id.tv_end_date:
                showSelectDateDialog(2);
                break;
            case R.id.btn_bottom:
                onBottomBtnClick();
                break;
        }
    }

    /**
     * Submission goes through a confirm dialog first; the field checks run only after the user
     * confirms, in sureBottomBtnClick.
     */
    private void onBottomBtnClick() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title)
                .setMessage("确定要请假吗")
                .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sureBottomBtnClick();
                    }
                })
                .setNegativeButton(R.string.btn_cancel, null)
                .create()
                .show();
    }

    /**
     * Checks the fields in a fixed order (type, start, end, total days, reason) and stops at the
     * first missing one with a toast. refreshTotalDays always writes a number, 0 included, so once
     * it has run the total-days check passes; the start and end checks are what catch a missing
     * date.
     */
    private void sureBottomBtnClick() {
        if (mSelectedRestType == null) {
            YYUtil.toastUser(this, "请选择请假类型");
            return;
        }
        if (TextUtils.isEmpty(mStartDate)) {
            YYUtil.toastUser(this, "请选择开始时间");
            return;
        }
        if (TextUtils.isEmpty(mEndDate)) {
            YYUtil.toastUser(this, "请选择结束时间");
            return;
        }
        String totalDaysStr = mTvTotalDays.getText().toString().trim();
        if (TextUtils.isEmpty(totalDaysStr)) {
            YYUtil.toastUser(this, "请选择起止时间");
            return;
        }
        String reason = mEtReason.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            YYUtil.toastUser(this, "请输入请假原因");
            return;
        }
        WaitingTask.showWait(this);
        int type = mSelectedRestType.id;
        NetAdapter.workRecordRest(this, mStartDate, mEndDate, type, reason, new RestAsyncHandler());
    }

    /**
     * Builds the dialog labels from each type's name in list order, so the index the user picks
     * maps straight back to the same entry in data.
     */
    private void showSelectRestTypeDialog() {
        if (mRestTypeListBean == null || mRestTypeListBean.data == null || mRestTypeListBean.data.size() == 0) {
            YYUtil.toastUser(this, R.string.network_err);
            return;
        }
        int size = mRestTypeListBean.data.size();
        String[] items = new String[size];
        for (int i = 0; i < size; i++) {
            items[i] = mRestTypeListBean.data.get(i).name;
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("请选择请假类型");
        dialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mSelectedRestType = mRestTypeListBean.data.get(which);
                mTvRestType.setText(mSelectedRestType.name);
            }
        });
        dialog.create().show();
    }

    /**
     * A type of 1 edits the start date and 2 edits the end date. The picker opens on today's date,
     * and the chosen date is formatted with DateUtil.pattern and checked against the other stored
     * date. A rejected pick clears that field to null and resets its label, so an invalid value is
     * never kept. For example, if the end date is already set and a new start date falls after it,
     * the start date becomes null.
     */
    private void showSelectDateDialog(final int type) {
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        calendar.set(year, monthOfYear, dayOfMonth);
                        String date = DateUtil.dateToStr(calendar.getTime(), DateUtil.pattern);
                        if (type == 1) {
                            if (isValidDate(date, mEndDate)) {
                                mStartDate = date;
                                mTvStartDate.setText(mStartDate);
                            } else {
                                mStartDate = null;
                                mTvStartDate.setText("请选择");
                                YYUtil.toastUser(RestActivity.this, "您选择的时间有误");
                            }
                        } else {
                            if (isValidDate(mStartDate, date)) {
                                mEndDate = date;
                                mTvEndDate.setText(mEndDate);
                            } else {
                                mEndDate = null;
                                mTvEndDate.setText("请选择");
                                YYUtil.toastUser(RestActivity.this, "您选择的时间有误");
                            }
                        }
                        // Runs after both branches, so a date that was just cleared shows a count
                        // of 0.
                        refreshTotalDays();
                    }
                },
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Returns false when startDate is before today, or when endDate is before startDate, judged by
     * a negative getDays result with the later-expected date passed first. A null date skips every
     * check it takes part in, so an end date picked before any start date is accepted without
     * comparison. For example, start set to today and end set to yesterday gives getDays(end,
     * start) < 0, so the result is false.
     */
    private boolean isValidDate(String startDate, String endDate) {
        boolean isValid = true;
        if (startDate != null) {
            String nowDateStr = DateUtil.dateToStr(new Date(), DateUtil.pattern);
            long days = DateUtil.getDays(startDate, nowDateStr);
            if (days < 0) {
                isValid = false;
            }
        }
        if (isValid && startDate != null && endDate != null) {
            long days = DateUtil.getDays(endDate, startDate);
            if (days < 0) {
                isValid = false;
            }
        }
        return isValid;
    }

    private void refreshTotalDays() {
        int totalDays = 0;
        if (mStartDate != null && mEndDate != null) {
            // The +1 counts both ends of the range, so a same-day leave shows 1 when getDays gives
            // 0 for equal dates.
            totalDays = (int) DateUtil.getDays(mEndDate, mStartDate) + 1;
        }
        mTvTotalDays.setText(String.valueOf(totalDays));
    }

    /**
     * Stores the type list only on a success result. A null parse shows the unknown-error toast,
     * and a failed result shows the server's tip. In every case the wait dialog is closed first.
     */
    private class GetRestTypeAsyncHandler extends AsyncStringHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String content) {
            WaitingTask.closeDialog();
            RestTypeListBean bean = App.getInstance().getBeanFromJson(content, RestTypeListBean.class);
            if (bean != null && bean.isResultSuccess()) {
                mRestTypeListBean = bean;
            } else if (bean == null) {
                YYUtil.toastUser(RestActivity.this, R.string.error_unknown);
            } else {
                YYUtil.toastUser(RestActivity.this, bean.getShowTip(RestActivity.this));
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
            WaitingTask.closeDialog();
            YYUtil.toastUser(RestActivity.this, R.string.error_unknown);
        }
    }

    /**
     * On success it shows a toast and finishes the activity. Otherwise the form stays filled in,
     * so the user can confirm again.
     */
    private class RestAsyncHandler extends AsyncStringHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String content) {
            WaitingTask.closeDialog();
            BaseBean bean = App.getInstance().getBeanFromJson(content, BaseBean.class);
            if (bean != null && bean.isResultSuccess()) {
                YYUtil.toastUser(RestActivity.this, "请假成功");
                finish();
            } else if (bean == null) {
                YYUtil.toastUser(RestActivity.this, R.string.error_unknown);
            } else {
                YYUtil.toastUser(RestActivity.this, bean.getShowTip(RestActivity.this));
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
            WaitingTask.closeDialog();
            YYUtil.toastUser(RestActivity.this, R.string.error_unknown);
        }
    }
}
