// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView): builds a date picker dialog.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

public class TimePickerBuilder {

    private final Context context;
    private final OnTimeSelectListener listener;
    private String title = "";
    private int cancelColor = Color.parseColor("#057dff");
    private int submitColor = Color.parseColor("#057dff");

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setTitleText(String title) {
        this.title = title;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        this.cancelColor = color;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        this.submitColor = color;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, title, cancelColor, submitColor, listener);
    }
}
