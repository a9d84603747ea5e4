// Stand-in for FlowLayout (com.hyman:flowlayout-lib): supplies one view per tag to a TagFlowLayout.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> datas;
    private final HashSet<Integer> checkedPositions = new HashSet<>();

    public TagAdapter(List<T> datas) {
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /** Positions marked checked before display; nothing in this stand-in marks any. */
    public HashSet<Integer> getPreCheckedList() {
        return checkedPositions;
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
