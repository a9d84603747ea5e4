/*
 * View model with nothing to set up, used when a fragment host declares none of its own or when
 * type resolution falls back.
 */
package net.calronix.lazy.view.fragmentactivity;

import android.app.Application;
import android.support.annotation.NonNull;

public class NoneFragmentsActivityViewModel extends BaseFragmentsActivityViewModel {


    public NoneFragmentsActivityViewModel(@NonNull Application application) {
        super(application);
    }

    @Override public void init() {

    }
}
