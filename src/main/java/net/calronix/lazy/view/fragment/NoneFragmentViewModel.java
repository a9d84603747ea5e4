/*
 * Fallback view model with an empty init, used by BaseFragmentSimple and when the fragment's view
 * model type cannot be read.
 */
package net.calronix.lazy.view.fragment;

import android.app.Application;
import android.support.annotation.NonNull;

public class NoneFragmentViewModel extends BaseFragmentViewModel {

    public NoneFragmentViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void init() {

    }
}
