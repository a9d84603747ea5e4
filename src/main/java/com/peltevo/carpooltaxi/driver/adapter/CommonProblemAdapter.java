/*
 * Binds common-question beans to rows of the child item layout through the package's BaseAdapter,
 * starting from an empty list.
 */
package com.peltevo.carpooltaxi.driver.adapter;

import android.content.Context;
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.bean.CommonProblemBean;

import java.util.ArrayList;

public class CommonProblemAdapter extends BaseAdapter<CommonProblemBean> {

    public CommonProblemAdapter(Context context) {
        super(new ArrayList<CommonProblemBean>(), context, R.layout.lv_item_common_problem_child);
    }

    /**
     * Puts the question and the answer into the row as plain text, with no HTML check.
     */
    @Override
    public void setView(ViewHolder vh, CommonProblemBean bean, int position) {
        TextView tv_title = (TextView) vh.findById(R.id.tv_title);
        TextView tv_content = (TextView) vh.findById(R.id.tv_content);

        tv_title.setText(bean.getQuestion());
        tv_content.setText(bean.getAnswer());
    }



}
