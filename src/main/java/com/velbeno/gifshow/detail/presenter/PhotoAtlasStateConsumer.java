/*
 * Stops the atlas adapter's auto-play whenever a true value arrives from the stream it is
 * subscribed to; false values are ignored, and a non-Boolean value fails the cast.
 */
package com.velbeno.gifshow.detail.presenter;

import io.reactivex.functions.Consumer;

final class PhotoAtlasStateConsumer implements Consumer {
    private final PhotoAtlasPresenter atlasPresenter;

    PhotoAtlasStateConsumer(PhotoAtlasPresenter photoAtlasPresenter) {
        this.atlasPresenter = photoAtlasPresenter;
    }

    @Override
    public final void accept(Object obj) {
        PhotoAtlasPresenter presenter = this.atlasPresenter;
        if (((Boolean) obj).booleanValue()) {
            presenter.atlasAdapter.stopAutoPlay();
        }
    }
}
