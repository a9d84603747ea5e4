package com.peltevo.carpooltaxi.driver;

import android.content.Context;
import android.view.View;

import com.peltevo.carpooltaxi.driver.adapter.BaseAdapter;

/**
 * Row-layout adapter whose subclasses keep their own data: they give the count and fill each
 * inflated row in setItemView.
 */
public abstract class AbsAdapter extends BaseAdapter<Object> {

    public AbsAdapter(Context context, int layoutRes) {
        super(null, context, layoutRes);
    }

    @Override
    public abstract int getCount();

    public abstract void setItemView(int position, View convertView);

    @Override
    public void setView(ViewHolder holder, Object item, int position) {
        setItemView(position, holder.getItemView());
    }
}
