/*
 * Shows the order passed in the "order" intent extra together with the drivers and orders it can
 * be handed to or swapped with, then sends the chosen hand-over or swap to the server. onCreate
 * builds the views and then loads the candidate list over the network. On success the list is
 * sorted and stored in mGiveoutDriverList. It drives the time tabs first and the list rows second,
 * and that order is required because isLastTimeList reads the tabs that have just been built. A
 * tab tap changes mSelectedTimeId and rebuilds both. The row buttons open a confirm dialog; if the
 * server answers needconfirm, the app dials the target driver.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.BaseActivity;
import com.peltevo.carpooltaxi.driver.CommonTipsDialog;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.WaitingTask;
import com.peltevo.carpooltaxi.driver.adapter.BaseAdapter;
import com.peltevo.carpooltaxi.driver.bean.DriverBean;
import com.peltevo.carpooltaxi.driver.bean.GiveOutOrderResponse;
import com.peltevo.carpooltaxi.driver.bean.GiveoutDriverList;
import com.peltevo.carpooltaxi.driver.bean.UserOrderBean;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.view.MesureListView;
import com.peltevo.carpooltaxi.driver.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 放单页面
 * 
 */
public class GiveoutOrderActivity extends BaseActivity implements
		OnClickListener {

	private TitleView titleView;
	private UserOrderBean mOrder;
	private LinearLayout mLayoutTimeList;
	private MesureListView mListView;
	/**
	 * Timeid of the highlighted tab. It starts at 0, meaning nothing is selected, and
	 * refreshTimeList then takes the first qualifying order's timeid. The value is kept across
	 * refreshes, so a tab tap survives the rebuild.
	 */
	private int mSelectedTimeId;
	/**
	 * Set only after a successful load. Tab clicks and isLastTimeList read it, so they rely on
	 * that load having happened.
	 */
	private GiveoutDriverList mGiveoutDriverList;
	private OrderListAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(R.style.mainInverseTheme);
		setContentView(R.layout.activity_giveout_order);
		Intent intent = getIntent();
		// getGiveoutDrivers reads order.orderid and the tab code reads mOrder.timeid without null
		// checks, so this extra must be present.
		mOrder = (UserOrderBean) intent.getSerializableExtra("order");
		initViews();
		// Called after initViews because the network callbacks fill mLayoutTimeList and mAdapter.
		getGiveoutDrivers(mOrder);

	}

	private void initViews() {
		titleView = (TitleView) findViewById(R.id.title_view);
		titleView.setTitle(R.string.title_giveout_order);
		titleView.setTitleBackVisibility(View.VISIBLE);
		titleView.setTitleBackOnClickListener(this);
		mLayoutTimeList = (LinearLayout) findViewById(R.id.layout_time_list);
		mListView = (MesureListView) findViewById(R.id.listview);
		mAdapter = new OrderListAdapter(this);
		mListView.setAdapter(mAdapter);
	}

	public void onClick(View v) {
		if (v.getId() == R.id.title_back) {
			finish();
		}
	}

	/**
	 * 显示订单详情对话框
	 * @param order
	 */
	void showOrderDetailDialog(UserOrderBean order) {
		if (order == null) {
			return;
		}

		// Builds an HTML string for Html.fromHtml. Because detail already starts with the go time,
		// every isEmpty check below sees text, so each later section starts on a new line.
		String detail = order.showgotime + "-";

		detail += order.pnum + "人" + order.allOrderAreaInfo() + "-";

		// Status colour: 1 is green, 5 is grey, and any other status is dark grey.
		String dividColor = "#333333";
		if (order.status == 1) {
			dividColor = "#0DC36B";
		} else if (order.status == 5) {
			dividColor = "#999999";
		}
		detail += "<font color='" + dividColor + "'>"
				+ order.getStatusStr(GiveoutOrderActivity.this) + "</font>-";
		if (order.offerdriver != null) {
			if (!TextUtils.isEmpty(detail)) {
				detail += "<br/>";
			}
			detail += "交单:" + order.offerdriver.name;
		}
		if (!TextUtils.isEmpty(detail)) {
			detail += "<br/>";
		}
		detail += "派给:" + order.name;
		if (!TextUtils.isEmpty(order.saddrname)
				|| !TextUtils.isEmpty(order.saddr)) {
			if (!TextUtils.isEmpty(detail)) {
				detail += "<br/>";
			}
			detail += "接上地址:" + order.saddrname + "(" + order.saddr + ")";
		}
		if (!TextUtils.isEmpty(order.eaddrname)
				|| !TextUtils.isEmpty(order.eaddr)) {
			if (!TextUtils.isEmpty(detail)) {
				detail += "<br/>";
			}
			detail += "到达地址:" + order.eaddrname + "(" + order.eaddr + ")";
		}
		// 更多信息
		if (!TextUtils.isEmpty(detail)) {
			detail += "<br/>";
		}
		detail += "订单更多信息:";
		// An empty note is shown as "无" so the remark line is always present, in red.
		if (!TextUtils.isEmpty(order.note)) {
			detail += "，备注:<font color='#E0504B'>" + order.note + "</font>。";
		} else {
			detail += "，备注:<font color='#E0504B'>" + "无" + "</font>。";
		}

		String title = getString(R.string.dialog_title_order_info);
		String btnStr = getString(R.string.btn_known);
		new CommonTipsDialog(this).showTipsDilaog(title, Html.fromHtml(detail),
				btnStr);
	}

	/**
	 * A non-empty swaporderid selects the swap tip and otherwise the hand-over tip is used. Only
	 * the confirm button sends the request; cancel has no listener and just dismisses.
	 */
	public void showGiveoutDialog(final String orderid,
			final String swaporderid, final String todriverid,
			final String todriverphone) {
		TextView view = new TextView(this);
		view.setTextAppearance(this,
				android.R.style.TextAppearance_DeviceDefault_Medium);
		view.setTextColor(getResources().getColor(R.color.color_main_red));
		int padding = getResources().getDimensionPixelSize(
				R.dimen.activity_horizontal_margin);
		view.setPadding(padding, padding, padding, padding);
		if (!TextUtils.isEmpty(swaporderid)) {
			view.setText(R.string.tiaodan_tip);
		} else {
			view.setText(R.string.giveout_tip);
		}
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setTitle(R.string.input_cancel_title)
				.setView(view)
				.setNegativeButton(getString(android.R.string.cancel), null)
				.setPositiveButton(R.string.confirm,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								trueDoGiveoutOrder(orderid, swaporderid,
										todriverid, todriverphone);
							}
						});
		b.show();
	}

	protected void trueDoGiveoutOrder(String orderid, String swaporderid,
			String todriverid, final String todriverphone) {
		// The wait dialog is closed in both the success and failure callbacks.
		WaitingTask.showWait(this);
		NetAdapter.giveoutOrder(this, orderid, swaporderid, todriverid,
				new AsyncStringHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String response) {
						WaitingTask.closeDialog();
						GiveOutOrderResponse gresp = App.getInstance()
								.getBeanFromJson(response,
										GiveOutOrderResponse.class);
						if (gresp.isResultSuccess()) {
							// A positive needconfirm means the other driver must accept, so the
							// app calls todriverphone. Otherwise a plain success dialog is shown.
							if (gresp.needconfirm > 0) {
								// 需要对方确认
								App.getInstance().callPhone(
										GiveoutOrderActivity.this, todriverphone);
							} else {
								// 不需要确认
								new AlertDialog.Builder(GiveoutOrderActivity.this)
										.setMessage(R.string.operate_succ)
										.setPositiveButton(android.R.string.ok,
												null).create().show();
							}
						} else {
							// The server reported a failure, so its own tip text is shown.
							CPDUtil.toastUser(GiveoutOrderActivity.this,
									gresp.getShowTip(GiveoutOrderActivity.this));
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String response, Throwable error) {
						WaitingTask.closeDialog();
						CPDUtil.toastUser(GiveoutOrderActivity.this,
								R.string.retry_network_connect);
					}
				});
	}

	/**
	 * 从网络加载可以交单的司机列表
	 * 
	 * @param order
	 */
	private void getGiveoutDrivers(UserOrderBean order) {
		WaitingTask.showWait(this);
		NetAdapter.getGiveoutDrivers(this, order.orderid,
				new AsyncStringHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String response) {
						WaitingTask.closeDialog();
						GiveoutDriverList drivers = App.getInstance()
								.getBeanFromJson(response,
										GiveoutDriverList.class);
						if (drivers.isResultSuccess()) {
							mGiveoutDriverList = drivers;
							// The list is sorted in place before display because refreshOrderList
							// and the adapter both group rows by comparing each driverid with the
							// row just before it.
							mGiveoutDriverList.sortOrdersWithDriver();
							showGiveOutDriverList(mGiveoutDriverList);
						} else {
							CPDUtil.toastUser(GiveoutOrderActivity.this,
									drivers.getShowTip(GiveoutOrderActivity.this));
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String response, Throwable error) {
						WaitingTask.closeDialog();
						CPDUtil.toastUser(GiveoutOrderActivity.this,
								R.string.retry_network_connect);
					}
				});
	}

	/**
	 * 根据{@link GiveoutDriverList}刷新界面
	 * 
	 * @param drivers
	 */
	private void showGiveOutDriverList(GiveoutDriverList drivers) {
		refreshTimeList(drivers);
		refreshOrderList(drivers, mSelectedTimeId);
	}

	/**
	 * 生成时间tab页
	 */
	private void refreshTimeList(GiveoutDriverList drivers) {
		// With no orders the old tabs are left in place; on the first load there are none.
		if (drivers.orders == null) {
			return;
		}
		// Cleared first so that rebuilding after a tab tap replaces the tabs instead of adding
		// more.
		mLayoutTimeList.removeAllViews();

		List<Integer> createViewTimeIds = new ArrayList<Integer>();
		// 为上一时段、下一时段和当前订单时段的单增加tab
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < drivers.orders.size(); i++) {
			UserOrderBean order = drivers.orders.get(i);
			// One tab is made per distinct timeid that matches the previous line time, the next
			// line time or this order's own time. Tabs follow the order of first appearance.
			// Example: timeids 7, 7, 9, 12 with prev=7, current=9 and no next give tabs 7 and 9,
			// with 12 skipped and 7 selected if nothing was selected yet.
			if (!createViewTimeIds.contains(order.timeid)
					&& ((drivers.prevLineTime != null && order.timeid == drivers.prevLineTime.timeid)
							|| (drivers.nextLineTime != null && order.timeid == drivers.nextLineTime.timeid) || order.timeid == mOrder.timeid)) {
				if (mSelectedTimeId == 0) { // 还没有已选的时间tab，选中第一个
					mSelectedTimeId = order.timeid;
				}
				// Inflated against the parent without attaching so that the layout params apply;
				// addView attaches it below.
				View tabView = inflater.inflate(R.layout.layout_tab_item_giveout, mLayoutTimeList, false);
				TextView tv = (TextView) tabView.findViewById(R.id.tv_tab_item);
				tv.setText(order.stime + "-" + order.etime);
				if (mSelectedTimeId == order.timeid) {
					tv.setTextColor(Color.WHITE);
					tv.setBackgroundColor(getResources().getColor(
							R.color.new_color_0E5667));
				} else {
					tv.setTextColor(Color.BLACK);
					tv.setBackgroundColor(getResources().getColor(
							android.R.color.transparent));
				}
				tabView.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// The tag is the timeid stored on the view below, read back when the tab
						// is tapped.
						mSelectedTimeId = (Integer) v.getTag();
						// Both tabs and list are rebuilt so the highlight moves and the rows
						// follow the new slot.
						showGiveOutDriverList(mGiveoutDriverList); // 重新填充
					}
				});
				tabView.setTag(order.timeid);
				mLayoutTimeList.addView(tabView);

				// Recording the timeid stops a second order in the same slot from creating a
				// duplicate tab.
				createViewTimeIds.add(order.timeid);
			}
		}
		// 没有生成任何时间tab时，只显示当前订单的时间，且不需要点击响应
		if (createViewTimeIds.size() == 0) {
			// This fallback tab has no tag and no listener, so isLastTimeList never matches it.
			// Drivers without orders are then listed only when there are no orders at all.
			View tabView = inflater.inflate(R.layout.layout_tab_item_giveout, mLayoutTimeList, false);
			TextView tv = (TextView) tabView.findViewById(R.id.tv_tab_item);
			tv.setText(mOrder.showgotime);
			tv.setTextColor(Color.WHITE);
			tv.setBackgroundColor(getResources().getColor(
					R.color.new_color_0E5667));
			mLayoutTimeList.addView(tabView);
		}
	}

	/**
	 * 判断给定时间是否是最后一个时间分页，如果是，则显示出司机列表
	 * @param timeListTimeId
	 * @return
	 */
	private boolean isLastTimeList(int timeListTimeId) {
		// With no orders there are no time slots, so the order-less drivers are always shown.
		if (mGiveoutDriverList.orders == null || mGiveoutDriverList.orders.size() == 0) {
			return true;
		}
		
		int timeCount = mLayoutTimeList.getChildCount();
		if (timeCount > 0) {
			// Only the rightmost tab counts: order-less drivers appear just under the last time
			// slot.
			View tabView = mLayoutTimeList.getChildAt(timeCount - 1);
			Object tag = tabView.getTag();
			if (tag != null && timeListTimeId == (Integer) tag) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 加载订单列表
	 * 
	 * @param drivers
	 * @param selectedTimeId
	 */
	private void refreshOrderList(GiveoutDriverList drivers, int selectedTimeId) {
		if (drivers == null) {
			return;
		}
		// Builds a mixed list with UserOrderBean rows from the selected slot, interleaved with
		// each driver's orders from other slots. When the driver changes, the previous driver's
		// other-slot orders are inserted before the new driver's row. Example with sorted A@7,
		// A@9, B@7 and slot 7: A@7 is added, A@9 is skipped in the loop, then at B@7 A@9 is
		// inserted, then B@7 is added.
		ArrayList<Object> data = new ArrayList<Object>();
		List<UserOrderBean> orders = drivers.orders != null ? drivers.orders
				: new ArrayList<UserOrderBean>();
		UserOrderBean lastDriverFirstOrder = null;
		for (UserOrderBean order2 : orders) {
			if (order2.timeid == selectedTimeId) {
				if (lastDriverFirstOrder != null
						&& !TextUtils.equals(lastDriverFirstOrder.driverid,
								order2.driverid)) {
					// 如果当前与上一个订单的司机不一样，则把上一个司机的单从全部订单里面再取出来添加一遍
					for (UserOrderBean order3 : orders) {
						if (order3.timeid != lastDriverFirstOrder.timeid // 不是同一个时间点位置的单
								&& TextUtils.equals(lastDriverFirstOrder.driverid,
										order3.driverid)) {
							data.add(order3);
						}
					}
				}

				data.add(order2);
				// Holds the latest selected-slot order, so its timeid always equals
				// selectedTimeId.
				lastDriverFirstOrder = order2;
			}
		}
		// 添加当前时间位置最后一个订单司机其它时间的单
		if (lastDriverFirstOrder != null) {
			// The loop only flushes a driver when the next one starts, so the last driver's
			// other-slot orders are added here.
			for (UserOrderBean order : orders) {
				if (order.timeid != lastDriverFirstOrder.timeid // 不是同一个时间点位置的单
						&& TextUtils.equals(lastDriverFirstOrder.driverid,
								order.driverid)) {
					data.add(order);
				}
			}
		}
		// 添加没有任何时间的司机
		if (isLastTimeList(mSelectedTimeId)) {
			// DriverBean items are always appended after every order; setView's cast of the
			// previous item relies on this.
			data.addAll(mGiveoutDriverList.drivers);
		}
		mAdapter.setData(data);
	}

	public class OrderListAdapter extends BaseAdapter {
		public OrderListAdapter(Context context) {
			// Starts with no data until setData is first called.
			super(null, context, R.layout.list_item_giveout_order);
		}

		public void setData(ArrayList<Object> list) {
			setmData(list);
			notifyDataSetChanged();
		}

		@Override
		public void setView(ViewHolder holder, final Object item, int position) {
			View layoutMain = holder.findById(R.id.layout_main);
			View layoutZhuandan = holder.findById(R.id.layout_zhuandan);
			View layoutOrderInfo = holder.findById(R.id.layout_order_info);
			View layoutEmpty = holder.findById(R.id.layout_empty);
			if (item instanceof UserOrderBean) {
				final UserOrderBean userOrder = (UserOrderBean) item;
				View layoutTiaodan = holder.findById(R.id.layout_tiaodan);
				layoutOrderInfo.setVisibility(View.VISIBLE);
				layoutEmpty.setVisibility(View.INVISIBLE);
				TextView tvDriver = (TextView) holder.findById(R.id.tv_driver);
				TextView tvTime = (TextView) holder.findById(R.id.tv_time);
				TextView tvSaddr = (TextView) holder.findById(R.id.tv_saddr);
				TextView tvEaddr = (TextView) holder.findById(R.id.tv_eaddr);
				TextView tvPnum = (TextView) holder.findById(R.id.tv_pnum);
				TextView tvStatus = (TextView) holder.findById(R.id.tv_status);
				tvTime.setText(userOrder.showgotime);
				tvSaddr.setText("起始位置：" + userOrder.saddrname);
				tvEaddr.setText("到达位置：" + userOrder.eaddrname);
				tvPnum.setText(userOrder.pnum + "人");
				tvStatus.setText(userOrder.getStatusStr(GiveoutOrderActivity.this));
				// Status 3 shows green text and the swap button; any other status shows blue text
				// and hides it. Rows are recycled, so both branches set every colour and
				// visibility.
				if (userOrder.status == 3) {
					// 可以调单
					tvPnum.setTextColor(getResources().getColor(
							R.color.text_color_green));
					tvStatus.setTextColor(getResources().getColor(
							R.color.text_color_green));
					layoutTiaodan.setVisibility(View.VISIBLE);
				} else {
					tvPnum.setTextColor(getResources().getColor(
							R.color.text_color_blue));
					tvStatus.setTextColor(getResources().getColor(
							R.color.text_color_blue));
					layoutTiaodan.setVisibility(View.GONE);
				}
				UserOrderBean preOrder = null;
				if (position > 0) {
					// The cast holds because DriverBean items only ever follow all the orders in
					// the data.
					preOrder = (UserOrderBean) getItem(position - 1);
				}
				// The driver name and hand-over button appear only on the first row of each run of
				// the same driverid. Later rows are blanked, and INVISIBLE keeps the column width.
				if (userOrder.driverid != null
						&& (preOrder == null || preOrder.driverid == null || !TextUtils
								.equals(preOrder.driverid, userOrder.driverid))) {
					// 如果和上一个司机不一样或者是第一个
					tvDriver.setText("司机\n" + userOrder.name);
					layoutZhuandan.setVisibility(View.VISIBLE);
				} else {
					tvDriver.setText("");
					layoutZhuandan.setVisibility(View.INVISIBLE);
				}
				layoutMain.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						showOrderDetailDialog(userOrder);
					}
				});
				layoutTiaodan.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// 调单：对某个单进行调度
						showGiveoutDialog(mOrder.orderid, userOrder.orderid,
								userOrder.driverid, userOrder.phone);
					}
				});

				layoutZhuandan.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// A null swap id makes this a plain hand-over to the row's driver, with
						// the hand-over tip.
						showGiveoutDialog(mOrder.orderid, null,
								userOrder.driverid, userOrder.phone);
					}
				});
			} else if (item instanceof DriverBean) {
				final DriverBean driver = (DriverBean) item;
				// Drivers without orders show the empty placeholder instead of order details, and
				// their hand-over button is always visible.
				layoutOrderInfo.setVisibility(View.INVISIBLE);
				layoutEmpty.setVisibility(View.VISIBLE);
				layoutZhuandan.setVisibility(View.VISIBLE);
				((TextView) holder.findById(R.id.tv_driver)).setText("司机\n"
						+ driver.name);
				// Cleared so that a recycled row does not keep opening the detail of the order it
				// showed before.
				layoutMain.setOnClickListener(null);
				layoutZhuandan.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						showGiveoutDialog(mOrder.orderid, null,
								driver.driverid, driver.phone);
					}
				});
			}
		}
	}
}
