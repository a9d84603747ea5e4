/*
 * Shows the driver's income and expense records in a paged RecyclerView list. onCreate requests
 * the first page with 0, and each later page is requested from the scroll listener with the id of
 * the last record already shown. Both requests go through GetMoneyRecordAsyncHandler, which clears
 * mLoading and hands a successful page to addMoneyRecord. There an empty page sets mNoMoreRecord,
 * which stops further loads. MyAdapter keeps the records plus one footer row whose look follows
 * the load state the activity sets.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.BaseActivity;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.WaitingTask;
import com.peltevo.carpooltaxi.driver.bean.MoneyRecordListBean;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MoneyRecordActivity extends BaseActivity implements View.OnClickListener {
    private MyAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private TitleView mTitleView;
    
    private MoneyRecordListBean mMoneyRecordListBean;
    /**
     * mLoading blocks a second page request while one is in flight; mNoMoreRecord stops paging for
     * good once a page comes back empty.
     */
    private boolean mLoading;
    private boolean mNoMoreRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.mainInverseTheme);
        setContentView(R.layout.activity_money_record);
        ButterKnife.bind(this);
        initView();

        // 0 asks for the first page; later calls pass a record id instead.
        NetAdapter.getDriverMoneyRecord(this, 0, new GetMoneyRecordAsyncHandler());
    }

    private void initView() {
        mTitleView = (TitleView) findViewById(R.id.title_view);
        mTitleView.setTitleBackVisibility(View.VISIBLE);
        mTitleView.setTitleBackOnClickListener(this);
        mTitleView.setTitle("收支明细");

        mAdapter = new MyAdapter();
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if (mLoading || mNoMoreRecord) {
                    return;
                }
                // The flag is set before the request, so further scroll-stop events during the
                // request are ignored.
                mLoading = true;
                mAdapter.setLoadState(mAdapter.LOADING);
                // getItemCount includes the footer, so count - 2 is the last record: with 10
                // records the count is 11 and index 9 is read. Its id is sent as the paging
                // cursor.
                MoneyRecordListBean.MoneyRecord mr = mAdapter.getItem(mAdapter.getItemCount() - 2);
                NetAdapter.getDriverMoneyRecord(MoneyRecordActivity.this, mr.id, new GetMoneyRecordAsyncHandler());
            }
        });
    }

    private void addMoneyRecord(MoneyRecordListBean bean) {
        // The footer is switched to its end state on every successful page before the records are
        // appended; a null, data-less or empty page instead marks the list finished.
        mAdapter.setLoadState(mAdapter.LOADING_END);
        if (null != bean && null != bean.data && bean.data.size() > 0) {
            mAdapter.addData(bean.data);
        } else {
            mNoMoreRecord = true;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }

    /**
     * Holds the appended records and always reports one extra row for the footer: positions below
     * dataList.size() are records, and the final position is the footer.
     */
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<MoneyRecordListBean.MoneyRecord> dataList = new ArrayList<>();

        private final int TYPE_ITEM = 1;
        private final int TYPE_FOOTER = 2;

        public final int LOADING = 1;
        public final int LOADING_COMPLETE = 2;
        public final int LOADING_END = 3;
        /**
         * Starts as LOADING_COMPLETE, so the first footer shows neither spinner nor end message.
         */
        private int loadState = LOADING_COMPLETE;

        public MyAdapter() {

        }

        public void addData(List<MoneyRecordListBean.MoneyRecord> list) {
            dataList.addAll(list);
            // A full refresh rebinds every row, including the footer.
            notifyDataSetChanged();
        }

        /**
         * Returns null for any index at or past the record count, such as the footer's position.
         */
        public MoneyRecordListBean.MoneyRecord getItem(int position) {
            if (position < dataList.size()) {
                return dataList.get(position);
            } else {
                return null;
            }
        }

        @Override
        public int getItemCount() {
            return dataList.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // The last position is always the footer: with 3 records the count is 4, so position 3
            // returns TYPE_FOOTER.
            if (position + 1 == getItemCount()) {
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView;
            if (viewType == TYPE_ITEM) {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_money_record, parent, false);
                RecyclerViewHolder recyclerViewHolder = new RecyclerViewHolder(itemView);
                return recyclerViewHolder;
            } else if (viewType == TYPE_FOOTER) {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_refresh_footer, parent, false);
                FootViewHolder footViewHolder = new FootViewHolder(itemView);
                return footViewHolder;
            } else {
                return null;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof RecyclerViewHolder) {
                RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
                MoneyRecordListBean.MoneyRecord record = getItem(position);
                // A null record, as at the footer index, leaves the row unbound.
                if (null != record) {
                    // A non-empty note is shown in place of the record name.
                    if (!TextUtils.isEmpty(record.note)) {
                        recyclerViewHolder.tvName.setText(record.note);
                    } else {
                        recyclerViewHolder.tvName.setText(record.name);
                    }
                    recyclerViewHolder.tvTime.setText(record.ctime);

                    // Amounts are in fen and formatted by CPDUtil.fenToYuan; zero and positive
                    // amounts are drawn red with a leading plus, and negatives are drawn black
                    // with no added prefix.
                    if (record.money >= 0) {
                        recyclerViewHolder.tvMoney.setTextColor(getResources().getColor(R.color.red));
                        recyclerViewHolder.tvMoney.setText("+" + CPDUtil.fenToYuan(record.money));
                    } else {
                        recyclerViewHolder.tvMoney.setTextColor(getResources().getColor(R.color.black));
                        recyclerViewHolder.tvMoney.setText(CPDUtil.fenToYuan(record.money));
                    }
                }

            } else if (holder instanceof FootViewHolder) {
                FootViewHolder footViewHolder = (FootViewHolder) holder;
                // LOADING shows spinner and text; LOADING_COMPLETE hides them but keeps their
                // space (INVISIBLE); LOADING_END removes them (GONE) and shows the end layout.
                switch (loadState) {
                    case LOADING:
                        footViewHolder.pbLoading.setVisibility(View.VISIBLE);
                        footViewHolder.tvLoading.setVisibility(View.VISIBLE);
                        footViewHolder.llEnd.setVisibility(View.GONE);
                        break;
                    case LOADING_COMPLETE:
                        footViewHolder.pbLoading.setVisibility(View.INVISIBLE);
                        footViewHolder.tvLoading.setVisibility(View.INVISIBLE);
                        footViewHolder.llEnd.setVisibility(View.GONE);
                        break;
                    case LOADING_END:
                        footViewHolder.pbLoading.setVisibility(View.GONE);
                        footViewHolder.tvLoading.setVisibility(View.GONE);
                        footViewHolder.llEnd.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * Changing the state redraws the whole list so the footer picks up its new look.
         */
        public void setLoadState(int loadState) {
            this.loadState = loadState;
            notifyDataSetChanged();
        }

        private class RecyclerViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;
            TextView tvMoney;
            TextView tvTime;

            RecyclerViewHolder(View view) {
                super(view);
                tvName = (TextView) view.findViewById(R.id.tv_name);
                tvMoney = (TextView) view.findViewById(R.id.tv_money);
                tvTime = (TextView) view.findViewById(R.id.tv_time);
            }
        }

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

    /**
     * Calls onLoadMore when a scroll comes to rest with the footer fully visible and the last
     * scroll delta positive. It casts the layout manager to LinearLayoutManager, which initView
     * installs.
     */
    public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

        /**
         * Overwritten on each onScrolled call, so only the direction of the last movement before
         * stopping counts.
         */
        private boolean isSlidingUpward = false;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            // 判断是否滚动到底部，并且是向上滑动
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastCompletelyVisibleItemPosition == linearLayoutManager.getItemCount() - 1 && isSlidingUpward) {
                onLoadMore();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // 根据dy的值来判断是向上滑动还是向下滑动
            // dy>0表示向上滑动，dy<0表示向下滑动
            isSlidingUpward = dy > 0;

        }

        public abstract void onLoadMore();

    }

    /**
     * Used by both the first-page request and every later page request.
     */
    private class GetMoneyRecordAsyncHandler extends AsyncStringHandler {

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            // mLoading is cleared first so the next page can be asked for; a null or unsuccessful
            // bean is dropped without changing the footer or mNoMoreRecord.
            mLoading = false;
            WaitingTask.closeDialog();
            MoneyRecordListBean bean = App.getInstance().getBeanFromJson(response, MoneyRecordListBean.class);
            if (null != bean && bean.isResultSuccess()) {
                mMoneyRecordListBean = bean;
                addMoneyRecord(mMoneyRecordListBean);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable e) {
            Log.i("", "");
            mLoading = false;
            WaitingTask.closeDialog();
            // Failure resets the footer to LOADING_COMPLETE and leaves mNoMoreRecord unchanged, so
            // scrolling to the bottom again requests the same page.
            mAdapter.setLoadState(mAdapter.LOADING_COMPLETE);
            Toast.makeText(MoneyRecordActivity.this, "加载失败", Toast.LENGTH_SHORT).show();

        }
    }
}
