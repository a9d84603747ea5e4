/*
 * Abstract base for pages that list orders inside a dialog, built on RGPDBaseFrag. onCreate reads
 * a DlgInfoBean from the "DlgInfoBean" argument. onCreateView then inflates the layout, binds the
 * views and closes the host activity if that bean is absent. A new push and an updateUi call both
 * trigger reloadWithUi, and a MSG_MSG_GOT message sent to mHandler makes the subclass redraw
 * through updateView.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.adapter.BasePageAdapter;
import com.peltevo.carpooltaxi.driver.bean.DlgInfoBean;
import com.peltevo.carpooltaxi.driver.util.YYUtil;

import net.calronix.lazy.repository.net.dto.PushResultBean;

public abstract class NewRGPDOrderListBaseFrag extends RGPDBaseFrag {
    protected static final int MSG_MSG_GOT = 1;
    protected DlgInfoBean mBean;

    public ViewGroup nrgpddlg_bottom_container;

    public TextView newrgpd_orderlist_show_dlg_title;

    public TextView newrgpd_orderlist_show_dlg_bottom_tip;

    public TextView newrgpd_dlg_midbt;

    public TextView mNewRGPDDlgPay;

    public TextView newrgpd_dlg_leftbt;

    public TextView newrgpd_dlg_rightbt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.new_rgpd_orderlist_show_dlg, container, false);
        // Views are bound before the mBean check, so the fields are set even when the activity is
        // closed right after.
        initViews(ret);

        if (mBean == null) {
            YYUtil.toastUser(getActivity(), "数据错误");
            getActivity().finish();
        }
        return ret;
    }

    @Override
    protected void initViews(View ret) {
        super.initViews(ret);
        ButterKnife.bind(this, ret);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            mBean = (DlgInfoBean) b.getSerializable("DlgInfoBean");
        }
    }

    @Override
    public void onNewPushArrive(PushResultBean info) {
        reloadWithUi();
    }

    @Override
    public void updateUi() {
        reloadWithUi();
    }

    /**
     * Left empty, so this class takes no extra action when the list is empty.
     */
    @Override
    protected void checkShowEmpty(BasePageAdapter adapter) {
    }

    protected abstract void updateView();

    @Override
    protected boolean isSwipeRefreshLayoutEnabled() {
        return true;
    }

    @Override
    protected int getSizeInPage() {
        return Integer.MAX_VALUE;
    }

    /**
     * Created without a Looper argument, so handleMessage runs on the looper of the thread that
     * creates the fragment. Message codes other than MSG_MSG_GOT are ignored.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_MSG_GOT:
                    updateView();
                    break;
            }
        }
    };
}
