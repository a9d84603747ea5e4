/*
 * Base for the driver's order-list fragments: it keeps a list reloading every ten seconds through
 * a runnable posted on a view, turns a server dialog descriptor (DlgInfoBean) into one or more
 * dialog activities, and offers order actions such as editing a note, calling, confirming line
 * info and showing order details. Every dialog activity is started with Request_NewDialog, so
 * onActivityResult reloads the list whenever one returns RESULT_OK. Network calls show the shared
 * WaitingTask spinner, parse the JSON through App.getInstance().getBeanFromJson and either pass
 * the bean on or toast the server's tip. The pauseAutoRefresh flag suppresses both the timed
 * reload and dialog display.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.CommonTipsDialog;
import com.peltevo.carpooltaxi.driver.NewRGPDDialog;
import com.peltevo.carpooltaxi.driver.NewRGPDSetOrderInfoDialog;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.WaitingTask;
import com.peltevo.carpooltaxi.driver.activity.RGPDPdConfirmActivity;
import com.peltevo.carpooltaxi.driver.bean.DlgInfoBean;
import com.peltevo.carpooltaxi.driver.bean.FixOrderInfoBean;
import com.peltevo.carpooltaxi.driver.bean.UserOrderBean;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.util.PushUtil;
import com.peltevo.carpooltaxi.driver.wxapi.PayObserve;

import java.util.List;

import net.calronix.lazy.repository.net.dto.BaseBean;

import org.apache.http.Header;

/**
 * When the instance is an RGPDMyDoingFrag, most dialog intents built here carry the extra
 * titletype = 1.
 */
public abstract class RGPDBaseFrag extends BasePayOrderListFrag implements
		PushUtil.PushObserve, BaseOrderFragment.CompleteOrderInfoListener, PayObserve {
	/**
	 * Single request code for every dialog activity launched here; onActivityResult keys the list
	 * reload on it, so a new dialog must reuse it to trigger a refresh.
	 */
	public static final int Request_NewDialog = 1000;

	/**
	 * Refresh period in milliseconds (10 s), also the threshold the runnable compares against
	 * lastRefreshTime.
	 */
	protected final int AutoRefreshTimeInterval = 10 * 1000;
	/**
	 * View whose message queue carries the refresh runnable; set by autoRefreshList and reused by
	 * each tick.
	 */
	protected View autoPostView;
	/**
	 * While true the timer keeps ticking but reloads are skipped, and handleDialogShow returns
	 * without showing anything.
	 */
	protected boolean pauseAutoRefresh=false;
	
	/**
	 * Starts or continues the refresh loop: reloads now unless paused, then posts the runnable to
	 * fire after AutoRefreshTimeInterval. If the fragment is detached or postView is null nothing
	 * is posted, so the loop stops there.
	 */
	protected void autoRefreshList(View postView) {
		if (getActivity() == null || postView == null) {
			return;
		}
		autoPostView = postView;
		if (!pauseAutoRefresh) {
			reloadWithUi();
		}
		autoPostView.postDelayed(autoRefreshRunnable,
				AutoRefreshTimeInterval);
	}

	/**
	 * Epoch millis of the last refresh, read by the runnable; zero or less forces an immediate
	 * refresh on every tick.
	 */
	long lastRefreshTime = 0;

	Runnable autoRefreshRunnable = new Runnable() {

		@Override
		public void run() {
			// Ends the loop once the fragment is detached, because no further post is made.
			if (getActivity() == null || autoPostView == null) {
				return;
			}
			long nowtime = System.currentTimeMillis();
			if (lastRefreshTime <= 0) {
				autoRefreshList(autoPostView);
			} else if (nowtime - lastRefreshTime < AutoRefreshTimeInterval) {
				// Refreshed recently, so wait only for the rest of the interval: a refresh 4000 ms
				// ago gives 10000 - 4000 = 6000 ms before the next check.
				long diff = AutoRefreshTimeInterval
						- (nowtime - lastRefreshTime);
				autoPostView.postDelayed(autoRefreshRunnable, diff);
			} else {
				// A full interval has passed, so reload and reschedule through autoRefreshList.
				autoRefreshList(autoPostView);
			}

		}
	};
	
	/**
	 * Queues each order for text-to-speech announcement through addOrderAsTts; a null or empty
	 * list does nothing.
	 */
	public void addNewOrderToTtsService(List<UserOrderBean> list) {
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				BaseBean bean = list.get(i);
				if (bean instanceof UserOrderBean) {
					UserOrderBean ubean = (UserOrderBean) bean;
					App.getInstance().addOrderAsTts(getActivity(), ubean);
				}
			}
		}
	}

	/**
	 * Same loop as addNewOrderToTtsService, but each order goes through addPaidanOrderAsTts
	 * instead.
	 */
	public void addMyOrderToTtsService(List<UserOrderBean> list) {
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				BaseBean bean = list.get(i);
				if (bean instanceof UserOrderBean) {
					UserOrderBean ubean = (UserOrderBean) bean;
					App.getInstance().addPaidanOrderAsTts(getActivity(),
							ubean);
				}
			}
		}
	}

	/**
	 * Each kind of prompt is checked independently, so one call may launch several dialog
	 * activities in this order: dispatch confirm, give-out confirm, previous-driver confirm, order
	 * exchange, common tip, passenger hand-over confirm. Each needs its id above zero plus its
	 * payload present.
	 */
	protected void handleDialogShow(DlgInfoBean bean) {
		if (bean == null) {
			return;
		}
		if (pauseAutoRefresh) {
			return;
		}
		if (bean.pddlgorders != null && bean.pddlgorders.size() > 0) {
			showPdConfirmDialog(bean);
		}
		if ((bean.gocfmid > 0 && bean.giveorder != null)
				|| (bean.cfmid > 0 && bean.prevdriver != null)) {
			if (bean.gocfmid > 0 && bean.giveorder != null) {
				showGiveOutConfirmDialog(bean);// 移交司机等待确认
			}
			if (bean.cfmid > 0 && bean.prevdriver != null) {
				showPrevgoConfirmDialog(bean);// 交应单等待确认
			}
		}
		if (bean.rid > 0 && !TextUtils.isEmpty(bean.rdrivername)) {
			showGoOrderExchangeDialog(bean);
		}
		if (bean.tipid > 0 && !TextUtils.isEmpty(bean.tiphtml)) {
			showCommTipDialog(bean);
		}
		if (bean.giveoutlogid > 0 && bean.giveoutlog != null
				&& bean.giveoutlogorder != null) {
			showGiveOutOrderConfirmDialog(bean);// 移交乘客等待司机确认
		}
	}

	/**
	 * Opens the generic NewRGPDDialog host, which receives the page to show as a fragment class
	 * name in the frag extra.
	 */
	protected void showSongdaDialog(DlgInfoBean bean) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), NewRGPDDialog.class);
		intent.putExtra("frag",
				NewRGPDOrderSongdaFrag.class.getName());
		intent.putExtra("DlgInfoBean", bean);
		if (this instanceof RGPDMyDoingFrag) {
			intent.putExtra("titletype", 1);
		}
		startActivityForResult(intent, Request_NewDialog);
	}

	

	/**
	 * Unlike the other prompts this one uses its own activity rather than the NewRGPDDialog host.
	 */
	protected void showPdConfirmDialog(DlgInfoBean bean) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), RGPDPdConfirmActivity.class);
		intent.putExtra("DlgInfoBean", bean);
		if (this instanceof RGPDMyDoingFrag) {
			intent.putExtra("titletype", 1);
		}
		startActivityForResult(intent, Request_NewDialog);
	}

	protected void showPrevgoConfirmDialog(DlgInfoBean bean) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), NewRGPDDialog.class);
		intent.putExtra("frag",
				NewRGPDPrevgoConfirmDlgFrag.class.getName());
		intent.putExtra("DlgInfoBean", bean);
		if (this instanceof RGPDMyDoingFrag) {
			intent.putExtra("titletype", 1);
		}
		startActivityForResult(intent, Request_NewDialog);
	}

	protected void showGiveOutConfirmDialog(DlgInfoBean bean) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), NewRGPDDialog.class);
		intent.putExtra("frag",
				NewRGPDGiveoutConfirmDlgFrag.class.getName());
		intent.putExtra("DlgInfoBean", bean);
		if (this instanceof RGPDMyDoingFrag) {
			intent.putExtra("titletype", 1);
		}
		startActivityForResult(intent, Request_NewDialog);
	}

	/**
	 * The only launcher here that never adds the titletype extra.
	 */
	protected void showGiveOutOrderConfirmDialog(DlgInfoBean bean) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), NewRGPDDialog.class);
		intent.putExtra("frag",
				GiveoutOrderConfirmDlgFrag.class.getName());
		intent.putExtra("DlgInfoBean", bean);
		startActivityForResult(intent, Request_NewDialog);
	}

	protected void showCommTipDialog(DlgInfoBean bean) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), NewRGPDDialog.class);
		intent.putExtra("frag",
				NewRGPDCommTipDlgFrag.class.getName());
		intent.putExtra("DlgInfoBean", bean);
		if (this instanceof RGPDMyDoingFrag) {
			intent.putExtra("titletype", 1);
		}
		startActivityForResult(intent, Request_NewDialog);
	}

	protected void showGoOrderExchangeDialog(DlgInfoBean bean) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), NewRGPDDialog.class);
		intent.putExtra("frag",
				NewRGPDChangeGoorderDlgFrag.class.getName());
		intent.putExtra("DlgInfoBean", bean);
		if (this instanceof RGPDMyDoingFrag) {
			intent.putExtra("titletype", 1);
		}
		startActivityForResult(intent, Request_NewDialog);
	}

	public static interface GetFixOrderInfoListener {
		void onFixOrderInfoGet(FixOrderInfoBean data);
	}

	/**
	 * Fetches the fixed-order info with the wait spinner up until the response; the listener is
	 * called only when the parsed bean reports success, otherwise the server tip or a
	 * retry-network toast is shown.
	 */
	public void getFixOrderInfoBean(final GetFixOrderInfoListener fixListener) {
		WaitingTask.showWait(getActivity());
		NetAdapter.getOrderFixInfo(getActivity(), new AsyncStringHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				// Once detached, the callback skips all UI work, including closing the spinner.
				if (getActivity() == null) {
					return;
				}
				WaitingTask.closeDialog();
				CPDUtil.toastUser(getActivity(), R.string.retry_network_connect);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				if (getActivity() == null) {
					return;
				}
				WaitingTask.closeDialog();
				FixOrderInfoBean resp = App.getInstance().getBeanFromJson(
						responseString, FixOrderInfoBean.class);
				if (resp.isResultSuccess()) {
					if (fixListener != null) {
						fixListener.onFixOrderInfoGet(resp);
					}
				} else {
					CPDUtil.toastUser(getActivity(),
							resp.getShowTip(getActivity()));
				}
			}
		});
	}

	/**
	 * Loads fixed-order info first, then opens the line-setting dialog host; which page it shows
	 * depends on whether the order already has enough details.
	 */
	public void showConfirmDialog(final UserOrderBean order, final DlgInfoBean dlgbean) {
		getFixOrderInfoBean(new GetFixOrderInfoListener() {

			@Override
			public void onFixOrderInfoGet(FixOrderInfoBean data) {
				// Line-confirm page when the order is complete: a mailing order needs gotime and
				// lineid above zero, a non-mailing one (ismailing == 0) also needs pnum above
				// zero. For example ismailing 0, pnum 0 with gotime and lineid set falls to the
				// line-only page, as does any negative ismailing.
				if ((order.ismailing > 0 && order.gotime > 0 && order.lineid > 0)
						|| (order.ismailing == 0 && order.pnum > 0
								&& order.gotime > 0 && order.lineid > 0)) {
					Intent intent = new Intent();
					intent.setClass(getActivity(),
							NewRGPDSetOrderInfoDialog.class);
					intent.putExtra("frag",
							"com.peltevo.carpooltaxi.driver.frag.NewRGPDLineConfirmDlgFrag");
					intent.putExtra("DlgInfoBean",
							dlgbean);
					intent.putExtra("UserOrderBean",
							order);
					intent.putExtra("FixOrderInfoBean",
							data);
					if (RGPDBaseFrag.this instanceof RGPDMyDoingFrag) {
						intent.putExtra("titletype",
								1);
					}
					RGPDBaseFrag.this.startActivityForResult(intent,
							Request_NewDialog);
				} else {
					// Same extras as the branch above; only the page class name differs.
					Intent intent = new Intent();
					intent.setClass(getActivity(),
							NewRGPDSetOrderInfoDialog.class);
					intent.putExtra("frag",
							"com.peltevo.carpooltaxi.driver.frag.NewRGPDLineOnlyDlgFrag");
					intent.putExtra("DlgInfoBean",
							dlgbean);
					intent.putExtra("UserOrderBean",
							order);
					intent.putExtra("FixOrderInfoBean",
							data);
					if (RGPDBaseFrag.this instanceof RGPDMyDoingFrag) {
						intent.putExtra("titletype",
								1);
					}
					RGPDBaseFrag.this.startActivityForResult(intent,
							Request_NewDialog);

				}
			}
		});
	}

	/**
	 * Orders whose rgpdType is not 1 go straight to cfmOrderThenCall; for type 1 the driver first
	 * confirms in an alert, and Cancel just closes it.
	 */
	public void confirmCallOrderAction(final UserOrderBean order) {
		if (order.rgpdType != 1) {
			cfmOrderThenCall(order);
			return;
		}
		// 再次确认弹出框
		TextView tvtip = new TextView(getActivity());
		tvtip.setTextAppearance(getActivity(),
				android.R.style.TextAppearance_DeviceDefault_Medium);
		tvtip.setTextColor(getResources().getColor(R.color.color_main_red));
		final int padding = getResources().getDimensionPixelSize(
				R.dimen.activity_horizontal_margin);
		tvtip.setPadding(padding, padding, padding, padding);
		tvtip.setText("是否现在电话给乘客核实订单信息？");
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.input_cancel_title).setView(tvtip)
				.setNegativeButton(getString(android.R.string.cancel), null)
				.setPositiveButton(R.string.confirm,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								cfmOrderThenCall(order);

							}
						});
		builder.show();
	}

	/**
	 * Any activity launched with Request_NewDialog that ends with RESULT_OK triggers a reload;
	 * other results leave the list as is.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == Request_NewDialog) {
			if (resultCode == Activity.RESULT_OK) {
				// 刷新列表
				reloadWithUi();
			}
		}
	}

	/**
	 * Edits the order note in an alert whose buttons come from the inflated layout, so their
	 * listeners must dismiss the alert themselves.
	 */
	public void changeOrderNote(final UserOrderBean order) {
		View rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.orderinfo_addnote_dlg, null);
		final EditText edittext = (EditText) rootView
				.findViewById(R.id.oi_addnote_ed);
		edittext.setText(order.note);
		TextView tvcancel = (TextView) rootView
				.findViewById(R.id.oi_addnote_cancel);
		TextView tvconfirm = (TextView) rootView
				.findViewById(R.id.oi_addnote_confirm);
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
				.setCancelable(true).setView(rootView);
		builder.setTitle(R.string.orderinfo_note);
		final AlertDialog alert = builder.create();
		mCurrentActionDialog = alert;
		alert.show();
		tvcancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alert.dismiss();
			}
		});
		tvconfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String inputmessage = edittext.getText().toString();
				// Empty input keeps the dialog open and shows a toast.
				if (TextUtils.isEmpty(inputmessage)) {
					CPDUtil.toastUser(getActivity(), "请输入备注信息");
					return;
				}
				alert.dismiss();
				// An unchanged note closes the dialog without any network request.
				if (TextUtils.equals(inputmessage, order.note)) {
					return;
				}
				trueChangeOrderNote(order, inputmessage);

			}
		});
	}

	/**
	 * Sends a new UserOrderBean with only note set, keyed by the order's orderid; on success the
	 * list reloads so the new note shows, on failure a toast is shown.
	 */
	void trueChangeOrderNote(final UserOrderBean order, String notestr) {
		WaitingTask.showWait(getActivity());
		UserOrderBean submitOrder = new UserOrderBean();
		submitOrder.note = notestr;
		NetAdapter.changeOrderInfo(getActivity(), order.orderid, submitOrder,
				new AsyncStringHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						if (getActivity() == null) {
							return;
						}
						WaitingTask.closeDialog();
						CPDUtil.toastUser(getActivity(),
								R.string.retry_network_connect);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						if (getActivity() == null) {
							return;
						}
						WaitingTask.closeDialog();
						BaseBean resp = App.getInstance().getBeanFromJson(
								responseString, BaseBean.class);
						if (resp.isResultSuccess()) {
							reloadWithUi();
							CPDUtil.toastUser(getActivity(), "修改成功");
						} else {
							CPDUtil.toastUser(getActivity(),
									resp.getShowTip(getActivity()));
						}
					}
				});
	}

	/**
	 * Builds an HTML summary of the order and shows it in CommonTipsDialog; a null order shows
	 * nothing.
	 */
	protected void showOrderDetailDialog(Context context, UserOrderBean orderbean) {
		if (orderbean == null) {
			return;
		}
		String showhtml = "用户：" + orderbean.unick + "<br/>";
		showhtml += "约车次数：" + orderbean.usercount + "<br/>";
		showhtml += orderbean.showgotime + "-";
		String statstr = orderbean.pnum + "人"
				+ orderbean.allOrderAreaInfo();
		showhtml += statstr + "-";
		String orderstatusstr = "";
		String ostatus_color = "#333333";
		// Status 1 and status 5 each get their own colour; every other status keeps the default
		// #333333.
		if (orderbean.status == 1) {
			ostatus_color = "#0DC36B";
		} else if (orderbean.status == 5) {
			ostatus_color = "#999999";
		}
		orderstatusstr = "<font color='" + ostatus_color + "'>"
				+ orderbean.getStatusStr(context) + "</font>";
		showhtml += orderstatusstr + "-";
		if (orderbean.offerdriver != null) {
			if (!TextUtils.isEmpty(showhtml)) {
				showhtml += "<br/>";
			}
			showhtml += "交单：" + orderbean.offerdriver.name;
		}
		// An address line appears when either its name or its address text is non-empty.
		if (!TextUtils.isEmpty(orderbean.saddrname)
				|| !TextUtils.isEmpty(orderbean.saddr)) {
			if (!TextUtils.isEmpty(showhtml)) {
				showhtml += "<br/>";
			}
			showhtml += "接上地址：" + orderbean.saddrname + "("
					+ orderbean.saddr + ")";
		}
		if (!TextUtils.isEmpty(orderbean.eaddrname)
				|| !TextUtils.isEmpty(orderbean.eaddr)) {
			if (!TextUtils.isEmpty(showhtml)) {
				showhtml += "<br/>";
			}
			showhtml += "到达地址：" + orderbean.eaddrname + "("
					+ orderbean.eaddr + ")";
		}
		if (!TextUtils.isEmpty(showhtml)) {
			showhtml += "<br/>";
		}
		showhtml += "订单更多信息：";
		// An empty note is shown with a placeholder value in the same colour.
		if (!TextUtils.isEmpty(orderbean.note)) {
			showhtml += "，备注：<font color='#E0504B'>" + orderbean.note + "</font>。";
		} else {
			showhtml += "，备注：<font color='#E0504B'>无</font>。";
		}
		final String title = context.getString(R.string.dialog_title_order_info);
		String btntext = context.getString(R.string.btn_known);
		CommonTipsDialog showtipsDialog = new CommonTipsDialog(context);
		showtipsDialog.showTipsDilaog(title, Html.fromHtml(showhtml), btntext);
	}
}
