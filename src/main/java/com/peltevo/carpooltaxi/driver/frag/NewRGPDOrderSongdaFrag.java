/*
 * Lists a driver's orders that are waiting for delivery confirmation, one RecyclerView row per
 * order, inside the dialog layout that the base list fragment supplies. initNetTask fetches the
 * driver's order list, and convertToBeanList parses the reply into mBean. It then either signals
 * the handler to show the rows or, when nothing is left to confirm, finishes the host activity
 * with RESULT_OK. The adapter and the view holders read mBean.dadlgorders directly. Each row's
 * confirm button carries its row index as a tag, and onClick uses that index to pick the order for
 * doOrderAction.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.adapter.BasePageAdapter;
import com.peltevo.carpooltaxi.driver.adapter.OrdersListBean;
import com.peltevo.carpooltaxi.driver.bean.UserOrderBean;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;

import java.util.ArrayList;
import java.util.List;

import net.calronix.lazy.repository.net.dto.BaseBean;

public class NewRGPDOrderSongdaFrag extends NewRGPDOrderListBaseFrag implements View.OnClickListener{

    /**
     * Holds one order row. Its fields are filled by the generated binder during construction.
     */
    public class SongdaOrderViewHolder extends RecyclerView.ViewHolder{
        public TextView newrgpd_songda_item_line;

        public TextView newrgpd_songda_item_type;

        public TextView newrgpd_songda_item_pnum;

        public TextView newrgpd_songda_item_date;

        public TextView newrgpd_songda_item_time;

        public TextView newrgpd_songda_item_his_tip;

        public TextView newrgpd_songda_item_his;

        public TextView newrgpd_songda_item_confirm_bt;

        public SongdaOrderViewHolder(View itemView) {
            super(itemView);
            // If binding fails, the exception is only printed, and the fields stay null until
            // bindViewHolder touches them.
            try {
                ButterKnife.bind(this, itemView);
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        /**
         * Fills the row from one order, and a null order leaves the previous contents in place.
         * The index is stored as the confirm button's tag so that the fragment's shared onClick
         * can find the order again. Date text comes from getGotimeDate unless the order is for
         * today or tomorrow, which get fixed labels instead. Time is zero-padded, so hour 7 and
         * minute 5 show as 07:05.
         */
        public void bindViewHolder(final UserOrderBean orderItem, int index){
            if(orderItem==null){
                return;
            }
            newrgpd_songda_item_confirm_bt.setTag(index);
            newrgpd_songda_item_confirm_bt.setOnClickListener(NewRGPDOrderSongdaFrag.this);
            String lineTitle = orderItem.linesaddr+"->"+orderItem.lineeaddr;
            newrgpd_songda_item_line.setText(lineTitle);

            String datetitle = orderItem.getGotimeDate();
            if(orderItem.isGotimeToday()){
                datetitle = "今天";
            }else if(orderItem.isGotimeTomorrow()){
                datetitle = "明天";
            }
            newrgpd_songda_item_date.setText(datetitle);

            String timeTitle = String.format("%02d",orderItem.getGotimeHour())+":"+String.format("%02d", orderItem.getGotimeMinute());
            newrgpd_songda_item_time.setText(timeTitle);

            String showType = orderItem.getShowType(getActivity());
            newrgpd_songda_item_type.setText(showType);

            String pnumtitle = orderItem.pnum+"人";
            newrgpd_songda_item_pnum.setText(pnumtitle);

            // The previous-trips count and its label are shown only when usercount is positive,
            // for example 3 followed by the count suffix. Otherwise both are hidden with GONE, so
            // a recycled row never shows a stale count.
            if(orderItem.usercount>0){
                String hisusetime = orderItem.usercount+"次";
                newrgpd_songda_item_his.setText(hisusetime);
                newrgpd_songda_item_his.setVisibility(View.VISIBLE);
                newrgpd_songda_item_his_tip.setVisibility(View.VISIBLE);
            }else{
                newrgpd_songda_item_his.setVisibility(View.GONE);
                newrgpd_songda_item_his_tip.setVisibility(View.GONE);
            }
        }

        /**
         * Unboxes the tag set by bindViewHolder. It must only be called after a bind, because a
         * missing tag would fail on unboxing.
         */
        public int getSelectedPosition(){
            int pos = ((Integer)newrgpd_songda_item_confirm_bt.getTag()).intValue();
            return pos;
        }
    }

    /**
     * Adapter that reads rows straight from the fragment's mBean rather than from its own page
     * list. Only the RecyclerView callbacks below are used. The two base template methods throw
     * IllegalAccessError.
     */
    public class SongdaOrderListAdapter extends BasePageAdapter<UserOrderBean>{

        @Override
        @Deprecated
        protected RecyclerView.ViewHolder initViewHolder(ViewGroup viewGroup, int i) {
            throw new IllegalAccessError("fuck you.");
        }

        @Override
        @Deprecated
        public void doBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            throw new IllegalAccessError("fuck you.");
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View view = inflater.inflate(R.layout.new_rgpd_songda_orderitem, viewGroup, false);
            return new SongdaOrderViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            if(viewHolder instanceof SongdaOrderViewHolder) {
                SongdaOrderViewHolder vh = (SongdaOrderViewHolder)viewHolder;
                // Position i indexes dadlgorders directly. This relies on getItemCount returning
                // that list's size.
                UserOrderBean item = mBean.dadlgorders.get(i);
                vh.bindViewHolder(item, i);
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 when there is no reply yet, no list, or an empty list, so the RecyclerView
            // never indexes into a missing list.
            if(mBean==null ||
                    mBean.dadlgorders==null ||
                    mBean.dadlgorders.size()==0){
                return 0;
            }
            return mBean.dadlgorders.size();
        }
    }

    @Override
    protected List<? extends BaseBean> convertToBeanList(String jsonString) {
        // The parsed bean is stored in mBean before anything else, because the adapter and onClick
        // both read it.
        OrdersListBean listBean = App.getInstance().getBeanFromJson(jsonString, OrdersListBean.class);
        mBean = listBean;
        //执行完本逻辑
        //1如果订单数量>0,显示订单
        //2如果订单数量=0,关闭dlg,主页面应该重新获取订单
        if(mBean.isResultSuccess()){
            // When orders exist, message 1 goes to the handler and an empty list is returned. The
            // rows come from mBean through the adapter, not from this return value.
            if(mBean.dadlgorders!=null && mBean.dadlgorders.size()>0){
                mHandler.sendEmptyMessage(1);
                return new ArrayList<BaseBean>();
            }else{
                //关闭本dlg,并告诉UI重新lone订单列表
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        }else{
            // A failed result also sends message 1 and returns null.
            mHandler.sendEmptyMessage(1);
        }
        return null;
    }

    @Override
    protected void updateView() {
        // Sets up the dialog as a two-button confirm screen: the left and right buttons are
        // visible and the middle one is hidden. Both visible buttons route to onClick.
        newrgpd_orderlist_show_dlg_title.setText("确认送达乘客");
        newrgpd_orderlist_show_dlg_bottom_tip.setText("");
        newrgpd_dlg_leftbt.setVisibility(View.VISIBLE);
        newrgpd_dlg_rightbt.setVisibility(View.VISIBLE);
        newrgpd_dlg_midbt.setVisibility(View.GONE);

        newrgpd_dlg_leftbt.setOnClickListener(this);
        newrgpd_dlg_rightbt.setOnClickListener(this);
    }

    @Override
    protected BasePageAdapter initAdapter() {
        return new SongdaOrderListAdapter();
    }

    @Override
    protected void initNetTask(final int refreshDirection) {
        // refreshDirection is ignored, and the whole order list is fetched each time.
        NetAdapter.getMyOrderList(getActivity(), new DataAsyncHandler());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The left button only closes the activity, without setting a result.
            case R.id.newrgpd_dlg_leftbt://左边说明soongda是取消按钮
                getActivity().finish();
                break;
            // The middle and right buttons share one case and both reload the list with the UI.
            case R.id.newrgpd_dlg_midbt:
            case R.id.newrgpd_dlg_rightbt:
                reloadWithUi();
                break;
            case R.id.newrgpd_songda_item_confirm_bt://单个item的送达确认
                // The tag is the adapter position set in bindViewHolder. It stays valid only while
                // mBean is unchanged since that bind.
                int index = (Integer)v.getTag();
                UserOrderBean userOrderBean = mBean.dadlgorders.get(index);
                doOrderAction(userOrderBean, true);
                break;
        }
    }
}
