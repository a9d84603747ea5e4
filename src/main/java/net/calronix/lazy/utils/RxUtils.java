/*
 * Transformers, applied with compose, that run upstream work on the io scheduler and deliver
 * results on the Android main thread. One variant also ends the stream with an RxLifecycle
 * provider's lifecycle.
 */
package net.calronix.lazy.utils;

import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class RxUtils {

    /**
     * Subscribes on the io scheduler and delivers on the main thread.
     */
    public static <T> ObservableTransformer<T, T> io2main() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * As io2main, and disposed when the provider's lifecycle ends.
     */
    public static <T> ObservableTransformer<T, T> io2mainLifecycle(final LifecycleProvider<?> lifecycleProvider) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // The lifecycle binding is composed last, so it cuts the stream that is already on
                // the main thread. bindToLifecycle ends the stream at the event paired with the
                // provider's current one, for example onDestroy for a subscription made in
                // onCreate.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .compose(lifecycleProvider.<T>bindToLifecycle());
            }
        };
    }
}
