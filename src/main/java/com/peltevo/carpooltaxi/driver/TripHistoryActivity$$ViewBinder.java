/*
 * Wires the views of TripHistoryActivity's layout into its public fields and routes clicks on the
 * two tab layouts to target.onClick. unbind clears the same six fields so the views are no longer
 * referenced. bind must run after the layout is set, because every lookup is required.
 */
package com.peltevo.carpooltaxi.driver;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltevo.carpooltaxi.driver.view.TitleView;

public class TripHistoryActivity$$ViewBinder<T extends TripHistoryActivity> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        // findRequiredView throws if the id is missing, naming the field in the message. castView
        // then casts the result to the field's type.
        target.mTitleView = (TitleView) finder.castView((View) finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'"), R.id.title_view, "field 'mTitleView'");
        target.btn_chengji = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.btn_chengji, "field 'btn_chengji'"), R.id.btn_chengji, "field 'btn_chengji'");
        target.btn_chengnei = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.btn_chengnei, "field 'btn_chengnei'"), R.id.btn_chengnei, "field 'btn_chengnei'");
        target.mViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'"), R.id.view_pager, "field 'mViewPager'");
        View view;
        view = (View) finder.findRequiredView(source, R.id.layout_chengji, "field 'layout_chengji' and method 'onClick'");
        target.layout_chengji = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous debounced
        // click has been handled. The debounce state is shared across all such listeners.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onClick(clicked);
            }
        });
        // The same view variable is reused, so each tab gets its own listener while both forward
        // to the single onClick.
        view = (View) finder.findRequiredView(source, R.id.layout_chengnei, "field 'layout_chengnei' and method 'onClick'");
        target.layout_chengnei = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind(T target)
    {
        target.mTitleView = null;
        target.btn_chengji = null;
        target.btn_chengnei = null;
        target.mViewPager = null;
        target.layout_chengji = null;
        target.layout_chengnei = null;
    }
}
