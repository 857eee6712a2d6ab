/*
 * Forwards a photo item callback to the owning game video list: each accepted VideoImageModel,
 * whatever its content, makes that fragment's data source call refreshIfNeeded.
 */
package com.velbeno.gifshow.game.detail.fragment;

import com.velbeno.gifshow.entity.feed.VideoImageModel;

import io.reactivex.functions.Consumer;

final class FeedRefreshConsumer implements Consumer<VideoImageModel> {

    private final GameVideoListFragment owner;

    FeedRefreshConsumer(GameVideoListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(VideoImageModel param) {
        owner.getDataSource().refreshIfNeeded();
    }
}
