/*
 * Abstract dialog page that shows a selectable list with previous and next buttons, leaving the
 * list contents and the actions to subclasses. onCreateView inflates the layout and goes on only
 * when mBean, mOrder and mFixBean have all been set through setBeanAndOrder. It then binds the
 * views, installs a LineListAdapter and calls updateViews. The adapter asks getListCount and
 * setListItemView for its data, and onClick sends clicks to doPrev, doNext or listitemClick.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.AbsAdapter;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.util.YYUtil;

public abstract class NewRGPDListSelectDlgFrag extends NewRGPDOrderSetBaseFrag implements View.OnClickListener {
    protected LineListAdapter mLineAdapter;

    public ViewGroup nrgpddlg_bottom_container;

    public TextView newrgpd_list_select_dlg_title;

    public TextView newrgpd_list_select_dlg_left_tip;

    public ListView newrgpd_list_select_listview;

    public TextView newrgpd_dlg_leftbt;

    public TextView newrgpd_dlg_rightbt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.new_rgpd_list_select_dlg, container, false);
        // Missing data closes the host activity, and the inflated view is still returned. Because
        // initViews is skipped, the view fields and mLineAdapter stay null.
        if (mBean == null || mOrder == null || mFixBean == null) {
            YYUtil.toastUser(getActivity(), "数据错误");
            getActivity().finish();
            return ret;
        }
        initViews(ret);
        return ret;
    }

    private void initViews(View ret) {
        // Binding must come first because every line below uses the bound fields.
        ButterKnife.bind(this, ret);

        mLineAdapter = new LineListAdapter(getActivity());
        newrgpd_list_select_listview.setAdapter(mLineAdapter);
        newrgpd_dlg_leftbt.setOnClickListener(this);
        newrgpd_dlg_rightbt.setOnClickListener(this);

        updateViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.newrgpd_dlg_leftbt:
                doPrev();
                break;
            case R.id.newrgpd_dlg_rightbt:
                doNext();
                break;
            case R.id.newrgpd_linelist_tv:
                // Item views routed here must carry their position as an Integer tag; a missing
                // tag unboxes to a NullPointerException.
                listitemClick((Integer) v.getTag());
                break;
        }
    }

    class LineListAdapter extends AbsAdapter {
        public LineListAdapter(Context context) {
            super(context, R.layout.newrgpd_linelist_item);
        }

        @Override
        public int getCount() {
            return getListCount();
        }

        @Override
        public void setItemView(int position, View item) {
            setListItemView(position, item);
        }
    }

    protected abstract int getListCount();

    protected abstract void setListItemView(int position, View item);

    protected abstract void listitemClick(int position);

    protected abstract void updateViews();

    protected abstract void doNext();
}
