/*
 * Shows a service star ranking built from a JSON string passed in the launching intent. onCreate
 * parses it into a DriverStarBean and closes the screen when nothing usable came through. It then
 * hands off to initView, which fills the date range, the top three podium blocks and three lists:
 * remaining ranks, unranked drivers and penalty records. Each list gets an inner adapter that
 * reads the image loader and display options set up in onCreate, so those must exist before any
 * adapter draws a row. Tapping the rule label opens a server page in WebViewActivity.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.BaseActivity;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.WebViewActivity;
import com.peltevo.carpooltaxi.driver.adapter.BaseAdapter;
import com.peltevo.carpooltaxi.driver.bean.DriverStarBean;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.util.ImgLoaderUtil;
import com.peltevo.carpooltaxi.driver.view.MesureListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields without private are filled by the generated view binder in the same package, so they
 * must keep package access and their names must match the binder.
 */
public class DriverStarListActivity extends BaseActivity implements View.OnClickListener {

    // 排名
    MesureListView mListRank;
    private RankAdapter mRankAdapter;

    // 未上榜
    MesureListView mListUnRank;
    private UnRankAdapter mUnRankAdapter;

    // 处罚记录
    MesureListView mListDisable;
    View mLayoutDisableList;
    private DisableAdapter mDisableAdapter;

    // 日期和规则
    TextView mTvStarDate;
    View mTvRule;

    // 前三排名
    View mLayoutDriverStar;
    View mLayoutDriverStarFirst;
    TextView mTvDriverStarFirstName;
    ImageView mIvDriverStarFirstLogo;
    TextView mTvDriverStarFirstMoney;
    View mLayoutDriverStarSecond;
    TextView mTvDriverStarSecondName;
    ImageView mIvDriverStarSecondLogo;
    TextView mTvDriverStarSecondMoney;
    View mLayoutDriverStarThird;
    TextView mTvDriverStarThirdName;
    ImageView mIvDriverStarThirdLogo;
    TextView mTvDriverStarThirdMoney;
    /**
     * Parsed payload, set once in onCreate and read by initView and the adapters only after the
     * early exit check has passed.
     */
    private DriverStarBean mDriverStarBean;

    /**
     * Shared by the podium blocks and all three adapters. They are created only after the data
     * check, so an early finish never builds them.
     */
    private ImageLoader mImageLoader;
    private DisplayImageOptions mDisplayImageOptions;

    /**
     * Launch helper. The caller passes the raw JSON text under the extra key json, which is the
     * same key onCreate reads back.
     */
    public static void actionDriverStarListActivity(Context from, String json) {
        Intent intent = new Intent(from, DriverStarListActivity.class);
        intent.putExtra("json", json);
        from.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTheme comes before setContentView so the inflated layout uses the theme.
        // ButterKnife.bind follows setContentView because the views must already exist.
        setTheme(R.style.mainInverseTheme);
        setContentView(R.layout.activity_driver_star);
        ButterKnife.bind(this);

        String json = getIntent().getStringExtra("json");
        mDriverStarBean = App.getInstance().getBeanFromJson(json, DriverStarBean.class);
        // Because && binds tighter than ||, this closes the screen when the bean is null or when
        // all three lists are null or empty, and one non-empty list is enough to stay. Example:
        // rankList empty, unRankList with two entries and disableList null gives false, so the
        // page opens.
        if (mDriverStarBean == null || (mDriverStarBean.rankList == null || mDriverStarBean.rankList.size() == 0)
                && (mDriverStarBean.unRankList == null || mDriverStarBean.unRankList.size() == 0)
                && (mDriverStarBean.disableList == null || mDriverStarBean.disableList.size() == 0)) {
            finish();
            return;
        }
        mImageLoader = ImgLoaderUtil.getImageLoader(this);
        mDisplayImageOptions = ImgLoaderUtil.getDefaultCyrcleDisplayOption(this, R.drawable.img_touxiang);


        initView();
    }

    private void initView() {
        mTvRule.setOnClickListener(this);

        // Date range shown as the start date, a space and tilde, then the end date.
        String date = mDriverStarBean.sdate + " ~" + mDriverStarBean.edate;
        mTvStarDate.setText(date);

        // top or rank
        if (mDriverStarBean.rankList != null && mDriverStarBean.rankList.size() > 0) {
            DriverStarBean.DriverStar topDriver = mDriverStarBean.rankList.get(0);
            mLayoutDriverStarFirst.setVisibility(View.VISIBLE);
            mTvDriverStarFirstName.setText(getString(R.string.service_star_item_name, topDriver.name, String.valueOf(topDriver.score)));
            mTvDriverStarFirstMoney.setText(Html.fromHtml(getString(R.string.service_star_item_money, CPDUtil.fenToYuan(topDriver.money))));
            ImgLoaderUtil.displayUrlAsThumbImage(mImageLoader, mIvDriverStarFirstLogo, topDriver.logo, this, 8, mDisplayImageOptions);
            // 判断是否存在第二
            if (mDriverStarBean.rankList.size() > 1) {
                DriverStarBean.DriverStar secondDriver = mDriverStarBean.rankList.get(1);
                mLayoutDriverStarSecond.setVisibility(View.VISIBLE);
                mTvDriverStarSecondName.setText(getString(R.string.service_star_item_name, secondDriver.name, String.valueOf(secondDriver.score)));
                mTvDriverStarSecondMoney.setText(Html.fromHtml(getString(R.string.service_star_item_money, CPDUtil.fenToYuan(secondDriver.money))));
                ImgLoaderUtil.displayUrlAsThumbImage(mImageLoader, mIvDriverStarSecondLogo, secondDriver.logo, this, 8, mDisplayImageOptions);
            }
            //是否存在第三
            if (mDriverStarBean.rankList.size() > 2) {
                DriverStarBean.DriverStar thirdDriver = mDriverStarBean.rankList.get(2);
                mLayoutDriverStarThird.setVisibility(View.VISIBLE);
                mTvDriverStarThirdName.setText(getString(R.string.service_star_item_name, thirdDriver.name, String.valueOf(thirdDriver.score)));
                mTvDriverStarThirdMoney.setText(Html.fromHtml(getString(R.string.service_star_item_money, CPDUtil.fenToYuan(thirdDriver.money))));
                ImgLoaderUtil.displayUrlAsThumbImage(mImageLoader, mIvDriverStarThirdLogo, thirdDriver.logo, this, 8, mDisplayImageOptions);
            }
            // 后面的排名
            if (mDriverStarBean.rankList.size() > 3) {
                // subList returns a view backed by the bean's list, so its range is copied into a
                // new ArrayList before the adapter takes it.
                List<DriverStarBean.DriverStar> rankList = new ArrayList<>();
                rankList.addAll(mDriverStarBean.rankList.subList(3, mDriverStarBean.rankList.size()));
                mListRank = (MesureListView) findViewById(R.id.list_rank);
                mRankAdapter = new RankAdapter(rankList, this);
                mListRank.setAdapter(mRankAdapter);
            } else {
                // Fewer than four ranked entries leave no rows for the list, so the list is hidden
                // while the podium stays.
                mListRank.setVisibility(View.GONE);
            }
        } else {
            // With no ranked drivers, both the list and the whole podium area are hidden.
            mListRank.setVisibility(View.GONE);
            mLayoutDriverStar.setVisibility(View.GONE);
        }

        // 未上榜
        if (mDriverStarBean.unRankList != null && mDriverStarBean.unRankList.size() > 0) {
            // Works on a copy so that inserting the current driver does not change the bean's
            // list.
            List<DriverStarBean.DriverStar> unRankList = new ArrayList<>();
            unRankList.addAll(mDriverStarBean.unRankList);
            // 自己的排名要放在最头
            String myDriverId = NetAdapter.getDriverId(this);
            // Only the first entry whose driverid equals the logged-in driver's id is inserted at
            // index 0. The copy still holds it at its original place, so that driver appears at
            // the top and again further down. TextUtils.equals treats two nulls as equal.
            for (DriverStarBean.DriverStar star : mDriverStarBean.unRankList) {
                // 当前司机
                if (TextUtils.equals(star.driverid, myDriverId)) {
                    unRankList.add(0, star);
                    break;
                }
            }
            mListUnRank = (MesureListView) findViewById(R.id.list_unrank);
            mUnRankAdapter = new UnRankAdapter(unRankList, this);
            mListUnRank.setAdapter(mUnRankAdapter);
        } else {
            mListUnRank.setVisibility(View.GONE);
        }

        // 处罚记录
        if (mDriverStarBean.disableList != null && mDriverStarBean.disableList.size() > 0) {
            mListDisable = (MesureListView) findViewById(R.id.list_disable);
            // Unlike the other two lists, no local copy is made before the records are handed to
            // the adapter.
            mDisableAdapter = new DisableAdapter(mDriverStarBean.disableList, this);
            mListDisable.setAdapter(mDisableAdapter);
        } else {
            // Hides the containing layout rather than only the list view.
            mLayoutDisableList.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // Only the rule label registers this listener, so tv_rule is the one id handled.
        switch (v.getId()) {
            case R.id.tv_rule:
                // The page address is built by NetAdapter.getMobilePath from a relative path.
                WebViewActivity.openWebViewActivityWithUrl(this, NetAdapter.getMobilePath(this, "/servicestarrule.php"));
                break;
        }
    }


    /**
     * 排名adapter
     */
    public class RankAdapter extends BaseAdapter<DriverStarBean.DriverStar> {

        public RankAdapter(List<DriverStarBean.DriverStar> in, Context context) {
            super(in, context, R.layout.list_item_driver_star);
        }

        @Override
        public void setView(ViewHolder viewHolder, DriverStarBean.DriverStar bean, int position) {
            ImageView ivLogo = (ImageView) viewHolder.findById(R.id.iv_logo);
            TextView tvName = (TextView) viewHolder.findById(R.id.tv_name);
            TextView tvMoney = (TextView) viewHolder.findById(R.id.tv_money);
            TextView tvRank = (TextView) viewHolder.findById(R.id.tv_rank);

            // The name label combines the driver's name and score in one formatted string. The
            // money label is passed through Html.fromHtml so markup in the formatted resource is
            // rendered as styled text.
            tvName.setText(getString(R.string.service_star_item_name, bean.name, String.valueOf(bean.score)));
            tvMoney.setText(Html.fromHtml(getString(R.string.service_star_item_money, CPDUtil.fenToYuan(bean.money))));
            tvRank.setText(String.valueOf(bean.rank));
            // Reads the activity's image loader and options, so the adapter needs the enclosing
            // instance.
            ImgLoaderUtil.displayUrlAsThumbImage(mImageLoader, ivLogo, bean.logo, DriverStarListActivity.this, 8, mDisplayImageOptions);
        }
    }

    /**
     * 未上榜adapter
     */
    public class UnRankAdapter extends BaseAdapter<DriverStarBean.DriverStar> {
        /**
         * Kept so each row can look up the logged-in driver id.
         */
        private Context mContext;

        public UnRankAdapter(List<DriverStarBean.DriverStar> in, Context context) {
            super(in, context, R.layout.list_item_driver_star);
            mContext = context;
        }

        @Override
        public void setView(ViewHolder viewHolder, DriverStarBean.DriverStar bean, int position) {
            ImageView ivLogo = (ImageView) viewHolder.findById(R.id.iv_logo);
            TextView tvName = (TextView) viewHolder.findById(R.id.tv_name);
            TextView tvMoney = (TextView) viewHolder.findById(R.id.tv_money);
            TextView tvRank = (TextView) viewHolder.findById(R.id.tv_rank);

            // No money is shown for unranked drivers, so the money label is reused to mark the
            // current driver's row.
            tvName.setText(getString(R.string.service_star_item_name, bean.name, String.valueOf(bean.score)));
            tvRank.setText(String.valueOf(bean.rank));
            ImgLoaderUtil.displayUrlAsThumbImage(mImageLoader, ivLogo, bean.logo, DriverStarListActivity.this, 8, mDisplayImageOptions);
            // 如果是司机自己，显示“我的排名”
            if (TextUtils.equals(NetAdapter.getDriverId(mContext), bean.driverid)) {
                tvMoney.setText("我的排名");
            } else {
                tvMoney.setText("");
            }
        }
    }

    /**
     * 处罚记录adapter
     */
    public class DisableAdapter extends BaseAdapter<DriverStarBean.DisableLog> {

        public DisableAdapter(List<DriverStarBean.DisableLog> in, Context context) {
            super(in, context, R.layout.list_item_driver_star);
        }

        @Override
        public void setView(ViewHolder viewHolder, DriverStarBean.DisableLog bean, int position) {
            ImageView ivLogo = (ImageView) viewHolder.findById(R.id.iv_logo);
            TextView tvName = (TextView) viewHolder.findById(R.id.tv_name);
            TextView tvMoney = (TextView) viewHolder.findById(R.id.tv_money);
            TextView tvRank = (TextView) viewHolder.findById(R.id.tv_rank);

            tvName.setText(getString(R.string.service_star_item_name, bean.name, String.valueOf(bean.score)));
            // Every penalty row shows the same fixed text, whatever the record's fields hold.
            tvMoney.setText("停运一周");
            tvMoney.setTextColor(getResources().getColor(R.color.red));
            tvRank.setText(String.valueOf(bean.rank));
            ImgLoaderUtil.displayUrlAsThumbImage(mImageLoader, ivLogo, bean.logo, DriverStarListActivity.this, 8, mDisplayImageOptions);
        }
    }
}
