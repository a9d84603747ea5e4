/*
 * Shows a list of integers in a RecyclerView inside a transparent window that uses the full-screen
 * flag. The window is sized to the screen width minus side padding and to 70% of the display
 * height. The adapter is created only after the list has been laid out, so each item's width can
 * be a fifth of the list's measured width. The close button dismisses the dialog, and outside
 * touches are ignored.
 */
package com.peltevo.carpooltaxi.driver.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.adapter.ChangeIndexDialogAdapter;

import java.util.ArrayList;
import java.util.List;

import net.calronix.lazy.utils.UIUtils;

public class ChangeIndexDialog extends Dialog implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    /**
     * This is replaced by setIndexList, which must be called before show() because the adapter is
     * built once the list is first laid out after attach.
     */
    private List<Integer> indexList=new ArrayList<>();

    public ChangeIndexDialog(Context context) {
        super(context);
        setDialogTheme();
        setContentView(initView());
        setCanceledOnTouchOutside(false);
    }

    private void setDialogTheme() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // FLAG_FULLSCREEN hides the status bar while this window is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private View initView() {
        View view = View.inflate(getContext(), R.layout.view_change_index_dialog, null);
        mRecyclerView=(RecyclerView)view.findViewById(R.id.mRecyclerView);
        view.findViewById(R.id.tv_close).setOnClickListener(this);
        return view;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The list has no width until its first layout pass, which runs after attach.
        mRecyclerView.post(() -> setUiBeforShow());
    }

    public void setUiBeforShow() {
        // Five items fit across the list: a measured width of 1000 px gives items 200 px wide, and
        // integer division drops any remainder.
        int itemWidth=mRecyclerView.getMeasuredWidth()/5;
        // A new adapter is built on each attach from whichever list is current at that moment.
        ChangeIndexDialogAdapter mAdapter=new ChangeIndexDialogAdapter(indexList,itemWidth);
        mRecyclerView.setAdapter(mAdapter);
    }

    public void setIndexList(List<Integer> indexList) {
        this.indexList = indexList;
    }

    @Override
    public void show() {
        // The size is set after showing: the width is MATCH_PARENT inside 30 dp of decor padding
        // on each side, and the height is 70% of the display height, so a 1920 px tall display
        // gives 1344 px.
        super.show();

        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.getDecorView().setPadding(UIUtils.dp2px(30.0F), 0, UIUtils.dp2px(30.0F), 0);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = (int) (display.getHeight() * 0.7F);
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
        }
    }
}
