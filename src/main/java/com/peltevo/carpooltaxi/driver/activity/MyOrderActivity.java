/*
 * Main screen hosting MyOrderFrag: initFragment turns on back confirmation, creates the fragment,
 * runs update and state checks, then sets the enableBackConfirm field false; onStatePushed asks an
 * existing fragment to reload.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.support.v4.app.Fragment;

import com.peltevo.carpooltaxi.driver.BaseMainActivity;
import com.peltevo.carpooltaxi.driver.frag.MyOrderFrag;

public class MyOrderActivity extends BaseMainActivity {

	private MyOrderFrag mMainFrag;

	@Override
	public Fragment initFragment() {
		enableBackConfirm(true);
		mMainFrag = new MyOrderFrag();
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
