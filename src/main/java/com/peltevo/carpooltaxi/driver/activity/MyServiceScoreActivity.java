/*
 * Shows the driver's service score screen: it loads the score once on creation, fills the
 * headline, progress bar and per-category score texts, and lists the complaints that lowered the
 * score. getScore sends the request, and its success handler refills the shared lists and
 * refreshes ComplainAdapter, which reads mDriverScoreBean for the appeal deadline. Tapping a
 * complaint row leads to a prompt dialog, then a reason dialog, then doAppeal, whose success calls
 * getScore again so the list shows the new appeal state. The activity is the click listener for
 * its header links and for each row's picture button, and it dispatches on the view id.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.loopj.android.http.DataAsyncHttpResponseHandler;
import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.BaseActivity;
import com.peltevo.carpooltaxi.driver.CommonTipsDialog;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.WaitingTask;
import com.peltevo.carpooltaxi.driver.WebViewActivity;
import com.peltevo.carpooltaxi.driver.adapter.BaseAdapter;
import com.peltevo.carpooltaxi.driver.bean.DriverScoreBean;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.view.MesureListView;
import com.peltevo.carpooltaxi.driver.view.ServiceScoreProgressBar;
import com.peltevo.carpooltaxi.driver.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 司机服务分界面
 **/
public class MyServiceScoreActivity extends BaseActivity implements View.OnClickListener {

    TitleView mTitleView;

    TextView mDriverScoreRuleTv;

    TextView mTvScoreRule;

    TextView mDriverScoreUpdateTimeTv;

    // 服务分分数
    TextView mDriverScoreValueTv;

    // 服务分排名
    TextView mDriverScoreRankTv;

    // 投诉分数列表
    MesureListView mListView;

    // 查看乘客评论
    TextView mTvCommentList;

    // 查看乘客投诉
    TextView mTvComplainList;

    // 服务分进度条
    ServiceScoreProgressBar mServiceScoreProgressBar;

    // 服务说明
    TextView getmTvComplainListNote;

    // 查看服务分记录
    TextView mTvServiceScoreRecord;

    TextView mTvDetailScore;

    TextView mTvDetailOrderScore;

    TextView mTvDetailTsScore;

    TextView mTvDetailZsScore;

    TextView mTvDetailBcScore;

    View mLayoutComplainList;

    /**
     * Replaced wholesale by each successful response; it starts as an empty bean so the adapter
     * has an object to read before the first load.
     */
    private DriverScoreBean mDriverScoreBean = new DriverScoreBean();
    /**
     * Points at the score part of the latest response and is only read inside the success handler.
     */
    private DriverScoreBean.ScoreEntity mScoreEntity = new DriverScoreBean.ScoreEntity();
    /**
     * Cleared and refilled from getOpnum on each response.
     */
    private ArrayList<String> mDriverLables = new ArrayList<String>();
    /**
     * This same list instance is handed to ComplainAdapter, so it is cleared and refilled in place
     * rather than reassigned; assigning a new list would leave the adapter showing the old rows.
     */
    private List<DriverScoreBean.Complain> mComplainList = new ArrayList<>();

    /**
     * Created on the first response that has complaints, then reused and only notified on later
     * loads.
     */
    private ComplainAdapter mComplainAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated views pick it up.
        setTheme(R.style.mainInverseTheme);
        setContentView(R.layout.activity_driver_service_score);
        // Binding must come after setContentView, because the lookups search the now-inflated
        // layout, and before initView, which uses the bound fields.
        ButterKnife.bind(this);
        initView();

        // Starts the network load; the score views keep their layout defaults until it returns.
        getScore();
    }

    private void initView() {
        mTitleView.setTitle(R.string.serviceScore);

        mTitleView.setTitleBackVisibility(View.VISIBLE);
        mTitleView.setTitleBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTvScoreRule.setOnClickListener(this);
        mTvCommentList.setOnClickListener(this);
        mTvComplainList.setOnClickListener(this);
        mTvServiceScoreRecord.setOnClickListener(this);
    }

    /**
     * Handles the four header links and the per-row picture button, all routed here by id; the
     * score rule link opens a web page and the other links start their list activities.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_score_rule:
                // 服务规则
                WebViewActivity.openWebViewActivityWithUrl(this, NetAdapter.getMobilePath(this,
                        "/servicescorerule.php"));
                break;
            case R.id.tv_comment_list:
                startActivity(new Intent(this, CommentListActivity.class));
                break;
            case R.id.tv_complain_list:
                startActivity(new Intent(this, ComplainListActivity.class));
                break;
            case R.id.tv_service_score_record:
                startActivity(new Intent(this, ServiceScoreRecordActivity.class));
                break;

            // Each row's picture button carries its Complain in the view tag, which
            // ComplainAdapter.setView sets.
            case R.id.tv_check_picture:
                showImagePreview((DriverScoreBean.Complain) v.getTag());
                break;
        }
    }

    private void showImagePreview(DriverScoreBean.Complain complain) {
        // Returns quietly when the tag is missing or the complaint has no pictures, so a click
        // never opens an empty preview; otherwise the preview starts at index 0, the first
        // picture.
        if (complain == null || complain.picurl == null || complain.picurl.size() == 0) {
            return;
        }

        ImagePreviewActivity.actionImagePreview(this, complain.picurl, 0);
    }

    public void getScore() {
        // The waiting dialog is closed on both the success path and the failure path below.
        WaitingTask.showWait(this);

        NetAdapter.serviceScore(this, new AsyncStringHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                // If parsing yields null, nothing on screen changes except that the wait dialog
                // closes.
                mDriverScoreBean = App.getInstance().getBeanFromJson(s, DriverScoreBean.class);
                if (mDriverScoreBean != null) {
                    mScoreEntity = mDriverScoreBean.getScore();

                    // Both lists are emptied first so that a repeat load, such as the one after an
                    // appeal, does not append duplicate rows.
                    mComplainList.clear();
                    mDriverLables.clear();

                    if (mDriverScoreBean.getComplainList() != null && mDriverScoreBean
                            .getComplainList().size() > 0) {
                        mComplainList.addAll(mDriverScoreBean.getComplainList());

                    }
                    // With no complaints the whole complaint section is hidden; otherwise the
                    // first load creates the adapter and later loads only notify it, since it
                    // wraps this same list.
                    if (mComplainList.size() > 0) {
                        mLayoutComplainList.setVisibility(View.VISIBLE);
                        if (mComplainAdapter == null) {
                            mComplainAdapter = new ComplainAdapter(mComplainList,
                                    MyServiceScoreActivity.this);
                            mListView.setAdapter(mComplainAdapter);
                        } else {
                            mComplainAdapter.notifyDataSetChanged();
                        }
                    } else {
                        mLayoutComplainList.setVisibility(View.GONE);
                    }

                    // Score texts are set only when the response has a score part; otherwise they
                    // keep what the previous load showed.
                    if (mScoreEntity != null) {
                        mDriverLables.clear();
                        mDriverLables.addAll(mScoreEntity.getOpnum());

                        // 服务规则
                        mDriverScoreRuleTv.setText(mScoreEntity.getRemindhint());

                        // 分数时间
                        mDriverScoreUpdateTimeTv.setText(mScoreEntity.getCtime() + "更新");
                        // 服务分数
                        mDriverScoreValueTv.setText((int)mScoreEntity.getScore() + "分");
                        // 服务分排名
                        mDriverScoreRankTv.setText(mScoreEntity.getScorehint() + "！" +
                                mScoreEntity
                                .getExceed());

                        // The (int) casts here and in the texts above drop any fraction toward
                        // zero, so a score of 92.7 would read "92分" and set the progress to 92.
                        mServiceScoreProgressBar.setProgress((int)mScoreEntity.getScore());

                        // 投诉列表顶部说明
                        getmTvComplainListNote.setText(mScoreEntity.getCtime() + "服务分变更说明");

                        // 服务分详情
                        mTvDetailScore.setText((int)mScoreEntity.getScore() + "分");
                        // Each category score is cast and suffixed in the same way as the total.
                        mTvDetailOrderScore.setText((int)mScoreEntity.getOrderscore() + "分");
                        mTvDetailTsScore.setText((int)mScoreEntity.getTsscore() + "分");
                        mTvDetailZsScore.setText((int)mScoreEntity.getZsscore() + "分");
                        mTvDetailBcScore.setText((int)mScoreEntity.getBcscore() + "分");
                    }
                }

                // Closed after the screen is filled, and also when the parsed bean was null.
                WaitingTask.closeDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                // A failed request only shows a retry toast; whatever the screen showed before
                // stays.
                CPDUtil.toastUser(MyServiceScoreActivity.this,
                        R.string.retry_network_connect);

                WaitingTask.closeDialog();
            }
        });
    }

    /**
     * An inner, non-static class, so it can use the activity as a click listener, call
     * getResources and read mDriverScoreBean.applyEndTime each time it fills a row.
     */
    public class ComplainAdapter extends BaseAdapter<DriverScoreBean.Complain> {

        private Context mContext;

        public ComplainAdapter(List<DriverScoreBean.Complain> list, Context context) {
            super(list, context, R.layout.list_item_service_score_complain);
            mContext = context;
        }

        /**
         * Fills one complaint row; the status text and the picture button both carry the item in
         * their tag so the click handlers can recover it.
         */
        @Override
        public void setView(ViewHolder holder, final DriverScoreBean.Complain item, int position) {
            TextView tvName = (TextView)holder.findById(R.id.tv_name);
            TextView tvScore = (TextView)holder.findById(R.id.tv_score);
            TextView tvStatus = (TextView)holder.findById(R.id.tv_status);
            TextView tvCheckPicture = (TextView)holder.findById(R.id.tv_check_picture);

            tvStatus.setTag(item);
            tvCheckPicture.setTag(item);

            // The activity's onClick handles this view through its tv_check_picture case.
            tvCheckPicture.setOnClickListener(MyServiceScoreActivity.this);

            // The picture button is shown only when the complaint has at least one picture URL.
            if (item.picurl != null && item.picurl.size() > 0) {
                tvCheckPicture.setVisibility(View.VISIBLE);
            } else {
                tvCheckPicture.setVisibility(View.GONE);
            }

            tvName.setText(item.name);
            tvStatus.setVisibility(View.VISIBLE);
            // A score of 5, for example, reads "-5分" in red.
            tvScore.setText("-" + item.score + "分");
            tvScore.setTextColor(getResources().getColor(R.color.red));

            // The status color is reset to dark here and the score to the plain red form above, so
            // only the branches that differ need to override them.
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.text_color_dark));
            // Appeal states are checked in the order 3, 2, 1; any other value falls through to the
            // deadline check, which chooses between the expired text and the appeal prompt.
            if (item.appeal == 3) {// 申诉失败
                tvStatus.setText("申诉失败");
            } else if (item.appeal == 2) {// 申诉成功
                tvStatus.setText("申诉成功");
                // After a successful appeal the deduction is redrawn struck through in grey; the
                // span runs from 0 to the full length, covering the padding spaces too, so all 5
                // characters of " -5分 " are struck.
                String textText = " -" + item.score + "分 ";
                SpannableString spanStrike = new SpannableString(textText);
                StrikethroughSpan spanLine = new StrikethroughSpan();
                spanStrike.setSpan(spanLine, 0, textText.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvScore.setText(spanStrike);
                tvScore.setTextColor(getResources().getColor(R.color.text_color_secondary));
            } else if (item.appeal == 1) {// 申诉中
                tvStatus.setText("申诉中");
            } else if (System.currentTimeMillis() > mDriverScoreBean.applyEndTime * 1000L) {
                tvStatus.setText("申诉时间已过期");
                tvStatus.setTextColor(getResources().getColor(R.color.text_color_dark));
            } else { // 未申诉
                tvStatus.setText("我要申诉");
                tvStatus.setTextColor(getResources().getColor(R.color.text_color_blue));
            }
            // A new listener is set on every call, and it reads the complaint back from the tag
            // rather than from the captured item.
            tvStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DriverScoreBean.Complain complain = (DriverScoreBean.Complain)v.getTag();
                    // Only appeal state 0 reacts to a tap. The deadline is checked again at click
                    // time because it can pass while the screen stays open, and then a toast shows
                    // instead of the dialog.
                    if (complain.appeal == 0) {// 未申诉
                        if (System.currentTimeMillis() > mDriverScoreBean.applyEndTime * 1000L) {
                            CPDUtil.toastUser(MyServiceScoreActivity.this,
                                    R.string.complain_appeal_message);
                        } else {
                            showAppealPromptDialog(complain);
                        }

                    }
                }
            });
        }
    }

    /**
     * Repeats the appeal == 0 check so the prompt never shows for a complaint that is already in
     * an appeal state.
     */
    private void showAppealPromptDialog(final DriverScoreBean.Complain complain) {
        if (complain.appeal != 0) {
            return;
        }
        // Confirm leads to showAppealDialog; the cancel button gets a null listener, so it only
        // closes the prompt.
        new CommonTipsDialog(this).showTipsDilaog(R.string.dialog_title,
                R.string.complain_appeal_message, R.string.btn_confirm, R.string.btn_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showAppealDialog(complain);
                    }
                }, null).show();
    }

    /**
     * A new reason dialog is built on each call, and its click handlers capture this dialog and
     * this complaint.
     */
    private void showAppealDialog(final DriverScoreBean.Complain complain) {
        final Dialog dialog = new Dialog(this, R.style.new_dialog_style);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_complain_appeal, null);
        final EditText etReason = (EditText)view.findViewById(R.id.et_reason);
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason is trimmed, so input of only whitespace counts as empty and keeps the
                // dialog open with a toast.
                String reason = etReason.getText().toString().trim();
                if (TextUtils.isEmpty(reason)) {
                    CPDUtil.toastUser(MyServiceScoreActivity.this, "请填写申诉原因");
                } else {
                    // The request starts before the dialog is dismissed; the wait dialog from
                    // doAppeal then covers the screen until the request returns.
                    doAppeal(complain, reason);
                    dialog.dismiss();
                }

            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Sends the complaint id and the reason. The response body is not read, so any success status
     * counts as an accepted appeal.
     */
    private void doAppeal(DriverScoreBean.Complain item, String reason) {
        WaitingTask.showWait(this);

        NetAdapter.complainAppeal(this, item.id, reason, new DataAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                WaitingTask.closeDialog();
                CPDUtil.toastUser(MyServiceScoreActivity.this, "申诉成功");
                // Reloads the whole screen so the row shows its new appeal state.
                getScore();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                // On failure the complaint is unchanged, so the driver can tap it again to retry.
                CPDUtil.toastUser(MyServiceScoreActivity.this,
                        R.string.retry_network_connect);
                WaitingTask.closeDialog();
            }
        });
    }
}
