/*
 * Dialog fragment that asks the driver to confirm a previous-car handover for the record passed in
 * its arguments. It shows the previous driver, the pickup address and a live countdown to the
 * record's expiry. onCreate restores a DlgInfoBean into mBean, and onCreateView closes the
 * activity when that bean is missing. Otherwise it binds the views and starts the countdown. The
 * middle button sends the confirmation with the record's cfmid, and a successful reply finishes
 * the activity with RESULT_OK.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

public class NewRGPDPrevgoConfirmDlgFrag extends NewRGPDOrderSetBaseFrag implements View.OnClickListener{
    public ViewGroup nrgpddlg_middle_container;
    public TextView newrgpd_prevgo_confirm_dlg_title;
    public TextView newrgpd_prevgo_confirm_dlg_driver;
    public TextView newrgpd_prevgo_confirm_dlg_addr;
    public TextView newrgpd_prevgo_confirm_dlg_lefttime;
    public TextView newrgpd_dlg_midbt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.new_rgpd_prevgo_confirm_layout, container, false);
        // Without the bean there is nothing to show. The activity is finished and the unbound view
        // is returned, so initViews never runs.
        if(mBean==null){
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
        Bundle bd = this.getArguments();
        if(bd!=null){
            // Reads the bean stored under the key DlgInfoBean. When there are no arguments, mBean
            // keeps whatever value it already had.
            DlgInfoBean infoBean = (DlgInfoBean)bd.getSerializable("DlgInfoBean");
            mBean = infoBean;
        }
    }

    /**
     * expiretime is in seconds, so it is scaled to milliseconds, compared with the current time,
     * and divided back down. An expiry 90 seconds away returns 90. Integer division truncates, so
     * 999 ms left gives 0, and any result of 0 or less is reported as -1.
     */
    public long getLeftSeconds(){
        Calendar c = Calendar.getInstance();
        long totalms = mBean.expiretime*1000L;
        long note = (totalms-c.getTimeInMillis())/1000;
        if(note>0) {
            return note;
        }
        return -1;
    }

    /**
     * Ticks once a second by reposting itself on the countdown view while time remains. It stops
     * rescheduling once the fragment is detached, the view field has been cleared, or the time has
     * run out, at which point it switches to a dark-red timeout label.
     */
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            if (getActivity() == null) {
                return;
            }
            if (newrgpd_prevgo_confirm_dlg_lefttime == null) {
                return;
            }
            long note = getLeftSeconds();
            if(note>0) {
                String shownote = note+"";
                newrgpd_prevgo_confirm_dlg_lefttime.setTextColor(getResources().getColor(R.color.new_color_1F8978));
                newrgpd_prevgo_confirm_dlg_lefttime.setText(shownote);
                newrgpd_prevgo_confirm_dlg_lefttime.postDelayed(timeRunnable, 1000);
            }else{
                newrgpd_prevgo_confirm_dlg_lefttime.setTextColor(getResources().getColor(R.color.new_color_dark_red));
                newrgpd_prevgo_confirm_dlg_lefttime.setText("已超时");
            }
        }
    };
    private void initViews(View root){
        // Binding must come first, because every line below uses the bound fields.
        ButterKnife.bind(this, root);
        newrgpd_dlg_midbt.setOnClickListener(this);
        String text1 = "前车司机:"+mBean.prevdriver;
        newrgpd_prevgo_confirm_dlg_driver.setText(text1);
        String addrs = mBean.fromaddr;
        newrgpd_prevgo_confirm_dlg_addr.setText(addrs);
        // Posting the runnable, rather than calling it directly, runs the first tick on the view's
        // message queue. That tick then schedules the ones after it.
        newrgpd_prevgo_confirm_dlg_lefttime.post(timeRunnable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.newrgpd_dlg_midbt:
                tipBtConfirmClick();
                break;
        }
    }
    void tipBtConfirmClick() {
        // A wait dialog stays up until one of the callbacks closes it.
        WaitingTask.showWait(getActivity());
        NetAdapter.prevgoConfirm(getActivity(), mBean.cfmid, new AsyncStringHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                // A reply that arrives after the fragment has detached is dropped.
                if (getActivity() == null) {
                    return;
                }
                BaseBean baseBean = App.getInstance().getBeanFromJson(responseBody, BaseBean.class);
                WaitingTask.closeDialog();
                // A successful result closes the dialog with RESULT_OK. Otherwise the server's tip
                // is shown and the dialog stays open, so the driver can try again.
                if (baseBean.isResultSuccess()) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                } else {
                    CPDUtil.toastUser(getActivity(), baseBean.getShowTip(getActivity()));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                if (getActivity() == null) {
                    return;
                }
                WaitingTask.closeDialog();
                // A network failure only shows the retry message, and the dialog stays open.
                CPDUtil.toastUser(getActivity(), R.string.retry_network_connect);
            }
        });
    }
}
