/*
 * Image button that plays a frame animation while pressed and reports a press through
 * CenterBtnClickListener instead of ordinary click handling. onFinishInflate installs the idle
 * image and the touch listener, so this behaviour needs inflation from layout XML. While disabled,
 * every image request shows btn_gry.
 */
package com.peltevo.carpooltaxi.driver.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.peltevo.carpooltaxi.driver.R;

public class CenterAnimButton extends ImageView implements View.OnTouchListener {
	private CenterBtnClickListener mListener;

	public CenterAnimButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate(){
		super.onFinishInflate();
		setImageResource(R.drawable.btn_iall);
		
		setOnTouchListener(this);
		
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every event is consumed, so ordinary click listeners never fire. ACTION_UP reports the
		// press even if the finger has left the button, while ACTION_CANCEL only restores the idle
		// image.
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			setImageResource(R.drawable.btn_center_anim);
			((AnimationDrawable)getDrawable()).start();
			
			return true;
		case MotionEvent.ACTION_UP:
			if(getDrawable() instanceof AnimationDrawable){
				((AnimationDrawable)getDrawable()).stop();
			}
			
			setImageResource(R.drawable.btn_iall);
			
			if(mListener != null){
				mListener.onCenterBtnClicked(this);
			}
			
			return true;
		case MotionEvent.ACTION_CANCEL:
			if(getDrawable() instanceof AnimationDrawable){
				((AnimationDrawable)getDrawable()).stop();
			}
			
			setImageResource(R.drawable.btn_iall);
			
			return true;
		}
		
		return true;
	}
	
	public interface CenterBtnClickListener{
		void onCenterBtnClicked(View v);
	}
	
	public void setCenterBtnClickListener(CenterBtnClickListener listener){
		mListener = listener;
	}
	
	//禁用状态下始终显示灰色图片
	@Override
	public void setImageResource(int resId) {
		super.setImageResource(isEnabled()?resId:R.drawable.btn_gry);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The state is updated first because setImageResource checks isEnabled; the reverse order
		// would pick the wrong image.
		super.setEnabled(enabled);
		
		if(enabled)
		{
			setImageResource(R.drawable.btn_iall);
		}
		else
		{
			setImageResource(R.drawable.btn_gry);
		}
	}
	
	
}
