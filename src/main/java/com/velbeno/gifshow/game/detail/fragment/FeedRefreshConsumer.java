package com.velbeno.gifshow.game.detail.fragment;

import io.reactivex.functions.Consumer;

/**
 * Any value received triggers refreshIfNeeded on the owning fragment's pager. The value itself is
 * ignored.
 */
final class FeedRefreshConsumer implements Consumer<Object> {

    private final GameVideoListFragment owner;

    FeedRefreshConsumer(GameVideoListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object param) {
        owner.getPageList().pager.refreshIfNeeded();
    }
}
