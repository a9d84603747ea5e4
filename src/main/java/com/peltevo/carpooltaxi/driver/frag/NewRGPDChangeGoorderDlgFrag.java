/*
 * Dialog fragment that asks the driver to accept or refuse another driver's request to swap
 * departure order, then reports the answer to the server. onCreate reads a DlgInfoBean from the
 * arguments into mBean, which is held by the base class. onCreateView then either closes the host
 * activity when that bean is missing, or binds and fills the views. Each of the two buttons sends
 * the request id rid to its own endpoint. A successful server result sets RESULT_OK and finishes
 * the hosting activity, while a server error or a network failure shows a toast and leaves the
 * dialog open.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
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

import net.calronix.lazy.repository.net.dto.BaseBean;

import org.apache.http.Header;

/**
 * 不用通用模板的
 */
public class NewRGPDChangeGoorderDlgFrag extends NewRGPDOrderSetBaseFrag implements View.OnClickListener {


    /**
     * These view fields are filled by the ViewBinder during initViews. They are null until then
     * and after unbind.
     */
    @Bind(R.id.nrgpddlg_middle_container)
    public ViewGroup nrgpddlg_middle_container;

    @Bind(R.id.newrgpd_commtip_dlg_title)
    public TextView newrgpd_commtip_dlg_title;

    @Bind(R.id.newrgpd_commtip_dlg_content)
    public TextView newrgpd_commtip_dlg_content;

    @Bind(R.id.newrgpd_dlg_leftbt)
    public TextView newrgpd_dlg_leftbt;

    @Bind(R.id.newrgpd_dlg_rightbt)
    public TextView newrgpd_dlg_rightbt;
    @Bind(R.id.newrgpd_dlg_midbt)
    public TextView newrgpd_dlg_midbt;


    /**
     * Android re-creates fragments through a public no-argument constructor, so this empty
     * constructor has to stay.
     */
    public NewRGPDChangeGoorderDlgFrag() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        View view = inflater.inflate(R.layout.new_rgpd_comm_tip_layout, container, false);
        // onCreate has already run by this point, so a null mBean means no usable arguments were
        // given. The code shows the "data error" toast, finishes the activity and returns the view
        // unbound, so the fields stay null.
        if (mBean == null) {
            YYUtil.toastUser(getActivity(), "数据错误");
            getActivity().finish();
            return view;
        }
        initViews(view);
        return view;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bean is stored under the key "DlgInfoBean". When there are no arguments, mBean keeps
        // whatever value the base class already holds.
        Bundle args = getArguments();
        if (args != null) {
            mBean = (DlgInfoBean) args.getSerializable("DlgInfoBean");
        }
    }

    private void initViews(View view) {

        // Binding must come before any field access below.
        ButterKnife.bind(this, view);
        // tiptitle only decides whether the title is shown. The text set is always the fixed
        // "request to change departure order" label, never tiptitle itself. With an empty
        // tiptitle, the title keeps its text from the layout.
        if (!TextUtils.isEmpty(mBean.tiptitle)) {
            newrgpd_commtip_dlg_title.setText(Html.fromHtml("更换发车顺序申请"));
        }
        // The dialog uses only the left (disagree) and right (agree) buttons. The middle button
        // still gets a listener below, but its clicks fall into onClick's default branch.
        newrgpd_dlg_midbt.setVisibility(View.GONE);


        String tip = "司机 " + mBean.rdrivername + " 请求与您更换发车顺序，是否同意？";
        newrgpd_commtip_dlg_content.setText(Html.fromHtml(tip));
        newrgpd_dlg_leftbt.setOnClickListener(this);
        newrgpd_dlg_leftbt.setText("不同意");
        newrgpd_dlg_rightbt.setOnClickListener(this);
        newrgpd_dlg_rightbt.setText("同意");

        newrgpd_dlg_midbt.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id. The left button refuses and the right button agrees.
        int vid = v.getId();
        switch (vid) {
            case R.id.newrgpd_dlg_leftbt:
                disagreeClick();
                break;
            case R.id.newrgpd_dlg_rightbt:
                agreeClick();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the wait dialog, then sends rid converted to a string (for example 42 becomes "42") to
     * the agree endpoint.
     */
    void agreeClick() {
        WaitingTask.showWait(getActivity());
        NetAdapter.agreeGoorderRequest(getActivity(), mBean.rid + "", new AsyncStringHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                // The response can arrive after the fragment has been detached. Returning early
                // avoids calling methods on a null activity.
                if (getActivity() == null)
                    return;
                BaseBean responseBean = App.getInstance().getBeanFromJson(s, BaseBean.class);
                // The wait dialog is closed before branching, so both the success and the
                // rejection paths dismiss it.
                WaitingTask.closeDialog();
                if (responseBean.isResultSuccess()) {
                    // RESULT_OK tells the launching activity that the server accepted the answer.
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                } else {
                    // The server rejected the answer. Its message is shown and the dialog stays
                    // open, so the driver can try again.
                    CPDUtil.toastUser(getActivity(), responseBean.getShowTip(getActivity()));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                if (getActivity() == null)
                    return;
                WaitingTask.closeDialog();
                // A network failure shows the retry message and keeps the dialog open.
                CPDUtil.toastUser(getActivity(), R.string.retry_network_connect);
            }
        });
    }

    /**
     * Same flow as agreeClick, but sends rid to the disagree endpoint. Success, rejection and
     * network failure are handled the same way.
     */
    void disagreeClick() {
        WaitingTask.showWait(getActivity());
        NetAdapter.disagreeGoorderRequest(getActivity(), mBean.rid + "", new AsyncStringHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                if (getActivity() == null)
                    return;
                BaseBean responseBean = App.getInstance().getBeanFromJson(s, BaseBean.class);
                WaitingTask.closeDialog();
                if (responseBean.isResultSuccess()) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                } else {
                    CPDUtil.toastUser(getActivity(), responseBean.getShowTip(getActivity()));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                if (getActivity() == null)
                    return;
                WaitingTask.closeDialog();
                CPDUtil.toastUser(getActivity(), R.string.retry_network_connect);
            }
        });
    }
}
