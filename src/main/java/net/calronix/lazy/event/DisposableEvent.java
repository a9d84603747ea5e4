/*
 * Adapts an RxJava Observer into one onEvent callback that gets each item along with its
 * subscription's Disposable, so a handler can stop itself. onSubscribe must run before onNext for
 * that Disposable to be set; errors are only logged and completion does nothing.
 */
package net.calronix.lazy.event;

import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class DisposableEvent<T> implements Observer<T> {

    private Disposable mDisposable;
    private T mT;

    /**
     * 具体的实现类覆写该方法
     *
     * @param t
     * @param disposable
     */
    public abstract void onEvent(T t, Disposable disposable);

    @Override
    public void onSubscribe(Disposable disposable) {
        mDisposable = disposable;
    }

    @Override
    public void onNext(T t) {
        this.mT = t;
        onEvent(mT, mDisposable);
    }

    @Override
    public void onError(Throwable t) {
        Logger.e("RxBus DisposableEvent:" + t.getMessage());
    }

    @Override
    public void onComplete() {

    }


    /*****获取disposable，用来进行显式调用*****/
    public Disposable getDisposable() {
        return mDisposable;
    }

    /**
     * If no subscription has arrived yet or it is already disposed, this does nothing, so a second
     * call has no effect.
     */
    public void dispose() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

}
