/*
 * Shows the bill entries of a DriverDateBill in a pull-to-refresh list. onCreate builds the views
 * and requests the bills through NetAdapter, and each swipe requests them again. Every request
 * gets a new GetDateBillListAsyncHandler that registers itself as the current one, so only the
 * newest request's reply reaches the screen. A successful reply with both lists present goes to
 * DateBillListAdapter, which draws one row per bill entry and finds each entry's route text in the
 * reply's lineinfo list.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.BaseActivity;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.bean.DateBillItem;
import com.peltevo.carpooltaxi.driver.bean.DriverDateBill;
import com.peltevo.carpooltaxi.driver.bean.HeDanDriverList;
import com.peltevo.carpooltaxi.driver.bean.LineInfo;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.view.DividerItemDecoration;
import com.peltevo.carpooltaxi.driver.view.TitleView;

import java.util.List;

import org.apache.http.Header;

public class DateBillAllActivity extends BaseActivity implements View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener {
	private TitleView mTitleView;
	private RecyclerView mViewList;
	private ImageView mTvEmpty;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private DriverDateBill mDriverDateBill;
	private DateBillListAdapter mDateBillListAdapter;
	private GetDateBillListAsyncHandler mGetDateBillListAsyncHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The theme is set before setContentView so the inflated layout is built with it; views
		// created earlier would not pick it up.
		setTheme(R.style.mainInverseTheme);
		setContentView(R.layout.activity_date_bill_all);

		initView();
		// The first load runs without the swipe spinner showing, so the handler's later
		// setRefreshing(false) has nothing to stop.
		getDateBillList();
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.title_view);
		mTitleView.setTitle(R.string.title_driver_date_bill_all);
		mTitleView.setTitleBackVisibility(View.VISIBLE);
		mTitleView.setTitleBackOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mViewList = (RecyclerView) findViewById(R.id.recycler_view);
		LinearLayoutManager layoutManager = new LinearLayoutManager(
				mViewList.getContext());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mViewList.setLayoutManager(layoutManager);
		mDateBillListAdapter = new DateBillListAdapter(this);
		mViewList.setItemAnimator(new DefaultItemAnimator());
        mViewList.addItemDecoration(new DividerItemDecoration(mViewList
                .getContext(), 1));

		mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setEnabled(true);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.swipe_refrsh_color1,
				R.color.swipe_refrsh_color2, R.color.swipe_refrsh_color3,
				R.color.swipe_refrsh_color4);
		
		// The adapter holds no data until the first reply arrives, so the list starts with zero
		// rows.
		mViewList.setAdapter(mDateBillListAdapter);
	}

	/**
	 * A reply whose bill or lineinfo is null is rejected with a toast, and the rows shown before
	 * stay in place. Only non-null bill lists reach the adapter, which lets getItemCount call
	 * bill.size() directly.
	 */
	private void setDateBillList(DriverDateBill driverDateBill) {
		if (driverDateBill.bill == null || driverDateBill.lineinfo == null) {
			CPDUtil.toastUser(this, R.string.tip_data_error);

			return;
		}

		mDriverDateBill = driverDateBill;
		mDateBillListAdapter.setData(mDriverDateBill);
	}

	public class DateBillListAdapter extends RecyclerView.Adapter {
		private Context mContext;
		private LayoutInflater mLayoutInflater;
		/**
		 * Null until setData is first called; while null, getItemCount reports no rows.
		 */
		private DriverDateBill mDriverDateBill;

		public DateBillListAdapter(Context context) {
			mContext = context;
			mLayoutInflater = LayoutInflater.from(mContext);
		}

		public void setData(DriverDateBill driverDateBill) {
			mDriverDateBill = driverDateBill;
			notifyDataSetChanged();
		}

		class MyViewHolder extends RecyclerView.ViewHolder {
			@Bind(R.id.tv_driver_name) public TextView tvDriverName;
			@Bind(R.id.tv_line) public TextView tvLine;
			@Bind(R.id.tv_money_detail) public TextView tvMoneyDetail;
			@Bind(R.id.tv_money_total) public TextView tvMoneyTotal;
			@Bind(R.id.tv_person_num) public TextView tvPersonNum;
			@Bind(R.id.tv_note) public TextView tvNote;

			public MyViewHolder(View v) {
				super(v);
				// If binding throws, the exception is only printed and the holder is still
				// returned, with any field that was not bound left null.
				try {
					ButterKnife.bind(this, v);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(
				ViewGroup viewGroup, int i) {
			View view = mLayoutInflater.inflate(
					R.layout.list_item_date_bill_all, viewGroup, false);

			return new MyViewHolder(view);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
			// Null entries clear the holder's views.
			MyViewHolder myViewHolder = (MyViewHolder)viewHolder;
			// position indexes bill directly, matching getItemCount's use of bill.size().
			DateBillItem dateBillItem = mDriverDateBill.bill.get(position);
			if (dateBillItem == null) {
				myViewHolder.tvDriverName.setText("");
				myViewHolder.tvLine.setText("");
				myViewHolder.tvMoneyDetail.setText("");
				myViewHolder.tvMoneyTotal.setText("");
				myViewHolder.tvPersonNum.setText("");
				myViewHolder.tvNote.setText("");
				return;
			}

			myViewHolder.tvDriverName.setText(dateBillItem.drivername);
			myViewHolder.tvMoneyDetail.setText(dateBillItem.linermbstr);
			// String.valueOf keeps setText on its text overload; an int passed straight to setText
			// would be looked up as a string resource id.
			myViewHolder.tvMoneyTotal.setText(String.valueOf(dateBillItem.linetrmb));
			myViewHolder.tvPersonNum.setText(String.valueOf(dateBillItem.lineOrderPnum));
			myViewHolder.tvNote.setText(dateBillItem.note);

			// The route text is cleared unless an entry in lineinfo has a matching lineid.
			LineInfo lineInfo = getLineInfo(mDriverDateBill.lineinfo, dateBillItem.lineid);
			// For saddr "A" and eaddr "B" the row reads "A->B".
			if (lineInfo != null) {
				myViewHolder.tvLine.setText(lineInfo.saddr + "->" + lineInfo.eaddr);
			} else {
				myViewHolder.tvLine.setText("");
			}
		}

		/**
		 * A linear search returning the first entry whose lineid equals the given one, so with
		 * duplicate ids the earlier entry wins. A null list or a null or empty lineid gives null,
		 * and TextUtils.equals accepts entries whose lineid is null.
		 */
		private LineInfo getLineInfo(List<LineInfo> lineInfoList, String lineid) {
			if (lineInfoList == null || TextUtils.isEmpty(lineid)) {
				return null;
			}

			for (LineInfo lineInfo : lineInfoList) {
				if (TextUtils.equals(lineid, lineInfo.lineid)) {
					return lineInfo;
				}
			}

			return null;
		}

		@Override
		public int getItemCount() {
			// Before any data is set the list is empty rather than failing on a null bill.
			return mDriverDateBill == null ? 0 : mDriverDateBill.bill.size();
		}
	}

	public class GetDateBillListAsyncHandler extends AsyncStringHandler {
		public GetDateBillListAsyncHandler() {
			super();

			// Registering in the constructor makes this request the current one; both callbacks
			// compare against this field, so an older request that finishes late cannot stop the
			// spinner or replace newer rows.
			mGetDateBillListAsyncHandler = this;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			if (mGetDateBillListAsyncHandler != this) {
				return;
			}

			mSwipeRefreshLayout.setRefreshing(false);
			// A new HeDanDriverList is built only to supply the message toasted on failure;
			// nothing from the failed response is set on it here.
			HeDanDriverList heDanDriverList = new HeDanDriverList();
			CPDUtil.toastUser(DateBillAllActivity.this,
					heDanDriverList.getShowTip(DateBillAllActivity.this));
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			if (mGetDateBillListAsyncHandler != this) {
				return;
			}

			mSwipeRefreshLayout.setRefreshing(false);
			// The reply body is parsed as JSON into a DriverDateBill, and isResultSuccess chooses
			// between showing it and toasting its tip.
			DriverDateBill driverDateBill = App.getInstance().getBeanFromJson(
					responseString, DriverDateBill.class);

			if (driverDateBill.isResultSuccess()) {
				setDateBillList(driverDateBill);
			} else {
				CPDUtil.toastUser(DateBillAllActivity.this,
						driverDateBill.getShowTip(DateBillAllActivity.this));
			}
		}
	}

	private void getDateBillList() {
		// The handler becomes current while it is constructed, before the request is sent.
		NetAdapter.getAllDateBill(this, new GetDateBillListAsyncHandler());
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Each swipe starts a fresh request, and the spinner is turned off by whichever callback
		// of the newest handler runs.
		getDateBillList();
	}
}
