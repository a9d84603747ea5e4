/*
 * Shows a driver one urgent order with a per-second countdown, then lets them pick a line and a
 * time slot for it. The constructor works out the seconds left from the order's ctime, builds the
 * view, starts an async fetch of the line and time-stock data into mFixOrderInfoBean, and starts
 * the handler's one-second ticks. Pressing OK stops the countdown and places the order. On success
 * the fragment's callPhoneSuccess runs and the dialog either closes or switches to the time-stock
 * panel. Tapping a slot writes the line and time into the shared mUserOrderBean and passes it to
 * the fragment's showConfirmDialog. The stopCountDown flag is shared by dismiss, confirmOrder and
 * MyHandler, and it ends the tick loop.
 */
package com.peltevo.carpooltaxi.driver.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.CommonTipsDialog;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.WaitingTask;
import com.peltevo.carpooltaxi.driver.bean.CallOrderBean;
import com.peltevo.carpooltaxi.driver.bean.FixOrderInfoBean;
import com.peltevo.carpooltaxi.driver.bean.LinePnumBean;
import com.peltevo.carpooltaxi.driver.bean.NewRGPDOrderList;
import com.peltevo.carpooltaxi.driver.bean.UserOrderBean;
import com.peltevo.carpooltaxi.driver.frag.RGPDBaseFrag;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.util.DateUtil;
import com.peltevo.carpooltaxi.driver.util.SPUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

public class HedanUrgentDialog extends Dialog implements View.OnClickListener {

    private Button mBtnOk;
    private UserOrderBean mUserOrderBean;
    private NewRGPDOrderList mOrderList;
    private RGPDBaseFrag mRGPDBaseFrag;
    private MyHandler mHander;
    /**
     * Seconds left on the countdown, recomputed in the constructor and decremented once per
     * handler tick.
     */
    private long mCountDown = 60;
    /**
     * Set by dismiss and confirmOrder; once true, the next tick returns without rescheduling, so
     * the countdown never resumes.
     */
    private boolean stopCountDown = false;
    private TextView mTvLine;
    private Button mBtnLine1, mBtnLine2;
    private View mLayoutConfirm, mLayoutTimeStock, mViewTag;
    private FixOrderInfoBean mFixOrderInfoBean;
    /**
     * Line id of the highlighted line button; 0 until showTimeStockThenCall or a line button sets
     * it.
     */
    private int mSelectedLineId = 0;
    /**
     * Whether the slot list shows today's or tomorrow's slots; selectLine reads this field so a
     * line change keeps the chosen day.
     */
    private boolean isSelectedToday = true;
    private TextView mTvTimeToday, mTvTimeTomorrow;
    private RecyclerView mRecyclerView;
    private MyAdapter mAdapter;

    public HedanUrgentDialog(RGPDBaseFrag rgpdBaseFrag, NewRGPDOrderList list, UserOrderBean userOrderBean) {
        super(rgpdBaseFrag.getContext(), R.style.dialog_hedan_urgent);
        mRGPDBaseFrag = rgpdBaseFrag;
        mOrderList = list;
        mUserOrderBean = userOrderBean;
        mHander = new MyHandler();
        // ctime is read as epoch seconds, so this is the order's age in seconds; a non-numeric
        // ctime makes parseLong throw NumberFormatException out of the constructor.
        mCountDown = System.currentTimeMillis() / 1000 - Long.parseLong(mUserOrderBean.ctime);
        // Example: an order created 15 s ago leaves 45; one created 100 s ago gives -40, and the
        // first tick then sees a value of 0 or less and dismisses.
        mCountDown = 60 - mCountDown;
        // A ctime ahead of the device clock gives a negative age and more than 60 seconds, so the
        // value is capped at 60.
        if (mCountDown > 60) {
            mCountDown = 60;
        }
        // The views must exist before the fetch callback writes mTvLine and before the first tick
        // updates mBtnOk.
        initView();
        getFixOrderInfoBean();
        mHander.startRefreshTime();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_hedan_urgent, null);

        mLayoutConfirm = view.findViewById(R.id.layout_confirm);

        view.findViewById(R.id.btn_stop_receive).setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);

        mBtnOk = (Button) view.findViewById(R.id.btn_ok);

        // Shows the starting count before the first tick fires one second later.
        mBtnOk.setText(getContext().getString(R.string.hedan_urgent_btn_ok, mCountDown));
        mBtnOk.setOnClickListener(this);

        TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
        mTvLine = (TextView) view.findViewById(R.id.tv_line);
        TextView tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        // hedanmoney is passed through CPDUtil.fenToYuan before it is formatted into the price
        // text.
        tvPrice.setText(getContext().getString(R.string.hedan_urgent_price, CPDUtil.fenToYuan(mOrderList.hedanmoney)));
        tvPhone.setText(getContext().getString(R.string.hedan_urgent_phone, mUserOrderBean.phonepart));

        mLayoutTimeStock = view.findViewById(R.id.layout_time_stock);

        mBtnLine1 = (Button) view.findViewById(R.id.btn_line_1);
        mBtnLine2 = (Button) view.findViewById(R.id.btn_line_2);

        mTvTimeToday = (TextView) view.findViewById(R.id.tv_time_today);
        mTvTimeTomorrow = (TextView) view.findViewById(R.id.tv_time_tomorrow);

        mBtnLine1.setOnClickListener(this);
        mBtnLine2.setOnClickListener(this);

        mTvTimeToday.setOnClickListener(this);
        mTvTimeTomorrow.setOnClickListener(this);

        mViewTag = view.findViewById(R.id.view_tag);

        mAdapter = new MyAdapter();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);

        setContentView(view);
    }

    private void setLineInfo(FixOrderInfoBean fixOrderInfoBean) {
        // With no lines, the line text keeps whatever the layout inflated.
        if (fixOrderInfoBean.lines == null || fixOrderInfoBean.lines.size() <= 0) {
            return;
        }

        // With no preset line on the order, the first returned line is shown.
        if (mUserOrderBean.lineid <= 0) {
            LinePnumBean.LineBean lineBean = fixOrderInfoBean.lines.get(0);
            mTvLine.setText(getContext().getString(R.string.hedan_urgent_line, lineBean.saddr, lineBean.eaddr));
            return;
        }

        // If no returned line matches the order's lineid, the text stays unchanged.
        for (LinePnumBean.LineBean lineBean : fixOrderInfoBean.lines) {
            if (mUserOrderBean.lineid == lineBean.lineid) {
                mTvLine.setText(getContext().getString(R.string.hedan_urgent_line, lineBean.saddr, lineBean.eaddr));
                return;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_stop_receive:
                showStopReceiveDialog();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_ok:
                //抢单，成功后显示时间库存列表
                confirmOrder(mUserOrderBean);
                break;
            case R.id.btn_line_1:
            case R.id.btn_line_2:
                // Line buttons get a tag only in showTimeStockThenCall; when only one line exists,
                // button 2 has no tag and tapping it does nothing.
                if (v.getTag() == null) {
                    break;
                }
                mSelectedLineId = (int) v.getTag();
                selectLine(mSelectedLineId);
                break;
            case R.id.tv_time_today:
                isSelectedToday = true;
                selectTimeStock(mSelectedLineId, isSelectedToday);
                break;
            case R.id.tv_time_tomorrow:
                isSelectedToday = false;
                selectTimeStock(mSelectedLineId, isSelectedToday);
                break;
        }
    }

    @Override
    public void dismiss() {
        // The flag is set after the window closes so any queued tick exits instead of touching a
        // dismissed dialog.
        super.dismiss();
        stopCountDown = true;
    }

    private void showStopReceiveDialog() {
        new CommonTipsDialog(getContext()).showTipsDilaog(R.string.dialog_title, R.string.hedan_urgent_stop_receive_message, R.string.btn_confirm, R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Records the current time in milliseconds under the key hedanUrgentStopReceive
                // before closing.
                SPUtil.getInstant(getContext()).save("hedanUrgentStopReceive", System.currentTimeMillis());
                CPDUtil.toastUser(getContext(), "已暂停接单");
                HedanUrgentDialog.this.dismiss();
            }
        }, null);
    }

    private void getFixOrderInfoBean() {
        // The wait dialog is closed in both the success and the failure callback.
        WaitingTask.showWait(getContext());
        NetAdapter.getOrderFixInfo(getContext(), new AsyncStringHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                WaitingTask.closeDialog();
                FixOrderInfoBean fixOrderInfoBean = App.getInstance().getBeanFromJson(responseBody, FixOrderInfoBean.class);
                if (fixOrderInfoBean.isResultSuccess()) {
                    // Kept only on success; showTimeStockThenCall treats a null value as having no
                    // lines.
                    mFixOrderInfoBean = fixOrderInfoBean;
                    setLineInfo(fixOrderInfoBean);
                } else {
                    CPDUtil.toastUser(getContext(), fixOrderInfoBean.getShowTip(getContext()));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                WaitingTask.closeDialog();
                CPDUtil.toastUser(getContext(), R.string.retry_network_connect);
            }
        });
    }

    private void confirmOrder(final UserOrderBean userOrderBean) {
        // Stopped before the request so the timer cannot dismiss the dialog while the call is in
        // flight.
        stopCountDown = true;
        WaitingTask.showWait(getContext());
        NetAdapter.callOrder(getContext(), userOrderBean.orderid, 0, new AsyncStringHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                CallOrderBean callOrderBean = App.getInstance().getBeanFromJson(responseBody, CallOrderBean.class);
                WaitingTask.closeDialog();
                if (callOrderBean.isResultSuccess()) {
                    // The phone from the response is copied onto the order before it is handed to
                    // the fragment.
                    userOrderBean.phone = callOrderBean.phone;
                    //显示可选时间库存。否则关闭弹窗
                    showTimeStockThenCall(userOrderBean);
                } else {
                    CPDUtil.toastUser(getContext(), callOrderBean.getShowTip(getContext()));
                    dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                WaitingTask.closeDialog();
                CPDUtil.toastUser(getContext(), R.string.retry_network_connect);
                dismiss();
            }
        });
    }

    private void showTimeStockThenCall(UserOrderBean userOrderBean) {
        // If the line data never arrived or is empty, there is nothing to pick, so the fragment is
        // notified and the dialog closes.
        if (mFixOrderInfoBean == null || mFixOrderInfoBean.lines == null || mFixOrderInfoBean.lines.size() <= 0) {
            mRGPDBaseFrag.callPhoneSuccess(userOrderBean);
            dismiss();
            return;
        }
        mLayoutConfirm.setVisibility(View.GONE);
        mLayoutTimeStock.setVisibility(View.VISIBLE);
        if (mFixOrderInfoBean.lines != null && mFixOrderInfoBean.lines.size() > 0) {
            mBtnLine1.setText(mFixOrderInfoBean.lines.get(0).saddr + "-->" + mFixOrderInfoBean.lines.get(0).eaddr);
            mBtnLine1.setTag(mFixOrderInfoBean.lines.get(0).lineid);
        }
        if (mFixOrderInfoBean.lines != null && mFixOrderInfoBean.lines.size() > 1) {
            mBtnLine2.setText(mFixOrderInfoBean.lines.get(1).saddr + "-->" + mFixOrderInfoBean.lines.get(1).eaddr);
            mBtnLine2.setTag(mFixOrderInfoBean.lines.get(1).lineid);
        }
        mSelectedLineId = userOrderBean.lineid;
        //用户没有预设线路，选择后台平台返回线路中的第一条
        if (mSelectedLineId <= 0) {
            // At this point lines has at least one entry, so index 0 is safe.
            mSelectedLineId = mFixOrderInfoBean.lines.get(0).lineid;
        }
        selectLine(mSelectedLineId);

        // Unlike the no-lines branch, the dialog stays open here so the driver can pick a slot.
        mRGPDBaseFrag.callPhoneSuccess(userOrderBean);
    }

    private void selectLine(int lineId) {
        // Button 1's tag is always set by now; any id that is not button 1's, including a preset
        // line past index 1, highlights button 2.
        if (lineId == (int) mBtnLine1.getTag()) {
            mBtnLine1.setBackgroundResource(R.drawable.bg_btn_default);
            mBtnLine2.setBackground(null);
        } else {
            mBtnLine1.setBackground(null);
            mBtnLine2.setBackgroundResource(R.drawable.bg_btn_default);
        }
        selectTimeStock(lineId, isSelectedToday);
    }

    private void selectTimeStock(int lineId, boolean isSelectedToday) {
        //先刷新tag的位置
        refreshTagView(isSelectedToday);

        //刷新数据
        LinePnumBean.LineBean lineBean = getLineBean(mFixOrderInfoBean, lineId);
        if (lineBean == null) {
            return;
        }

        ArrayList<LinePnumBean.LineTimeBean> dataList = lineBean.pc;
        List<LinePnumBean.LineTimeBean> tempList = new ArrayList<>();
        for (LinePnumBean.LineTimeBean time : dataList) {
            // Slots are matched by calendar day: the current date and each slot's stime, parsed
            // with pattern2, are both formatted with DateUtil.pattern and compared as strings.
            if (isSelectedToday && TextUtils.equals(DateUtil.dateToStr(new Date(), DateUtil.pattern),
                    DateUtil.dateToStr(DateUtil.strToDate(time.stime, DateUtil.pattern2), DateUtil.pattern))) {
                tempList.add(time);
            }
            if (!isSelectedToday) {
                // Tomorrow is taken as the current date plus one day, built fresh for each slot.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, 1);
                if (TextUtils.equals(DateUtil.dateToStr(calendar.getTime(), DateUtil.pattern),
                        DateUtil.dateToStr(DateUtil.strToDate(time.stime, DateUtil.pattern2), DateUtil.pattern))) {
                    tempList.add(time);
                }
            }
        }

        // Replaces the list even when it is empty, clearing the slots shown for the previous line
        // or day.
        mAdapter.setData(tempList);
    }

    private void refreshTagView(boolean isSelectedToday) {
        // The indicator is half the screen wide. Example: on a 1080 px screen with margin_large of
        // 30 px, the width is 540 and the left margin is 30 for today or 570 for tomorrow.
        int lineViewWidth = getContext().getResources().getDisplayMetrics().widthPixels / 2;
        int lineViewLeftMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.margin_large);
        int lineViewRightMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.margin_large);

        LinearLayout.LayoutParams lineLayoutParams = (LinearLayout.LayoutParams) mViewTag.getLayoutParams();
        lineLayoutParams.width = lineViewWidth;
        lineLayoutParams.rightMargin = lineViewRightMargin;
        if (isSelectedToday) {
            lineLayoutParams.leftMargin = lineViewLeftMargin;
        } else {
            lineLayoutParams.leftMargin = lineViewWidth + lineViewLeftMargin;
        }
        mViewTag.setLayoutParams(lineLayoutParams);
    }

    /**
     * Linear search by line id that returns null when no line matches.
     */
    private LinePnumBean.LineBean getLineBean(FixOrderInfoBean fixOrderInfoBean, int lineId) {
        for (LinePnumBean.LineBean line : fixOrderInfoBean.lines) {
            if (line.lineid == lineId) {
                return line;
            }
        }
        return null;
    }

    private void onItemTimeStockClick(int position) {
        // mSelectedLineId was set by showTimeStockThenCall or a line button, and it came from
        // these same lines.
        LinePnumBean.LineBean lineBean = getLineBean(mFixOrderInfoBean, mSelectedLineId);
        //要使用 lineid、linesaddr、lineeaddr、timeid、goshowtime
        LinePnumBean.LineTimeBean timeBean = mAdapter.getItem(position);

        // mUserOrderBean is the same object passed to confirmOrder and callPhoneSuccess, so these
        // writes change the order the fragment already holds.
        mUserOrderBean.lineid = lineBean.lineid;
        mUserOrderBean.linesaddr = lineBean.saddr;
        mUserOrderBean.lineeaddr = lineBean.eaddr;
        mUserOrderBean.timeid = timeBean.timeid;
        mUserOrderBean.goshowtime = timeBean.stime;
        mUserOrderBean.gosoon = timeBean.gosoon;

        mRGPDBaseFrag.showConfirmDialog(mUserOrderBean, mOrderList);

        // Dismissing also sets stopCountDown, although the countdown was already stopped by
        // confirmOrder.
        dismiss();
    }

    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<LinePnumBean.LineTimeBean> dataList = new ArrayList<>();

        /**
         * Copies into the adapter's own list, so later changes to the caller's list do not affect
         * what is shown.
         */
        public void setData(List<LinePnumBean.LineTimeBean> list) {
            dataList.clear();
            dataList.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * Returns null for an out-of-range position; onBindViewHolder skips binding in that case.
         */
        public LinePnumBean.LineTimeBean getItem(int position) {
            if (position < dataList.size()) {
                return dataList.get(position);
            }
            return null;
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_time_stock, parent, false);
            return new RecyclerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
            LinePnumBean.LineTimeBean item = getItem(position);
            if (item != null) {
                // Start and end times are reparsed from pattern2 and shown in pattern3.
                String stime = DateUtil.dateToStr(DateUtil.strToDate(item.stime, DateUtil.pattern2), DateUtil.pattern3);
                viewHolder.tvStime.setText(getContext().getString(R.string.hedan_urgent_stime, stime));

                String etime = DateUtil.dateToStr(DateUtil.strToDate(item.etime, DateUtil.pattern2), DateUtil.pattern3);
                viewHolder.tvEtime.setText(getContext().getString(R.string.hedan_urgent_etime, etime));

                viewHolder.tvStock.setText(getContext().getString(R.string.hedan_urgent_stock, item.stock));

                // The bound position is stored on the row so the click listener reads back the
                // position of the row that was tapped.
                viewHolder.itemView.setTag(position);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        onItemTimeStockClick(position);
                    }
                });
            }
        }

        private class RecyclerViewHolder extends RecyclerView.ViewHolder {
            TextView tvStime, tvEtime, tvStock;

            RecyclerViewHolder(View itemView) {
                super(itemView);
                tvStime = (TextView) itemView.findViewById(R.id.tv_stime);
                tvEtime = (TextView) itemView.findViewById(R.id.tv_etime);
                tvStock = (TextView) itemView.findViewById(R.id.tv_stock);
            }
        }
    }

    /**
     * Created in the constructor with no Looper, so it runs on the looper of the constructing
     * thread.
     */
    class MyHandler extends Handler {
        private static final int MSG_REFRESH_TIME = 1;

        /**
         * Schedules the first tick one second after construction.
         */
        void startRefreshTime() {
            sendEmptyMessageDelayed(MSG_REFRESH_TIME, 1000);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REFRESH_TIME:
                    // Returning without sending a new message ends the loop for good.
                    if (stopCountDown) {
                        return;
                    }
                    // Example: from 1, a tick drops the count to 0, shows 0 and reschedules, and
                    // the next tick closes the dialog; starting from 60, the label reads 59 down
                    // to 0 and the dialog closes about 61 seconds in.
                    if (mCountDown <= 0) {
                        CPDUtil.toastUser(getContext(), "该订单核单奖励时间结束");
                        dismiss();
                        return;
                    }
                    mCountDown--;
                    mBtnOk.setText(getContext().getString(R.string.hedan_urgent_btn_ok, mCountDown));
                    sendEmptyMessageDelayed(MSG_REFRESH_TIME, 1000);
                    break;
            }
        }
    }
}
