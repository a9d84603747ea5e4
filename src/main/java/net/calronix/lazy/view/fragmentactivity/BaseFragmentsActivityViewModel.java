/*
 * View-model side of fragment switching: startOtherFragmentAction puts the AI request on an event
 * held by BaseUIChangeFragmentActivityAction, which BaseFragmentsActivity observes in initAction
 * and turns into the actual fragment switch.
 */
package net.calronix.lazy.view.fragmentactivity;

import android.app.Application;
import android.support.annotation.NonNull;

import net.calronix.lazy.view.AI;
import net.calronix.lazy.view.activity.BaseActivityViewModel;

public class BaseFragmentsActivityViewModel extends BaseActivityViewModel implements IBaseFragmentsActivityAction {
    public BaseUIChangeFragmentActivityAction uiChange = new BaseUIChangeFragmentActivityAction();

    public BaseFragmentsActivityViewModel(@NonNull Application application) {
        super(application);
    }

    @Override public BaseUIChangeFragmentActivityAction getUIChangeAction() {
        return uiChange;
    }

    @Override public void startOtherFragmentAction(AI ai) {
      getUIChangeAction().startOtherFragment().setValue(ai);
    }
}
