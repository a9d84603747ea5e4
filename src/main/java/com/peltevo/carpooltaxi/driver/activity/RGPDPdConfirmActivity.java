/*
 * Takes the driver through confirming dispatched orders one at a time. onCreate finds the views
 * and calls reloadData, which fetches the order list; updateUi then uses getCurrentOrder to choose
 * the first route stop whose order is not yet confirmed and is in the dispatched list, and fills
 * the screen from it. A handler message repeats every second to redraw the countdown on the button
 * until onDestroy removes it. The button confirms the shown order with the server, remembers its
 * id, dials the returned phone number and reloads, so the next order appears. The activity
 * finishes when no order is left.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.BaseActivity;
import com.peltevo.carpooltaxi.driver.InfoWindowActivity;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.WaitingTask;
import com.peltevo.carpooltaxi.driver.adapter.OrdersListBean;
import com.peltevo.carpooltaxi.driver.bean.NavigateInfo;
import com.peltevo.carpooltaxi.driver.bean.UserOrderBean;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class RGPDPdConfirmActivity extends BaseActivity implements View.OnClickListener {

    private OrdersListBean mBean;
    private TextView mTvIndex;
    private TextView mTvArriveTime;
    private TextView mTvOrderInfo;
    private TextView mTvSCity;
    private TextView mTvSAddr;
    private TextView mTvECity;
    private TextView mTvEAddr;
    private TextView mTvSMap;
    private TextView mTvEMap;
    private TextView mTvNote;
    private Button mBtnCall;
    private Myhandler mHandler;
    /**
     * Order ids confirmed on this screen. getCurrentOrder skips them, so an order the reloaded
     * list still contains is not shown again.
     */
    private List<String> mConfirmedOrders = new ArrayList<String>();
    /**
     * Stays null until updateUi first runs. Clicks, button refreshes and the back key all check
     * it.
     */
    private UserOrderBean mCurrentOrder;

    /**
     * Each MSG_REFRESH_BUTTON redraws the button and schedules the next message. This makes a
     * one-second loop that runs until stopRefreshButton removes the pending message. The handler
     * is created in onCreate, so it runs on the main thread.
     */
    class Myhandler extends Handler {
        public static final int MSG_REFRESH_BUTTON = 1;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_REFRESH_BUTTON) {
                refreshButton();
                startRefreshButton();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_pd_confirm);
        mHandler = new Myhandler();
        mTvIndex = (TextView) findViewById(R.id.tv_index);
        mTvArriveTime = (TextView) findViewById(R.id.tv_arrive_time);
        mTvOrderInfo = (TextView) findViewById(R.id.tv_order_info);
        mTvSCity = (TextView) findViewById(R.id.tv_scity);
        mTvSAddr = (TextView) findViewById(R.id.tv_saddr);
        mTvECity = (TextView) findViewById(R.id.tv_ecity);
        mTvEAddr = (TextView) findViewById(R.id.tv_eaddr);
        mTvSMap = (TextView) findViewById(R.id.tv_start_map);
        mTvEMap = (TextView) findViewById(R.id.tv_end_map);
        mTvNote = (TextView) findViewById(R.id.tv_note);
        mBtnCall = (Button) findViewById(R.id.btn_call);
        mTvSMap.setOnClickListener(this);
        mTvEMap.setOnClickListener(this);
        mBtnCall.setOnClickListener(this);
        reloadData();
        // Starts the countdown loop. Ticks that come before the data arrive do nothing, because
        // refreshButton returns while no order is set.
        startRefreshButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending message ends the refresh loop.
        stopRefreshButton();
    }

    public void updateUi() {
        Map<Integer, Object> map = getCurrentOrder();
        // Null means no unconfirmed path item matches a dispatched order, so the screen closes.
        if (map == null) {
            finish();
            return;
        }
        int index = (Integer) map.get(1);
        mCurrentOrder = (UserOrderBean) map.get(2);
        NavigateInfo.Item item = (NavigateInfo.Item) map.get(3);
        // index is the zero-based position in the whole route path, counting confirmed stops too,
        // and it is shown one-based: position 0 shows "1".
        mTvIndex.setText(String.valueOf(index + 1));
        // The times are in seconds and Date needs milliseconds, so 1,000 becomes 1,000,000.
        String str = "请在" + DateUtil.dateToStr(new Date(item.realetime * 1000L), DateUtil.pattern3)
                + "点前，到达乘客上车点";
        mTvArriveTime.setText(str);
        mTvOrderInfo.setText(getString(R.string.pd_confirm_order_info, mCurrentOrder.pnum,
                DateUtil.dateToStr(new Date(item.realstime * 1000L), DateUtil.pattern3)));
        mTvSCity.setText(mCurrentOrder.linesaddr);
        mTvECity.setText(mCurrentOrder.lineeaddr);
        mTvSAddr.setText(mCurrentOrder.saddrname);
        mTvEAddr.setText(mCurrentOrder.eaddrname);
        // The note line is written only when the order has note text.
        if (!TextUtils.isEmpty(mCurrentOrder.getNoteDetail(this))) {
            mTvNote.setText("备注：" + mCurrentOrder.getNoteDetail(this));
        }
        // The tag carries the order to onClick, which reads it back when the button is pressed.
        mBtnCall.setTag(mCurrentOrder);
        refreshButton();
    }

    /**
     * Walks the route path in order and returns the first item whose order is unconfirmed and
     * found in pddlgorders. Key 1 holds its index, 2 the order and 3 the path item. Example: path
     * [A, B, C], confirmed {A}, orders {B, C} gives index 1 and order B. Items with no matching
     * order are passed over.
     */
    private Map<Integer, Object> getCurrentOrder() {
        List<NavigateInfo.Item> itemsList = mBean.navigate.content.path;
        ArrayList<UserOrderBean> orderBeans = mBean.pddlgorders;
        Map<Integer, Object> map = new HashMap<Integer, Object>();
        for (int i = 0; i < itemsList.size(); i++) {
            NavigateInfo.Item item = itemsList.get(i);
            if (mConfirmedOrders.contains(item.orderid)) {
                continue;
            }
            for (UserOrderBean b : orderBeans) {
                if (TextUtils.equals(item.orderid, b.orderid)) {
                    map.put(1, i);
                    map.put(2, b);
                    map.put(3, item);
                    return map;
                }
            }
        }
        return null;
    }

    /**
     * Schedules the next tick one second later.
     */
    private void startRefreshButton() {
        mHandler.sendEmptyMessageDelayed(Myhandler.MSG_REFRESH_BUTTON, 1000L);
    }

    private void stopRefreshButton() {
        mHandler.removeMessages(Myhandler.MSG_REFRESH_BUTTON);
    }

    private void refreshButton() {
        long time;
        if (mCurrentOrder == null)
            return;
        // The remaining time in milliseconds is shown as whole seconds, so 5,400 shows "5". Zero
        // or less shows the timeout text.
        time = mCurrentOrder.getPaidanTimeoutLeftMillionSecond();
        if (time > 0)
            mBtnCall.setText(getString(R.string.pd_confirm_btn, String.valueOf(time / 1000L)));
        else
            mBtnCall.setText(getString(R.string.pd_confirm_btn, "超时"));
    }

    /**
     * Fetches the order list again. On success it closes the wait dialog and parses the reply. It
     * finishes when there are no dispatched orders or no route, and otherwise calls updateUi. A
     * failed reply shows the server's tip, and a network failure shows a retry prompt.
     */
    private void reloadData() {
        NetAdapter.getMyOrderList(this, new AsyncStringHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                mBean = App.getInstance().getBeanFromJson(responseString, OrdersListBean.class);
                WaitingTask.closeDialog();
                if (mBean.isResultSuccess()) {
                    if (mBean.pddlgorders == null || mBean.pddlgorders.size() == 0 || mBean.navigate == null) {
                        finish();
                    } else
                        updateUi();
                } else
                    CPDUtil.toastUser(RGPDPdConfirmActivity.this, mBean.getShowTip(RGPDPdConfirmActivity.this));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                WaitingTask.closeDialog();
                CPDUtil.toastUser(RGPDPdConfirmActivity.this, R.string.retry_network_connect);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until an order has been loaded.
        if (mCurrentOrder == null)
            return;
        switch (v.getId()) {
        case R.id.btn_call:
            // The order comes from the button's tag, which updateUi set to mCurrentOrder.
            UserOrderBean order = (UserOrderBean) v.getTag();
            confirmPdOrder(order);
            break;
        case R.id.tv_start_map:
            openMap(mCurrentOrder.slat, mCurrentOrder.slng, mCurrentOrder.saddrname, mCurrentOrder.saddr);
            break;
        case R.id.tv_end_map:
            openMap(mCurrentOrder.elat, mCurrentOrder.elng, mCurrentOrder.eaddrname, mCurrentOrder.eaddr);
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mCurrentOrder != null) {
            // Once an order is shown, back is swallowed, so the screen ends only through finish
            // once no order is left.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens InfoWindowActivity for one point. The start and the end are both passed under the same
     * Param_Elat and Param_Elng keys, together with the title and description.
     */
    protected void openMap(double lat, double lng, String title, String desc) {
        Intent intent = new Intent();
        intent.setClass(RGPDPdConfirmActivity.this, InfoWindowActivity.class);
        intent.putExtra("Param_Elat", lat);
        intent.putExtra("Param_Elng", lng);
        intent.putExtra("Param_Title", title);
        intent.putExtra("Param_Desc", desc);
        startActivity(intent);
    }

    /**
     * Shows a wait dialog and sends the order id to the server. The success and failure paths both
     * reload the list, so the screen follows the server's state either way.
     */
    protected void confirmPdOrder(final UserOrderBean order) {
        WaitingTask.showWait(this);
        NetAdapter.confirmPdInfo(this, order.orderid, new AsyncStringHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                WaitingTask.closeDialog();
                UserOrderBean orderBean = App.getInstance().getBeanFromJson(responseString, UserOrderBean.class);
                if (orderBean.isResultSuccess()) {
                    // The id is recorded before reloadData, so that getCurrentOrder moves on to
                    // the next order.
                    mConfirmedOrders.add(order.orderid);
                    // Dials the phone number from the confirm response.
                    App.getInstance().callPhone(RGPDPdConfirmActivity.this, orderBean.phone);
                } else
                    CPDUtil.toastUser(RGPDPdConfirmActivity.this, orderBean.getShowTip(RGPDPdConfirmActivity.this));
                // Reloads whether or not the confirm succeeded. A refused order stays unconfirmed
                // and is shown again.
                reloadData();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                WaitingTask.closeDialog();
                CPDUtil.toastUser(RGPDPdConfirmActivity.this, R.string.retry_network_connect);
                reloadData();
            }
        });
    }
}
