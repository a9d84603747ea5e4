/*
 * Request to switch fragments, implemented by both view model and activity.
 */
package net.calronix.lazy.view.fragmentactivity;

import net.calronix.lazy.view.AI;
import net.calronix.lazy.view.base.IBaseAction;

public interface IBaseFragmentsActivityAction extends IBaseAction {
    void startOtherFragmentAction(AI ai);
}
