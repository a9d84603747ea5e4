package net.calronix.lazy.view;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * AppCompat activity that is an RxLifecycle LifecycleProvider of ActivityEvent.
 */
public abstract class RxActivity extends RxAppCompatActivity {
}
