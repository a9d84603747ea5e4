/*
 * Dialog-styled activity that hosts a fragment in its root container. Its title bar depends on the
 * driver state and on the titletype extra, and its right button always opens the order pool.
 * startCancelRequest opens another instance of this activity with a cancel fragment, and when that
 * returns RESULT_OK this one closes too. The BanBackPress extra can disable the Back key for the
 * whole dialog.
 */
package com.peltevo.carpooltaxi.driver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.peltevo.carpooltaxi.driver.bean.FixOrderInfoBean;
import com.peltevo.carpooltaxi.driver.bean.UserOrderBean;
import com.peltevo.carpooltaxi.driver.view.TitleView;

public class NewRGPDDialog extends BaseDialogActivity {
	public final static int Request_CancelRequest = 1001;
	
	public final static int TitleType_NewOrder = 0;
	public final static int TitleType_MyOrder = 1;
	
	public static final String BanBackPress = "BanBackPress";
	public static final String DirectEndNoNext = "DirectEndNoNext";
	
	protected TitleView mTitleView;
	
	protected boolean banBackPress = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTheme(R.style.darkTheme);
		setContentView(R.layout.activity_newrgpd_dialog);
		
		mTitleView = (TitleView) findViewById(R.id.title_view);
		
		Intent intent = getIntent();
		String titletext = getString(R.string.app_name);
		// Driver state 2 selects the yishouche string; every other state selects tingdanzhong.
		titletext = App.getInstance().getDriverState() == 2 ? getString(R.string.yishouche) : getString(R.string.tingdanzhong);
		
		banBackPress = intent.getBooleanExtra(BanBackPress, false);
		mTitleView.setTitle(titletext);
		mTitleView.setTitleRightText(getString(R.string.order_pool));
		mTitleView.setTitleRightOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
	        	intent.setClass(NewRGPDDialog.this, ActivityForFragmentNormal.class);
	        	// The order-pool screen is a generic host activity, with the fragment class passed
	        	// by name in the frag extra.
	        	intent.putExtra("frag", "com.peltevo.carpooltaxi.driver.frag.NewAllDoingOrderListFrag");
	        	intent.putExtra("ext_theme", "main_invser");
	        	startActivity(intent);
			}
		});
		
		// A missing extra means the new-order layout: back hidden and a left button that opens
		// ActivityMy. Type 1 replaces the title and shows a back button that goes through
		// onBackPressed, so banBackPress still applies. Any other value keeps the default title
		// bar.
		int titleType = intent.getIntExtra("titletype", TitleType_NewOrder);
		if (titleType == TitleType_NewOrder) {
			mTitleView.setTitleBackVisibility(View.GONE);
			mTitleView.setTitleLeftText(getString(R.string.my));
			mTitleView.setTitleLeftOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(NewRGPDDialog.this, ActivityMy.class);
					startActivity(intent);
				}
			});
		} else if (titleType == TitleType_MyOrder) {
			mTitleView.setTitle(R.string.order_list);
			mTitleView.setTitleBackVisibility(View.VISIBLE);
			mTitleView.setTitleBackOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
			mTitleView.setTitleBackDrawable(R.drawable.title_back_main);
		}
		// The base class fills this container; its id has to exist in the layout set above.
		initViews(R.id.nrgpddlg_root);

	}

	@Override
	protected void initViews(int containerid) {
		super.initViews(containerid);
		
	}
	
	/**
	 * The cancel fragment receives both beans through the intent. A successful result finishes
	 * this dialog in onActivityResult.
	 */
	public void startCancelRequest(UserOrderBean userOrderBean, FixOrderInfoBean fixOrderInfoBean) {
		Intent intent = new Intent();
		intent.setClass(this, NewRGPDDialog.class);
		intent.putExtra("frag", "com.peltevo.carpooltaxi.driver.frag.NewRGPDCancelRequestDlgFrag");
		intent.putExtra("UserOrderBean", userOrderBean);
		intent.putExtra("FixOrderInfoBean", fixOrderInfoBean);
		startActivityForResult(intent, Request_CancelRequest);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == Request_CancelRequest && resultCode == Activity.RESULT_OK) {
			finish();
		}
	}
	
	@Override
    public void onBackPressed() {
		// While banBackPress is set, Back does nothing, including when triggered from the title
		// back button.
		if (!banBackPress)
			super.onBackPressed();
    }
}
