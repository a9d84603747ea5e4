/*
 * Builds the title bar entirely in code: a back image at the left, optional left text beside it, a
 * title centred on the whole bar and optional right text at the right edge. The back image and
 * both side texts start hidden. Each side text is shown only after non-empty text is set, while
 * the back image is shown through setTitleBackVisibility. Unless the parent fixes the height
 * exactly, the bar measures 48dp tall. All texts share newText's white single-line style.
 */
package com.peltevo.carpooltaxi.driver.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.R;

/**
 * Title bar: back icon (id title_back), optional left text, centred title and optional right text
 * (id title_right). The ids let screens handle both buttons in their own onClick.
 */
public class TitleView extends RelativeLayout {
    private ImageView mBack;
    private TextView mLeft;
    private TextView mTitle;
    private TextView mRight;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A background given in XML is kept; the main colour is only a default.
        if (getBackground() == null) {
            setBackgroundResource(R.color.color_main);
        }
        mBack = new ImageView(context);
        // The id is needed for the RIGHT_OF rule on the left text and lets screens match the
        // button in their onClick.
        mBack.setId(R.id.title_back);
        mBack.setPadding(dp(12), 0, dp(12), 0);
        mBack.setImageDrawable(backArrow());
        mBack.setVisibility(GONE);
        addView(mBack, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        mLeft = newText(15);
        mLeft.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // The left text sits next to the back image. While the image is GONE, RelativeLayout
        // treats it as zero-size, so the text moves to the left edge.
        lp.addRule(RIGHT_OF, R.id.title_back);
        addView(mLeft, lp);

        mTitle = newText(18);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // The title is centred on the full width of the bar, not on the space between the side
        // views.
        lp.addRule(CENTER_HORIZONTAL);
        addView(mTitle, lp);

        mRight = newText(15);
        mRight.setId(R.id.title_right);
        mRight.setVisibility(GONE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(mRight, lp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content or an unspecified height becomes 48dp, while an exact height from the
        // parent is kept.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(48), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setTitle(int resId) {
        mTitle.setText(resId);
    }

    public void setTitleBackVisibility(int visibility) {
        mBack.setVisibility(visibility);
    }

    public void setTitleBackDrawable(int resId) {
        mBack.setImageResource(resId);
    }

    public void setTitleBackOnClickListener(OnClickListener listener) {
        mBack.setOnClickListener(listener);
    }

    public void setTitleLeftText(String text) {
        mLeft.setText(text);
        // Passing null or "" hides the left text, so setting text is also how it is shown or
        // hidden.
        mLeft.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setTitleLeftOnClickListener(OnClickListener listener) {
        mLeft.setOnClickListener(listener);
    }

    public void setTitleRightText(String text) {
        mRight.setText(text);
        mRight.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setTitleRightOnClickListener(OnClickListener listener) {
        mRight.setOnClickListener(listener);
    }

    /**
     * Long text is cut to one line ending in an ellipsis, and each view gets 12dp padding on both
     * sides as its touch area.
     */
    private TextView newText(int sp) {
        TextView tv = new TextView(getContext());
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(sp);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setSingleLine();
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setPadding(dp(12), 0, dp(12), 0);
        return tv;
    }

    /** A white "<" chevron, used until a screen sets its own back drawable. */
    private ShapeDrawable backArrow() {
        Path path = new Path();
        // Coordinates are in a 24 by 24 box that PathShape scales to the drawable's bounds.
        path.moveTo(15, 4);
        path.lineTo(7, 12);
        path.lineTo(15, 20);
        ShapeDrawable arrow = new ShapeDrawable(new PathShape(path, 24, 24));
        arrow.getPaint().setColor(Color.WHITE);
        // Stroke draws the two lines of the open path, and the width of 2 is in the same 24-unit
        // box, so it scales with the arrow.
        arrow.getPaint().setStyle(Paint.Style.STROKE);
        arrow.getPaint().setStrokeWidth(2);
        // A ShapeDrawable has no intrinsic size by default, so without these a wrap_content
        // ImageView would have no size to show.
        arrow.setIntrinsicWidth(dp(24));
        arrow.setIntrinsicHeight(dp(24));
        return arrow;
    }

    private int dp(int value) {
        // Adding 0.5 rounds to the nearest pixel: 12dp at density 1.33 is 15.96, which gives 16
        // instead of 15.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
