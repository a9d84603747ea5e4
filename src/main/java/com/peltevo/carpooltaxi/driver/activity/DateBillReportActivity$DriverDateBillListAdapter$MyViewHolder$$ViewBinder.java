/*
 * Connects the views of one bill-report list row to the public fields of DateBillReportActivity's
 * row holder, and later detaches them. bind looks up each id in the source through the ButterKnife
 * finder and assigns the view to the holder; unbind sets the same seventeen fields back to null. A
 * row has a step label plus two trip panels with matching view sets, suffixed 1 and 2, which the
 * adapter fills from two consecutive bills.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.R;

/**
 * ButterKnife locates this binder from the holder's class name. The holder's constructor calls
 * ButterKnife.bind and catches any exception, so a lookup that fails here leaves the remaining
 * fields null instead of crashing.
 */
public class DateBillReportActivity$DriverDateBillListAdapter$MyViewHolder$$ViewBinder<T extends DateBillReportActivity.DriverDateBillListAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is absent, and castView fails when the view is not a
        // TextView; the quoted field name goes into that error message.
        target.tvStep = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_step, "field 'tvStep'"), R.id.tv_step, "field 'tvStep'");
        // Trip panels stay plain View with no cast, since the adapter only toggles their
        // visibility.
        target.layoutTrip1 = (View) finder.findRequiredView(source, R.id.layout_trip_1, "field 'layoutTrip1'");
        target.tvLine1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_line_1, "field 'tvLine1'"), R.id.tv_line_1, "field 'tvLine1'");
        target.tvMoneyDetail1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_money_detail_1, "field 'tvMoneyDetail1'"), R.id.tv_money_detail_1, "field 'tvMoneyDetail1'");
        target.tvMoneyTotal1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_money_total_1, "field 'tvMoneyTotal1'"), R.id.tv_money_total_1, "field 'tvMoneyTotal1'");
        target.tvPersonNum1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_person_num_1, "field 'tvPersonNum1'"), R.id.tv_person_num_1, "field 'tvPersonNum1'");
        target.tvNote1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_note_1, "field 'tvNote1'"), R.id.tv_note_1, "field 'tvNote1'");
        // Modify and delete controls are typed as TextView, so the layout must use TextView or a
        // subclass for them.
        target.btnModify1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.btn_modify_1, "field 'btnModify1'"), R.id.btn_modify_1, "field 'btnModify1'");
        target.btnDelete1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.btn_delete_1, "field 'btnDelete1'"), R.id.btn_delete_1, "field 'btnDelete1'");
        target.layoutTrip2 = (View) finder.findRequiredView(source, R.id.layout_trip_2, "field 'layoutTrip2'");
        target.tvLine2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_line_2, "field 'tvLine2'"), R.id.tv_line_2, "field 'tvLine2'");
        target.tvMoneyDetail2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_money_detail_2, "field 'tvMoneyDetail2'"), R.id.tv_money_detail_2, "field 'tvMoneyDetail2'");
        target.tvMoneyTotal2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_money_total_2, "field 'tvMoneyTotal2'"), R.id.tv_money_total_2, "field 'tvMoneyTotal2'");
        target.tvPersonNum2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_person_num_2, "field 'tvPersonNum2'"), R.id.tv_person_num_2, "field 'tvPersonNum2'");
        target.tvNote2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_note_2, "field 'tvNote2'"), R.id.tv_note_2, "field 'tvNote2'");
        target.btnModify2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.btn_modify_2, "field 'btnModify2'"), R.id.btn_modify_2, "field 'btnModify2'");
        target.btnDelete2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.btn_delete_2, "field 'btnDelete2'"), R.id.btn_delete_2, "field 'btnDelete2'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the holder's references to the row's views, so the holder must
        // be bound again before the adapter fills it.
        target.tvStep = null;
        target.layoutTrip1 = null;
        target.tvLine1 = null;
        target.tvMoneyDetail1 = null;
        target.tvMoneyTotal1 = null;
        target.tvPersonNum1 = null;
        target.tvNote1 = null;
        target.btnModify1 = null;
        target.btnDelete1 = null;
        target.layoutTrip2 = null;
        target.tvLine2 = null;
        target.tvMoneyDetail2 = null;
        target.tvMoneyTotal2 = null;
        target.tvPersonNum2 = null;
        target.tvNote2 = null;
        target.btnModify2 = null;
        target.btnDelete2 = null;
    }
}
