/*
 * Marker content view that inflates one layout holding a tip box with title and snippet text plus
 * an icon, and fills them through setData. After layout the icon's pivot is set to its centre, so
 * the rotation passed to setData turns the icon about its middle. The tip box hides when both
 * texts are empty. Each text view shows only when its own text is non-empty.
 */
package com.map;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyMarkerView extends LinearLayout {
    private TextView tv_title, tv_snippet;
    private TextView tv_title2, tv_snippet2;
    private View iv_icon;
    private View ll_tip, ll_tip2;

    public MyMarkerView(Context context) {
        super(context);
        initView();
    }

    public MyMarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MyMarkerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.location_map_view_infowindow, null);
        addView(view);
        ll_tip = view.findViewById(R.id.ll_tip);
        ll_tip2 = view.findViewById(R.id.ll_tip2);
        tv_title = view.findViewById(R.id.tv_title);
        tv_snippet = view.findViewById(R.id.tv_snippet);
        tv_title2 = view.findViewById(R.id.tv_title2);
        tv_snippet2 = view.findViewById(R.id.tv_snippet2);
        iv_icon = view.findViewById(R.id.iv_icon);
        // Posted because width and height are zero until the icon is laid out. A 48x48 icon gets
        // pivot (24, 24), and integer division gives 23 for a 47-pixel side.
        iv_icon.post(new Runnable() {
            @Override
            public void run() {
                iv_icon.setPivotX(iv_icon.getWidth() / 2);
                iv_icon.setPivotY(iv_icon.getHeight() / 2);
            }
        });
    }

    public void setData(SpannableStringBuilder title, SpannableStringBuilder snippet, int infoDrawable, int rotation) {
        // TextUtils.isEmpty treats null as empty, so the box hides whenever both texts are null or
        // have zero length.
        if ((title == null && snippet == null) || (TextUtils.isEmpty(title) && TextUtils.isEmpty(snippet))) {
            ll_tip.setVisibility(GONE);
        } else {
            ll_tip.setVisibility(VISIBLE);
        }

        if (title != null && !TextUtils.isEmpty(title)) {
            tv_title.setText(title);
            tv_title.setVisibility(VISIBLE);
        } else {
            tv_title.setVisibility(GONE);
        }
        if (snippet != null && !TextUtils.isEmpty(snippet)) {
            tv_snippet.setText(snippet);
            tv_snippet.setVisibility(VISIBLE);
        } else {
            tv_snippet.setVisibility(GONE);
        }

        // The drawable is set as the background, and the rotation is in degrees about the centred
        // pivot.
        iv_icon.setBackgroundResource(infoDrawable);
        iv_icon.setRotation(rotation);
    }

    public void setData(String infoTitle, String infoSnippet, int infoDrawable, int rotation) {
        if (TextUtils.isEmpty(infoTitle) && TextUtils.isEmpty(infoSnippet)) {
            ll_tip.setVisibility(GONE);
        } else {
            ll_tip.setVisibility(VISIBLE);
        }
        if (!TextUtils.isEmpty(infoTitle)) {
            tv_title.setText(infoTitle);
            tv_title.setVisibility(VISIBLE);
        } else {
            tv_title.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(infoSnippet)) {
            tv_snippet.setText(infoSnippet);
            tv_snippet.setVisibility(VISIBLE);
        } else {
            tv_snippet.setVisibility(GONE);
        }

        iv_icon.setBackgroundResource(infoDrawable);
        iv_icon.setRotation(rotation);
    }

    public void setData(String infoTitle, String infoSnippet, int infoDrawable) {
        // The default rotation of 0 leaves the icon upright.
        setData(infoTitle, infoSnippet, infoDrawable, 0);
    }

    public int getIconHeight(){
        // Returns 0 until the view has been laid out.
        return iv_icon.getHeight();
    }
}
