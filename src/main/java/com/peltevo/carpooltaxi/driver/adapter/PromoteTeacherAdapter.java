/*
 * BaseQuickAdapter that fills each dialog_promote_teacher_item row from a PromoteTeacherBean,
 * showing name, phone, plate, achievement and motto. A single shared click listener for the call
 * icon can be injected, and it receives the row's bean through the view tag.
 */
package com.peltevo.carpooltaxi.driver.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltevo.carpooltaxi.driver.R;

import java.util.List;

import net.calronix.lazy.repository.net.dto.PromoteTeacherBean;

public class PromoteTeacherAdapter extends BaseQuickAdapter<PromoteTeacherBean,BaseViewHolder> {

    private View.OnClickListener callOnClickListener;

    public PromoteTeacherAdapter(List<PromoteTeacherBean> data) {
        super(R.layout.dialog_promote_teacher_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PromoteTeacherBean item) {
        ((TextView) helper.getView(R.id.tv_driverName)).setText(item.getDeiverName());
        ((TextView) helper.getView(R.id.tv_phoneNum)).setText(item.getPhone());
        ((TextView) helper.getView(R.id.tv_carNum)).setText("车牌："+item.getCarNum());
        ((TextView) helper.getView(R.id.tv_achievement)).setText("推广业绩："+item.getAchievement());
        ((TextView) helper.getView(R.id.tv_motto)).setText(item.getMotto());
        // Storing the bean as the tag lets one shared listener know which row's call icon was
        // clicked.
        helper.getView(R.id.iv_call).setTag(item);
        // Rows bound before setCallOnClickListener is called get no listener until they are
        // rebound.
        if(this.callOnClickListener!=null){
            helper.getView(R.id.iv_call).setOnClickListener(this.callOnClickListener);
        }
    }

    public void setCallOnClickListener(View.OnClickListener callOnClickListener) {
        this.callOnClickListener = callOnClickListener;
    }
}
