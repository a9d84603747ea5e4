/*
 * Pages through the driver's trip history. initNetTask asks for a page of 20 orders, and
 * convertToBeanList parses the reply into mTripHistoryBean and hands its data list to the base
 * class. TripHistoryAdapter then binds each order to a row. The parsed bean is shared state:
 * isDataGotSucc reads the most recent response, so it only means something after a parse. A
 * non-success reply returns null, and a failed one shows the server's tip as a toast.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.adapter.BasePageAdapter;
import com.peltevo.carpooltaxi.driver.bean.OrderListBean;
import com.peltevo.carpooltaxi.driver.bean.UserOrderBean;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;

import java.util.List;

import net.calronix.lazy.repository.net.dto.BaseBean;

public class TripHistoryListFrag extends BaseListFragment {

    /**
     * Latest parsed response; it is replaced on every page load.
     */
    private OrderListBean mTripHistoryBean;

    @Override
    protected void initViews(View v) {
        super.initViews(v);
        // The title bar is hidden, leaving only the list.
        mTitleView.setVisibility(View.GONE);
    }

    @Override
    protected List<? extends BaseBean> convertToBeanList(String json) {
        App app = App.getInstance();
        mTripHistoryBean = app.getBeanFromJson(json, OrderListBean.class);
        if (mTripHistoryBean.isResultSuccess()) {
            return mTripHistoryBean.data;
        } else {
            // Posting to the UI thread lets the toast show whatever thread the parse runs on; the
            // Thread object serves only as the Runnable.
            getActivity().runOnUiThread(new Thread() {
                @Override
                public void run() {
                    super.run();
                    // The toast appears only when isResultFailed holds; otherwise null is returned
                    // with no message.
                    if (mTripHistoryBean.isResultFailed()) {
                        CPDUtil.toastUser(mViewList.getContext(), mTripHistoryBean.getShowTip(mViewList.getContext()));
                    }
                }
            });
            return null;
        }
    }

    @Override
    protected BasePageAdapter initAdapter() {
        return new TripHistoryAdapter();
    }

    @Override
    protected void initNetTask(int page) {
        // The page number from the base class is passed through together with the fixed size from
        // getSizeInPage.
        NetAdapter.getTripHistoies(mViewList.getContext(),
                page, getSizeInPage(),
                new DataAsyncHandler());
    }

    /**
     * @return is mData really got successful.
     */
    @Override
    protected boolean isDataGotSucc() {
        return mTripHistoryBean.isResultSuccess();
    }

    @Override
    protected int getSizeInPage() {
        return 20;
    }

    /**
     * @return should the feature of SwipeRefresh behave plz reload.
     */
    @Override
    protected boolean isSwipeRefreshLayoutEnabled() {
        return true;
    }

    public class TripHistoryAdapter extends BasePageAdapter<UserOrderBean> {
        @Override
        protected RecyclerView.ViewHolder initViewHolder(ViewGroup viewGroup, int viewType) {
            // Every data row uses this one layout and holder.
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.trip_detail_item_layout, viewGroup, false);
            return new DataViewHolder(v);
        }

        @Override
        public void doBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
            // Holders of any other type are left untouched.
            if (!(viewholder instanceof DataViewHolder)) {
                return;
            }

            DataViewHolder dataviewholder = (DataViewHolder) viewholder;
            // position indexes mItems directly, so it must lie within the loaded items.
            UserOrderBean userOrderBean = mItems.get(position);
            CharSequence pstatus = userOrderBean.getDisplayInfo(getActivity(), true);
            // Status 6 hides the payment status, its title and the display info, and draws the
            // status text in gray. Every other status shows them and uses the main color. Since
            // holders are recycled, each branch sets visibility explicitly so a row never keeps
            // the previous order's state.
            if (userOrderBean.status == 6) {
                dataviewholder.mPayStatus.setVisibility(View.GONE);
                dataviewholder.mPayStatusTitle.setVisibility(View.GONE);
                dataviewholder.mDisplayInfo.setVisibility(View.GONE);
                dataviewholder.mTextCount.setText(Html.fromHtml(userOrderBean.getShowCount()));
                dataviewholder.mTextRoute.setText(userOrderBean.getShowRoute());
                dataviewholder.mTextType.setText(userOrderBean.getShowType(getActivity()));

                dataviewholder.mDisplayInfo.setText(pstatus);

                dataviewholder.order_status.setText(userOrderBean.getStatusStr(getActivity()));
                dataviewholder.order_status.setTextColor(getResources().getColor(R.color.gray_text));
            } else {
                dataviewholder.mPayStatus.setVisibility(View.VISIBLE);
                dataviewholder.mPayStatusTitle.setVisibility(View.VISIBLE);
                dataviewholder.mDisplayInfo.setVisibility(View.VISIBLE);
                dataviewholder.mTextCount.setText(Html.fromHtml(userOrderBean.getShowCount()));
                dataviewholder.mTextRoute.setText(userOrderBean.getShowRoute());
                dataviewholder.mTextType.setText(userOrderBean.getShowType(getActivity()));
                dataviewholder.mDisplayInfo.setText(pstatus);

                dataviewholder.mPayStatus.setText(userOrderBean.getPayStatus());

                dataviewholder.order_status.setText(userOrderBean.getStatusStr(getActivity()));
                dataviewholder.order_status.setTextColor(getResources().getColor(R.color.color_main));
            }
        }

        public class DataViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.route)
            public TextView mTextRoute;
            @Bind(R.id.type)
            public TextView mTextType;
            @Bind(R.id.passenger_count)
            public TextView mTextCount;
            @Bind(R.id.display_info)
            public TextView mDisplayInfo;

            @Bind(R.id.pay_status)
            public TextView mPayStatus;
            @Bind(R.id.pay_info_title)
            public View mPayStatusTitle;

            @Bind(R.id.order_status)
            public TextView order_status;

            public DataViewHolder(View v) {
                super(v);
                // Binding here fills the fields before any doBindViewHolder call uses this holder.
                ButterKnife.bind(this, v);
            }
        }
    }
}
