// Stand-in for FlowLayout (com.hyman:flowlayout-lib): supplies one view per tag to a TagFlowLayout.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {

    private final List<T> datas;
    private final HashSet<Integer> checkedPositions = new HashSet<>();
    /** The layout showing this adapter, drawn again when the checked positions change. */
    TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /** Positions marked checked, set by setSelectedList. */
    public HashSet<Integer> getPreCheckedList() {
        return checkedPositions;
    }

    public void setSelectedList(Set<Integer> positions) {
        checkedPositions.clear();
        checkedPositions.addAll(positions);
        if (layout != null) {
            layout.setAdapter(this);
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
