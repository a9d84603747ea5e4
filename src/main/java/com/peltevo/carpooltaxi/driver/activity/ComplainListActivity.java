/*
 * Shows the driver's complaints in two tabs, selected by mType, and fetches the matching list from
 * the server. Tapping a tab label sets the type, moves the visible indicator and fetches again. A
 * successful reply with a list, even an empty one, replaces mComplainList; the adapter is created
 * once and notified afterwards. The empty-text view is then shown or hidden from the list size,
 * with a message chosen by the current tab. The inner ComplainAdapter renders each complaint's
 * name, deducted points, time and appeal status, and strikes through the points when the appeal
 * succeeded.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.BaseActivity;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.WaitingTask;
import com.peltevo.carpooltaxi.driver.adapter.BaseAdapter;
import com.peltevo.carpooltaxi.driver.bean.DriverScoreBean;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.view.MesureListView;
import com.peltevo.carpooltaxi.driver.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 投诉列表
 */

public class ComplainListActivity extends BaseActivity implements View.OnClickListener {

    TitleView mTitleView;

    MesureListView mListView;

    TextView mTvComplainUnhandle;

    TextView mTvComplainHandle;

    View mTagComplainUnhandle;

    View mTagComplainHandle;

    TextView mTvEmpty;

    private ComplainAdapter mComplainAdapter;
    private ArrayList<DriverScoreBean.Complain> mComplainList = new ArrayList<>();
    /**
     * 1 selects the first tab (R.id.tv_complain_unhandle) and 2 selects the second
     * (R.id.tv_complain_handle). The value is sent with each request and picks the empty message.
     * It starts at 1 to match the first fetch in onCreate.
     */
    private int mType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.mainInverseTheme);
        setContentView(R.layout.activity_complain_list);
        ButterKnife.bind(this);
        initView();
        getComplainList();
    }

    private void initView() {
        mTitleView.setTitle(R.string.title_complain_list);
        mTitleView.setTitleBackVisibility(View.VISIBLE);
        mTitleView.setTitleBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTvComplainUnhandle.setOnClickListener(this);
        mTvComplainHandle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_complain_unhandle:
                // Only the tapped tab's indicator is VISIBLE; the other becomes INVISIBLE, so it
                // still keeps its layout space.
                mType = 1;
                mTagComplainUnhandle.setVisibility(View.VISIBLE);
                mTagComplainHandle.setVisibility(View.INVISIBLE);
                getComplainList();
                break;

            case R.id.tv_complain_handle:
                mType = 2;
                mTagComplainUnhandle.setVisibility(View.INVISIBLE);
                mTagComplainHandle.setVisibility(View.VISIBLE);
                getComplainList();
                break;
        }
    }


    private void getComplainList() {
        WaitingTask.showWait(this);
        // mType is read when the request is built, so the reply belongs to the tab selected at
        // that moment.
        NetAdapter.getComplainList(this, mType, new AsyncStringHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String arg1) {
                DriverScoreBean bean = App.getInstance().getBeanFromJson(arg1, DriverScoreBean.class);
                // Unlike the comment screen, an empty list is applied here, which clears the old
                // rows. A null bean or list keeps the old rows, and the empty check below then
                // uses them.
                if (bean != null && bean.getComplainList() != null) {
                    mComplainList.clear();
                    mComplainList.addAll(bean.getComplainList());
                    if (mComplainAdapter == null) {
                        mComplainAdapter = new ComplainAdapter(mComplainList, ComplainListActivity.this);
                        mListView.setAdapter(mComplainAdapter);
                    } else {
                        mComplainAdapter.notifyDataSetChanged();
                    }
                }
                WaitingTask.closeDialog();
                // For example, a reply with zero complaints while mType is 2 clears the list,
                // shows mTvEmpty and sets the second tab's empty message.
                if (mComplainList.size() > 0) {
                    mTvEmpty.setVisibility(View.GONE);
                } else {
                    mTvEmpty.setVisibility(View.VISIBLE);
                    if (mType == 2) {
                        mTvEmpty.setText(R.string.empty_complain_list_handle);
                    } else {
                        mTvEmpty.setText(R.string.empty_complain_list_unhandle);
                    }
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                CPDUtil.toastUser(ComplainListActivity.this, R.string.retry_network_connect);
                WaitingTask.closeDialog();
            }
        });
    }

    /**
     * Inner class, so setView can reach the activity's resources for the grey score color.
     */
    public class ComplainAdapter extends BaseAdapter<DriverScoreBean.Complain> {

        public ComplainAdapter(List<DriverScoreBean.Complain> deviceList, Context ctx) {
            super(deviceList, ctx, R.layout.list_item_complain);
        }

        @Override
        public void setView(ViewHolder holder, DriverScoreBean.Complain complain, int index) {
            TextView tvName = (TextView) holder.findById(R.id.tv_name);
            TextView tvScore = (TextView) holder.findById(R.id.tv_score);
            TextView tvStatus = (TextView) holder.findById(R.id.tv_status);
            TextView tvTime = (TextView) holder.findById(R.id.tv_time);

            tvName.setText(complain.name);
            // For example, a score of 5 is shown as "-5分".
            tvScore.setText("-" + complain.score + "分");
            tvTime.setText("申诉时间：" + complain.apltime);
            // The view's original text colors are stored in its tag the first time it is bound and
            // restored on every bind. This undoes any grey set below for an earlier complaint
            // shown in the same view.
            if (tvScore.getTag(R.id.tv_score) == null) {
                tvScore.setTag(R.id.tv_score, tvScore.getTextColors());
            }
            tvScore.setTextColor((ColorStateList) tvScore.getTag(R.id.tv_score));
            // Appeal code 3 and code 2 each get their own status text; any other value, including
            // 0 or 1, shows the in-progress status.
            if (complain.appeal == 3) {
                tvStatus.setText("申诉失败");
            } else if (complain.appeal == 2) {
                tvStatus.setText("申诉成功");
                // The space-padded text is struck through from index 0 to its full length, so the
                // line runs over the spaces as well.
                String txt = " -" + complain.score + "分 ";
                SpannableString spannableString = new SpannableString(txt);
                spannableString
                        .setSpan(new StrikethroughSpan(), 0, txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvScore.setText(spannableString);
                // Grey marks the points as no longer deducted; the color is reset to the stored
                // colors on the next bind.
                tvScore.setTextColor(ComplainListActivity.this.getResources().getColor(R.color.text_color_secondary));
            } else {
                tvStatus.setText("申诉中");
            }
        }
    }
}
