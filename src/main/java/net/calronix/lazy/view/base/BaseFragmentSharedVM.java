/*
 * Abstract ViewModel tied to the Application, serving as the base for view models shared between
 * fragments.
 */
package net.calronix.lazy.view.base;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;

/**
 * Fragment 之间共享的 ViewModel
 */
public abstract  class BaseFragmentSharedVM extends AndroidViewModel{


    public BaseFragmentSharedVM(Application application) {
        super(application);
    }
}
