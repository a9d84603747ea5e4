/*
 * Starts CommitOrderFrag's screen for a result. An optional phone number travels from the caller
 * through the intent into the fragment's inphone field.
 */
package com.peltevo.carpooltaxi.driver;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.peltevo.carpooltaxi.driver.frag.CommitOrderFrag;

public class CommitOrderActivity extends ActivityForFragmentNormal {

	/**
	 * 开启本界面码
	 */
	public static final int CommitOrder_RequestCode = 10098;
	
	/**
	 * 本界面拨打电话号码intent参数
	 */
	public static final String IntentParam_Phone = "IntentParam_Phone";

	/**
	 * 
	 * @param activity
	 * @param phone 拨打的电话号码
	 */
	public static void startCommitOrderActivity(Activity activity, String phone){
		Intent intent = new Intent();
		intent.setClass(activity, CommitOrderActivity.class);
		// A null or empty phone adds no extra, so getStringExtra in initFragment later returns
		// null.
		if(!TextUtils.isEmpty(phone)){
			intent.putExtra(IntentParam_Phone, phone);
		}
		// Started with CommitOrder_RequestCode so a caller's onActivityResult, as in
		// CallHistoryActivity, can recognise the return.
		activity.startActivityForResult(intent, CommitOrder_RequestCode);
	}

	@Override
	public Fragment initFragment() {
		String phone = getIntent().getStringExtra(IntentParam_Phone);
		//可能为默认值——空
		CommitOrderFrag frag = new CommitOrderFrag();
		frag.inphone = phone;
		return frag;
	}
	
}
