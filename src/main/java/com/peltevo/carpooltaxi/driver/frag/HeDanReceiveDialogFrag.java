/*
 * Shows a dialog offering a HeDan order taken from the fragment arguments, with optional left and
 * right buttons and a countdown on the right one. onCreate reads the HeDanInfo and its start
 * value, and initViews fills the bound views. setCountDownBtnText and refreshCountDownTime then
 * re-post each other once a second through mHandler. The left button finishes the host activity;
 * the right button sends a receive request whose reply opens a NewRGPDDialog result tip and then
 * finishes this activity.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.NewRGPDDialog;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.WaitingTask;
import com.peltevo.carpooltaxi.driver.bean.DlgInfoBean;
import com.peltevo.carpooltaxi.driver.bean.HeDanInfo;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.util.YYUtil;

import net.calronix.lazy.repository.net.dto.BaseBean;

import org.apache.http.Header;

public class HeDanReceiveDialogFrag extends BaseFrag implements View.OnClickListener{

    @Bind(R.id.newrgpd_commtip_dlg_title)
    public TextView newrgpd_commtip_dlg_title;

    @Bind(R.id.newrgpd_commtip_dlg_content)
    public TextView newrgpd_commtip_dlg_content;

    @Bind(R.id.newrgpd_dlg_leftbt)
    public TextView newrgpd_dlg_leftbt;

    @Bind(R.id.newrgpd_dlg_rightbt)
    public TextView newrgpd_dlg_rightbt;

    /**
     * Set only in onCreate from the "HeDanInfo" argument; initViews and setCountDownBtnText
     * dereference it without a check, so they may run only when it is set.
     */
    private HeDanInfo mHeDanInfo;
    private MyHandler mHandler;
    /**
     * Seconds left on the right button, lowered by one per displayed tick; a negative value stops
     * the countdown, so a starting value below zero shows no timer at all.
     */
    private int countDownSeconds;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_hedan_receive, container, false);
        // Views are bound and filled only when data exists; otherwise they stay unbound, the block
        // below closes the host, and the empty inflated view is still returned.
        if (mHeDanInfo!=null) {
            initViews(v);
        }
        if (mHeDanInfo==null){
            YYUtil.toastUser(getActivity(),"数据错误");
            getActivity().finish();
        }
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bun = getArguments();
        if (bun!=null) {
            mHeDanInfo = (HeDanInfo) bun.getSerializable("HeDanInfo");
            if (mHeDanInfo!=null) {
                countDownSeconds = mHeDanInfo.getCountDownSeconds();
            }
        }
        // With both button texts empty there is nothing to tap, so the host is closed at once; a
        // null HeDanInfo is handled later in onCreateView.
        if (mHeDanInfo!=null&&TextUtils.isEmpty(mHeDanInfo.getLeftButton())&&TextUtils.isEmpty(mHeDanInfo.getRightButton())){
            getActivity().finish();
        }
        mHandler = new MyHandler();
    }

    private void initViews(View v){
        ButterKnife.bind(this, v);
        if (!TextUtils.isEmpty(mHeDanInfo.getTitle())) {
            newrgpd_commtip_dlg_title.setText(Html.fromHtml(mHeDanInfo.getTitle()));
        }
        newrgpd_commtip_dlg_content.setText(Html.fromHtml(mHeDanInfo.getContent()));
        newrgpd_dlg_leftbt.setOnClickListener(this);
        newrgpd_dlg_rightbt.setOnClickListener(this);
        if (TextUtils.isEmpty(mHeDanInfo.getLeftButton())){
            newrgpd_dlg_leftbt.setVisibility(View.GONE);
        }else{
            newrgpd_dlg_leftbt.setVisibility(View.VISIBLE);
            newrgpd_dlg_leftbt.setText(mHeDanInfo.getLeftButton());
        }

        if (TextUtils.isEmpty(mHeDanInfo.getRightButton())){
            newrgpd_dlg_rightbt.setVisibility(View.GONE);
        }else{
            newrgpd_dlg_rightbt.setVisibility(View.VISIBLE);
            newrgpd_dlg_rightbt.setText(mHeDanInfo.getRightButton());
        }
        setCountDownBtnText();
    }

    private void refreshCountDownTime() {
        // Once the counter has gone below zero no further tick is scheduled, which ends the chain.
        if (countDownSeconds<0){
            return;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A tick that fires while the fragment is not resumed is dropped, and since only
                // setCountDownBtnText schedules the next tick, the countdown stops there.
                if (isResumed()) {
                    setCountDownBtnText();
                }
            }
        }, 1000);
    }

    private void setCountDownBtnText(){
        if (countDownSeconds <0){
            return;
        }
        if (!TextUtils.isEmpty(mHeDanInfo.getRightButton())){
            // Formats minutes:seconds with the seconds padded to two digits, e.g. 125 gives 2:05
            // and 600 gives 10:00; the counter then drops by one and the next tick is queued, so 0
            // shows 0:00, leaves -1, and nothing more is posted.
            String time = countDownSeconds /60+":"+(countDownSeconds %60>=10?(countDownSeconds %60):("0"+ countDownSeconds %60));
            newrgpd_dlg_rightbt.setText(mHeDanInfo.getRightButton()+"("+time+")");
            countDownSeconds--;
            refreshCountDownTime();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.newrgpd_dlg_leftbt:
                tipBtClick("left");
                break;
            // tipBtClick acts only on "left" or "right", so any other tag on this button does
            // nothing.
            case R.id.newrgpd_dlg_midbt:
                tipBtClick((String) v.getTag());
                break;
            case R.id.newrgpd_dlg_rightbt:
                tipBtClick("right");
                break;
            default:
                break;
        }
    }

    /**
     *点击处理
     */
    void tipBtClick(String type) {
        if (TextUtils.equals(type, "left")) {
            getActivity().finish();
        }else if (TextUtils.equals(type,"right")){
            tipBtConfirmClick();
        }
    }

    void tipBtConfirmClick() {
        // The wait dialog stays up until a reply arrives; each callback closes it when the
        // activity is still attached.
        WaitingTask.showWait(getActivity());
        NetAdapter.receiveHeDanInfo(getActivity(), new AsyncStringHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                // The reply can arrive after the fragment has detached, when getActivity returns
                // null and the strings and intent below could not be built.
                if (getActivity()==null) {
                    return;
                }
                BaseBean bb = App.getInstance().getBeanFromJson(response, BaseBean.class);
                WaitingTask.closeDialog();
                DlgInfoBean dib = new DlgInfoBean();
                dib.tiphtml = bb.getShowTip(getActivity());
                if (bb.isResultSuccess()) {
                    dib.tiptitle = getString(R.string.hedan_receive_title_success);
                    dib.leftbt = getString(R.string.btn_confirm);
                }else{
                    dib.tiptitle = getString(R.string.hedan_receive_title_fail);
                    dib.leftbt = getString(R.string.hedan_receive_slow);
                }
                Intent i = new Intent();
                i.setClass(getActivity(), NewRGPDDialog.class);
                // NewRGPDDialog is told by class name which fragment to host and gets the tip
                // content as the DlgInfoBean extra.
                i.putExtra("frag", "com.peltevo.carpooltaxi.driver.frag.CommonTipsDialogFrag");
                i.putExtra("DlgInfoBean", dib);
                // isResultFailed is checked separately from isResultSuccess; only a reported
                // failure colors the title red.
                if (bb.isResultFailed()) {
                    i.putExtra("titleColor", getResources().getColor(R.color.red));
                }
                startActivity(i);
                getActivity().finish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                if (getActivity()==null) {
                    return;
                }
                WaitingTask.closeDialog();
                // On network failure this dialog stays open, so the driver can press the right
                // button again.
                CPDUtil.toastUser(getActivity(), R.string.retry_network_connect);
            }
        });
    }

    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }

    }
}
