// Stand-in for JTabLayout (com.liang:jtablayout): a row of equal-width text tabs with badges and an
// indicator line under the current tab; a tap selects the tab and notifies the listeners.
package com.liang.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.liang.jtab.indicator.JIndicator;
import com.liang.jtab.listener.OnTabSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, which can follow a ViewPager, tabs here change only by a tap or by
 * setCurrentItem.
 */
public class JTabLayout extends LinearLayout {

    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private final Paint indicatorPaint = new Paint();
    private JIndicator indicator;
    private int current;

    public JTabLayout(Context context) {
        this(context, null);
    }

    public JTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public Tab newTab() {
        return new Tab(getContext());
    }

    public void addTab(final Tab tab) {
        tabs.add(tab);
        addView(tab.view, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        tab.view.setOnClickListener(v -> {
            int index = tabs.indexOf(tab);
            boolean reselected = index == current;
            setCurrentItem(index);
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
                if (reselected) {
                    l.onTabReselected(index);
                } else {
                    l.onTabSelected(index);
                }
            }
        });
        tab.title.setSelected(tabs.size() - 1 == current);
    }

    public void setCurrentItem(int position) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        current = position;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).title.setSelected(i == position);
        }
        invalidate();
    }

    public void setIndicator(JIndicator indicator) {
        this.indicator = indicator;
        invalidate();
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public void showBadgeMsg(int position, int count) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        TextView badge = tabs.get(position).badge;
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
        badge.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (indicator == null || current >= tabs.size()) {
            return;
        }
        View tab = tabs.get(current).view;
        float width = tab.getWidth() * indicator.getWidthScale();
        float left = tab.getLeft() + (tab.getWidth() - width) / 2f;
        indicatorPaint.setColor(indicator.getColor());
        canvas.drawRect(left, getHeight() - indicator.getHeight(), left + width, getHeight(), indicatorPaint);
    }

    public static class Tab {
        final FrameLayout view;
        final TextView title;
        final TextView badge;

        Tab(Context context) {
            view = new FrameLayout(context);
            title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            view.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            badge = new TextView(context);
            badge.setTextColor(Color.WHITE);
            badge.setTextSize(10);
            badge.setGravity(Gravity.CENTER);
            GradientDrawable dot = new GradientDrawable();
            dot.setColor(Color.RED);
            dot.setCornerRadius(100);
            badge.setBackground(dot);
            badge.setVisibility(GONE);
            view.addView(badge, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }

        public Tab setTitle(String text) {
            title.setText(text);
            return this;
        }
    }
}
