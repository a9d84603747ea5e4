/*
 * Shows the driver's passenger comments in a list. onCreate binds the views, sets up the title
 * bar, then requests the comments once. A successful reply is parsed into a DriverScoreBean, and a
 * non-empty comment list replaces the contents of mOrderCommentList. The adapter is created on the
 * first filled reply and only notified after that. The inner CommentAdapter fills each row with
 * avatar, name, level, a read-only star rating, a text label for the score, the comment content
 * and the time.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.BaseActivity;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.WaitingTask;
import com.peltevo.carpooltaxi.driver.adapter.BaseAdapter;
import com.peltevo.carpooltaxi.driver.bean.DriverScoreBean;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.util.ImgLoaderUtil;
import com.peltevo.carpooltaxi.driver.view.MesureListView;
import com.peltevo.carpooltaxi.driver.view.RatingBar;
import com.peltevo.carpooltaxi.driver.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 评论列表
 */

public class CommentListActivity extends BaseActivity {

    /**
     * Filled by the generated ViewBinder during ButterKnife.bind and set back to null by its
     * unbind.
     */
    TitleView mTitleView;

    MesureListView mListView;

    private CommentAdapter mCommentAdapter;
    /**
     * The same list object is handed to the adapter once; later replies refill it in place and
     * call notifyDataSetChanged instead of building a new adapter.
     */
    private ArrayList<DriverScoreBean.OrderCommentEntity> mOrderCommentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.mainInverseTheme);
        setContentView(R.layout.activity_comment_list);
        // Must run before initView, because initView dereferences mTitleView, which is still null
        // until binding.
        ButterKnife.bind(this);
        initView();
        getCommentList();
    }

    private void initView() {
        mTitleView.setTitle(R.string.title_comment_list);
        mTitleView.setTitleBackVisibility(View.VISIBLE);
        mTitleView.setTitleBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void getCommentList() {
        // Every path through both callbacks below calls closeDialog, so the wait dialog never
        // outlives the request.
        WaitingTask.showWait(this);
        NetAdapter.getCommentList(this, new AsyncStringHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String arg1) {
                DriverScoreBean bean = App.getInstance().getBeanFromJson(arg1, DriverScoreBean.class);
                // A null bean, a missing list or an empty list leaves the previous rows untouched;
                // on the first load this means no adapter is attached at all.
                if (bean != null && bean.getOrderComment() != null && bean.getOrderComment().size() > 0) {
                    mOrderCommentList.clear();
                    mOrderCommentList.addAll(bean.getOrderComment());
                    if (mCommentAdapter == null) {
                        mCommentAdapter = new CommentAdapter(mOrderCommentList, CommentListActivity.this);
                        mListView.setAdapter(mCommentAdapter);
                    } else {
                        mCommentAdapter.notifyDataSetChanged();
                    }
                }
                // Closed whether or not the reply carried usable comments.
                WaitingTask.closeDialog();
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                CPDUtil.toastUser(CommentListActivity.this, R.string.retry_network_connect);
                WaitingTask.closeDialog();
            }
        });
    }

    /**
     * Inner, non-static class, so it can use CommentListActivity.this as the context for image
     * loading.
     */
    public class CommentAdapter extends BaseAdapter<DriverScoreBean.OrderCommentEntity> {

        public CommentAdapter(List<DriverScoreBean.OrderCommentEntity> deviceList, Context ctx) {
            super(deviceList, ctx, R.layout.list_item_comment);
        }

        @Override
        public void setView(ViewHolder holder, DriverScoreBean.OrderCommentEntity comment, int index) {
            ImageView imgHead = (ImageView) holder.findById(R.id.passenger_head_img);
            TextView tvName = (TextView) holder.findById(R.id.passenger_name_tv);
            TextView tvBadge = (TextView) holder.findById(R.id.passenger_member_tv);
            RatingBar ratingBar = (RatingBar) holder.findById(R.id.passenger_comment_ratingBar);
            TextView tvLabel = (TextView) holder.findById(R.id.passenger_comment_lable);
            TextView tvContent = (TextView) holder.findById(R.id.passenger_comment_content_tv);
            TextView tvTime = (TextView) holder.findById(R.id.passenger_comment_time);

            // A default avatar drawable is set in the display options as the image for rows whose
            // logo is not loaded.
            ImageLoader mImageLoader = ImgLoaderUtil.getImageLoader(CommentListActivity.this);
            DisplayImageOptions options = ImgLoaderUtil
                    .getDefaultCyrcleDisplayOption(CommentListActivity.this, R.drawable.img_touxiang);
            ImgLoaderUtil.displayUrlAsThumbImage(mImageLoader, imgHead, comment.getUlogo(), CommentListActivity.this, 8,
                    options);
            tvName.setText(comment.getName());
            tvBadge.setText(comment.getLevel());
            // Stars are display-only here, so taps cannot change the shown score.
            ratingBar.setmClickable(false);
            // The score string must be a decimal integer; parseInt throws on any other text before
            // the label is set.
            ratingBar.setStar(Integer.parseInt(comment.getScore()));
            // -1 stays when the score is not one of "0" to "5". For example, "10" keeps -1,
            // matches no case below, and leaves the label text unchanged. "4" becomes 4 and
            // selects the fifth label.
            int score = -1;
            switch (comment.getScore()) {
                case "0":
                    score = 0;
                    break;
                case "1":
                    score = 1;
                    break;
                case "2":
                    score = 2;
                    break;
                case "3":
                    score = 3;
                    break;
                case "4":
                    score = 4;
                    break;
                case "5":
                    score = 5;
                    break;
            }
            // Six fixed label texts map scores 0 to 5, from lowest to highest.
            switch (score) {
                case 0:
                    tvLabel.setText("极差");
                    break;
                case 1:
                    tvLabel.setText("非常差");
                    break;
                case 2:
                    tvLabel.setText("差");
                    break;
                case 3:
                    tvLabel.setText("一般");
                    break;
                case 4:
                    tvLabel.setText("满意");
                    break;
                case 5:
                    tvLabel.setText("超赞");
                    break;
            }
            tvContent.setText(comment.getContent());
            tvTime.setText(comment.getTime());
        }
    }
}
