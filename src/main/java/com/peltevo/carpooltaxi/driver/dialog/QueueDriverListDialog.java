/*
 * Lets the current driver pick another queued driver from a list and then request a swap or
 * transfer, or report having no passenger. The caller passes the drivers with setDriverList and a
 * ClickListener before show(). The list is pushed into the adapter when the window attaches.
 * Tapping a row records it in selectDriverBean, highlights the row and relabels the action button.
 * Button taps hand the selection to the ClickListener, and the dialog itself never dismisses on
 * those actions.
 */
package com.peltevo.carpooltaxi.driver.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.adapter.QueueDriverListAdapter;

import java.util.ArrayList;
import java.util.List;

import net.calronix.lazy.repository.net.dto.QueueDriverListBean;
import net.calronix.lazy.utils.ToastUtils;
import net.calronix.lazy.utils.UIUtils;

/**
 * 拉回排队,转单
 */
public class QueueDriverListDialog extends Dialog implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private TextView tv_nopassenger, tv_change;
    /**
     * Starts as an empty list, and the adapter is built from this same instance. A list passed
     * through setDriverList reaches the adapter only through replaceData on attach.
     */
    private List<QueueDriverListBean> driverList = new ArrayList<>();
    private QueueDriverListAdapter mAdapter;
    /**
     * Optional receiver of both actions. When it is null the buttons do nothing beyond the
     * selection check.
     */
    private ClickListener onClickListener;

    /**
     * Set by row taps and null until a row is chosen. The change button refuses to act while it is
     * null.
     */
    private QueueDriverListBean selectDriverBean;

    public QueueDriverListDialog(Context context) {
        super(context);
        setDialogTheme();
        setContentView(initView());
        setCanceledOnTouchOutside(false);
    }


    private View initView() {
        View inflate = View.inflate(getContext(), R.layout.view_queue_driver_dialog, null);
        tv_change = (TextView) inflate.findViewById(R.id.tv_change);
        tv_nopassenger = (TextView) inflate.findViewById(R.id.tv_nopassenger);
        mRecyclerView = (RecyclerView) inflate.findViewById(R.id.mRecyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new QueueDriverListAdapter(driverList);
        mRecyclerView.setAdapter(mAdapter);
        // Stores the tapped position in the adapter for highlighting, keeps the bean, and switches
        // the button to its active background.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mAdapter.setSelectPosition(position);
                selectDriverBean = (QueueDriverListBean) adapter.getItem(position);
                tv_change.setBackgroundResource(R.drawable.bg_btn_1fb922_r5);
                // The label changes only when carnum has more than five characters, and it then
                // shows the last five. For example, a 7-character carnum shows characters 3 to 7.
                // exist_order == 1 selects "换单", and any other value selects "转单". A shorter
                // carnum leaves the previous label in place, although the background still
                // changes.
                if (!TextUtils.isEmpty(selectDriverBean.getCarnum()) && selectDriverBean.getCarnum().length() > 5) {
                    if (selectDriverBean.getExist_order() == 1) {
                        tv_change.setText("换单(" + selectDriverBean.getCarnum().substring(selectDriverBean.getCarnum().length() - 5, selectDriverBean.getCarnum().length()) + ")");
                    } else {
                        tv_change.setText("转单(" + selectDriverBean.getCarnum().substring(selectDriverBean.getCarnum().length() - 5, selectDriverBean.getCarnum().length()) + ")");
                    }
                }
            }
        });
        inflate.findViewById(R.id.iv_close).setOnClickListener(this);
        tv_nopassenger.setOnClickListener(this);
        tv_change.setOnClickListener(this);
        return inflate;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setUiBeforShow();
    }

    /**
     * Copies driverList into the adapter when it is non-null and non-empty. A null or empty list
     * leaves the adapter's current rows unchanged.
     */
    public void setUiBeforShow() {
        if (driverList != null && driverList.size() > 0) {
            mAdapter.replaceData(driverList);
        }
    }


    /**
     * The three clickable views share this handler, and the view id decides the action.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_change:
                if (selectDriverBean == null) {
                    ToastUtils.showShort("请选择转出司机！");
                } else {
                    if (onClickListener != null) {
                        onClickListener.changeClick(selectDriverBean);
                    }

                }
                break;
            case R.id.tv_nopassenger:
                if (onClickListener != null) {
                    // No selection is required here, so the listener may receive null when no row
                    // has been tapped.
                    onClickListener.noPassengerClick(selectDriverBean);
                }
                break;
        }
    }


    /**
     * Only stores the reference. It must be called before show() for the list to be applied on
     * attach.
     */
    public void setDriverList(List<QueueDriverListBean> driverList) {
        this.driverList = driverList;
    }


    public QueueDriverListDialog setOnClickListener(ClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    private void setDialogTheme() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * Full width with 30dp side padding, and a height of 70% of the default display height (for
     * example, 1280 px gives 896).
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
        layoutParams.height = (int) (display.getHeight() * 0.7f);
        window.setAttributes(layoutParams);
    }

    /**
     * Callbacks for the two action buttons, each given the selected driver.
     */
    public interface ClickListener {
        void changeClick(QueueDriverListBean driverListBean);

        void noPassengerClick(QueueDriverListBean driverListBean);
    }
}
