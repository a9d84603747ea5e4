/*
 * Holder for the list footer row. createFooterViewHolder inflates the orderlist_footerview layout,
 * and the constructor binds nomoreview from it. ViewHolderType_Nomore is a public view-type
 * constant.
 */
package com.peltevo.carpooltaxi.driver.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.R;

public class FooterViewHolder extends RecyclerView.ViewHolder {

	public TextView nomoreview;
	
	public final static int ViewHolderType_Nomore = 9999999;
	
	public FooterViewHolder(View itemView) {
		super(itemView);
		
		ButterKnife.bind(this, itemView);
	}
	
	public static FooterViewHolder createFooterViewHolder(Context context,ViewGroup parent){
		// Passing parent with attachToRoot false gives the view the parent's layout params while
		// leaving attachment to RecyclerView.
		View content = LayoutInflater.from(context).inflate(R.layout.orderlist_footerview, parent,false);
		
		return new FooterViewHolder(content);
	}
}
