// Stand-in for blankj RxBus (com.blankj:rxbus): a tag bus on RxJava 2 delivering on the main thread.
package com.blankj.rxbus;

import android.util.Log;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public final class RxBus {

    private static final RxBus DEFAULT = new RxBus();

    private final Subject<TagMessage> bus = PublishSubject.<TagMessage>create().toSerialized();
    private final Map<Object, CompositeDisposable> subscriptions = new HashMap<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    @SuppressWarnings("unchecked")
    public <T> void subscribe(Object subscriber, final String tag, final Callback<T> callback) {
        final Class<?> type = eventType(callback);
        Disposable d = bus.filter(m -> m.tag.equals(tag) && type.isInstance(m.event))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(m -> callback.onEvent((T) m.event), e -> Log.e("RxBus", "callback of " + tag + " failed", e));
        synchronized (subscriptions) {
            CompositeDisposable set = subscriptions.get(subscriber);
            if (set == null) {
                set = new CompositeDisposable();
                subscriptions.put(subscriber, set);
            }
            set.add(d);
        }
    }

    public void post(Object event, String tag) {
        bus.onNext(new TagMessage(event, tag));
    }

    public void unregister(Object subscriber) {
        CompositeDisposable set;
        synchronized (subscriptions) {
            set = subscriptions.remove(subscriber);
        }
        if (set != null) {
            set.dispose();
        }
    }

    // The event class is the type argument of the anonymous Callback subclass.
    private static Class<?> eventType(Callback<?> callback) {
        Class<?> c = callback.getClass();
        while (c.getSuperclass() != Callback.class) {
            c = c.getSuperclass();
        }
        Type t = c.getGenericSuperclass();
        if (t instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
            if (arg instanceof ParameterizedType) {
                arg = ((ParameterizedType) arg).getRawType();
            }
            if (arg instanceof Class) {
                return (Class<?>) arg;
            }
        }
        return Object.class;
    }

    private static final class TagMessage {
        final Object event;
        final String tag;

        TagMessage(Object event, String tag) {
            this.event = event;
            this.tag = tag;
        }
    }

    public abstract static class Callback<T> {
        public abstract void onEvent(T t);
    }
}
