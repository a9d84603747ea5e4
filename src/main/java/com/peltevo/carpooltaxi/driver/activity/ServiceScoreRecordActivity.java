/*
 * Lists the driver's service score history one page at a time. The first request passes 0. Each
 * later page is requested with the id of the last loaded entry, once the user scrolls up to the
 * footer row. MyAdapter appends each page and keeps one footer row whose look follows loadState. A
 * single handler type serves every request: it closes the wait dialog, appends the data on success
 * and sets the footer state.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.BaseActivity;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.WaitingTask;
import com.peltevo.carpooltaxi.driver.bean.DriverScoreBean;
import com.peltevo.carpooltaxi.driver.bean.ServiceScoreListBean;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.DateUtil;
import com.peltevo.carpooltaxi.driver.view.TitleView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

public class ServiceScoreRecordActivity extends BaseActivity implements View.OnClickListener {
    private MyAdapter mAdapter;
    private TitleView mTitleView;
    private RecyclerView mRecyclerView;
    private ServiceScoreListBean mServiceScoreListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.mainInverseTheme);
        setContentView(R.layout.activity_service_score_record);
        ButterKnife.bind(this);
        initView();
        WaitingTask.showWait(this);
        // Passing 0 asks for the first page; later pages pass the id of the last entry held.
        NetAdapter.getServiceScoreRecord(this, 0, new GetServiceScoreRecordAsyncHandler());
    }


    private void initView() {
        mTitleView = (TitleView) findViewById(R.id.title_view);
        mTitleView.setTitleBackVisibility(View.VISIBLE);
        mTitleView.setTitleBackOnClickListener(this);
        mTitleView.setTitle(R.string.title_service_score_record);
        mAdapter = new MyAdapter();
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);


        // Fires once scrolling stops with the footer fully visible after an upward swipe, as
        // decided by EndlessRecyclerOnScrollListener below.
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                mAdapter.setLoadState(mAdapter.LOADING);
                WaitingTask.showWait(ServiceScoreRecordActivity.this);
                // last data item, just before the footer
                DriverScoreBean.ScoreEntity item = mAdapter.getItem(mAdapter.getItemCount() - 2);
                // The last entry's id is the cursor for the next page. For example, with 10
                // entries getItemCount is 11, so index 9 is read.
                NetAdapter.getServiceScoreRecord(ServiceScoreRecordActivity.this, item.getId(), new GetServiceScoreRecordAsyncHandler());
            }
        });
    }

    /**
     * Any successful response sets the footer to its end state, whether or not the page held
     * entries. Missing or empty data appends nothing.
     */
    private void addMoneyRecord(ServiceScoreListBean bean) {
        mAdapter.setLoadState(mAdapter.LOADING_END);
        if (bean != null&&bean.data!=null && bean.data.size() > 0) {
            mAdapter.addData(bean.data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }

    private class GetServiceScoreRecordAsyncHandler extends AsyncStringHandler {
        @Override
        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            // On failure the footer returns to its idle state.
            WaitingTask.closeDialog();
            mAdapter.setLoadState(mAdapter.LOADING_COMPLETE);
        }

        @Override
        public void onSuccess(int i, Header[] headers, String s) {
            WaitingTask.closeDialog();
            // Only a non-null bean that reports success is stored and appended. Otherwise the
            // dialog closes and the footer keeps its current state, for example LOADING after a
            // load-more request.
            ServiceScoreListBean bean = App.getInstance().getBeanFromJson(s, ServiceScoreListBean.class);
            if (bean != null && bean.isResultSuccess()) {
                mServiceScoreListBean = bean;
                addMoneyRecord(mServiceScoreListBean);
            }
        }
    }

    /**
     * Data rows are followed by exactly one footer row, so the count is data size + 1 and the last
     * position is always the footer.
     */
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int TYPE_ITEM = 1;
        private final int TYPE_FOOTER = 2;

        private List<DriverScoreBean.ScoreEntity> dataList = new ArrayList<>();
        /**
         * The starting value 2 equals LOADING_COMPLETE, so the footer keeps its height but shows
         * nothing until a request changes the state.
         */
        private int loadState = 2;
        public final int LOADING = 1;
        public final int LOADING_COMPLETE = 2;
        public final int LOADING_END = 3;

        public void addData(List<DriverScoreBean.ScoreEntity> transferList) {
            dataList.addAll(transferList);
            notifyDataSetChanged();
        }

        /**
         * The footer position, which is past the data, gives null, and onBindViewHolder skips
         * binding for null.
         */
        public DriverScoreBean.ScoreEntity getItem(int position) {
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
            // For example, with 3 entries the count is 4 and position 3 is the footer.
            if ((position + 1) == getItemCount()) {
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_ITEM) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_service_score_record, parent, false);
                return new RecyclerViewHolder(view);
            } else if (viewType == TYPE_FOOTER) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_refresh_footer, parent, false);
                return new FootViewHolder(view);
            }
            // getItemViewType returns only the two types above, so this line is not reached for
            // positions of this adapter.
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof RecyclerViewHolder) {
                RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
                DriverScoreBean.ScoreEntity item = getItem(position);
                if (item != null) {
                    // The entry's ctime is parsed with pattern2 and shown reformatted with
                    // pattern.
                    Date date = DateUtil.strToDate(item.getCtime(), DateUtil.pattern2);
                    String dataStr = DateUtil.dateToStr(date, DateUtil.pattern);
                    viewHolder.tvTime.setText(dataStr);
                    viewHolder.tvScore.setText(String.valueOf(item.getScore()));
                }
            } else if (holder instanceof FootViewHolder) {
                FootViewHolder viewHolder = (FootViewHolder) holder;
                // LOADING shows the spinner and its text. LOADING_COMPLETE hides them with
                // INVISIBLE, which keeps the footer's height. LOADING_END replaces them with the
                // end view.
                switch (loadState) {
                    case LOADING:
                        viewHolder.pbLoading.setVisibility(View.VISIBLE);
                        viewHolder.tvLoading.setVisibility(View.VISIBLE);
                        viewHolder.llEnd.setVisibility(View.GONE);
                        break;
                    case LOADING_COMPLETE:
                        viewHolder.pbLoading.setVisibility(View.INVISIBLE);
                        viewHolder.tvLoading.setVisibility(View.INVISIBLE);
                        viewHolder.llEnd.setVisibility(View.GONE);
                        break;
                    case LOADING_END:
                        viewHolder.pbLoading.setVisibility(View.GONE);
                        viewHolder.tvLoading.setVisibility(View.GONE);
                        viewHolder.llEnd.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }


        /**
         * The whole data set is re-notified, so the footer rebinds with the new state.
         */
        public void setLoadState(int state) {
            loadState = state;
            notifyDataSetChanged();
        }


        private class FootViewHolder extends RecyclerView.ViewHolder {
            ProgressBar pbLoading;
            TextView tvLoading;
            LinearLayout llEnd;

            FootViewHolder(View itemView) {
                super(itemView);
                pbLoading = (ProgressBar) itemView.findViewById(R.id.pb_loading);
                tvLoading = (TextView) itemView.findViewById(R.id.tv_loading);
                llEnd = (LinearLayout) itemView.findViewById(R.id.ll_end);

            }
        }

        private class RecyclerViewHolder extends RecyclerView.ViewHolder {
            TextView tvScore;
            TextView tvTime;

            RecyclerViewHolder(View itemView) {
                super(itemView);
                tvScore = (TextView) itemView.findViewById(R.id.tv_score);
                tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            }
        }
    }

    /**
     * The cast in onScrollStateChanged means the list must use a LinearLayoutManager.
     * isSlidingUpward remembers the direction of the most recent scroll step.
     */
    public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
        private boolean isSlidingUpward = false;

        public abstract void onLoadMore();

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int lastItemPosition = manager.findLastCompletelyVisibleItemPosition();
                // The last adapter position is the footer, so this fires only when the footer is
                // completely visible, the scroll is idle and the last step had positive dy.
                if (lastItemPosition == (manager.getItemCount() - 1) && isSlidingUpward) {
                    onLoadMore();
                }
            }

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // A positive dy means the content moved toward its end; a dy of 0 counts as not
            // sliding upward.
            isSlidingUpward = dy > 0;
        }

    }

}
