/*
 * Fallback view model with an empty init, used by createViewModel when it finds no type argument.
 */
package net.calronix.lazy.view.activity;

import android.app.Application;

public class NoneActivityViewModel extends BaseActivityViewModel {
    public NoneActivityViewModel(Application application) {
        super(application);
    }

    @Override
    public void init() {

    }
}
