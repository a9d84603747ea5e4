/*
 * Displays a vertical list of driver entries for position correction, each row offering a change
 * action, in a window 70% of the display height tall. The caller supplies the list and one shared
 * click listener before show(). On attach both are handed to a new DriverAdapter, which tags each
 * row's change button with its item, so the single listener can tell from the view's tag which
 * driver was picked. The close icon dismisses the dialog, and outside touches are ignored.
 */
package com.peltevo.carpooltaxi.driver.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltevo.carpooltaxi.driver.R;

import java.util.List;

import net.calronix.lazy.repository.net.dto.CorrectPositionDriverListBean;
import net.calronix.lazy.utils.UIUtils;

public class CorrectPositionDriverListDialog extends Dialog implements View.OnClickListener {


    private RecyclerView mRecyclerView;
    /**
     * Read only when the window attaches, so it must be set before show() to appear in the list.
     */
    private List<CorrectPositionDriverListBean> driverList;
    /**
     * Receives clicks from the change button of every row; the clicked view's tag holds that row's
     * CorrectPositionDriverListBean.
     */
    private View.OnClickListener changeListener;

    public CorrectPositionDriverListDialog(Context context) {
        super(context);
        setDialogTheme();
        setContentView(onCreateView());
        setCanceledOnTouchOutside(false);
    }

    private void setDialogTheme() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    public View onCreateView() {
        View view = View.inflate(getContext(), R.layout.view_correct_position_dialog, null);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(manager);
        return view;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setUiBeforShow();
    }

    /**
     * Runs on each attach and replaces any earlier adapter, so a list or listener changed while
     * the dialog is showing takes effect only on the next attach.
     */
    public void setUiBeforShow() {
        DriverAdapter adapter=new DriverAdapter(driverList);
        // The adapter needs its own copy of the listener before binding, because convert reads the
        // adapter's field, not the dialog's.
        adapter.setChangeListener(changeListener);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        // After showing, the width fills the screen inside 30 dp of padding on each side and the
        // height is 70% of the display, so a 1280 px tall display gives 896 px.
        super.show();

        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.getDecorView().setPadding(UIUtils.dp2px(30.0F), 0, UIUtils.dp2px(30.0F), 0);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = (int) (display.getHeight() * 0.7F);
        window.setAttributes(params);
    }


    public List<CorrectPositionDriverListBean> getDriverList() {
        return driverList;
    }

    public void setDriverList(List<CorrectPositionDriverListBean> driverList) {
        this.driverList = driverList;
    }


    public void setChangeListener(View.OnClickListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Inner adapter with its own changeListener field, which shadows the dialog's field of the
     * same name; each row uses the driver-list item layout.
     */
    public class DriverAdapter extends BaseQuickAdapter<CorrectPositionDriverListBean, BaseViewHolder> {
        private View.OnClickListener changeListener;

        public DriverAdapter(List<CorrectPositionDriverListBean> data) {
            super(R.layout.view_correct_position_driver_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CorrectPositionDriverListBean item) {
            helper.getView(R.id.tv_change).setTag(item);
            helper.getView(R.id.tv_change).setOnClickListener(changeListener);
        }

        public void setChangeListener(View.OnClickListener changeListener) {
            this.changeListener = changeListener;
        }
    }
}
