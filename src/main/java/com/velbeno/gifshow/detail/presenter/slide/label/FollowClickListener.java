/*
 * A click handler that passes every tap on the follow button to the presenter's follow method; the
 * tapped view is never looked at.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import android.view.View;

/** The follow button follows the photo's author. */
final class FollowClickListener implements View.OnClickListener {
    private final SlidePlayBottomFollowPresenter presenter;

    FollowClickListener(SlidePlayBottomFollowPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        this.presenter.follow();
    }
}
