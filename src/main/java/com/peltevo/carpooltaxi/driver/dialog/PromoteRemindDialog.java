/*
 * Shows a fixed-layout reminder card of up to four promotion reward tiers, each with a name, a
 * target order count and a score. The caller creates the dialog, passes a DriverPromoteScoreBean
 * through the chained setter, then calls show(). Tier text is filled in onAttachedToWindow, so a
 * bean set before show() is the one displayed. show() then stretches the window to full width with
 * 30dp side padding. The close icon is the only view with a click handler, and it dismisses the
 * dialog.
 */
package com.peltevo.carpooltaxi.driver.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.R;

import net.calronix.lazy.repository.net.dto.DriverPromoteScoreBean;
import net.calronix.lazy.utils.UIUtils;

/**
 * 推广提醒
 */
public class PromoteRemindDialog extends Dialog implements View.OnClickListener {
    /**
     * Source of the tier rows; it stays null until setDriverPromoteScoreBean is called, and while
     * null the layout's own text is left as it is.
     */
    private DriverPromoteScoreBean mDriverPromoteScoreBean;
    private TextView tv_max_count4;
    private TextView tv_name1,tv_name2,tv_name3,tv_name4;
    private TextView tv_max_count1,tv_max_count2, tv_max_count3;
    private TextView tv_score_count1,tv_score_count2,tv_score_count3,tv_score_count4;

    /**
     * The theme is applied before setContentView because a window feature such as FEATURE_NO_TITLE
     * has to be requested before content is added. Outside touches are ignored, so the close icon
     * is the way to dismiss.
     */
    public PromoteRemindDialog(Context context) {
        super(context);
        setDialogTheme();
        setContentView(onCreateView());
        setCanceledOnTouchOutside(false);
    }

    private void setDialogTheme() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Inflates the layout and keeps references to the four rows of name, target and score views so
     * setUiBeforShow can fill them without further lookups.
     */
    public View onCreateView() {
        View inflate = View.inflate(getContext(), R.layout.dialog_invite_remind, null);
        inflate.findViewById(R.id.iv_close).setOnClickListener(this);
        tv_name1 = (TextView) inflate.findViewById(R.id.tv_name1);
        tv_name2 = (TextView) inflate.findViewById(R.id.tv_name2);
        tv_name3 = (TextView) inflate.findViewById(R.id.tv_name3);
        tv_name4 = (TextView) inflate.findViewById(R.id.tv_name4);

        tv_max_count1 = (TextView) inflate.findViewById(R.id.tv_max_count1);
        tv_max_count2= (TextView) inflate.findViewById(R.id.tv_max_count2);
        tv_max_count3= (TextView) inflate.findViewById(R.id.tv_max_count3);
        tv_max_count4= (TextView) inflate.findViewById(R.id.tv_max_count4);

        tv_score_count1= (TextView) inflate.findViewById(R.id.tv_score_count1);
        tv_score_count2= (TextView) inflate.findViewById(R.id.tv_score_count2);
        tv_score_count3= (TextView) inflate.findViewById(R.id.tv_score_count3);
        tv_score_count4= (TextView) inflate.findViewById(R.id.tv_score_count4);

        return inflate;
    }


    /**
     * The window attaches during show(), so data passed to the setter before show() is written
     * into the views at this point.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setUiBeforShow();
    }

    /**
     * Each of the four rows is filled only when the levels list has an entry at that index. With
     * three levels, rows 1 to 3 get text and row 4 keeps its layout text. A fifth or later level
     * is not shown. For a level with target_count 5 and score 10, the middle and right labels end
     * with "推广5单" and "+10贡献分".
     */
    private void setUiBeforShow() {
        if (mDriverPromoteScoreBean != null){
            if (mDriverPromoteScoreBean.getLevels().size()>0){
                tv_name1.setText("今日"+mDriverPromoteScoreBean.getLevels().get(0).getName());
                tv_max_count1.setText("规则：推广"+mDriverPromoteScoreBean.getLevels().get(0).getTarget_count()+"单");
                tv_score_count1.setText("+"+mDriverPromoteScoreBean.getLevels().get(0).getScore()+"贡献分");
            }
            if (mDriverPromoteScoreBean.getLevels().size()>1){
                tv_name2.setText("今日"+mDriverPromoteScoreBean.getLevels().get(1).getName());
                tv_max_count2.setText("规则：推广"+mDriverPromoteScoreBean.getLevels().get(1).getTarget_count()+"单");
                tv_score_count2.setText("+"+mDriverPromoteScoreBean.getLevels().get(1).getScore()+"贡献分");
            }
            if (mDriverPromoteScoreBean.getLevels().size()>2){
                tv_name3.setText("今日"+mDriverPromoteScoreBean.getLevels().get(2).getName());
                tv_max_count3.setText("规则：推广"+mDriverPromoteScoreBean.getLevels().get(2).getTarget_count()+"单");
                tv_score_count3.setText("+"+mDriverPromoteScoreBean.getLevels().get(2).getScore()+"贡献分");
            }
            if (mDriverPromoteScoreBean.getLevels().size()>3){
                tv_name4.setText("今日"+mDriverPromoteScoreBean.getLevels().get(3).getName());
                tv_max_count4.setText("规则：推广"+mDriverPromoteScoreBean.getLevels().get(3).getTarget_count()+"单");
                tv_score_count4.setText("+"+mDriverPromoteScoreBean.getLevels().get(3).getScore()+"贡献分");
            }
        }

    }

    /**
     * Returns this so the call can be chained before show().
     */
    public PromoteRemindDialog setDriverPromoteScoreBean(DriverPromoteScoreBean bean) {
        this.mDriverPromoteScoreBean = bean;
        return this;
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close) {
            dismiss();
        }
    }

    /**
     * Runs after super.show(), so the window is already displayed. The decor view gets 30dp
     * horizontal padding, converted with UIUtils, and a MATCH_PARENT width, which leaves the card
     * spanning the screen minus those margins.
     */
    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        window.getDecorView().setPadding(UIUtils.dp2px(30), 0, UIUtils.dp2px(30), 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }
}
