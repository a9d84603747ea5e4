/*
 * A slide-to-confirm control drawn entirely in onDraw. The thumb is a square as tall as the view,
 * and mOffset holds its left edge, from 0 up to width minus height. A drag counts only if it
 * starts on the thumb or to its left. Each move sets mOffset from the finger's distance to the
 * down point. Up or cancel calls reset() and then the listener, so every gesture ends with the
 * thumb back at 0.
 */
package com.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Slide-to-confirm button: the driver drags the thumb from the left end to the right end. Letting
 * go at the end calls slideOver(), anywhere else slideRestart(); either way the thumb goes back
 * to the start, so the button can be slid again.
 */
public class SlideButton extends View {

    public interface SlideListener {
        void slideOver();

        void slideRestart();
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private String mCoverText = "";
    private SlideListener mListener;
    /**
     * The thumb's left edge in pixels, kept between 0 and maxOffset().
     */
    private float mOffset;
    private float mDownX;
    private boolean mDragging;

    public SlideButton(Context context) {
        this(context, null);
    }

    public SlideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCoverText(String text) {
        mCoverText = text == null ? "" : text;
        invalidate();
    }

    public void setOnSlideListner(SlideListener listener) {
        mListener = listener;
    }

    public void reset() {
        mOffset = 0;
        mDragging = false;
        invalidate();
    }

    /**
     * The thumb is a square of side getHeight(), so a 300 by 50 view gives 250. A view no wider
     * than it is tall gives 0.
     */
    private float maxOffset() {
        return Math.max(0, getWidth() - getHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The 50dp default height applies with wrap_content, and resolveSize keeps an exact height
        // or caps it at an at-most limit.
        int height = (int) (50 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Any touch at or left of the thumb's right edge starts a drag, and a touch
                // further right is refused.
                mDragging = event.getX() <= mOffset + getHeight();
                mDownX = event.getX();
                if (mDragging && getParent() != null) {
                    // This stops a scrolling parent from taking the gesture halfway through the
                    // slide.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return mDragging;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    // The offset is the distance from the down point, not the finger's position: a
                    // down at x=30 and a move to 200 give 170, clamped to 0..maxOffset().
                    mOffset = Math.max(0, Math.min(maxOffset(), event.getX() - mDownX));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) {
                    return false;
                }
                // Confirmation needs a real up, not a cancel, with the thumb at the end.
                // maxOffset() > 0 keeps a view too narrow to slide from confirming.
                boolean over = event.getActionMasked() == MotionEvent.ACTION_UP
                        && maxOffset() > 0 && mOffset >= maxOffset();
                // The thumb returns to the start before the listener runs, so the listener may
                // disable or reconfigure the button.
                reset();
                if (mListener != null) {
                    if (over) {
                        mListener.slideOver();
                    } else {
                        mListener.slideRestart();
                    }
                }
                return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float radius = h / 2;
        mPaint.setColor(isEnabled() ? 0xFF1FB922 : Color.GRAY);
        mRect.set(0, 0, getWidth(), h);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(h * 0.36f);
        // Subtracting half of ascent plus descent from the middle puts the text baseline where the
        // glyphs look vertically centred.
        float textY = h / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
        // The label is shifted right by a quarter of the height, away from the thumb at the left
        // end.
        canvas.drawText(mCoverText, getWidth() / 2f + radius / 2, textY, mPaint);

        float inset = h * 0.08f;
        // The thumb is inset by 8% of the height on each side, so a green rim shows around it.
        mRect.set(mOffset + inset, inset, mOffset + h - inset, h - inset);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        mPaint.setColor(0xFF1FB922);
        // The ">>" mark is drawn at the thumb's centre and moves with mOffset.
        canvas.drawText(">>", mOffset + radius, textY, mPaint);
    }
}
