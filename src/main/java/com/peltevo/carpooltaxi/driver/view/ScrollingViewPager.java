/*
 * Watches every touch before the ViewPager handles it. The down position is saved, and an up that
 * stays within the touch slop on both axes calls the listener with the current page index. The
 * event is always passed on to the ViewPager afterwards, so swiping and paging keep working while
 * taps are reported.
 */
package com.peltevo.carpooltaxi.driver.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A ViewPager that reports a tap (a touch that did not move past the touch slop) on its current
 * page.
 */
public class ScrollingViewPager extends ViewPager {

    public interface OnChildViewClickListener {
        void onChildViewClick(int position);
    }

    private OnChildViewClickListener mChildViewClickListener;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;

    public ScrollingViewPager(Context context) {
        this(context, null);
    }

    public ScrollingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The slop is in pixels, scaled for the screen density.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnChildViewClickListener(OnChildViewClickListener listener) {
        mChildViewClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && mChildViewClickListener != null
                && Math.abs(ev.getX() - mDownX) < mTouchSlop && Math.abs(ev.getY() - mDownY) < mTouchSlop) {
            // The index comes from getCurrentItem, not from where the finger landed.
            mChildViewClickListener.onChildViewClick(getCurrentItem());
        }
        return super.dispatchTouchEvent(ev);
    }
}
