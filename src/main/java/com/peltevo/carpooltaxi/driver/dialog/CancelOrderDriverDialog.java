/*
 * Builds a borderless, dimmed dialog for cancelling an order on the driver side, with title,
 * content, confirm, cancel and rule areas. Chainable setters store the texts and listeners, and
 * the texts and click handlers are applied to the views when the window attaches, so they should
 * be set before show(). The back key and outside touches do not close it, and no click path
 * dismisses it on its own: each listener receives the dialog and decides whether to dismiss it.
 */
package com.peltevo.carpooltaxi.driver.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.R;

public class CancelOrderDriverDialog extends Dialog implements View.OnClickListener {

    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvConfirm;
    private String content;
    private OnButtonClickListener cancelOnClickListener;
    private OnButtonClickListener confirmOnClickListener;
    private OnButtonClickListener ruleOnClickListener;
    private String title;
    private View layoutRule;
    private TextView mTvCancel;

    public CancelOrderDriverDialog(Context context) {
        super(context);
        // The theme is applied before setContentView because a window feature such as no-title
        // must be requested before any content is added.
        setDialogTheme();
        setContentView(onCreateView());
        setCanceledOnTouchOutside(false);
    }

    private void setDialogTheme() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A ColorDrawable with colour 0 is fully transparent, so only the inflated layout's own
        // background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Combined with setCanceledOnTouchOutside(false), this leaves the dialog's own buttons as
        // the only way to close it from the screen; every other key keeps its default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)//监控返回键
        {
            return true;//屏蔽返回键
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Only looks up the views; texts and click handlers are applied later in setUiBeforShow,
     * because the setters normally run after construction.
     */
    public View onCreateView() {
        View view = View.inflate(getContext(), R.layout.app_dialog_cancel_order_driver, null);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvContent = (TextView) view.findViewById(R.id.tv_content);
        mTvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        layoutRule = view.findViewById(R.id.layout_rule);
        return view;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setUiBeforShow();
    }

    /**
     * Runs on every attach, so texts set before show() reach the views, and a dialog shown again
     * gets the stored title and content again.
     */
    public void setUiBeforShow() {
        layoutRule.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvTitle.setText(title);
        mTvContent.setText(content);
    }

    public CancelOrderDriverDialog setConfirmOnClickListener(OnButtonClickListener confirmOnClickListener) {
        this.confirmOnClickListener = confirmOnClickListener;
        return this;
    }

    public CancelOrderDriverDialog setRuleOnClickListener(OnButtonClickListener ruleOnClickListener) {
        this.ruleOnClickListener = ruleOnClickListener;
        return this;
    }

    public CancelOrderDriverDialog setCancelOnClickListener(OnButtonClickListener cancelOnClickListener) {
        this.cancelOnClickListener = cancelOnClickListener;
        return this;
    }

    /**
     * Unlike setTitle, this also updates the view at once; mTvContent is already found in the
     * constructor, so a content change while the dialog is showing appears immediately.
     */
    public CancelOrderDriverDialog setContent(String content) {
        this.content = content;
        if (mTvContent != null) {
            mTvContent.setText(content);
        }
        return this;
    }

    /**
     * This String overload only stores text for the custom title view, not the window title, which
     * FEATURE_NO_TITLE removes; a change made after showing appears only on the next attach.
     */
    public CancelOrderDriverDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Each case does nothing when its listener is unset.
        switch (v.getId()) {
            case R.id.tv_confirm:
                if (confirmOnClickListener != null) {
                    confirmOnClickListener.onClick(this);
                }
                break;
            case R.id.layout_rule:
                if (ruleOnClickListener != null) {
                    ruleOnClickListener.onClick(this);
                }
                break;
            case R.id.tv_cancel:
                if (cancelOnClickListener != null) {
                    cancelOnClickListener.onClick(this);
                }
        }
    }

    public interface OnButtonClickListener {
        void onClick(CancelOrderDriverDialog dialog);
    }

}
