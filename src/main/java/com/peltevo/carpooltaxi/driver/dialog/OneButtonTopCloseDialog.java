/*
 * Builds its whole view tree in the constructor, with no layout file: a vertical LinearLayout on a
 * rounded white background holding the close mark, the title, the content text and the button, in
 * that order. The setters change those views and return the dialog, so calls can be chained before
 * show. Clicks reach only the listener set last. With none set, tapping either view does nothing
 * and the dialog stays open, since nothing here dismisses it. show widens the window once the
 * dialog is showing.
 */
package com.peltevo.carpooltaxi.driver.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.R;

/**
 * Tip dialog with a close mark at the top right, an optional title, a content text and one
 * button. Both clicks go to the ButtonClickListener, which decides whether to dismiss.
 */
public class OneButtonTopCloseDialog extends Dialog {

    public interface ButtonClickListener {
        void bottomClickListener(OneButtonTopCloseDialog dialog);

        void closeClickListener(OneButtonTopCloseDialog dialog);
    }

    private final TextView mClose;
    private final TextView mTitle;
    private final TextView mContent;
    private final TextView mButton;
    private ButtonClickListener mListener;

    public OneButtonTopCloseDialog(Context context) {
        super(context);
        // Must come before setContentView at the end of the constructor; the platform rejects
        // window features requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Transparent, so only the rounded GradientDrawable shows instead of the window's default
        // rectangular background.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // dp rounds to pixels: at density 2.0, dp(20) gives 40 and dp(8) gives 16.
        root.setPadding(dp(20), dp(8), dp(20), dp(20));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);

        mClose = new TextView(context);
        mClose.setText("×");
        mClose.setTextSize(22);
        mClose.setTextColor(Color.GRAY);
        LinearLayout.LayoutParams closeLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        closeLp.gravity = Gravity.END;
        root.addView(mClose, closeLp);

        mTitle = addText(root, 18, Color.BLACK);
        // Stays hidden until setTitle receives non-empty text.
        mTitle.setVisibility(View.GONE);
        mContent = addText(root, 15, Color.DKGRAY);

        // addText gives the button an 8dp top margin; after the background is set, the same
        // LayoutParams object raises it to 20dp.
        mButton = addText(root, 16, Color.WHITE);
        mButton.setPadding(0, dp(10), 0, dp(10));
        GradientDrawable btnBg = new GradientDrawable();
        btnBg.setColor(context.getResources().getColor(R.color.color_main));
        btnBg.setCornerRadius(dp(6));
        mButton.setBackground(btnBg);
        ((LinearLayout.LayoutParams) mButton.getLayoutParams()).topMargin = dp(20);

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.closeClickListener(OneButtonTopCloseDialog.this);
                }
            }
        });
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.bottomClickListener(OneButtonTopCloseDialog.this);
                }
            }
        });
        setContentView(root);
    }

    public OneButtonTopCloseDialog setTitle(String title) {
        mTitle.setText(title);
        // Null or empty text hides the title again, so the content moves up.
        mTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public OneButtonTopCloseDialog setContent(String content) {
        mContent.setText(content);
        return this;
    }

    public OneButtonTopCloseDialog setBtnText(String text) {
        mButton.setText(text);
        return this;
    }

    /**
     * Takes the View constants VISIBLE, INVISIBLE or GONE.
     */
    public OneButtonTopCloseDialog setCloseViewVisibility(int visibility) {
        mClose.setVisibility(visibility);
        return this;
    }

    public OneButtonTopCloseDialog setButtonClickListener(ButtonClickListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Worked example: a 1080px-wide screen at density 3.0 gives dp(60) = 180, so the dialog is
        // 900px wide.
        lp.width = getContext().getResources().getDisplayMetrics().widthPixels - dp(60);
        getWindow().setAttributes(lp);
    }

    private TextView addText(LinearLayout root, int sp, int color) {
        // Each text view spans the root's width, centres its text and sits 8dp below the previous
        // child.
        TextView tv = new TextView(getContext());
        tv.setTextSize(sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(8);
        root.addView(tv, lp);
        return tv;
    }

    private int dp(int value) {
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating.
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
