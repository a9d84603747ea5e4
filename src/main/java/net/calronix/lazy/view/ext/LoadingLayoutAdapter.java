/*
 * Loading extra layout that inflates the library's loading layout and, on show, spins the view
 * with id img without end.
 */
package net.calronix.lazy.view.ext;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import net.calronix.lazy.R;

/**
 * [loading ext layout adapter]
 */

public class LoadingLayoutAdapter extends ExtLayoutAdapter {

    public LoadingLayoutAdapter(Context context) {
        super(context, R.layout.lazy_ext_loading);
    }

    @Override
    public void show() {
        // A full turn pivoting at 0.5 of the view's own width and height, so it rotates about its
        // centre.
        RotateAnimation mRotateAnim =  new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        // One turn every 500 ms at constant speed, restarting forever; each show starts a new
        // animation on the same view.
        mRotateAnim.setDuration(500);
        mRotateAnim.setFillAfter(true);
        mRotateAnim.setRepeatMode(Animation.RESTART);
        mRotateAnim.setInterpolator(new LinearInterpolator());
        mRotateAnim.setRepeatCount(Animation.INFINITE);
        View img = getView(R.id.img);
        img.startAnimation(mRotateAnim);
    }
}
