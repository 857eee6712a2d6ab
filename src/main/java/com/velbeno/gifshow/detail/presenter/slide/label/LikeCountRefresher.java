/*
 * A reactive consumer that redraws the like count on the presenter each time the photo's model
 * emits a value.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import io.reactivex.functions.Consumer;

/** Redraws the like count whenever the photo's model changes. */
final class LikeCountRefresher implements Consumer<Object> {
    private final SlidePlayPhotoLabelPresenter.SlidePlayLikesPresenter presenter;

    LikeCountRefresher(SlidePlayPhotoLabelPresenter.SlidePlayLikesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object model) {
        // The emitted value is unused; updateLikeCount is called the same way for every emission.
        this.presenter.updateLikeCount();
    }
}
