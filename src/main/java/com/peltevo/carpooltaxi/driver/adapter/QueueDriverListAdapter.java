/*
 * BaseQuickAdapter that shows queued drivers with their index, plate and a busy-or-empty status
 * badge, plus a single-choice checkbox. Selection is one adapter position held in selectPosition.
 * setSelectPosition stores it and rebinds every row, so the old row loses its check and the new
 * row gains it.
 */
package com.peltevo.carpooltaxi.driver.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltevo.carpooltaxi.driver.R;

import java.util.List;

import net.calronix.lazy.repository.net.dto.QueueDriverListBean;

public class QueueDriverListAdapter extends BaseQuickAdapter<QueueDriverListBean,BaseViewHolder> {

    /**
     * -1 means no row is selected, since no layout position equals -1.
     */
    private int selectPosition = -1;

    public QueueDriverListAdapter(List<QueueDriverListBean> data) {
        super(R.layout.item_queue_driver_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueueDriverListBean item) {
        ((TextView) helper.getView(R.id.tv_index)).setText(item.getIndex()+"");
        ((TextView) helper.getView(R.id.tv_carnum)).setText(item.getCarnum());
        // exist_order equal to 1 shows "有单" with its badge, and any other value shows "空车".
        if (item.getExist_order() == 1){
            ((TextView) helper.getView(R.id.tv_status)).setText("有单");
            helper.getView(R.id.tv_status).setBackgroundResource(R.drawable.bg_btn_fff_f39935_r6);
        } else {
            ((TextView) helper.getView(R.id.tv_status)).setText("空车");
            helper.getView(R.id.tv_status).setBackgroundResource(R.drawable.bg_btn_fff_55a977_r6);
        }

        // The selection is compared with the holder's layout position, so it follows rows by
        // position and not by bean.
        if (helper.getLayoutPosition() == selectPosition){
            ((ImageView) helper.getView(R.id.iv_checkbox)).setImageResource(R.drawable.icon_checked_h);
        }else{
            ((ImageView) helper.getView(R.id.iv_checkbox)).setImageResource(R.drawable.icon_checkbox_2);
        }
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        // A full notifyDataSetChanged is needed because both the previously checked row and the
        // new one must be redrawn.
        notifyDataSetChanged();
    }
}
