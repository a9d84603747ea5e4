/*
 * Runs a driver's actions on the orders in a list screen: phoning the passenger, cancelling,
 * taking the passenger, reporting arrival, setting the trip time window and collecting payment.
 * Most actions end in uploadLocation. It reverse-geocodes the last known coordinates when they are
 * nonzero, then dispatches on an action-type constant to exactly one server call; each of those
 * calls reloads the list and calls an empty hook that subclasses may override. Payment runs
 * confirmDriverPay, showSelectPayTypeDialog, selectDriverPayCodeDialog, uploadLocation with
 * TYPE_DRIVER_PAY and then driverPayOrder, which either finishes at once or hands a PayReq to the
 * WeChat SDK; that result later arrives in onNewPayResult. The fields ticketCode, ticketInputdlg,
 * completeOrder and mSelectedTimePos carry state from a dialog to the callback that reads it
 * later, and each AsyncStringHandler callback returns early once getActivity() is null.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.WaitingTask;
import com.peltevo.carpooltaxi.driver.activity.GiveoutOrderActivity;
import com.peltevo.carpooltaxi.driver.activity.OrderDateBillCheckActivity;
import com.peltevo.carpooltaxi.driver.bean.CallOrderBean;
import com.peltevo.carpooltaxi.driver.bean.DriverCancelCountBean;
import com.peltevo.carpooltaxi.driver.bean.DriverPayBean;
import com.peltevo.carpooltaxi.driver.bean.GiveOutOrderResponse;
import com.peltevo.carpooltaxi.driver.bean.OrderXcBean;
import com.peltevo.carpooltaxi.driver.bean.TimeInfo;
import com.peltevo.carpooltaxi.driver.bean.UserOrderBean;
import com.peltevo.carpooltaxi.driver.bean.WxPayBean;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.util.DateUtil;
import com.peltevo.carpooltaxi.driver.util.PushUtil;
import com.peltevo.carpooltaxi.driver.util.SPUtil;
import com.peltevo.carpooltaxi.driver.util.YYUtil;
import com.peltevo.carpooltaxi.driver.wxapi.PayObserve;

import java.util.List;

import net.calronix.lazy.repository.net.dto.BaseBean;
import net.calronix.lazy.repository.net.dto.UserBean;

import org.apache.http.Header;

/**
 * Abstract base for order-list fragments; it receives info-completion callbacks through
 * onCompleteOrderInfo and WeChat pay results through onNewPayResult, and relies on inherited list
 * state such as mAdapter, mViewList and the last location fields.
 */
public abstract class BasePayOrderListFrag extends MainBaseFrag implements PushUtil.PushObserve,
		BaseOrderFragment.CompleteOrderInfoListener, PayObserve
{
	/**
	 * Request code pairing the bill-check activity started in doOrderAction with its result in
	 * onActivityResult.
	 */
	protected static final int REQUEST_CODE_CHECK_BILL = 20001;
	
	/**
	 * Action types passed to uploadLocation and matched in handlerTakeOrArriveAfterGeoGot to pick
	 * arrive, take, driver-pay or arrive-at-start server calls.
	 */
	protected static final int TYPE_ARRIVE = 200;
	protected static final int TYPE_TAKE = 100;
	protected static final int TYPE_DRIVER_PAY = 300;
	protected static final int TYPE_ARRIVE_SADDR = 400;

	protected static final int ViewType_OrderItem = 1001;
	protected static final int ViewType_LineItem = 1002;

	/**
	 * Index picked in the give-out time dialog; it starts at -1, and confirming while it is still
	 * negative sends nothing.
	 */
	int mSelectedTimePos = -1;
	/**
	 * Order parked while its missing info is being completed; onCompleteOrderInfo resumes it and
	 * then clears this field.
	 */
	UserOrderBean completeOrder;
	/**
	 * Coupon code that driverPayOrder sends; confirmDriverPay resets it to null, so it stays null
	 * unless a coupon dialog sets it.
	 */
	String ticketCode;
	/**
	 * Coupon dialog kept open across the pay request, so that driverPayOrder can dismiss it only
	 * after the server reports success.
	 */
	AlertDialog ticketInputdlg;

	/**
	 * Uses a per-order counter kept in SPUtil under "callcount" plus the order id (order 57 uses
	 * key "callcount57"); while it is 0 the server must confirm the call first, and from the
	 * second call on it dials directly.
	 */
	public void callOrderAction(final UserOrderBean order)
	{
		int cscount = (int) SPUtil.getInstant(getActivity()).get(
				"callcount" + order.orderid, 0);
		// A counter of 0 or below means this order has never been called from this device, so
		// confirmPhone runs before dialing.
		if (cscount <= 0)
		{
			WaitingTask.showWait(getActivity());
			NetAdapter
					.confirmPhone(getActivity(),
							order.orderid, new AsyncStringHandler()
							{
								@Override
								public void onSuccess(int statusCode,
										Header[] headers, String responseString)
								{
									// The response can arrive after the fragment is detached; with
									// no activity there is nothing to close or dial.
									if (getActivity() == null)
									{
										return;
									}
									WaitingTask.closeDialog();
									callPhoneSuccess(order);
								}

								@Override
								public void onFailure(int statusCode,
										Header[] headers,
										String responseString, Throwable error)
								{
									if (getActivity() == null)
									{
										return;
									}
									WaitingTask.closeDialog();
									CPDUtil.toastUser(getActivity(),
											R.string.retry_network_connect);
								}
							});
		}
		else
		{
			callPhoneSuccess(order);
		}
	}

	/**
	 * Increments the stored call counter before dialing (0 becomes 1), so the next callOrderAction
	 * for this order skips the server confirmation.
	 */
	public void callPhoneSuccess(UserOrderBean order)
	{
		int cscount = (int) SPUtil.getInstant(getActivity()).get(
				"callcount" + order.orderid, 0);
		cscount++;
		SPUtil.getInstant(getActivity()).save("callcount" + order.orderid,
				cscount);

		// Refreshes the list so rows built from the counter show the new value; mAdapter may not
		// exist yet.
		if(mAdapter!=null)mAdapter.notifyDataSetChanged();
		App.getInstance().callPhone(getActivity(), order.phone);
	}

	/**
	 * Dials the support number from the cached user; a missing user or an empty number shows a
	 * toast instead.
	 */
	public void callKf()
	{
		UserBean user = NetAdapter.getUserBean(getActivity());
		if (user == null || TextUtils.isEmpty(user.kfnumber))
		{
			CPDUtil.toastUser(getActivity(), R.string.kf_num_empty);
		}
		else
		{
			App.getInstance().callPhone(getActivity(), user.kfnumber);
		}
	}

	/**
	 * 按订单状态执行接乘客/到达起点/核对账单操作
	 *
	 * @param order
	 * @param isInitStatus
	 */
	public void doOrderAction(final UserOrderBean order, boolean isInitStatus)
	{
		// Only statuses 3 and 4 act; any other status falls through and does nothing.
		switch (order.status)
		{
		case 3:
			// A gettime above the epoch routes to takeUser; a value of 0 or less routes to
			// reporting arrival at the start address.
			long start = DateUtil.strToDate(order.gettime,
					DateUtil.pattern2).getTime();
			if (start > 0)
			{
				takeUser(order, isInitStatus);
			}
			else
			{
				arriveUserSaddr(order);
			}
			break;
		case 4:
			// The bill screen returns the order in the "UserOrderBean" extra; onActivityResult
			// then uploads the arrival.
			Intent intent = new Intent(getActivity(), OrderDateBillCheckActivity.class);
			intent.putExtra("UserOrderBean", order);
			startActivityForResult(intent, REQUEST_CODE_CHECK_BILL);
			break;
		}
	}

	/**
	 * Only an OK result from the bill check continues the flow, by uploading arrival for the order
	 * returned in the intent.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
		case REQUEST_CODE_CHECK_BILL:
			if (resultCode == Activity.RESULT_OK)
			{
				UserOrderBean order = (UserOrderBean) data.getSerializableExtra("UserOrderBean");
				uploadLocation(order, TYPE_ARRIVE);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Fetches the driver's cancel counts first, so the reason dialog can show them; a failed
	 * lookup reloads the list and shows the server tip.
	 */
	protected void cancelOrderAction(final UserOrderBean order)
	{
		WaitingTask.showWait(getActivity());
		NetAdapter.getDriverCancelCount(getActivity(),
				new AsyncStringHandler()
				{
					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String responseString, Throwable error)
					{
						if (getActivity() == null)
						{
							return;
						}
						WaitingTask.closeDialog();
						CPDUtil.toastUser(getActivity(),
								R.string.retry_network_connect);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  String responseString)
					{
						if (getActivity() == null)
						{
							return;
						}
						DriverCancelCountBean bean = App.getInstance()
								.getBeanFromJson(responseString,
										DriverCancelCountBean.class);
						WaitingTask.closeDialog();
						if (bean.isResultSuccess())
						{
							showCancelDialog(order, bean);
						}
						else
						{
							reloadWithUi();
							CPDUtil.toastUser(mViewList.getContext(), bean.getShowTip(getActivity()));
						}
					}
				});
	}

	/**
	 * The confirm button keeps the default dismiss behaviour, so a reason that is too short only
	 * shows a toast and the driver must open the dialog again.
	 */
	protected void showCancelDialog(final UserOrderBean order,
									DriverCancelCountBean bean)
	{
		final EditText inputServer = new EditText(getActivity());
		inputServer.setFocusable(true);
		// The message template is filled with dcancel and then cancelcount, in that order.
		String tip = String.format(getString(R.string.input_cancel_reason),
				bean.dcancel, bean.cancelcount);
		inputServer.setHint(R.string.cancel_reason_hint);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.input_cancel_title)
				.setView(inputServer)
				.setMessage(tip)
				.setNegativeButton(getString(android.R.string.cancel), null)
				.setPositiveButton(R.string.confirm,
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog,
												int which)
							{
								String name = inputServer.getText()
										.toString();
								// A reason must be at least 5 characters; "abcd" is rejected and
								// "abcde" is sent.
								if (TextUtils.isEmpty(name)
										|| name.length() < 5)
								{
									CPDUtil.toastUser(getActivity(),
											R.string.cancel_reason_hint);
								}
								else
								{
									doCancelOrder(order, name);
								}
							}
						});
		builder.show();
	}

	/**
	 * Shows a cancel notice with no cancel request of its own; its only action is calling support
	 * through callKf.
	 */
	protected void showCancelToastTextDialog(UserOrderBean order)
	{
		TextView tv = new TextView(getActivity());
		tv.setTextAppearance(getActivity(),
				android.R.style.TextAppearance_DeviceDefault_Medium);
		tv.setTextColor(getResources().getColor(R.color.color_main_red));
		int padding = getResources().getDimensionPixelSize(
				R.dimen.activity_horizontal_margin);
		tv.setPadding(padding, padding, padding, padding);
		tv.setText(R.string.cancel_paidan_tip);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.input_cancel_title)
				.setView(tv)
				.setNegativeButton(getString(android.R.string.cancel), null)
				.setPositiveButton(R.string.call_kefu,
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog,
												int which)
							{
								callKf();
							}
						});
		builder.show();
	}

	/**
	 * Sends the cancellation with the typed reason; success and server rejection both reload the
	 * list, and they differ only in the toast.
	 */
	protected void doCancelOrder(final UserOrderBean order, String reason)
	{
		NetAdapter.cancelOrder(getActivity(),
				order.orderid, reason, new AsyncStringHandler()
				{
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString)
					{
						if (getActivity() == null)
						{
							return;
						}
						BaseBean bean = App.getInstance().getBeanFromJson(
								responseString, BaseBean.class);
						if (bean.isResultSuccess())
						{
							reloadWithUi();
							CPDUtil.toastUser(getActivity(),
									R.string.cancel_succ);
						}
						else
						{
							reloadWithUi();
							CPDUtil.toastUser(mViewList.getContext(), 
									bean.getShowTip(getActivity()));
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable error)
					{
						if (getActivity() == null)
						{
							return;
						}
						WaitingTask.closeDialog();
						CPDUtil.toastUser(getActivity(),
								R.string.retry_network_connect);
					}
				});
	}

	/**
	 * Lists the server's candidate times as single-choice items; on confirm it sends the chosen
	 * TimeInfo's timeid and stime with the order and target driver.
	 */
	private void showGiveOutUptimeDialog(final GiveOutOrderResponse bean)
	{
		// Labels are built in list order, so the tapped index maps straight back to bean.timelist.
		String[] items = new String[bean.timelist.size()];
		for (int i = 0; i < bean.timelist.size(); i++)
		{
			items[i] = bean.timelist.get(i).value;
		}
		new AlertDialog.Builder(getActivity())
				.setTitle(bean.tip)
				.setSingleChoiceItems(items, -1,
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								mSelectedTimePos = which;
							}
						})
				.setPositiveButton(R.string.btn_confirm,
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								// Confirm with no row tapped makes no request.
								if (mSelectedTimePos >= 0)
								{
									final TimeInfo selInfo = bean.timelist
											.get(mSelectedTimePos);
									NetAdapter.giveOrderUptime(
											getActivity(),
											bean.orderid, bean.todriverid,
											selInfo.timeid, selInfo.stime,
											new AsyncStringHandler()
											{
												@Override
												public void onFailure(
														int statusCode,
														Header[] headers,
														String responseString,
														Throwable error)
												{
													if (getActivity() == null)
													{
														return;
													}
													WaitingTask.closeDialog();
													CPDUtil.toastUser(
															getActivity(),
															R.string.retry_network_connect);
												}

												@Override
												public void onSuccess(
														int statusCode,
														Header[] headers,
														String responseString)
												{
													if (getActivity() == null)
													{
														return;
													}
													WaitingTask.closeDialog();
													BaseBean bean = App
															.getInstance()
															.getBeanFromJson(
																	responseString,
																	BaseBean.class);
													if (bean.isResultSuccess())
													{
														reloadWithUi();
														// Kept in mCurrentActionDialog after success, so the
														// inherited code can reach the visible result
														// dialog.
														mCurrentActionDialog = new AlertDialog.Builder(
																getActivity())
																.setMessage(
																		R.string.operate_succ)
																.setPositiveButton(
																		android.R.string.ok,
																		null)
																.create();
														mCurrentActionDialog
																.show();
													}
													else
													{
														reloadWithUi();
														CPDUtil.toastUser(mViewList.getContext(), bean.getShowTip(mViewList.getContext()));
													}
												}
											});
								}
							}
						})
				.setNegativeButton(R.string.btn_cancel, null).create().show();
	}

	/**
	 * Arrival at the start address has no checks of its own and goes straight to the location
	 * upload.
	 */
	protected void arriveUserSaddr(UserOrderBean order)
	{
		uploadLocation(order, TYPE_ARRIVE_SADDR);
	}
	
	/**
	 * On the first pass, an order that needs play info completed is parked in completeOrder and
	 * the info screen opens; onCompleteOrderInfo replays doOrderAction with isInitStatus false, so
	 * this check is skipped on the retry.
	 */
	protected void takeUser(UserOrderBean order, boolean isInitStatus)
	{
		if (isInitStatus)
		{
			if (order.orderNeedPlay() && order.playOrderInfoNeedComplete())
			{
				completeOrder = order;
				setOrderBaseInfo(order, true, false, false);
				return;
			}
		}
		uploadLocation(order, TYPE_TAKE);
	}

	/**
	 * Hands the order to the give-out screen; nothing here waits for its result.
	 */
	public void showGiveoutDialog(UserOrderBean order)
	{
		Intent i = new Intent(getActivity(), GiveoutOrderActivity.class);
		i.putExtra("order", order);
		startActivity(i);
	}

	/**
	 * A paid order reports arrival at once; an unpaid one first goes through the driver-pay
	 * dialogs.
	 */
	protected void prepareArrive(UserOrderBean order)
	{
		if (order.isPayed())
		{
			uploadLocation(order, TYPE_ARRIVE);
		}
		else
		{
			confirmDriverPay(order);
		}
	}

	/**
	 * Clears any coupon code left from an earlier order, then asks the server for pay details;
	 * ticketcount from that response drives the following dialogs.
	 */
	void confirmDriverPay(final UserOrderBean order)
	{
		ticketCode = null;
		WaitingTask.showWait(getActivity());
		NetAdapter.driverpayInputCode(getActivity(),order.orderid, new AsyncStringHandler()
				{
					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString)
					{
						if (getActivity() == null)
						{
							return;
						}
						WaitingTask.closeDialog();
						DriverPayBean bean = App.getInstance().getBeanFromJson(
								responseString, DriverPayBean.class);
						if (bean.isResultSuccess())
						{
							showSelectPayTypeDialog(order, bean);
						}
						else
						{
							CPDUtil.toastUser(getActivity(),
									bean.getShowTip(getActivity()));
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable error)
					{
						if (getActivity() == null)
						{
							return;
						}
						WaitingTask.closeDialog();
						CPDUtil.toastUser(getActivity(),
								R.string.retry_network_connect);
					}

				});
	}

	/**
	 * Builds the arrival payment prompt from order.driverpay. Value 3 offers only driver pay or
	 * cancel and blocks back-press; value 2 also allows marking the money as received, which
	 * reports arrival directly; any other value confirms arrival with OK. The amount shown is
	 * order.trmb passed through CPDUtil.fenToYuan.
	 */
	void showSelectPayTypeDialog(final UserOrderBean order,
								 final DriverPayBean payBean)
	{
		String msg;
		if (order.driverpay == 3)
		{
			msg = getString(R.string.arrive_psg_driverpay_must_msg,
					"" + CPDUtil.fenToYuan(order.trmb));
		}
		else if (order.driverpay == 2)
		{
			msg = getString(R.string.arrive_psg_driverpay_option_msg,
					"" + CPDUtil.fenToYuan(order.trmb));
		}
		else
		{
			msg = getString(R.string.arrive_psg_not_pay_msg,
					"" + CPDUtil.fenToYuan(order.trmb));
		}
		// When the passenger has coupons, a coloured HTML line with the count is appended, plus an
		// extra sentence for intype 1; Html.fromHtml later renders the font tag.
		if (payBean.ticketcount > 0)
		{
			String linemsg = " <font color='#00C08E'>乘客当前有" + payBean.ticketcount + "张可用优惠码";
			if(order.intype==1)linemsg+="，请提示乘客在微信公众号内微信支付使用优惠券。";
			linemsg+="</font>";
			msg+=linemsg;
		}
		TextView tv = new TextView(getActivity());
		tv.setTextAppearance(getActivity(),
				android.R.style.TextAppearance_DeviceDefault_Medium);
		tv.setTextColor(getResources().getColor(R.color.color_main_red));
		int padding = getResources().getDimensionPixelSize(
				R.dimen.activity_horizontal_margin);
		tv.setPadding(padding, padding, padding, padding);
		tv.setText(Html.fromHtml(msg));
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
				.setView(tv);
		if (order.driverpay == 3)
		{
			builder.setPositiveButton(R.string.arrive_psg_driverpay,
					new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							selectDriverPayCodeDialog(order, payBean);
						}
					})
					.setNegativeButton(android.R.string.cancel, null)
					.setCancelable(false);
		}
		else if (order.driverpay == 2)
		{
			builder.setPositiveButton(R.string.arrive_psg_driverpay,
					new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							selectDriverPayCodeDialog(order, payBean);
						}
					})
					.setNegativeButton(R.string.arrive_psg_have_get_money,
							new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog,
										int which)
								{
									uploadLocation(order, TYPE_ARRIVE);
								}
							})
					.setCancelable(true);
		}
		else
		{
			builder.setPositiveButton(android.R.string.ok,
					new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							uploadLocation(order, TYPE_ARRIVE);
						}
					})
					.setNegativeButton(android.R.string.cancel, null)
					.setCancelable(false);
		}

		// Stored in mCurrentActionDialog so the inherited code can reach the current action
		// dialog.
		mCurrentActionDialog = builder.create();
		mCurrentActionDialog.show();
	}
	
	/**
	 * Picks the coupon path: a server-chosen default code is shown for confirmation, a manual code
	 * entry is offered when needShowCodeDialog says so, and otherwise the pay upload starts with
	 * ticketCode still null.
	 */
	protected void selectDriverPayCodeDialog(final UserOrderBean order, final DriverPayBean payBean)
	{
		if(payBean.haveDefaultCode())
		{
			String msg = "系统已为乘客选择最佳优惠券(劵码："+payBean.ticketcode+")，本次抵扣"
					+ payBean.getTicketKrmbStr();
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			final AlertDialog dlg = builder
					.setTitle("乘客有优惠券").setMessage(msg)
					.setPositiveButton(R.string.confirm, null)
					.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
						}
					})
					.setCancelable(true).create();
			this.mCurrentActionDialog = dlg;
			dlg.show();
			// The positive listener is replaced after show(), because getButton returns null
			// before then; overriding it stops auto-dismiss, so the dialog stays open until
			// driverPayOrder succeeds and closes it through ticketInputdlg.
			dlg.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
					new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
								ticketCode = payBean.ticketcode;
								ticketInputdlg = dlg;
								uploadLocation(order, TYPE_DRIVER_PAY);
						}
					});
		}
		else if(payBean.needShowCodeDialog())
		{
			// Numeric-only entry for the coupon code the driver asks the passenger for.
			final EditText ed = new EditText(getActivity());
			String linemsg = "乘客当前有" + payBean.ticketcount + "张可用优惠码";
			if(order.intype==1)linemsg+="，该订单乘客可以在微信公众号内使用优惠券支付";
			ed.setTextAppearance(getActivity(),
					android.R.style.TextAppearance_DeviceDefault_Medium);
			ed.setInputType(InputType.TYPE_CLASS_NUMBER);
			ed.setTextColor(getResources().getColor(R.color.color_main));
			ed.setHint("向乘客询问订单的优惠码");
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			final AlertDialog dlg = builder
					.setTitle("请输入优惠码").setMessage(linemsg).setView(ed)
					.setPositiveButton(R.string.confirm, null)
					.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
						}
					})
					.setCancelable(true).create();
			this.mCurrentActionDialog = dlg;
			dlg.show();
			dlg.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
					new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
								// The code is trimmed and may be empty; whatever remains is sent
								// as ticketCode.
								ticketCode = ed.getText().toString()
										.trim();
								ticketInputdlg = dlg;
								uploadLocation(order, TYPE_DRIVER_PAY);
						}
					});
		}
		else
		{
			// No coupon applies, so ticketCode keeps the null that confirmDriverPay set.
			uploadLocation(order, TYPE_DRIVER_PAY);
		}
	}

	/**
	 * Blocks arrival until the order has a line (lineid above 0), then refreshes the pay status
	 * from the server before choosing the arrival path.
	 */
	protected void sendUserArrived(final UserOrderBean order)
	{
		if(order.lineid<=0){
			YYUtil.toastUser(getActivity(), "订单信息未补充，请先补充订单信息");
			return;
		}
		WaitingTask.showWait(getActivity());
		NetAdapter.getPayStatus(getActivity(),
				order.orderid, new AsyncStringHandler()
				{
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString)
					{
						if (getActivity() == null)
						{
							return;
						}
						WaitingTask.closeDialog();
						UserOrderBean bean = App.getInstance()
								.getBeanFromJson(responseString,
										UserOrderBean.class);
						if (bean.isResultSuccess())
						{
							// driverpay is always refreshed from the server, because prepareArrive
							// and the pay dialog branch on it.
							order.driverpay = bean.driverpay;
							// Only a change from unpaid locally to paid on the server copies the
							// pay fields and shows the paid notice; in every other case
							// prepareArrive decides from the local paid flag.
							if (!order.isPayed() && bean.isPayed())
							{
								order.paystatus = bean.paystatus;
								order.prmb = bean.prmb;
								order.paytype = bean.paytype;
								String msg = getString(
										R.string.arrive_psg_payed_msg,
										order.getPayType(),
										"" + CPDUtil.fenToYuan(bean.prmb));
								mCurrentActionDialog = new AlertDialog.Builder(
										getActivity())
										.setMessage(msg)
										.setPositiveButton(
												android.R.string.ok,
												new DialogInterface.OnClickListener()
												{
													@Override
													public void onClick(
															DialogInterface dialog,
															int which)
													{
														uploadLocation(order,
																TYPE_ARRIVE);
													}
												})
										.setNegativeButton(
												android.R.string.cancel, null)
										.setCancelable(false).create();
								mCurrentActionDialog.show();
							}
							else
							{
								prepareArrive(order);
							}
						}
						else
						{
							reloadWithUi();
							CPDUtil.toastUser(getActivity(),
									bean.getShowTip(getActivity()));
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable error)
					{
						if (getActivity() == null)
						{
							return;
						}
						WaitingTask.closeDialog();
						CPDUtil.toastUser(getActivity(),
								R.string.retry_network_connect);
					}

				});
	}

	/**
	 * The coordinates are passed to the lookup before the staleness check runs, so this call uses
	 * the held values; if the last fix is over 60 s old they are zeroed and later uploads skip
	 * geocoding.
	 */
	protected void uploadLocation(final UserOrderBean order, int atype)
	{
		getLocNameFromGaode(order, mLastLon, mLastLat, atype);
		// 60 * 1000 ms is 60 seconds since mLastLocationTime.
		if (System.currentTimeMillis() - mLastLocationTime > 60 * 1000)
		{
			mLastLat = 0;
			mLastLon = 0;
		}
	}

	/**
	 * Shows the wait dialog, which the later server callback closes. Coordinates of 0,0 skip
	 * geocoding and send empty address strings; otherwise an async reverse-geocode runs, and every
	 * listener branch ends in exactly one handlerTakeOrArriveAfterGeoGot call.
	 */
	public void getLocNameFromGaode(final UserOrderBean order, final double lon,
									final double lat, final int atype)
	{
		WaitingTask.showWait(getActivity());
		if (lat == 0 && lon == 0)
		{
			handlerTakeOrArriveAfterGeoGot(order, atype, String.valueOf(lon),
					String.valueOf(lat), "", "");
		}
		else
		{
			GeocodeSearch geocoderSearch = new GeocodeSearch(getActivity());
			geocoderSearch
					.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener()
					{
						@Override
						public void onRegeocodeSearched(
								RegeocodeResult result, int rCode)
						{
							// Only result code 1000 with a non-null formatted address is used; any
							// other outcome still proceeds, with empty address strings.
							if (rCode == 1000)
							{
								if (result != null
										&& result.getRegeocodeAddress() != null
										&& result.getRegeocodeAddress()
												.getFormatAddress() != null)
								{
									// Province, city and district are appended, then street and
									// number when present. If one of these steps throws, the
									// exception is swallowed and the text already appended is
									// kept; a throw during the first statement leaves the string
									// empty.
									String addstr = "";
									try
									{
										addstr += result.getRegeocodeAddress()
												.getProvince()
												+ result.getRegeocodeAddress()
												.getCity()
												+ result.getRegeocodeAddress()
												.getDistrict();
										if (result.getRegeocodeAddress()
												.getStreetNumber() != null)
										{
											addstr += result
													.getRegeocodeAddress()
													.getStreetNumber()
													.getStreet()
													+ result
													.getRegeocodeAddress()
													.getStreetNumber()
													.getNumber();
										}
									}
									catch (Exception e)
									{
									}
									// The formatted address is sent alongside the assembled string
									// as a second field.
									String formAddress = result
											.getRegeocodeAddress()
											.getFormatAddress();
									handlerTakeOrArriveAfterGeoGot(
											order,
											atype,
											String.valueOf(lon),
											String.valueOf(lat),
											addstr, formAddress);
								}
								else
								{
									handlerTakeOrArriveAfterGeoGot(order, atype,
											String.valueOf(lon),
											String.valueOf(lat), "", "");
								}
							}
							else
							{
								handlerTakeOrArriveAfterGeoGot(order, atype,
										String.valueOf(lon),
										String.valueOf(lat), "", "");
							}
						}

						@Override
						public void onGeocodeSearched(GeocodeResult result,
								int rCode)
						{
							handlerTakeOrArriveAfterGeoGot(order, atype,
									String.valueOf(lon), String.valueOf(lat),
									"", "");
						}
					});

			// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
			LatLonPoint latLonPoint = new LatLonPoint(lat, lon);
			// The point is built latitude first, although this method takes lon before lat; 500 is
			// the search radius in metres.
			RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500,
					GeocodeSearch.AMAP);
			geocoderSearch.getFromLocationAsyn(query);
		}
	}

	/**
	 * Routes to the server call for the action type; an atype matching none of the four constants
	 * calls nothing.
	 */
	private void handlerTakeOrArriveAfterGeoGot(final UserOrderBean order,
			final int atype, String lon, String lat, String addstr,
			String formAddress)
	{
		if (atype == TYPE_ARRIVE)
		{
			doArrivePassenger(order, lon, lat, addstr, formAddress);
		}
		else if (atype == TYPE_TAKE)
		{
			doTakePassenger(order, lon, lat, addstr, formAddress);
		}
		else if (atype == TYPE_DRIVER_PAY)
		{
			driverPayOrder(order, lon, lat, addstr, formAddress);
		}
		else if (atype == TYPE_ARRIVE_SADDR)
		{
			doArrivePassengerSaddr(order, lon, lat, addstr, formAddress);
		}
	}
	
	/**
	 * NetAdapter receives lat before lon, the reverse of this method's parameter order.
	 */
	protected void doArrivePassenger(final UserOrderBean order, String lon, String lat,
			String addstr, String formAddress)
	{
		NetAdapter.passengerArrived(
				getActivity(), order.orderid, lat, lon,
				addstr, formAddress, new AsyncStringHandler()
				{
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString)
					{
						if (getActivity() == null)
						{
							return;
						}
						WaitingTask.closeDialog();
						BaseBean bean = App.getInstance().getBeanFromJson(
								responseString, BaseBean.class);
						if (bean.isResultSuccess())
						{
							// The subclass hook runs before the toasts and the reload.
							finishDoArrivePassenger(order, true);
							if (!TextUtils.isEmpty(bean.tip))
							{
								CPDUtil.toastUser(getActivity(), bean.tip);
							}
							CPDUtil.toastUser(getActivity(),
									R.string.operate_succ);
							reloadWithUi();
						}
						else
						{
							reloadWithUi();
							CPDUtil.toastUser(getActivity(),
									bean.getShowTip(getActivity()));
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable error)
					{
						if (getActivity() == null)
						{
							return;
						}
						WaitingTask.closeDialog();
						CPDUtil.toastUser(getActivity(),
								R.string.retry_network_connect);
					}
				});
	}
	
	/**
	 * Sends ticketCode with the pay request. The server either says no payment is needed, which
	 * finishes at once, or returns WeChat pay parameters to launch.
	 */
	protected void driverPayOrder(final UserOrderBean order, String lon, String lat,
			String addstr, String formAddress)
	{
		NetAdapter.driverPayOrder(getActivity(),
				order.orderid, lat, lon, addstr, formAddress, ticketCode, new AsyncStringHandler()
				{
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString)
					{
						if (getActivity() == null)
						{
							return;
						}
						WaitingTask.closeDialog();
						WxPayBean bean = App.getInstance().getBeanFromJson(
								responseString, WxPayBean.class);
						if (bean.isResultSuccess())
						{
							// Closes the coupon dialog left open by selectDriverPayCodeDialog,
							// only once the server accepts the request.
							if (ticketInputdlg != null)
							{
								ticketInputdlg.dismiss();
							}
							// An order the server says needs no payment counts as paid
							// immediately, through finishDriverPayOrder(true).
							if(bean.noNeedPay()){
								finishDriverPayOrder(true);
								reloadWithUi();
								CPDUtil.toastUser(getActivity(),
										"支付成功，该订单无需支付");
							}
							else
							{
								// Registers the app id from the response and sends the PayReq; the
								// outcome comes back later through onNewPayResult, while here the
								// send result and the PayReq argument check are only logged.
								IWXAPI api = WXAPIFactory.createWXAPI(getActivity(),
										null);
								boolean regRet = api.registerApp(bean.appid);
								PayReq req = bean.generateWxPayReq();
								boolean returnS = api.sendReq(req);
								YYUtil.err("IWXAPI registerApp " + regRet + " sendReq return " + returnS + "," + req.checkArgs()
										+ "。 " + bean.toString());
							}
						}
						else
						{
							reloadWithUi();
							CPDUtil.toastUser(getActivity(),
									bean.getShowTip(getActivity()));
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable error)
					{
						if (getActivity() == null)
						{
							return;
						}
						WaitingTask.closeDialog();
						CPDUtil.toastUser(getActivity(),
								R.string.retry_network_connect);
					}
				});
	}
	
	/**
	 * Reports arrival at the start address; on success it shows the server tip, if any, and
	 * reloads.
	 */
	protected void doArrivePassengerSaddr(final UserOrderBean order, String lon, String lat,
			String addstr, String formAddress)
	{
		NetAdapter.arrivePassengerSaddr(
				getActivity(), order.orderid, lat, lon,
				addstr, formAddress, new AsyncStringHandler()
				{
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString)
					{
						if (getActivity() == null)
						{
							return;
						}
						WaitingTask.closeDialog();
						BaseBean bean = App.getInstance().getBeanFromJson(
								responseString, BaseBean.class);
						if (bean.isResultSuccess())
						{
							finishDoArrivePassengerSaddr(order, true);
							if (!TextUtils.isEmpty(bean.tip))
							{
								CPDUtil.toastUser(getActivity(), bean.tip);
							}
							reloadWithUi();
						}
						else
						{
							reloadWithUi();
							CPDUtil.toastUser(getActivity(),
									bean.getShowTip(getActivity()));
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable error)
					{
						if (getActivity() == null)
						{
							return;
						}
						WaitingTask.closeDialog();
						CPDUtil.toastUser(getActivity(),
								R.string.retry_network_connect);
					}
				});
	}

	/**
	 * Adds subclass-provided getPcfgid and getAddridx values to the take request; both default to
	 * empty strings.
	 */
	protected void doTakePassenger(final UserOrderBean order, String lon, String lat,
			String addstr, String formAddress)
	{
		NetAdapter.takePassenger(
				getActivity(), order.orderid, lat, lon,
				addstr, formAddress, getPcfgid(), getAddridx(), new AsyncStringHandler()
				{
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString)
					{
						if (getActivity() == null)
						{
							return;
						}
						WaitingTask.closeDialog();
						BaseBean bean = App.getInstance().getBeanFromJson(
								responseString, BaseBean.class);
						if (bean.isResultSuccess())
						{
							finishDoTakePassenger(order, true);
							if (!TextUtils.isEmpty(bean.tip))
							{
								CPDUtil.toastUser(getActivity(), bean.tip);
							}
							reloadWithUi();
						}
						else
						{
							reloadWithUi();
							CPDUtil.toastUser(getActivity(),
									bean.getShowTip(getActivity()));
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable error)
					{
						if (getActivity() == null)
						{
							return;
						}
						WaitingTask.closeDialog();
						CPDUtil.toastUser(getActivity(),
								R.string.retry_network_connect);
					}
				});
	}
	
	/**
	 * Hook for subclasses; the base value is an empty string, passed as-is to takePassenger.
	 */
	protected String getPcfgid()
	{
		return "";
	}
	
	protected String getAddridx()
	{
		return "";
	}
	
	/**
	 * Empty hooks that subclasses override to react after each server action succeeds.
	 */
	protected void finishDoArrivePassenger(UserOrderBean order, boolean action)
	{
	}
	
	protected void finishDriverPayOrder(boolean success)
	{
	}

	protected void finishDoTakePassenger(UserOrderBean order, boolean action)
	{
	}
	
	protected void finishDoArrivePassengerSaddr(UserOrderBean order, boolean action)
	{
	}

	/**
	 * Ignores the passed bean and replays the parked order with isInitStatus false, so takeUser
	 * uploads the take instead of asking for info again.
	 */
	@Override
	public void onCompleteOrderInfo(UserOrderBean bean)
	{
		if (completeOrder != null)
		{
			doOrderAction(completeOrder, false);
		}
		// Cleared in every case, so a later completion with no parked order does nothing.
		completeOrder = null;
	}
	
	/**
	 * Stops the refresh spinner and fills the adapter; a null list is treated as loading finished
	 * with true and only re-checks the empty view.
	 */
	@Override
	protected void onBeanListGot(List<BaseBean> list)
	{
		WaitingTask.closeDialog();
		mSwipeRefreshLayout.setRefreshing(false);
		hideEmpty();
		if (list == null)
		{
			mAdapter.onFinishLoading(true);
			checkShowEmpty(mAdapter);
			return;
		}
		mAdapter.setItems(list);
		// A short page passes false to onFinishLoading and a full page passes true; with a page
		// size of 20, 12 items gives false and 20 gives true.
		if (list.size() < getSizeInPage())
		{
			mAdapter.onFinishLoading(false);
		}
		else
		{
			mAdapter.onFinishLoading(true);
		}
		checkShowEmpty(mAdapter);
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Only errCode 0 calls finishDriverPayOrder; every outcome, including unknown codes, shows a
	 * toast and reloads the list.
	 */
	@Override
	public void onNewPayResult(BaseResp resp)
	{
		// 0: 成功, -2: 用户取消, -1: 失败
		if (resp.errCode == 0)
		{
			YYUtil.toastUser(getActivity(), "支付成功");
			finishDriverPayOrder(true);
		}
		else if (resp.errCode == -2)
		{
			YYUtil.toastUser(getActivity(), "支付被取消");
		}
		else if (resp.errCode == -1)
		{
			YYUtil.toastUser(getActivity(), "支付失败");
		}
		else
		{
			YYUtil.toastUser(getActivity(), "支付发生错误");
		}
		reloadWithUi();
	}
	
	/**
	 * Fetches the allowed trip time windows for the order, then shows them for the driver to pick.
	 */
	public void setOrderXc(final UserOrderBean order)
	{
		WaitingTask.showWait(getActivity());
		NetAdapter.getOrderXcTimelist(getActivity(), order.orderid, new AsyncStringHandler()
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString)
			{
				if (getActivity() == null)
				{
					return;
				}
				OrderXcBean bean = App.getInstance().getBeanFromJson(
						responseString, OrderXcBean.class);
				WaitingTask.closeDialog();
				if (bean.isResultSuccess())
				{
					showSetOrderXcDialog(order, bean);
				}
				else
				{
					CPDUtil.toastUser(getActivity(),
							bean.getShowTip(getActivity()));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable error)
			{
				if (getActivity() == null)
				{
					return;
				}
				WaitingTask.closeDialog();
				CPDUtil.toastUser(getActivity(),
						R.string.retry_network_connect);
			}

		});
	}

	/**
	 * Reuses the info-completion list layout with its bottom buttons hidden; the rows show
	 * xctimevals, and the picked index is looked up in the parallel xctimekeys list, so index 2
	 * sends xctimekeys.get(2).
	 */
	public void showSetOrderXcDialog(final UserOrderBean order, final OrderXcBean bean)
	{
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.orderinfo_complete_listview_dlg, null);
		v.findViewById(R.id.oi_bottombt_layout).setVisibility(View.GONE);
		ListView lv = (ListView) v.findViewById(R.id.oi_complete_listview);
		TextView tip_tv = (TextView) v.findViewById(R.id.oi_complete_tiptextview);
		tip_tv.setText("设置您跟乘客约定好的您能接上乘客的时间范围");
		final BaseOrderFragment.OrderSelectAdapter listadapter = new BaseOrderFragment.OrderSelectAdapter(getActivity(), bean.xctimevals);
		lv.setAdapter(listadapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id)
			{
				listadapter.setSelectidx(pos);
			}
		});
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("设置订单行程")
				.setView(v)
				.setNegativeButton(getString(android.R.string.cancel), null)
				.setPositiveButton(R.string.confirm,
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog,
									int which)
							{
								int idx = listadapter.getSelectidx();
								// Uses whatever index the adapter reports as selected when confirm
								// is pressed.
								String tname = bean.xctimekeys.get(idx);
								trueSetOrderXc(order, tname);
							}
						});

		builder.show();
	}
	
	/**
	 * Sends the chosen window key; success toasts and reloads, and a server rejection shows its
	 * tip without reloading.
	 */
	public void trueSetOrderXc(final UserOrderBean order, String tname)
	{
		WaitingTask.showWait(getActivity());
		NetAdapter.setOrderXc(getActivity(), order.orderid, tname, new AsyncStringHandler()
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString)
			{
				if (getActivity() == null)
				{
					return;
				}
				BaseBean bean = App.getInstance().getBeanFromJson(
						responseString, BaseBean.class);
				WaitingTask.closeDialog();
				if (bean.isResultSuccess())
				{
					CPDUtil.toastUser(getActivity(), "设置成功");
					reloadWithUi();
				}
				else
				{
					CPDUtil.toastUser(getActivity(),
							bean.getShowTip(getActivity()));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable error)
			{
				if (getActivity() == null)
				{
					return;
				}
				WaitingTask.closeDialog();
				CPDUtil.toastUser(getActivity(),
						R.string.retry_network_connect);
			}
		});
	}
	
	/**
	 * Shortcut that requests the call with ctype 0.
	 */
	public void cfmOrderThenCall(final UserOrderBean order)
	{
		cfmOrderThenCall(order, 0);
	}
	
	/**
	 * Asks the server to authorise the call. On success the returned phone replaces order.phone
	 * and callPhoneSuccess bumps the local counter and dials; any parsed response, accepted or
	 * not, then reloads the list.
	 */
	public void cfmOrderThenCall(final UserOrderBean order, int ctype)
	{
		WaitingTask.showWait(getActivity());
		NetAdapter.callOrder(getActivity(), order.orderid, ctype, new AsyncStringHandler()
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString)
			{
				if (getActivity() == null)
				{
					return;
				}
				CallOrderBean bean = App.getInstance().getBeanFromJson(
						responseString, CallOrderBean.class);
				WaitingTask.closeDialog();
				if (bean.isResultSuccess())
				{
					order.phone = bean.phone;
					callPhoneSuccess(order);
				}
				else
				{
					CPDUtil.toastUser(getActivity(),
							bean.getShowTip(getActivity()));
				}
				reloadWithUi();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable error)
			{
				if (getActivity() == null)
				{
					return;
				}
				WaitingTask.closeDialog();
				CPDUtil.toastUser(getActivity(),
						R.string.retry_network_connect);
			}

		});
	}

	/**
	 * Confirms the order's info and dials the phone from the response, not from the list order;
	 * this path does not touch the per-order call counter.
	 */
	protected void confirmPdOrder(final UserOrderBean order)
	{
		WaitingTask.showWait(getActivity());
		NetAdapter.confirmPdInfo(getActivity(), order.orderid, new AsyncStringHandler()
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString)
			{
				if (getActivity() == null)
				{
					return;
				}
				WaitingTask.closeDialog();
				UserOrderBean bean = App.getInstance().getBeanFromJson(
						responseString, UserOrderBean.class);
				if (bean.isResultSuccess())
				{
					reloadWithUi();
					App.getInstance().callPhone(getActivity(), bean.phone);
				}
				else
				{
					CPDUtil.toastUser(getActivity(),
							bean.getShowTip(getActivity()));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable error)
			{
				if (getActivity() == null)
				{
					return;
				}
				WaitingTask.closeDialog();
				CPDUtil.toastUser(getActivity(),
						R.string.retry_network_connect);
			}

		});
	}
}
