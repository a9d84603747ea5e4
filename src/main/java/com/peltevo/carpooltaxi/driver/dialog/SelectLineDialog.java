/*
 * Lets the driver pick one route from a list, each row shown as start address "->" end address,
 * and hands the chosen LineInfo to a listener. Tapping a row stores its position in the inner
 * adapter and redraws the list so only that row gets the confirm background. The OK button reads
 * that position, answers an invalid one with a toast and keeps the dialog open, otherwise notifies
 * the listener and closes.
 */
package com.peltevo.carpooltaxi.driver.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.AbsAdapter;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.bean.LineInfo;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;

import java.util.List;

public class SelectLineDialog extends Dialog implements View.OnClickListener {

	interface OnSelectLineListener {
		void onSelectLine(LineInfo lineInfo);
	}

	private List<LineInfo> mLineInfos;
	private ListAdapter mAdapter;
	private OnSelectLineListener mListener;

	public SelectLineDialog(Context context, List<LineInfo> lineInfos,
			OnSelectLineListener listener) {
		super(context, R.style.new_dialog_style);
		// With a null list the constructor returns before initView, so no content view, adapter or
		// listener is set.
		if (lineInfos == null) {
			return;
		}
		mLineInfos = lineInfos;
		mListener = listener;
		initView();
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View root = inflater.inflate(R.layout.dialog_select_line, null);
		ListView listview = (ListView) root.findViewById(R.id.listview);
		mAdapter = new ListAdapter(getContext(), mLineInfos);
		listview.setAdapter(mAdapter);
		root.findViewById(R.id.btn_ok).setOnClickListener(this);
		root.findViewById(R.id.btn_cancel).setOnClickListener(this);
		setContentView(root);
	}

	class ListAdapter extends AbsAdapter {

		private List<LineInfo> mLineInfos;
		/**
		 * -1 means no row is selected; the OK handler treats it as no choice.
		 */
		private int mSelectedPosition = -1;

		public ListAdapter(Context context, List<LineInfo> lineInfos) {
			super(context, R.layout.newrgpd_linelist_item);
			mLineInfos = lineInfos;
		}

		@Override
		public int getCount() {
			return mLineInfos == null ? 0 : mLineInfos.size();
		}

		public int getSelectedPosition() {
			return mSelectedPosition;
		}

		@Override
		public void setItemView(int position, View convertView) {
			LineInfo lineInfo = mLineInfos.get(position);
			TextView lineView = (TextView) convertView
					.findViewById(R.id.newrgpd_linelist_tv);
			lineView.setText(lineInfo.saddr + "->" + lineInfo.eaddr);
			if (position == mSelectedPosition) {
				lineView.setBackgroundResource(R.drawable.newrgpd_dlg_confirm_bg);
			} else {
				lineView.setBackgroundResource(R.drawable.newrgpd_dlg_next_bg);
			}

			// The row position travels in the tag, so the click listener knows which row was
			// tapped even when this view is bound again for another position.
			lineView.setTag(position);
			lineView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int position = (Integer) v.getTag();
					mSelectedPosition = position;
					// Rebinding every row moves the confirm background off the previously selected
					// row.
					notifyDataSetChanged();
				}
			});

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			dismiss();
			break;
		case R.id.btn_ok:
			int selectedPosition = mAdapter.getSelectedPosition();
			// Rejects -1 (nothing tapped) and any position beyond the list, showing a toast asking
			// the user to choose a route.
			if (selectedPosition < 0 || selectedPosition >= mLineInfos.size()) {
				CPDUtil.toastUser(getContext(), "请选择线路信息");
				return;
			}
			LineInfo selectedLineInfo = mLineInfos.get(selectedPosition);
			if (mListener != null) {
				mListener.onSelectLine(selectedLineInfo);
			}
			dismiss();
			break;
		}
	}
}
