/*
 * Binds the note row views for DateBillModifyNoteDialog's adapter. bind looks up tv_note and
 * btn_delete as required views in the source and casts them into the holder's tvNote and btnDelete
 * fields; unbind sets both fields back to null.
 */
package com.peltevo.carpooltaxi.driver.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.R;

public class DateBillModifyNoteDialog$DateBillListAdapter$MyViewHolder$$ViewBinder<T extends DateBillModifyNoteDialog.DateBillListAdapter.MyViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tvNote = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_note, "field 'tvNote'"), R.id.tv_note, "field 'tvNote'");
        target.btnDelete = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.btn_delete, "field 'btnDelete'"), R.id.btn_delete, "field 'btnDelete'");
    }

    @Override
    public void unbind(T target) {
        target.tvNote = null;
        target.btnDelete = null;
    }
}
