/*
 * Static event bus over one serialized PublishRelay. send wraps strings and longs in key events,
 * or posts any other non-null object as is. Each addObserver variant subscribes a DisposableEvent
 * to one event class through a transformer from RxUtils. The string and long variants wrap the
 * caller's handler in a DisposableEvent that keeps only events with an exact key match. A
 * subscriber sees only events sent after it subscribed.
 */
package net.calronix.lazy.event;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import net.calronix.lazy.utils.RxUtils;
import net.calronix.lazy.utils.StringUtils;

/**
 * Rxjava实现的事件总线类
 */


public class RxBus {

    /**
     * Shared by every sender and observer. toSerialized lets accept be called from several threads
     * at once, and a relay emits no onError or onComplete, so the bus itself never ends an
     * observer.
     */
    private static Relay<Object> mBus = PublishRelay.create().toSerialized();

    //保存需要手动释放的
    private static List<DisposableEvent> registDisposableEvent = new ArrayList<>();


    private RxBus() {
    }

    /**
     * True while at least one subscription from any addObserver variant is still active.
     */
    public static boolean hasObservers() {
        return mBus.hasObservers();
    }

    /*****************发送事件********************/

    public static void send(String event) {
        // Null or empty strings are dropped without a log, so no key observer fires.
        if (event != null && !"".equals(event)) {
            send(new StringKeyEvent(event));
        }
    }

    /**
     * A call such as send(5) lands here rather than in send(Object), because Java prefers widening
     * int to long over boxing; observers then get a LongKeyEvent with key 5.
     */
    public static void send(long event) {
        send(new LongKeyEvent(event));
    }


    /**
     * Any other object reaches the observers registered for its class or for one of its
     * supertypes.
     */
    public static void send(Object event) {
        if (event == null) {
            Logger.e("RxBus    send   event == null");
            return;
        }

        mBus.accept(event);
    }


    /*****************订阅事件********************/

    public static void addObserver(final String key, final DisposableEvent<String> disposableEvent) {
        // send(String) never posts a null or empty key, so such a subscription could never fire
        // and none is made.
        if (key == null || "".equals(key)) {
            return;
        }

        // Listens to every StringKeyEvent and passes on only those whose key equals this key,
        // handing the caller the key rather than the event. Example: after send("login"), a
        // handler added for "login" gets onEvent("login", d) and one added for "logout" gets
        // nothing.
        addObserver(StringKeyEvent.class, new DisposableEvent<StringKeyEvent>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // The caller's observer gets the subscription too, so disposing it ends this one.
                disposableEvent.onSubscribe(disposable);
            }

            @Override
            public void onEvent(StringKeyEvent stringKeyEvent, Disposable director) {
                if (stringKeyEvent.key != null && !"".equals(stringKeyEvent.key) && stringKeyEvent.key.equals(key)) {
                    disposableEvent.onEvent(key, director);
                }
            }
        });
    }

    public static void addObserver(final long key, final DisposableEvent<Long> disposableEvent) {
        addObserver(LongKeyEvent.class, new DisposableEvent<LongKeyEvent>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // The caller's observer gets the subscription too, so disposing it ends this one.
                disposableEvent.onSubscribe(disposable);
            }

            @Override
            public void onEvent(LongKeyEvent longKeyEvent, Disposable director) {
                // Plain numeric equality; the caller's handler receives the registered key boxed
                // as Long.
                if (longKeyEvent.key == key) {
                    disposableEvent.onEvent(key, director);
                }
            }
        });
    }

    /**
     * ofType lets through instances of eventType and its subclasses, so registering Object.class
     * receives every event, key wrappers included. Null arguments are logged and ignored. Nothing
     * is returned, so the DisposableEvent is the only handle for unsubscribing.
     */
    public static <T> void addObserver(Class<T> eventType, final DisposableEvent<T> disposableEvent) {
        if (eventType == null || disposableEvent == null) {
            Logger.e("RxBus    addObserver   || eventType == null || disposableEvent ==null");
            return;
        }

        mBus.ofType(eventType)
                .compose(RxUtils.io2main())
                .subscribe(disposableEvent);
    }

    /**
     * Filters the same way as addObserver(Class, ...), but composes with RxUtils.io2mainLifecycle
     * for the given provider instead of io2main.
     */
    public static <T> void addObserverLifecycle(LifecycleProvider lifecycleProvider, Class<T> eventType, DisposableEvent<T> disposableEvent) {
        if (lifecycleProvider == null || eventType == null || disposableEvent == null) {
            Logger.e("RxBus    addObserverLifecycle  lifecycleProvider == null || eventType == null || disposableEvent ==null");
            return;
        }

        mBus.ofType(eventType)
                .compose(RxUtils.io2mainLifecycle(lifecycleProvider))
                .subscribe(disposableEvent);
    }

    /**
     * Adds the lifecycle transformer to the exact-key filtering of addObserver(String, ...). The
     * key is checked with StringUtils.isEmpty before subscribing.
     */
    public static void addObserverLifecycle(LifecycleProvider lifecycleProvider, final String key, final DisposableEvent<String> disposableEvent) {
        if (lifecycleProvider == null || StringUtils.isEmpty(key) || disposableEvent == null) {
            Logger.e("RxBus    addObserverLifecycle  lifecycleProvider == null || eventType == null || disposableEvent ==null");
            return;
        }

        mBus.ofType(StringKeyEvent.class)
                .compose(RxUtils.io2mainLifecycle(lifecycleProvider))
                .subscribe(new DisposableEvent<StringKeyEvent>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        // The caller's observer gets the subscription too, so disposing it ends this one.
                        disposableEvent.onSubscribe(disposable);
                    }

                    @Override
                    public void onEvent(StringKeyEvent stringKeyEvent, Disposable director) {
                        if (stringKeyEvent.key != null && !"".equals(stringKeyEvent.key) && stringKeyEvent.key.equals(key)) {
                            disposableEvent.onEvent(key, director);
                        }
                    }
                });
    }

    public static <T> void addObserverLifecycleSingle(LifecycleProvider lifecycleProvider, Class<T> eventType, DisposableEvent<T> disposableEvent) {
        if (lifecycleProvider == null || eventType == null || disposableEvent == null) {
            Logger.e("RxBus    addObserverLifecycleSingle  lifecycleProvider == null || eventType == null || disposableEvent ==null");
            return;
        }
        mBus.ofType(eventType)
                .compose(RxUtils.io2mainLifecycle(lifecycleProvider))
                .subscribe(disposableEvent);
    }

    /*********************删除事件（取消订阅）******************/

    public static void removeObserver(Disposable disposable) {
        // A null or already disposed Disposable is left alone, so repeated calls have no further
        // effect.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }


    /*****************************支持DisposableEvent的存储*******************************/
    private boolean isExist(DisposableEvent disposableEvent) {
        for (DisposableEvent event : registDisposableEvent) {
            if (event == disposableEvent) return true;
        }

        return false;
    }

    private void addDisposableEvent(DisposableEvent disposableEvent) {
        registDisposableEvent.add(disposableEvent);
    }


    private void removeDisposableEvent(DisposableEvent disposableEvent) {
        registDisposableEvent.remove(disposableEvent);
    }


    /*****************************包装不同类型的事件*******************************/

    public static final class StringKeyEvent {

        public String key;

        public StringKeyEvent(String key) {
            this.key = key;
        }

    }

    public static final class LongKeyEvent {

        public long key;

        public LongKeyEvent(long key) {
            this.key = key;
        }
    }
}
