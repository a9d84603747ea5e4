/*
 * Copies view references from an inflated layout into the fields of a MyServiceScoreActivity, and
 * clears them again. For each of 18 fields, bind looks up the view by resource id and then casts
 * it to that field's declared type, so a missing id or a wrong widget type fails during binding.
 * unbind sets the same 18 fields back to null, so the two methods must change together whenever a
 * field is added or removed.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.view.MesureListView;
import com.peltevo.carpooltaxi.driver.view.ServiceScoreProgressBar;
import com.peltevo.carpooltaxi.driver.view.TitleView;

/**
 * The bound on T lets one binder serve MyServiceScoreActivity or any subclass, because each
 * assignment only needs the fields declared there.
 */
public class MyServiceScoreActivity$$ViewBinder<T extends MyServiceScoreActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in. The single local view is reused for every
   * lookup, and each description string names its field so that a failed lookup reports which
   * field it was.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup and cast pair repeats the resource id: the first call finds the view and the
    // second casts it to the assigned field's type, for example TitleView for mTitleView.
    view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title_view, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.driver_score_rule_tv, "field 'mDriverScoreRuleTv'");
    target.mDriverScoreRuleTv = finder.castView(view, R.id.driver_score_rule_tv, "field 'mDriverScoreRuleTv'");
    view = finder.findRequiredView(source, R.id.tv_score_rule, "field 'mTvScoreRule'");
    target.mTvScoreRule = finder.castView(view, R.id.tv_score_rule, "field 'mTvScoreRule'");
    view = finder.findRequiredView(source, R.id.driver_score_update_time_tv, "field 'mDriverScoreUpdateTimeTv'");
    target.mDriverScoreUpdateTimeTv = finder.castView(view, R.id.driver_score_update_time_tv, "field 'mDriverScoreUpdateTimeTv'");
    view = finder.findRequiredView(source, R.id.driver_score_value_tv, "field 'mDriverScoreValueTv'");
    target.mDriverScoreValueTv = finder.castView(view, R.id.driver_score_value_tv, "field 'mDriverScoreValueTv'");
    view = finder.findRequiredView(source, R.id.driver_score_rank_tv, "field 'mDriverScoreRankTv'");
    target.mDriverScoreRankTv = finder.castView(view, R.id.driver_score_rank_tv, "field 'mDriverScoreRankTv'");
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tv_comment_list, "field 'mTvCommentList'");
    target.mTvCommentList = finder.castView(view, R.id.tv_comment_list, "field 'mTvCommentList'");
    view = finder.findRequiredView(source, R.id.tv_complain_list, "field 'mTvComplainList'");
    target.mTvComplainList = finder.castView(view, R.id.tv_complain_list, "field 'mTvComplainList'");
    view = finder.findRequiredView(source, R.id.progress_service_score, "field 'mServiceScoreProgressBar'");
    target.mServiceScoreProgressBar = finder.castView(view, R.id.progress_service_score, "field 'mServiceScoreProgressBar'");
    // The field name getmTvComplainListNote is used as the activity declares it, and the
    // description string repeats it so errors name that field.
    view = finder.findRequiredView(source, R.id.tv_complain_list_note, "field 'getmTvComplainListNote'");
    target.getmTvComplainListNote = finder.castView(view, R.id.tv_complain_list_note, "field 'getmTvComplainListNote'");
    view = finder.findRequiredView(source, R.id.tv_service_score_record, "field 'mTvServiceScoreRecord'");
    target.mTvServiceScoreRecord = finder.castView(view, R.id.tv_service_score_record, "field 'mTvServiceScoreRecord'");
    view = finder.findRequiredView(source, R.id.tv_detail_score, "field 'mTvDetailScore'");
    target.mTvDetailScore = finder.castView(view, R.id.tv_detail_score, "field 'mTvDetailScore'");
    view = finder.findRequiredView(source, R.id.tv_detail_order_score, "field 'mTvDetailOrderScore'");
    target.mTvDetailOrderScore = finder.castView(view, R.id.tv_detail_order_score, "field 'mTvDetailOrderScore'");
    view = finder.findRequiredView(source, R.id.tv_detail_ts_score, "field 'mTvDetailTsScore'");
    target.mTvDetailTsScore = finder.castView(view, R.id.tv_detail_ts_score, "field 'mTvDetailTsScore'");
    view = finder.findRequiredView(source, R.id.tv_detail_zs_score, "field 'mTvDetailZsScore'");
    target.mTvDetailZsScore = finder.castView(view, R.id.tv_detail_zs_score, "field 'mTvDetailZsScore'");
    view = finder.findRequiredView(source, R.id.tv_detail_bc_score, "field 'mTvDetailBcScore'");
    target.mTvDetailBcScore = finder.castView(view, R.id.tv_detail_bc_score, "field 'mTvDetailBcScore'");
    // mLayoutComplainList is declared as a plain View, so no cast step is needed and the found
    // view is assigned directly.
    view = finder.findRequiredView(source, R.id.layout_complain_list, "field 'mLayoutComplainList'");
    target.mLayoutComplainList = view;
  }

  /**
   * Clears every field that bind set, so the activity holds no view references after unbinding;
   * any field added to bind needs a matching null here.
   */
  @Override public void unbind(T target) {
    target.mTitleView = null;
    target.mDriverScoreRuleTv = null;
    target.mTvScoreRule = null;
    target.mDriverScoreUpdateTimeTv = null;
    target.mDriverScoreValueTv = null;
    target.mDriverScoreRankTv = null;
    target.mListView = null;
    target.mTvCommentList = null;
    target.mTvComplainList = null;
    target.mServiceScoreProgressBar = null;
    target.getmTvComplainListNote = null;
    target.mTvServiceScoreRecord = null;
    target.mTvDetailScore = null;
    target.mTvDetailOrderScore = null;
    target.mTvDetailTsScore = null;
    target.mTvDetailZsScore = null;
    target.mTvDetailBcScore = null;
    target.mLayoutComplainList = null;
  }
}
