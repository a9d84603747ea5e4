/*
 * Wraps a row view and caches its child views by id, so rebinding a recycled row skips
 * findViewById.
 */
package com.peltevo.carpooltaxi.driver.adapter;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class BaseViewHolder {
    private View view;
    private Map<Integer, View> mViews = new HashMap<>();

    public BaseViewHolder(View view) {
        this.view = view;
    }

    public Map<Integer, View> getmViews() {
        return mViews;
    }

    /**
     * A lookup that finds nothing stores null, so that id is searched again on each call.
     */
    public View findById(int id) {
        if (mViews.get(id) == null) {
            View view = this.view.findViewById(id);
            mViews.put(id, view);
            return view;
        } else {
            return mViews.get(id);
        }
    }
}
