// Stand-in for SlideToggleView (cn.onlyloveyd:SlideToggleView): a track with a block the user drags to the
// right end to open it; stays open until closeToggle().
package cn.onlyloveyd.slidetoggleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the text centred across the view and a white square block as tall as the view; a drag that
 * starts on the block moves it, and releasing it at 90% of the slide or beyond locks it open and
 * calls onSlideOpen, otherwise it returns to the start.
 */
public class SlideToggleView extends View {

    private final Paint blockPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private SlideToggleListener listener;
    private int blockLeft;
    private float grabOffset = -1;
    private boolean open;

    public SlideToggleView(Context context) {
        this(context, null);
    }

    public SlideToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        blockPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setSlideToggleListener(SlideToggleListener listener) {
        this.listener = listener;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    public void closeToggle() {
        open = false;
        moveBlock(0);
    }

    private int maxLeft() {
        return Math.max(0, getWidth() - getHeight());
    }

    private void moveBlock(int left) {
        blockLeft = Math.max(0, Math.min(maxLeft(), left));
        if (listener != null) {
            listener.onBlockPositionChanged(this, blockLeft, getWidth(), maxLeft());
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (open || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (event.getX() < blockLeft || event.getX() > blockLeft + getHeight()) {
                    return false;
                }
                grabOffset = event.getX() - blockLeft;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveBlock((int) (event.getX() - grabOffset));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (event.getActionMasked() == MotionEvent.ACTION_UP && maxLeft() > 0 && blockLeft >= maxLeft() * 0.9f) {
                    open = true;
                    moveBlock(maxLeft());
                    if (listener != null) {
                        listener.onSlideOpen(this);
                    }
                } else {
                    moveBlock(0);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, getWidth() / 2f, baseline, textPaint);
        canvas.drawRect(blockLeft, 0, blockLeft + getHeight(), getHeight(), blockPaint);
    }

    public interface SlideToggleListener {
        void onBlockPositionChanged(SlideToggleView view, int left, int total, int slide);

        void onSlideOpen(SlideToggleView view);
    }
}
