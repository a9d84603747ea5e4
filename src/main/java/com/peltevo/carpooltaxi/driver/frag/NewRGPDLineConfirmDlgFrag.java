/*
 * Shows a summary of an order whose details are being filled in: line, passenger count, departure
 * time, position, note and, for station orders, train code. From this screen the driver can open a
 * separate editing fragment for each item. onCreateView binds and fills the layout only when all
 * three beans inherited from NewRGPDOrderSetBaseFrag are present, and otherwise finishes the
 * activity. A click on a value or on its change button goes through onClick to one of the
 * go*ChangeFrag methods, which pass the same beans and this class on to a new fragment. The right
 * button calls finishAndSetResult, and the left one opens the cancel-order dialog.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.bean.FixOrderInfoBean;
import com.peltevo.carpooltaxi.driver.dialog.SelectTrainCodeDialog;
import com.peltevo.carpooltaxi.driver.util.YYUtil;

public class NewRGPDLineConfirmDlgFrag extends NewRGPDOrderSetBaseFrag implements View.OnClickListener {

    /**
     * These fields are filled by ButterKnife.bind in initViews. They stay null until then, and
     * they stay null for good when the beans were missing.
     */
    public ViewGroup nrgpddlg_bottom_container;
    public TextView newrgpd_lineconfirm_dlg_title;
    public TextView newrgpd_lineconfirm_dlg_line;
    public TextView newrgpd_lineconfirm_dlg_line_change;
    public TextView newrgpd_lineconfirm_dlg_pnum;
    public TextView newrgpd_lineconfirm_dlg_pnum_change;
    public TextView newrgpd_lineconfirm_dlg_datetime;
    public TextView newrgpd_lineconfirm_dlg_datetime_change;
    public TextView newrgpd_lineconfirm_dlg_position;
    public View newrgpd_lineconfirm_dlg_position_layout;
    public TextView newrgpd_lineconfirm_dlg_position_change;
    public TextView newrgpd_lineconfirm_dlg_note;
    public View newrgpd_lineconfirm_dlg_note_layout;
    public TextView newrgpd_lineconfirm_dlg_note_change;
    public TextView newrgpd_dlg_leftbt;
    public TextView newrgpd_dlg_rightbt;

    /**
     * The passenger-count row is hidden for mailing orders. The train-code row is made visible for
     * station orders.
     */
    public View mLayoutOrderPnum;
    public View mLayoutTrainCode;
    public TextView mTvTrainCode;
    public TextView mTvChangeTrainCode;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.new_rgpd_lineconfirm_dlg, container, false);
        // When any bean is missing, the views are never bound. The user sees a toast reading "data
        // error" and the activity is finished, yet the unbound root view is still returned.
        if (null != mBean && null != mOrder && null != mFixBean) {
            initViews(rootview);
        } else {
            YYUtil.toastUser(getActivity(), "数据错误");
            getActivity().finish();
        }
        return rootview;
    }

    private void initViews(final View view) {
        // Binding must come first, because every following line dereferences a bound field.
        ButterKnife.bind(this, view);
        newrgpd_dlg_leftbt.setOnClickListener(this);
        newrgpd_dlg_rightbt.setOnClickListener(this);
        newrgpd_lineconfirm_dlg_line_change.setOnClickListener(this);
        newrgpd_lineconfirm_dlg_line.setOnClickListener(this);
        newrgpd_lineconfirm_dlg_pnum_change.setOnClickListener(this);
        newrgpd_lineconfirm_dlg_pnum.setOnClickListener(this);
        newrgpd_lineconfirm_dlg_datetime_change.setOnClickListener(this);
        newrgpd_lineconfirm_dlg_datetime.setOnClickListener(this);
        newrgpd_lineconfirm_dlg_position_change.setOnClickListener(this);
        newrgpd_lineconfirm_dlg_position.setOnClickListener(this);
        newrgpd_lineconfirm_dlg_note_change.setOnClickListener(this);
        newrgpd_lineconfirm_dlg_note.setOnClickListener(this);

        // The title means "order information supplement" and is followed by the value of
        // getShowPhoneLastNum in brackets.
        String title = "订单信息补充" + "(" + mOrder.getShowPhoneLastNum() + ")";
        newrgpd_lineconfirm_dlg_title.setText(title);

        // For example, start address A and end address B show as "A->B", and a passenger count of
        // 3 shows as "3人".
        String line = mOrder.linesaddr + "->" + mOrder.lineeaddr;
        newrgpd_lineconfirm_dlg_line.setText(line);
        String pnum = mOrder.pnum + "人";
        newrgpd_lineconfirm_dlg_pnum.setText(pnum);
        newrgpd_lineconfirm_dlg_datetime.setText(mOrder.showgotime);

        // The position row appears only when the current fix line has at least one start or end
        // address tag. When both tag lists are null or empty the row is hidden, but its text is
        // still set below.
        FixOrderInfoBean.FixOrderLineBean orderLineBean = getCurrentFixLineBean();
        if ((null != orderLineBean.saddrtags && orderLineBean.saddrtags.size()>0)
                || (null != orderLineBean.eaddrtags && orderLineBean.eaddrtags.size()>0)) {
            newrgpd_lineconfirm_dlg_position_layout.setVisibility(View.VISIBLE);
        } else {
            newrgpd_lineconfirm_dlg_position_layout.setVisibility(View.GONE);
        }
        String position = mOrder.getOrderLocationInfo(5);
        newrgpd_lineconfirm_dlg_position.setText(position);

        // A null or empty note shows "无" (none). Any other note is passed through
        // YYUtil.maxLengthString with 7 before it is displayed.
        if (TextUtils.isEmpty(mOrder.note)) {
            newrgpd_lineconfirm_dlg_note.setText("无");
        } else {
            String note = YYUtil.maxLengthString(mOrder.note, 7);
            newrgpd_lineconfirm_dlg_note.setText(note);
        }

        // Only station orders get a listener on the change-train-code button, so the
        // tv_change_train_code branch of onClick can fire only for them. When the order has no
        // train code, the label keeps the text it has in the layout.
        if (mOrder.isstation == 1) {//处理车次号显示
            mLayoutTrainCode.setVisibility(View.VISIBLE);
            mTvChangeTrainCode.setOnClickListener(this);
            if (!TextUtils.isEmpty(mOrder.traincode)) {
                mTvTrainCode.setText(mOrder.traincode);
            }
        }

        // Any positive ismailing value hides the row, not only 1.
        if (mOrder.ismailing > 0) {//寄件订单没有人数信息
            mLayoutOrderPnum.setVisibility(View.GONE);
        } else {
            mLayoutOrderPnum.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void onClick(View v) {
        // Each value view and its change button share one branch, so tapping either one opens the
        // same editor.
        switch (v.getId()) {
            case R.id.newrgpd_lineconfirm_dlg_line:
            case R.id.newrgpd_lineconfirm_dlg_line_change:
                goLineChangeFrag();
                break;
            case R.id.newrgpd_lineconfirm_dlg_pnum:
            case R.id.newrgpd_lineconfirm_dlg_pnum_change:
                goPnumChangeFrag();
                break;
            case R.id.newrgpd_lineconfirm_dlg_datetime:
            case R.id.newrgpd_lineconfirm_dlg_datetime_change:
                goTimeChangeFrag();
                break;
            case R.id.newrgpd_lineconfirm_dlg_position:
            case R.id.newrgpd_lineconfirm_dlg_position_change:
                goAreaChangeFrag();
                break;
            case R.id.newrgpd_lineconfirm_dlg_note:
            case R.id.newrgpd_lineconfirm_dlg_note_change:
                goNoteChangeFrag();
                break;
            case R.id.newrgpd_dlg_leftbt:
                showCancelOrderDialog();
                break;
            case R.id.newrgpd_dlg_rightbt:
                finishAndSetResult();
                break;
            case R.id.tv_change_train_code:
                changeTrainCode();
                break;
        }
    }

    /**
     * The order's saddrname is passed to the picker. A non-empty selection is written into
     * mOrder.traincode and shown at once. An empty selection is ignored, so the previous code
     * stays.
     */
    void changeTrainCode() {
        SelectTrainCodeDialog trainCodeDialog = new SelectTrainCodeDialog(getActivity(), mOrder.saddrname, new SelectTrainCodeDialog.OnSelectTrainCodeListener() {
            @Override
            public void onSelectTrainCode(String traincode) {
                if (!TextUtils.isEmpty(traincode)) {
                    mOrder.traincode = traincode;
                    mTvTrainCode.setText(mOrder.traincode);
                }
            }
        });
        trainCodeDialog.show();
    }

    /**
     * Each editor method builds its fragment, calls setJumpInfo with this class, hands over mBean,
     * mOrder and mFixBean, and switches with jumpToFrag.
     */
    void goNoteChangeFrag() {
        NewRGPDNoteDlgFrag frag = new NewRGPDNoteDlgFrag();
        frag.setJumpInfo(true, false, NewRGPDLineConfirmDlgFrag.class);
        frag.setBeanAndOrder(mBean, mOrder, mFixBean);
        jumpToFrag(frag);
    }

    void goAreaChangeFrag() {
        NewRGPDAreaDlgFrag frag = new NewRGPDAreaDlgFrag();
        frag.setJumpInfo(true, false, NewRGPDLineConfirmDlgFrag.class);
        frag.setBeanAndOrder(mBean, mOrder, mFixBean);
        jumpToFrag(frag);
    }
    
    void goTimeChangeFrag() {
        NewRGPDTimeOnlyDlgFrag frag = new NewRGPDTimeOnlyDlgFrag();
        frag.setJumpInfo(true, false, NewRGPDLineConfirmDlgFrag.class);
        frag.setBeanAndOrder(mBean, mOrder, mFixBean);
        jumpToFrag(frag);
    }

    /**
     * Unlike the other editors, this one gets false as the first setJumpInfo flag.
     */
    void goLineChangeFrag() {
        NewRGPDLineOnlyDlgFrag frag = new NewRGPDLineOnlyDlgFrag();
        frag.setJumpInfo(false, false, NewRGPDLineConfirmDlgFrag.class);
        frag.setBeanAndOrder(mBean, mOrder, mFixBean);
        jumpToFrag(frag);
    }
    
    void goPnumChangeFrag() {
        NewRGPDPnumOnlyDlgFrag frag = new NewRGPDPnumOnlyDlgFrag();
        frag.setJumpInfo(true, false, NewRGPDLineConfirmDlgFrag.class);
        frag.setBeanAndOrder(mBean, mOrder, mFixBean);
        jumpToFrag(frag);
    }
}
