/*
 * Shows a tip to a queued driver and reports to the server when it is closed. Callers set two
 * flags through chained setters before show(). setForget controls whether a tickable row is shown,
 * and setStartUp chooses the code sent in the report. Tapping the row toggles a checkbox image and
 * a matching boolean. Tapping anywhere else on the content calls noticeLog with both values and
 * then dismisses.
 */
package com.peltevo.carpooltaxi.driver.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peltevo.carpooltaxi.driver.R;

import net.calronix.lazy.repository.adapter.NetCallBackAdapter;
import net.calronix.lazy.repository.net.NetRepository;
import net.calronix.lazy.repository.net.dto.BaseBean;
import net.calronix.lazy.utils.UIUtils;

/**
 * 排队开启APP提示
 */
public class QueueDriverOpenAppTipDialog extends Dialog {

    private LinearLayout ll_forget;
    /**
     * When true, the tickable row is visible; otherwise it is GONE. This is applied in
     * setUiBeforShow on attach.
     */
    private boolean isForget;
    //是否开机
    private boolean isStartUp;
    /**
     * Mirrors the checkbox image. It is sent as 1 when ticked and 0 otherwise.
     */
    private boolean isSelectCheckbox;
    private ImageView iv_checkbox;

    public QueueDriverOpenAppTipDialog(Context context) {
        super(context);
        setDialogTheme();
        setContentView(initView());
        setCanceledOnTouchOutside(false);
    }

    private View initView() {
        View inflate = View.inflate(getContext(), R.layout.view_queue_driver_open_app_tip_dialog, null);
        ll_forget = (LinearLayout) inflate.findViewById(R.id.ll_forget);
        iv_checkbox = (ImageView)  inflate.findViewById(R.id.iv_checkbox);
        // Toggles the flag and the image together so the two stay in step.
        ll_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (isSelectCheckbox){
                  isSelectCheckbox = false;
                  iv_checkbox.setImageResource(R.drawable.icon_checkbox_2);
              }else{
                  iv_checkbox.setImageResource(R.drawable.icon_checked_h);
                  isSelectCheckbox = true;
              }
            }
        });
        // The content root's handler is the only way to close the dialog, since outside touches
        // are disabled. It reports first, then dismisses.
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeLog();
                dismiss();
            }
        });
        return inflate;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setUiBeforShow();
    }

    /**
     * Reads isForget, so setForget has to be called before show() to take effect.
     */
    public void setUiBeforShow() {

        if (isForget) {
            ll_forget.setVisibility(View.VISIBLE);
        } else {
            ll_forget.setVisibility(View.GONE);
        }
    }

    public QueueDriverOpenAppTipDialog setForget(boolean isForget) {
        this.isForget = isForget;
        return this;
    }

    public QueueDriverOpenAppTipDialog setStartUp(boolean startUp) {
        this.isStartUp = startUp;
        return this;
    }
    /**
     * Sends 1 when isStartUp is true and 2 otherwise, along with the checkbox value. The
     * NetCallBackAdapter overrides nothing, so the response is not handled.
     */
    private void noticeLog() {
        NetRepository.noticeLog(null,isStartUp?1:2, isSelectCheckbox?1:0, new NetCallBackAdapter<BaseBean>(){

        });
    }


    private void setDialogTheme() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * After super.show(), the decor view gets 30dp side padding and the width becomes
     * MATCH_PARENT. The height keeps the window's default.
     */
    @Override
    public void show() {
        super.show();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Window window = getWindow();
        window.getDecorView().setPadding(UIUtils.dp2px(30), 0, UIUtils.dp2px(30), 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }
}
