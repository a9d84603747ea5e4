/*
 * Fragment view contract that joins the base view contract with access to shared view models, and
 * bounds the view model type to BaseFragmentViewModel.
 */
package net.calronix.lazy.view.fragment;

import android.databinding.ViewDataBinding;

import net.calronix.lazy.view.base.IBaseView;
import net.calronix.lazy.view.base.IFragmentsShareVM;

public interface IBaseFragmentView<V extends ViewDataBinding,VM extends BaseFragmentViewModel>
        extends IBaseView<V,VM>,IFragmentsShareVM {

}
