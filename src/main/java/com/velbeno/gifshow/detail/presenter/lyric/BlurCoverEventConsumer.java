/*
 * Reacts to drawable-state events for the blur cover presenter, and acts only when the photo is a
 * KTV song.
 */
package com.velbeno.gifshow.detail.presenter.lyric;

import android.view.View;
import com.velbeno.gifshow.detail.event.DrawableState;

import io.reactivex.functions.Consumer;

final class BlurCoverEventConsumer implements Consumer {
    private final PhotoBlurCoverPresenter presenter;

    BlurCoverEventConsumer(PhotoBlurCoverPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        PhotoBlurCoverPresenter photoBlurCoverPresenter = this.presenter;
        DrawableState drawableState = (DrawableState) obj;
        // The third state hides the blur cover. The first state with no drawable asks the
        // presenter to bind the cover from the event's state value, and any other case does
        // nothing.
        if (drawableState == DrawableState.third) {
            if (photoBlurCoverPresenter.photo.isKtvSong()) {
                photoBlurCoverPresenter.mBlurCoverView.setVisibility(View.GONE);
            }
        } else if (drawableState == DrawableState.first && photoBlurCoverPresenter.photo.isKtvSong() && drawableState.drawable == null) {
            photoBlurCoverPresenter.bindBlurCover(drawableState.state);
        }
    }
}
