/*
 * Hosts CallHistoryFrag and handles the title back button. When CommitOrderActivity returns, it
 * reloads the fragment and closes itself on RESULT_OK.
 */
package com.peltevo.carpooltaxi.driver;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.peltevo.carpooltaxi.driver.frag.CallHistoryFrag;

public class CallHistoryActivity extends ActivityForFragmentNormal implements View.OnClickListener{

	/**
	 * Kept so onActivityResult can reach the fragment. It stays null until initFragment runs.
	 */
	CallHistoryFrag corderFrag;
	
	@Override
	public Fragment initFragment() {
		corderFrag = new CallHistoryFrag();
		return corderFrag;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_back) {
			onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The reload happens for any result code, including cancel. Only RESULT_OK also finishes
		// this screen.
		if(requestCode == CommitOrderActivity.CommitOrder_RequestCode){
			if(corderFrag != null){
				corderFrag.reloadWithUi();
			}
			if(resultCode == RESULT_OK){
				//直接finish
				this.finish();
			}
		}
	}
}
