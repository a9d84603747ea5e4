/*
 * Builds its screen in code: a title bar, an empty-state text and a ListView that takes the
 * remaining height. The adapter is backed by mCalls itself, so reloadWithUi refills that list and
 * calls notifyDataSetChanged to redraw. onCreateView calls reloadWithUi once the adapter exists,
 * and the method is public for later reloads. Each row formats its two lines in getView and looks
 * up the saved-order time for its number as the row is drawn.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.milelin.contact.AppData;
import com.milelin.contact.CallHistoryBean;
import com.milelin.contact.CallHistoryUtil;
import com.peltevo.carpooltaxi.driver.CommitOrderActivity;
import com.peltevo.carpooltaxi.driver.view.TitleView;

import java.util.ArrayList;

/**
 * The phone's call log (calls with a number), newest first; tapping a call opens the commit-order
 * screen for its number. Numbers saved as an order within AppData's retention window say when.
 */
public class CallHistoryFrag extends BaseFrag {
    /**
     * Final and handed to the adapter by reference, so every update goes through clear and addAll
     * on this same list.
     */
    private final ArrayList<CallHistoryBean> mCalls = new ArrayList<>();
    private ArrayAdapter<CallHistoryBean> mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleView titleView = new TitleView(context);
        titleView.setTitle("通话记录");
        titleView.setTitleBackVisibility(View.VISIBLE);
        // Back clicks go to the host only when it implements View.OnClickListener; otherwise no
        // handler is set here.
        if (getActivity() instanceof View.OnClickListener) {
            titleView.setTitleBackOnClickListener((View.OnClickListener) getActivity());
        }
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView empty = new TextView(context);
        empty.setText("暂无通话记录");
        empty.setPadding(40, 40, 40, 40);
        ListView listView = new ListView(context);
        mAdapter = new ArrayAdapter<CallHistoryBean>(context, android.R.layout.simple_list_item_2,
                android.R.id.text1, mCalls) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates or reuses the two-line row and fills text1 from the
                // item's toString; both lines are then overwritten below.
                View view = super.getView(position, convertView, parent);
                CallHistoryBean bean = getItem(position);
                String line1 = bean.getShowName() + "  " + bean.number;
                long committed = AppData.getAppdata(context).phoneCommitTime(bean.number);
                // A number saved earlier gets its first line extended with the saved time; a time
                // of 0 or less shows only the name and number.
                if (committed > 0) {
                    line1 += "  已保存(" + CallHistoryBean.humanshowTime(committed) + ")";
                }
                ((TextView) view.findViewById(android.R.id.text1)).setText(line1);
                ((TextView) view.findViewById(android.R.id.text2)).setText(bean.getShowType() + "  "
                        + bean.getCallShowTime() + "  " + bean.getShowCallDurationText());
                return view;
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into mCalls because the list has no header views.
                CommitOrderActivity.startCommitOrderActivity(getActivity(), mCalls.get(position).number);
            }
        });
        root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // ListView shows this text only while the adapter has no rows and hides itself meanwhile,
        // so the text appears when there are no calls or no permission.
        listView.setEmptyView(empty);
        reloadWithUi();
        return root;
    }

    /** Reads the call log again; without the call-log permission the list stays empty. */
    public void reloadWithUi() {
        Context context = getContext();
        // Before onCreateView, or once the fragment has no context, nothing is read.
        if (context == null || mAdapter == null) {
            return;
        }
        // Runs before the list is rebuilt, so getView's commit-time lookups follow it.
        AppData.getAppdata(context).reduceCommitOrders(context);
        mCalls.clear();
        if (CallHistoryUtil.checkCallHistoryReadPermissionGranted(context)) {
            mCalls.addAll(CallHistoryUtil.filterCallHistoryEmptyNumber(
                    CallHistoryUtil.getCallHistoryList(context, context.getContentResolver())));
        }
        mAdapter.notifyDataSetChanged();
    }
}
