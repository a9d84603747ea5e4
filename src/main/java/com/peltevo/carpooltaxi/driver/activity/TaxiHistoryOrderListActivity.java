/*
 * Shows the driver's taxi order history in two tabs, unpaid and finished, as a paged RecyclerView
 * that always ends in a status footer row. onResume and each tab click reset to page 1, clear the
 * adapter and call getOrderList. Reaching the bottom after a forward scroll increments the page
 * and fetches again, and the results are appended. The network callback fills the adapter, sets
 * the footer state and toggles the empty-text view. Tapping a row opens the pay screen for
 * arrived-but-unpaid orders and the detail screen for all others. mType and mPageNum are the
 * shared state read by every request.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.BaseActivity;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.WaitingTask;
import com.peltevo.carpooltaxi.driver.bean.CityTaxiOrderList;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.view.DividerItemDecoration;
import com.peltevo.carpooltaxi.driver.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import net.calronix.lazy.utils.ToastUtils;

import org.apache.http.Header;

import static com.peltevo.carpooltaxi.driver.bean.CityTaxiOrderList.CityTaxiOrder.ORDER_STATUS_ARRIVED_NOPAY;
import static com.peltevo.carpooltaxi.driver.bean.CityTaxiOrderList.CityTaxiOrder.ORDER_STATUS_COMPLETE;

/**
 * 司机端历史订单列表页面
 */

public class TaxiHistoryOrderListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Looked up with findViewById in initView, not by the ButterKnife binder like the fields
     * below.
     */
    private RecyclerView mRecyclerView;
    private OrderListAdapter mAdapter;
    /**
     * These fields are package-visible because the generated ViewBinder assigns them directly.
     */
    TitleView mTitleView;
    TextView mTvTabNotPay;
    TextView mTvTabFinish;
    View mTagNotPay;
    View mTagFinish;
    TextView mTvEmpty;

    /**
     * getOrderList reads this value: 1 sends request code 5, and any other value sends 6.
     */
    private int mType = 1; //1待支付订单 2已完成订单(默认待支付订单)
    /**
     * The 1-based page requested next. onLoadMore increments it, the tab and resume paths reset it
     * to 1, and a failed request steps it back.
     */
    private int mPageNum = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the inflated layout picks it up.
        setTheme(R.style.mainInverseTheme);
        setContentView(R.layout.activity_taxi_history_order_list);
        // Must run before initView, which dereferences the bound title and tab fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleView.setTitle(R.string.my_order_list);
        mTitleView.setTitleBackVisibility(View.VISIBLE);
        mTitleView.setTitleBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTvTabNotPay.setOnClickListener(this);
        mTvTabFinish.setOnClickListener(this);

        //列表页面
        mAdapter = new OrderListAdapter();
        mRecyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mRecyclerView.getContext(), 1));
        mRecyclerView.setAdapter(mAdapter);
        // Fires onLoadMore when the list comes to rest with its last row, the footer, fully
        // visible after a forward scroll.
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                //加载分页数据
                mPageNum += 1;
                // Puts the footer into its spinner state until the response sets it again.
                mAdapter.setLoadState(mAdapter.LOADING);
                WaitingTask.showWait(TaxiHistoryOrderListActivity.this);
                getOrderList();
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();

        // Also runs right after onCreate, so this is the first load too. Returning from the pay or
        // detail screens reloads the list from page 1.
        mPageNum = 1;
        // Clearing before the page-1 fetch makes the response replace the rows instead of being
        // appended to the old ones.
        mAdapter.clearData();
        getOrderList();
    }

    @Override
    public void onClick(View v) {
        // Both tabs reset paging and clear the rows before fetching, so orders from the two tabs
        // never mix. Only the selected tab's indicator view stays visible; the other is INVISIBLE
        // and keeps its space.
        switch (v.getId()) {
            case R.id.tv_tab_not_pay:
                mType = 1;
                mPageNum = 1;
                mTagNotPay.setVisibility(View.VISIBLE);
                mTagFinish.setVisibility(View.INVISIBLE);
                mAdapter.clearData();
                getOrderList();
                break;
            case R.id.tv_tab_finish:
                mType = 2;
                mPageNum = 1;
                mTagNotPay.setVisibility(View.INVISIBLE);
                mTagFinish.setVisibility(View.VISIBLE);
                mAdapter.clearData();
                getOrderList();
                break;
            default:
        }
    }

    private void getOrderList() {
        WaitingTask.showWait(this);
        // Request code 5 is sent for the unpaid tab and 6 for the finished tab. 10 and the current
        // page number are passed with it.
        NetAdapter.getCityTaxiOrderList(this, mType == 1 ? 5 : 6, 10, mPageNum, new AsyncStringHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                CityTaxiOrderList bean = App.getInstance().getBeanFromJson(responseString, CityTaxiOrderList.class);
                // If parsing fails or data is null, no rows are added and the footer keeps its
                // current state.
                if (bean != null && bean.data != null) {
                    // Any response that carries data puts the footer into its end state, whatever
                    // the number of rows returned.
                    mAdapter.setLoadState(mAdapter.LOADING_END);
                    mAdapter.addData(bean.data);
                    mAdapter.notifyDataSetChanged();
                }

                WaitingTask.closeDialog();

                // 列表数量包含页脚视图
                if (mAdapter.getItemCount() > 1) {
                    mTvEmpty.setVisibility(View.GONE);
                } else {
                    mTvEmpty.setVisibility(View.VISIBLE);
                    if (mType == 2) {
                        mTvEmpty.setText(R.string.empty_taxi_history_order_finish);
                    } else {
                        mTvEmpty.setText(R.string.empty_taxi_history_order_not_pay);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On failure the rows are left unchanged, the footer returns to its idle state and
                // the user gets a retry hint.
                CPDUtil.toastUser(TaxiHistoryOrderListActivity.this, R.string.retry_network_connect);
                mAdapter.setLoadState(mAdapter.LOADING_COMPLETE);
                // Stepping back keeps the next scroll on the page that failed. Page 1 is never
                // decremented below 1.
                if (mPageNum > 1) {
                    mPageNum -= 1;
                }
                WaitingTask.closeDialog();
            }
        });
    }

    /**
     * 打开电话,用户拨号
     * @param phone
     */
    public void callPhone(String phone) {
        // A null or empty number returns without opening anything.
        if (TextUtils.isEmpty(phone)) {
            return;
        }

        // ACTION_DIAL opens the dialer with the number filled in. It does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        WaitingTask.onDestroy();
        super.onDestroy();
    }

    /**
     * 滚动监听
     */
    private abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Set from the latest scroll delta in onScrolled and read when scrolling stops. A list
         * short enough that it never scrolls forward therefore never triggers a load.
         */
        private boolean isSlidingUpward = false;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // This cast relies on the LinearLayoutManager that initView installs.
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // 当不滚动时
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // 获取最后一个完全显示的ItemPosition
                int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                int totalItemCount = manager.getItemCount();

                // 判断是否滚动到底部，并且是向上滚动
                if (lastVisibleItem == (totalItemCount - 1) && isSlidingUpward) {
                    //加载更多功能的代码
                    onLoadMore();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // 大于0表示正在向上滚动，小于等于0表示停止或者向下滚动
            isSlidingUpward = dy > 0;
        }

        public abstract void onLoadMore();
    }

    /**
     * RecyclerView的Adapter类，提供给外部一些方法调用
     */
    public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The adapter keeps its own list of order rows. The footer is not stored here; it is added
         * in the count.
         */
        private List<CityTaxiOrderList.CityTaxiOrder> dataList = new ArrayList<>();
        /**
         * getItemViewType returns the literals 1 and 2, which match these two constants.
         */
        private final int TYPE_ITEM = 1;//普通item view
        private final int TYPE_FOOTER = 2;//普通FooterView

        /**
         * 通过数据来刷新整个列表
         * @param dataList
         */
        public void setData(List<CityTaxiOrderList.CityTaxiOrder> dataList){
            // addAll copies the elements, so later changes to the caller's list do not affect the
            // adapter.
            this.dataList.clear();
            this.dataList.addAll(dataList);
            this.notifyDataSetChanged();
        }

        /**
         * 添加订单数据到列表
         * @param user
         */
        public void addData(List<CityTaxiOrderList.CityTaxiOrder> user){
            this.dataList.addAll(user);
            this.notifyDataSetChanged();
        }

        /**
         * 清空列表数据
         */
        public void clearData(){
            dataList.clear();
            this.notifyDataSetChanged();
        }

        /**
         * 获取下标对应的数据
         * @param position
         * @return
         */
        public CityTaxiOrderList.CityTaxiOrder getItem(int position){
            // Positions at or past the data size, which means the footer position, return null.
            if (position < dataList.size()) {
                return dataList.get(position);
            } else {
                return null;
            }
        }

        /**
         * 获取列表中的数据数量,包括列表页脚视图
         * @return
         */
        @Override
        public int getItemCount() {
            // The extra 1 is the footer, so the count is never 0, even with no orders.
            return dataList.size() + 1;
        }

        /**
         * 根据下标,判断在那个坑位填充item或者footer
         * <p>
         * 一般只有1或2
         *
         * @param position
         * @return
         */
        @Override
        public int getItemViewType(int position) {
            // Only the last position is the footer. For example, with 3 orders the count is 4,
            // position 3 gets type 2 and positions 0 to 2 get type 1.
            if (position + 1 == getItemCount()) {
                return 2;
            } else {
                return 1;
            }
        }

        /**
         * 获取ViewHolder对象
         * @param parent
         * @param viewType
         * @return
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // getItemViewType produces only 1 or 2, so the null return at the end is not reached
            // for this adapter's own types.
            if (viewType == TYPE_ITEM) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_taxi_history_order, parent, false);
                return new RecyclerViewHolder(view);
            } else if (viewType == TYPE_FOOTER) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_refresh_footer, parent, false);
                return new FootViewHolder(view);
            }
            return null;
        }

        /**
         * 填充数据
         * @param holder
         * @param position
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The holder class was chosen in onCreateViewHolder by view type, so instanceof
            // separates order rows from the footer.
            if (holder instanceof RecyclerViewHolder) {
                RecyclerViewHolder holderView = ((RecyclerViewHolder) holder);
                CityTaxiOrderList.CityTaxiOrder item = getItem(position);
                if (item != null) {
                    // orderType and status are used directly as indexes into the string arrays, so
                    // each value must fall within its array's length.
                    holderView.tvTag.setText(getResources().getStringArray(R.array.city_taxi_order_type_title)[item.orderType]);
                    holderView.tvStatus.setText(getResources().getStringArray(R.array.city_taxi_order_status)[item.status]);
                    holderView.tvCreateTime.setText(item.createTime);
                    holderView.tvStartAddr.setText(item.startAddr);
                    // The price goes through CPDUtil.fenToYuan before formatting. The distance is
                    // unboxed with intValue and goes through CPDUtil.mToKm.
                    holderView.tvTotalPrice.setText(getString(R.string.taxi_settlement_item_base_price, CPDUtil.fenToYuan(item.totalPrice )));
                    holderView.tvDistance.setText(getString(R.string.taxi_settlement_item_distance, CPDUtil.mToKm(item.distance.intValue())));
                    holderView.tvPhone.setText(item.phone);
                    // The phone number is kept as the tag so that callPhoneClickListener can read
                    // it back from the clicked view.
                    holderView.layoutPhone.setTag(item.phone);
                    // The absolute value is shown, so a stored -3 displays as 3.
                    holderView.tvCoin.setText("扣除接单币：" + Math.abs(item.coin) + "个");

                    // The amount is divided by 100 and formatted with no decimals. State 2 gets
                    // the credited label and any other state the locked label. For example, 1550
                    // becomes 15.5, and %.0f prints 16.
                    if (item.rewardAmount > 0) {
                        if (item.rewardState == 2) {
                            holderView.tvRewardAmount.setText(String.format("到账：%.0f元", item.rewardAmount / 100.0f));
                        } else {
                            holderView.tvRewardAmount.setText(String.format("待解锁：%.0f元", item.rewardAmount / 100.0f));
                        }
                    } else {
                        holderView.tvRewardAmount.setText("");
                    }

                    holderView.layoutPhone.setOnClickListener(holderView.callPhoneClickListener);
                    //聊天入口
                    holderView.ivMsg.setOnClickListener(holderView.chatClickListener);
                    holderView.ivMsg.setTag(item);
                    //是否可见
                    if(NetAdapter.isGoneView()){
                        holderView.ivMsg.setVisibility(View.GONE);
                    }

                    //进行中的订单显示电话号码
                    if (item.status < ORDER_STATUS_COMPLETE) {
                        holderView.layoutPhone.setVisibility(View.VISIBLE);
                    } else {
                        holderView.layoutPhone.setVisibility(View.GONE);
                    }
                    //显示首单有效无效
                    switch (item.isFirstOrder) {
                        case 2:
                            holderView.tvTagFirstOrder.setVisibility(View.VISIBLE);
                            holderView.tvTagFirstOrder.setText("有效首单");
                            break;
                        case 3:
                            holderView.tvTagFirstOrder.setVisibility(View.VISIBLE);
                            holderView.tvTagFirstOrder.setText("无效首单");
                            break;
                        default:
                            holderView.tvTagFirstOrder.setVisibility(View.INVISIBLE);
                            break;
                    }

                    // 只有已完成订单展示支付类型
                    if(item.status == ORDER_STATUS_COMPLETE){
                        holderView.layout_pay_type.setVisibility(View.VISIBLE);
                        if(item.paytype==2){
                            holderView.tv_pay_type.setText("微信支付");
                        }else{
                            holderView.tv_pay_type.setText("现金支付");
                        }
                    }else{
                        holderView.layout_pay_type.setVisibility(View.GONE);
                    }

                    // The position is stored on the row and read back on click, so the order is
                    // looked up when the tap happens.
                    holderView.itemView.setTag(position);
                    holderView.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int pos = (int) view.getTag();
                            CityTaxiOrderList.CityTaxiOrder item = getItem(pos);
                            // Both branches pass the order object under the "order" extra, so
                            // CityTaxiOrder must be Serializable or Parcelable.
                            if (item.status == ORDER_STATUS_ARRIVED_NOPAY) {
                                Intent intent = new Intent(TaxiHistoryOrderListActivity.this, TaxiPay2Activity.class);
                                intent.putExtra("order", item);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(TaxiHistoryOrderListActivity.this, TaxiHistoryOrderDetailActivity.class);
                                intent.putExtra("order", item);
                                startActivity(intent);
                            }
                        }
                    });
                }

            } else if (holder instanceof FootViewHolder) {
                FootViewHolder holderView = ((FootViewHolder) holder);
                // LOADING shows the spinner and text. LOADING_COMPLETE hides them with INVISIBLE,
                // which keeps the footer height. LOADING_END hides them fully and shows the end
                // layout.
                switch (loadState) {
                    case LOADING:
                        holderView.pbLoading.setVisibility(View.VISIBLE);
                        holderView.tvLoading.setVisibility(View.VISIBLE);
                        holderView.llEnd.setVisibility(View.GONE);
                        break;
                    case LOADING_COMPLETE:
                        holderView.pbLoading.setVisibility(View.INVISIBLE);
                        holderView.tvLoading.setVisibility(View.INVISIBLE);
                        holderView.llEnd.setVisibility(View.GONE);
                        break;
                    case LOADING_END:
                        holderView.pbLoading.setVisibility(View.GONE);
                        holderView.tvLoading.setVisibility(View.GONE);
                        holderView.llEnd.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * 普通布局
         */
        private class RecyclerViewHolder extends RecyclerView.ViewHolder {
            TextView tvTag;
            TextView tvStatus;
            TextView tvCreateTime;
            TextView tvStartAddr;
            TextView tvTotalPrice;
            TextView tvDistance;
            TextView tvTagFirstOrder;
            View layoutPhone;
            View ivMsg;  //消息
            TextView tvPhone;
            TextView tvCoin;
            TextView tvRewardAmount;
            View layout_pay_type; // 支付类型

            TextView tv_pay_type; // 支付状态

            RecyclerViewHolder(View convertView) {
                super(convertView);
                tvTag = (TextView) convertView.findViewById(R.id.tv_tag);
                tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
                tvCreateTime = (TextView) convertView.findViewById(R.id.tv_create_time);
                tvStartAddr = (TextView) convertView.findViewById(R.id.tv_start_addr);
                tvTotalPrice = (TextView) convertView.findViewById(R.id.tv_total_price);
                tvDistance = (TextView) convertView.findViewById(R.id.tv_distance);
                tvTagFirstOrder = (TextView) convertView.findViewById(R.id.tv_tag_first_order);
                layoutPhone = convertView.findViewById(R.id.layout_phone);
                ivMsg = convertView.findViewById(R.id.iv_msg);
                tvPhone = (TextView) convertView.findViewById(R.id.tv_phone);
                tvCoin = (TextView) convertView.findViewById(R.id.tv_coin);
                tvRewardAmount = (TextView) convertView.findViewById(R.id.tv_reward_amount);

                layout_pay_type = convertView.findViewById(R.id.layout_pay_type);
                tv_pay_type = (TextView) convertView.findViewById(R.id.tv_pay_type);
            }

            /**
             * 进入聊天
             */
            private View.OnClickListener chatClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is the order set in onBindViewHolder. Its id, uid, status and phone
                    // are sent to the "/app/Chat" route inside the "bundle_key" bundle.
                    CityTaxiOrderList.CityTaxiOrder orderDetail = (CityTaxiOrderList.CityTaxiOrder)view.getTag();
                    if(orderDetail!=null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("orderId",orderDetail.id);
                        bundle.putInt("uid",orderDetail.uid);
                        bundle.putInt("orderStatus",orderDetail.status);
                        bundle.putString("phone",orderDetail.phone);
                        ARouter.getInstance().build("/app/Chat").withBundle("bundle_key",bundle).navigation();
                    }
                }
            };

            /**
             * 拨打电话
             */
            private View.OnClickListener callPhoneClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is the order's phone, set in onBindViewHolder. An empty value shows
                    // a parse-failure toast instead of calling callPhone.
                    String phone = (String) view.getTag();
                    if (!TextUtils.isEmpty(phone)) {
                        callPhone(phone);
                    }else{
                        ToastUtils.showShort("手机号码解析失败");
                    }
                }
            };
        }

        /**
         * These are instance fields, so callers reach them through the adapter, for example
         * mAdapter.LOADING.
         */
        public final int LOADING = 1; //正在加载
        public final int LOADING_COMPLETE = 2; //加载完成
        public final int LOADING_END = 3; //加载到底
        /**
         * The footer starts idle until a request changes its state.
         */
        private int loadState = LOADING_COMPLETE;

        public void setLoadState(int loadState) {
            // notifyDataSetChanged rebinds every row, including the footer, so the new state shows
            // at once.
            this.loadState = loadState;
            this.notifyDataSetChanged();
        }

        /**
         * 上拉加载更多控件
         */
        private class FootViewHolder extends RecyclerView.ViewHolder {
            ProgressBar pbLoading;
            TextView tvLoading;
            LinearLayout llEnd;

            FootViewHolder(View view) {
                super(view);
                pbLoading = (ProgressBar) view.findViewById(R.id.pb_loading);
                tvLoading = (TextView) view.findViewById(R.id.tv_loading);
                llEnd = (LinearLayout) view.findViewById(R.id.ll_end);
            }
        }
    }
}
