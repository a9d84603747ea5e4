/*
 * Shows a paged, swipe-refreshable RecyclerView list and, on every data request, also polls
 * several side services (HeDan info, complaint list, service star list, daily bill report). Each
 * of these can open another screen or a dialog. Subclasses supply the adapter, the page size, the
 * list request via initNetTask, and the JSON-to-bean conversion. List responses arrive through
 * DataAsyncHandler, are converted off the main thread by GetBeanListTask, and are appended by
 * onBeanListGot. The paging offset is always the adapter's current item count, and throttling of
 * the side requests is kept as timestamps in SPUtil.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.ActivityForFragmentNormal;
import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.CommonTipsDialog;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.WaitingTask;
import com.peltevo.carpooltaxi.driver.activity.ComplainPayActivity;
import com.peltevo.carpooltaxi.driver.activity.DateBillReportActivity;
import com.peltevo.carpooltaxi.driver.activity.DriverStarListActivity;
import com.peltevo.carpooltaxi.driver.adapter.BasePageAdapter;
import com.peltevo.carpooltaxi.driver.bean.DateBillDriver;
import com.peltevo.carpooltaxi.driver.bean.DriverScoreBean;
import com.peltevo.carpooltaxi.driver.bean.DriverStarBean;
import com.peltevo.carpooltaxi.driver.bean.HeDanInfo;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.util.SPUtil;
import com.peltevo.carpooltaxi.driver.view.DividerItemDecoration;
import com.peltevo.carpooltaxi.driver.view.TitleView;

import java.util.List;

import net.calronix.lazy.repository.net.dto.BaseBean;

import org.apache.http.Header;

public abstract class BaseListFragment extends BaseFrag implements
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Message code that the handler reacts to; any other code is ignored.
     */
    private static final int MSG_REQUEST_DATA = 0x1;
    /**
     * Delay in milliseconds before the first load, so the request runs from the message queue
     * after onCreateView has returned.
     */
    private static final long FIRST_INIT_DELAY = 50;

    protected RecyclerView mViewList;
    protected TitleView mTitleView;
    protected View mEmptyTips;
    protected TextView mEmptyTipImg;

    /**
     * Created by the subclass in initViews; stays null when the layout has no recycler_view, which
     * the handler checks.
     */
    BasePageAdapter mAdapter;

    /**
     * Runs the first load: turns on the spinner and requests from an offset equal to the items
     * already held, or 0 when there is no adapter or item list.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_REQUEST_DATA) {
                if (mSwipeRefreshLayout != null)
                    mSwipeRefreshLayout.setRefreshing(true);
                if (mAdapter == null) {
                    requestData(0, false);
                } else {
                    requestData(mAdapter.getItems() == null ? 0 : mAdapter
                            .getItems().size(), false);
                }
            }
        }
    };
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_normal, container, false);
        initViews(view);
        return view;
    }

    /**
     * The adapter is created and initialized against the list before the listeners are attached,
     * and setAdapter comes last.
     */
    protected void initViews(View view) {
        mTitleView = (TitleView) view.findViewById(R.id.title_view);
        mViewList = (RecyclerView) view.findViewById(R.id.recycler_view);
        if (null != mViewList) {
            mViewList.setLayoutManager(initLayoutManager());
            mAdapter = initAdapter();
            mAdapter.init(mViewList);
            mViewList.setItemAnimator(new DefaultItemAnimator());
            mEmptyTips = view.findViewById(R.id.empty_propt);
            mEmptyTipImg = (TextView) view.findViewById(R.id.empty_propt_img);
            // Tapping the empty view retries from offset 0 without clearing the adapter, but only
            // when the network is connected; otherwise it shows a toast.
            mEmptyTips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CPDUtil.isNetworkConnected(mViewList.getContext())) {
                        mSwipeRefreshLayout.setRefreshing(true);
                        requestData(0, false);
                    } else
                        CPDUtil.toastUser(getContext(),
                                R.string.network_not_connection);
                }
            });
            // The next page starts at the count of items already held, e.g. with 20 items it
            // requests startFrom 20. When the adapter reports no more items, the footer is closed
            // with onFinishLoading(false) and no request is sent.
            mAdapter.setPagingableListener(new BasePageAdapter.Pagingable() {
                @Override
                public void onLoadMoreItems() {
                    if (mAdapter.hasMoreItems()) {
                        requestData(mAdapter.getItems() == null ? 0 : mAdapter
                                .getItems().size(), false);
                    } else {
                        mAdapter.onFinishLoading(false);
                    }
                }
            });
            mSwipeRefreshLayout = (SwipeRefreshLayout) view
                    .findViewById(R.id.swipe_refresh_widget);
            mSwipeRefreshLayout.setOnRefreshListener(this);
            mSwipeRefreshLayout.setEnabled(isSwipeRefreshLayoutEnabled()); // 是否动滑动刷新
            mSwipeRefreshLayout.setColorSchemeResources(
                    R.color.swipe_refrsh_color1, R.color.swipe_refrsh_color2,
                    R.color.swipe_refrsh_color3, R.color.swipe_refrsh_color4);
            mViewList.setAdapter(mAdapter);

        }
        // Posted even when the layout has no recycler view.
        mHandler.sendEmptyMessageDelayed(MSG_REQUEST_DATA, FIRST_INIT_DELAY);
    }

    /**
     * Chooses the text: offline gives net_error_tip; connected with isDataGotSucc true gives
     * no_data_tip; otherwise data_error_tip. The background is cleared in every case.
     */
    public void showEmpty() {
        if (null == mViewList)
            return;
        mViewList.setVisibility(View.GONE);
        Drawable drawable = null;
        if (!CPDUtil.isNetworkConnected(mViewList.getContext())) {
            mEmptyTipImg.setBackground(drawable);
            mEmptyTipImg.setText(R.string.net_error_tip);
        } else {
            if (isDataGotSucc()) {
                mEmptyTipImg.setBackground(drawable);
                mEmptyTipImg.setText(R.string.no_data_tip);
            } else {
                mEmptyTipImg.setBackground(drawable);
                mEmptyTipImg.setText(R.string.data_error_tip);
            }
        }
        mEmptyTips.setVisibility(View.VISIBLE);
    }

    /**
     * Defaults to false, so unless a subclass overrides it, an empty list while online shows the
     * data error text.
     */
    protected boolean isDataGotSucc() {
        return false;
    }

    /**
     * Any exception, such as a null empty view, is printed and swallowed.
     */
    public void hideEmpty() {
        try {
            if (null == mViewList)
                return;
            mViewList.setVisibility(View.VISIBLE);
            mEmptyTips.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called first in requestData with the offset; 0 means a fresh first page.
     */
    protected abstract void initNetTask(int startFrom);

    /**
     * Besides the list load, every call sends the HeDan info request without throttling and the
     * other side requests only when their throttle allows. With needWaiting set, a wait dialog is
     * shown and later closed in onBeanListGot.
     */
    protected void requestData(int startFrom, boolean needWaiting) {// 网络请求数据接口
        initNetTask(startFrom);
        hideEmpty();
        if (needWaiting) {
            WaitingTask.showWait(getContext());
        }
        // 获取司机当前的合单状态，如果有灰锁需要显示弹框提示
        NetAdapter.getHeDanInfo(getActivity(), new GetHeDanInfoAsyncHandler());

        // 获取司机投诉单列表
        long lastRefresh = (Long) SPUtil.getInstant(getActivity()).get(
                "last_refresh_complain_list", 0L);
        if (System.currentTimeMillis() - lastRefresh > 1000 * 60) {// 如果上次刷新时间已经超过了一分钟，则重新刷新一次
            // The timestamp is saved before the request is sent, so a failed request still blocks
            // another try for one minute.
            SPUtil.getInstant(getActivity()).save(
                    "last_refresh_complain_list", System.currentTimeMillis());
            NetAdapter.getComplainPayList(getActivity(),
                    new GetComplainListAsyncHandler());
        }

        // 获取司机服务之星列表
        long lastStarRefresh = (Long) SPUtil.getInstant(getActivity()).get(
                "last_refresh_driver_star_list", 0L);
        if (System.currentTimeMillis() - lastStarRefresh > 1000 * 60 * 60) {// 如果上次刷新时间已经超过了一小时，则重新刷新一次
            // Saved before sending, as with the complaint list, so a failure also waits an hour.
            SPUtil.getInstant(getActivity()).save(
                    "last_refresh_driver_star_list", System.currentTimeMillis());
            NetAdapter.getDriverStarList(getActivity(),
                    new GetDriverStarListAsyncHandler());
        }

        checkShowPromptDateBillReport();// 检查是否要显示日报
    }

    protected RecyclerView.LayoutManager initLayoutManager() {
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        return llm;
    }

    /**
     * Returns -1 when there is no list or the layout manager is of another type.
     */
    protected int findFirstVisibleItemPosition() {
        int position = -1;
        if (mViewList == null) {
            return position;
        }
        RecyclerView.LayoutManager layoutManager = mViewList.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) layoutManager)
                    .findFirstVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            position = ((GridLayoutManager) layoutManager)
                    .findFirstVisibleItemPosition();
        }
        return position;
    }

    /**
     * Builds a new divider for the list's context on each call; nothing here attaches it to the
     * list.
     */
    public RecyclerView.ItemDecoration getItemDecoration() {
        DividerItemDecoration divider = new DividerItemDecoration(
                mViewList.getContext(), 1);
        return divider;
    }

    protected abstract boolean isSwipeRefreshLayoutEnabled();

    protected abstract BasePageAdapter initAdapter();

    /**
     * A page shorter than this marks the end of paging in onBeanListGot.
     */
    protected abstract int getSizeInPage();// 每页的大小

    /**
     * Runs on the AsyncTask background thread; receives an empty string on failure or on a null
     * body, and may return null.
     */
    protected abstract List<? extends BaseBean> convertToBeanList(
            String responseBody);// 从Json数据中获取对应的实体Bean的列表

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        if (CPDUtil.isNetworkConnected(getContext())) {
            reloadData();
        } else {
            CPDUtil.toastUser(getContext(), R.string.network_not_connection);
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Clearing first makes onBeanListGot append to an empty list instead of the earlier pages.
     */
    public void reloadData() {
        if (mAdapter != null) {
            mAdapter.clearData();
        }
        requestData(0, false);
    }

    /**
     * Starts the spinner itself; when offline it only shows a toast and starts no spinner.
     */
    public void reloadWithUi() {
        if (CPDUtil.isNetworkConnected(getContext())) {
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(true);
            }
            reloadData();
        } else {
            CPDUtil.toastUser(getContext(), R.string.network_not_connection);
        }
    }

    /**
     * The most recently constructed DataAsyncHandler. Responses reaching older handlers are
     * dropped, so a superseded load, e.g. a refresh made while a page is pending, cannot append
     * stale rows.
     */
    private DataAsyncHandler mCurrentDataAsyncHandler;

    public class DataAsyncHandler extends AsyncStringHandler {
        /**
         * Construction alone makes this the current handler, so the order of creation, not of
         * sending, decides which response counts.
         */
        public DataAsyncHandler() {
            mCurrentDataAsyncHandler = this;
        }

        @Override
        public void onFailure(int i, Header[] headers, String s,
                              Throwable throwable) {
            // A failure is converted from an empty body; if that yields null, the items stay as
            // they are and the empty view shows only when nothing is held.
            if (mCurrentDataAsyncHandler == this) {
                new GetBeanListTask().execute("");
            }
        }

        @Override
        public void onSuccess(int i, Header[] headers, String s) {
            if (mCurrentDataAsyncHandler == this) {
                new GetBeanListTask().execute(s == null ? "" : s);
            }
        }
    }

    /**
     * A null list keeps load-more enabled and may show the empty view. Otherwise the page is
     * appended: the adapter's list grows in place by addAll, or the received list becomes the
     * adapter's list when it had none. With a page size of 20, a page of 20 rows keeps load-more
     * on, while a page of 7 turns it off.
     */
    protected void onBeanListGot(List<BaseBean> list) {
        WaitingTask.closeDialog();
        mSwipeRefreshLayout.setRefreshing(false);
        hideEmpty();
        if (list == null) {
            mAdapter.onFinishLoading(true);
            checkShowEmpty(mAdapter);
            return;
        }
        List items = mAdapter.getItems();
        if (items == null) {
            items = list;
        } else {
            items.addAll(list);
        }
        mAdapter.setItems(items);
        if (list.size() < getSizeInPage()) {
            mAdapter.onFinishLoading(false); // 提示没有更多数据啦
        } else
            mAdapter.onFinishLoading(true); // 恢复加载更多视图
        checkShowEmpty(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Uses a raw AsyncTask: the parameter goes through toString and the result is cast unchecked.
     * Exceptions from onBeanListGot are printed, which leaves the spinner and wait dialog in
     * whatever state they had reached.
     */
    private class GetBeanListTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object... params) {
            String s = params[0].toString();
            return convertToBeanList(s);
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            try {
                onBeanListGot(o == null ? null : (List<BaseBean>) o);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The parameter hides the field of the same name. This only shows the empty view; hiding it is
     * done by the earlier hideEmpty call.
     */
    protected void checkShowEmpty(final BasePageAdapter mAdapter) {
        List items = mAdapter.getItems();
        if (items == null || items.size() == 0) {
            showEmpty();
        }
    }

    /**
     * On success it calls the refreshHeDanInfo hook, and a popType of 1 opens the lock tip screen;
     * failures are ignored.
     */
    private class GetHeDanInfoAsyncHandler extends AsyncStringHandler {

        @Override
        public void onSuccess(int statusCode, Header[] headers, String s) {
            HeDanInfo heDanInfo = App.getInstance()
                    .getBeanFromJson(s, HeDanInfo.class);
            if (heDanInfo.isResultSuccess()) {
                refreshHeDanInfo(heDanInfo);
                if (heDanInfo.getPopType() == 1) {// 弹出灰锁提示
                    showHeDanLockTipDialog(heDanInfo);
                }
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, String s,
                              Throwable throwable) {

        }
    }

    /**
     * Empty hook for subclasses, called only after a successful HeDan info response.
     */
    protected void refreshHeDanInfo(HeDanInfo heDanInfo) {
    }

    /**
     * Opens the generic fragment host activity, naming the fragment class in the "frag" extra and
     * passing the info under "HeDanInfo".
     */
    protected void showHeDanLockTipDialog(HeDanInfo heDanInfo) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ActivityForFragmentNormal.class);
        intent.putExtra("frag",
                "com.peltevo.carpooltaxi.driver.frag.HeDanReceiveDialogFrag");
        intent.putExtra("HeDanInfo", heDanInfo);
        startActivity(intent);
    }

    /**
     * Opens ComplainPayActivity with the raw JSON only when the complaint list is non-empty;
     * failures are ignored.
     */
    private class GetComplainListAsyncHandler extends AsyncStringHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String s) {
            DriverScoreBean driverScoreBean = App.getInstance()
                    .getBeanFromJson(s, DriverScoreBean.class);
            if (driverScoreBean != null
                    && driverScoreBean.getComplainList() != null
                    && driverScoreBean.getComplainList().size() > 0) {// 如果获取到投诉单列表，则跳转到投诉单列表页面
                ComplainPayActivity.actionComplainPayActivity(getContext(), s);
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, String s,
                              Throwable throwable) {
        }
    }

    /**
     * Acts when any of the three lists is non-empty. The star screen opens only when sdate differs
     * from the stored date, and sdate is stored afterwards, so each date is shown once: if the
     * stored date already equals sdate, no screen opens.
     */
    private class GetDriverStarListAsyncHandler extends AsyncStringHandler {

        @Override
        public void onSuccess(int statusCode, Header[] headers, String s) {
            DriverStarBean driverStarBean = App.getInstance()
                    .getBeanFromJson(s, DriverStarBean.class);
            if (driverStarBean != null
                    && ((driverStarBean.rankList != null && driverStarBean.rankList
                    .size() > 0)
                    || (driverStarBean.unRankList != null && driverStarBean.unRankList
                    .size() > 0) || (driverStarBean.disableList != null && driverStarBean.disableList
                    .size() > 0))) {// 如果获取到服务之星列表，显示服务之星榜界面
                String lastShowDate = (String) SPUtil.getInstant(getActivity())
                        .get("last_show_driver_star_date", "");
                if (!TextUtils.equals(driverStarBean.sdate, lastShowDate)) {
                    DriverStarListActivity.actionDriverStarListActivity(
                            getContext(), s);
                }
                SPUtil.getInstant(getActivity()).save(
                        "last_show_driver_star_date", driverStarBean.sdate);
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, String s,
                              Throwable throwable) {
            // Failure only writes an empty log line.
            Log.i("", "");
        }
    }

    /**
     * The last daily report dialog, checked so a second one is not stacked on top while it is
     * showing.
     */
    private AlertDialog mDialog;

    /**
     * Returns early when the dialog is showing or the last reminder was under five minutes ago,
     * e.g. two minutes ago. The timestamp is saved right after sending, before any response, so a
     * failed request also waits five minutes.
     */
    private void checkShowPromptDateBillReport() {// 检查日报是否需要显示（如有新日报，且需要提醒）
        if (mDialog != null && mDialog.isShowing()) {// 检查是否已经显示
            return;
        }
        long lastShow = (Long) SPUtil.getInstant(getActivity()).get(
                "last_show_prompt_report_date_bill", 0L);
        if (System.currentTimeMillis() - lastShow < 1000 * 60 * 5) {// 距离上次提醒查看日报小于5分钟，则继续等待
            return;
        }
        NetAdapter.getDriverDateBillNew(getActivity(),
                new AsyncStringHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers,
                                          String responseBody) {
                        DateBillDriver dateBillDriver = App.getInstance()
                                .getBeanFromJson(responseBody,
                                        DateBillDriver.class);
                        // A successful result with a poptype above 0 opens the dialog; any other
                        // value shows nothing.
                        if (dateBillDriver.isResultSuccess()
                                && dateBillDriver.poptype > 0) {
                            showPromptDateBillReport(dateBillDriver);
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers,
                                          String responseBody, Throwable error) {
                    }
                });

        SPUtil.getInstant(getActivity()).save(
                "last_show_prompt_report_date_bill",
                System.currentTimeMillis());
    }

    /**
     * Confirm opens DateBillReportActivity, and cancel has no listener. The new dialog replaces
     * the one held in mDialog.
     */
    private void showPromptDateBillReport(DateBillDriver dateBillDriver) {
        mDialog = new CommonTipsDialog(getActivity()).showTipsDilaog(
                dateBillDriver.poptitle, dateBillDriver.popcontent,
                getString(R.string.btn_confirm),
                getString(R.string.btn_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getActivity(),
                                DateBillReportActivity.class);
                        startActivity(intent);
                    }
                }, null);

    }
}
