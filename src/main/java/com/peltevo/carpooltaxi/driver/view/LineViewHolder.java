/*
 * Holds the title TextView of a section row, looked up once by id so the adapter can set its text
 * without searching again.
 */
package com.peltevo.carpooltaxi.driver.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.R;

/**
 * Holder of a line (section title) row.
 */
public class LineViewHolder extends RecyclerView.ViewHolder {
    public TextView line_title;

    public LineViewHolder(View itemView) {
        super(itemView);
        line_title = (TextView) itemView.findViewById(R.id.line_title);
    }
}
