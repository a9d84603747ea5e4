/*
 * Shows the driver's pool of in-progress orders as a RecyclerView whose rows come from mBean: a
 * header with a filter checkbox, a refresh button and one tab per route, plus order rows for the
 * selected route. initNetTask requests the list with the isall flag, convertToBeanList parses the
 * reply into mBean, and the adapter reads counts, view types and orders from mBean through
 * selectedallorderlineidx. Push arrivals, reload notifications, the refresh button and the
 * checkbox lead to reloadWithUi, while a tab tap only changes the index and redraws. Observers
 * registered in onCreate are removed in onDestroy.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.app.AlertDialog;
import android.content.Context;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.WaitingTask;
import com.peltevo.carpooltaxi.driver.adapter.BasePageAdapter;
import com.peltevo.carpooltaxi.driver.bean.NewRGPDOrderList;
import com.peltevo.carpooltaxi.driver.bean.TokenDoingOrderList;
import com.peltevo.carpooltaxi.driver.bean.UserOrderBean;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.util.PushUtil;
import com.peltevo.carpooltaxi.driver.view.NullViewHolder;
import com.peltevo.carpooltaxi.driver.wxapi.PayNotifyCenter;

import java.util.ArrayList;
import java.util.List;

import net.calronix.lazy.repository.net.dto.BaseBean;
import net.calronix.lazy.repository.net.dto.PushResultBean;

public class NewAllDoingOrderListFrag extends BasePayOrderListFrag implements View.OnClickListener {

    /**
     * Overrides the RecyclerView callbacks directly and answers every question from mBean, so the
     * page list the base adapter would keep is not used for rows.
     */
    public class TakingOrderListAdapter extends BasePageAdapter<UserOrderBean> {

        /**
         * The two base hooks below throw, because onCreateViewHolder and onBindViewHolder are
         * overridden here and replace them.
         */
        @Override
        @Deprecated
        protected RecyclerView.ViewHolder initViewHolder(ViewGroup parent, int viewType) {
            throw new RuntimeException("Should not call this function,deprecated");
        }

        @Override
        @Deprecated
        public void doBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            throw new RuntimeException("Should not call this function,deprecated");
        }

        @Override
        public int getItemCount() {
            // Before the first reply parses, mBean is null and the list shows nothing.
            if (mBean == null)
                return 0;
            // The count depends on the selected route, so changing selectedallorderlineidx changes
            // the number of rows after notifyDataSetChanged.
            int k = mBean.getNewOrderPageItemCount(selectedallorderlineidx);
            return k;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolde, int position) {
            // The holder class, not the position, picks how a row is bound; order rows fetch their
            // order for the currently selected route.
            if (viewHolde instanceof AllOrderHeaderHolder)
                ((AllOrderHeaderHolder) viewHolde).onBindHolder();
            else if (viewHolde instanceof AllOrderItemViewHolder) {
                ((AllOrderItemViewHolder) viewHolde).onBindHolder(position, (UserOrderBean) mBean
                        .getNewOrderPageUserOrderBean(position, selectedallorderlineidx));
            } else if (viewHolde instanceof com.peltevo.carpooltaxi.driver.view.FooterViewHolder) {
                // the footer needs no binding
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The type codes come from getItemViewType: 1003 is an order row, 1005 the header, -1
            // goes to the base adapter, and 9999999 is a footer.
            if (viewType == 1003) {
                View v = LayoutInflater.from(getActivity()).inflate(R.layout.allsingleorder_item,
                        parent, false);
                return new AllOrderItemViewHolder(v);
            } else if (viewType == 1005) {
                View v = LayoutInflater.from(getActivity())
                        .inflate(R.layout.new_rgpd_order_allheader, parent, false);
                return new AllOrderHeaderHolder(v);
            } else if (viewType == -1) {
                return super.onCreateViewHolder(parent, viewType);
            } else if (viewType == 9999999) {
                return com.peltevo.carpooltaxi.driver.view.FooterViewHolder
                        .createFooterViewHolder(getActivity(), parent);
            }
            // Any other code gets an empty placeholder view, so an unknown type still yields a
            // holder.
            return new NullViewHolder(new View(getActivity()));
        }

        @Override
        public int getItemViewType(int position) {
            // Positions past the count map to -1, which onCreateViewHolder hands to the base
            // adapter.
            if (position >= getItemCount())
                return -1;

            return mBean.getNewOrderPageItemTypeByPosition(position, selectedallorderlineidx);
        }
    }

    /**
     * Holds one order row; its fields are filled by the ViewBinder when ButterKnife.bind runs in
     * the constructor.
     */
    class AllOrderItemViewHolder extends RecyclerView.ViewHolder {

        public TextView allsorder_time;
        public TextView allsorder_pnum;
        public TextView allsorder_loc;
        public TextView allsorder_driver;
        public TextView allsorder_note;

        public AllOrderItemViewHolder(View itemView) {
            super(itemView);
            try {
                // If binding throws, the stack trace is printed and the view fields keep their
                // default null values.
                ButterKnife.bind(this, itemView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onBindHolder(int position, UserOrderBean o) {
            if (o == null) return;

            allsorder_time.setText(o.showgotime);
            // Html.fromHtml turns the <br/> into a line break, so the seat count and the status
            // text show on two lines.
            String pnum_str = o.pnum + "人<br/>" + o.getStatusStr(getActivity());
            allsorder_pnum.setText(Html.fromHtml(pnum_str));

            allsorder_loc.setText(o.saddr);
            if (o.driverinfo != null) {
                allsorder_driver.setText("派给:" + o.driverinfo.name);
            } else {
                allsorder_driver.setText("");
            }

            // A null note shows a placeholder; a note of five or more characters is cut to its
            // first three plus "..", so "abcdef" becomes "abc.." while a four-character note shows
            // whole.
            String showtext = o.note == null ? "无" : o.note;
            if (showtext != null && showtext.length() >= 5) {
                showtext = showtext.substring(0, 3) + "..";
            }

            allsorder_note.setText(Html.fromHtml("<u>" + showtext + "</u>"));
            // The tag carries the adapter position so onClick can look the order up again when the
            // note is tapped.
            allsorder_note.setTag(new OrderHolderTagBean(position));
            allsorder_note.setOnClickListener(NewAllDoingOrderListFrag.this);
        }
    }

    /**
     * Holds the header row: filter checkbox, refresh button, route tab strip, column header with
     * its divider, and the no-order message.
     */
    class AllOrderHeaderHolder extends RecyclerView.ViewHolder {

        public CheckBox allheader_checkbox;
        public TextView allheader_refreshbt;
        public LinearLayout allheader_linetab_layout;
        public View allheader_items_header;
        public View allheader_items_header_split;
        public View allheader_noorder_tv;

        public AllOrderHeaderHolder(View itemView) {
            super(itemView);
            try {
                ButterKnife.bind(this, itemView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Listeners are reattached on every bind, so a recycled header always reports to this
         * fragment.
         */
        public void onBindHolder() {
            allheader_refreshbt.setOnClickListener(NewAllDoingOrderListFrag.this);
            allheader_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checked sends isall "1" and unchecked sends "0" on the next request, and the
                    // list is reloaded at once.
                    if (isChecked) {
                        isall = "1";
                    } else {
                        isall = "0";
                    }
                    reloadWithUi();
                }
            });

            // With at least one route the column header and the tabs show; otherwise only the
            // no-order message does.
            if (mBean.alllineorders != null && mBean.alllineorders.size() > 0) {
                allheader_noorder_tv.setVisibility(View.GONE);

                allheader_items_header.setVisibility(View.VISIBLE);
                allheader_items_header_split.setVisibility(View.VISIBLE);

                // Tabs are rebuilt on each bind, and clearing first keeps them from piling up
                // after repeated redraws.
                allheader_linetab_layout.removeAllViews();

                LayoutInflater inflater = LayoutInflater.from(getActivity());
                for (int j = 0; j < mBean.alllineorders.size(); j++) {
                    TokenDoingOrderList.LineOrderInfo info = mBean.alllineorders.get(j);
                    String linetag = info.saddr + "->" + info.eaddr;

                    View linetab_v = inflater
                            .inflate(R.layout.allheadertab_item, allheader_linetab_layout, false);
                    TextView linetab_tv = (TextView) linetab_v
                            .findViewById(R.id.allheadertab_item_tv);
                    linetab_tv.setText(linetag);
                    // Only the tab whose index equals selectedallorderlineidx gets white text on
                    // the highlight colour.
                    if (selectedallorderlineidx == j) {
                        linetab_tv.setTextColor(getResources().getColor(R.color.white));
                        linetab_tv.setBackgroundColor(
                                getResources().getColor(R.color.new_color_0E5667));
                    } else {
                        linetab_tv.setTextColor(Color.BLACK);
                        linetab_tv.setBackgroundColor(
                                getResources().getColor(android.R.color.transparent));
                    }

                    linetab_tv.setOnClickListener(NewAllDoingOrderListFrag.this);
                    // The boxed index j is read back as an Integer in onClick to select this
                    // route.
                    linetab_tv.setTag(j);
                    allheader_linetab_layout.addView(linetab_v);
                }
            } else {
                allheader_noorder_tv.setVisibility(View.VISIBLE);
                allheader_items_header.setVisibility(View.GONE);
                allheader_items_header_split.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Filter flag passed to getNewOrderList; it starts as "1" and is set to "0" or "1" by the
     * header checkbox.
     */
    protected String isall = "1";
    /**
     * Index into mBean.alllineorders of the route whose orders are listed; every adapter lookup
     * passes it to mBean.
     */
    protected int selectedallorderlineidx = 0;
    /**
     * The latest parsed reply, replaced on every response; it is null until the first response
     * arrives.
     */
    protected NewRGPDOrderList mBean;

    private static final int MSG_MSG_GOT = 1;
    /**
     * The no-argument Handler posts to the looper of the thread that creates the fragment, so
     * onRefreshData runs there rather than where the reply is parsed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_MSG_GOT) {
                onRefreshData();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for push and pay notifications; onDestroy removes both, so the two methods
        // must stay paired.
        PushUtil.getInstance().addObserve(NewAllDoingOrderListFrag.this);
        mCompleteListener = this;
        PayNotifyCenter.getPayNotifyCenter().addObserve(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.new_all_doing_order_layout, container, false);

        initViews(mainView);

        return mainView;
    }

    @Override
    protected void initViews(View mainView) {
        super.initViews(mainView);

        mTitleView.setTitle(R.string.order_pool);

        //左边的按钮显示
        mTitleView.setTitleBackVisibility(View.VISIBLE);
        mTitleView.setTitleBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    protected BasePageAdapter initAdapter() {
        return new TakingOrderListAdapter();
    }

    @Override
    protected void initNetTask(int refreshtype) {
        // refreshtype is ignored: each load fetches the whole list, filtered only by isall.
        NetAdapter.getNewOrderList(getActivity(), isall, new DataAsyncHandler());
    }

    @Override
    protected boolean isDataGotSucc() {
        // Reads mBean, so it relies on convertToBeanList having parsed the reply first.
        return mBean.isResultSuccess();
    }

    @Override
    protected List<? extends BaseBean> convertToBeanList(String json) {
        mBean = App.getInstance().getBeanFromJson(json, NewRGPDOrderList.class);

        mBean.neworders = new ArrayList<>(); //新订单列表是没有的，

        // Both outcomes post MSG_MSG_GOT; success returns an empty list and failure returns null.
        if (mBean.isResultSuccess()) {
            mHandler.sendEmptyMessage(MSG_MSG_GOT);
            return new ArrayList<>();
        } else {
            mHandler.sendEmptyMessage(MSG_MSG_GOT);
        }

        return null;
    }

    @Override
    public void updateUi() {

    }

    @Override
    protected void checkShowEmpty(BasePageAdapter adapter) {

    }

    @Override
    protected int getSizeInPage() {
        // With one page as large as Integer.MAX_VALUE, the whole list is treated as a single page.
        return Integer.MAX_VALUE;
    }

    @Override
    protected boolean isSwipeRefreshLayoutEnabled() {
        return true;
    }

    @Override
    protected void onBeanListGot(List<BaseBean> beanList) {
        WaitingTask.closeDialog();

        mSwipeRefreshLayout.setRefreshing(false);
        hideEmpty();
        checkShowEmpty(mAdapter);

        // With the empty list from convertToBeanList this test is false, so onFinishLoading
        // receives false.
        if (beanList != null && beanList.size() >= getSizeInPage()) {
            mAdapter.onFinishLoading(true);
        } else {
            mAdapter.onFinishLoading(false);
        }
        // Redraws every row from the new mBean, including the header tabs.
        mAdapter.notifyDataSetChanged();

        if (getActivity() != null && mBean != null && mBean.neworders != null) {
            for (int j = 0; j < mBean.neworders.size(); j++) {
                BaseBean o = mBean.neworders.get(j);
                if (o instanceof UserOrderBean) {
                    UserOrderBean orderBean = (UserOrderBean) o;
                    App.getInstance().addOrderAsTts(getActivity(), orderBean);
                }
            }
        }
    }

    void onRefreshData() {
        // The reply can arrive after the fragment has left its activity, and the toast needs a
        // live context.
        if (getActivity() == null) return;

        if (mBean.isResultFailed()) {
            CPDUtil.toastUser(mViewList.getContext(), mBean.getShowTip(mViewList.getContext()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.allsorder_note:
                // The tag was set by AllOrderItemViewHolder.onBindHolder with the row's adapter
                // position.
                OrderHolderTagBean tag = (OrderHolderTagBean) v.getTag();
                UserOrderBean line = (UserOrderBean) mBean
                        .getNewOrderPageUserOrderBean(tag.position, selectedallorderlineidx);
                showOrderDetailDialog(getActivity(), line);
                break;
            case R.id.allheader_refreshbt:
                reloadWithUi();
                break;
            case R.id.allheadertab_item_tv:
                // Only the index and a redraw change; no request is sent, because mBean already
                // holds every route.
                selectedallorderlineidx = (Integer) v.getTag();
                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();
                break;
        }
    }

    void showOrderDetailDialog(Context context, UserOrderBean o) {
        if (o == null)
            return;

        String showtext = "";

        String colortag1;
        // Status 1 is drawn green, status 5 grey, and any other status dark grey.
        if (o.status == 1) {
            colortag1 = "<font color='#0DC36B'>";
        } else if (o.status == 5) {
            colortag1 = "<font color='#999999'>";
        } else {
            colortag1 = "<font color='#333333'>";
        }

        showtext += o.showgotime + "-";
        showtext += o.pnum + "人" + o.allOrderAreaInfo() + "-";
        showtext += colortag1 + o.getStatusStr(context) + "</font>-";

        String durtag = "";
        if (o.offerdriver != null) {
            // durtag starts empty, so a break is inserted only before the second name, giving two
            // lines when both the handover driver and the assigned driver are set.
            if (!TextUtils.isEmpty(durtag)) {
                durtag += "<br/>";
            }

            durtag += "交单:" + o.offerdriver.name;
        }
        if (o.driverinfo != null) {
            if (!TextUtils.isEmpty(durtag)) {
                durtag += "<br/>";
            }
            durtag += "派给:" + o.driverinfo.name;
        }

        showtext += durtag + "订单更多信息: <br />";

        String notetag = "";
        // An empty or null note shows a red placeholder instead of the note text.
        if (TextUtils.isEmpty(o.note)) {
            notetag += "，备注:<font color='#E0504B'>无</font>。";
        } else {
            notetag += "，备注:<font color='#E0504B'>" + o.note + "</font>。";
        }
        showtext += notetag;

        TextView textView = new TextView(context);
        textView.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Medium);
        // The same margin pads all four sides of the text inside the dialog.
        int padding = context.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(Html.fromHtml(showtext));
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("订单信息").setView(textView).setNegativeButton("知道了", null);
        builder.show();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void notifyShouldReloadData() {
        // Rebuilding from a fresh request keeps the list in step with whatever triggered the
        // notification.
        reloadWithUi();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PushUtil.getInstance().removeObserve(NewAllDoingOrderListFrag.this);
        PayNotifyCenter.getPayNotifyCenter().removeObserve(this);
    }

    @Override
    public void onNewPushArrive(PushResultBean bean) {
        if (mTitleView != null) {
            // Posting through the title view moves the reload onto the UI thread, and the check
            // skips pushes that arrive before the views exist.
            mTitleView.post(new Runnable() {
                @Override
                public void run() {
                    reloadWithUi();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
