/*
 * Activity view model base: it supplies the action holder whose LiveData streams
 * BaseActivity.initAction observes, plus an empty init for subclasses to fill.
 */
package net.calronix.lazy.view.activity;

import android.app.Application;

import net.calronix.lazy.view.base.BaseViewModel;

public class BaseActivityViewModel extends BaseViewModel {

    public BaseUIChangeActivityAction uiChange = new BaseUIChangeActivityAction();

    public BaseActivityViewModel(Application application) {
        super(application);
    }

    @Override
    public BaseUIChangeActivityAction getUIChangeAction() {
        return uiChange;
    }

    @Override
    public void init() {

    }
}
