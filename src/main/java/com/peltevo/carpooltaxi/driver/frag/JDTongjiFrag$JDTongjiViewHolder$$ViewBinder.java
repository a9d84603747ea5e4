/*
 * Binds the four text cells of a JDTongjiViewHolder row to their views and releases them again.
 * bind looks up each id in the source hierarchy through the ButterKnife finder, casts the view to
 * TextView and stores it on the holder; unbind sets the same four fields back to null.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.R;

public class JDTongjiFrag$JDTongjiViewHolder$$ViewBinder<T extends JDTongjiFrag.JDTongjiViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each lookup is required, so a row layout without one of these ids stops binding with the
        // quoted field description instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.jdtongji_date, "field 'dateView'");
        target.dateView = (TextView) finder.castView(view, R.id.jdtongji_date, "field 'dateView'");
        view = finder.findRequiredView(source, R.id.jdtongji_jdnum, "field 'jdView'");
        target.jdView = (TextView) finder.castView(view, R.id.jdtongji_jdnum, "field 'jdView'");
        view = finder.findRequiredView(source, R.id.jdtongji_bindnum, "field 'bindView'");
        target.bindView = (TextView) finder.castView(view, R.id.jdtongji_bindnum, "field 'bindView'");
        view = finder.findRequiredView(source, R.id.jdtongji_xiaohaonum, "field 'xiaohaoView'");
        target.xiaohaoView = (TextView) finder.castView(view, R.id.jdtongji_xiaohaonum, "field 'xiaohaoView'");
    }

    /**
     * Clearing every field lets the holder stop referencing its views once the binding ends.
     */
    @Override public void unbind(T target) {
        target.dateView = null;
        target.jdView = null;
        target.bindView = null;
        target.xiaohaoView = null;
    }
}
