/*
 * Map info-window view: each constructor inflates one layout into this LinearLayout and caches its
 * title, snippet, icon and tip-row views. setData then fills those cached views.
 */
package com.map;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MapInfoWindowView extends LinearLayout {


    private View ll_tip;
    private TextView tv_title;
    private TextView tv_snippet;
    private ImageView iv_icon;

    public MapInfoWindowView(Context context) {
        super(context);
        initView();
    }

    public MapInfoWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MapInfoWindowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public MapInfoWindowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Inflating with a null root and then calling addView makes the layout's root a child of
        // this view.
        View view = View.inflate(getContext(), R.layout.location_map_view_infowindow, null);
        addView(view);
        ll_tip = view.findViewById(R.id.ll_tip);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_snippet = (TextView) view.findViewById(R.id.tv_snippet);
        iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
    }

    /**
     * Hides the tip row only when both strings are empty. Empty strings do not clear earlier text:
     * after setData("B","C",r), setData("A","",r) leaves the snippet showing "C". The resId is
     * applied as the icon background on every call.
     */
    public void setData(String title, String subTitle, int resId) {
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(subTitle)) {
            ll_tip.setVisibility(GONE);
        } else {
            ll_tip.setVisibility(VISIBLE);
        }
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        if (!TextUtils.isEmpty(subTitle)) {
            tv_snippet.setText(subTitle);
        }

        iv_icon.setBackgroundResource(resId);
    }
}
