/*
 * Base view model for fragments, whose UI-change object BaseFragment observes and routes to
 * navigation and ext-layout actions.
 */
package net.calronix.lazy.view.fragment;

import android.app.Application;
import android.support.annotation.NonNull;

import net.calronix.lazy.view.base.BaseViewModel;

public abstract class BaseFragmentViewModel extends BaseViewModel {
    /**
     * Per-instance channel set, which adds the other-fragment channel to the base UI-change
     * actions.
     */
    public BaseUIChangeFragmentAction uiChange = new BaseUIChangeFragmentAction();

    public BaseFragmentViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public BaseUIChangeFragmentAction getUIChangeAction()
    {
        return uiChange;
    }
}
