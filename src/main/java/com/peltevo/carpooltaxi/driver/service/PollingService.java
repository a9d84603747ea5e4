/*
 * Each time the service is started, it asks the server for the order list through NetAdapter and
 * hands every returned order to App.addOrderAsTts. Before that hand-off, each order is checked
 * against TtsService's static id lists. If at least one order had not been seen there, the
 * comma-joined ids of the whole batch are confirmed back to the server and PushUtil observers are
 * notified with an empty PushResultBean. The only state kept between starts is the static
 * timestamp of the previous poll, which is used for logging.
 */
package com.peltevo.carpooltaxi.driver.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.orhanobut.logger.Logger;
import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.bean.OrderListBean;
import com.peltevo.carpooltaxi.driver.bean.UserOrderBean;
import com.peltevo.carpooltaxi.driver.net.AsyncNoHandleStateStringHandler;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.PushUtil;
import com.peltevo.carpooltaxi.driver.util.YYUtil;

import net.calronix.lazy.repository.net.dto.PushResultBean;

import org.apache.http.Header;

/**
 * 轮询拉取订单列表的服务
 */
public class PollingService extends Service {

	public static final String ACTION = "com.peltevo.carpooltaxi.driver.service.PollingService";

	/**
	 * Time of the previous poll in epoch milliseconds, zero until the first poll. Because it is
	 * static it outlives one service instance within the process.
	 */
	static long lastMillionSecond = 0;
	
	static final long sleepMillionSecond = 15000L;


	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
	}

	/**
	 * Every start request triggers exactly one poll; the service keeps no timer of its own and
	 * relies on being started again.
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		checkService();
	}

	void checkService() {

		// The first poll has no earlier time to compare against, so it logs the absolute time.
		// Later polls log the gap in seconds, e.g. a 15000 ms gap prints 15.0.
		if (lastMillionSecond > 0) {
			YYUtil.err("PollingService onStart spend time: "
					+ (System.currentTimeMillis() - lastMillionSecond) / 1000f);
		} else {
			YYUtil.err("PollingService onStart " + System.currentTimeMillis());
		}
		lastMillionSecond = System.currentTimeMillis();

		NetAdapter.pullGetOrderList(getApplicationContext(), 0, 200,
				new AsyncNoHandleStateStringHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  String content) {
						Logger.t("PollingService").d("content = " + content);
						OrderListBean bean = App.getInstance().getBeanFromJson(
								content, OrderListBean.class);
						// Failed results and empty lists end the callback here, so nothing is
						// confirmed and no observer is notified.
						if (bean.isResultSuccess() && bean.data != null
								&& bean.data.size() > 0) {
							String orderIds = "";
							boolean isNewOrder = false;
							for (int i = 0; i < bean.data.size(); i++) {
								UserOrderBean orderBean = bean.data.get(i);
								// Builds a comma list without a trailing comma, e.g. ids 5, 7, 9
								// give "5,7,9".
								orderIds+=orderBean.orderid;
								if (i < bean.data.size() - 1) {
									orderIds += ",";
								}
								// The order is converted with the plain new-order type, so its
								// msgid is "o" plus the order id, the same form TtsService records
								// for ordinary orders.
								if (!TtsService.isTtsBeanSpeaked(TtsService
										.convertOrderBeanToTts(orderBean))) {
									isNewOrder = true;
								}
								App.getInstance().addOrderAsTts(
										getApplicationContext(), orderBean);
							}
							// The confirmation covers every id in the batch, not only the unseen
							// ones, and is sent only when at least one order is unseen.
							if (isNewOrder) {
								confirmPullAsPushReceived(orderIds);
								// 主动通知
								PushUtil.getInstance().notifyObservers(
										new PushResultBean());
							}
						}

					}

					// Errors are dropped; the next start simply polls again.
					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String content, Throwable error) {

					}
				});
	}

	/**
	 * A null or empty id string skips the request, and the server's reply is ignored either way.
	 */
	public void confirmPullAsPushReceived(String orderId) {
		if (orderId != null && orderId.length() > 0) {
			NetAdapter.confirmPull(getApplicationContext(), orderId,
					new AsyncStringHandler() {

						@Override
						public void onFailure(int statusCode, Header[] headers,
											  String content, Throwable error) {
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers,
											  String content) {
						}
					});
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
