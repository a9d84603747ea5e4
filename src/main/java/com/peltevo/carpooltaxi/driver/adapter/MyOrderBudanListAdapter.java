/*
 * Drives a RecyclerView that lists one route line's orders at a time. refreshData stores a
 * NewRGPDOrderList whose alllineorders holds one LineOrderInfo per line. Position 0 is a header
 * that draws one tab per line, or a no-order view when there are no lines. Positions 1..n are the
 * orders of the tab at selectedallorderlineidx. Clicking a tab changes that index and calls
 * notifyDataSetChanged, which recounts the items and rebinds the rows. Row clicks open a detail
 * dialog here; the call icon and the operate button are handed to MyOrderFrag with the row
 * position as the view tag.
 */
package com.peltevo.carpooltaxi.driver.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.CommonTipsDialog;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.bean.NewRGPDOrderList;
import com.peltevo.carpooltaxi.driver.bean.TokenDoingOrderList;
import com.peltevo.carpooltaxi.driver.bean.UserOrderBean;
import com.peltevo.carpooltaxi.driver.frag.MyOrderFrag;
import com.peltevo.carpooltaxi.driver.frag.NewOrderViewHolder;
import com.peltevo.carpooltaxi.driver.view.NullViewHolder;

public class MyOrderBudanListAdapter extends BasePageAdapter<UserOrderBean> {
	private MyOrderFrag mFragment;
	private NewRGPDOrderList mBean;
	/**
	 * Index into mBean.alllineorders for the shown line. The header tabs, getItemCount and every
	 * getItemOrder call all read it.
	 */
	private int selectedallorderlineidx=0;
	public MyOrderBudanListAdapter(MyOrderFrag frag) {
		this.mFragment=frag;
	}

	/**
	 * Replaces the whole data set. The selected line index is kept unless it no longer fits the new line list.
	 */
	public void refreshData(NewRGPDOrderList bean){
		mBean=bean;
		// The index is reset to 0 only when it falls past the end of a non-null line list, so
		// getItemCount never reads a missing line. With 3 lines selected at index 2 and a refresh
		// that brings 2 lines, the index becomes 0.
		if(bean!=null&&bean.alllineorders!=null&&selectedallorderlineidx>=bean.alllineorders.size())selectedallorderlineidx=0;
		this.notifyDataSetChanged();
	}


	@Override
	public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
		super.onViewAttachedToWindow(holder);
		// For a NewOrderViewHolder, the holder's selected position is looked up in the current
		// line. The countdown is hidden when there is no order or the order is confirmed.
		// Otherwise a positive getHedanTimeoutLeftMillionSecond starts the countdown with that
		// many milliseconds, and zero or less shows the timeout text in red.
		if(holder instanceof NewOrderViewHolder){
			NewOrderViewHolder orderHolder=(NewOrderViewHolder)holder;
			UserOrderBean mBean=getItemOrder(orderHolder.getSelectedPosition(),selectedallorderlineidx);
			if(mBean==null||mBean.isOrderHaveConfirmed()) {
				((NewOrderViewHolder) holder).order_countview.setVisibility(View.GONE);
				((NewOrderViewHolder) holder).order_lefttime_tv.setVisibility(View.GONE);
				return;
			}
			long lefttime=mBean.getHedanTimeoutLeftMillionSecond();
			if(lefttime>0){
				((NewOrderViewHolder) holder).order_lefttime_tv.setText("剩：");
				((NewOrderViewHolder) holder).order_lefttime_tv.setTextColor(Color.WHITE);
				((NewOrderViewHolder) holder).order_countview.start(lefttime);
				((NewOrderViewHolder) holder).order_countview.setVisibility(View.VISIBLE);
			}else{
				((NewOrderViewHolder) holder).order_countview.stop();
				((NewOrderViewHolder) holder).order_countview.setVisibility(View.GONE);
				((NewOrderViewHolder) holder).order_lefttime_tv.setTextColor(Color.RED);
				((NewOrderViewHolder) holder).order_lefttime_tv.setText(R.string.hedan_over_left_time);
			}
		}
	}

	@Override
	public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
		// Stopping the countdown on detach keeps an off-screen row from ticking. Reattaching
		// restarts it from the order's current remaining time.
		super.onViewDetachedFromWindow(holder);
		if(holder instanceof NewOrderViewHolder){
			((NewOrderViewHolder) holder).order_countview.stop();
		}
	}

	/**
	 * Holders are created in onCreateViewHolder and bound in onBindViewHolder, which this class
	 * overrides directly, so reaching either of these base-class hooks throws.
	 */
	@Deprecated
	@Override protected RecyclerView.ViewHolder initViewHolder(ViewGroup parent, int viewType) {
		throw new RuntimeException("Should not call this function,deprecated");
	}

	@Deprecated
	@Override
	public void doBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		throw new RuntimeException("Should not call this function,deprecated");
	}

	/**
	 * Returns 0 with no data, 1 (header only) with no lines, and otherwise the selected line's
	 * order count plus 1. For example, 3 orders give 4 items, with the header at 0 and the orders
	 * at 1..3.
	 */
	@Override public int getItemCount() {
		if(mBean==null)return 0;
		// only the header, which shows the no-order view
		if(mBean.alllineorders==null||mBean.alllineorders.size()<=0)return 1;
		 return mBean.alllineorders.get(selectedallorderlineidx).orders.size()+1;
	}

	/**
	 * Uses the currently selected line. Click handlers use this form to turn a view's tag back
	 * into an order.
	 */
	public UserOrderBean getItemOrder(int position){
		return getItemOrder(position,selectedallorderlineidx);
	}
	// position 0 is the line tab header
	public UserOrderBean getItemOrder(int position,int allorderlineidx){

		// Subtracts 1 to skip the header, so position 2 maps to orders.get(1). Position 0 or below
		// returns null, and mBean must be non-null when position is above 0.
		if(position>0){
			return mBean.alllineorders.get(allorderlineidx).orders.get(position-1);
		}else{
			return null;
		}
	}

	@Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if(holder instanceof AllOrderHeaderHolder){
			AllOrderHeaderHolder mholder=(AllOrderHeaderHolder) holder;
			mholder.onBindHolder();
		}else if(holder instanceof AllOrderItemViewHolder){
			AllOrderItemViewHolder mholder=(AllOrderItemViewHolder) holder;
			// The previous order is position-1, so the first row (position 1) receives null as
			// preBean.
			mholder.onBindHolder(position,getItemOrder(position,selectedallorderlineidx),getItemOrder(position-1,selectedallorderlineidx));
		}
	}

	@Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The 1005 and 1003 codes must match getItemViewType. Any other type, including the -1
		// returned past the end, gets an empty NullViewHolder.
		if (viewType == 1005) {
			View itemView = LayoutInflater.from(mFragment.getContext())
					.inflate(R.layout.list_item_budan_header_my_order, parent, false);
			return new AllOrderHeaderHolder(itemView);
		}else if(viewType == 1003){
			View itemView = LayoutInflater.from(mFragment.getContext())
					.inflate(R.layout.list_item_line_order, parent, false);
			return new AllOrderItemViewHolder(itemView);
		}else{
			return  new NullViewHolder(new View(mFragment.getContext()));
		}
	}

	@Override public int getItemViewType(int position) {
		if(position>=getItemCount()){
			return -1;
		}else if(position==0){
			return 1005;
		}else{
			return 1003;
		}
	}


	class AllOrderItemViewHolder extends RecyclerView.ViewHolder {
		public TextView tvTime;
		public TextView tvPnum;
		public TextView tvScity;
		public TextView tvSaddr;
		public TextView tvEcity;
		public TextView tvEaddr;
		public TextView tvDriver;
		public TextView tvStatus;
		public TextView tvNote;
		public TextView tvPhone;
		public TextView tvPayStatus;
		public ImageView ivCall;
		public TextView tvOperate;
		public View layoutMain;
		public AllOrderItemViewHolder(View v) {
			super(v);
			// A failed bind is only printed, and onBindHolder would then hit null fields.
			try {
				ButterKnife.bind(this, v);
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		public void onBindHolder(int position,UserOrderBean mBean,UserOrderBean preBean){
			// A null order, as for the header position, leaves the row views as they were last
			// bound.
			if(mBean==null)return;
			tvTime.setText(mBean.showgotime);
			tvSaddr.setText(mBean.saddrname);
			tvEaddr.setText(mBean.eaddrname);
			tvPnum.setText(mBean.pnum + "人");
			tvStatus.setText(mBean.getStatusStr(mFragment.getContext()));
			tvPhone.setText( "乘客：" + mBean.phonepart);

			// paystatus indexes order_paystatus_arr directly, so a value outside the array's
			// bounds throws ArrayIndexOutOfBoundsException.
			tvPayStatus.setText( mFragment.getContext().getResources()
					.getStringArray(R.array.order_paystatus_arr)[mBean.paystatus]);
			if(TextUtils.isEmpty(mBean.note)){
				tvNote.setVisibility(View.GONE);
			}else{
				tvNote.setVisibility(View.VISIBLE);
				tvNote.setText(mBean.note);
			}

			// Status 1 is drawn green and every other status blue.
			if(mBean.status==1){
				tvStatus.setTextColor(mFragment.getContext().getResources().getColor(R.color.text_color_green));
			}else{
				tvStatus.setTextColor(mFragment.getContext().getResources().getColor(R.color.text_color_blue));
			}
			if(mBean.driverinfo!=null){
				tvDriver.setText("司机："+mBean.driverinfo.name);
			}else{
				tvDriver.setText("");
			}


			if(mBean.showbudanphone>0){
				ivCall.setVisibility(View.VISIBLE);
			}else{
				ivCall.setVisibility(View.GONE);
			}
			if(mBean.showbudanbtn>0){
				tvOperate.setVisibility(View.VISIBLE);
			}else{
				tvOperate.setVisibility(View.GONE);
			}

			// The tag holds the adapter position. showOrderDetailDialog and the fragment's click
			// handler read it back to find the order.
			layoutMain.setTag(position);
			layoutMain.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					showOrderDetailDialog(v);
				}
			});

			ivCall.setTag(position);
			ivCall.setOnClickListener(mFragment);

			tvOperate.setTag(position);
			tvOperate.setOnClickListener(mFragment);
		}
	}

	protected void showOrderDetailDialog(View v){
		// The tag is resolved against the currently selected line through getItemOrder(int).
		// Position 0 or a null result shows nothing.
		int position=(int)v.getTag();
		UserOrderBean mbean=getItemOrder(position);
		if(mbean==null)return;
		Context context=mFragment.getContext();
		String str="用户：" + mbean.unick + "<br/>";
		str += "约车次数：" + mbean.usercount+ "<br/>";
		str += mbean.showgotime + "-";
		str += mbean.pnum + "人" +mbean.allOrderAreaInfo()+ "-";
		// Builds an HTML font tag whose colour depends on status: 1 is green, 5 is grey, and
		// anything else is dark grey.
		String statusstr="<font color='";
		if(mbean.status==1){
			statusstr+="#0DC36B";
		}else if(mbean.status==5){
			statusstr+="#999999";
		}else{
			statusstr+="#333333";
		}
		statusstr+="'>"+mbean.getStatusStr(context)+"</font>";
		str +=statusstr+"-";
		// Each optional section is preceded by a br tag when text already exists. Address sections
		// appear when either the name or the raw address is non-empty.
		if(mbean.offerdriver!=null){
			if(!TextUtils.isEmpty(str))str+="<br/>";
			str += "交单：" + mbean.offerdriver.name ;
		}
		if(!TextUtils.isEmpty(mbean.saddrname)||!TextUtils.isEmpty(mbean.saddr)) {
			if(!TextUtils.isEmpty(str))str+="<br/>";
			str += "接上地址：" + mbean.saddrname+ "("+mbean.saddr+")";
		}
		if(!TextUtils.isEmpty(mbean.eaddrname)||!TextUtils.isEmpty(mbean.eaddr)) {
			if(!TextUtils.isEmpty(str))str+="<br/>";
			str += "到达地址：" + mbean.eaddrname+ "("+mbean.eaddr+")";
		}
		if(!TextUtils.isEmpty(str))str+="<br/>";
		str+="订单更多信息：";

		if(TextUtils.isEmpty(mbean.note)){
			str+="，备注：<font color='#E0504B'>无</font>。";
		}else{
			str+="，备注：<font color='#E0504B'>"+mbean.note+"</font>。";
		}
		String tips = context.getString(R.string.dialog_title_order_info);
		String btn = context.getString(R.string.btn_known);
		// Html.fromHtml turns the br and font markup into styled text for the dialog body.
		new CommonTipsDialog(context).showTipsDilaog(tips, Html.fromHtml(str),btn);
	}


	class AllOrderHeaderHolder extends RecyclerView.ViewHolder {
		public LinearLayout allheader_linetab_layout;
		public View allheader_noorder_tv;
		public AllOrderHeaderHolder(View v) {
			super(v);
			allheader_linetab_layout=(LinearLayout)v.findViewById(R.id.allheader_linetab_layout);
			allheader_noorder_tv=(View)v.findViewById(R.id.allheader_noorder_tv);
		}
		public void onBindHolder(){
			// With no lines it clears the tab layout and shows the no-order view.
			if(mBean.alllineorders==null||mBean.alllineorders.size()<=0){
				allheader_linetab_layout.removeAllViews();
				allheader_noorder_tv.setVisibility(View.VISIBLE);
				return;
			}
			allheader_noorder_tv.setVisibility(View.GONE);
			// Tabs are rebuilt from scratch on each bind, so repeated binds never stack duplicate
			// tabs.
			allheader_linetab_layout.removeAllViews();

			LayoutInflater minflater=LayoutInflater.from(mFragment.getContext());
			for(int i=0;i<mBean.alllineorders.size();i++){
				TokenDoingOrderList.LineOrderInfo  linetab=mBean.alllineorders.get(i);
				String str=linetab.saddr+"->"+linetab.eaddr;
				View allheadertab=minflater.inflate(R.layout.allheadertab_item,allheader_linetab_layout,false);
				TextView showtv=(TextView)allheadertab.findViewById(R.id.allheadertab_item_tv);
				showtv.setText(str);
				// The selected tab gets white text on the highlight colour, and the others get
				// black text on a transparent background.
				if(selectedallorderlineidx==i){
					showtv.setTextColor(mFragment.getContext().getResources().getColor(R.color.white));
					showtv.setBackgroundColor(mFragment.getContext().getResources().getColor(R.color.new_color_0E5667));
				}else{
					showtv.setTextColor(Color.BLACK);
					showtv.setBackgroundColor(mFragment.getContext().getResources().getColor(android.R.color.transparent));
				}


				showtv.setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View v) {
						// The tag is read at click time, after it has been set to i below, giving
						// the clicked tab's line index. notifyDataSetChanged then recounts the
						// items and redraws the header highlight.
						selectedallorderlineidx=(Integer) showtv.getTag();
						notifyDataSetChanged();
					}
				});
				showtv.setTag(i);

				allheader_linetab_layout.addView(allheadertab);
			}

		}
	}
}
