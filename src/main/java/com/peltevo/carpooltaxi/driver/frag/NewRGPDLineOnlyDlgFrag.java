/*
 * Lists the lines in mFixBean so the driver can pick the order's route, filling in the list-select
 * dialog that NewRGPDListSelectDlgFrag provides through the hooks it overrides. Choosing an item
 * copies that line's id and addresses into mOrder and redraws the list, which moves the highlight.
 * doNext then either confirms or opens address editing.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.bean.FixOrderInfoBean;
import com.peltevo.carpooltaxi.driver.util.YYUtil;

public class NewRGPDLineOnlyDlgFrag extends NewRGPDListSelectDlgFrag {
    
    @Override
    protected int getListCount() {
        // A missing fix bean or line list gives an empty list.
        if (null == mFixBean || null == mFixBean.lineinfos) {
            return 0;
        }
        return mFixBean.lineinfos.size();
    }
    
    @Override
    protected void setListItemView(int position, View convertView) {
        FixOrderInfoBean.FixOrderLineBean orderLineBean = mFixBean.lineinfos.get(position);

        TextView newrgpd_linelist_tv = (TextView) convertView.findViewById(R.id.newrgpd_linelist_tv);
        newrgpd_linelist_tv.setText(orderLineBean.saddr + "->" + orderLineBean.eaddr);
        
        if (TextUtils.equals(orderLineBean.lineid, ""+mOrder.lineid)) {
            newrgpd_linelist_tv.setBackgroundResource(R.drawable.newrgpd_dlg_confirm_bg);
        } else {
            newrgpd_linelist_tv.setBackgroundResource(R.drawable.newrgpd_dlg_next_bg);
        }

        // The row position is stored as the tag, and clicks are sent to this fragment's listener.
        newrgpd_linelist_tv.setTag(position);
        newrgpd_linelist_tv.setOnClickListener(this);
    }
    
    @Override
    protected void updateViews() {
        String title = "选择订单路线" + "(" + mOrder.getShowPhoneLastNum() + ")";
        newrgpd_list_select_dlg_title.setText(title);

        newrgpd_list_select_dlg_left_tip.setText("线路");
        // Refreshing the adapter redraws the rows, so the highlight follows mOrder.lineid after a
        // selection.
        mLineAdapter.notifyDataSetChanged();
        
        if (nextIsConfirmBt()) {
            newrgpd_dlg_rightbt.setText("确认");
        } else {
            newrgpd_dlg_rightbt.setText("下一步");
        }
        // The left button reads "previous step" when a previous fragment class is set, and "cancel
        // order request" otherwise.
        if (needshowPrevBt()) {
            if (null != mPrevFragClass) {
                newrgpd_dlg_leftbt.setText("上一步");  
            } else {
                newrgpd_dlg_leftbt.setText("取消单申请");
            }
            newrgpd_dlg_leftbt.setVisibility(View.VISIBLE);
        } else {
            newrgpd_dlg_leftbt.setVisibility(View.GONE);
        }
    }

    @Override
    protected void listitemClick(int position) {
        FixOrderInfoBean.FixOrderLineBean orderLineBean = mFixBean.lineinfos.get(position);
        // The id string is parsed to an int before it is stored in the order.
        mOrder.lineid = Integer.parseInt(orderLineBean.lineid);
        mOrder.linesaddr = orderLineBean.saddr;
        mOrder.lineeaddr = orderLineBean.eaddr;
        updateViews();
    }

    @Override
    protected void doNext() {
        // When no line has been chosen (id zero or below), a toast asks the driver to select a
        // route and nothing else happens.
        if (mOrder.lineid <= 0) {
            YYUtil.toastUser(getActivity(), "请选择路线");
            return;
        }
        if (nextIsConfirmBt()) {
            finishAndSetResult();
        } else {
            // The address editor receives the beans but gets no setJumpInfo call.
            ModifyAddrDlgFrag jumpFrag = new ModifyAddrDlgFrag();
            jumpFrag.setBeanAndOrder(mBean, mOrder, mFixBean);
            jumpToFrag(jumpFrag);
        }
    }

    @Override
    public boolean doPrev() {
        // When the base class does not handle going back, the cancel-order dialog is shown
        // instead. true is returned in both cases.
        if (super.doPrev()) {
            return true;
        }
        showCancelOrderDialog();
        return true;
    }
}
