/*
 * Subscribes a SwipeEnabledConsumer to the presenter's swipe-enabled subject on the Android main
 * thread. onBind hands this subscriber to DisposableHelper.disposeAndThen and keeps the result in
 * swipeEnabledDisposable, which onUnbind disposes.
 */
package com.velbeno.gifshow.detail.presenter;

import com.google.common.base.Function;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;

final class SwipeEnabledSubscriber implements Function {
    private final UserProfileSwipePresenter presenter;

    SwipeEnabledSubscriber(UserProfileSwipePresenter userProfileSwipePresenter) {
        presenter = userProfileSwipePresenter;
    }

    @Override
    public final Object apply(Object obj) {
        // The argument is ignored. Errors go to RxJava's Functions.ERROR_CONSUMER.
        return presenter.swipeEnabledSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SwipeEnabledConsumer(presenter), Functions.ERROR_CONSUMER);
    }
}
