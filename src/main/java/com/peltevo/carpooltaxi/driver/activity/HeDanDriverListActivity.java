/*
 * Shows a pull-to-refresh list of drivers, each row with a name, a minutes count and a finished or
 * unfinished status. onCreate builds the views and sends the first request, and each swipe sends
 * another. Every request gets a new handler that records itself as the current one. Only the
 * current handler stops the spinner, shows a toast or passes the parsed list to the adapter, which
 * replaces its whole list and redraws.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.BaseActivity;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.bean.HeDanDriverList;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.view.DividerItemDecoration;
import com.peltevo.carpooltaxi.driver.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class HeDanDriverListActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private TitleView mTitleView;
    private RecyclerView mViewList;
    private ImageView mTvEmpty;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private DriverListAdapter mDriverListAdapter;
    private GetHeDanDriverListAsyncHandler mGetHeDanDriverListAsyncHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout is inflated with it.
        setTheme(R.style.mainInverseTheme);
        setContentView(R.layout.activity_hedan_driver_list);
        initView();
        // Runs after initView because the response handler uses the swipe layout and adapter
        // created there.
        getHeDanDriverList();
    }

    private void initView() {
        mTitleView = (TitleView) findViewById(R.id.title_view);
        mTitleView.setTitle(R.string.title_hedan_driver_list);
        mTitleView.setTitleBackVisibility(View.VISIBLE);
        mTitleView.setTitleBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mViewList = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mViewList.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mViewList.setLayoutManager(linearLayoutManager);

        mDriverListAdapter = new DriverListAdapter(this);
        mViewList.setItemAnimator(new DefaultItemAnimator());
        // 1: vertical list divider
        mViewList.addItemDecoration(new DividerItemDecoration(mViewList.getContext(), 1));
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swipe_refrsh_color1, R.color.swipe_refrsh_color2, R.color.swipe_refrsh_color3, R.color.swipe_refrsh_color4);
        mViewList.setAdapter(mDriverListAdapter);

    }

    /**
     * The adapter keeps the server's list object as its data rather than copying it.
     */
    private void setHeDanDriverList(HeDanDriverList driverList) {
        mDriverListAdapter.setData(driverList.getDriverList());
    }

    private void getHeDanDriverList() {
        // A new handler is made for each call, and its constructor makes it the only one whose
        // callbacks take effect.
        NetAdapter.getHeDanDriverList(this, true, new GetHeDanDriverListAsyncHandler());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onRefresh() {
        // Each swipe sends a new request; the callback of the newest handler turns the spinner
        // off.
        getHeDanDriverList();
    }

    public class DriverListAdapter extends RecyclerView.Adapter {
        private Context mContext;
        private LayoutInflater mLayoutInflater;

        /**
         * Starts empty so getItemCount returns 0 until the first successful response.
         */
        private List<HeDanDriverList.HeDanDriverInfo> driverList = new ArrayList<>();

        public DriverListAdapter(Context context) {
            mContext = context;
            mLayoutInflater = LayoutInflater.from(mContext);
        }

        /**
         * Swaps in the given list as it is and redraws every row, since there is no per-item
         * change tracking.
         */
        public void setData(List<HeDanDriverList.HeDanDriverInfo> list) {
            driverList = list;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = mLayoutInflater.inflate(R.layout.list_item_hedan_driver_list, viewGroup, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            // A null entry returns early and leaves the recycled row's views showing what was
            // bound for an earlier position.
            HeDanDriverList.HeDanDriverInfo info = driverList.get(i);
            if (info == null) {
                return;
            }
            MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
            myViewHolder.tvDriverName.setText(info.getName());
            // The minutes value is passed as the format argument of the append_minute string
            // resource.
            myViewHolder.tvHedanWorkMinutes.setText(getString(R.string.append_minute, info.getWorkMinutes()));

            // Any positive value counts as finished; 0 or a negative value shows the unfinished
            // text.
            if (info.isFinished() > 0) {
                myViewHolder.tvStatus.setText(R.string.hedan_status_finish);
            } else {
                myViewHolder.tvStatus.setText(R.string.hedan_status_unfinish);
            }


        }

        @Override
        public int getItemCount() {
            return driverList.size();
        }


        /**
         * The three fields are filled by the generated ViewBinder when ButterKnife.bind runs in
         * the constructor.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

            public TextView tvDriverName;
            public TextView tvHedanWorkMinutes;
            public TextView tvStatus;

            public MyViewHolder(View view) {
                super(view);
                try {
                    // If binding throws, the exception is only printed and the text-view fields
                    // stay null.
                    ButterKnife.bind(this, view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public class GetHeDanDriverListAsyncHandler extends AsyncStringHandler {
        public GetHeDanDriverListAsyncHandler() {
            // Overwrites the activity's current-handler field, so any handler created for an
            // earlier request no longer counts as current.
            mGetHeDanDriverListAsyncHandler = this;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // Stale callbacks are dropped. If the user refreshes twice and the first response
            // arrives after the second handler was created, this check fails and nothing happens.
            if (mGetHeDanDriverListAsyncHandler == this) {
                mSwipeRefreshLayout.setRefreshing(false);
                // The tip comes from an empty bean because no response body is parsed on failure.
                HeDanDriverList heDanDriverList = new HeDanDriverList();
                CPDUtil.toastUser(HeDanDriverListActivity.this, heDanDriverList.getShowTip(HeDanDriverListActivity.this));
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            if (mGetHeDanDriverListAsyncHandler == this) {
                mSwipeRefreshLayout.setRefreshing(false);
                HeDanDriverList heDanDriverList = App.getInstance().getBeanFromJson(responseString, HeDanDriverList.class);

                // Only a successful result replaces the list; otherwise the old rows stay and the
                // server's tip is shown as a toast.
                if (heDanDriverList.isResultSuccess()) {
                    setHeDanDriverList(heDanDriverList);
                } else {
                    CPDUtil.toastUser(HeDanDriverListActivity.this, heDanDriverList.getShowTip(HeDanDriverListActivity.this));
                }


            }
        }
    }
}
