/*
 * Fragment host preset with a plain binding and NoneFragmentsActivityViewModel.
 */
package net.calronix.lazy.view.fragmentactivity;

import android.databinding.ViewDataBinding;

public abstract class BaseFragmentsActivitySimple extends BaseFragmentsActivity<ViewDataBinding,NoneFragmentsActivityViewModel> {


}
