/*
 * Wires the views of an inflated area-selection dialog layout into the public fields of a
 * NewRGPDAreaDlgFrag, and clears them again. ButterKnife calls bind with a Finder and a source
 * view. Each field is looked up by its resource id, cast to the field's declared type and
 * assigned. unbind sets the same fields back to null. The fields form a fixed grid: a bottom
 * container, a title, three buttons and two group layouts, then six rows, each a container with
 * four tag text views and one input view. bind must run before the fragment reads any of these
 * fields.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.R;

/**
 * Generic in T, so the same binder serves NewRGPDAreaDlgFrag and any subclass. It touches only
 * fields declared on that fragment, so renaming or retyping a field there also needs the matching
 * lines here.
 */
public class NewRGPDAreaDlgFrag$$ViewBinder<T extends NewRGPDAreaDlgFrag> implements ButterKnife.ViewBinder<T> {
    /**
     * Binding follows the layout grid: header and buttons first, then for each row n from 0 to 5
     * its container layoutn, its four tag views arean0 to arean3 and its inputn view. Every lookup
     * is required, so the first id missing from the source aborts the whole bind, and fields
     * assigned before it stay set.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Scratch holder reused for each lookup result; it is typed as plain View until castView
        // narrows it to the field's type.
        View view;
        // findRequiredView throws rather than returning null when the id is not in the source
        // hierarchy. The quoted string names the field in that error, so a broken layout points
        // straight at the missing id.
        view = finder.findRequiredView(source, R.id.nrgpddlg_bottom_container, "field 'nrgpddlg_bottom_container'");
        // castView infers the target type from the assignment, here a ViewGroup. A mismatch
        // between the layout's view class and the field type is reported as an error naming the
        // field.
        target.nrgpddlg_bottom_container = finder.castView(view, R.id.nrgpddlg_bottom_container, "field 'nrgpddlg_bottom_container'");
        view = finder.findRequiredView(source, R.id.newrgpd_areaselect_dlg_title, "field 'newrgpd_areaselect_dlg_title'");
        target.newrgpd_areaselect_dlg_title = finder.castView(view, R.id.newrgpd_areaselect_dlg_title, "field 'newrgpd_areaselect_dlg_title'");
        view = finder.findRequiredView(source, R.id.newrgpd_dlg_leftbt, "field 'newrgpd_dlg_leftbt'");
        target.newrgpd_dlg_leftbt = finder.castView(view, R.id.newrgpd_dlg_leftbt, "field 'newrgpd_dlg_leftbt'");
        view = finder.findRequiredView(source, R.id.newrgpd_dlg_midbt, "field 'newrgpd_dlg_midbt'");
        target.newrgpd_dlg_midbt = finder.castView(view, R.id.newrgpd_dlg_midbt, "field 'newrgpd_dlg_midbt'");
        view = finder.findRequiredView(source, R.id.newrgpd_dlg_rightbt, "field 'newrgpd_dlg_rightbt'");
        target.newrgpd_dlg_rightbt = finder.castView(view, R.id.newrgpd_dlg_rightbt, "field 'newrgpd_dlg_rightbt'");
        // Both group layouts are LinearLayout fields, so the layout must declare a LinearLayout or
        // a subclass at these ids, or the cast fails.
        view = finder.findRequiredView(source, R.id.newrgpd_areaselect_dlg_group_layout, "field 'newrgpd_areaselect_dlg_group_layout'");
        target.newrgpd_areaselect_dlg_group_layout = finder.castView(view, R.id.newrgpd_areaselect_dlg_group_layout, "field 'newrgpd_areaselect_dlg_group_layout'");
        view = finder.findRequiredView(source, R.id.newrgpd_areaselect_dlg_addr_layout, "field 'newrgpd_areaselect_dlg_addr_layout'");
        target.newrgpd_areaselect_dlg_addr_layout = finder.castView(view, R.id.newrgpd_areaselect_dlg_addr_layout, "field 'newrgpd_areaselect_dlg_addr_layout'");
        // Row 0 of six identical blocks. Each block binds one row container, its four tag views
        // and one input view, and only the ids differ between blocks.
        view = finder.findRequiredView(source, R.id.newrgpd_dlg_area_layout0, "field 'newrgpd_dlg_area_layout0'");
        target.newrgpd_dlg_area_layout0 = finder.castView(view, R.id.newrgpd_dlg_area_layout0, "field 'newrgpd_dlg_area_layout0'");
        view = finder.findRequiredView(source, R.id.newrgpd_dlg_area_area00, "field 'newrgpd_dlg_area_area00'");
        target.newrgpd_dlg_area_area00 = finder.castView(view, R.id.newrgpd_dlg_area_area00, "field 'newrgpd_dlg_area_area00'");
        view = finder.findRequiredView(source, R.id.newrgpd_dlg_area_area01, "field 'newrgpd_dlg_area_area01'");
        target.newrgpd_dlg_area_area01 = finder.castView(view, R.id.newrgpd_dlg_area_area01, "field 'newrgpd_dlg_area_area01'");
        view = finder.findRequiredView(source, R.id.newrgpd_dlg_area_area02, "field 'newrgpd_dlg_area_area02'");
        target.newrgpd_dlg_area_area02 = finder.castView(view, R.id.newrgpd_dlg_area_area02, "field 'newrgpd_dlg_area_area02'");
        view = finder.findRequiredView(source, R.id.newrgpd_dlg_area_area03, "field 'newrgpd_dlg_area_area03'");
        target.newrgpd_dlg_area_area03 = finder.castView(view, R.id.newrgpd_dlg_area_area03, "field 'newrgpd_dlg_area_area03'");
        view = finder.findRequiredView(source, R.id.newrgpd_dlg_area_input0, "field 'newrgpd_dlg_area_input0'");
        // Input views are stored without castView because the field type is plain View, so any
        // view class at this id is accepted.
        target.newrgpd_dlg_area_input0 = view;
        // Row 1 has the same shape as row 0, with ids layout1, area10 to area13 and input1.
        view = finder.findRequiredView(source, R.id.newrgpd_dlg_area_layout1, "field 'newrgpd_dlg_area_layout1'");
        target.newrgpd_dlg_area_layout1 = finder.castView(view, R.id.newrgpd_dlg_area_layout1, "field 'newrgpd_dlg_area_layout1'");
        view = finder.findRequiredView(source, R.id.newrgpd_dlg_area_area10, "field 'newrgpd_dlg_area_area10'");
        target.newrgpd_dlg_area_area10 = finder.castView(view, R.id.newrgpd_dlg_area_area10, "field 'newrgpd_dlg_area_area10'");
        view = finder.findRequiredView(source, R.id.newrgpd_dlg_area_area11, "field 'newrgpd_dlg_area_area11'");
        target.newrgpd_dlg_area_area11 = finder.castView(view, R.id.newrgpd_dlg_area_area11, "field 'newrgpd_dlg_area_area11'");
        view = finder.findRequiredView(source, R.id.newrgpd_dlg_area_area12, "field 'newrgpd_dlg_area_area12'");
        target.newrgpd_dlg_area_area12 = finder.castView(view, R.id.newrgpd_dlg_area_area12, "field 'newrgpd_dlg_area_area12'");
        view = finder.findRequiredView(source, R.id.newrgpd_dlg_area_area13, "field 'newrgpd_dlg_area_area13'");
        target.newrgpd_dlg_area_area13 = finder.castView(view, R.id.newrgpd_dlg_area_area13, "field 'newrgpd_dlg_area_area13'");
        view = finder.findRequiredView(source, R.id.newrgpd_dlg_area_input1, "field 'newrgpd_dlg_area_input1'");
        target.newrgpd_dlg_area_input1 = view;
        // Row 2 block: layout2, area20 to area23, input2.
        view = finder.findRequiredView(source, R.id.newrgpd_dlg_area_layout2, "field 'newrgpd_dlg_area_layout2'");
        target.newrgpd_dlg_area_layout2 = finder.castView(view, R.id.newrgpd_dlg_area_layout2, "field 'newrgpd_dlg_area_layout2'");
        view = finder.findRequiredView(source, R.id.newrgpd_dlg_area_area20, "field 'newrgpd_dlg_area_area20'");
        target.newrgpd_dlg_area_area20 = finder.castView(view, R.id.newrgpd_dlg_area_area20, "field 'newrgpd_dlg_area_area20'");
        view = finder.findRequiredView(source, R.id.newrgpd_dlg_area_area21, "field 'newrgpd_dlg_area_area21'");
        target.newrgpd_dlg_area_area21 = finder.castView(view, R.id.newrgpd_dlg_area_area21, "field 'newrgpd_dlg_area_area21'");
        view = finder.findRequiredView(source, R.id.newrgpd_dlg_area_area22, "field 'newrgpd_dlg_area_area22'");
        target.newrgpd_dlg_area_area22 = finder.castView(view, R.id.newrgpd_dlg_area_area22, "field 'newrgpd_dlg_area_area22'");
        view = finder.findRequiredView(source, R.id.newrgpd_dlg_area_area23, "field 'newrgpd_dlg_area_area23'");
        target.newrgpd_dlg_area_area23 = finder.castView(view, R.id.newrgpd_dlg_area_area23, "field 'newrgpd_dlg_area_area23'");
        view = finder.findRequiredView(source, R.id.newrgpd_dlg_area_input2, "field 'newrgpd_dlg_area_input2'");
        target.newrgpd_dlg_area_input2 = view;
        // Row 3 block: layout3, area30 to area33, input3.
        view = finder.findRequiredView(source, R.id.newrgpd_dlg_area_layout3, "field 'newrgpd_dlg_area_layout3'");
        target.newrgpd_dlg_area_layout3 = finder.castView(view, R.id.newrgpd_dlg_area_layout3, "field 'newrgpd_dlg_area_layout3'");
        view = finder.findRequiredView(source, R.id.newrgpd_dlg_area_area30, "field 'newrgpd_dlg_area_area30'");
        target.newrgpd_dlg_area_area30 = finder.castView(view, R.id.newrgpd_dlg_area_area30, "field 'newrgpd_dlg_area_area30'");
        view = finder.findRequiredView(source, R.id.newrgpd_dlg_area_area31, "field 'newrgpd_dlg_area_area31'");
        target.newrgpd_dlg_area_area31 = finder.castView(view, R.id.newrgpd_dlg_area_area31, "field 'newrgpd_dlg_area_area31'");
        view = finder.findRequiredView(source, R.id.newrgpd_dlg_area_area32, "field 'newrgpd_dlg_area_area32'");
        target.newrgpd_dlg_area_area32 = finder.castView(view, R.id.newrgpd_dlg_area_area32, "field 'newrgpd_dlg_area_area32'");
        view = finder.findRequiredView(source, R.id.newrgpd_dlg_area_area33, "field 'newrgpd_dlg_area_area33'");
        target.newrgpd_dlg_area_area33 = finder.castView(view, R.id.newrgpd_dlg_area_area33, "field 'newrgpd_dlg_area_area33'");
        view = finder.findRequiredView(source, R.id.newrgpd_dlg_area_input3, "field 'newrgpd_dlg_area_input3'");
        target.newrgpd_dlg_area_input3 = view;
        // Row 4 block: layout4, area40 to area43, input4.
        view = finder.findRequiredView(source, R.id.newrgpd_dlg_area_layout4, "field 'newrgpd_dlg_area_layout4'");
        target.newrgpd_dlg_area_layout4 = finder.castView(view, R.id.newrgpd_dlg_area_layout4, "field 'newrgpd_dlg_area_layout4'");
        view = finder.findRequiredView(source, R.id.newrgpd_dlg_area_area40, "field 'newrgpd_dlg_area_area40'");
        target.newrgpd_dlg_area_area40 = finder.castView(view, R.id.newrgpd_dlg_area_area40, "field 'newrgpd_dlg_area_area40'");
        view = finder.findRequiredView(source, R.id.newrgpd_dlg_area_area41, "field 'newrgpd_dlg_area_area41'");
        target.newrgpd_dlg_area_area41 = finder.castView(view, R.id.newrgpd_dlg_area_area41, "field 'newrgpd_dlg_area_area41'");
        view = finder.findRequiredView(source, R.id.newrgpd_dlg_area_area42, "field 'newrgpd_dlg_area_area42'");
        target.newrgpd_dlg_area_area42 = finder.castView(view, R.id.newrgpd_dlg_area_area42, "field 'newrgpd_dlg_area_area42'");
        view = finder.findRequiredView(source, R.id.newrgpd_dlg_area_area43, "field 'newrgpd_dlg_area_area43'");
        target.newrgpd_dlg_area_area43 = finder.castView(view, R.id.newrgpd_dlg_area_area43, "field 'newrgpd_dlg_area_area43'");
        view = finder.findRequiredView(source, R.id.newrgpd_dlg_area_input4, "field 'newrgpd_dlg_area_input4'");
        target.newrgpd_dlg_area_input4 = view;
        // Row 5 is the last row; its four tag views fill the final slots, 20 to 23, of the
        // fragment's tag array.
        view = finder.findRequiredView(source, R.id.newrgpd_dlg_area_layout5, "field 'newrgpd_dlg_area_layout5'");
        target.newrgpd_dlg_area_layout5 = finder.castView(view, R.id.newrgpd_dlg_area_layout5, "field 'newrgpd_dlg_area_layout5'");
        view = finder.findRequiredView(source, R.id.newrgpd_dlg_area_area50, "field 'newrgpd_dlg_area_area50'");
        target.newrgpd_dlg_area_area50 = finder.castView(view, R.id.newrgpd_dlg_area_area50, "field 'newrgpd_dlg_area_area50'");
        view = finder.findRequiredView(source, R.id.newrgpd_dlg_area_area51, "field 'newrgpd_dlg_area_area51'");
        target.newrgpd_dlg_area_area51 = finder.castView(view, R.id.newrgpd_dlg_area_area51, "field 'newrgpd_dlg_area_area51'");
        view = finder.findRequiredView(source, R.id.newrgpd_dlg_area_area52, "field 'newrgpd_dlg_area_area52'");
        target.newrgpd_dlg_area_area52 = finder.castView(view, R.id.newrgpd_dlg_area_area52, "field 'newrgpd_dlg_area_area52'");
        view = finder.findRequiredView(source, R.id.newrgpd_dlg_area_area53, "field 'newrgpd_dlg_area_area53'");
        target.newrgpd_dlg_area_area53 = finder.castView(view, R.id.newrgpd_dlg_area_area53, "field 'newrgpd_dlg_area_area53'");
        // Last required lookup; reaching the end of bind means every bound field holds a view.
        view = finder.findRequiredView(source, R.id.newrgpd_dlg_area_input5, "field 'newrgpd_dlg_area_input5'");
        target.newrgpd_dlg_area_input5 = view;
    }

    /**
     * Releases every field assigned in bind by setting it to null, with no lookups, so it can run
     * after the view hierarchy is gone. The list must stay in step with bind, since a field left
     * out here keeps its view reachable from the fragment.
     */
    @Override
    public void unbind(T target) {
        // The order mirrors bind but does not matter, because each line is an independent
        // assignment.
        target.nrgpddlg_bottom_container = null;
        target.newrgpd_areaselect_dlg_title = null;
        target.newrgpd_dlg_leftbt = null;
        target.newrgpd_dlg_midbt = null;
        target.newrgpd_dlg_rightbt = null;
        target.newrgpd_areaselect_dlg_group_layout = null;
        target.newrgpd_areaselect_dlg_addr_layout = null;
        // Row fields are cleared row by row: the container first, then its four tag views and its
        // input view.
        target.newrgpd_dlg_area_layout0 = null;
        target.newrgpd_dlg_area_area00 = null;
        target.newrgpd_dlg_area_area01 = null;
        target.newrgpd_dlg_area_area02 = null;
        target.newrgpd_dlg_area_area03 = null;
        target.newrgpd_dlg_area_input0 = null;
        target.newrgpd_dlg_area_layout1 = null;
        target.newrgpd_dlg_area_area10 = null;
        target.newrgpd_dlg_area_area11 = null;
        target.newrgpd_dlg_area_area12 = null;
        target.newrgpd_dlg_area_area13 = null;
        target.newrgpd_dlg_area_input1 = null;
        target.newrgpd_dlg_area_layout2 = null;
        target.newrgpd_dlg_area_area20 = null;
        target.newrgpd_dlg_area_area21 = null;
        target.newrgpd_dlg_area_area22 = null;
        target.newrgpd_dlg_area_area23 = null;
        target.newrgpd_dlg_area_input2 = null;
        target.newrgpd_dlg_area_layout3 = null;
        target.newrgpd_dlg_area_area30 = null;
        target.newrgpd_dlg_area_area31 = null;
        target.newrgpd_dlg_area_area32 = null;
        target.newrgpd_dlg_area_area33 = null;
        target.newrgpd_dlg_area_input3 = null;
        target.newrgpd_dlg_area_layout4 = null;
        target.newrgpd_dlg_area_area40 = null;
        target.newrgpd_dlg_area_area41 = null;
        target.newrgpd_dlg_area_area42 = null;
        target.newrgpd_dlg_area_area43 = null;
        target.newrgpd_dlg_area_input4 = null;
        target.newrgpd_dlg_area_layout5 = null;
        target.newrgpd_dlg_area_area50 = null;
        target.newrgpd_dlg_area_area51 = null;
        target.newrgpd_dlg_area_area52 = null;
        target.newrgpd_dlg_area_area53 = null;
        // Final field. After this line, the fragment's areaTvs, areaLayoutViews and areaInputViews
        // would return arrays of nulls.
        target.newrgpd_dlg_area_input5 = null;
    }
}
