/*
 * Delivers events posted anywhere in the app to annotated methods of registered objects, on the
 * Android main thread. Every post goes through one serialized PublishSubject. register scans the
 * subscriber's class and its superclasses for one-parameter RxSubscribe methods and gives each one
 * its own filtered subscription. It stores these under the subscriber so unregister can dispose
 * them together. A PublishSubject passes on only events that arrive after a subscription, so an
 * object must be registered before the post it needs.
 */
package com.gallebex.dxd.rxbus;

import android.app.Dialog;
import android.content.DialogInterface;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus: post(code, payload) reaches every registered {@link RxSubscribe} method
 * with that code whose parameter type accepts the payload.
 */
public class RxBus {

    /**
     * Volatile so the double-checked locking in getDefault never hands out a half-built instance.
     */
    private static volatile RxBus defaultInstance;

    /**
     * toSerialized lets post be called from several threads at once without overlapping onNext
     * calls.
     */
    private final Subject<Event> bus = PublishSubject.<Event>create().toSerialized();

    /**
     * Keyed by the subscriber's equals and hashCode, and touched only inside the synchronized
     * register and unregister.
     */
    private final Map<Object, List<Disposable>> subscriptions = new HashMap<>();

    public static RxBus getDefault() {
        if (defaultInstance == null) {
            synchronized (RxBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxBus();
                }
            }
        }
        return defaultInstance;
    }

    public void post(int code, Object payload) {
        bus.onNext(new Event(code, payload));
    }

    public synchronized void register(final Object subscriber) {
        // A second register of an object already held does nothing, so no method is subscribed
        // twice.
        if (subscriptions.containsKey(subscriber)) {
            return;
        }
        List<Disposable> disposables = new ArrayList<>();
        // Walks up to, but not into, Object, so annotated methods declared in superclasses are
        // found too; setAccessible lets private ones be invoked.
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (final Method method : c.getDeclaredMethods()) {
                final RxSubscribe subscribe = method.getAnnotation(RxSubscribe.class);
                if (subscribe == null || method.getParameterTypes().length != 1) {
                    continue;
                }
                method.setAccessible(true);
                // Primitive parameters are compared by wrapper. For example, ChaoWenMainActivity
                // posts code 201 with getCurrentItem(), which arrives as an Integer, and an int
                // parameter accepts it because boxed(int) is Integer.
                final Class<?> type = boxed(method.getParameterTypes()[0]);
                disposables.add(bus.filter(new Predicate<Event>() {
                    @Override
                    public boolean test(Event event) {
                        // A null payload matches only reference parameters, since reflectively
                        // passing null for a primitive would throw.
                        return event.code == subscribe.code() && (event.payload == null
                                ? !method.getParameterTypes()[0].isPrimitive() : type.isInstance(event.payload));
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Event>() {
                    @Override
                    public void accept(Event event) throws Exception {
                        // Runs on the main thread because of the observeOn above, whatever thread
                        // posted.
                        method.invoke(subscriber, event.payload);
                    }
                }));
            }
        }
        subscriptions.put(subscriber, disposables);
    }

    public synchronized void unregister(Object subscriber) {
        List<Disposable> disposables = subscriptions.remove(subscriber);
        if (disposables != null) {
            for (Disposable disposable : disposables) {
                disposable.dispose();
            }
        }
    }

    /**
     * Unregisters the subscriber when the dialog is dismissed, however that happens.
     */
    public void unregisterOnDismiss(Dialog dialog, final Object subscriber) {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                unregister(subscriber);
            }
        });
    }

    /**
     * Maps int, boolean, long and double to their wrappers; any other type comes back unchanged.
     */
    private static Class<?> boxed(Class<?> type) {
        if (type == int.class) return Integer.class;
        if (type == boolean.class) return Boolean.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        return type;
    }

    private static class Event {
        final int code;
        final Object payload;

        Event(int code, Object payload) {
            this.code = code;
            this.payload = payload;
        }
    }
}
