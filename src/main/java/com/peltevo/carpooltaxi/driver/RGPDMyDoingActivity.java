/*
 * Screen listing orders in progress, hosted in RGPDMyDoingFrag. While the fragment's detail panel
 * is shown, the back key closes that panel first. State pushes trigger a data reload.
 */
package com.peltevo.carpooltaxi.driver;

import android.support.v4.app.Fragment;
import android.view.View;

import com.peltevo.carpooltaxi.driver.frag.RGPDMyDoingFrag;

/**
 * 提供包含正在进行的orders列表
 */

public class RGPDMyDoingActivity extends BaseMainActivity
{
    private RGPDMyDoingFrag mMainFrag;

    @Override
    public Fragment initFragment()
    {
        enableBackConfirm(true);
        mMainFrag = new RGPDMyDoingFrag();
        checkUpdate();
        checkJmState();
        // Assigning the field directly after enableBackConfirm(true) turns back-confirm off again
        // for this screen.
        enableBackConfirm = false; //返回键先用于关闭详情框
        return mMainFrag;
    }

    @Override
    public void onBackPressed()
    {
        // Requires the fragment's rl_content to be set, which normally happens once the fragment's
        // view has been created.
        if (mMainFrag.rl_content.getVisibility() == View.VISIBLE)
        {
            mMainFrag.closeDetail();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onStatePushed(int state)
    {
        if (mMainFrag != null)
            mMainFrag.notifyShouldReloadData();
    }
}
