/*
 * Base for pages without their own view model; createViewModel falls back to
 * NoneActivityViewModel.
 */
package net.calronix.lazy.view.activity;

import android.databinding.ViewDataBinding;

public abstract class BaseActivitySimple extends BaseActivity<ViewDataBinding, NoneActivityViewModel> {
}
