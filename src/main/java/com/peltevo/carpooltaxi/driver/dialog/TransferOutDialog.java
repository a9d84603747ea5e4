/*
 * Shows an image loaded from a URL and a "no user" text whose click goes to a caller-supplied
 * listener. The URL and listener come through chaining setters and are applied only in
 * onAttachedToWindow, so both must be set before show(). The close text dismisses the dialog, and
 * show() stretches the window to full width with 30dp of side padding.
 */
package com.peltevo.carpooltaxi.driver.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peltevo.carpooltaxi.driver.R;

import net.calronix.lazy.utils.UIUtils;

public class TransferOutDialog extends Dialog implements View.OnClickListener {

    private ImageView mIvCode;
    private String codeUrl;
    private TextView mTvNoUser;
    private View.OnClickListener noOrderListener;

    public TransferOutDialog(Context context) {
        super(context);
        // setDialogTheme runs first because a window feature can only be requested before content
        // is added.
        setDialogTheme();
        setContentView(onCreateView());
        setCanceledOnTouchOutside(false);
    }

    /**
     * 设置dialog显示主题
     */
    private void setDialogTheme() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public View onCreateView() {
        View view = View.inflate(getContext(), R.layout.view_transfer_out_dialog, null);
        mIvCode = view.findViewById(R.id.iv_code);
        mTvNoUser = view.findViewById(R.id.tv_no_user);
        view.findViewById(R.id.tv_close).setOnClickListener(this);
        return view;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on each attach, so values set before a later show() are picked up again.
        setUiBeforShow();
    }

    /**
     * 设置显示之前的ui变化
     */
    public void setUiBeforShow() {
        // Glide loads the image from codeUrl into mIvCode.
        Glide.with(mIvCode).load(codeUrl).into(mIvCode);
        // The listener is attached here rather than in the setter, so a listener set after the
        // dialog is showing has no effect until it is shown again.
        mTvNoUser.setOnClickListener(noOrderListener);
    }

    public TransferOutDialog setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
        return this;
    }

    public TransferOutDialog setNoOrderListener(View.OnClickListener noOrderListener) {
        this.noOrderListener = noOrderListener;
        return this;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        // 去除dialog边框距离
        View view = dialogWindow.getDecorView();
        // Widens the window to the screen width minus 30dp on each side, on every show().
        view.setPadding(UIUtils.dp2px(30), 0, UIUtils.dp2px(30), 0);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(wl);
    }
}
