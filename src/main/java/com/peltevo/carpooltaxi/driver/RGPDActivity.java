/*
 * Main order-taking screen. It hosts NewRGPDFrag, which it creates together with update and state
 * checks. It tells the fragment to reload when a state push arrives. It also passes every touch
 * event to the registered listeners before normal dispatch.
 */
package com.peltevo.carpooltaxi.driver;

import android.support.v4.app.Fragment;
import android.view.MotionEvent;

import com.peltevo.carpooltaxi.driver.frag.NewRGPDFrag;

import java.util.ArrayList;

/**
 * New接单抢单
 */

public class RGPDActivity extends BaseMainActivity
{
    private NewRGPDFrag mMainFrag;
    /**
     * The capacity is only an initial size. Duplicate registrations are kept and called once per
     * registration.
     */
    private ArrayList<MyOnTouchListener> onTouchListeners = new ArrayList<>(3);

    @Override
    public Fragment initFragment()
    {
        enableBackConfirm(true);
        mMainFrag = new NewRGPDFrag();
        checkUpdate();
        checkJmState();
        return mMainFrag;
    }

    @Override
    protected void onStatePushed(int state)
    {
        if (mMainFrag != null)
            mMainFrag.notifyShouldReloadData();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // Listener return values are ignored, so no listener can consume an event. Each event
        // still reaches super.
        for (MyOnTouchListener l2 : onTouchListeners)
        {
            l2.onTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }

    public interface MyOnTouchListener
    {
        boolean onTouch(MotionEvent ev);
    }

    public void registerMyOnTouchListener(MyOnTouchListener listener)
    {
        onTouchListeners.add(listener);
    }

    public void unregisterMyOnTouchListener(MyOnTouchListener listener)
    {
        // Removes only the first matching registration.
        onTouchListeners.remove(listener);
    }
}
