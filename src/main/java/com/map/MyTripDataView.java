/*
 * Trip info view that inflates one layout and writes the given text, plain or styled, into its
 * single title view.
 */
package com.map;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 行程信息视图
 */
public class MyTripDataView extends LinearLayout {
    private TextView tv_title;

    public MyTripDataView(Context context) {
        // The constructors chain to the three-argument one, so initView runs exactly once
        // whichever constructor is used.
        this(context, null);
    }

    public MyTripDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyTripDataView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.location_map_view_trip_data, null);
        addView(view);
        tv_title = view.findViewById(R.id.tv_title);
    }

    public void setData(SpannableStringBuilder infoTitle){
        tv_title.setText(infoTitle);
    }

    public void setData(String infoTitle){
        tv_title.setText(infoTitle);
    }
}
