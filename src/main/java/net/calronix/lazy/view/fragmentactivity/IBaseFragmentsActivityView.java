/*
 * View contract for fragment hosts: the host chooses stack or flat-list handling and names the
 * container view that receives the fragments.
 */
package net.calronix.lazy.view.fragmentactivity;

import android.databinding.ViewDataBinding;

import net.calronix.lazy.view.base.IBaseView;
import net.calronix.lazy.view.base.IFragmentsShareVM;

public interface IBaseFragmentsActivityView<V extends ViewDataBinding, VM extends BaseFragmentsActivityViewModel>
    extends IBaseView<V, VM>, IFragmentsShareVM {
    boolean isStackModel();
    int getContainerId();

}
