/*
 * A reactive consumer that redraws the created-time line by calling the presenter's
 * updateCreatedText once for each value the model emits.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import io.reactivex.functions.Consumer;

/** Redraws the created-time line whenever the photo's model changes. */
final class CreatedTextRefresher implements Consumer<Object> {
    private final SlidePlayPhotoLabelPresenter.SlidePlayBottomCreatedTextPresenter presenter;

    CreatedTextRefresher(SlidePlayPhotoLabelPresenter.SlidePlayBottomCreatedTextPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object model) {
        // The emitted value is ignored, so every emission redraws the line, even when its content
        // has not changed.
        this.presenter.updateCreatedText();
    }
}
