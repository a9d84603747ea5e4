/*
 * Draws thin dividers between RecyclerView items and reserves room for them. getItemOffsets adds
 * mItemSize below each item for vertical lists, or to its right for horizontal ones. onDraw fills
 * that gap under each attached child except the last, using mPaint, and checks the same
 * orientation to choose between the two drawing methods.
 */
package com.peltevo.carpooltaxi.driver.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * RecycleView的divider生成器
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

	private int mOrientation = LinearLayoutManager.VERTICAL;//线的方向
	private int mItemSize = 1;
	private int mLeft = 0;
	private Paint mPaint;

	public DividerItemDecoration(Context context,int orientation) {
		this.mOrientation = orientation;
		if(orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL){
			throw new IllegalArgumentException("orientation is wrong");
		}
		// Converts the 1 dip default into pixels and truncates: a density of 2.0 gives 2 px, and a
		// density of 1.5 gives 1.
		mItemSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mItemSize, context.getResources().getDisplayMetrics());
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(0xffe2e2e2);
		mPaint.setStyle(Paint.Style.FILL);
		mLeft = 0;
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		if(mOrientation == LinearLayoutManager.VERTICAL){
			drawVertical(c,parent);
		}else{
			drawHorizontal(c,parent);
		}
	}

	private void drawVertical(Canvas canvas,RecyclerView parent){
		// mLeft is an extra indent, zero here, so lines start at the padding edge.
		final int left = parent.getPaddingLeft() + mLeft;
		final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
		final int childCount = parent.getChildCount();
		// Stops before the last attached child, so no line follows the final visible item even
		// though its offset is still reserved. With a child bottom of 100, no margin and an
		// mItemSize of 2, the rectangle spans 100 to 102.
		for(int i=0;i < childCount -1;i++){
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
			final int top = child.getBottom() + params.bottomMargin;
			final int bottom = top + mItemSize;
			canvas.drawRect(left, top, right, bottom, mPaint);
		}
	}
	
	private void drawHorizontal(Canvas canvas,RecyclerView parent){
		final int top = parent.getPaddingTop();
		final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
		final int childCount = parent.getChildCount();
		for(int i=0;i < childCount - 1;i++){
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
			final int left = child.getRight() + params.rightMargin;
			final int right = left + mItemSize;
			canvas.drawRect(left, top, right, bottom, mPaint);
		}
	}
	
	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		if(mOrientation == LinearLayoutManager.VERTICAL){
			outRect.set(0, 0, 0, mItemSize);
		}else{
			outRect.set(0, 0, mItemSize, 0);
		}
	}

}
