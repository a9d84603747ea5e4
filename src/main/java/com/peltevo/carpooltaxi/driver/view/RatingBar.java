/*
 * Thin subclass of the platform RatingBar that adds a whole-star setter and a switch between
 * touchable and indicator mode.
 */
package com.peltevo.carpooltaxi.driver.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Star rating with whole-star setter; setmClickable(false) makes it display-only.
 */
public class RatingBar extends android.widget.RatingBar {

    public RatingBar(Context context) {
        super(context);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStar(int star) {
        // The int widens to float, so 3 shows three full stars.
        setRating(star);
    }

    public void setmClickable(boolean clickable) {
        setIsIndicator(!clickable);
    }
}
