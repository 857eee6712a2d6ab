/*
 * Receives each value from the presenter's swipe-enabled subject. A true value disables the
 * profile-opening swipe handler, and a false value enables it.
 */
package com.velbeno.gifshow.detail.presenter;

import io.reactivex.functions.Consumer;

final class SwipeEnabledConsumer implements Consumer {
    private final UserProfileSwipePresenter presenter;

    SwipeEnabledConsumer(UserProfileSwipePresenter userProfileSwipePresenter) {
        presenter = userProfileSwipePresenter;
    }

    @Override
    public final void accept(Object obj) {
        Boolean locked = (boolean) ((Boolean) obj);
        // rootSwipeHandler stays null until showUserProfile first runs, so values that arrive
        // earlier have no effect.
        if (presenter.rootSwipeHandler != null) {
            presenter.rootSwipeHandler.setEnabled(!locked);
        }
    }
}
