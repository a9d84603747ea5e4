/*
 * Reports itself as focused at all times, so TextView behaviour that depends on focus, such as
 * marquee scrolling when ellipsize is set to marquee, runs without real focus. The constructors
 * only forward to TextView.
 */
package com.peltevo.carpooltaxi.driver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 一直滚动的textview,实用于焦点不在textview的情况
 */
public class AlwaysMarqueeTextView extends TextView {
    public AlwaysMarqueeTextView(Context context) {
        super(context);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
