/*
 * startOtherFragment passes the stored event to createLiveData and keeps whatever it returns, so
 * the view model and the observing activity go through the same field.
 */
package net.calronix.lazy.view.fragmentactivity;

import net.calronix.lazy.event.SingleLiveEvent;
import net.calronix.lazy.view.AI;
import net.calronix.lazy.view.activity.BaseUIChangeActivityAction;

public class BaseUIChangeFragmentActivityAction extends BaseUIChangeActivityAction {

    private SingleLiveEvent<AI> startOtherFragmentAction;

    public SingleLiveEvent<AI> startOtherFragment() {
        startOtherFragmentAction = createLiveData(startOtherFragmentAction);
        return startOtherFragmentAction;
    }

}
