/*
 * Bus contract: post any event, subscribe by event class, remove an observer.
 */
package net.calronix.lazy.event;

public interface IRxBus {

    <T> void send(T t);

    @Deprecated
    <T> void observer(Class<T> type, DisposableEvent<T> disposableObserver);

    void removeObserver(DisposableEvent disposableObserver);
}
