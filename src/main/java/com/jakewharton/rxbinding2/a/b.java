/*
 * Turns the clicks of one View into an RxJava Observable. Each subscription made on the main
 * thread creates a listener that is also the observer's Disposable, emits one shared marker object
 * per click, and clears the view's click listener when disposed.
 */
package com.jakewharton.rxbinding2.a;

import android.os.Looper;
import android.view.View;

import com.jakewharton.rxbinding2.internal.Notification;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/**
 * observable绑定类,绑定View的观察者实例在此，Observable在被订阅后执行subscribeActual回调,
 * 在该方法内通过参数传给消费者(实际执行该Observable的地方)
 */
final class b extends Observable<Object> {

    private final View a;

    b(View view) {
        this.a = view;
    }

    @Override
    protected final void subscribeActual(Observer<? super Object> observer) {
        // Subscribing off the main thread reports an error to the observer instead of throwing,
        // and no listener is installed.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            observer.onError(new IllegalStateException("Expected to be called on the main thread but was "
                    + Thread.currentThread().getName()));
            return;
        }
        a listener = new a(a, observer);
        // onSubscribe comes first so the observer holds the Disposable before any click can be
        // delivered.
        observer.onSubscribe(listener);
        // setOnClickListener replaces any earlier listener, so a newer subscription takes the
        // view's clicks over.
        a.setOnClickListener(listener);
    }

    /**
     * 消费者(消费单击事件)
     */
    static final class a extends MainThreadDisposable implements View.OnClickListener {

        private final View a;
        private final Observer<? super Object> b;

        a(View view, Observer<? super Object> observer) {
            this.a = view;
            this.b = observer;
        }

        @Override
        public final void onClick(View v) {
            // Drops clicks that arrive after disposal but before the listener has been removed.
            if (!isDisposed()) {
                b.onNext(Notification.INSTANCE);
            }
        }

        @Override
        protected final void onDispose() {
            // Removing the listener lets the view drop its reference to the observer.
            a.setOnClickListener(null);
        }
    }
}
