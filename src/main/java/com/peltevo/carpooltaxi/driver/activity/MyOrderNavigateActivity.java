/*
 * Hosts MyOrderNavigateFrag. initFragment calls enableBackConfirm(true), creates the fragment and
 * runs update and state checks, then sets the enableBackConfirm field false. A state push asks the
 * fragment, once created, to reload its data.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.support.v4.app.Fragment;

import com.peltevo.carpooltaxi.driver.BaseMainActivity;
import com.peltevo.carpooltaxi.driver.frag.MyOrderNavigateFrag;

/**
 * 未出车导航界面
 */
public class MyOrderNavigateActivity extends BaseMainActivity {

	private MyOrderNavigateFrag mMainFrag;

	@Override
	public Fragment initFragment() {
		enableBackConfirm(true);
		mMainFrag = new MyOrderNavigateFrag();
		checkUpdate();
		checkJmState();
		enableBackConfirm = false;
		return mMainFrag;
	}

	@Override
	protected void onStatePushed(int state) {
		if (this.mMainFrag != null) {
			mMainFrag.notifyShouldReloadData();
		}
	}
}
