/*
 * Shorthand base for fragments that have a binding but no view model of their own; subclasses get
 * NoneFragmentViewModel.
 */
package net.calronix.lazy.view.fragment;

import android.databinding.ViewDataBinding;

public abstract class BaseFragmentSimple extends BaseFragment<ViewDataBinding, NoneFragmentViewModel> {

}
