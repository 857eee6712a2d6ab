/*
 * Turns each page-visibility value into a presenter call. True runs showUserProfile, which sets up
 * the profile and its swipe handlers, and false runs hideUserProfile, which detaches them.
 */
package com.velbeno.gifshow.detail.presenter;

import io.reactivex.functions.Consumer;

final class VisibleConsumer implements Consumer {
    private final UserProfileSwipePresenter presenter;

    VisibleConsumer(UserProfileSwipePresenter userProfileSwipePresenter) {
        presenter = userProfileSwipePresenter;
    }

    @Override
    public final void accept(Object obj) {
        Boolean visible = (boolean) ((Boolean) obj);
        if (visible) {
            presenter.showUserProfile();
        } else {
            presenter.hideUserProfile();
        }
    }
}
