/*
 * Base for the pages of an order-editing dialog, holding the shared data beans and the
 * previous/next navigation state. A page receives the beans through setBeanAndOrder and its button
 * behaviour through setJumpInfo. doPrev builds the previous page by reflection and asks the host
 * NewRGPDSetOrderInfoDialog to swap to it, while finishAndSetResult hands mOrder back to that
 * host. Each host call happens only when getActivity is of the expected dialog class; otherwise it
 * does nothing.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.peltevo.carpooltaxi.driver.NewRGPDDialog;
import com.peltevo.carpooltaxi.driver.NewRGPDSetOrderInfoDialog;
import com.peltevo.carpooltaxi.driver.bean.DlgInfoBean;
import com.peltevo.carpooltaxi.driver.bean.FixOrderInfoBean;
import com.peltevo.carpooltaxi.driver.bean.UserOrderBean;

public class NewRGPDOrderSetBaseFrag extends BaseFrag {

    protected boolean mNoNext = false; // 为true时没有下一步，右侧按钮为确认
    protected boolean mNoPrev = false; // 为true时没有上一步
    protected Class mPrevFragClass;

    protected DlgInfoBean mBean;
    protected UserOrderBean mOrder;
    protected FixOrderInfoBean mFixBean;


    public FixOrderInfoBean.FixOrderLineBean getCurrentFixLineBean() {
        // Needs mFixBean and mOrder to be set. Returns the first lineinfos entry whose lineid
        // equals the order's lineid in string form, or null if there is none.
        if (mFixBean.lineinfos == null) return null;
        for (int i = 0; i < mFixBean.lineinfos.size(); i++) {
            FixOrderInfoBean.FixOrderLineBean l = mFixBean.lineinfos.get(i);
            if (TextUtils.equals(l.lineid, "" + mOrder.lineid)) {
                return l;
            }
        }
        return null;
    }


    public boolean doPrev() {
        if (mNoPrev) {
            return false;
        } else if (mPrevFragClass == null) {
            return false;
        } else {
            try {
                // The class must be a NewRGPDOrderSetBaseFrag with a public no-argument
                // constructor; any failure is caught and yields false. The new page gets the same
                // beans, but not this page's jump settings.
                NewRGPDOrderSetBaseFrag frag = (NewRGPDOrderSetBaseFrag) mPrevFragClass.newInstance();
                frag.setBeanAndOrder(mBean, mOrder, mFixBean);
                // Returns true even when the host is not a NewRGPDSetOrderInfoDialog and no swap
                // happens.
                jumpToFrag(frag);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    public boolean nextIsConfirmBt() {
        return mNoNext;
    }

    public boolean needshowPrevBt() {
        return !mNoPrev;
    }

    public void setJumpInfo(boolean nonext, boolean noprev, Class prev) {
        mNoNext = nonext;
        mNoPrev = noprev;
        mPrevFragClass = prev;
    }

    public void setBeanAndOrder(DlgInfoBean b, UserOrderBean order, FixOrderInfoBean f) {
        mBean = b;
        mOrder = order;
        mFixBean = f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // When arguments exist, this overwrites any mNoNext set earlier by setJumpInfo,
            // falling back to false if "DirectEndNoNext" is absent.
            mNoNext = getArguments().getBoolean("DirectEndNoNext", false);
        }
    }


    public void jumpToFrag(Fragment frag) {
        if (getActivity() instanceof NewRGPDSetOrderInfoDialog) {
            ((NewRGPDSetOrderInfoDialog) getActivity()).changeFrag(frag);
        }
    }

    public void finishAndSetResult() {
        if (getActivity() instanceof NewRGPDSetOrderInfoDialog) {
            ((NewRGPDSetOrderInfoDialog) getActivity()).finishAndSet(mOrder);
        }
    }

    public void showCancelOrderDialog() {
        if (getActivity() instanceof NewRGPDDialog) {
            ((NewRGPDDialog) getActivity()).startCancelRequest(mOrder,  mFixBean);
        }
    }
}
