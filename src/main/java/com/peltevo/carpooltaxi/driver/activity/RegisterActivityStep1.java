/*
 * Runs the first step of driver registration: it checks the user passed in the intent, fetches a
 * city-taxi city list or a carpool line list depending on the user's jobflg, and lets the driver
 * choose through chained list dialogs. onCreate binds views, then initViews validates the extras
 * and picks which condition layout shows, then getLineList starts the fetch, whose result is
 * cached in mLineInfoList or mCityTaxiCityList. The line button opens dialogs that read those
 * caches and store the choice in mSelectedLineInfo or mUser.cityTaxiCityId, and onNextBtnClick
 * checks that choice before forwarding the user to the matching second step.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.AbsAdapter;
import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.BaseActivity;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.WaitingTask;
import com.peltevo.carpooltaxi.driver.bean.CityTaxiCityList;
import com.peltevo.carpooltaxi.driver.bean.CityTaxiCityList.CityTaxiCity;
import com.peltevo.carpooltaxi.driver.bean.LineInfo;
import com.peltevo.carpooltaxi.driver.bean.LineInfoList;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import net.calronix.lazy.repository.net.dto.UserBean;

import org.apache.http.Header;

public class RegisterActivityStep1 extends BaseActivity implements OnClickListener {

	@Bind(R.id.title_view)
	TitleView mTitleView;

	@Bind(R.id.btn_select_line)
	Button mBtnSelectLine;

	@Bind(R.id.layout_condition_taxi)
	View mLayoutConditionTaxi;

	@Bind(R.id.layout_condition_carpool_taxi)
	View mLayoutConditionCarpoolTaxi;

	/**
	 * Filled from the "uname" extra; whether it is empty also decides if onSaveInstanceState
	 * writes anything.
	 */
	private String mUName;
	/**
	 * jobflg == 1 selects the city-taxi path throughout this class; any other value selects the
	 * carpool path.
	 */
	private UserBean mUser;

	/**
	 * City picked in the first carpool dialog; the start-address dialog's back button reopens the
	 * line dialog for this city.
	 */
	private String mSelectedCity;
	/**
	 * agentid of the route picked in the line dialog; the start-address dialog finds its candidate
	 * lines by it.
	 */
	private String mSelectedAgentid;
	/**
	 * Final carpool choice, null until the start-address dialog confirms; onNextBtnClick refuses
	 * to continue on the carpool path while it is null.
	 */
	private LineInfo mSelectedLineInfo;

	/**
	 * Cached fetch results; null means not loaded, which makes the matching dialog opener fetch
	 * instead of showing a dialog.
	 */
	private LineInfoList mLineInfoList;
	private CityTaxiCityList mCityTaxiCityList;

	/**
	 * Each dialog is kept in a field so the listeners inside its own view can dismiss it.
	 */
	private AlertDialog mSelectCityDialog;
	private AlertDialog mSelectLineDialog;
	private AlertDialog mSelectInitAddrDialog;
	private AlertDialog mSelectCityTaxiCityDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set before setContentView so the inflated layout picks it up.
		setTheme(R.style.mainInverseTheme);
		setContentView(R.layout.activity_reg_step_1);
		// Binding must come before initViews, which touches mTitleView and both condition layouts.
		ButterKnife.bind(this);
		initViews();
		// getLineList reads the mUser that initViews has just filled in.
		getLineList();
	}

	private void initViews() {
		mUName = getIntent().getStringExtra("uname");
		mUser = (UserBean) getIntent().getSerializableExtra("user");
		// A missing name, user or passport ends the screen at once.
		if (TextUtils.isEmpty(mUName) || mUser == null
				|| TextUtils.isEmpty(mUser.passport)) {
			CPDUtil.toastUser(this, R.string.get_user_failed_tip);
			finish();
			return;
		}
		mTitleView.setTitle(R.string.title_driver_auth);
		// jobflg 1 shows the taxi conditions; every other value shows the carpool ones.
		if (mUser.jobflg == 1) {
			mLayoutConditionTaxi.setVisibility(View.VISIBLE);
			mLayoutConditionCarpoolTaxi.setVisibility(View.GONE);
		} else {
			mLayoutConditionTaxi.setVisibility(View.GONE);
			mLayoutConditionCarpoolTaxi.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			this.finish();
			break;
		case R.id.btn_next:
			onNextBtnClick();
			break;
		case R.id.btn_select_line:
			// The same jobflg split decides which selection dialog the line button opens.
			if (mUser.jobflg == 1) {
				showSelectCityTaxiCityDialog();
			} else {
				showSelectCityDialog();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Writes only when a user name was accepted, so the containsKey check on restore finds
		// data only in that case. The picked city, agent id and fetched lists are not saved; after
		// restore they are null and the line button fetches again.
		if (!TextUtils.isEmpty(mUName)) {
			outState.putString("uname", mUName);
			outState.putSerializable("user", mUser);
			outState.putSerializable("lineInfo", mSelectedLineInfo);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState.containsKey("uname")) {
			mUName = savedInstanceState.getString("uname");
			mUser = (UserBean) savedInstanceState.getSerializable("user");
			mSelectedLineInfo = (LineInfo) savedInstanceState.getSerializable("lineInfo");
		}
	}

	private void onNextBtnClick() {
		// On the taxi path the id must be positive; the city-taxi dialog's confirm writes it into
		// mUser.
		if (mUser.jobflg == 1) {
			if (mUser.cityTaxiCityId <= 0) {
				CPDUtil.toastUser(RegisterActivityStep1.this, "请先选择路线");
				return;
			}
		} else {
			if (mSelectedLineInfo == null) {
				CPDUtil.toastUser(RegisterActivityStep1.this, "请先选择路线");
				return;
			}
		}
		Intent intent = new Intent();
		// Taxi users go to RegisterActivityStep2ForTaxi, others to RegisterActivityStep2. The
		// lineInfo extra stays null on the taxi path, since only the carpool dialogs set it.
		if (mUser.jobflg == 1) {
			intent.setClass(this, RegisterActivityStep2ForTaxi.class);
		} else {
			intent.setClass(this, RegisterActivityStep2.class);
		}
		// The "uname" extra is taken from mUser.account, not from mUName.
		intent.putExtra("uname", mUser.account);
		intent.putExtra("user", mUser);
		intent.putExtra("lineInfo", mSelectedLineInfo);
		startActivity(intent);
		// Finishing removes this screen from the back stack, so Back from the next step does not
		// return here.
		finish();
	}

	private void getLineList() {
		// initViews has already finished the activity when no user was passed
		if (mUser == null) {
			return;
		}
		if (mUser.jobflg == 1) {
			getCityTaxiLineList();
		} else {
			getCarpoolLineList();
		}
	}
	
	private void getCarpoolLineList() {
		// The wait dialog opens before the request, and each callback branch closes it before
		// doing anything else.
		WaitingTask.showWait(this);
		NetAdapter.getAgentLineList(this, null, new AsyncStringHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				WaitingTask.closeDialog();
				if (content != null) {
					LineInfoList json = App.getInstance().getBeanFromJson(content, LineInfoList.class);
					// An unparsable or unsuccessful response leaves the cache null, so the next
					// tap on the line button fetches again.
					if (json != null && json.isResultSuccess()) {
						mLineInfoList = json;
					} else {
						CPDUtil.toastUser(RegisterActivityStep1.this, getString(R.string.retry_network_connect));
					}
				} else {
					CPDUtil.toastUser(RegisterActivityStep1.this, getString(R.string.retry_network_connect));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String content, Throwable error) {
				WaitingTask.closeDialog();
				CPDUtil.toastUser(RegisterActivityStep1.this, getString(R.string.retry_network_connect));
			}
			
		});
	}

	private void getCityTaxiLineList() {
		WaitingTask.showWait(this);
		NetAdapter.getCityTaxiCityList(this, new AsyncStringHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				WaitingTask.closeDialog();
				if (content != null) {
					CityTaxiCityList json = App.getInstance().getBeanFromJson(content, CityTaxiCityList.class);
					if (json != null && json.isResultSuccess()) {
						mCityTaxiCityList = json;
					} else {
						CPDUtil.toastUser(RegisterActivityStep1.this, getString(R.string.retry_network_connect));
					}
				} else {
					CPDUtil.toastUser(RegisterActivityStep1.this, getString(R.string.retry_network_connect));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String content, Throwable error) {
				WaitingTask.closeDialog();
				CPDUtil.toastUser(RegisterActivityStep1.this, getString(R.string.retry_network_connect));
			}
			
		});
	}

	private void showSelectCityDialog() {
		if (mLineInfoList == null) {
			// Without a list, a fetch starts and nothing is shown; the callback only fills the
			// cache, so the driver has to tap again.
			getCarpoolLineList();
			return;
		}
		// Collects each start and end city once, in first-seen order; for lines A→B, B→C and A→C
		// the list is [A, B, C].
		List<String> cities = new ArrayList<>();
		for (LineInfo l : mLineInfoList.lineList) {
			if (!cities.contains(l.scity)) {
				cities.add(l.scity);
			}
			if (!cities.contains(l.ecity)) {
				cities.add(l.ecity);
			}
		}
		final SelectCityAdapter adapter = new SelectCityAdapter(this, cities);

		// All four dialogs share one layout: a tip text, a list and previous/next buttons.
		View view = LayoutInflater.from(this).inflate(R.layout.orderinfo_complete_listview_dlg, null);
		TextView tvTip = (TextView) view.findViewById(R.id.oi_complete_tiptextview);
		tvTip.setText("请选择城市");
		TextView prev = (TextView) view.findViewById(R.id.oi_complete_prev);
		prev.setText(R.string.btn_cancel);
		prev.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mSelectCityDialog.dismiss();
			}
			
		});
		TextView next = (TextView) view.findViewById(R.id.oi_complete_next);
		next.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Next does nothing until a row is tapped, because the adapter's selection starts
				// at -1.
				if (adapter.getSelectedPosition() < 0) {
					return;
				}
				mSelectedCity = (String) adapter.getItem(adapter.getSelectedPosition());
				showSelectLineDialog(mSelectedCity);
				mSelectCityDialog.dismiss();
			}
			
		});
		final ListView lstv = (ListView) view.findViewById(R.id.oi_complete_listview);
		lstv.setAdapter(adapter);
		lstv.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int pos, long id) {
				adapter.setSelectedPosition(pos);
			}
		});

		Builder builder = new Builder(this).setCancelable(true).setView(view);
		builder.setTitle("请选择城市");
		mSelectCityDialog = builder.create();
		mSelectCityDialog.show();
	}

	private void showSelectLineDialog(String city) {
		// Keeps lines with this city at either end and drops any line whose endpoints match an
		// already kept line in either direction. For example, X→Y is kept, while a later Y→X or
		// second X→Y is dropped, so one row stands for both directions and carries the first
		// line's agentid.
		List<LineInfo> lineInfos = new ArrayList<>();
		for (LineInfo l : mLineInfoList.lineList) {
			if (!TextUtils.equals(l.scity, city) && !TextUtils.equals(l.ecity, city)) {
				continue;
			}
			boolean existed = false;
			for (LineInfo ln : lineInfos) {
				if ((TextUtils.equals(l.saddr, ln.saddr) && TextUtils.equals(l.eaddr, ln.eaddr))
						|| (TextUtils.equals(l.saddr, ln.eaddr) && TextUtils.equals(l.eaddr, ln.saddr))) {
					existed = true;
				}
			}
			if (!existed) {
				lineInfos.add(l);
			}
		}

		final SelectLineAdapter adapter = new SelectLineAdapter(this, lineInfos);

		View view = LayoutInflater.from(this).inflate(R.layout.orderinfo_complete_listview_dlg, null);
		TextView tvTip = (TextView) view.findViewById(R.id.oi_complete_tiptextview);
		tvTip.setText("请选择路线");
		TextView prev = (TextView) view.findViewById(R.id.oi_complete_prev);
		prev.setText(R.string.last_step);
		prev.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mSelectLineDialog.dismiss();
				// Back rebuilds the city dialog from the cached mLineInfoList.
				showSelectCityDialog();
			}

		});
		TextView next = (TextView) view.findViewById(R.id.oi_complete_next);
		next.setText(R.string.next_step);
		next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (adapter.getSelectedPosition() < 0) {
					return;
				}
				LineInfo selectedLine = (LineInfo) adapter.getItem(adapter.getSelectedPosition());
				// Only the agentid moves forward; the start-address dialog looks the lines up
				// again by it.
				mSelectedAgentid = selectedLine.agentid;
				mSelectLineDialog.dismiss();
				showSelectInitAddrDialog();
			}

		});
		final ListView lstv = (ListView) view.findViewById(R.id.oi_complete_listview);
		lstv.setAdapter(adapter);
		lstv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int pos, long id) {
				adapter.setSelectedPosition(pos);
			}
		});

		Builder builder = new Builder(this).setCancelable(true).setView(view);
		builder.setTitle("请选择路线");
		mSelectLineDialog = builder.create();
		mSelectLineDialog.show();
	}

	private void showSelectInitAddrDialog() {
		List<String> initAddrs = new ArrayList<>();
		// Only the first line with this agentid is used; its start and end addresses become the
		// two choices.
		for (LineInfo l : mLineInfoList.lineList) {
			if (TextUtils.equals(l.agentid, mSelectedAgentid)) {
				initAddrs.add(l.saddr);
				initAddrs.add(l.eaddr);
				break;
			}
		}
		final SelectCityAdapter adapter = new SelectCityAdapter(this, initAddrs);

		View view = LayoutInflater.from(this).inflate(R.layout.orderinfo_complete_listview_dlg, null);
		TextView tvTip = (TextView) view.findViewById(R.id.oi_complete_tiptextview);
		tvTip.setText("请选择发车地址");
		TextView prev = (TextView) view.findViewById(R.id.oi_complete_prev);
		prev.setText(R.string.last_step);
		prev.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mSelectInitAddrDialog.dismiss();
				showSelectLineDialog(mSelectedCity);
			}

		});
		TextView next = (TextView) view.findViewById(R.id.oi_complete_next);
		next.setText(R.string.btn_confirm);
		next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (adapter.getSelectedPosition() < 0) {
					return;
				}
				String selectedAddr = (String) adapter.getItem(adapter.getSelectedPosition());
				LineInfo matchedLine = null;
				// Confirm needs a line under this agentid that starts at the chosen address. If
				// only X→Y exists and Y is picked, nothing matches, so a toast appears and the
				// dialog stays open.
				for (LineInfo l : mLineInfoList.lineList) {
					if (TextUtils.equals(l.agentid, mSelectedAgentid) && TextUtils.equals(l.saddr, selectedAddr)) {
						matchedLine = l;
						break;
					}
				}
				if (matchedLine == null) {
					CPDUtil.toastUser(RegisterActivityStep1.this, "请选择发车地址");
					return;
				}
				mSelectedLineInfo = matchedLine;
				// The button shows the chosen direction as start => end.
				mBtnSelectLine.setText(mSelectedLineInfo.saddr + " => " + mSelectedLineInfo.eaddr);
				mSelectInitAddrDialog.dismiss();
			}

		});
		final ListView lstv = (ListView) view.findViewById(R.id.oi_complete_listview);
		lstv.setAdapter(adapter);
		lstv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int pos, long id) {
				adapter.setSelectedPosition(pos);
			}
		});

		Builder builder = new Builder(this).setCancelable(true).setView(view);
		builder.setTitle("请选择发车地址");
		mSelectInitAddrDialog = builder.create();
		mSelectInitAddrDialog.show();
	}

	private void showSelectCityTaxiCityDialog() {
		if (mCityTaxiCityList == null) {
			getCityTaxiLineList();
			return;
		}
		List<String> cities = new ArrayList<>();
		// One row per city in server order, with no deduplication, so a row position equals its
		// index in data, which the confirm handler relies on.
		for (CityTaxiCity l : mCityTaxiCityList.data) {
			cities.add(l.name);
		}
		final SelectCityAdapter adapter = new SelectCityAdapter(this, cities);

		View view = LayoutInflater.from(this).inflate(R.layout.orderinfo_complete_listview_dlg, null);
		TextView tvTip = (TextView) view.findViewById(R.id.oi_complete_tiptextview);
		tvTip.setText("请选择路线");
		TextView prev = (TextView) view.findViewById(R.id.oi_complete_prev);
		prev.setText(R.string.btn_cancel);
		prev.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mSelectCityTaxiCityDialog.dismiss();
			}
			
		});
		TextView next = (TextView) view.findViewById(R.id.oi_complete_next);
		next.setText(R.string.btn_confirm);
		next.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (adapter.getSelectedPosition() < 0) {
					return;
				}
				// Reads the city straight from data by the selected row position.
				CityTaxiCity city = mCityTaxiCityList.data.get(adapter.getSelectedPosition());
				mBtnSelectLine.setText(city.name);
				// Stores the id in the user object that onNextBtnClick both checks and forwards.
				mUser.cityTaxiCityId = city.id;
				mSelectCityTaxiCityDialog.dismiss();
			}
			
		});
		final ListView lstv = (ListView) view.findViewById(R.id.oi_complete_listview);
		lstv.setAdapter(adapter);
		lstv.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int pos, long id) {
				adapter.setSelectedPosition(pos);
			}
		});

		Builder builder = new Builder(this).setCancelable(true).setView(view);
		builder.setTitle("请选择路线");
		mSelectCityTaxiCityDialog = builder.create();
		mSelectCityTaxiCityDialog.show();
	}

	/**
	 * Single-choice list of strings: selectedPosition -1 means nothing is picked, and
	 * setSelectedPosition redraws the rows so only that row's checkbox is checked.
	 */
	class SelectCityAdapter extends AbsAdapter {

		private List<String> items;
		private int selectedPosition = -1;

		public SelectCityAdapter(Context context, List<String> items) {
			super(context, R.layout.orderinfo_complete_listitem);
			this.items = items;
		}

		@Override
		public int getCount() {
			// A null list counts as empty.
			return items != null ? items.size() : 0;
		}

		public void setItems(List<String> items) {
			this.items = items;
			notifyDataSetChanged();
		}

		@Override
		public Object getItem(int position) {
			// Callers pass only a selection that is at least 0, taken from a row that was shown.
			return items.get(position);
		}

		@Override
		public void setItemView(int position, View convertView) {
			CheckBox cbox = (CheckBox) convertView.findViewById(R.id.oi_complete_listitem_check);
			cbox.setText(items.get(position));
			if (position == selectedPosition) {
				cbox.setChecked(true);
			} else {
				cbox.setChecked(false);
			}
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		public void setSelectedPosition(int pos) {
			this.selectedPosition = pos;
			notifyDataSetChanged();
		}
	}

	/**
	 * The same single-choice scheme for LineInfo rows, each labelled with both addresses joined by
	 * a two-way arrow, since one row stands for both directions.
	 */
	class SelectLineAdapter extends AbsAdapter {

		private List<LineInfo> items;
		private int selectedPosition = -1;
		
		public SelectLineAdapter(Context context, List<LineInfo> items) {
			super(context, R.layout.orderinfo_complete_listitem);
			this.items = items;
		}

		@Override
		public int getCount() {
			return items != null ? items.size() : 0;
		}

		public void setItems(List<LineInfo> items) {
			this.items = items;
			notifyDataSetChanged();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public void setItemView(int position, View convertView) {
			LineInfo info = items.get(position);
			CheckBox cbox = (CheckBox) convertView.findViewById(R.id.oi_complete_listitem_check);
			cbox.setText(info.saddr + " <=> " + info.eaddr);
			if (position == selectedPosition) {
				cbox.setChecked(true);
			} else {
				cbox.setChecked(false);
			}
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}
		
		public void setSelectedPosition(int pos) {
			this.selectedPosition = pos;
			notifyDataSetChanged();
		}
	}
}
