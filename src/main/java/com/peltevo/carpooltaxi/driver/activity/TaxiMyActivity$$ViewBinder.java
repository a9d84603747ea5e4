/*
 * Wires TaxiMyActivity's layout to its fields and to its click handling. bind looks up each view
 * by id in source, casts it to the field's type and stores it on target. It also attaches
 * listeners that forward clicks to target.onClick. Eight views become fields, and seven ids, some
 * of which are also fields, get a click listener. unbind clears the same eight fields, so bind
 * must run before any field is used and unbind only after the last use.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.view.TitleView;

public class TaxiMyActivity$$ViewBinder<T extends TaxiMyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup here is required: a missing id raises an error whose message uses the quoted
    // description, so the layout ids and the field names must stay in step.
    view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title_view, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.my_head_img, "field 'my_head_img' and method 'onClick'");
    target.my_head_img = finder.castView(view, R.id.my_head_img, "field 'my_head_img'");
    // Clicks go through a debouncing listener, so a rapid second tap is dropped before
    // target.onClick runs; the switch in onClick tells the ids apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_name_tv, "field 'my_name_tv'");
    target.my_name_tv = finder.castView(view, R.id.my_name_tv, "field 'my_name_tv'");
    view = finder.findRequiredView(source, R.id.my_carnum_tv, "field 'mTextCarNum'");
    target.mTextCarNum = finder.castView(view, R.id.my_carnum_tv, "field 'mTextCarNum'");
    view = finder.findRequiredView(source, R.id.version_badge, "field 'mVersionBadge'");
    // No cast is needed here because the field is declared as a plain View.
    target.mVersionBadge = view;
    view = finder.findRequiredView(source, R.id.version_text, "field 'mTextVersion'");
    target.mTextVersion = finder.castView(view, R.id.version_text, "field 'mTextVersion'");
    // The logout button is only bound as a field; its click listener is set by the activity itself
    // in initViews.
    view = finder.findRequiredView(source, R.id.btn_logout, "field 'mBtnLogout'");
    target.mBtnLogout = finder.castView(view, R.id.btn_logout, "field 'mBtnLogout'");
    view = finder.findRequiredView(source, R.id.user_center, "field 'mTvUserCenter' and method 'onClick'");
    target.mTvUserCenter = finder.castView(view, R.id.user_center, "field 'mTvUserCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back, trips, version, detail and car info ids are never stored in fields, only given the
    // forwarding listener.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xingcheng, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.version, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_detailinfo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.car_info, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the fields; the listeners attached in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mTitleView = null;
    target.my_head_img = null;
    target.my_name_tv = null;
    target.mTextCarNum = null;
    target.mVersionBadge = null;
    target.mTextVersion = null;
    target.mBtnLogout = null;
    target.mTvUserCenter = null;
  }
}
