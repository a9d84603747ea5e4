/*
 * Shows the driver's in-progress orders grouped by line in a RecyclerView, with a header row
 * before every line after the first, a footer row at the end, and a fixed line title above the
 * list that follows scrolling. Each JSON response is parsed in convertToBeanList, which stores it
 * in mBean and rebuilds orderLineCount, the cumulative row ends per line. getItemViewType,
 * getLineOrderInfoByPosition, getUserOrderBeanByPosition and the scroll listener use those ends to
 * map adapter positions to lines and orders. After parsing, a message to mHandler runs
 * onRefreshData, which toasts a failure or sets the fixed title. Pushes observed from onCreate
 * until onDestroy trigger a full reload.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.peltevo.carpooltaxi.driver.ActivityForFragmentNormal;
import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.WaitingTask;
import com.peltevo.carpooltaxi.driver.adapter.BasePageAdapter;
import com.peltevo.carpooltaxi.driver.bean.TokenDoingOrderList;
import com.peltevo.carpooltaxi.driver.bean.UserOrderBean;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.util.PushUtil;
import com.peltevo.carpooltaxi.driver.view.FooterViewHolder;
import com.peltevo.carpooltaxi.driver.view.LineViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.calronix.lazy.repository.net.dto.BaseBean;
import net.calronix.lazy.repository.net.dto.PushResultBean;

public class AllDoingOrderListFrag extends BaseOrderFragment implements View.OnClickListener, PushUtil.PushObserve {
    private TextView fixLineInfoTv;
    private TokenDoingOrderList mBean;
    /**
     * Entry i is the position just past line i's rows, which is also the position of line i+1's
     * header row. It is rebuilt on every parse and is created in onCreateView, so position lookups
     * return null before then.
     */
    private ArrayList<Integer> orderLineCount;
    private static final int MSG_MSG_GOT = 1;

    /**
     * Defers onRefreshData to the looper this handler was created on, so the title and toast work
     * happens after convertToBeanList has returned its list.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_MSG_GOT:
                    onRefreshData();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for push callbacks; onDestroy removes the same observer.
        PushUtil.getInstance().addObserve(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.token_orderlist_layout, container, false);

        initViews(view);
        orderLineCount = new ArrayList<>();
        return view;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        mTitleView.setTitle(R.string.order_pool);
        mTitleView.setTitleBackVisibility(View.VISIBLE);
        mTitleView.setTitleBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null)
                    getActivity().finish();
            }
        });
        mTitleView.setTitleRightText(getString(R.string.mycommits));
        mTitleView.setTitleRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //统计
                Intent intent = new Intent();
                intent.setClass(getActivity(),
                        ActivityForFragmentNormal.class);
                intent.putExtra("frag",
                        "com.peltevo.carpooltaxi.driver.frag.JDTongjiFrag");
                intent.putExtra("ext_theme",
                        "main");
                startActivity(intent);
            }
        });
        fixLineInfoTv = (TextView) view.findViewById(R.id.token_order_lineinfo_tv);

        mViewList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mBean == null || mBean.data == null || orderLineCount == null)
                    return;
                int index = findFirstVisibleItemPosition();
                for (int i = 0; i < orderLineCount.size(); i++) {
                    if (index < orderLineCount.get(i)) {
                        TokenDoingOrderList.LineOrderInfo tmpOrderList = mBean.data.get(i);
                        // An empty or "0" lineid means no line is set, so a fixed string replaces
                        // the start-end text.
                        if (TextUtils.isEmpty(tmpOrderList.lineid) || TextUtils.equals(tmpOrderList.lineid, "0"))
                            fixLineInfoTv.setText(R.string.no_lineaddr_seted);
                        else
                            fixLineInfoTv.setText(tmpOrderList.getLineStartEndString());
                        return;
                    }
                }
            }
        });
    }

    @Override
    protected List<? extends BaseBean> convertToBeanList(String json) {
        mBean = App.getInstance().getBeanFromJson(json, TokenDoingOrderList.class);
        orderLineCount.clear();
        if (mBean != null && mBean.data != null) {
            int lastCount = 0;
            int forTmp;
            for (int i = 0; i < mBean.data.size(); i++) {
                TokenDoingOrderList.LineOrderInfo lineOrderInfo = mBean.data.get(i);
                if (lineOrderInfo == null || lineOrderInfo.orders == null)
                    forTmp = 0;
                else
                    forTmp = lineOrderInfo.orders.size();
                if (orderLineCount.size() != 0) {
                    forTmp += 1; // 后续线路各多一行线路标题
                }
                lastCount = lastCount + forTmp;
                orderLineCount.add(lastCount);
            }
        }
        // Both branches post MSG_MSG_GOT so onRefreshData runs either way; a failed result returns
        // null instead of the line list.
        if (mBean.isResultSuccess()) {
            mHandler.sendEmptyMessage(MSG_MSG_GOT);
            return mBean.data;
        }else{
            mHandler.sendEmptyMessage(MSG_MSG_GOT);
            return null;
        }
    }

    /**
     * Skipped once the fragment is detached. A failed result is toasted; otherwise the fixed title
     * starts on the first line, or is cleared when there are no lines.
     */
    void onRefreshData() {
        if (getActivity() == null)
            return;
        if (mBean.isResultFailed())
            CPDUtil.toastUser(mViewList.getContext(), mBean.getShowTip(mViewList.getContext()));
        else if (mBean.data != null && mBean.data.size() > 0) {
            TokenDoingOrderList.LineOrderInfo tmpOrderList = mBean.data.get(0);
            if (TextUtils.isEmpty(tmpOrderList.lineid) || TextUtils.equals(tmpOrderList.lineid, "0"))
                fixLineInfoTv.setText(R.string.no_lineaddr_seted);
            else
                fixLineInfoTv.setText(tmpOrderList.getLineStartEndString());
        } else {
            fixLineInfoTv.setText("");
        }
    }

    @Override
    protected BasePageAdapter initAdapter() {
        return new TakingOrderListAdapter();
    }

    @Override
    protected void initNetTask(int page) {
        // The page argument is ignored: each request fetches the whole list, matching
        // getSizeInPage.
        NetAdapter.getAgentTakingOrder(mViewList.getContext(), new DataAsyncHandler());
    }

    @Override
    protected boolean isDataGotSucc() {
        return mBean.isResultSuccess();
    }

    static final int ViewType_OrderItem = 1001;
    static final int ViewType_LineItem = 1002;

    public TokenDoingOrderList.LineOrderInfo getLineOrderInfoByPosition(int position) {
        if (orderLineCount == null)
            return null;
        for (int i = 0; i < orderLineCount.size(); i++) {
            if (position == orderLineCount.get(i))
                return mBean.data.get(i + 1);
        }
        return null;
    }

    public UserOrderBean getUserOrderBeanByPosition(int position) {
        if (orderLineCount == null)
            return null;
        int toIndex = 0;
        int lastOrderIndex = 0;
        boolean found = false;
        for (int i = 0; i < orderLineCount.size(); i++) {
            toIndex = i;
            if (position > orderLineCount.get(i)) {
                continue;
            } else {
                // For any line after the first, the subtraction covers its own header row plus
                // every row of earlier lines.
                if (i > 0)
                    lastOrderIndex++;
                if (toIndex > 0)
                    lastOrderIndex = lastOrderIndex + orderLineCount.get(toIndex - 1);
                position = position - lastOrderIndex;
                found = true;
                break;
            }
        }
        // 位置超出所有线路时取第一条线路的第一个订单
        if (!found) {
            toIndex = 0;
            position = 0;
        }
        if (toIndex < 0 || position < 0)
            return null;
        return mBean.data.get(toIndex).orders.get(position);
    }

    /**
     * Builds header, order and footer rows from mBean and orderLineCount by overriding the
     * RecyclerView create and bind methods directly. The base class's initViewHolder and
     * doBindViewHolder hooks therefore throw if called.
     */
    public class TakingOrderListAdapter extends BasePageAdapter<UserOrderBean> {

        @Deprecated
        @Override
        protected RecyclerView.ViewHolder initViewHolder(ViewGroup parent, int viewType) {
            throw new RuntimeException("Should not call this function,deprecated");
        }

        @Deprecated
        @Override
        public void doBindViewHolder(RecyclerView.ViewHolder holder, int index) {
            throw new RuntimeException("Should not call this function,deprecated");
        }

        @Override
        public int getItemCount() {
            if (mBean == null || mBean.data == null || mBean.data.size() == 0)
                return 0;
            // Counts one header per line after the first, the orders, and one footer. With 2 lines
            // and an ordercount of 5 this is 1 + 5 + 1 = 7, putting the footer at position 6.
            return mBean.data.size() + mBean.ordercount - 1 + 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof OrderViewHolder) {
                OrderViewHolder orderViewHolder = (OrderViewHolder) holder;
                // The order comes from the position mapping, not from the adapter's item list.
                UserOrderBean mUserBean = getUserOrderBeanByPosition(position);
                // Three title states: complete info shows date, time and offer; incomplete info
                // with orderNeedPlay shows the placeholder text; otherwise the title is hidden but
                // keeps its space.
                if (!mUserBean.playOrderInfoNeedComplete()) {
                    orderViewHolder.order_title.setVisibility(View.VISIBLE);
                    Calendar calendar = Calendar.getInstance();

                    // gotime is in seconds, so it is scaled to milliseconds for Calendar.
                    calendar.setTimeInMillis(mUserBean.gotime * 1000L);
                    String tmpDateStr = new SimpleDateFormat("MM月dd日").format(calendar.getTime());
                    String dateTimeStr = "<font color='#00C08E'>" + new SimpleDateFormat("HH:mm").format(calendar.getTime()) + "</font>";
                    // With gosoon equal to 1 the time is labelled as when the order was placed,
                    // followed by a leave-soon note; otherwise it is labelled as the departure
                    // time.
                    if (mUserBean.gosoon == 1) {
                        tmpDateStr = tmpDateStr + dateTimeStr + "下单 <font color='#00C08E'>尽快出发</font>";
                    } else {
                        tmpDateStr = tmpDateStr + dateTimeStr + "出发";
                    }
                    String tmpOffterStr = mUserBean.getOfferStr();
                    if (!TextUtils.isEmpty(tmpOffterStr))
                        tmpDateStr += "(" + tmpOffterStr + ")";
                    // fromHtml renders the font tags, so the times appear in the highlight color.
                    orderViewHolder.order_title.setText(Html.fromHtml(tmpDateStr));
                } else if (mUserBean.orderNeedPlay()) {
                    orderViewHolder.order_title.setVisibility(View.VISIBLE);
                    String tmpOffterStr = mUserBean.getOfferStr();
                    String tmpShowStr;
                    if (!TextUtils.isEmpty(tmpOffterStr))
                        tmpShowStr = "信息未补充(" + tmpOffterStr + ")";
                    else
                        tmpShowStr = "信息未补充";
                    orderViewHolder.order_title.setText(Html.fromHtml(tmpShowStr));
                } else {
                    orderViewHolder.order_title.setVisibility(View.INVISIBLE);
                }
                orderViewHolder.order_type.setText(mUserBean.getIntypeString());
                if (!mUserBean.playOrderInfoNeedComplete()) {
                    orderViewHolder.order_addr.setVisibility(View.VISIBLE);
                    String seatShow = "";
                    // Type 2 shows pnum + 1 with a seat unit; other types show pnum as a count of
                    // people.
                    if (mUserBean.type == 2) {
                        seatShow = " <font color='#00C08E'>" + (mUserBean.pnum + 1) + "</font> 座";
                    } else {
                        seatShow = " <font color='#00C08E'>" + mUserBean.pnum + "</font> 人";
                    }
                    String showStr = mUserBean.getTypeStr(getActivity()) + seatShow;
                    orderViewHolder.order_addr.setText(Html.fromHtml(showStr));
                    orderViewHolder.order_addr.setTextColor(Color.parseColor("#333333"));
                } else {
                    // When info is still incomplete, this row shows the creation time in gray
                    // instead of the type and seats.
                    orderViewHolder.order_addr.setText(mUserBean.getCtimeShortStr(true) + "创建");
                    orderViewHolder.order_addr.setTextColor(Color.GRAY);
                    orderViewHolder.order_addr.setVisibility(View.VISIBLE);
                }
                // The position is stored on the title so onViewAttachedToWindow can find the order
                // again through getSelectedPosition.
                orderViewHolder.order_title.setTag(position);
                if (TextUtils.isEmpty(mUserBean.drivername)) {
                    orderViewHolder.order_driverinfo.setText("");
                } else
                    orderViewHolder.order_driverinfo.setText(mUserBean.drivername + " 抢单");
            } else if (holder instanceof LineViewHolder) {
                LineViewHolder lineViewHolder = (LineViewHolder) holder;
                TokenDoingOrderList.LineOrderInfo tmpOrderList = getLineOrderInfoByPosition(position);
                if (TextUtils.isEmpty(tmpOrderList.lineid) || TextUtils.equals(tmpOrderList.lineid, "0"))
                    lineViewHolder.line_title.setText(R.string.no_lineaddr_seted);
                else
                    lineViewHolder.line_title.setText(tmpOrderList.getLineStartEndString());
            } else if (holder instanceof FooterViewHolder) {

            }
        }

        /**
         * Maps the codes from getItemViewType to layouts; -1 falls back to the base class, and any
         * other code yields null.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case ViewType_OrderItem: {
                    View convertView = LayoutInflater.from(getActivity()).inflate(
                            R.layout.allorderlist_item, parent, false);
                    return new OrderViewHolder(convertView);
                }
                case ViewType_LineItem: {
                    View convertView = LayoutInflater.from(getActivity()).inflate(
                            R.layout.token_order_lineitem, parent, false);
                    return new LineViewHolder(convertView);
                }
                case -1: {
                    return super.onCreateViewHolder(parent, viewType);
                }
                case 9999999: {
                    return FooterViewHolder.createFooterViewHolder(getActivity(), parent);
                }
            }
            return null;
        }

        @Override
        public int getItemViewType(int position) {
            // The footer check comes before the header loop, so the last position is the footer
            // even when it equals an orderLineCount entry, as the final cumulative end does when
            // ordercount matches the orders listed.
            if (position >= getItemCount())
                return -1;
            if (position == getItemCount() - 1) {
                return 9999999;
            }
            if (orderLineCount != null) {
                for (int i = 0; i < orderLineCount.size(); i++) {
                    if (position == orderLineCount.get(i)) {
                        return ViewType_LineItem;
                    }
                }
            }

            return ViewType_OrderItem;
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            // Starts the countdown only when departure is still ahead. The position is read from
            // the tag set in onBindViewHolder, so a holder must be bound before it is attached.
            if (holder instanceof OrderViewHolder) {
                OrderViewHolder orderViewHolder = (OrderViewHolder) holder;
                int selPosition = orderViewHolder.getSelectedPosition();
                UserOrderBean userOrderBean = getUserOrderBeanByPosition(selPosition);
                if (userOrderBean != null) {
                    long leftSecond = userOrderBean.getGotimeLeftMillionSecond();
                    if (leftSecond > 0) {
                        orderViewHolder.countdownView.start(leftSecond);
                        orderViewHolder.lefttimeView.setText(R.string.left_time_count);
                        orderViewHolder.setLeftTimeQuick();
                    }
                }
            }
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            // Stopping and zeroing keeps a recycled holder from showing the previous order's
            // timer.
            super.onViewDetachedFromWindow(holder);
            if (holder instanceof OrderViewHolder) {
                ((OrderViewHolder) holder).countdownView.stop();
                ((OrderViewHolder) holder).countdownView.allShowZero();
            }
        }

        /**
         * The ViewBinder fills the six view fields in the constructor. Each setLeftTime method
         * switches the countdown background and the label color together.
         */
        public class OrderViewHolder extends RecyclerView.ViewHolder {
            public TextView order_title;

            public TextView order_type;

            public TextView order_driverinfo;

            public TextView order_addr;

            public TextView lefttimeView;

            public CountdownView countdownView;

            /**
             * Unboxes the tag directly, so it throws if onBindViewHolder has not tagged the title
             * yet.
             */
            public int getSelectedPosition() {
                return (Integer) order_title.getTag();
            }

            public void setLeftTimeQuick() {
                countdownView.setBackgroundResource(com.peltevo.carpooltaxi.driver.R.drawable.green_bg_btn);
                lefttimeView.setTextColor(getResources().getColor(com.peltevo.carpooltaxi.driver.R.color.counttimer_green));
            }

            public void setLeftTimeNormal() {
                countdownView.setBackgroundResource(com.peltevo.carpooltaxi.driver.R.drawable.black_bg_btn);
                lefttimeView.setTextColor(getResources().getColor(com.peltevo.carpooltaxi.driver.R.color.counttimer_normal));
            }

            public void setLeftTimeSlow() {
                countdownView.setBackgroundResource(com.peltevo.carpooltaxi.driver.R.drawable.red_bg_btn);
                lefttimeView.setTextColor(getResources().getColor(com.peltevo.carpooltaxi.driver.R.color.counttimer_red));
            }

            public OrderViewHolder(View view) {
                super(view);
                ButterKnife.bind(OrderViewHolder.this, view);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    protected boolean isSwipeRefreshLayoutEnabled() {
        return true;
    }

    /**
     * Reloads with the loading UI, as a push does.
     */
    @Override
    public void notifyShouldReloadData() {
        reloadWithUi();
    }

    @Override
    protected int getSizeInPage() {
        // No paging: a loaded list is treated as the final page unless it holds Integer.MAX_VALUE
        // items.
        return Integer.MAX_VALUE;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PushUtil.getInstance().removeObserve(this);
    }

    @Override
    public void onNewPushArrive(PushResultBean pushResultBean) {
        // Posting to the title view runs reloadWithUi on the UI thread; a push that arrives before
        // the view exists is ignored.
        if (mTitleView != null) {
            mTitleView.post(new Runnable() {
                @Override
                public void run() {
                    reloadWithUi();
                }
            });
        }
    }

    @Override
    protected void onBeanListGot(List<BaseBean> beanList) {
        WaitingTask.closeDialog();
        mSwipeRefreshLayout.setRefreshing(false);
        hideEmpty();
        if (beanList == null) {
            mAdapter.onFinishLoading(true);
            checkShowEmpty(mAdapter);
            return;
        }
        mAdapter.setItems(beanList);
        if (beanList.size() < getSizeInPage()) {
            mAdapter.onFinishLoading(false);
        } else {
            mAdapter.onFinishLoading(true);
        }
        checkShowEmpty(mAdapter);
        mAdapter.notifyDataSetChanged();
    }
}
