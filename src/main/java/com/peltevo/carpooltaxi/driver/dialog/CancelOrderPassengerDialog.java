/*
 * Builds a borderless, dimmed dialog for a passenger's order cancellation, with a confirm button
 * and a rule area but no cancel button. Chainable setters store the title, the content and the two
 * listeners, which are copied into the views when the window attaches, so all of them should be
 * set before show(). Outside touches do not close it, while the back key keeps its default
 * handling. Neither click path dismisses the dialog, so each listener receives it and closes it if
 * needed.
 */
package com.peltevo.carpooltaxi.driver.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.R;

public class CancelOrderPassengerDialog extends Dialog implements View.OnClickListener {

    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvConfirm;
    private String content;
    private OnButtonClickListener confirmOnClickListener;
    private OnButtonClickListener ruleOnClickListener;
    private String title;
    private View layoutRule;

    public CancelOrderPassengerDialog(Context context) {
        super(context);
        // The theme comes first because the no-title feature must be requested before content is
        // set.
        setDialogTheme();
        setContentView(onCreateView());
        setCanceledOnTouchOutside(false);
    }

    private void setDialogTheme() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Colour 0 makes the window background transparent, so only the layout's own shape is
        // visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }


    public View onCreateView() {
        View view = View.inflate(getContext(), R.layout.app_dialog_cancel_order_passenger, null);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvContent = (TextView) view.findViewById(R.id.tv_content);
        mTvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        layoutRule = view.findViewById(R.id.layout_rule);
        return view;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setUiBeforShow();
    }

    /**
     * Called from onAttachedToWindow; this is the only place where the stored title and content
     * reach the text views.
     */
    public void setUiBeforShow() {
        layoutRule.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mTvTitle.setText(title);
        mTvContent.setText(content);
    }

    public CancelOrderPassengerDialog setConfirmOnClickListener(OnButtonClickListener confirmOnClickListener) {
        this.confirmOnClickListener = confirmOnClickListener;
        return this;
    }

    public CancelOrderPassengerDialog setRuleOnClickListener(OnButtonClickListener ruleOnClickListener) {
        this.ruleOnClickListener = ruleOnClickListener;
        return this;
    }

    /**
     * Only stores the text; once the dialog is attached, a new value appears only after the next
     * attach.
     */
    public CancelOrderPassengerDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public CancelOrderPassengerDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public void onClick(View v) {
        // A click whose listener is unset is ignored.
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
        }
    }

    public interface OnButtonClickListener {
        void onClick(CancelOrderPassengerDialog dialog);
    }

}
