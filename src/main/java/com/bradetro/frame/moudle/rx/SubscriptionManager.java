/*
 * Pairs a CompositeDisposable with a small event bus. Callers add their disposables and end them
 * all with clear, while post pushes events that toObservable hands out by their type.
 */
package com.bradetro.frame.moudle.rx;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Holds a screen's subscriptions so they end together, and carries events posted to it to those
 * who listen for their type.
 */
public class SubscriptionManager {
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * A PublishSubject delivers only the events posted after a subscription starts, never earlier
     * ones. toSerialized orders onNext calls that come from different threads.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public void add(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Ends every subscription added so far; the manager can take new ones.
     */
    public void clear() {
        // clear, unlike dispose, leaves the container open, so the same manager can collect
        // subscriptions again after this.
        disposables.clear();
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> type) {
        // ofType also passes instances of subclasses. A subscription made here ends with clear
        // only if its Disposable was handed to add.
        return bus.ofType(type);
    }
}
