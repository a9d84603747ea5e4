/*
 * Wires the views of the ActivityMy layout into the activity's fields and sends their taps to its
 * single click handler. bind runs once per target: it finds each required view id in source
 * through the Finder, casts it to the field's type and stores it. Views that need a tap get a
 * DebouncingOnClickListener that forwards to target.onClick, which branches on the view id. unbind
 * clears every field that bind set, so it assumes a prior bind on the same target. The title-right
 * control, the driver-star panel and the logout button get their listeners from the activity
 * itself, not here.
 */
package com.peltevo.carpooltaxi.driver;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltevo.carpooltaxi.driver.view.TitleView;

/**
 * The binder is typed to ActivityMy or a subclass so it can write the activity's package-visible
 * fields directly, which is why those fields must not become private.
 */
public class ActivityMy$$ViewBinder<T extends ActivityMy> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is all-or-nothing: findRequiredView fails when an id is absent from source, and
   * the quoted description names the field or method in that failure. A layout edit that drops or
   * renames any of these ids therefore breaks binding here instead of leaving a null field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for every lookup; after each findRequiredView it holds the view just
    // found, and the listener setup that follows attaches to that view.
    View view;
    view = (View) finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
    // castView checks the found view against the field's declared type. Changing a widget's class
    // in the layout without changing the matching field in ActivityMy makes binding fail at this
    // point.
    target.mTitleView = (TitleView) finder.castView(view, R.id.title_view, "field 'mTitleView'");
    view = (View) finder.findRequiredView(source, R.id.my_head_img, "field 'my_head_img' and method 'onClick'");
    target.my_head_img = (ImageView) finder.castView(view, R.id.my_head_img, "field 'my_head_img'");
    // Every listener in this method forwards to the same target.onClick. The debouncing base class
    // filters out rapid repeated taps before doClick runs, so a fast double tap does not start two
    // actions.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.my_name_tv, "field 'my_name_tv'");
    target.my_name_tv = (TextView) finder.castView(view, R.id.my_name_tv, "field 'my_name_tv'");
    view = (View) finder.findRequiredView(source, R.id.my_carnum_tv, "field 'mTextCarNum'");
    target.mTextCarNum = (TextView) finder.castView(view, R.id.my_carnum_tv, "field 'mTextCarNum'");
    view = (View) finder.findRequiredView(source, R.id.img_qr, "field 'mImgQr'");
    target.mImgQr = (ImageView) finder.castView(view, R.id.img_qr, "field 'mImgQr'");
    view = (View) finder.findRequiredView(source, R.id.text_qr_tip, "field 'mTipQr'");
    target.mTipQr = (TextView) finder.castView(view, R.id.text_qr_tip, "field 'mTipQr'");
    view = (View) finder.findRequiredView(source, R.id.version_badge, "field 'mVersionBadge'");
    // Fields declared as plain View take the found view without castView, since any view fits that
    // type.
    target.mVersionBadge = view;
    view = (View) finder.findRequiredView(source, R.id.version_text, "field 'mTextVersion'");
    target.mTextVersion = (TextView) finder.castView(view, R.id.version_text, "field 'mTextVersion'");
    view = (View) finder.findRequiredView(source, R.id.balance, "field 'mBalance'");
    target.mBalance = (TextView) finder.castView(view, R.id.balance, "field 'mBalance'");
    view = (View) finder.findRequiredView(source, R.id.progress_balance, "field 'mProgressBalance'");
    target.mProgressBalance = (ProgressBar) finder.castView(view, R.id.progress_balance, "field 'mProgressBalance'");
    // This id serves both a field and a click. The field lets the activity switch the balance
    // row's visibility, and the listener sends its taps to onClick.
    view = (View) finder.findRequiredView(source, R.id.balance_root, "field 'mBalanceRoot' and method 'onClick'");
    target.mBalanceRoot = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.contacts, "field 'mReadContacts' and method 'onClick'");
    target.mReadContacts = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // The driver-star container gets no listener here. ActivityMy registers itself on it in
    // initViews, so its taps still reach onClick under the layout_driver_star id.
    view = (View) finder.findRequiredView(source, R.id.layout_driver_star, "field 'mLayoutDriverStar'");
    target.mLayoutDriverStar = view;
    view = (View) finder.findRequiredView(source, R.id.layout_driver_star_first, "field 'mLayoutDriverStarFirst'");
    target.mLayoutDriverStarFirst = view;
    view = (View) finder.findRequiredView(source, R.id.layout_driver_star_second, "field 'mLayoutDriverStarSecond'");
    target.mLayoutDriverStarSecond = view;
    view = (View) finder.findRequiredView(source, R.id.layout_driver_star_third, "field 'mLayoutDriverStarThird'");
    target.mLayoutDriverStarThird = view;
    view = (View) finder.findRequiredView(source, R.id.tv_driver_star_first, "field 'mTvDriverStarFirst'");
    target.mTvDriverStarFirst = (TextView) finder.castView(view, R.id.tv_driver_star_first, "field 'mTvDriverStarFirst'");
    view = (View) finder.findRequiredView(source, R.id.tv_driver_star_second, "field 'mTvDriverStarSecond'");
    target.mTvDriverStarSecond = (TextView) finder.castView(view, R.id.tv_driver_star_second, "field 'mTvDriverStarSecond'");
    view = (View) finder.findRequiredView(source, R.id.tv_driver_star_third, "field 'mTvDriverStarThird'");
    target.mTvDriverStarThird = (TextView) finder.castView(view, R.id.tv_driver_star_third, "field 'mTvDriverStarThird'");
    view = (View) finder.findRequiredView(source, R.id.iv_driver_star_first, "field 'mIvDriverStarFirst'");
    target.mIvDriverStarFirst = (ImageView) finder.castView(view, R.id.iv_driver_star_first, "field 'mIvDriverStarFirst'");
    view = (View) finder.findRequiredView(source, R.id.iv_driver_star_second, "field 'mIvDriverStarSecond'");
    target.mIvDriverStarSecond = (ImageView) finder.castView(view, R.id.iv_driver_star_second, "field 'mIvDriverStarSecond'");
    view = (View) finder.findRequiredView(source, R.id.iv_driver_star_third, "field 'mIvDriverStarThird'");
    target.mIvDriverStarThird = (ImageView) finder.castView(view, R.id.iv_driver_star_third, "field 'mIvDriverStarThird'");
    view = (View) finder.findRequiredView(source, R.id.tv_driver_star_period_type, "field 'mTvDriverStarPeriodType'");
    target.mTvDriverStarPeriodType = (TextView) finder.castView(view, R.id.tv_driver_star_period_type, "field 'mTvDriverStarPeriodType'");
    // The logout button is bound only as a field; its click listener is also set in initViews.
    view = (View) finder.findRequiredView(source, R.id.btn_logout, "field 'mBtnLogout'");
    target.mBtnLogout = (Button) finder.castView(view, R.id.btn_logout, "field 'mBtnLogout'");
    // From here on the ids are bound only for clicks and keep no field, which is why unbind has
    // nothing to clear for them. An id added here also needs a case in ActivityMy.onClick;
    // otherwise the tap reaches its default branch and does nothing.
    view = (View) finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.xingcheng, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.my_block_item1, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.my_block_item2, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.my_block_item3, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.my_block_item4, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.mycommit_stats, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.version, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.my_detailinfo, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.my_zhidu_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.my_block_item5, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.my_block_item6, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.my_block_item7, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.my_block_item8, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.my_block_item9, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // The last click-only binding; each of these views depends on onClick in the activity to
    // decide what the tap does.
    view = (View) finder.findRequiredView(source, R.id.my_block_item10, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Nulls each field that bind assigned, dropping the activity's references to the view tree.
   * Listeners already set on the views stay in place. Any use of these fields after unbind,
   * without a new bind, finds null.
   */
  @Override public void unbind(T target) {
    target.mTitleView = null;
    target.my_head_img = null;
    target.my_name_tv = null;
    target.mTextCarNum = null;
    target.mImgQr = null;
    target.mTipQr = null;
    target.mVersionBadge = null;
    target.mTextVersion = null;
    target.mBalance = null;
    target.mProgressBalance = null;
    target.mBalanceRoot = null;
    target.mReadContacts = null;
    target.mLayoutDriverStar = null;
    target.mLayoutDriverStarFirst = null;
    target.mLayoutDriverStarSecond = null;
    target.mLayoutDriverStarThird = null;
    target.mTvDriverStarFirst = null;
    target.mTvDriverStarSecond = null;
    target.mTvDriverStarThird = null;
    target.mIvDriverStarFirst = null;
    target.mIvDriverStarSecond = null;
    target.mIvDriverStarThird = null;
    target.mTvDriverStarPeriodType = null;
    target.mBtnLogout = null;
  }
}
