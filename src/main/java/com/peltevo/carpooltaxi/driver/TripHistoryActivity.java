/*
 * Trip-history screen with a title bar and two tab headers, 城际 and 城内, above a ViewPager of
 * fragments. Tapping a tab moves the pager, and a page change restyles the tabs, so pager position
 * and tab styling stay in step. Here the pager is filled with one TripHistoryListFrag.
 */
package com.peltevo.carpooltaxi.driver;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.frag.TripHistoryListFrag;
import com.peltevo.carpooltaxi.driver.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 行程记录，标题栏含'城际'和'城内'两个切换项
 */

public class TripHistoryActivity extends BaseActivity implements View.OnClickListener
{
    public TitleView mTitleView;
    public TextView btn_chengji;
    public TextView btn_chengnei;
    public ViewPager mViewPager;
    public View layout_chengji;
    public View layout_chengnei;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_history);
        // Must follow setContentView, since the bound views are looked up in that layout.
        ButterKnife.bind(this);

        mTitleView.setTitle(R.string.my_xingcheng);
        mTitleView.setTitleBackVisibility(View.VISIBLE);
        mTitleView.setTitleBackOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        List<Fragment> fragments = new ArrayList<Fragment>();
        // This list sets the page count, and onClick only switches pages when there are exactly
        // two.
        fragments.add(new TripHistoryListFrag());

        PagerPageAdapter adapter = new PagerPageAdapter(getSupportFragmentManager());
        adapter.setItems(fragments);
        mViewPager.setAdapter(adapter);

        // The page-change listener does not fire for the initial page, so the first tab is styled
        // by hand.
        updateTitleState(0);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                updateTitleState(position);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
    }

    /**
     * Each branch sets background, left icon and text colour for both tabs. Any position other
     * than 0 or 1 leaves the styling unchanged.
     */
    private void updateTitleState(int position)
    {
        if (position == 0)
        {
            layout_chengji.setBackgroundResource(R.drawable.pager_title_left_h);
            layout_chengnei.setBackgroundResource(R.drawable.pager_title_right_n);

            btn_chengji.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_checked_h), null, null, null);
            btn_chengnei.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_checked_n), null, null, null);

            btn_chengji.setTextColor(getResources().getColor(R.color.color_main));
            btn_chengnei.setTextColor(getResources().getColor(R.color.text_color_dark_h));
        } else if (position == 1)
        {
            layout_chengnei.setBackgroundResource(R.drawable.pager_title_right_h);
            layout_chengji.setBackgroundResource(R.drawable.pager_title_left_n);

            btn_chengnei.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_checked_h), null, null, null);
            btn_chengji.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_checked_n), null, null, null);

            btn_chengji.setTextColor(getResources().getColor(R.color.text_color_dark_h));
            btn_chengnei.setTextColor(getResources().getColor(R.color.color_main));
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.layout_chengji:
                // If the adapter holds any count other than two, the tap is ignored. getAdapter()
                // is assumed non-null because it is set in onCreate.
                if (mViewPager != null && mViewPager.getAdapter().getCount() == 2)
                    mViewPager.setCurrentItem(0);
                break;
            case R.id.layout_chengnei:
                if (mViewPager != null && mViewPager.getAdapter().getCount() == 2)
                    mViewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * FragmentPagerAdapter keeps created fragments in the FragmentManager. getItem is called only
     * when no fragment exists yet for a position.
     */
    private class PagerPageAdapter extends FragmentPagerAdapter
    {
        List<Fragment> mFragments;

        public PagerPageAdapter(FragmentManager fm)
        {
            super(fm);
        }

        private void setItems(List<Fragment> fragments)
        {
            mFragments = fragments;
        }

        @Override
        public int getCount()
        {
            // A null list counts as zero pages.
            return mFragments == null ? 0 : mFragments.size();
        }

        @Override
        public Fragment getItem(int position)
        {
            // An index outside the list throws IndexOutOfBoundsException.
            return mFragments.get(position);
        }
    }
}
