/*
 * Collects Disposables in one CompositeDisposable. clear() disposes them but leaves the container
 * usable, so later on() and add() calls still register.
 */
package com.example.cleanappcoldmerge.common.baserx;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Holds the subscriptions of one screen: Bus events taken with on() and any Disposable added, so
 * that clear() ends them all.
 */
public class RxManager {
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public <T> void on(String eventName, Consumer<T> action) {
        mDisposables.add(Bus.observe(eventName, action));
    }

    public void add(Disposable disposable) {
        mDisposables.add(disposable);
    }

    public void clear() {
        mDisposables.clear();
    }
}
