package com.velbeno.gifshow.detail.presenter.slide.label;

import android.view.View;

import com.velbeno.utility.ClickHandler;

/**
 * A tap on the empty part of the bottom text area counts as a tap on the page: it is sent on the
 * page's click subject.
 */
final class ContentInterceptClickListener implements ClickHandler.ViewClickCallback {
    private final SlidePlayPhotoGroupPresenter.SlidePlayBottomLayoutEmptyClickPresenter presenter;

    ContentInterceptClickListener(SlidePlayPhotoGroupPresenter.SlidePlayBottomLayoutEmptyClickPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        this.presenter.clickSubject.onNext(Boolean.valueOf(true));
    }
}
