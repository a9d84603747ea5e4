/*
 * Declares no members and extends IBaseView raw, without passing its type parameters on.
 */
package net.calronix.lazy.view.activity;

import android.databinding.ViewDataBinding;

import net.calronix.lazy.view.base.IBaseView;

public interface IBaseActivityView<V extends ViewDataBinding, VM extends BaseActivityViewModel> extends IBaseView {
}
