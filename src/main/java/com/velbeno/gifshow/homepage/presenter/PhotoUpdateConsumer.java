/*
 * Applies an updated photo to a FeedItemPlayPresenter only when its feed helper matches position
 * against lastPosition. It then replaces the presenter's photo and the page list item at
 * lastPosition, and pushes the photo to playSubject.
 */
package com.velbeno.gifshow.homepage.presenter;

import com.velbeno.gifshow.entity.QPhoto;

import io.reactivex.functions.Consumer;

final class PhotoUpdateConsumer implements Consumer {
    private final FeedItemPlayPresenter presenter;

    PhotoUpdateConsumer(FeedItemPlayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object photo) {
        FeedItemPlayPresenter presenter = this.presenter;
        if (!presenter.feedHelper.matches(presenter.position, presenter.lastPosition)) {
            return;
        }

        presenter.photo = (QPhoto) photo;
        presenter.photoPageList.setItem(presenter.lastPosition, (QPhoto)photo);
        presenter.playSubject.onNext(presenter.photo);
    }
}
