/*
 * Adds fragment-to-fragment navigation to the base actions; BaseFragment passes it on to the host
 * activity.
 */
package net.calronix.lazy.view.fragment;

import net.calronix.lazy.view.AI;
import net.calronix.lazy.view.base.IBaseAction;

public interface IBaseFragmentAction extends IBaseAction {

    void startOtherFragmentAction(AI builder);
}
