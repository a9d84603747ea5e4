/*
 * Binds the title view and rule text view of MyServiceRuleActivity into its package-visible
 * fields, and clears both on unbind. Each lookup uses findRequiredView, with the field name as the
 * description reported when the view is missing, then castView to the field's type.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.view.TitleView;

public class MyServiceRuleActivity$$ViewBinder<T extends com.peltevo.carpooltaxi.driver.activity.MyServiceRuleActivity>
    implements ButterKnife.ViewBinder<T>{
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source){
    View view;
    view = (View) finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
    target.mTitleView = (TitleView) finder.castView(view, R.id.title_view, "field 'mTitleView'");
    view = (View) finder.findRequiredView(source, R.id.service_rule_tv, "field 'mServiceRuleTv'");
    target.mServiceRuleTv = (TextView) finder.castView(view, R.id.service_rule_tv, "field 'mServiceRuleTv'");
  }

  @Override
  public void unbind(final T target){
    target.mTitleView = null;
    target.mServiceRuleTv = null;
  }
}
