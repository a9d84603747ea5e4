// Stand-in for FlycoDialog (com.flyco.dialog:FlycoDialog_Lib): alert dialog with title, content and 1-3 buttons built in code.
package com.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;

@SuppressWarnings("unchecked")
public abstract class BaseAlertDialog<T extends BaseAlertDialog<T>> extends Dialog {

    private static final String[] DEFAULT_BTN_TEXTS = {"取消", "确定", "继续"};

    private String title = "温馨提示";
    private boolean titleShow = true;
    private float titleTextSize = 17;
    private String content = "";
    private float contentTextSize = 14;
    private int contentGravity = Gravity.CENTER_VERTICAL;
    private int contentTextColor = Color.parseColor("#383838");
    private int btnNum = 2;
    private String[] btnTexts = {};
    private float[] btnTextSizes = {15};
    private int[] btnTextColors = {Color.parseColor("#383838")};
    private int bgColor = Color.WHITE;
    private float cornerRadius = 3;
    private int dividerColor = Color.parseColor("#DCDCDC");
    private float widthScale = 0.88f;
    private OnBtnClickL[] btnListeners = {};

    public BaseAlertDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public T title(String title) {
        this.title = title;
        return (T) this;
    }

    public T titleTextSize(float sp) {
        this.titleTextSize = sp;
        return (T) this;
    }

    public T isTitleShow(boolean show) {
        this.titleShow = show;
        return (T) this;
    }

    public T content(String content) {
        this.content = content;
        return (T) this;
    }

    public T contentTextSize(float sp) {
        this.contentTextSize = sp;
        return (T) this;
    }

    public T contentGravity(int gravity) {
        this.contentGravity = gravity;
        return (T) this;
    }

    public T contentTextColor(int color) {
        this.contentTextColor = color;
        return (T) this;
    }

    /**
     * Out-of-range counts are clamped to 1..3 here, where the library throws
     * IllegalStateException.
     */
    public T btnNum(int num) {
        this.btnNum = Math.max(1, Math.min(3, num));
        return (T) this;
    }

    public T btnText(String... texts) {
        this.btnTexts = texts;
        return (T) this;
    }

    public T btnTextSize(float... sizes) {
        this.btnTextSizes = sizes;
        return (T) this;
    }

    public T btnTextColor(int... colors) {
        this.btnTextColors = colors;
        return (T) this;
    }

    public T bgColor(int color) {
        this.bgColor = color;
        return (T) this;
    }

    public T cornerRadius(float dp) {
        this.cornerRadius = dp;
        return (T) this;
    }

    public T dividerColor(int color) {
        this.dividerColor = color;
        return (T) this;
    }

    public T widthScale(float scale) {
        this.widthScale = scale;
        return (T) this;
    }

    /** Listener i serves button i, left to right; a button without one dismisses the dialog. */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        this.btnListeners = listeners;
    }

    // Built on every show, so setters called before show() take effect.
    @Override
    protected void onStart() {
        super.onStart();
        setContentView(buildView());
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * widthScale);
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private View buildView() {
        Context ctx = getContext();
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(bgColor);
        bg.setCornerRadius(dp(cornerRadius));
        root.setBackground(bg);

        if (titleShow) {
            TextView tvTitle = text(title, titleTextSize, Color.BLACK);
            tvTitle.setPadding(dp(20), dp(15), dp(20), 0);
            root.addView(tvTitle);
        }
        TextView tvContent = text(content, contentTextSize, contentTextColor);
        tvContent.setGravity(contentGravity);
        tvContent.setPadding(dp(20), dp(15), dp(20), dp(15));
        root.addView(tvContent);

        View line = new View(ctx);
        line.setBackgroundColor(dividerColor);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(ctx);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < btnNum; i++) {
            if (i > 0) {
                View divider = new View(ctx);
                divider.setBackgroundColor(dividerColor);
                buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            String label = i < btnTexts.length ? btnTexts[i] : (btnNum == 1 ? DEFAULT_BTN_TEXTS[1] : DEFAULT_BTN_TEXTS[i]);
            TextView btn = text(label, btnTextSizes[Math.min(i, btnTextSizes.length - 1)],
                    btnTextColors[Math.min(i, btnTextColors.length - 1)]);
            btn.setGravity(Gravity.CENTER);
            btn.setPadding(0, dp(12), 0, dp(12));
            final int index = i;
            btn.setOnClickListener(v -> {
                if (index < btnListeners.length && btnListeners[index] != null) {
                    btnListeners[index].onBtnClick();
                } else {
                    dismiss();
                }
            });
            buttons.addView(btn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(buttons);
        return root;
    }

    private TextView text(String s, float sp, int color) {
        TextView tv = new TextView(getContext());
        tv.setText(s);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        return tv;
    }

    private int dp(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
