/*
 * Shows a caller-supplied list of orders in which at most one row is expanded at a time.
 * getItemViewType picks one of four layouts from two facts: whether the order's plangettime is
 * empty (the "back" layouts) and whether the row sits at mExpandPosition. The two expanded types
 * map to MyExpandViewHolder and the other two to MyViewHolder. Clicks on the main area and on the
 * expand and narrow icons return to this adapter, which opens a detail dialog or moves the
 * expanded index and redraws. Call, cancel, give-out and modify-address clicks go to the fragment,
 * which reads the UserOrderBean from the view's tag.
 */
package com.peltevo.carpooltaxi.driver.frag.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.peltevo.carpooltaxi.driver.CommonTipsDialog;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.adapter.BasePageAdapter;
import com.peltevo.carpooltaxi.driver.bean.UserOrderBean;
import com.peltevo.carpooltaxi.driver.frag.RGPDOrderViewHolder;
import com.peltevo.carpooltaxi.driver.util.SPUtil;
import com.peltevo.carpooltaxi.driver.util.YYUtil;

import java.util.List;

public class MyOrderNavigateAdapter<F extends Fragment & View.OnClickListener> extends BasePageAdapter<RGPDOrderViewHolder> implements View.OnClickListener{
    private List<UserOrderBean> mOrdersList;
    /**
     * F must be both a Fragment (for its context, strings and Activity) and a click listener,
     * because holders register it directly on the order action buttons.
     */
    private F mFrag;
    /**
     * Index of the single expanded row, or -1 for none. Only one index is stored, so expanding
     * another row implicitly collapses the previous one.
     */
    private int mExpandPosition = -1;

    private static final int VIEW_TYPE_NORMAL = 0;
    private static final int VIEW_TYPE_EXPAND = 1;
    private static final int VIEW_TYPE_BACK_NORMAL = 2;
    private static final int VIEW_TYPE_BACK_EXPAND = 3;

    public MyOrderNavigateAdapter(F frag) {
        mFrag = frag;
    }

    /**
     * The caller's list reference is kept as is. The expansion is reset because the old index
     * would otherwise point at a different order in the new list.
     */
    public void setData(List<UserOrderBean> list) {
        mOrdersList = list;
        mExpandPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Before setData is first called the list is null, so the RecyclerView shows no rows.
        if (mOrdersList == null) {
            return 0;
        }
        return mOrdersList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, at position 2 with an empty plangettime and mExpandPosition 2 the result is
        // VIEW_TYPE_BACK_EXPAND (3); a non-empty plangettime at position 0 with the same index
        // gives VIEW_TYPE_NORMAL.
        if (TextUtils.isEmpty(mOrdersList.get(position).plangettime)) {
            if (position == mExpandPosition) {
                return VIEW_TYPE_BACK_EXPAND;
            }
            return VIEW_TYPE_BACK_NORMAL;
        }

        if (position == mExpandPosition) {
            return VIEW_TYPE_EXPAND;
        }
        return VIEW_TYPE_NORMAL;
    }

    @Override
    protected RecyclerView.ViewHolder initViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The back layouts reuse the same holder classes, so each layout must contain every view
        // id that the holder constructors look up; the default branch covers VIEW_TYPE_NORMAL.
        switch (viewType) {
            case VIEW_TYPE_EXPAND:
                view = LayoutInflater.from(mFrag.getActivity()).inflate(R.layout.list_item_my_order_expand, parent, false);
                return new MyExpandViewHolder(view);
            case VIEW_TYPE_BACK_NORMAL:
                view = LayoutInflater.from(mFrag.getActivity()).inflate(R.layout.list_item_my_order_back, parent, false);
                return new MyViewHolder(view);
            case VIEW_TYPE_BACK_EXPAND:
                view = LayoutInflater.from(mFrag.getActivity()).inflate(R.layout.list_item_my_order_back_expand, parent, false);
                return new MyExpandViewHolder(view);
            default:
                view = LayoutInflater.from(mFrag.getActivity()).inflate(R.layout.list_item_my_order, parent, false);
                return new MyViewHolder(view);
        }
    }

    @Override
    public void doBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserOrderBean bean = mOrdersList.get(position);
        // A null entry is only logged, and the holder keeps the contents of its previous bind.
        if (bean == null) {
            YYUtil.err("user order bean is null");
            return;
        }

        // The wildcard is needed because the holder classes are inner classes of a generic type.
        // The holder class always matches what initViewHolder created for this position's view
        // type.
        if (holder instanceof MyOrderNavigateAdapter<?>.MyExpandViewHolder) {
            ((MyExpandViewHolder)holder).bindView(position, bean);
        } else {
            ((MyViewHolder)holder).bindView(position, bean);
        }
    }

    @Override
    public void onClick(View v) {
        // Every tag read here is the Integer position set in bindView. Clicks from ids not listed
        // fall through and are ignored.
        switch (v.getId()) {
            case R.id.layout_main:
                showOrderDetailDialog((Integer) v.getTag());
                return;
            case R.id.iv_expand:
                // notifyDataSetChanged makes every row recompute its view type, so the tapped row
                // is rebuilt with an expanded layout and any earlier expanded row reverts to
                // normal.
                mExpandPosition = (Integer)v.getTag();
                notifyDataSetChanged();
                return;
            case R.id.iv_narrow:
                mExpandPosition = -1;
                notifyDataSetChanged();
                return;
        }
    }

    /**
     * The position comes from the tag set at the last bind. The text is assembled as HTML with
     * <br/> separators and rendered through Html.fromHtml in a CommonTipsDialog.
     */
    private void showOrderDetailDialog(int position) {
        UserOrderBean orderBean = mOrdersList.get(position);
        Context cxt = mFrag.getContext();
        String title = cxt.getString(R.string.dialog_title_order_info);
        String btnStr = cxt.getString(R.string.btn_known);

        String showTips = "";
        String line = "";
        // The first line joins the departure time, the passenger count and the order's combined
        // area info.
        line += orderBean.showgotime + " - " + orderBean.pnum + "人" + orderBean.allOrderAreaInfo() + "<br/>";
        showTips += line;
        showTips += "订单号：" + orderBean.orderid + "<br/>";
        if (orderBean.offerdriver != null) {
            showTips += "交单：" + orderBean.offerdriver.name + "<br/>";
        }
        if (orderBean.cfmdriver != null) {
            showTips += "核单：" + orderBean.cfmdriver.name + "<br/>";
        }

        // An address line is added when either its name or its address text is present; both
        // pickup and drop-off follow this rule.
        if (!TextUtils.isEmpty(orderBean.saddrname) || !TextUtils.isEmpty(orderBean.saddr)) {
            showTips += "接上地址：" + orderBean.saddrname + "(" + orderBean.saddr + ")<br/>";
        }
        if (!TextUtils.isEmpty(orderBean.eaddrname) || !TextUtils.isEmpty(orderBean.eaddr)) {
            showTips += "到达地址：" + orderBean.eaddrname + "(" + orderBean.eaddr + ")<br/>";
        }
        showTips += "乘客电话：" + orderBean.getShowPhoneLastNum() + "<br/>";

        // An empty note still produces a red note line showing a placeholder, so the dialog layout
        // stays the same for every order.
        if (TextUtils.isEmpty(orderBean.getNoteDetail(cxt))) {
            showTips += "备注：<font color='#E0504B'>" + "无" + "</font><br/>";
        } else {
            showTips += "备注：<font color='#E0504B'>" + orderBean.getNoteDetail(cxt) + "</font><br/>";
        }

        // This uses the same pay-status format string as the row's tvPayStatus, so the dialog and
        // the row show matching text.
        showTips += "<font color='#E0504B'>" + String.format(mFrag.getString(R.string.pay_status_rmb_format),
                orderBean.getPayStatusStr(mFrag.getContext()), orderBean.getTotalPrice()) + "</font>";

        CommonTipsDialog cd = new CommonTipsDialog(cxt);
        cd.showTipsDilaog(title, Html.fromHtml(showTips), btnStr);
    }

    // Orders without a planned pick-up time are shown as plain text, the others highlighted
    private String getOrderInfo(UserOrderBean orderBean, boolean detail) {
        // The outer test on plangettime decides between plain and coloured markup. Inside this
        // first branch plangettime is empty, so showgotime is always used whatever detail is.
        String textInfo = "";
        if (TextUtils.isEmpty(orderBean.plangettime)) {
            String strTime;
            if (detail || TextUtils.isEmpty(orderBean.plangettime)) {
                strTime = orderBean.showgotime;
            } else {
                strTime = orderBean.plangettime;
            }
            textInfo = strTime + " " + orderBean.pnum + " 人";
        } else {
            String strTime;
            // Here plangettime is set, so only detail decides: expanded rows pass true and get
            // showgotime. Collapsed rows pass false; for example a plangettime of 08:30 gives a
            // red "08:30" followed by the passenger count in green.
            if (detail || TextUtils.isEmpty(orderBean.plangettime)) {
                strTime = "<font color='red'>" + orderBean.showgotime + "</font>";
            } else {
                strTime = "<font color='red'>" + orderBean.plangettime + "</font>";
            }
            textInfo = strTime + " <font color='#00C08E'>" + orderBean.pnum + "</font> 人";
        }

        return textInfo;
    }

    /**
     * Holder for collapsed rows, used for both VIEW_TYPE_NORMAL and VIEW_TYPE_BACK_NORMAL layouts.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        View mainView;
        TextView tvOrderSaddr;
        TextView tvOrderEaddr;
        TextView tvOrderInfo;
        ImageView ivBtnCall;
        TextView tvCallCount;
        CountdownView countdownView;
        ImageView ivExpand;
        TextView tvPayStatus;

        public MyViewHolder(View v) {
            super(v);
            // Only this inner layout_main view, not the whole row, receives the position tag and
            // the click that opens the detail dialog.
            mainView = v.findViewById(R.id.layout_main);
            tvOrderSaddr = v.findViewById(R.id.tv_order_saddr);
            tvOrderEaddr = v.findViewById(R.id.tv_order_eaddr);
            tvOrderInfo = v.findViewById(R.id.tv_order_info);
            ivBtnCall = v.findViewById(R.id.iv_btn_call);
            tvCallCount = v.findViewById(R.id.tv_call_count);
            countdownView = v.findViewById(R.id.cv_countdownView);
            ivExpand = v.findViewById(R.id.iv_expand);
            tvPayStatus = v.findViewById(R.id.tv_pay_status);
        }

        void bindView(int position, UserOrderBean orderBean) {
            tvOrderSaddr.setText(orderBean.saddrname);
            tvOrderEaddr.setText(orderBean.eaddrname);

            tvOrderInfo.setText(Html.fromHtml(getOrderInfo(orderBean, false)));

            // The call count is read from SPUtil under "callcount" plus the order id (order 123
            // gives "callcount123"), defaulting to 0. A value of zero or less hides the badge.
            int callCount = (Integer)SPUtil.getInstant(mFrag.getActivity()).get("callcount" + orderBean.orderid, 0);
            if (callCount <= 0) {
                tvCallCount.setVisibility(View.GONE);
            } else {
                tvCallCount.setText(String.valueOf(callCount));
                tvCallCount.setVisibility(View.VISIBLE);
            }

            // Holders are recycled, so every branch sets the countdown's visibility. Without this,
            // a row could inherit a visible timer from the order it showed before. Only
            // unconfirmed orders with rgpdType 1 and time remaining show the timer.
            if (orderBean.rgpdType == 1 && !orderBean.isOrderHaveConfirmed()) {
                long timeout = orderBean.getHedanTimeoutLeftMillionSecond();
                if (timeout > 0) {
                    countdownView.start(timeout);
                    countdownView.setVisibility(View.VISIBLE);
                } else {
                    countdownView.stop();
                    countdownView.setVisibility(View.GONE);
                }
            } else {
                countdownView.setVisibility(View.GONE);
            }

            String payStatus = String.format(mFrag.getString(R.string.pay_status_rmb_format),
                    orderBean.getPayStatusStr(mFrag.getContext()), orderBean.getTotalPrice());
            tvPayStatus.setText(payStatus);

            // Buttons handled by the fragment carry the whole order bean as their tag. Views
            // handled by the adapter carry the Integer position that onClick casts.
            ivBtnCall.setTag(orderBean);
            ivBtnCall.setOnClickListener(mFrag);

            ivExpand.setTag(position);
            ivExpand.setOnClickListener(MyOrderNavigateAdapter.this);
            mainView.setTag(position);
            mainView.setOnClickListener(MyOrderNavigateAdapter.this);
        }
    }

    /**
     * Holder for the expanded row, used for both VIEW_TYPE_EXPAND and VIEW_TYPE_BACK_EXPAND
     * layouts.
     */
    class MyExpandViewHolder extends RecyclerView.ViewHolder {
        View mainView;
        TextView tvOrderSaddr;
        TextView tvOrderEaddr;
        TextView tvOrderInfo;
        ImageView ivBtnCall;
        CountdownView countdownView;
        TextView tvCallCount;
        TextView tvOrderId;
        TextView tvOrderCount;
        TextView tvNote;
        Button btnCancel;
        ImageView ivNarrow;
        Button btnGiveout;
        TextView tvPayStatus;
        Button mBtnModifyAddr;

        public MyExpandViewHolder(View v) {
            super(v);
            // mainView here is the root view and gets no click listener, so tapping an expanded
            // row does not open the detail dialog.
            mainView = v;
            tvOrderSaddr = v.findViewById(R.id.tv_order_saddr);
            tvOrderEaddr = v.findViewById(R.id.tv_order_eaddr);
            tvOrderInfo = v.findViewById(R.id.tv_order_info);
            ivBtnCall = v.findViewById(R.id.iv_btn_call);
            tvCallCount = v.findViewById(R.id.tv_call_count);
            countdownView = v.findViewById(R.id.cv_countdownView);
            tvOrderId = v.findViewById(R.id.tv_order_id);
            tvOrderCount = v.findViewById(R.id.tv_order_count);
            tvNote = v.findViewById(R.id.tv_note);
            btnCancel = v.findViewById(R.id.btn_order_cancel);
            ivNarrow = v.findViewById(R.id.iv_narrow);
            btnGiveout = v.findViewById(R.id.btn_order_giveout);
            tvPayStatus = v.findViewById(R.id.tv_pay_status);
            mBtnModifyAddr = v.findViewById(R.id.btn_modify_addr);
        }

        void bindView(int position, UserOrderBean orderBean) {
            tvOrderSaddr.setText(orderBean.saddrname);
            tvOrderEaddr.setText(orderBean.eaddrname);

            // Passing true makes an order with a planned time show showgotime rather than
            // plangettime while expanded.
            tvOrderInfo.setText(Html.fromHtml(getOrderInfo(orderBean, true)));

            int callCount = (Integer)SPUtil.getInstant(mFrag.getActivity()).get("callcount" + orderBean.orderid, 0);
            if (callCount <= 0) {
                tvCallCount.setVisibility(View.GONE);
            } else {
                tvCallCount.setText(String.valueOf(callCount));
                tvCallCount.setVisibility(View.VISIBLE);
            }

            if (orderBean.rgpdType == 1 && !orderBean.isOrderHaveConfirmed()) {
                long timeout = orderBean.getHedanTimeoutLeftMillionSecond();
                if (timeout > 0) {
                    countdownView.start(timeout);
                    countdownView.setVisibility(View.VISIBLE);
                } else {
                    countdownView.stop();
                    countdownView.setVisibility(View.GONE);
                }
            } else {
                countdownView.setVisibility(View.GONE);
            }

            // Cancel is offered only for orders with status 3, while give-out is shown in both
            // branches.
            if (orderBean.status == 3) {
                btnCancel.setVisibility(View.VISIBLE);
                btnGiveout.setVisibility(View.VISIBLE);
            } else {
                btnCancel.setVisibility(View.GONE);
                btnGiveout.setVisibility(View.VISIBLE);
            }

            String payStatus = String.format(mFrag.getString(R.string.pay_status_rmb_format),
                    orderBean.getPayStatusStr(mFrag.getContext()), orderBean.getTotalPrice());
            tvPayStatus.setText(payStatus);
            // The order id, user count and note detail are inserted into formatted string
            // resources through getString's format arguments.
            tvOrderId.setText(mFrag.getString(R.string.text_append_order_id, orderBean.orderid));
            tvOrderCount.setText(mFrag.getString(R.string.text_append_order_count, orderBean.usercount));
            tvNote.setText(mFrag.getString(R.string.text_append_note, orderBean.getNoteDetail(mFrag.getContext())));

            // All four order actions receive the same bean, so the fragment can tell them apart
            // only by view id.
            ivBtnCall.setTag(orderBean);
            btnCancel.setTag(orderBean);
            btnGiveout.setTag(orderBean);
            mBtnModifyAddr.setTag(orderBean);

            ivNarrow.setTag(position);
            ivBtnCall.setOnClickListener(mFrag);
            btnCancel.setOnClickListener(mFrag);
            btnGiveout.setOnClickListener(mFrag);
            mBtnModifyAddr.setOnClickListener(mFrag);
            // The narrow icon returns to the adapter's onClick, which sets mExpandPosition to -1
            // and redraws so that this row collapses.
            ivNarrow.setOnClickListener(MyOrderNavigateAdapter.this);
        }
    }
}
