/*
 * Abstract Application-scoped ViewModel that turns UI requests into events on the
 * BaseUIChangeAction that the subclass supplies through getUIChangeAction. Back press, finish and
 * ext-layout show or close fire a valueless call() on the matching event, while activity starts
 * set the AI or Intent as the event's value. It also keeps an RxLifecycle provider set by
 * bindLifecycleProvider. Once added to a Lifecycle as an observer, it receives lifecycle callbacks
 * through empty hooks.
 */
package net.calronix.lazy.view.base;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Intent;

import com.trello.rxlifecycle2.LifecycleProvider;

import net.calronix.lazy.event.DisposableEvent;
import net.calronix.lazy.event.IRxBus;
import net.calronix.lazy.view.AI;

/**
 * [base ViewModel]
 */
public abstract class BaseViewModel extends AndroidViewModel implements LifecycleObserver,IBaseViewModelAction,IRxBus {

    /** RxLifecycle Provider */
    private LifecycleProvider mLifecycleProvider;

    public BaseViewModel(Application application) {
        super(application);
    }

    /**
     * Binding RxLifecycle Provider
     *
     * @param lifecycleProvider
     */
    public void bindLifecycleProvider(LifecycleProvider lifecycleProvider) {
        // Stored as is and returned by getLifecycleProvider; it stays null until this is called.
        this.mLifecycleProvider = lifecycleProvider;
    }

    /**
     * Returns RxLifecycle Provider
     *
     * @return LifecycleProvider
     */
    public LifecycleProvider getLifecycleProvider() {
        return mLifecycleProvider;
    }


    @Override
    protected void onCleared() {
        super.onCleared();
    }

    /**
     * 返回键按下
     */
    @Override
    public void backPressedAction(){
        // getUIChangeAction must return the same instance on every call. A new instance each time
        // would hand back a fresh event that nothing observes.
        getUIChangeAction().backPressAction().call();
    }

    /**
     * 页面关闭
     */
    @Override
    public void finishAction() {
        getUIChangeAction().finishAction().call();
    }

    @Override
    public void initAction() {

    }

    /**
     * start other AppCompatActivity
     *
     * @param intent
     */
    @Override
    public void startActivityIntent(Intent intent) {
        // The intent travels as the event's value, unlike back press and finish, which carry none.
        getUIChangeAction().startActivityIntent().setValue(intent);
    }

    /**
     * 跳转页面
     */
    @Override
    public void startActivityAction(AI ai) {
        getUIChangeAction().startActivityAction().setValue(ai);
    }

    @Override
    public <T> void observer(Class<T> cls, DisposableEvent<T> disposableEvent) {

    }
    @Override
    public <T> void send(T t) {

    }
    @Override
    public void removeObserver(DisposableEvent disposableEvent) {
        // Disposing ends that subscription; a null argument throws NullPointerException here.
        disposableEvent.dispose();
    }

    @Override
    public void showExtLayoutAction() {
        getUIChangeAction().showExtLayoutAction().call();
    }

    @Override
    public void closeExtLayoutAction() {
        getUIChangeAction().closeExtLayoutAction().call();
    }

    //注意 方法名字可以自定義
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onStart() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onStop() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy() {
    }

    /**
     * ON_ANY fires for every lifecycle event, with the owner and the event passed in, alongside
     * the specific hook.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    void onAny(LifecycleOwner owner, Lifecycle.Event event) {
    }

}
