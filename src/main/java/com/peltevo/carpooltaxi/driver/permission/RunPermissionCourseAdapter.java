/*
 * Binds each tutorial step to a row inflated from app_item_run_permission_course, showing the
 * step's image and description; RunPermissionActivity supplies the list from CourseDataUtils.
 */
package com.peltevo.carpooltaxi.driver.permission;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltevo.carpooltaxi.driver.R;

import java.util.List;

public class RunPermissionCourseAdapter extends BaseQuickAdapter<PermissionCourseBrandBean.CourseBean, BaseViewHolder> {

    public RunPermissionCourseAdapter(List<PermissionCourseBrandBean.CourseBean> data) {
        super(R.layout.app_item_run_permission_course, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PermissionCourseBrandBean.CourseBean item) {
        // Glide loads the image URL asynchronously into the row's image view and ties the request
        // to that view.
        Glide.with(helper.getView(R.id.image)).load(item.getImageUrl()).into((ImageView) helper.getView(R.id.image));
        TextView textView = helper.getView(R.id.tv_desc);
        textView.setText(item.getImageDesc());
    }
}
