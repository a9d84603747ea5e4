// Stand-in for JTabLayout (com.liang:jtablayout): tab selection callback.
package com.liang.jtab.listener;

public interface OnTabSelectedListener {
    void onTabSelected(int position);

    void onTabReselected(int position);
}
