/*
 * One step of a multi-step order-editing dialog, where the driver picks the passenger count. The
 * list shows the counts 1 to mFixBean.maxpnum and highlights the one in mOrder.pnum. Tapping a row
 * writes that count into mOrder.pnum and redraws the list. Going back leads to the address step
 * when the base class does not handle it. Going forward either finishes with the result or opens
 * the time step, passing along the same mBean, mOrder and mFixBean.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.view.View;
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.util.YYUtil;

public class NewRGPDPnumOnlyDlgFrag extends NewRGPDListSelectDlgFrag implements View.OnClickListener{
    @Override
    protected int getListCount() {
        // One row for each allowed count, so a maxpnum of 4 gives rows for 1 to 4 people.
        return mFixBean.maxpnum;
    }

    @Override
    protected void setListItemView(int pos, View convertView) {
        TextView tv = (TextView)convertView.findViewById(R.id.newrgpd_linelist_tv);
        // List positions start at 0 but counts start at 1, so position 2 shows 3 people. Only the
        // row whose count equals mOrder.pnum gets the confirm background.
        int pnum = pos + 1;
        tv.setText(pnum + "人");
        if (pnum == mOrder.pnum) {
            tv.setBackgroundResource(R.drawable.newrgpd_dlg_confirm_bg);
        }else{
            tv.setBackgroundResource(R.drawable.newrgpd_dlg_next_bg);
        }
        // The tag keeps the position, so the click handler can turn it back into a count.
        tv.setTag(pos);
        tv.setOnClickListener(this);
    }

    protected void updateViews(){
        String title = "选择订单人数("+mOrder.getShowPhoneLastNum()+")";
        newrgpd_list_select_dlg_title.setText(title);
        newrgpd_list_select_dlg_left_tip.setText("人数");
        newrgpd_dlg_leftbt.setText("上一步");
        mLineAdapter.notifyDataSetChanged();
        // The right button reads confirm or next depending on whether this is the final step, and
        // the left button is shown only when a previous step exists.
        if (nextIsConfirmBt()) {
            newrgpd_dlg_rightbt.setText("确认");
        }else{
            newrgpd_dlg_rightbt.setText("下一步");
        }
        if (needshowPrevBt()) {
            newrgpd_dlg_leftbt.setVisibility(View.VISIBLE);
        }else{
            newrgpd_dlg_leftbt.setVisibility(View.GONE);
        }
    }

    @Override
    protected void listitemClick(int pos){
        // Stores position + 1 and redraws, so the highlight moves to the tapped row.
        mOrder.pnum = pos + 1;
        updateViews();
    }

    @Override
    public boolean doPrev() {
        // When the base class does not go back itself, this step falls back to the
        // address-modification dialog. It returns true either way.
        boolean ret = super.doPrev();
        if(ret==true){
            return true;
        }else {
            ModifyAddrDlgFrag f = new ModifyAddrDlgFrag();
            f.setBeanAndOrder(mBean, mOrder, mFixBean);
            jumpToFrag(f);
            return true;
        }
    }

    protected void doNext(){
        // A count of 0 or less shows a toast and does not move on.
        if(mOrder.pnum<=0){
            YYUtil.toastUser(getActivity(), "请选择出行人数");
        }else {
            if (nextIsConfirmBt()) {
                finishAndSetResult();
            }else{
                NewRGPDTimeOnlyDlgFrag f = new NewRGPDTimeOnlyDlgFrag();
                f.setBeanAndOrder(mBean, mOrder, mFixBean);
                jumpToFrag(f);
            }
        }
    }
}
