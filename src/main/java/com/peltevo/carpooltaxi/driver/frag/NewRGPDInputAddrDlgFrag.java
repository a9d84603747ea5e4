/*
 * Lets the driver choose a start or end address for an order. Typed text is debounced and then
 * sent as an asynchronous AMap POI search limited to the line's city. The results fill a list, and
 * a tapped result is written into the order before the fragment switches to NewRGPDAreaDlgFrag.
 * The text watcher, SearchRunnable, the search callback and the adapter all share
 * prevSearchRunnable and poiItemList. mBean, mOrder and mFixBean must be set before the view is
 * created.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.peltevo.carpooltaxi.driver.AbsAdapter;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.bean.FixOrderInfoBean.FixOrderLineBean;
import com.peltevo.carpooltaxi.driver.util.YYUtil;

import java.util.ArrayList;

public class NewRGPDInputAddrDlgFrag extends NewRGPDOrderSetBaseFrag implements
		View.OnClickListener, TextWatcher, PoiSearch.OnPoiSearchListener, AdapterView.OnItemClickListener {
	@Bind(R.id.nrgpddlg_bottom_container)
	public ViewGroup nrgpddlg_bottom_container;

	@Bind(R.id.newrgpd_addrinput_dlg_title)
	public TextView newrgpd_addrinput_dlg_title;
	@Bind(R.id.newrgpd_addrinput_dlg_et)
	public EditText newrgpd_addrinput_dlg_et;
	@Bind(R.id.newrgpd_addrinput_clear)
	public View newrgpd_addrinput_clear;
	@Bind(R.id.newrgpd_dlg_addrinput_list)
	public ListView newrgpd_dlg_addrinput_list;

	@Bind(R.id.newrgpd_dlg_rightbt)
	public TextView newrgpd_dlg_rightbt;

	/**
	 * Holds the search that is currently waiting to run, or null once it has run or before any
	 * typing.
	 */
	SearchRunnable prevSearchRunnable;
	/**
	 * Comes from the last successful search. The adapter draws its rows from this list and
	 * addrItemClick indexes into it, so row positions and click positions match; while it is null
	 * the list shows no rows.
	 */
	ArrayList<PoiItem> poiItemList;

	AddrListAdapter listAdapter;

	/**
	 * Read while the views are built and copied to the next fragment, so it must be set before the
	 * fragment is shown.
	 */
	public int settingAddridx = 0;// 1 起点，其他 终点

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.new_rgpd_addrinput_dlg, container,
				false);
		// If any of the data is missing, the activity is finished and the view is returned
		// unbound, so initViews and its listeners never run.
		if (mBean == null || mOrder == null || mFixBean == null
				|| getCurrentFixLineBean() == null) {
			YYUtil.toastUser(getActivity(), "数据错误");
			getActivity().finish();
			return v;
		}
		initViews(v);
		return v;
	}

	private void initViews(View v) {
		// Binding has to come first, because the listener calls below need the fields filled.
		ButterKnife.bind(this, v);

		newrgpd_dlg_rightbt.setOnClickListener(this);
		newrgpd_addrinput_clear.setOnClickListener(this);
		newrgpd_addrinput_dlg_et.addTextChangedListener(this);

		this.listAdapter = new AddrListAdapter(getActivity());
		newrgpd_dlg_addrinput_list.setAdapter(listAdapter);
		newrgpd_dlg_addrinput_list.setOnItemClickListener(this);
		updateViews();
	}

	@Override
	public FixOrderLineBean getCurrentFixLineBean() {
		if (mFixBean.lineinfos == null) {
			return null;
		}
		for (int i = 0; i < mFixBean.lineinfos.size(); i++) {
			FixOrderLineBean at = mFixBean.lineinfos.get(i);
			if (TextUtils.equals(at.lineid, "" + mOrder.lineid)) {
				return at;
			}
		}
		return null;
	}

	private void updateViews() {
		// The check in onCreateView guarantees this is non-null here.
		FixOrderLineBean nowl = getCurrentFixLineBean();
		String s = "(" + mOrder.getShowPhoneLastNum() + ")";
		if (settingAddridx == 1) {// 设置起点
			String tips = nowl.saddr + "位置";
			// When the order has no address yet, the title shows the last digits of the phone
			// number instead.
			if (TextUtils.isEmpty(mOrder.saddr)) {
				tips = tips + s;
			} else {
				tips = tips + ("(" + mOrder.saddr + ")");
			}
			newrgpd_addrinput_dlg_title.setText(tips);
		} else {
			String tips = nowl.eaddr + "位置";
			if (TextUtils.isEmpty(mOrder.eaddr)) {
				tips = tips + s;
			} else {
				tips = tips + ("(" + mOrder.eaddr + ")");
			}
			newrgpd_addrinput_dlg_title.setText(tips);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.newrgpd_dlg_rightbt:
			addrSetBack();
			break;
		case R.id.newrgpd_addrinput_clear:
			newrgpd_addrinput_dlg_et.setText("");
			break;
		}
	}

	void addrItemClick(int position) {
		// The clicked position indexes poiItemList. The title goes into saddr or eaddr, the
		// snippet into the matching name field, and the coordinates into the latitude and
		// longitude fields.
		PoiItem pi = poiItemList.get(position);
		LatLonPoint latLonPoint = pi.getLatLonPoint();
		if (settingAddridx == 1) {
			mOrder.saddr = pi.getTitle();
			mOrder.saddrname = pi.getSnippet();
			mOrder.slat = latLonPoint.getLatitude();
			mOrder.slng = latLonPoint.getLongitude();
		} else {
			mOrder.eaddr = pi.getTitle();
			mOrder.eaddrname = pi.getSnippet();
			mOrder.elat = latLonPoint.getLatitude();
			mOrder.elng = latLonPoint.getLongitude();
		}

		addrSetBack();
	}

	/**
	 * Hides the keyboard and returns to the area fragment with the same beans and settingAddridx.
	 * The right button uses it to leave without changing anything, and a picked result uses it
	 * after updating the order.
	 */
	void addrSetBack() {
		InputMethodManager imm = ((InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE));
		if (imm != null) {
			imm.hideSoftInputFromWindow(newrgpd_addrinput_dlg_et.getWindowToken(), 0);
		}
		NewRGPDAreaDlgFrag dlg = new NewRGPDAreaDlgFrag();
		dlg.setBeanAndOrder(mBean, mOrder, mFixBean);
		dlg.settingAddridx = this.settingAddridx;
		jumpToFrag(dlg);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		String txt = newrgpd_addrinput_dlg_et.getText().toString();
		if (prevSearchRunnable != null) {// 已经有搜索了，要覆盖扔掉
			if (TextUtils.equals(txt, prevSearchRunnable.mSearchText)) {
				YYUtil.err("search text not change,return");
				return;
			} else {
				YYUtil.err("search text change,remove callback");
				newrgpd_addrinput_dlg_et.removeCallbacks(prevSearchRunnable);
			}
		} else {
			YYUtil.err("prev search is null");
		}
		this.prevSearchRunnable = new SearchRunnable(txt);
		newrgpd_addrinput_dlg_et.postDelayed(this.prevSearchRunnable, 1000);

	}

	class SearchRunnable implements Runnable {
		String mSearchText;

		public SearchRunnable(String addr) {
			this.mSearchText = addr;
		}

		@Override
		public void run() {
			String txt = newrgpd_addrinput_dlg_et.getText().toString();
			if (TextUtils.equals(txt, mSearchText)) {
				YYUtil.err("true search " + txt);
				trueSearchPoi(txt);
			} else {
				YYUtil.err("search text change,ignored");
			}
			// Cleared in both branches so the next edit always posts a fresh search.
			prevSearchRunnable = null;
		}

	}

	void trueSearchPoi(String addr) {
		// Empty text, for example after the clear button is pressed, skips the search and leaves
		// the previous results listed.
		if (TextUtils.isEmpty(addr)) {
			return;
		}
		FixOrderLineBean nowl = getCurrentFixLineBean();
		// The search area is the line's start city when setting the start, and its end city
		// otherwise.
		String city = (settingAddridx == 1) ? nowl.scity : nowl.ecity;
		PoiSearch.Query query = new PoiSearch.Query(addr, "", city);// 第一个参数表示搜索字符串，第二个参数表示POI搜索类型，第三个参数表示POI搜索区域
		PoiSearch poiSearch = new PoiSearch(this.getActivity(), query);
		// Fetches only the first page, with at most 100 results.
		query.setPageSize(100);// 设置每页最多返回多少条poiitem
		query.setPageNum(0);// 设置查询页码

		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();// 异步搜索
	}

	@Override
	public void onPoiSearched(PoiResult res, int rCode) {
		// Codes 0 and 1000 count as success. Any other code shows a toast containing the code and
		// keeps the old list.
		if (rCode != 0 && rCode != 1000) {
			YYUtil.toastUser(getActivity(), "搜索失败，请检查网络后重试(" + rCode + ")");
			return;
		}
		// The adapter reads the field directly, so replacing it and then notifying is enough to
		// redraw the rows.
		this.poiItemList = res.getPois();
		listAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPoiItemSearched(PoiItem item, int rCode) {

	}

	@Override
	public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
		addrItemClick(pos);
	}

	class AddrListAdapter extends AbsAdapter {

		public AddrListAdapter(Context context) {
			super(context, R.layout.new_rgpd_addrinput_dlg_listitem);
		}

		@Override
		public int getCount() {
			if (poiItemList == null) {
				return 0;
			} else {
				return poiItemList.size();
			}
		}

		@Override
		public void setItemView(int pos, View v) {
			TextView tv = (TextView) (v
					.findViewById(R.id.newrgpd_addrinput_listitem_tv));
			PoiItem poi = poiItemList.get(pos);
			// Each row shows the POI title and snippet joined by a hyphen.
			tv.setText(poi.getTitle() + "-" + poi.getSnippet());
		}

	}

}
