// Stand-in for FlycoDialog (com.flyco.dialog:FlycoDialog_Lib): bottom action sheet listing items plus a cancel row.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;

public class ActionSheetDialog extends Dialog {

    private final String[] items;
    private String title = "提示";
    private boolean titleShow = true;
    private float titleTextSize = 14.5f;
    private OnOperItemClickL onOperItemClickL;

    /** animateView is only an animation anchor in the library; it is not used here. */
    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context);
        this.items = items == null ? new String[0] : items;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public ActionSheetDialog title(String title) {
        this.title = title;
        return this;
    }

    public ActionSheetDialog isTitleShow(boolean show) {
        this.titleShow = show;
        return this;
    }

    public ActionSheetDialog titleTextSize_SP(float sp) {
        this.titleTextSize = sp;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL l) {
        this.onOperItemClickL = l;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Context ctx = getContext();
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (titleShow) {
            TextView tvTitle = new TextView(ctx);
            tvTitle.setText(title);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
            tvTitle.setTextColor(Color.parseColor("#8F8F8F"));
            tvTitle.setGravity(Gravity.CENTER);
            tvTitle.setPadding(dp(10), dp(10), dp(10), dp(10));
            root.addView(tvTitle);
        }
        ListView list = new ListView(ctx);
        list.setAdapter(new ArrayAdapter<>(ctx, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (onOperItemClickL != null) {
                onOperItemClickL.onOperItemClick(parent, view, position, id);
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView cancel = new TextView(ctx);
        cancel.setText("取消");
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(0, dp(12), 0, dp(12));
        cancel.setOnClickListener(v -> dismiss());
        root.addView(cancel);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private int dp(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
