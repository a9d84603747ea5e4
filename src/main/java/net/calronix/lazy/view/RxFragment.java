package net.calronix.lazy.view;

/**
 * Support fragment that is an RxLifecycle LifecycleProvider of FragmentEvent.
 */
public abstract class RxFragment extends com.trello.rxlifecycle2.components.support.RxFragment {
}
