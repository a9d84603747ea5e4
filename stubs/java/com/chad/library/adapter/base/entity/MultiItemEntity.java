// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.github.CymChad:BaseRecyclerViewAdapterHelper): typed list item.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
