/*
 * Binds and releases the two views of RGPDMyDoingFrag.MyDoingViewHolder. bind looks up title_view
 * and cb_setting in the given source through ButterKnife's Finder, which fails when a required
 * view is missing, and casts each view to its field type. unbind nulls both fields so the holder
 * drops its view references.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.view.TitleView;

public class RGPDMyDoingFrag$MyDoingViewHolder$$ViewBinder<T extends RGPDMyDoingFrag.MyDoingViewHolder>
    implements ButterKnife.ViewBinder<T>
{

    public RGPDMyDoingFrag$MyDoingViewHolder$$ViewBinder()
    {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T t, Object obj)
    {
        t.title_view = (TitleView)finder.castView((View)finder.findRequiredView(obj, R.id.title_view, "field 'title_view'"), R.id.title_view, "field 'title_view'");
        t.cb_setting = (CheckBox)finder.castView((View)finder.findRequiredView(obj, R.id.cb_setting, "field 'cb_setting'"), R.id.cb_setting, "field 'cb_setting'");
    }

    @Override
    public void unbind(T t)
    {
        t.title_view = null;
        t.cb_setting = null;
    }
}
