/*
 * Shows a per-date list of order statistics and opens a detail screen when a date is tapped. The
 * list base class calls initNetTask to fetch data, then convertToBeanList parses the JSON into
 * tongjiList. Both the adapter and the click listener index tongjiList.list by row position, so
 * the response must be parsed before rows are bound or clicked. A row stores its position as the
 * tag on its date cell, and tapping that cell passes the row's date to TJDetailActivity.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.TJDetailActivity;
import com.peltevo.carpooltaxi.driver.adapter.BasePageAdapter;
import com.peltevo.carpooltaxi.driver.bean.JDTongjiList;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;

import java.util.List;

import net.calronix.lazy.repository.net.dto.BaseBean;

/**
 * 接单统计
 */
public class JDTongjiFrag extends BaseListFragment {
    /**
     * Holds the most recently parsed response; convertToBeanList, doBindViewHolder and
     * itemClickListener all read it.
     */
    JDTongjiList tongjiList;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_jdtongji, container, false);
        initViews(view);
        return view;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        mTitleView.setTitle(R.string.mycommits);
        mTitleView.setTitleBackVisibility(View.VISIBLE);
        mTitleView.setTitleBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    protected List<? extends BaseBean> convertToBeanList(String s) {
        // Each response replaces tongjiList, so positions used later by binding and clicks refer
        // to the newest list.
        tongjiList = App.getInstance().getBeanFromJson(s, JDTongjiList.class);
        return tongjiList.list;
    }
    
    @Override
    protected BasePageAdapter initAdapter() {
        return new JDTongjiAdapter();
    }
    
    @Override
    protected void initNetTask(int pageIdx) {
        // The page index is not sent; each request asks for the same statistics.
        NetAdapter.jdTongji(getActivity(), new DataAsyncHandler());
    }
    
    @Override
    protected int getSizeInPage() {
        return Integer.MAX_VALUE;
    }

    class JDTongjiViewHolder extends RecyclerView.ViewHolder{
        // Fields are filled by JDTongjiFrag$JDTongjiViewHolder$$ViewBinder
        public TextView dateView;
        
        public TextView jdView;
        
        public TextView bindView;
        
        public TextView xiaohaoView;
        
        public JDTongjiViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Only the date cell reacts to taps; it learns its row from the tag set when the row
            // is bound.
            dateView.setOnClickListener(itemClickListener);
        }
    }

    
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the adapter position stored in doBindViewHolder, e.g. 2 for the third
            // row, which selects tongjiList.list.get(2).
            int pos = (Integer)v.getTag();
            JDTongjiList.JDTongjiBean bean = tongjiList.list.get(pos);
            
            Intent intent = new Intent();
            // Passes the tapped row's date under the key "IntentParams_Date", which is the value
            // the detail screen receives.
            intent.putExtra("IntentParams_Date", bean.date);
            intent.setClass(getActivity(), TJDetailActivity.class);
            
            startActivity(intent);
        }
    };
    
    class JDTongjiAdapter extends BasePageAdapter<JDTongjiList.JDTongjiBean> {

        @Override
        public void init(RecyclerView recyclerView) {
            super.init(recyclerView);
            // Hides the text of the adapter's loading view, leaving only the view itself.
            loadingView.mTextView.setVisibility(View.GONE);
        }

        @Override
        protected RecyclerView.ViewHolder initViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.jdtongji_item, parent, false);
            return new JDTongjiViewHolder(view);
        }

        @Override
        public void doBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof JDTongjiViewHolder) {
                JDTongjiViewHolder tJDTongjiViewHolder = (JDTongjiViewHolder)holder;
                
                // Reads from the fragment's tongjiList rather than from data held by the adapter.
                JDTongjiList.JDTongjiBean bean = tongjiList.list.get(position);
                tJDTongjiViewHolder.dateView.setText(bean.date);
                // Concatenating with an empty string turns each count into text; a bare int passed
                // to setText would pick the resource-id overload instead.
                tJDTongjiViewHolder.jdView.setText(""+bean.jdgxnum);
                tJDTongjiViewHolder.bindView.setText(""+bean.bdgxnum);
                tJDTongjiViewHolder.xiaohaoView.setText(""+bean.xiaofeinum);
                // The tag is set again on every bind because recycled holders would otherwise keep
                // the position of an earlier row.
                tJDTongjiViewHolder.dateView.setTag(position);
            }
        }
        
    }


    @Override
    protected boolean isSwipeRefreshLayoutEnabled() {
        // Turns on pull-to-refresh for this list.
        return true;
    }
}
