/*
 * Extends the base UI-change channels with a single-event channel carrying a route for opening
 * another fragment.
 */
package net.calronix.lazy.view.fragment;

import net.calronix.lazy.event.SingleLiveEvent;
import net.calronix.lazy.view.AI;
import net.calronix.lazy.view.base.BaseUIChangeAction;

public class BaseUIChangeFragmentAction extends BaseUIChangeAction
{
        private SingleLiveEvent<AI>  startOtherFragmentAction;

        public SingleLiveEvent<AI> startOtherFragment()
        {
                // Passes the current field to createLiveData and stores its result, so each call
                // returns the same stored channel.
                return startOtherFragmentAction = createLiveData(startOtherFragmentAction);
        }
}
