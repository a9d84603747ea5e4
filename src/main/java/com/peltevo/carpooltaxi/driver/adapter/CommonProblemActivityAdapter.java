/*
 * Feeds an expandable list of common questions. Each group is a named section, and its children
 * are question rows whose answers show as plain text unless marked HTML. Row views are recycled
 * through their tag, which holds a BaseViewHolder. setData swaps the whole list and asks the list
 * view to redraw.
 */
package com.peltevo.carpooltaxi.driver.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.bean.CommonProblemBean;
import com.peltevo.carpooltaxi.driver.bean.CommonProblemGroupBean;

import java.util.List;

public class CommonProblemActivityAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<CommonProblemGroupBean> data;
    /**
     * These are scratch holders, reassigned on each getGroupView and getChildView call; they keep
     * no state between rows.
     */
    private BaseViewHolder vhGroup;
    private BaseViewHolder vhChild;

    public CommonProblemActivityAdapter(Context context, List<CommonProblemGroupBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getGroupCount() {
        // A null list, whether from the constructor or from setData, shows no groups.
        if (data == null) {
            return 0;
        }
        return data.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // A group with a null item list shows as having no children.
        if (data.get(i).getItems()==null) {
            return 0;
        }
        return data.get(i).getItems().size();
    }

    @Override
    public CommonProblemGroupBean getGroup(int i) {
        return data.get(i);
    }

    @Override
    public CommonProblemBean getChild(int i, int i1) {
        return data.get(i).getItems().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        // Ids are plain positions, and child ids restart at 0 in each group; hasStableIds reports
        // them as not stable.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        // A new row is inflated and tagged only when no recycled view is passed in; a recycled
        // view already carries its holder in the tag.
        if (view == null) {
            view = View.inflate(context, R.layout.lv_item_common_problem, null);
            vhGroup = new BaseViewHolder(view);
            view.setTag(vhGroup);
        } else {
            vhGroup = (BaseViewHolder) view.getTag();
        }
        TextView tv_header = (TextView) vhGroup.findById(R.id.tv_header);
        tv_header.setText(data.get(i).getName());
        return view;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.lv_item_common_problem_child, null);
            vhChild = new BaseViewHolder(view);
            view.setTag(vhChild);
        } else {
            vhChild = (BaseViewHolder) view.getTag();
        }
        TextView tv_title = (TextView) vhChild.findById(R.id.tv_title);
        TextView tv_content = (TextView) vhChild.findById(R.id.tv_content);
        tv_title.setText(data.get(i).getItems().get(i1).getQuestion());

        // HTML answers are not shown inline
        if (!data.get(i).getItems().get(i1).is_html()) {
            tv_content.setText(data.get(i).getItems().get(i1).getAnswer());
            tv_content.setVisibility(View.VISIBLE);
        }else {
            // GONE also removes the view from layout, so an HTML entry shows only its title.
            tv_content.setVisibility(View.GONE);
        }


        return view;
    }

    public void setData(List<CommonProblemGroupBean> data) {
        // Replaces the list reference and triggers a redraw of the rows.
        this.data = data;
        notifyDataSetChanged();
    }
}
