/*
 * Shows a driver's monthly attendance on a month calendar and lets the driver act on a selected
 * day. onCreate requests the current month, and GetWorkRecordAsyncHandler caches the reply in
 * mWorkRecordBean, picks mSelectedDate and calls refreshWorkRecordInfo, which fills the month
 * summary, the day text and the bottom button. Tapping a day only re-renders from the cached bean,
 * while paging to another month selects that month's first day and fetches it. The bottom button
 * asks for confirmation, then either opens RestActivity or posts the day's action to the server
 * and, on success, reloads the month.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.BaseActivity;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.WaitingTask;
import com.peltevo.carpooltaxi.driver.bean.WorkRecordBean;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.DateUtil;
import com.peltevo.carpooltaxi.driver.util.YYUtil;
import com.peltevo.carpooltaxi.driver.view.TitleView;

import java.util.Calendar;
import java.util.Date;

import net.calronix.lazy.repository.net.dto.BaseBean;

import org.apache.http.Header;

public class WorkRecordActivity extends BaseActivity implements View.OnClickListener {

    private TitleView mTitleView;
    private TextView mTvTitleMsg;
    private TextView mTvMonthInfo;
    private TextView mTvTodayInfo;
    private Button mBtnBottom;
    //日历控件
    private MaterialCalendarView mCalendarView;

    //休息的服务器返回数据
    private WorkRecordBean mWorkRecordBean;
    //当前选中的日期
    private String mSelectedDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_work_record);

        mTitleView = (TitleView) findViewById(R.id.title_view);
        mTitleView.setTitleBackVisibility(View.VISIBLE);
        mTitleView.setTitleBackOnClickListener(this);
        mTitleView.setTitle("考勤");

        mTvTitleMsg = (TextView) findViewById(R.id.tv_title_msg);
        mTvMonthInfo = (TextView) findViewById(R.id.tv_month_desc);
        mTvTodayInfo = (TextView) findViewById(R.id.tv_today_desc);
        mBtnBottom = (Button) findViewById(R.id.btn_bottom);
        mBtnBottom.setOnClickListener(this);

        mCalendarView = (MaterialCalendarView) findViewById(R.id.calendarView);
        initCalendarView(mCalendarView);

        // pattern4 gives a month string. Requests are keyed by it, and the same string plus "-01"
        // is later parsed with pattern as that month's first day.
        getWorkRecord(DateUtil.dateToStr(new Date(), DateUtil.pattern4));
    }

    /**
     * Shows the wait dialog before the request. Both handler callbacks close it with
     * WaitingTask.closeDialog, including on failure and on replies that fail to parse.
     */
    private void getWorkRecord(String date) {
        WaitingTask.showWait(this);

        NetAdapter.getRestInfo(this, date, new GetWorkRecordAsyncHandler());
    }

    private void initCalendarView(final MaterialCalendarView calendarView) {
        // The upper bound is the last day of next month. The day is moved to the 1st, two months
        // are added, then one day is taken off, so from any day in month M it lands on day 1 of
        // M+2 minus one day, which is the final day of M+1.
        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.set(Calendar.DAY_OF_MONTH, 1);
        maxCalendar.add(Calendar.MONTH, 2);
        maxCalendar.add(Calendar.DATE, -1);
        CalendarDay maxDay = CalendarDay.from(maxCalendar.get(Calendar.YEAR), maxCalendar.get(Calendar.MONTH), maxCalendar.get(Calendar.DAY_OF_MONTH));

        // The lower bound is the same day of the month six months back, so the calendar spans from
        // then to the end of next month.
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.add(Calendar.MONTH, -6);
        CalendarDay minDay = CalendarDay.from(minCalendar.get(Calendar.YEAR), minCalendar.get(Calendar.MONTH), minCalendar.get(Calendar.DAY_OF_MONTH));

        // Weeks are laid out starting on Wednesday, and the view pages month by month, which makes
        // onMonthChanged the trigger for loading each month.
        calendarView.state().edit()
                .setFirstDayOfWeek(Calendar.WEDNESDAY)
                .setMinimumDate(minDay)
                .setMaximumDate(maxDay)
                .setCalendarDisplayMode(CalendarMode.MONTHS)
                .commit();

        // Highlights the current day with a fixed drawable; see TodayDecorator.
        calendarView.addDecorator(new TodayDecorator());

        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                // Reads the selection from the view rather than from the date argument. A null
                // result makes refreshWorkRecordInfo return without changes. Only the cached bean
                // is consulted, so if no entry matches the day, the day text and button keep their
                // previous state.
                mSelectedDate = getSelectedDateString();
                refreshWorkRecordInfo(mWorkRecordBean, mSelectedDate);
            }
        });

        calendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                // Formats the new month with pattern4, selects its first day and fetches that
                // month. When the reply arrives, its handler selects today instead if the month is
                // the current one.
                String month = DateUtil.dateToStr(date.getDate(), DateUtil.pattern4);
                mSelectedDate = month + "-01";
                calendarView.setSelectedDate(CalendarDay.from(DateUtil.strToDate(mSelectedDate, DateUtil.pattern)));
                getWorkRecord(month);
            }
        });
    }

    /**
     * 刷新页面信息
     *
     * @param bean
     * @param selectDate
     */
    private void refreshWorkRecordInfo(WorkRecordBean bean, String selectDate) {
        // Nothing is rendered before the first successful reply, or when no day is selected.
        if (bean == null || selectDate == null) {
            return;
        }

        //顶部提示信息
        if (!TextUtils.isEmpty(bean.data.msg)) {
            mTvTitleMsg.setVisibility(View.VISIBLE);
            mTvTitleMsg.setText(bean.data.msg);
        }

        // Selects the date in code so the calendar matches selectDate when this runs from the
        // network handler and not from a tap.
        mCalendarView.setSelectedDate(CalendarDay.from(DateUtil.strToDate(selectDate, DateUtil.pattern)));

        // The month totals come from the bean as a whole and do not depend on the selected day.
        String monthDesc = getString(R.string.work_record_month_desc, bean.data.workDays, bean.data.restDays);
        mTvMonthInfo.setText(monthDesc);

        WorkRecordBean.DateInfo dailyInfo = getSelectedDailyInfo(bean, selectDate);
        if (dailyInfo != null) {
            mTvTodayInfo.setText(dailyInfo.tripDesc);

            // A btnHide of 0 shows the button and any other value hides it. A btnEnable above 0
            // enables it, so 0 or a negative value shows btnDesc on a disabled button.
            if (dailyInfo.btnHide == 0) {//显示
                mBtnBottom.setVisibility(View.VISIBLE);

                boolean enable = dailyInfo.btnEnable > 0;
                mBtnBottom.setEnabled(enable);
                mBtnBottom.setText(dailyInfo.btnDesc);
            } else {
                mBtnBottom.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Scans the list in order and returns the first entry whose date string equals date exactly.
     * Returns null when the bean, its data or its list is missing, or when nothing matches.
     */
    private WorkRecordBean.DateInfo getSelectedDailyInfo(WorkRecordBean bean, String date) {
        if (bean != null && bean.data != null && bean.data.data != null) {
            for (WorkRecordBean.DateInfo info : bean.data.data) {
                if (TextUtils.equals(date, info.date)) {
                    return info;
                }
            }
        }

        return null;
    }

    private String getSelectedDateString() {
        CalendarDay calendarDay = mCalendarView.getSelectedDate();
        if (calendarDay == null) {
            return null;
        }

        // Formats with pattern so the result can be compared directly with DateInfo.date strings.
        return DateUtil.dateToStr(calendarDay.getDate(), DateUtil.pattern);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;

            case R.id.btn_bottom:
                onBottomBtnClick();
                break;
        }
    }

    private void onBottomBtnClick() {
        new AlertDialog
                .Builder(this)
                .setTitle(R.string.dialog_title)
                .setMessage("确定要执行该操作吗")
                .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Looks the entry up again when the user confirms, using mSelectedDate at
                        // that moment. A btnAct of "rest" opens RestActivity locally, and any
                        // other value is sent to the server together with the selected date.
                        WorkRecordBean.DateInfo dateInfo = getSelectedDailyInfo(mWorkRecordBean, mSelectedDate);
                        if (dateInfo == null) {
                            return;
                        }
                        //如果是跳转到休息页面
                        if (TextUtils.equals(dateInfo.btnAct, "rest")) {
                            Intent intent = new Intent(WorkRecordActivity.this, RestActivity.class);
                            startActivity(intent);
                        } else {
                            WaitingTask.showWait(WorkRecordActivity.this);
                            NetAdapter.workRecordBtnAct(WorkRecordActivity.this, dateInfo.btnAct, mSelectedDate, new WorkRecordBtnActAsyncHandler());
                        }
                    }
                })
                .setNegativeButton(R.string.btn_cancel, null)
                .create()
                .show();
    }

    /**
     * 标记今天的日期
     */
    private class TodayDecorator implements DayViewDecorator {

        private final CalendarDay today;
        private final Drawable backgroundDrawable;

        public TodayDecorator() {
            // today is captured once, when the decorator is built in initCalendarView, so the
            // highlight stays on that day for the life of the activity.
            today = CalendarDay.today();
            backgroundDrawable = getResources().getDrawable(R.drawable.bg_btn_circle_service_star_rank);
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return today.equals(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setBackgroundDrawable(backgroundDrawable);
        }
    }

    private class GetWorkRecordAsyncHandler extends AsyncStringHandler {

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            // Closes the wait dialog first so it also closes when the reply fails to parse or
            // reports failure. In those cases the previous bean and selection remain.
            WaitingTask.closeDialog();
            WorkRecordBean bean = App.getInstance().getBeanFromJson(response, WorkRecordBean.class);
            if (bean == null || !bean.isResultSuccess()) {
                return;
            }
            mWorkRecordBean = bean;

            String month = mWorkRecordBean.data.month;
            // When the returned month is the current month, today is selected. Otherwise the reply
            // month plus "-01", its first day, is selected.
            if (TextUtils.equals(month, DateUtil.dateToStr(new Date(), DateUtil.pattern4))) {
                mSelectedDate = DateUtil.dateToStr(new Date(), DateUtil.pattern);
            } else {
                mSelectedDate = month + "-01";
            }

            refreshWorkRecordInfo(mWorkRecordBean, mSelectedDate);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable e) {
            Log.i("", "");
            WaitingTask.closeDialog();
        }
    }

    private class WorkRecordBtnActAsyncHandler extends AsyncStringHandler {

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            WaitingTask.closeDialog();
            BaseBean bean = App.getInstance().getBeanFromJson(response, BaseBean.class);
            // On success the same month is reloaded with a new GetWorkRecordAsyncHandler, which
            // replaces the bean and resets the selection to today or to the month's first day. A
            // failed reply shows the server's tip, and an unparseable one shows nothing.
            if (bean != null && bean.isResultSuccess()) {
                YYUtil.toastUser(WorkRecordActivity.this, "操作成功");
                WaitingTask.showWait(WorkRecordActivity.this);
                NetAdapter.getRestInfo(WorkRecordActivity.this, mWorkRecordBean.data.month, new GetWorkRecordAsyncHandler());
            } else if (bean != null) {
                YYUtil.toastUser(WorkRecordActivity.this, bean.getShowTip(WorkRecordActivity.this));
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable e) {
            Log.i("", "");

            WaitingTask.closeDialog();
        }
    }
}
