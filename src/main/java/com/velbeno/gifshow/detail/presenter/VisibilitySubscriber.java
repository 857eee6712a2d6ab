/*
 * Subscribes a VisibleConsumer to the presenter's page-visibility subject on the Android main
 * thread. Errors go to NoOpConsumer.NO_OP and are dropped. onBind keeps the resulting Disposable,
 * and onUnbind disposes it.
 */
package com.velbeno.gifshow.detail.presenter;

import com.google.common.base.Function;

import io.reactivex.android.schedulers.AndroidSchedulers;

final class VisibilitySubscriber implements Function {
    private final UserProfileSwipePresenter presenter;

    VisibilitySubscriber(UserProfileSwipePresenter userProfileSwipePresenter) {
        presenter = userProfileSwipePresenter;
    }

    @Override
    public final Object apply(Object obj) {
        // The argument is ignored; only the presenter's subject is used.
        return presenter.pageVisibleSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VisibleConsumer(presenter), NoOpConsumer.NO_OP);
    }
}
