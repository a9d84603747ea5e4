/*
 * Shows the time slots of the order's chosen line as a selectable list and writes the picked slot
 * into the shared order. The line is found in mFixBean by mOrder.lineid, and mOrder.type picks its
 * bc or pc list; that one list drives both the item count and each item's view. Clicking an item
 * stores timeid, stime and gosoon on mOrder and redraws, so the highlight follows
 * mOrder.goshowtime. Next refuses to go on without a time, then either confirms or opens the area
 * step, and previous returns to the address or passenger-count step, handing on the same bean,
 * order and fix bean.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.bean.LinePnumBean;
import com.peltevo.carpooltaxi.driver.util.YYUtil;

import java.util.ArrayList;

public class NewRGPDTimeOnlyDlgFrag extends NewRGPDListSelectDlgFrag
        implements View.OnClickListener {
    /**
     * Linear search: the first line whose lineid equals mOrder.lineid wins, and null comes back
     * when mFixBean has no lines or none matches.
     */
    LinePnumBean.LineBean getSelectedLineBean() {
        if (mFixBean.lines == null)
            return null;
        for (int i = 0; i < mFixBean.lines.size(); i++) {
            LinePnumBean.LineBean lt = mFixBean.lines.get(i);
            if (lt.lineid == mOrder.lineid)
                return lt;
        }
        return null;
    }

    ArrayList<LinePnumBean.LineTimeBean> getSelectedLineTimeBeans() {
        LinePnumBean.LineBean linebean = getSelectedLineBean();
        if (linebean == null)
            return null;
        // Order type 2 uses the line's bc slots and any other type its pc slots; the bean's own
        // list is returned, not a copy.
        if (mOrder.type == 2)
            return linebean.bc;
        else
            return linebean.pc;
    }

    @Override
    protected int getListCount() {
        ArrayList<LinePnumBean.LineTimeBean> linelist = getSelectedLineTimeBeans();
        // A missing line or slot list yields zero items rather than an error.
        if (linelist == null)
            return 0;
        return linelist.size();
    }

    @Override
    protected void setListItemView(int pos, View itemview) {
        LinePnumBean.LineTimeBean lt = getSelectedLineTimeBeans().get(pos);
        TextView liv = ((TextView) itemview.findViewById(R.id.newrgpd_linelist_tv));
        liv.setText(lt.value);
        // TextUtils.equals accepts nulls, so the slot whose stime matches the order's chosen time
        // gets the confirm background and the rest the plain one.
        if (TextUtils.equals(lt.stime, mOrder.goshowtime)) {
            liv.setBackgroundResource(R.drawable.newrgpd_dlg_confirm_bg);
        } else {
            liv.setBackgroundResource(R.drawable.newrgpd_dlg_next_bg);
        }
        // The position tag lets the click handler map the tapped view back to its slot.
        liv.setTag(pos);
        liv.setOnClickListener(this);
    }

    @Override
    protected void updateViews() {
        String t = "订单出行时间(" + mOrder.getShowPhoneLastNum() + ")";
        newrgpd_list_select_dlg_title.setText(t);
        newrgpd_dlg_leftbt.setText("上一步");
        newrgpd_list_select_dlg_left_tip.setText("出行时间");

        // Refreshing the adapter re-runs setListItemView, so the highlight moves to a newly picked
        // slot.
        mLineAdapter.notifyDataSetChanged();
        if (nextIsConfirmBt()) {
            newrgpd_dlg_rightbt.setText("确认");
        } else {
            newrgpd_dlg_rightbt.setText("下一步");
        }

        if (needshowPrevBt()) {
            newrgpd_dlg_leftbt.setVisibility(View.VISIBLE);
        } else {
            newrgpd_dlg_leftbt.setVisibility(View.GONE);
        }
    }

    @Override
    protected void listitemClick(int position) {
        LinePnumBean.LineTimeBean lt = getSelectedLineTimeBeans().get(position);
        mOrder.timeid = lt.timeid;
        mOrder.goshowtime = lt.stime;
        mOrder.gosoon=lt.gosoon;
        updateViews();
    }

    @Override
    protected void doNext() {
        // A time must be chosen first; otherwise a toast is shown and the dialog stays on this
        // step.
        if (TextUtils.isEmpty(mOrder.goshowtime)) {
            YYUtil.toastUser(getActivity(),"请选择出行时间");
            return;
        }

        if (nextIsConfirmBt()) {
            finishAndSetResult();
        } else {
            NewRGPDAreaDlgFrag frag = new NewRGPDAreaDlgFrag();
            frag.setBeanAndOrder(mBean, mOrder, mFixBean);
            jumpToFrag(frag);
        }
    }

    @Override
    public boolean doPrev() {
        if (super.doPrev()) {
            return true;
        }
        // When the parent does not handle going back, mailing orders return to the address step
        // and all others to the passenger-count step; the event is always reported as handled.
        if(mOrder.ismailing>0){
            ModifyAddrDlgFrag frag = new ModifyAddrDlgFrag();
            frag.setBeanAndOrder(mBean,mOrder,mFixBean);
            jumpToFrag(frag);
        }else{
            NewRGPDPnumOnlyDlgFrag frag = new NewRGPDPnumOnlyDlgFrag();
            frag.setBeanAndOrder(mBean, mOrder,mFixBean);
            jumpToFrag(frag);
        }
        return true;
    }
}
