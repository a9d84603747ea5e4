/*
 * Shows statistics details for one date, passed as a string extra to TJDetailFrag.
 */
package com.peltevo.carpooltaxi.driver;

import android.support.v4.app.Fragment;

import com.peltevo.carpooltaxi.driver.frag.TJDetailFrag;

/**
 * 统计详情
 */

public class TJDetailActivity extends ActivityForFragmentNormal
{
    public static final String IntentParams_Date = "IntentParams_Date";

    @Override
    public Fragment initFragment()
    {
        TJDetailFrag frag = new TJDetailFrag();
        // Null when the caller omitted the extra.
        frag.date = getIntent().getStringExtra(IntentParams_Date);
        return frag;
    }
}
