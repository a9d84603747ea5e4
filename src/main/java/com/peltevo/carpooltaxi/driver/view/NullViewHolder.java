package com.peltevo.carpooltaxi.driver.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of an empty placeholder row.
 */
public class NullViewHolder extends RecyclerView.ViewHolder {

    public NullViewHolder(View itemView) {
        super(itemView);
    }
}
