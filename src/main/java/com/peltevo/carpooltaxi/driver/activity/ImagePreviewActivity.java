/*
 * Shows up to ten images from a list of URLs in a swipeable pager that opens on a given page, with
 * a row of dot indicators below it. actionImagePreview puts the URLs and the start index into the
 * intent, and onCreate reads them back. onCreate then fills the adapter, attaches it and jumps to
 * the index, and only after that builds the dots, so the first highlighted dot matches the current
 * page. Page changes select the matching dot, and tapping an image or the back button closes the
 * screen.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.peltevo.carpooltaxi.driver.BaseActivity;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.util.ImgLoaderUtil;
import com.peltevo.carpooltaxi.driver.view.ScrollingViewPager;
import com.peltevo.carpooltaxi.driver.view.TitleView;

import java.util.ArrayList;

public class ImagePreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ScrollingViewPager.OnChildViewClickListener, View.OnClickListener {
    private ScrollingViewPager mViewPager;
    private LinearLayout mLayoutBottom;
    private MyPagerAdapter mPagerAdapter;

    /**
     * The extra keys imgUrls and index must match the keys read in onCreate.
     */
    public static void actionImagePreview(Context context, ArrayList<String> list, int index) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putStringArrayListExtra("imgUrls", list);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        // Runs before any page is created, because pages use ImageLoader.getInstance(); its return
        // value is not kept.
        ImgLoaderUtil.getImageLoader(this);
        Bundle extras = getIntent().getExtras();
        int index = extras.getInt("index");
        ArrayList<String> imgList = extras.getStringArrayList("imgUrls");

        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setTitle("图片预览");
        titleView.setTitleBackVisibility(View.VISIBLE);
        titleView.setTitleBackOnClickListener(this);
        mLayoutBottom = (LinearLayout) findViewById(R.id.layout_index);
        mPagerAdapter = new MyPagerAdapter(this);
        // The adapter keeps at most the first ten URLs, so the number of dots follows that capped
        // count and not the size of imgList.
        mPagerAdapter.addAll(imgList);
        mViewPager = (ScrollingViewPager) findViewById(R.id.viewpager);
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setOnChildViewClickListener(this);
        mViewPager.setAdapter(mPagerAdapter);
        // Runs after the adapter is attached; initTabSignView below reads getCurrentItem, so it
        // must run after this call.
        mViewPager.setCurrentItem(index);

        initTabSignView();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }

    class MyPagerAdapter extends PagerAdapter implements View.OnClickListener {
        private Context mContext;
        private ArrayList<String> mList = new ArrayList<>();
        private int mVerticalPadding;
        private int mHorizontalPadding;
        private ViewGroup.LayoutParams mLayoutParams;
        private DisplayImageOptions mDisplayImageOptions;

        public MyPagerAdapter(Context context) {
            mContext = context;
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;

            // The padding is a tenth of the screen width on each side. For example, a 1080-pixel
            // screen gives a padding of 108 and an image width of 864; at the 800:480 ratio the
            // height is 1440.
            mHorizontalPadding = screenWidth / 10;
            mVerticalPadding = mHorizontalPadding;
            int width = screenWidth - mHorizontalPadding * 2;
            int height = width * 800 / 480;
            mLayoutParams = new ViewGroup.LayoutParams(width, height);
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            // Bitmaps are cached in memory and on disk, so a page the user returns to can be
            // served from the cache.
            mDisplayImageOptions = builder.displayer(new SimpleBitmapDisplayer())
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .build();
        }

        public void addAll(ArrayList<String> list) {
            mList.clear();
            // Keeps only the first ten entries, so 15 URLs become positions 0 to 9; addAll copies
            // the sublist's elements into mList.
            mList.addAll(list.size() > 10 ? list.subList(0, 10) : list);
            notifyDataSetChanged();
        }

        public String getItem(int position) {
            return mList.get(position);
        }


        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // Removes the page view that instantiateItem added; a null object, which comes from a
            // null URL, is skipped.
            if (object != null) {
                View view = (View) object;
                if (view != null) {
                    ((ViewPager) container).removeView(view);
                }
            }
        }

        @Override
        public Object instantiateItem(View container, int position) {
            String url = getItem(position);
            // A null URL produces no page view. An empty URL still gets an ImageView, but no image
            // load is started for it.
            if (url == null) {
                return null;
            }
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setLayoutParams(mLayoutParams);
            ((ViewPager) container).addView(imageView);
            imageView.setTag(position);
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.getInstance().displayImage(url, imageView, mDisplayImageOptions);
            }
            // Every page shares this adapter as its click listener, so tapping any image closes
            // the preview.
            imageView.setOnClickListener(this);

            return imageView;
        }

        @Override
        public void onClick(View v) {
            if (v instanceof ImageView) {
                finish();
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page is identified by the ImageView itself, which instantiateItem returns as the
            // page object.
            return view == object;
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the highlighted dot in step with the page the user swiped to.
        refreshTabSignViewState(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void initTabSignView() {
        // Clears the old dots so that calling this again does not add a second row.
        mLayoutBottom.removeAllViews();

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int medium_margin = getResources().getDimensionPixelOffset(R.dimen.margin_small);
        // Uses the small margin on each side and double that on top, which spaces the row away
        // from the pager.
        lp.setMargins(medium_margin, medium_margin * 2, medium_margin, medium_margin);
        // Adds one dot per adapter page in page order, so child i stands for page i.
        for (int i = 0; i < mPagerAdapter.getCount(); i++) {
            createTabSignViewItem(i, lp);
        }
        int selectedIndex = mViewPager.getCurrentItem();
        refreshTabSignViewState(selectedIndex);

    }

    /**
     * The index i is not used; dots are told apart only by their order in mLayoutBottom.
     */
    private void createTabSignViewItem(int i, LinearLayout.LayoutParams lp) {
        ImageView iv = new ImageView(this);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setLayoutParams(lp);
        iv.setImageResource(R.drawable.iv_page_index_circle);
        mLayoutBottom.addView(iv);
    }


    /**
     * Selects only the dot at selectedIndex and deselects all the others; an index outside the
     * child range leaves every dot deselected.
     */
    private void refreshTabSignViewState(int selectedIndex) {
        for (int i = 0; i < mLayoutBottom.getChildCount(); i++) {
            try {
                ImageView imageView = (ImageView) mLayoutBottom.getChildAt(i);
                if (i == selectedIndex) {
                    imageView.setSelected(true);
                } else {
                    imageView.setSelected(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onChildViewClick(int position) {

    }

}
