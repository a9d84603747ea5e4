/*
 * One step of a multi-step order dialog in which the driver edits the pickup and drop-off
 * addresses of mOrder. onViewCreated first checks the shared objects from the base class and the
 * route line that matches the order, and closes the activity if any is missing. Tapping an address
 * opens SelectAddrActivity for a result, and onActivityResult writes the chosen place into either
 * the start or end fields of mOrder, depending on mSelectType. Because nextIsConfirmBt returns
 * false, the right button always moves on, to a time step or a passenger-count step, and the left
 * button goes back to the line step.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.activity.SelectAddrActivity;
import com.peltevo.carpooltaxi.driver.bean.FixOrderInfoBean;
import com.peltevo.carpooltaxi.driver.util.YYUtil;

public class ModifyAddrDlgFrag extends NewRGPDOrderSetBaseFrag implements View.OnClickListener {

    private TextView mTvTitle, mTvBtnLeft, mTvBtnRight;
    private TextView mTvSaddr, mTvEaddr;
    /**
     * Records which address is being picked between launching the picker and receiving its result;
     * onActivityResult treats any value other than SELECT_TYPE_SADDR as the end address.
     */
    private int mSelectType;
    private static final int SELECT_TYPE_SADDR = 1;
    private static final int SELECT_TYPE_EADDR = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dlg_modify_addr, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order of the checks matters: getCurrentFixLineBean dereferences mFixBean and mOrder,
        // so it runs only after both are known to be non-null.
        if (mBean == null || mOrder == null || mFixBean == null
                || getCurrentFixLineBean() == null) {
            YYUtil.toastUser(getActivity(), "数据错误");
            getActivity().finish();
            // Returning here keeps initViews from reading mOrder after the activity has been told
            // to finish.
            return;
        }
        initViews(view);
    }

    private void initViews(View view) {
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvBtnLeft = (TextView) view.findViewById(R.id.tv_btn_left);
        mTvBtnRight = (TextView) view.findViewById(R.id.tv_btn_right);

        mTvBtnLeft.setOnClickListener(this);
        mTvBtnRight.setOnClickListener(this);

        mTvSaddr = (TextView) view.findViewById(R.id.tv_saddr);
        mTvEaddr = (TextView) view.findViewById(R.id.tv_eaddr);
        mTvSaddr.setText(mOrder.saddrname);
        mTvEaddr.setText(mOrder.eaddrname);
        mTvSaddr.setOnClickListener(this);
        mTvEaddr.setOnClickListener(this);
        // The button labels and the back button's visibility are set once here, from the two
        // overridable flags.
        updateViews();

    }

    @Override
    public FixOrderInfoBean.FixOrderLineBean getCurrentFixLineBean() {
        // Returns null when the fixed order has no line list or no line matches; lineid is
        // compared as text, so an order lineid of 12 matches the entry "12".
        if (mFixBean.lineinfos == null) {
            return null;
        }
        for (int i = 0; i < mFixBean.lineinfos.size(); i++) {
            FixOrderInfoBean.FixOrderLineBean vo = mFixBean.lineinfos.get(i);
            if (TextUtils.equals(vo.lineid, "" + mOrder.lineid)) {
                return vo;
            }
        }
        return null;
    }

    private void updateViews() {
        if (nextIsConfirmBt()) {
            mTvBtnRight.setText("确认");
        } else {
            mTvBtnRight.setText("下一步");
        }
        if (needshowPrevBt()) {
            mTvBtnLeft.setVisibility(View.VISIBLE);
        } else {
            mTvBtnLeft.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_btn_left:
                doPrev();
                break;
            case R.id.tv_btn_right:
                doNext();
                break;
            case R.id.tv_saddr:
                mSelectType = SELECT_TYPE_SADDR;
                gotoSelectAddrFrag(mSelectType);
                break;
            case R.id.tv_eaddr:
                mSelectType = SELECT_TYPE_EADDR;
                gotoSelectAddrFrag(mSelectType);
                break;
            default:
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves mOrder and the labels unchanged; missing coordinates in the
        // result default to 0.0.
        if (resultCode == Activity.RESULT_OK) {
            String addrName = data.getStringExtra("addrName");
            String addr = data.getStringExtra("addr");
            double lng = data.getDoubleExtra("lng", 0.0);
            double lat = data.getDoubleExtra("lat", 0.0);
            if (mSelectType == SELECT_TYPE_SADDR) {
                mTvSaddr.setText(addrName);
                mOrder.saddr = addr;
                mOrder.saddrname = addrName;
                mOrder.slat = lat;
                mOrder.slng = lng;
            } else {
                mTvEaddr.setText(addrName);
                mOrder.eaddr = addr;
                mOrder.eaddrname = addrName;
                mOrder.elat = lat;
                mOrder.elng = lng;
            }

        }
    }

    private void gotoSelectAddrFrag(int selectType) {
        // The onViewCreated check already ensured a matching line, so currentLineBean is non-null
        // while the screen is shown.
        FixOrderInfoBean.FixOrderLineBean currentLineBean = getCurrentFixLineBean();
        Intent intent = new Intent(getActivity(), SelectAddrActivity.class);
        intent.putExtra("city", selectType == SELECT_TYPE_SADDR ? currentLineBean.scity
                : currentLineBean.ecity);
        // The order's line start or end address is sent under the same "saddr" key for both kinds
        // of selection.
        intent.putExtra("saddr", selectType == SELECT_TYPE_SADDR ? mOrder.linesaddr
                : mOrder.lineeaddr);
        intent.putExtra("addrName", selectType == SELECT_TYPE_SADDR ? mOrder.saddrname
                : mOrder.eaddrname);
        // The request code is 0, and onActivityResult looks only at the result code, not at this
        // code.
        startActivityForResult(intent, 0);
    }

    @Override
    public boolean doPrev() {
        // The base class gets the first chance to handle going back; only when it declines does
        // this step jump to the line-only step with the same shared objects.
        if (super.doPrev()) {
            return true;
        }
        NewRGPDLineOnlyDlgFrag frag = new NewRGPDLineOnlyDlgFrag();
        frag.setBeanAndOrder(mBean, mOrder, mFixBean);
        jumpToFrag(frag);
        return true;
    }

    void doNext() {
        // Validation uses the displayed text, which starts as the order's address names and
        // changes after each pick.
        String sAddr = mTvSaddr.getText().toString();
        String eAddr = mTvEaddr.getText().toString();
        if (TextUtils.isEmpty(sAddr) || TextUtils.isEmpty(eAddr)) {
            YYUtil.toastUser(getActivity(), R.string.prompt_input_addr);
            return;
        }

        // With nextIsConfirmBt returning false in this class, this branch is not taken here.
        if (nextIsConfirmBt()) {
            finishAndSetResult();
            return;
        }
        // Orders with ismailing above 0 go straight to the time step; all others go to the
        // passenger-count step first.
        if (mOrder.ismailing > 0) {
            NewRGPDTimeOnlyDlgFrag frag = new NewRGPDTimeOnlyDlgFrag();
            frag.setBeanAndOrder(mBean, mOrder, mFixBean);
            jumpToFrag(frag);
        } else {
            NewRGPDPnumOnlyDlgFrag frag = new NewRGPDPnumOnlyDlgFrag();
            frag.setBeanAndOrder(mBean, mOrder, mFixBean);
            jumpToFrag(frag);
        }
    }

    @Override
    public boolean nextIsConfirmBt() {
        // This step never confirms directly, so the right button reads "下一步".
        return false;
    }

    @Override
    public boolean needshowPrevBt() {
        // The back button is always shown on this step.
        return true;
    }

}
