// Stand-in for JTabLayout (com.liang:jtablayout): look of the line drawn under the selected tab.
package com.liang.jtab.indicator;

import android.graphics.Color;

public class JIndicator {

    private int type;
    private float widthScale = 1f;
    private int height = 4;
    private boolean transitionScroll;
    private int color = Color.BLACK;

    public void setType(int type) {
        this.type = type;
    }

    public void setWidthScale(float widthScale) {
        this.widthScale = widthScale;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setTransitionScroll(boolean transitionScroll) {
        this.transitionScroll = transitionScroll;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getWidthScale() {
        return widthScale;
    }

    public int getHeight() {
        return height;
    }

    public int getColor() {
        return color;
    }
}
