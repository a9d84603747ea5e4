/*
 * Shows an order's details in a confirmation dialog and lets the driver accept it with one tap.
 * onCreate reads a DlgInfoBean from the fragment arguments. If that bean exists, onCreateView
 * hands the inflated layout to initViews, which binds the views, fills route, date, time, type,
 * passenger count and history, and starts a once-per-second countdown to the bean's expiry.
 * Tapping the middle layout sends the bean's confirmation id to the server. A successful reply
 * returns RESULT_OK and closes the activity, while any other reply or a network failure shows a
 * message and leaves the dialog open.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.WaitingTask;
import com.peltevo.carpooltaxi.driver.bean.DlgInfoBean;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.util.YYUtil;

import java.util.Calendar;

import net.calronix.lazy.repository.net.dto.BaseBean;

import org.apache.http.Header;

public class NewRGPDGiveoutConfirmDlgFrag extends NewRGPDOrderSetBaseFrag implements View.OnClickListener{
	
	@Bind(R.id.nrgpddlg_middle_container)
	public ViewGroup nrgpddlg_middle_container;
	
	@Bind(R.id.newrgpd_giveout_confirm_dlg_title)
	public TextView newrgpd_giveout_confirm_dlg_title;
	
	//出发地->目的地
	@Bind(R.id.newrgpd_giveout_confirm_dlg_line)
	public TextView newrgpd_giveout_confirm_dlg_line;

	//出发日期
	@Bind(R.id.newrgpd_giveout_confirm_dlg_date)
	public TextView newrgpd_giveout_confirm_dlg_date;
	
	//出发时间
	@Bind(R.id.newrgpd_giveout_confirm_dlg_time)
	public TextView newrgpd_giveout_confirm_dlg_time;
	
	//类型
	@Bind(R.id.newrgpd_giveout_confirm_dlg_type)
	public TextView newrgpd_giveout_confirm_dlg_type;
	
	//人数
	@Bind(R.id.newrgpd_giveout_confirm_dlg_pnum)
	public TextView newrgpd_giveout_confirm_dlg_pnum;
	
	//您曾经服务过乘客的次数
	@Bind(R.id.newrgpd_giveout_confirm_dlg_his_tip)
	public TextView newrgpd_giveout_confirm_dlg_his_tip;
	
    //您曾经服务过乘客的次数
	@Bind(R.id.newrgpd_giveout_confirm_dlg_his)
	public TextView newrgpd_giveout_confirm_dlg_his;
			
	//弹框关闭倒计时描述框
	@Bind(R.id.newrgpd_giveout_confirm_dlg_lefttime)
	public TextView newrgpd_giveout_confirm_dlg_lefttime;
	
	//点击中间布局
	@Bind(R.id.newrgpd_dlg_mid_layout)
	public View newrgpd_dlg_mid_layout;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.new_rgpd_giveout_confirm_layout, container, false);
		// onCreate has already run, so a null mBean means the arguments carried no bean; the
		// activity is then closed and initViews is skipped, leaving the fields unbound and the
		// countdown never started.
		if(mBean == null){
			YYUtil.toastUser(getActivity(), "数据错误");
			getActivity().finish();
			return v;
		}
		initViews(v);
		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if(bundle != null){
			mBean = (DlgInfoBean)bundle.getSerializable("DlgInfoBean");
		}
	}
	
	/**
	 * Reschedules itself every 1000 ms while time remains and stops once it shows the timeout
	 * text, so the chain ends on its own.
	 */
	Runnable timeRunnable = new Runnable(){

		@Override
		public void run() {
			
			// A posted tick can still fire after the fragment is detached, when getResources below
			// would throw, so it returns and the chain ends.
			if(getActivity()==null){
				return;
			}
			
			if(newrgpd_giveout_confirm_dlg_lefttime == null){
				return;
			}
			long lefttime = getLeftSeconds();
			if(lefttime > 0){
				String lt = lefttime + "";
				newrgpd_giveout_confirm_dlg_lefttime.setTextColor(getResources().getColor(R.color.new_color_1F8978));
				newrgpd_giveout_confirm_dlg_lefttime.setText(lt);
				newrgpd_giveout_confirm_dlg_lefttime.postDelayed(timeRunnable, 1000);
			}else{
				newrgpd_giveout_confirm_dlg_lefttime.setTextColor(getResources().getColor(R.color.new_color_dark_red));
				newrgpd_giveout_confirm_dlg_lefttime.setText("已超时");
			}
		}
		
	};
	
	/**
	 * 获取配单超时倒计时剩余秒数
	 * @return -1为倒过时
	 */
	public long getLeftSeconds(){
		long cut = Calendar.getInstance().getTimeInMillis();
		// goexpiretime is treated as epoch seconds, and 1000L keeps the product in long
		// arithmetic. Example: an expiry of 1000 s with the current time at 995500 ms leaves 4500
		// ms, which gives 4 seconds. Any gap under one second divides to 0 and yields -1, the same
		// as a past expiry.
		long ot = (mBean.goexpiretime *1000L) - cut;
		ot /= 1000L;
		if(ot > 0){
			return ot;
		}
		return -1;
	}
	
	private void initViews(View v){
		ButterKnife.bind(this, v);
		newrgpd_dlg_mid_layout.setOnClickListener(this);
		String line = mBean.giveorder.linesaddr + "->" + mBean.giveorder.lineeaddr;
		newrgpd_giveout_confirm_dlg_line.setText(line);

		String date = mBean.giveorder.getGotimeDate();
		// Today and tomorrow replace the plain date; any other day keeps getGotimeDate's text.
		if(mBean.giveorder.isGotimeToday()){
			date = "今天";
		}else if(mBean.giveorder.isGotimeTomorrow()){
			date = "明天";
		}
		newrgpd_giveout_confirm_dlg_date.setText(date);

		// Pads both parts to two digits, e.g. hour 7 and minute 5 give 07:05.
		String time = String.format("%02d", mBean.giveorder.getGotimeHour()) + ":" + String.format("%02d", mBean.giveorder.getGotimeMinute());
		newrgpd_giveout_confirm_dlg_time.setText(time);

		String type = mBean.giveorder.getShowType(getActivity());
		newrgpd_giveout_confirm_dlg_type.setText(type);

		String pnum = mBean.giveorder.pnum + "人";
		newrgpd_giveout_confirm_dlg_pnum.setText(pnum);

		// The count and its label are shown or hidden together; a zero or negative count sets both
		// to GONE so they take no space.
		if(mBean.giveorder.usercount > 0){
			newrgpd_giveout_confirm_dlg_his.setText(mBean.giveorder.usercount + "次");
			newrgpd_giveout_confirm_dlg_his.setVisibility(View.VISIBLE);
			newrgpd_giveout_confirm_dlg_his_tip.setVisibility(View.VISIBLE);
		}else{
			newrgpd_giveout_confirm_dlg_his.setVisibility(View.GONE);
			newrgpd_giveout_confirm_dlg_his_tip.setVisibility(View.GONE);
		}

		// post runs the first tick on the UI thread right away instead of waiting a second.
		newrgpd_giveout_confirm_dlg_lefttime.post(timeRunnable);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.newrgpd_dlg_mid_layout:
			tipBtConfirmClick();
			break;
		default:
			break;
		}
	}
	
	void tipBtConfirmClick(){
		// The wait dialog stays up until one of the callbacks below closes it.
		WaitingTask.showWait(getActivity());
		NetAdapter.giveoutConfirm(getActivity(), mBean.gocfmid, new AsyncStringHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseBody) {
				
				if(getActivity() == null){
					return;
				}
				BaseBean bb = App.getInstance().getBeanFromJson(responseBody, BaseBean.class);
				WaitingTask.closeDialog();
				if(bb.isResultSuccess()){
					// Set before finish so the calling screen receives RESULT_OK.
					getActivity().setResult(Activity.RESULT_OK);
					getActivity().finish();
				}else{
					// A reply that is not a success shows the server's tip and keeps the dialog
					// open, so the driver can tap again.
					CPDUtil.toastUser(getActivity(), bb.getShowTip(getActivity()));
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseBody, Throwable error) {
				if(getActivity()==null){
					return;
				}
				WaitingTask.closeDialog();
				// A failed request shows a retry message and also leaves the dialog open.
				CPDUtil.toastUser(getActivity(), R.string.retry_network_connect);
			}
		});
	}
}
