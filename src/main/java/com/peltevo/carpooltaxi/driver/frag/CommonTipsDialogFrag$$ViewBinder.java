/*
 * Binds the views of CommonTipsDialogFrag for ButterKnife. bind finds each of the six required
 * views by id in the source, casts it to its field's type and stores it in the matching public
 * field of the target. The description strings name the field in any failure for a missing or
 * wrongly typed view. unbind nulls the same six fields so the fragment no longer holds the views.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.R;

public class CommonTipsDialogFrag$$ViewBinder<T extends com.peltevo.carpooltaxi.driver.frag.CommonTipsDialogFrag>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.nrgpddlg_middle_container, "field 'nrgpddlg_middle_container'");
        target.nrgpddlg_middle_container = (ViewGroup) finder.castView(view, R.id.nrgpddlg_middle_container,
                "field 'nrgpddlg_middle_container'");
        view = finder.findRequiredView(source, R.id.newrgpd_commtip_dlg_title, "field 'newrgpd_commtip_dlg_title'");
        target.newrgpd_commtip_dlg_title = (TextView) finder.castView(view, R.id.newrgpd_commtip_dlg_title,
                "field 'newrgpd_commtip_dlg_title'");
        view = finder.findRequiredView(source, R.id.newrgpd_commtip_dlg_content, "field 'newrgpd_commtip_dlg_content'");
        target.newrgpd_commtip_dlg_content = (TextView) finder.castView(view, R.id.newrgpd_commtip_dlg_content,
                "field 'newrgpd_commtip_dlg_content'");
        view = finder.findRequiredView(source, R.id.newrgpd_dlg_leftbt, "field 'newrgpd_dlg_leftbt'");
        target.newrgpd_dlg_leftbt = (TextView) finder.castView(view, R.id.newrgpd_dlg_leftbt, "field 'newrgpd_dlg_leftbt'");
        view = finder.findRequiredView(source, R.id.newrgpd_dlg_rightbt, "field 'newrgpd_dlg_rightbt'");
        target.newrgpd_dlg_rightbt = (TextView) finder.castView(view, R.id.newrgpd_dlg_rightbt, "field 'newrgpd_dlg_rightbt'");
        view = finder.findRequiredView(source, R.id.newrgpd_dlg_midbt, "field 'newrgpd_dlg_midbt'");
        target.newrgpd_dlg_midbt = (TextView) finder.castView(view, R.id.newrgpd_dlg_midbt, "field 'newrgpd_dlg_midbt'");
    }

    @Override
    public void unbind(T target) {
        target.nrgpddlg_middle_container = null;
        target.newrgpd_commtip_dlg_title = null;
        target.newrgpd_commtip_dlg_content = null;
        target.newrgpd_dlg_leftbt = null;
        target.newrgpd_dlg_rightbt = null;
        target.newrgpd_dlg_midbt = null;
    }
}
