/*
 * Sends every post through one serialized PublishSubject whose items pair an event name with a
 * value; each observer filters on its own name and switches to the main thread. subscribe keeps
 * the Disposable in a name-keyed map, tagged with the consumer's outer class, so clear() can
 * dispose only the caller's own subscriptions. observe instead hands the Disposable back for
 * RxManager to hold. A post made before anyone subscribes is lost, since a PublishSubject replays
 * nothing.
 */
package com.example.cleanappcoldmerge.common.baserx;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * String-keyed event bus. Values are delivered on the main thread. Each subscription is kept under
 * its event name with the tag of its subscriber: the top-level class the consumer is written in
 * (an anonymous Consumer inside VideoSpecialCleanActivity has the tag
 * VideoSpecialCleanActivity.class.getName()).
 */
public class Bus {
    private static final String TAG = "Bus";
    /** Each item is {eventName, value}; an array so that a null value can be posted too. */
    private static final Subject<Object[]> sSubject = PublishSubject.<Object[]>create().toSerialized();
    /**
     * Guarded by synchronizing on the map itself. Its per-name lists are emptied but their keys
     * are never removed.
     */
    private static final Map<String, List<Subscription>> sSubscriptions = new HashMap<>();

    private static class Subscription {
        final String tag;
        final Disposable disposable;

        Subscription(String tag, Disposable disposable) {
            this.tag = tag;
            this.disposable = disposable;
        }
    }

    public static void post(String eventName, Object value) {
        // toSerialized lets posts come from any thread, and each observer sees them in posting
        // order.
        sSubject.onNext(new Object[]{eventName, value});
    }

    public static <T> void subscribe(String eventName, Consumer<T> action) {
        Disposable disposable = observe(eventName, action);
        synchronized (sSubscriptions) {
            List<Subscription> list = sSubscriptions.get(eventName);
            if (list == null) {
                list = new ArrayList<>();
                sSubscriptions.put(eventName, list);
            }
            // The tag comes from the consumer's class: for example, com.x.HomeActivity$3 becomes
            // com.x.HomeActivity.
            list.add(new Subscription(tagOf(action.getClass().getName()), disposable));
        }
    }

    /**
     * Disposes the subscriptions made from the calling class, so a screen that closes leaves the
     * other screens' subscriptions in place.
     */
    public static void clear() {
        // Index 1 of the stack trace is the method that called clear, so its class gives the tag.
        // For example, a call from HomeActivity$1.run yields HomeActivity.
        String tag = tagOf(new Throwable().getStackTrace()[1].getClassName());
        synchronized (sSubscriptions) {
            // Iterates a copy of the keys; only the lists inside the map change.
            for (String eventName : new ArrayList<>(sSubscriptions.keySet())) {
                clearByTag(tag, eventName);
            }
        }
    }

    /** Disposes the subscriptions to eventName made from the class named tag. */
    public static void clearByTag(String tag, String eventName) {
        synchronized (sSubscriptions) {
            List<Subscription> list = sSubscriptions.get(eventName);
            if (list == null) {
                return;
            }
            Iterator<Subscription> it = list.iterator();
            while (it.hasNext()) {
                Subscription s = it.next();
                // Tags compare by full name after the $ cut, so anonymous and nested classes share
                // their outer class's tag.
                if (s.tag.equals(tag)) {
                    s.disposable.dispose();
                    it.remove();
                }
            }
        }
    }

    /**
     * Subscribes without keeping the Disposable here (RxManager keeps it). A consumer that throws
     * is logged and stays subscribed, so later posts still arrive.
     */
    static <T> Disposable observe(final String eventName, final Consumer<T> action) {
        return sSubject
                .filter(new Predicate<Object[]>() {
                    @Override
                    public boolean test(Object[] event) {
                        // Compares the subscribed name with the posted one; a post with a null
                        // name matches no observer.
                        return eventName.equals(event[0]);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object[]>() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void accept(Object[] event) {
                        try {
                            // The cast is unchecked, so a value of the wrong type shows up as a
                            // ClassCastException inside the try. It is logged rather than ending
                            // the subscription.
                            action.accept((T) event[1]);
                        } catch (Exception e) {
                            Log.e(TAG, "consumer of \"" + eventName + "\" failed", e);
                        }
                    }
                });
    }

    private static String tagOf(String name) {
        // i > 0 keeps a name that starts with $ whole; a name without $ is returned unchanged.
        int i = name.indexOf('$');
        return i > 0 ? name.substring(0, i) : name;
    }
}
