/*
 * Generic tip dialog whose title, HTML body, button labels and optional confirmation texts all
 * come from a DlgInfoBean passed in the arguments. onCreate stores the bean and finishes the
 * activity when the bean has neither button label. initViews then shows either the two side
 * buttons or one middle button tagged with the side it stands for. A click becomes "left" or
 * "right", may first pass through a confirmation AlertDialog, and is sent with tipid to the
 * server. A successful result sets RESULT_OK and finishes the activity.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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

public class NewRGPDCommTipDlgFrag extends NewRGPDOrderSetBaseFrag implements View.OnClickListener {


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
     * Keep this public no-argument constructor so the framework can re-create the fragment.
     */
    public NewRGPDCommTipDlgFrag() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_rgpd_comm_tip_layout, container, false);
        // A null mBean here means the arguments had no bean. The code shows the "data error" toast
        // and finishes, without binding the views.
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
        Bundle args = getArguments();
        if (args != null) {
            mBean = (DlgInfoBean) args.getSerializable("DlgInfoBean");
        }
        // The only way this dialog closes itself is after a successful button request, so a bean
        // with neither label finishes the activity at once.
        if (mBean != null && TextUtils.isEmpty(mBean.leftbt) && TextUtils.isEmpty(mBean.rightbt)) {//没有按钮就没法关闭
            getActivity().finish();
        }
    }

    private void initViews(View view) {
        ButterKnife.bind(this, view);
        // An empty tiptitle leaves the title text from the layout unchanged.
        if (!TextUtils.isEmpty(mBean.tiptitle)) {
            newrgpd_commtip_dlg_title.setText(Html.fromHtml(mBean.tiptitle));
        }
        // tiphtml is parsed as HTML without an emptiness check.
        newrgpd_commtip_dlg_content.setText(Html.fromHtml(mBean.tiphtml));
        // All three buttons get the listener. The visibility settings below decide which buttons
        // the user can actually reach.
        newrgpd_dlg_leftbt.setOnClickListener(this);
        newrgpd_dlg_rightbt.setOnClickListener(this);
        newrgpd_dlg_midbt.setOnClickListener(this);
        // With both labels present, the two side buttons are shown and the middle button is
        // hidden.
        if (!TextUtils.isEmpty(mBean.leftbt)
                && !TextUtils.isEmpty(mBean.rightbt)) {
            newrgpd_dlg_midbt.setVisibility(View.GONE);
            newrgpd_dlg_leftbt.setVisibility(View.VISIBLE);
            newrgpd_dlg_rightbt.setVisibility(View.VISIBLE);
            newrgpd_dlg_leftbt.setText(mBean.leftbt);
            newrgpd_dlg_rightbt.setText(mBean.rightbt);
        } else {
            // With only one label, the middle button shows it and its tag records which side it
            // stands for. For example, an empty leftbt and a rightbt of "OK" give the tag "right"
            // and the text "OK".
            if (TextUtils.isEmpty(mBean.leftbt)) {
                newrgpd_dlg_midbt.setTag("right");
                newrgpd_dlg_midbt.setText(mBean.rightbt);
            } else {
                newrgpd_dlg_midbt.setTag("left");
                newrgpd_dlg_midbt.setText(mBean.leftbt);
            }
            newrgpd_dlg_midbt.setVisibility(View.VISIBLE);
            newrgpd_dlg_leftbt.setVisibility(View.GONE);
            newrgpd_dlg_rightbt.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // The middle button forwards its tag, so the server receives the same "left" or "right"
        // value a side button would send.
        int vid = v.getId();
        switch (vid) {
            case R.id.newrgpd_dlg_leftbt:
                tipBtClick("left");
                break;
            case R.id.newrgpd_dlg_rightbt:
                tipBtClick("right");
                break;
            case R.id.newrgpd_dlg_midbt:
                tipBtClick((String) v.getTag());
                break;
            default:
                break;
        }
    }

    /**
     * If the chosen side has a non-empty confirmation text (leftconfirm or rightconfirm), that
     * text is shown first and nothing is sent until OK is pressed. Any other btn value, including
     * a null tag, goes straight to the request.
     */
    void tipBtClick(final String btn) {
        if (TextUtils.equals(btn, "left")) {//点击确认才可以
            if (!TextUtils.isEmpty(mBean.leftconfirm)) {
                showConfirmDialog(btn, mBean.leftconfirm);
            } else {
                tipBtConfirmClick(btn);
            }
        } else if (TextUtils.equals(btn, "right")) {
            if (!TextUtils.isEmpty(mBean.rightconfirm)) {
                showConfirmDialog(btn, mBean.rightconfirm);
            } else {
                tipBtConfirmClick(btn);
            }
        } else {
            tipBtConfirmClick(btn);
        }
    }

    /**
     * Because the dialog is not cancelable, only OK sends the click and Cancel just dismisses it.
     * btn is final so the anonymous listener can capture it.
     */
    void showConfirmDialog(final String btn, String tip) {
        new AlertDialog.Builder(getActivity())
                .setMessage(tip)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                tipBtConfirmClick(btn);
                            }
                        })
                .setNegativeButton(android.R.string.cancel, null)
                .setCancelable(false)
                .create().show();

    }

    /**
     * Sends the tip id and the chosen side ("left" or "right") to the server while the wait dialog
     * is showing.
     */
    void tipBtConfirmClick(String btn) {
        WaitingTask.showWait(getActivity());

        NetAdapter.tipDlgBtClick(getActivity(), mBean.tipid, btn, new AsyncStringHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                // The response may arrive after the fragment has been detached, when getActivity
                // returns null.
                if (getActivity() == null)
                    return;
                BaseBean responseBean = App.getInstance().getBeanFromJson(s, BaseBean.class);
                // The wait dialog is closed before the result is checked, so both outcomes dismiss
                // it.
                WaitingTask.closeDialog();
                if (responseBean.isResultSuccess()) {
                    // The server accepted the click. RESULT_OK reports this to the caller, and the
                    // activity holding the dialog finishes.
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                } else {
                    // The server refused the click. Its tip is shown and the dialog stays, so the
                    // user can choose again.
                    CPDUtil.toastUser(getActivity(), responseBean.getShowTip(getActivity()));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                if (getActivity() == null)
                    return;
                WaitingTask.closeDialog();
                // On a network failure the retry message is shown and the dialog stays open.
                CPDUtil.toastUser(getActivity(), R.string.retry_network_connect);
            }
        });
    }
}
