/*
 * Shows a tip dialog described by a DlgInfoBean: an HTML title and body with either two buttons or
 * one centered button. onCreate reads the bean and an optional title color from the arguments, and
 * closes the host activity at once if both button labels are empty. onCreateView inflates the
 * layout, then closes the activity when no bean arrived, or otherwise binds views through
 * ButterKnife and fills them. Every button closes the host activity.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.bean.DlgInfoBean;
import com.peltevo.carpooltaxi.driver.util.YYUtil;

public class CommonTipsDialogFrag extends NewRGPDOrderSetBaseFrag implements View.OnClickListener {

    public TextView newrgpd_commtip_dlg_title, newrgpd_commtip_dlg_content, newrgpd_dlg_leftbt,
            newrgpd_dlg_rightbt, newrgpd_dlg_midbt;

    public ViewGroup nrgpddlg_middle_container;
    /**
     * Read from the "titleColor" argument; getInt yields 0 when the key is missing.
     */
    private int titleColor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.new_rgpd_comm_tip_layout, container, false);
        // mBean is null when there are no arguments or no "DlgInfoBean" entry; the inflated view
        // is still returned so the fragment can be torn down.
        if (mBean == null) {
            YYUtil.toastUser(getActivity(), "数据错误");
            getActivity().finish();
            return rootView;
        }
        initViews(rootView);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bun = getArguments();
        if (bun != null) {
            mBean = (DlgInfoBean) bun.getSerializable("DlgInfoBean");
            titleColor = bun.getInt("titleColor");
        }

        // With no button label at all the dialog could never be dismissed, so the activity is
        // finished here.
        if (mBean != null && TextUtils.isEmpty(mBean.leftbt) && TextUtils.isEmpty(mBean.rightbt)) {
            getActivity().finish();
        }

    }

    private void initViews(View rootView) {
        // Fills the public fields through the generated view binder; it must run before any field
        // below is used.
        ButterKnife.bind(this, rootView);

        if (!TextUtils.isEmpty(mBean.tiptitle)) {
            newrgpd_commtip_dlg_title.setText(Html.fromHtml(mBean.tiptitle));
        }
        newrgpd_commtip_dlg_content.setText(Html.fromHtml(mBean.tiphtml));
        newrgpd_dlg_leftbt.setOnClickListener(this);
        newrgpd_dlg_rightbt.setOnClickListener(this);
        newrgpd_dlg_midbt.setOnClickListener(this);
        // With exactly one label, the middle button shows it and is tagged "right" or "left" to
        // record which side it stands for. The side buttons are hidden.
        if (TextUtils.isEmpty(mBean.leftbt) || TextUtils.isEmpty(mBean.rightbt)) {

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
        } else {
            newrgpd_dlg_midbt.setVisibility(View.GONE);
            newrgpd_dlg_leftbt.setVisibility(View.VISIBLE);
            newrgpd_dlg_rightbt.setVisibility(View.VISIBLE);
            newrgpd_dlg_leftbt.setText(mBean.leftbt);
            newrgpd_dlg_rightbt.setText(mBean.rightbt);
        }

        // Only nonzero values are applied, so 0 (absent) keeps the layout's color.
        if (titleColor != 0) {
            newrgpd_commtip_dlg_title.setTextColor(titleColor);
        }
    }

    @Override
    public void onClick(View v) {
        // All three buttons lead to the same action, so which one was pressed, or its tag, makes
        // no difference here.
        switch (v.getId()) {
            case R.id.newrgpd_dlg_leftbt:
                tipBtClick();
                break;
            case R.id.newrgpd_dlg_rightbt:
                tipBtClick();
                break;
            case R.id.newrgpd_dlg_midbt:
                tipBtClick();
                break;
        }
    }

    /**
     * 点确定或取消按钮
     */
    void tipBtClick() {
        // Finishing the host activity is the only way this dialog closes.
        getActivity().finish();
    }

}
