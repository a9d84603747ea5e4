/*
 * Copies the star ranking screen's views from an inflated layout into the activity's
 * package-private fields, and clears them again. bind looks up each id with findRequiredView,
 * which fails with an error naming the quoted field when the id is absent, then uses castView to
 * turn the result into the field's declared type. unbind sets every field back to null so the
 * target stops holding those views. bind must run before the activity touches any of these fields.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.R;

public class DriverStarListActivity$$ViewBinder<T extends com.peltevo.carpooltaxi.driver.activity.DriverStarListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_rank, "field 'mListRank'");
    target.mListRank = finder.castView(view, R.id.list_rank, "field 'mListRank'");
    view = finder.findRequiredView(source, R.id.list_unrank, "field 'mListUnRank'");
    target.mListUnRank = finder.castView(view, R.id.list_unrank, "field 'mListUnRank'");
    view = finder.findRequiredView(source, R.id.list_disable, "field 'mListDisable'");
    target.mListDisable = finder.castView(view, R.id.list_disable, "field 'mListDisable'");
    view = finder.findRequiredView(source, R.id.layout_disable_list, "field 'mLayoutDisableList'");
    // The disable list container, the rule label and the podium layouts are stored as plain View
    // with no cast. The activity only changes their visibility or, for the rule label, sets a
    // click listener.
    target.mLayoutDisableList = view;
    view = finder.findRequiredView(source, R.id.tv_star_date, "field 'mTvStarDate'");
    target.mTvStarDate = finder.castView(view, R.id.tv_star_date, "field 'mTvStarDate'");
    view = finder.findRequiredView(source, R.id.tv_rule, "field 'mTvRule'");
    target.mTvRule = view;
    view = finder.findRequiredView(source, R.id.layout_driver_star, "field 'mLayoutDriverStar'");
    target.mLayoutDriverStar = view;
    // The first, second and third podium blocks each bind a container, a name label, a logo image
    // and a money label, always in that order. A rename in the layout or in the activity must be
    // matched in both the lookup id and the description text.
    view = finder.findRequiredView(source, R.id.layout_driver_star_first, "field 'mLayoutDriverStarFirst'");
    target.mLayoutDriverStarFirst = view;
    view = finder.findRequiredView(source, R.id.tv_driver_star_first_name, "field 'mTvDriverStarFirstName'");
    target.mTvDriverStarFirstName = finder.castView(view, R.id.tv_driver_star_first_name, "field 'mTvDriverStarFirstName'");
    view = finder.findRequiredView(source, R.id.iv_driver_star_first_logo, "field 'mIvDriverStarFirstLogo'");
    target.mIvDriverStarFirstLogo = finder.castView(view, R.id.iv_driver_star_first_logo, "field 'mIvDriverStarFirstLogo'");
    view = finder.findRequiredView(source, R.id.tv_driver_star_first_money, "field 'mTvDriverStarFirstMoney'");
    target.mTvDriverStarFirstMoney = finder.castView(view, R.id.tv_driver_star_first_money, "field 'mTvDriverStarFirstMoney'");
    view = finder.findRequiredView(source, R.id.layout_driver_star_second, "field 'mLayoutDriverStarSecond'");
    target.mLayoutDriverStarSecond = view;
    view = finder.findRequiredView(source, R.id.tv_driver_star_second_name, "field 'mTvDriverStarSecondName'");
    target.mTvDriverStarSecondName = finder.castView(view, R.id.tv_driver_star_second_name, "field 'mTvDriverStarSecondName'");
    view = finder.findRequiredView(source, R.id.iv_driver_star_second_logo, "field 'mIvDriverStarSecondLogo'");
    target.mIvDriverStarSecondLogo = finder.castView(view, R.id.iv_driver_star_second_logo, "field 'mIvDriverStarSecondLogo'");
    view = finder.findRequiredView(source, R.id.tv_driver_star_second_money, "field 'mTvDriverStarSecondMoney'");
    target.mTvDriverStarSecondMoney = finder.castView(view, R.id.tv_driver_star_second_money, "field 'mTvDriverStarSecondMoney'");
    view = finder.findRequiredView(source, R.id.layout_driver_star_third, "field 'mLayoutDriverStarThird'");
    target.mLayoutDriverStarThird = view;
    view = finder.findRequiredView(source, R.id.tv_driver_star_third_name, "field 'mTvDriverStarThirdName'");
    target.mTvDriverStarThirdName = finder.castView(view, R.id.tv_driver_star_third_name, "field 'mTvDriverStarThirdName'");
    view = finder.findRequiredView(source, R.id.iv_driver_star_third_logo, "field 'mIvDriverStarThirdLogo'");
    target.mIvDriverStarThirdLogo = finder.castView(view, R.id.iv_driver_star_third_logo, "field 'mIvDriverStarThirdLogo'");
    view = finder.findRequiredView(source, R.id.tv_driver_star_third_money, "field 'mTvDriverStarThirdMoney'");
    target.mTvDriverStarThirdMoney = finder.castView(view, R.id.tv_driver_star_third_money, "field 'mTvDriverStarThirdMoney'");
  }

  @Override
  public void unbind(T target) {
    target.mListRank = null;
    target.mListUnRank = null;
    target.mListDisable = null;
    target.mLayoutDisableList = null;
    target.mTvStarDate = null;
    target.mTvRule = null;
    target.mLayoutDriverStar = null;
    target.mLayoutDriverStarFirst = null;
    target.mTvDriverStarFirstName = null;
    target.mIvDriverStarFirstLogo = null;
    target.mTvDriverStarFirstMoney = null;
    target.mLayoutDriverStarSecond = null;
    target.mTvDriverStarSecondName = null;
    target.mIvDriverStarSecondLogo = null;
    target.mTvDriverStarSecondMoney = null;
    target.mLayoutDriverStarThird = null;
    target.mTvDriverStarThirdName = null;
    target.mIvDriverStarThirdLogo = null;
    target.mTvDriverStarThirdMoney = null;
  }
}
