/*
 * Forwards a click on any view to the presenter's mView by calling its performClick, so both views
 * share one click path.
 */
package com.velbeno.gifshow.detail.presenter;

import android.view.View;

final class AvatarClickListener implements View.OnClickListener {
    private final AvatarPresenter presenter;

    AvatarClickListener(AvatarPresenter avatarPresenter) {
        this.presenter = avatarPresenter;
    }

    @Override
    public final void onClick(View view) {
        this.presenter.mView.performClick();
    }
}
